/*
 * Lets the user pick people from a department's user list and returns them as JSON. initData reads
 * the intent (excluded ids, department id, title) and fetches users through
 * AttorneyModel.FindFlowUsers. onSuccessBack then flattens the sections into dataList, drops
 * excluded ids and hands the list to ChoosePersonAdapter. Typing in the search box refilters
 * dataList by name, pinyin prefix or initials, and the side bar scrolls to a letter's position.
 * The confirm button returns the adapter's selection with RESULT_OK. Failure and offline callbacks
 * show error or offline states whose retry listener repeats the fetch with the same department and
 * organisation ids.
 */
package com.daltaza.fkb.saas.android.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultFailResult;
import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;
import app.quanotec.net.basemoudel.remote.view.StatusView;

import com.google.gson.Gson;
import com.evtevia.trip.utils.AppUtils;
import com.evtevia.trip.utils.CharacterParser;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.ChoosePersonAdapter;
import com.daltaza.fkb.saas.android.bean.SelectPersonNewBean;
import com.daltaza.fkb.saas.android.fragment.mine.AttorneyFragment;
import com.daltaza.fkb.saas.android.inputfilter.EmoticonsFilter;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.model.AttorneyModel;
import com.daltaza.fkb.saas.android.view.DividerLine;
import com.daltaza.fkb.saas.android.view.SideBarView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 人员选择页面
 *
 */

public class ChooseAuthorizationActivity extends BaseActivity implements View.OnClickListener, HttpResultCallBack, OnItemClickListener, SideBarView.OnTouchingLetterChangedListener, TextWatcher, HttpResultFailResult {
    private RecyclerView recyclerView;
    private ChoosePersonAdapter choosePersonAdapter;
    private AttorneyModel attorneyModel;
    /**
     * The flattened user list from the loaded response minus excluded ids; search results are
     * built from it, and an empty query restores it.
     */
    private final List<SelectPersonNewBean.DataBean.SectionBean.ListBean> dataList = new ArrayList<>();
    private CharacterParser characterParser;
    private SideBarView sideView;
    private EditText editText;
    /**
     * Ids from the can_no_select extra, split on commas; stays null when the extra is missing or
     * empty.
     */
    private String[] filterList;
    private StatusView statusView;
    private TextView title;
    private TextView right_bar;

