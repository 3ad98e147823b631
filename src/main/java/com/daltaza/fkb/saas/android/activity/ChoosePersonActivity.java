/*
 * Lists people fetched through SelectPersonModel and returns the chosen ones as JSON in the "data"
 * result extra. initData reads the type and requests data: type 1 selects several people with a
 * confirm button, and type 2 selects one and finishes on a completing click. The answer arrives in
 * onSuccessBack, which flattens sections into dataList, drops excluded ids, builds sameCenterList
 * and hands the result to the adapter. Search text filters dataList by name, by getSelling
 * spelling prefix or by per-character initials, and an empty query restores the list for the
 * current type. Any press on the screen hides the keyboard and the search cursor.
 */
package com.daltaza.fkb.saas.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.google.gson.Gson;
import com.evtevia.trip.utils.AppUtils;
import com.evtevia.trip.utils.CharacterParser;
import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.ChoosePersonAdapter;
import com.daltaza.fkb.saas.android.bean.SelectPersonNewBean;
import com.daltaza.fkb.saas.android.inputfilter.EmoticonsFilter;
import com.daltaza.fkb.saas.android.model.SelectPersonModel;
import com.daltaza.fkb.saas.android.view.DividerLine;
import com.daltaza.fkb.saas.android.view.SideBarView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 选择人员
 */
