/*
 * Lists the people of one department so the user can pick several, with live search and a letter
 * side bar for jumping. setArguments stores the department id and the preselected codes before the
 * view exists. initView builds the list and marks those codes selected, then initData requests the
 * people through AttorneyModel, and onSuccessBack flattens the returned sections into dataList.
 * Each keystroke filters dataList into the adapter, row taps are gated by
 * AttorneyFragment.oldMode, and selectFinish hands the adapter's current selection back to the
 * caller.
 */
package com.daltaza.fkb.saas.android.fragment.mine;

import android.content.DialogInterface;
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

import app.quanotec.net.basemoudel.remote.base.BaseFragment;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultFailResult;
import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;
import app.quanotec.net.basemoudel.remote.view.StatusView;

import com.evtevia.trip.utils.AppUtils;
import com.evtevia.trip.utils.CharacterParser;
import com.evtevia.ui.dialog.IOSDialog;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.ChoosePersonAdapter;
import com.daltaza.fkb.saas.android.bean.SelectPersonNewBean;
import com.daltaza.fkb.saas.android.inputfilter.EmoticonsFilter;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.model.AttorneyModel;
import com.daltaza.fkb.saas.android.view.DividerLine;
import com.daltaza.fkb.saas.android.view.SideBarView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ChoosePersonFragment extends BaseFragment implements HttpResultCallBack, OnItemClickListener, SideBarView.OnTouchingLetterChangedListener, TextWatcher, HttpResultFailResult {

    private RecyclerView recyclerView;
    private EditText editText;
    private AttorneyModel attorneyModel;
    /**
     * Flat copy of every person from the last successful load; the search filter reads it, and an
     * empty query puts all of it back into the adapter.
     */
    private final List<SelectPersonNewBean.DataBean.SectionBean.ListBean> dataList = new ArrayList<>();

    private StatusView statusView;

    private int deptId;
    private int orgId;
    private CharacterParser characterParser;
    private ChoosePersonAdapter choosePersonAdapter;
    /**
     * Codes of people already chosen, from "select_code"; stays null when the key is absent, which
     * initView turns into an empty list.
     */
    private String[] strings;

    /**
     * Runs before initView, so strings is already set when the adapter reads it; missing keys
     * leave deptId at 0 and strings null.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args == null) {
            return;
        }
        deptId = args.getInt("dept_id");
        strings = args.getStringArray("select_code");
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.choose_RecyclerView);
        if (getActivity() != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            recyclerView.addItemDecoration(new DividerLine(getActivity(), 1));
        }
        editText = view.findViewById(R.id.et_search);
        sideView = view.findViewById(R.id.sideBarView);
        TextView select_hide = view.findViewById(R.id.select_hide);
        statusView = view.findViewById(R.id.status_view);
        sideView.setTextView(select_hide);
        // Search input drops whatever EmoticonsFilter rejects and is capped at 20 characters.
        InputFilter[] filters = new InputFilter[]{new EmoticonsFilter(), new InputFilter.LengthFilter(20)};
        editText.setFilters(filters);
        choosePersonAdapter = new ChoosePersonAdapter(getContext());
        // The number passed is 6 minus AttorneyFragment.oldMode, floored at 0, or 6 when oldMode
        // is -1; e.g. oldMode 2 gives 4 and oldMode 8 gives 0.
        choosePersonAdapter.setMoreSelect(true, AttorneyFragment.oldMode != -1
                ? Math.max(6 - AttorneyFragment.oldMode, 0)
                : 6);
        choosePersonAdapter.addListener(this);
        recyclerView.setAdapter(choosePersonAdapter);
        choosePersonAdapter.setSelectPerson(Arrays.asList(strings == null ? new String[0] : strings));
    }

    @Override
    public void initData() {
        // This fragment receives both success and failure callbacks for the requests;
        // characterParser must be set here before any search text is typed, since filter uses it.
        attorneyModel = new AttorneyModel(getContext(), this);
        attorneyModel.setHttpFailResult(this);
        orgId = UserManager.getInstance(getContext()).getOrgId();
        characterParser = CharacterParser.getInstance();
        getList();
    }

    /**
     * Callable before initView, when the adapter does not yet exist; it then does nothing.
     */
    public void clear() {
        if (choosePersonAdapter != null) {
            choosePersonAdapter.clearDate();
        }
    }

    @Override
    public void initOnClick() {
        sideView.setOnTouchingLetterChangedListener(this);
        editText.addTextChangedListener(this);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key only hides the keyboard and cursor, because filtering already ran
                // on every keystroke through onTextChanged.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    AppUtils.hideInput(getActivity());
                    editText.setCursorVisible(false);
                    return true;
                }
                return false;
            }
        });

        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the EditText still handle the touch itself, so focus and
                // the keyboard behave normally while the cursor reappears.
                if (MotionEvent.ACTION_DOWN == event.getAction()) {
                    editText.setCursorVisible(true);
                }
                return false;
            }
        });
    }

    /**
     * Returns nothing despite its name; it hides the search cursor and is null-safe before the
     * view exists.
     */
    public void getEditText() {
        if (editText != null) {
            editText.setCursorVisible(false);
        }
    }

    /**
     * Also used as the retry action; the loading dialog is shown only while attached and is
     * dismissed in onSuccessBack or onFailureBack.
     */
    private void getList() {
        if (getActivity() != null) {
            LoadingDialogHelper.showLoad(getActivity());
        }
        attorneyModel.FindFlowUsers(deptId, orgId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_choose_person;
    }

    /**
     * Needs initView to have run, since the adapter is created there.
     */
    public List<SelectPersonNewBean.DataBean.SectionBean.ListBean> selectFinish() {
        return choosePersonAdapter.getSelect();
    }

    @Override
    public void onSuccessBack(Object result, int task) {
        LoadingDialogHelper.dismissDialog();
        // Only SELECT_AUTHORIZATION is handled; any other task just closes the loading dialog.
        // A missing or empty section list shows the empty view.
        if (task == AttorneyModel.SELECT_AUTHORIZATION) {
            SelectPersonNewBean bean = (SelectPersonNewBean) result;
            if (bean.getData() == null
                    || bean.getData().getSection() == null
                    || bean.getData().getSection().size() == 0) {
                statusView.showEmpty();
            } else {
                statusView.showContent();
                // recombination must run before addData, because addData receives the freshly
                // refilled dataList.
                recombination(bean.getData());
                choosePersonAdapter.addData(dataList, false);
            }
        }
    }

    /**
     * Refills dataList with every section's people in section order. This flat list is what the
     * search filters and restores.
     */
    private void recombination(SelectPersonNewBean.DataBean data) {
        if (data == null) return;
        List<SelectPersonNewBean.DataBean.SectionBean> section = data.getSection();

        // Both early returns leave the previous dataList untouched; it is cleared only once a
        // section list exists.
        if (section == null) return;
        dataList.clear();
        for (SelectPersonNewBean.DataBean.SectionBean sectionBean : section) {
            dataList.addAll(sectionBean.getList());
        }
    }

    @Override
    public void onFailureBack(int task) {
        LoadingDialogHelper.dismissDialog();
        // Only the people request shows the error view, whose retry calls getList again.
        if (task == AttorneyModel.SELECT_AUTHORIZATION) {
            statusView.showError(listener);
        }
    }

    @Override
    public void onNetStatus(boolean status, int id) {
        if (status) {
            // A true status shows the offline view with the same retry action.
            statusView.showOffline(listener);
        }
    }

    private final View.OnClickListener listener = view -> getList();

    private IOSDialog iosDialog;

    @Override
    public void onItemClick(View view, int position) {
        // With oldMode 0 to 5 the tapped row toggles, at exactly 6 a limit toast is shown instead,
        // and at -1 a notice dialog appears; values above 6 still toggle, and values below -1 do
        // nothing.
        if (AttorneyFragment.oldMode >= 0) {
            if (AttorneyFragment.oldMode == 6) {
                ToastUtils.show("超过最大人数6人");
            } else {
                choosePersonAdapter.changeStatus(position);
            }
        } else if (AttorneyFragment.oldMode == -1) {
            iosDialog = new IOSDialog(getContext());
            // With the negative button hidden and cancel disabled, the single positive button is
            // the only way to close the dialog.
            iosDialog.mBtnNegative.setVisibility(View.GONE);
            iosDialog.mTvTitle.setText("");
            iosDialog.setMessage(R.string.attorney_post_validate);
            iosDialog.setCancelable(false);
            iosDialog.setPositiveButton(R.string.i_see, (dialogInterface, i) -> iosDialog.dismiss());
            iosDialog.show();
        }
    }

    private SideBarView sideView;

    @Override
    public void onTouchingLetterChanged(String s) {
        // tagPosition gives the first row for the letter or -1; offset 0 puts that row at the top
        // instead of just bringing it into view, and "#" with no tagged row jumps to the last row.
        int position = choosePersonAdapter == null ? -1 : choosePersonAdapter.tagPosition(s);
        if (recyclerView.getLayoutManager() != null) {
            if (position != -1) {
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
            } else {
                if ("#".equals(s)) {
                    recyclerView.getLayoutManager().scrollToPosition(choosePersonAdapter.getItemCount() - 1);
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        MyLog.emptyMethod(this);
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Filtering on every change keeps the results in step with typing and deleting alike.
        filter(charSequence.toString());
    }

    /**
     * A row is kept when its name contains the query, ignoring case, or the getSelling spelling of
     * the name starts with it, or JanSpellSearch matches; an empty query restores the full
     * dataList.
     */
    private void filter(String filterStr) {
        List<SelectPersonNewBean.DataBean.SectionBean.ListBean> filterDateList = new ArrayList<>();
        if (choosePersonAdapter.getList() == null) {
            return;
        }
        if (TextUtils.isEmpty(filterStr)) {
            choosePersonAdapter.addData(dataList, false);
        } else {
            filterDateList.clear();
            for (SelectPersonNewBean.DataBean.SectionBean.ListBean listBean : dataList) {
                String name;
                name = listBean.getUserName();
                if (name.toUpperCase(Locale.getDefault()).contains(filterStr.toUpperCase(Locale.getDefault()))
                        || characterParser.getSelling(name).toUpperCase(Locale.getDefault()).startsWith(filterStr.toUpperCase(Locale.getDefault()))
                        || JanSpellSearch(name, filterStr)) {
                    filterDateList.add(listBean);
                }
            }
            choosePersonAdapter.addData(filterDateList, false);
        }
    }

    /**
     * Matches the query one character per name character: the two lengths must be equal, and each
     * name character's getSelling spelling, uppercased, must start with the query character at the
     * same index, e.g. a 3-character name against "ABC" needs spellings starting with A, B and C.
     */
    private boolean JanSpellSearch(String sortName, String filterName) {
        if (TextUtils.isEmpty(sortName) || TextUtils.isEmpty(filterName)) return false;
        try {
            // Queries of 6 or more characters never match this way.
            if (filterName.length() >= 6) return false;
            char[] sortNameChar = sortName.toCharArray();
            int length = sortNameChar.length;
            char[] filterNameChar = filterName.toCharArray();
            if (length != filterNameChar.length) return false;

            for (int i = 0; i < length; i++) {
                String sortNameItem = characterParser.getSelling(String.valueOf(sortNameChar[i])).toUpperCase(Locale.getDefault());
                String filterNameItem = String.valueOf(filterNameChar[i]).toUpperCase(Locale.getDefault());
                // A character with an empty spelling fails the whole match.
                if (TextUtils.isEmpty(sortNameItem) || !sortNameItem.startsWith(filterNameItem)) {
                    return false;
                }
            }
            return true;
        } catch (Exception ignored) {

        }
        // Reached when a step throws; the exception is swallowed and the row is treated as not
        // matching.
        return false;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        MyLog.emptyMethod(this);
    }
}
