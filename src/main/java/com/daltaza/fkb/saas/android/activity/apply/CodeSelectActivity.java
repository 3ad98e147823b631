/*
 * Lets the user pick one code entry, either from a server list narrowed by typed text or, for the
 * WBS type, by typing a code that the server verifies. Intent extras supply the title, an already
 * selected code, an id and a type. The type decides whether remoteData asks ApplyCodeModel for the
 * WBS list by employee id or for a code list by organisation. Lists that arrive in onSuccessBack
 * are kept in list and shown by CodeSelectAdapter. A list tap and an accepted WBS code both end in
 * selectFinish, which posts the choice on the event bus and returns its code as the activity
 * result.
 */
package com.daltaza.fkb.saas.android.activity.apply;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.AppUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.apply.CodeSelectAdapter;
import com.daltaza.fkb.saas.android.bean.ApplyCommonBean;
import com.daltaza.fkb.saas.android.common.CodeType;
import com.daltaza.fkb.saas.android.common.ConstantInt;
import com.daltaza.fkb.saas.android.listener.SelectWbsFinish;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.model.ApplyCodeModel;
import com.daltaza.fkb.saas.android.utils.CharacterParser;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.view.DividerLine;
import com.daltaza.fkb.saas.android.view.dialog.WBSTipsView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取目标编号 成本中心等 ...
 */