public class ChoosePersonActivity extends BaseActivity implements TextWatcher,
        HttpResultCallBack, OnItemClickListener, View.OnClickListener, SideBarView.OnTouchingLetterChangedListener{
    private RecyclerView recyclerView;
    private TextView title;
    private SideBarView sideView;
    private ChoosePersonAdapter adapter;
    private EditText searchPersonView;
    /**
     * 1 means multi-select with a confirm button, 2 means single select with that button hidden;
     * any other value requests no data.
     */
    private int type;
    private CharacterParser characterParser;
    /**
     * Every person from the response with sections flattened in order, after excluded ids are
     * removed.
     */
    private final List<SelectPersonNewBean.DataBean.SectionBean.ListBean> dataList = new ArrayList<>();
    /**
     * People in dataList sharing the response's cost center number, or all of them when that
     * number is null; shown for types other than 1.
     */
    private final List<SelectPersonNewBean.DataBean.SectionBean.ListBean> sameCenterList = new ArrayList<>();
    /**
     * Ids from can_no_select that are removed from dataList; for type 1 the first one is also the
     * argument of the data request.
     */
    private String[] filterList;
    private TextView rightTv;
    /**
     * Taken from the response and passed to every adapter addData call.
     */
    private boolean multiCostCenter;

    @Override
    protected void preOnCreate() {
        StatusBarUtils.setSystemUiVisibility(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_person;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerView = findViewById(R.id.choose_RecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerLine(this, 1));
        adapter = new ChoosePersonAdapter(this);
        //拿到已选择的数据
        String[] personIds = getIntent().getStringArrayExtra("data");
        // The "data" extra must be a non-null string array of selected ids for Arrays.asList to
        // accept it.
        adapter.setSelectPerson(Arrays.asList(personIds));
        adapter.addListener(this);
        recyclerView.setAdapter(adapter);
        searchPersonView = findViewById(R.id.et_search);
        sideView = findViewById(R.id.sideBarView);
        TextView selectHide = findViewById(R.id.select_hide);
        sideView.setTextView(selectHide);
        title = findViewById(R.id.title_bar);
        rightTv = findViewById(R.id.right_bar);
        rightTv.setText(R.string.positive);
        searchPersonView.setFilters(new InputFilter[]{new EmoticonsFilter(),
                new InputFilter.LengthFilter(20)});
    }

    @Override
    public void initData() {
        LoadingDialogHelper.showLoad(this);
        type = getIntent().getIntExtra("type", -1);
        String noChoose = getIntent().getStringExtra("can_no_select");
        if (!TextUtils.isEmpty(noChoose)) {
            filterList = noChoose.split(",");
        }
        // Defaults to 1 when the extra is absent.
        int maxSelect = getIntent().getIntExtra("maxchoose", 1);
        SelectPersonModel selectPersonModel = new SelectPersonModel(this, this);
        if (type == 1) {
            // Type 1 needs can_no_select; without it the method returns before requesting data,
            // setting the title or creating characterParser.
            if (filterList == null) {
                return;
            }
            selectPersonModel.getPersonNew(filterList[0]);
            adapter.setMoreSelect(true, maxSelect);
            String ashPerson = getIntent().getStringExtra("ash_person");
            if (!TextUtils.isEmpty(ashPerson)) {
                String[] split = ashPerson.split(",");
                adapter.setAshPeer(split);
            }
        } else if (type == 2) {
            rightTv.setVisibility(View.GONE);
            adapter.setMoreSelect(false, maxSelect);
            selectPersonModel.getPersonNew();
        }
        title.setText(getIntent().getStringExtra("title"));
        characterParser = CharacterParser.getInstance();
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
        rightTv.setOnClickListener(this);
        sideView.setOnTouchingLetterChangedListener(this);
        searchPersonView.addTextChangedListener(this);
        // Returning false lets the EditText still handle the touch after the cursor is shown.
        searchPersonView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                searchPersonView.setCursorVisible(true);
            }
            return false;
        });
        // Only the search action is consumed: it hides the keyboard and cursor, and other actions
        // fall through.
        searchPersonView.setOnEditorActionListener((v, actionId, event) -> {
            boolean done = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                AppUtils.hideInput(this);
                searchPersonView.setCursorVisible(false);
                done = true;
            }
            return done;
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every press anywhere hides the keyboard and search cursor before normal dispatch; the
        // touch listener on the search box shows the cursor again when the press lands there.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            AppUtils.hideInput(this);
            searchPersonView.setCursorVisible(false);
            return super.dispatchTouchEvent(ev);
        }
        // Other actions go to the window first and fall back to onTouchEvent if the window does
        // not consume them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                AppUtils.hideInput(this);
                finish();
                break;
            case R.id.right_bar:
                selectFinish();
                break;
            default:
                break;
        }
    }

    private void selectFinish() {
        Intent intent = new Intent();
        List<SelectPersonNewBean.DataBean.SectionBean.ListBean> select = adapter.getSelect();
        Gson gson = new Gson();
        // The selection is returned even when it is empty.
        String s = gson.toJson(select);
        intent.putExtra("data", s);
        setResult(RESULT_OK, intent);
        finish();
    }

    //过滤字符串
    private void filterString() {
        if (filterList == null) {
            return;
        }
        // Each excluded id must parse as an int, or parseInt throws; removing through the iterator
        // drops matches while dataList is being walked.
        for (String s : filterList) {
            for (Iterator<SelectPersonNewBean.DataBean.SectionBean.ListBean> it = dataList.iterator(); it.hasNext(); ) {
                SelectPersonNewBean.DataBean.SectionBean.ListBean listBean = it.next();
                if (Integer.parseInt(s) == (listBean.getId())) {
                    it.remove();
                }
            }
        }
    }

    @Override
    public void onSuccessBack(Object data, int type) {
        LoadingDialogHelper.dismissDialog();
        // data must be a SelectPersonNewBean; a null getData result is handled in detailData.
        SelectPersonNewBean dataBean = (SelectPersonNewBean) data;
        detailData(dataBean.getData());
    }

    private void detailData(SelectPersonNewBean.DataBean dataBean) {
        if (dataBean == null) {
            // A null payload closes the screen.
            finish();
            return;
        }
        multiCostCenter = dataBean.isMultiCostCenter();
        // Order matters: sections are flattened first and excluded ids removed next, and only then
        // is sameCenterList built, so it holds no excluded people.
        recombination(dataBean);
        filterString();
        for (SelectPersonNewBean.DataBean.SectionBean.ListBean listBean : dataList) {
            // A null cost center number on the response puts every person into sameCenterList.
            if (dataBean.getCostCenterNo() == null || dataBean.getCostCenterNo().equals(listBean.getCostCenterNo())) {
                sameCenterList.add(listBean);
            }
        }
        setPersonnelData();
        adapter.initSelect(dataList);
    }

    private void recombination(SelectPersonNewBean.DataBean bean) {
        if (bean == null) {
            finish();
            return;
        }
        List<SelectPersonNewBean.DataBean.SectionBean> list = bean.getSection();
        if (list == null) {
            return;
        }
        for (SelectPersonNewBean.DataBean.SectionBean sectionBean : list) {
            int s = dataList.size();
            dataList.addAll(sectionBean.getList());
            // s is the size before adding, so the upper-cased spell head lands on the first person
            // of each section; every section needs at least one person for get(s) to succeed.
            dataList.get(s).setSpell(sectionBean.getSpellHead().toUpperCase());
        }
    }

    @Override
    public void onFailureBack(int type) {
        LoadingDialogHelper.dismissDialog();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Type 2 finishes as soon as travelerChangeStatus reports a completed choice; other types
        // only toggle the row.
        if (type == 2) {
            if (adapter.travelerChangeStatus(position)) {
                selectFinish();
            }
        } else {
            adapter.changeStatus(position);
        }
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // Scrolls to the adapter row tagged with the letter; "#" without a tag jumps to the last
        // row.
        int position = adapter == null ? -1 : adapter.tagPosition(s);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        if (position != -1) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        } else if ("#".equals(s)) {
            layoutManager.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        MyLog.emptyMethod(this);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        filter(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void filter(String str) {
        List<SelectPersonNewBean.DataBean.SectionBean.ListBean> filterDateList = new ArrayList<>();
        if (TextUtils.isEmpty(str)) {
            setPersonnelData();
        } else {
            // Matching always runs over dataList, so a type 2 search can show people outside
            // sameCenterList.
            for (SelectPersonNewBean.DataBean.SectionBean.ListBean sortModel : dataList) {
                String name = sortModel.getUserName();
                String filterName = name.toUpperCase(Locale.getDefault());
                String filterString = str.toUpperCase(Locale.getDefault());
                String spellName = characterParser.getSelling(name).toUpperCase(Locale.getDefault());
                // A person matches if the upper-cased name contains the query, if its getSelling
                // spelling starts with the query, or if JanSpellSearch accepts the query.
                if (filterName.contains(filterString) || spellName.startsWith(filterString) || JanSpellSearch(name, str)) {
                    filterDateList.add(sortModel);
                }

            }
            adapter.addData(filterDateList, multiCostCenter);
        }
    }


    private void setPersonnelData() {
        if (type == 1) {
            adapter.addData(dataList, multiCostCenter);
        } else {
            adapter.addData(sameCenterList, multiCostCenter);
        }
    }

    /**
     * Accepts a query shorter than six characters only against a name of exactly the same length,
     * one character at a time: each name character's getSelling spelling must start with the query
     * character at that position. If a two-character name spells as AB and CD, then "ac" matches
     * but "ad" does not. Any exception yields false.
     */
    private boolean JanSpellSearch(String sortName, String filterName) {
        try {
            if (!TextUtils.isEmpty(sortName) && !TextUtils.isEmpty(filterName)) {
                if (filterName.length() < 6) {
                    char[] sortNameCharArray = sortName.toCharArray();
                    char[] filterNameCharArray = filterName.toCharArray();
                    int num;
                    if (sortNameCharArray.length == filterNameCharArray.length) {
                        num = sortNameCharArray.length > filterNameCharArray.length ? filterNameCharArray.length : sortNameCharArray.length;
                        for (int i = 0; i < num; i++) {
                            String name = characterParser.getSelling(String.valueOf(sortNameCharArray[i])).toUpperCase(Locale.getDefault());
                            String searchName = String.valueOf(filterNameCharArray[i]).toUpperCase(Locale.getDefault());
                            if (!TextUtils.isEmpty(name) && name.startsWith(searchName)) {
                                continue;
                            } else {
                                return false;
                            }
                        }
                        return true;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }
}