    @Override
    public void initData() {
        LoadingDialogHelper.showLoad(this);
        attorneyModel = new AttorneyModel(this, this);
        attorneyModel.setHttpFailResult(this);
        String stringExtra = getIntent().getStringExtra("can_no_select");
        // deptId defaults to 0 when the extra is absent; it and OrgId are kept so the retry
        // listener can repeat the same request.
        deptId = getIntent().getIntExtra("dept_id", 0);
        OrgId = UserManager.getInstance(this).getOrgId();
        if (stringExtra != null && stringExtra.length() > 0) {
            filterList = stringExtra.split(",");
        }
        title.setText(getIntent().getStringExtra("title"));
        attorneyModel.FindFlowUsers(deptId, OrgId);
        characterParser = CharacterParser.getInstance();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recyclerView = findViewById(R.id.choose_RecyclerView);
        right_bar=findViewById(R.id.right_bar);
        right_bar.setText(R.string.positive);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerLine(this, 1));
        String[] data = getIntent().getStringArrayExtra("data");
        editText = findViewById(R.id.et_search);
        // maxchoose defaults to 1. The adapter gets maxChoose minus AttorneyFragment.DAT_TI as its
        // limit: with maxchoose 6 and DAT_TI 2 it receives 4.
        int maxChoose = getIntent().getIntExtra("maxchoose", 1);
        sideView = findViewById(R.id.sideBarView);
        TextView textView = findViewById(R.id.select_hide);
        statusView = findViewById(R.id.status_view);
        sideView.setTextView(textView);
        title = findViewById(R.id.title_bar);
        // Search input drops emoticons through EmoticonsFilter and is capped at 20 characters.
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(20);
        editText.setFilters(new InputFilter[]{new EmoticonsFilter(), lengthFilter});
        choosePersonAdapter = new ChoosePersonAdapter(this);
        choosePersonAdapter.setMoreSelect(true, maxChoose - AttorneyFragment.DAT_TI);
        // A missing data extra becomes an empty array, so the adapter always receives a list of
        // preselected entries.
        String[] toArrays = new String[]{};
        if (data != null) {
            toArrays = data;
        }
        choosePersonAdapter.setSelectPerson(Arrays.asList(toArrays));
        choosePersonAdapter.addListener(this);
        recyclerView.setAdapter(choosePersonAdapter);
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
        sideView.setOnTouchingLetterChangedListener(this);
        editText.addTextChangedListener(this);
        right_bar.setOnClickListener(this);
        // Touching the field shows the cursor; returning false lets the EditText still handle the
        // touch itself.
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        editText.setCursorVisible(true);
                        break;
                }
                return false;
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    // The search action only hides the keyboard and cursor, since results already
                    // update on each keystroke through onTextChanged.
                    case EditorInfo.IME_ACTION_SEARCH:
                        AppUtils.hideInput(ChooseAuthorizationActivity.this);
                        editText.setCursorVisible(false);
                        return true;
                }
                return false;
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_person;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                AppUtils.hideInput(this);
                finish();
                break;
            case R.id.right_bar:
                selectFinish();
                break;
        }
    }

    @Override
    public void onSuccessBack(Object object, int transMark) {
        LoadingDialogHelper.dismissDialog();
        switch (transMark) {
            // SELECT_AUTHORIZATION is the user list. A null body, null data or zero sections each
            // show the empty state instead of the list.
            case AttorneyModel.SELECT_AUTHORIZATION:
                LoadingDialogHelper.dismissDialog();
                if (object == null) {
                    statusView.showEmpty();
                    return;
                }
                SelectPersonNewBean selectPersonNewBean = (SelectPersonNewBean) object;
                if (selectPersonNewBean.getData() == null) {
                    statusView.showEmpty();
                    return;
                }
                SelectPersonNewBean.DataBean data = selectPersonNewBean.getData();
                if (data.getSection() == null || data.getSection().size() == 0) {
                    statusView.showEmpty();
                    return;
                }
                statusView.showContent();
                // Order matters: sections are flattened first, excluded ids are removed next, and
                // only then is the list given to the adapter.
                recombination(data);
                filterString();
                choosePersonAdapter.addData(dataList, false);
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A down press anywhere hides the keyboard and cursor and is then dispatched normally.
        // Other actions go to the window and, if unhandled there, to onTouchEvent.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                AppUtils.hideInput(this);
                editText.setCursorVisible(false);
                return super.dispatchTouchEvent(ev);
        }

        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    private void recombination(SelectPersonNewBean.DataBean object) {
        // A null data object closes the page; null sections leave dataList unchanged.
        if (object == null) {
            finish();
            return;
        }
        List<SelectPersonNewBean.DataBean.SectionBean> sections = object.getSection();
        if (sections == null) {
            return;
        }
        for (SelectPersonNewBean.DataBean.SectionBean bean : sections) {
            dataList.addAll(bean.getList());
        }
    }

    private void filterString() {
        if (filterList == null) {
            return;
        }
        // Each excluded entry is parsed as an integer and compared with every user id. Matches are
        // removed through the iterator rather than during a for-each. Entries must be numeric for
        // parseInt to accept them.
        for (String user : filterList) {
            Iterator<SelectPersonNewBean.DataBean.SectionBean.ListBean> it = dataList.iterator();
            while (it.hasNext()) {
                SelectPersonNewBean.DataBean.SectionBean.ListBean listBean = it.next();
                if (Integer.parseInt(user) == listBean.getId()) {
                    it.remove();
                }
            }
        }
    }

    @Override
    public void onFailureBack(int transMark) {
        LoadingDialogHelper.dismissDialog();
        switch (transMark) {
            case AttorneyModel.SELECT_AUTHORIZATION:
                // Only a failed user-list load shows the error state; its retry button uses
                // listener.
                statusView.showError(listener);
                break;
        }
    }

    @Override
    public void onNetStatus(boolean netStat, int transMark) {
        if (netStat) {
            statusView.showOffline(listener);
        }
    }


    /**
     * Retry handler for the error and offline states: it shows the loader and repeats the same
     * FindFlowUsers request.
     */
    private final View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LoadingDialogHelper.showLoad(ChooseAuthorizationActivity.this);
            attorneyModel.FindFlowUsers(deptId, OrgId);
        }
    };
    private int OrgId;
    private int deptId;

    @Override
    public void onItemClick(View view, int position) {
        // While AttorneyFragment.DAT_TI is 6, taps only show a toast; otherwise the tapped row's
        // selection is toggled in the adapter.
        if (AttorneyFragment.DAT_TI == 6) {
            ToastUtils.show("超过最大人数6人");
        } else {
            choosePersonAdapter.changeStatus(position);
        }
    }

    private void selectFinish() {
        Intent intent = new Intent();
        List<SelectPersonNewBean.DataBean.SectionBean.ListBean> data = choosePersonAdapter.getSelect();
        // The caller receives the selected entries, serialized by Gson, under the data extra.
        intent.putExtra("data", new Gson().toJson(data));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // tagPosition gives -1 when no row matches the letter; in that case the "#" entry scrolls
        // to the last item instead.
        int position = choosePersonAdapter == null ? -1 : choosePersonAdapter.tagPosition(s);
        if (position != -1) {
            if (recyclerView.getLayoutManager() != null) {
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
            }
            return;
        }
        if ("#".equals(s) && recyclerView.getLayoutManager() != null) {
            recyclerView.getLayoutManager().scrollToPosition(choosePersonAdapter.getItemCount() - 1);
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
        MyLog.emptyMethod(this);
    }

    private void filter(String str) {
        List<SelectPersonNewBean.DataBean.SectionBean.ListBean> filterDateList = new ArrayList<>();
        // Nothing is filtered before the adapter has a list. An empty query shows the whole
        // dataList again.
        if (choosePersonAdapter.getList() == null) {
            return;
        }
        if (TextUtils.isEmpty(str)) {
            choosePersonAdapter.addData(dataList, false);
            return;
        } else {
            filterDateList.clear();
            // A user matches on the first test that passes, in this order. First, the name
            // contains the query, ignoring case. Next, the name's getSelling result starts with
            // the query. Last, JanSpellSearch matches initials. For query "li", a name containing
            // "LI" matches at the first test.
            for (SelectPersonNewBean.DataBean.SectionBean.ListBean listBean : dataList) {
                String name = listBean.getUserName();
                if (name.toUpperCase(Locale.getDefault()).contains(str.toUpperCase(Locale.getDefault()))) {
                    filterDateList.add(listBean);
                } else {
                    String pinyin = characterParser.getSelling(name);
                    if (pinyin.toUpperCase(Locale.getDefault()).startsWith(str.toUpperCase(Locale.getDefault()))) {
                        filterDateList.add(listBean);
                    } else {
                        boolean b = JanSpellSearch(name, str);
                        if (b) {
                            filterDateList.add(listBean);
                        }
                    }
                }
            }
        }
        choosePersonAdapter.addData(filterDateList, false);
    }


    /**
     * 输入姓名按照简拼搜索
     *
     * @param sortName   搜索出来的对象
     * @param filterName 输入的筛选字符串
     */
    private boolean JanSpellSearch(String sortName, String filterName) {
        boolean result = false;
        try {
            // Only non-empty queries shorter than six characters are tried, and the query needs
            // exactly one character per name character. A three-character name is compared only
            // with a three-character query, each query character against the start of that name
            // character's getSelling result. Any exception yields false.
            if (TextUtils.isEmpty(sortName) || TextUtils.isEmpty(filterName) || filterName.length() >= 6) {
                return result;
            }
            char[] sortNameArr = sortName.toCharArray();
            int nameLength = sortNameArr.length;
            char[] filterNameArr = filterName.toCharArray();
            int fliterLength = filterNameArr.length;
            // 如果两个字符串的长度都不相同，直接不是同一个字符串
            if (nameLength != fliterLength) {
                return result;
            }
            for (int i = 0; i < nameLength; i++) {
                String nameInitial = characterParser.getSelling(String.valueOf(sortNameArr[i])).toUpperCase(Locale.getDefault());
                String filterInitial = String.valueOf(filterNameArr[i]).toUpperCase(Locale.getDefault());
                // 判断首字母
                if (TextUtils.isEmpty(nameInitial) || !nameInitial.startsWith(filterInitial)) {
                    // 但凡哪个字的首字母不一样就退出
                    return result;
                }
            }
            // 所有字的首字母都是匹配的，就认为这两字符串拼音首字母是一样的
            result = true;
        } catch (Exception e) {

        }
        return result;
    }
}