public class CodeSelectActivity extends BaseActivity implements View.OnClickListener,
        HttpResultCallBack, OnItemClickListener, TextWatcher, SelectWbsFinish {
    /**
     * Created in initView and given the type in initData, so initView must run before initData. It
     * holds the preselected code and reports row taps back through onItemClick.
     */
    protected CodeSelectAdapter adapter;
    protected ApplyCodeModel applyCodeModel;
    /**
     * Raw "id" extra, passed unchanged to getCode as one of the keys of the list to load. The WBS
     * branch does not use it.
     */
    private String code;

    /**
     * Value of the "type" extra, 0 when absent. It is compared with CodeType.WBS to switch between
     * picking from a list and typing a WBS code.
     */
    private int type;
    private EditText editText;
    private CharacterParser characterParser;
    /**
     * Full unfiltered list from the last load. filterList always copies from it, so clearing the
     * search restores every entry. It stays null until the first response arrives.
     */
    private List<ApplyCommonBean.DataBean.ListBean> list;
    /**
     * Save button. It is shown only for the WBS type, where it starts the server check of the
     * typed code.
     */
    private TextView rightBar;


    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtils.setSystemUiVisibility(this);
        editText = findViewById(R.id.et_search);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        rightBar = findViewById(R.id.right_bar);
        String title = getIntent().getStringExtra("title"); // 获取传递过来的标题
        TextView title_bar = findViewById(R.id.title_bar);
        title_bar.setText(title);
        rightBar.setText(R.string.save);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerLine(this, 1, R.drawable.divider_double));
        adapter = new CodeSelectAdapter(this);
        // When the caller passes the current choice, the adapter is told so that the entry can
        // appear selected.
        String select_code = getIntent().getStringExtra("select_code");
        if (!TextUtils.isEmpty(select_code)) {
            adapter.setSelectDate(select_code);
        }
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_code_select;
    }

    @Override
    public void initData() {
        LoadingDialogHelper.showLoad(this);
        code = getIntent().getStringExtra("id");
        type = getIntent().getIntExtra("type", 0);
        adapter.setType(type);

        // Outside WBS mode there is nothing to save by hand, because a tap on a list row finishes
        // the screen.
        if (type != CodeType.WBS.getValue()) {
            rightBar.setVisibility(View.GONE);
        }

        applyCodeModel = new ApplyCodeModel(this, this);
        characterParser = CharacterParser.getInstance();
    }

    @Override
    public void remoteData() {
        UserManager userManager = UserManager.getInstance(this);
        // WBS entries are fetched per employee. The new hint and the cleared left drawable mark
        // the field as taking a code rather than a search term.
        if (type == CodeType.WBS.getValue()) {
            int employeeId = userManager.getId();
            applyCodeModel.getWbs(employeeId);

            android.graphics.drawable.Drawable nav_up = null;
            editText.setCompoundDrawablesWithIntrinsicBounds(nav_up, null, null, null);
            editText.setHint(R.string.dt_wbs_input_hint);
        } else {
            String orgCode = userManager.getOrgCode();
            int currentOrgId = userManager.getOrgId();
            // Non-WBS lists are keyed by the user's organisation code and organisation id,
            // together with the type and the id extra. The type is passed in two argument
            // positions, as written.
            applyCodeModel.getCode(orgCode, currentOrgId, type, code, type);
        }
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
        rightBar.setOnClickListener(this);
        adapter.addListener(this);
        editText.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                AppUtils.hideInput(this);
                finish();
                break;

            case R.id.right_bar:
                // Surrounding spaces are trimmed, so input made only of spaces counts as empty and
                // shows the input_wbs prompt instead of calling the server.
                String wbsCode = editText.getText().toString().trim();
                if (TextUtils.isEmpty(wbsCode)) {
                    showText(R.string.input_wbs);
                } else {
                    //请求WBS校验
                    LoadingDialogHelper.showLoad(this);
                    applyCodeModel.verificationWbs(wbsCode);
                }
                break;
        }
    }


    /**
     * Shared end point for a list tap and for positiveSelect. In the positiveSelect case the bean
     * has just its code set, so listeners on the event bus receive JSON built from that bean.
     */
    public void selectFinish(ApplyCommonBean.DataBean.ListBean select) {
        AppUtils.hideInput(this);
        // Sends the whole selected bean as JSON on an event bus with id CODE_CODE_SELECT. The
        // caller also gets just its code in the "data" result extra.
        EventBusUtils.selectCode(ConstantInt.CODE_CODE_SELECT, new Gson().toJson(select));
        Intent intent = new Intent();
        intent.putExtra("data", select.getCode());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onSuccessBack(Object object, int requestCode) {
        LoadingDialogHelper.dismissDialog();
        // Only the VERIFICATION branch is handled as a raw JSON string. When "code" is "0", a tips popup
        // shows "msg" and the code is returned only if the user confirms there through
        // positiveSelect. Any other code returns the typed code at once. On a JSONException the
        // error is only logged, and the loading dialog is already dismissed.
        if (requestCode == ApplyCodeModel.VERIFICATION) {
            String response = (String) object;
            WBSTipsView wbsTipsView = new WBSTipsView(this);
            //填写空值Wbs
            wbsTipsView.setSelectFinishListener(this);
            try {
                JSONObject jsonObject = new JSONObject(response);
                String code = jsonObject.getString("code");
                if ("0".equals(code)) {
                    wbsTipsView.setMessage(jsonObject.getString("msg"));
                    new XPopup.Builder(this)
                            .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                            .asCustom(wbsTipsView)
                            .show();
                } else {
                    //直接返回
                    positiveSelect();
                }
            } catch (JSONException e) {
                MyLog.printStackTrace(e);
            }
        } else {
            // Any other request code is treated as a list load. The list is stored for later
            // filtering and shown with a null filter string.
            ApplyCommonBean applyCommonBean = (ApplyCommonBean) object;
            list = applyCommonBean.getData().getList();
            adapter.setData(list, null);
        }
    }

    @Override
    public void onFailureBack(int requestCode) {
        LoadingDialogHelper.dismissDialog();
    }

    @Override
    public void onItemClick(View view, int position) {
        // The adapter decides whether the tap makes a selection. Only a true result closes the
        // screen; a tap the adapter rejects leaves the list open.
        if (adapter.selectOne(position)) {
            selectFinish(adapter.getSelect());
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        MyLog.emptyMethod(this);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // In WBS mode the field holds the code to verify, so typing must not filter the shown
        // list.
        if (type == CodeType.WBS.getValue()) {
            return;
        }
        String filterName = s.toString();
        filterList(filterName);
    }

    @Override
    public void afterTextChanged(Editable s) {
        MyLog.emptyMethod(this);
    }


    /**
     * Rebuilds the shown list from list on each keystroke. An item matches if its name or code
     * contains the filter, with both sides upper-cased in the default locale. It also matches if
     * the getSelling form of its monomer WBS code or description contains the getSelling form of
     * the filter, or if JanSpellSearch accepts that code or description. The continue after each
     * hit adds each item at most once.
     */
    private void filterList(String filterStr) {
        if (list == null || list.size() == 0) {
            return;
        }
        List<ApplyCommonBean.DataBean.ListBean> filterDateList = new ArrayList<>();
        List<ApplyCommonBean.DataBean.ListBean> mSortList = new ArrayList<>(list);
        // An empty filter shows the full list again and passes the empty string to the adapter.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = list;
            adapter.setData(filterDateList, filterStr);
            return;
        } else {
            filterDateList.clear();
            for (ApplyCommonBean.DataBean.ListBean sortModel : mSortList) {
                String filterName = sortModel.getName().toUpperCase(Locale.getDefault());
                String upperFilterStr = filterStr.toUpperCase(Locale.getDefault());
                if (filterName.contains(upperFilterStr)) {
                    filterDateList.add(sortModel);
                    continue;
                }
                String filterCode = sortModel.getCode();
                if (filterCode != null && filterCode.toUpperCase(Locale.getDefault()).contains(upperFilterStr)) {
                    filterDateList.add(sortModel);
                    continue;
                }
                String filterMonomerWbsCode = sortModel.getMonomerWbsCode();
                // The filter and each candidate text both go through getSelling and are
                // upper-cased before the contains test, so they are compared in the same converted
                // form.
                String spellFilterStr = characterParser.getSelling(filterStr).toUpperCase(Locale.getDefault());
                //将汉字转成拼音来查询
                if (filterMonomerWbsCode != null && characterParser.getSelling(filterMonomerWbsCode).toUpperCase(Locale.getDefault()).contains(spellFilterStr)) {
                    filterDateList.add(sortModel);
                    continue;
                } else {
                    if (filterMonomerWbsCode != null && JanSpellSearch(filterMonomerWbsCode, filterStr)) {
                        filterDateList.add(sortModel);
                        continue;
                    }
                }
                String filterMonomerWbsDesc = sortModel.getMonomerWbsDesc();
                if (filterMonomerWbsDesc != null && characterParser.getSelling(filterMonomerWbsDesc).toUpperCase(Locale.getDefault()).contains(spellFilterStr)) {
                    filterDateList.add(sortModel);
                } else {
                    if (filterMonomerWbsDesc != null && JanSpellSearch(filterMonomerWbsDesc, filterStr)) {
                        filterDateList.add(sortModel);
                    }
                }
            }

            adapter.setData(filterDateList, filterStr);
        }
    }

    /**
     * Initial-letter match. It accepts only when the filter is shorter than 6 characters and
     * exactly as long as sortName. At each position, the upper-cased getSelling of the sortName
     * character must start with the upper-cased filter character. For example, a two-character
     * filter "zg" passes a two-character name only if the first character's getSelling starts with
     * "Z" and the second's starts with "G". Empty input, a filter of 6 or more characters, a
     * length mismatch or any exception gives false.
     */
    private boolean JanSpellSearch(String sortName, String filterName) {
        if (TextUtils.isEmpty(sortName) || TextUtils.isEmpty(filterName)) {
            return false;
        }
        try {
            if (filterName.length() < 6) {
                char[] sortNameChars = sortName.toCharArray();
                char[] filterNameChars = filterName.toCharArray();
                int length = sortNameChars.length;
                if (length != filterNameChars.length) {
                    return false;
                }
                for (int i = 0; i < length; i++) {
                    String sortValue = characterParser.getSelling(String.valueOf(sortNameChars[i])).toUpperCase(Locale.getDefault());
                    String filterValue = String.valueOf(filterNameChars[i]).toUpperCase(Locale.getDefault());
                    // A character whose getSelling result is empty can never match, so it rejects
                    // the whole name.
                    if (!(!TextUtils.isEmpty(sortValue) && sortValue.startsWith(filterValue))) {
                        return false;
                    }
                }

                return true;
            }
        } catch (Exception ignored) {

        }

        return false;
    }


    @Override
    public void positiveSelect() {
        ApplyCommonBean.DataBean.ListBean listBean = new ApplyCommonBean.DataBean.ListBean();
        listBean.setCode(editText.getText().toString().trim());
        selectFinish(listBean);
    }
}
