/*
 * Searches approval items by keyword plus three filters (status, document type, submission date),
 * shows the results in a paged list with pull-to-refresh and load-more, and lets the user select
 * rows and batch-approve them. Every search action or filter pick ends in switchTag, which resets
 * to page 1, builds a fresh adapter and asks ApproveModel for page 1 with request type FIRST. The
 * answers come back through onSuccessBack or onFailureBack, keyed by the request type. The fields
 * page, searchContext, dateCount, bussType and approvalStatus make up the query state sent with
 * every request. An event-bus message can mark the list stale, and onResume then reloads it.
 */
package com.daltaza.fkb.saas.android.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultFailResult;
import app.quanotec.net.basemoudel.remote.statistics.Record;
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.view.StatusView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.ui.dialog.IOSDialog;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.approve.ApproveListAdapter;
import com.daltaza.fkb.saas.android.bean.ApproveBean;
import com.daltaza.fkb.saas.android.bean.ApproveListBean;
import com.daltaza.fkb.saas.android.common.ConstantInt;
import com.daltaza.fkb.saas.android.dialog.ApprovalReasonDialog;
import com.daltaza.fkb.saas.android.listener.OnMoreItemClickListener;
import com.daltaza.fkb.saas.android.model.ApproveModel;
import com.daltaza.fkb.saas.android.utils.ApproveJumpUtils;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.utils.ShowLoadUtils;
import com.daltaza.fkb.saas.android.view.ClearEditText;
import com.daltaza.fkb.saas.android.view.DividerLine;
import com.daltaza.fkb.saas.android.view.PopUpWindowList;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索 来件审批
 */

public class SearchApproveActivity extends BaseActivity implements TextWatcher, TextView.OnEditorActionListener, HttpResultCallBack,
        OnRefreshLoadmoreListener, View.OnClickListener, OnMoreItemClickListener, DialogInterface.OnClickListener, HttpResultFailResult {
    /**
     * Page size sent with every list request, whether first page, refresh or load-more.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Search keyword sent with each request; null until the first search action, and reset to an
     * empty string when the field is cleared.
     */
    private String searchContext;
    private TextView text_status;
    private TextView text_documents_type;
    private TextView time_date;
    private StatusView statusView;
    private View lineView;
    private FrameLayout frame_status;
    private FrameLayout frame_documents_type;
    private FrameLayout frame_date;
    /**
     * Filter popups: 1 serves the status tab, 2 the document-type tab and 3 the date tab, going by
     * onClick(View); each one's dismiss listener hides its own tab underline.
     */
    private PopUpWindowList popUpWindowList1;
    private PopUpWindowList popUpWindowList2;
    private PopUpWindowList popUpWindowList3;
    private SmartRefreshLayout refreshLayout;

    /**
     * Next 1-based page to request; set to 1 on every reset and incremented after each successful
     * load, e.g. page 1 of 3 loaded leaves page at 2 for the next load-more.
     */
    private int page = 1;
    /**
     * Set by logout when another screen reports a change, and consumed once in onResume to trigger
     * a reload.
     */
    private boolean canRefresh;
    /**
     * Date filter code taken from selectDateArray; null until a date is picked.
     */
    private String dateCount;
    private SwipeRecyclerView recyclerView;
    /**
     * Status sent with requests and given to the adapter; starts from the intent extra "type" (-1
     * when absent) and is later replaced from approveStatusArray.
     */
    private int approvalStatus;
    private ApproveListAdapter approveListAdapter;
    /**
     * Status labels; the index of a label is the popup position used to look up
     * approveStatusArray.
     */
    private String[] approveTextArray;
    private View agreeView;
    private IOSDialog iosDialog;
    /**
     * Shows the server message when a batch approval reports a false status.
     */
    private IOSDialog showDialog;
    //批量审批使用
    private ApprovalReasonDialog approvalReasonDialog;
    //审批搜索
    private ApproveModel approveModel;
    /**
     * Underlines under the type, status and date tabs; showTabLineView shows the one matching
     * tabType.
     */
    private View vLineCommitType, vLineCommitState, vLineCommitDate;
    /**
     * Indexed by the document-type popup position; position 0 gives an empty string, e.g. position
     * 2 gives "3".
     */
    private String bussTypeArray[] = {"", "1", "3", "9"};//单据类型
    private String bussType = "";//单据类型
    /**
     * Indexed by the status popup position, e.g. position 2 gives 8 and position 0 gives 100.
     */
    private int approveStatusArray[] = {100, 7, 8, 9};//单据状态
    /**
     * Indexed by the date popup position; position 0 gives an empty string and position 3 gives
     * "3".
     */
    private String selectDateArray[] = {"", "1", "2", "3", "4", "5"};//日期
    /**
     * Selected tab: 0 document type, 1 status, 2 date.
     */
    private int tabType;
    /**
     * Current selection handed to each popup when it opens; -1 means nothing picked yet.
     */
    private int onePosition = -1;
    private int twoPosition = -1;
    private int threePosition = -1;

    @Override
    protected void preOnCreate() {
        // Registration is paired with unRegister in onDestroy; without it logout would receive no
        // messages.
        EventBusUtils.register(this);
        StatusBarUtils.setSystemUiVisibility(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The search field takes focus and the soft keyboard is toggled, so the user can type
        // right away.
        ClearEditText clearEditText = (ClearEditText) findViewById(R.id.et_search);
        clearEditText.addTextChangedListener(this);
        clearEditText.setOnEditorActionListener(this);
        statusView = (StatusView) findViewById(R.id.status_view);
        clearEditText.setFocusable(true);
        clearEditText.setFocusableInTouchMode(true);
        clearEditText.requestFocus();

        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        frame_status = (FrameLayout) findViewById(R.id.frame_status);
        text_status = (TextView) findViewById(R.id.text_status);
        frame_documents_type = (FrameLayout) findViewById(R.id.frame_documents_type);
        text_documents_type = (TextView) findViewById(R.id.text_documents_type);
        frame_date = (FrameLayout) findViewById(R.id.frame_date);
        time_date = (TextView) findViewById(R.id.time_date);
        recyclerView = (SwipeRecyclerView) findViewById(R.id.apply_recyclerView);
        lineView = findViewById(R.id.view);

        agreeView = findViewById(R.id.tv_approval_agree);

        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        // Adds a divider between list rows using the divider_double drawable.
        recyclerView.addItemDecoration(new DividerLine(this, 1, R.drawable.divider_double));
        recyclerView.setLayoutManager(manager);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // Date tab starts with its default label until a date is picked.
        time_date.setText(getResources().getString(R.string.date_of_submission));

        vLineCommitType = findViewById(R.id.vLineType);
        vLineCommitState = findViewById(R.id.vLineState);
        vLineCommitDate = findViewById(R.id.vLineCommitData);
    }

    @Override
    public void initData() {

        // Status tab is the default tab.
        tabType = 1;
        approveTextArray = getResources().getStringArray(R.array.search_condition_approve_text);

        // A missing extra gives -1, which initStatusBar leaves without a preselected status.
        approvalStatus = getIntent().getIntExtra("type", -1);

        // Batch-approve button starts hidden; onItemClick later enables or disables it by whether
        // any rows are selected.
        agreeView.setVisibility(View.GONE);

        popUpWindowList1 = new PopUpWindowList(this);
        popUpWindowList1.initResource(false);

        popUpWindowList2 = new PopUpWindowList(this);
        popUpWindowList2.initResource(false);

        popUpWindowList3 = new PopUpWindowList(this);
        popUpWindowList3.initResource(false);

        // Closing a popup also hides its tab underline, so no underline outlives its popup.
        popUpWindowList1.setOnDismissListener(() -> vLineCommitState.setVisibility(View.GONE));
        popUpWindowList2.setOnDismissListener(() -> vLineCommitType.setVisibility(View.GONE));
        popUpWindowList3.setOnDismissListener(() -> vLineCommitDate.setVisibility(View.GONE));

        // This activity receives both the success and the failure callbacks of every model
        // request.
        approveModel = new ApproveModel(this, this);
        approveModel.setHttpFailResult(this);

        iosDialog = new IOSDialog(this);
        iosDialog.setTitle(R.string.prompt);
        iosDialog.setMessage(R.string.batch_approval);
        // Confirming records a statistics event and then batch-approves the selected rows with the
        // fixed message "同意".
        iosDialog.setPositiveButton(R.string.positive, (di, i) -> {
            //点击通过审批
            //统计
            Record record = new Record();
            record.setEventId("s_home_ToDo_search_Results_pass");
            record.setEventName("\u9996\u9875_\u5f85\u529e\u4e8b\u9879_\u641c\u7d22_\u641c\u7d22\u7ed3\u679c_\u5ba1\u6279\u901a\u8fc7");
            StatisticsUtils.count(record);
            try {
                batch("同意");
            } catch (JSONException e) {
                MyLog.printStackTrace(e);
            }
        });
        iosDialog.setNegativeButton(R.string.cancel, null);

        showDialog = new IOSDialog(this);
        showDialog.setTitle(R.string.prompt);
        showDialog.setPositiveButton("确认", (di, i) -> iosDialog.dismiss());

        // initStatusBar must run before switchTag, so the preselected status and label are set
        // before the first request goes out.
        initStatusBar();
        switchTag();
        hideTabLineView();
    }

    @Override
    public void initOnClick() {
        // All these views share onClick(View), which dispatches by view id.
        findViewById(R.id.back).setOnClickListener(this);
        // Pull-to-refresh goes to onRefresh and load-more goes to onLoadmore.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        agreeView.setOnClickListener(this);
        frame_status.setOnClickListener(this);
        frame_documents_type.setOnClickListener(this);
        frame_date.setOnClickListener(this);
        text_status.setOnClickListener(this);
        text_documents_type.setOnClickListener(this);
        time_date.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_approve;
    }

    /**
     * Shows only the underline for the current tab, e.g. tabType 2 shows the date underline and
     * hides the other two.
     */
    private void showTabLineView() {
        vLineCommitType.setVisibility(tabType == 0 ? View.VISIBLE : View.GONE);
        vLineCommitState.setVisibility(tabType == 1 ? View.VISIBLE : View.GONE);
        vLineCommitDate.setVisibility(tabType == 2 ? View.VISIBLE : View.GONE);
    }

    private void hideTabLineView() {
        vLineCommitType.setVisibility(View.GONE);
        vLineCommitState.setVisibility(View.GONE);
        vLineCommitDate.setVisibility(View.GONE);
    }

    private void initStatusBar() {
        // Maps the incoming status 7, 8 or 9 to popup positions 1, 2 or 3, the reverse of
        // approveStatusArray; any other value keeps onePosition at -1 and the default label.
        switch (approvalStatus) {
            case 7:

                onePosition = 1;
                popUpWindowList2.init(1, approveTextArray);
                text_status.setText(approveTextArray[1]);
                break;

            case 8:

                onePosition = 2;
                popUpWindowList2.init(2, approveTextArray);
                text_status.setText(approveTextArray[2]);
                break;

            case 9:

                onePosition = 3;
                popUpWindowList2.init(3, approveTextArray);
                text_status.setText(approveTextArray[3]);
                break;
        }

        // Bounds must be set because setCompoundDrawables draws the drawable at its current
        // bounds; requireNonNull fails fast here if the resource cannot be loaded.
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.slider_searchbar_shaixuan_icon_arrow1);
        Objects.requireNonNull(drawable);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        text_status.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the refresh, so one update message causes only one reload.
        if (canRefresh) {
            canRefresh = false;
            onRefresh(refreshLayout);
        }
    }

    /**
     * 批量审批
     *
     * @param contentStr
     * @throws JSONException
     */
    private void batch(String contentStr) throws JSONException {
        // Builds {"approveList":[{msg,id,bussId,nodeId,bussType}, ...]}, one entry per selected
        // row, each carrying the same msg; with nothing selected the array is sent empty.
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        List<ApproveListBean.DataBean.ListBean> selectList = approveListAdapter.getSelectList();
        if (selectList != null && selectList.size() > 0) {
            for (ApproveListBean.DataBean.ListBean listBean : selectList) {
                JSONObject object = new JSONObject();
                object.put("msg", contentStr);
                object.put("id", listBean.getId());
                object.put("bussId", listBean.getBussId());
                object.put("nodeId", listBean.getNodeId());
                object.put("bussType", listBean.getBussType());
                jsonArray.put(object);
            }
        }
        // Shows a loading indicator before sending; onSuccessBack and onFailureBack dismiss a
        // loading dialog first thing.
        ShowLoadUtils.showLoad(this);
        jsonObject.put("approveList", jsonArray);
        approveModel.batchApprove(jsonObject.toString());
    }

    /**
     * 切换标签
     */
    private void switchTag() {
        // Re-enables load-more and resets to page 1, so a new search or filter starts a fresh
        // result set instead of adding to the old pages.
        refreshLayout.setLoadmoreFinished(false);
        page = 1;

        // A new adapter drops the old rows and selections and takes the current approvalStatus, so
        // it has to be rebuilt whenever the status changes.
        approveListAdapter = new ApproveListAdapter(this, approvalStatus, false);
        approveListAdapter.setOnMoreItemClickListener(this);

        frame_status.setVisibility(View.VISIBLE);
        // The reason dialog reports its buttons to onClick(DialogInterface, int).
        approvalReasonDialog = new ApprovalReasonDialog(this);
        approvalReasonDialog.setOnClickListener(this);

        recyclerView.setAdapter(approveListAdapter);

        // Request type FIRST sends the result to the first-search branch of onSuccessBack, which also
        // ends the pull-to-refresh.
        approveModel.getListWithSearch(approvalStatus, page, PAGE_SIZE, ApproveModel.FIRST, searchContext, dateCount, bussType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unRegister(this);
    }

    /**
     * Runs on the main thread, so it may touch fields the UI callbacks also use.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logout(Message message) {
        // Only a message with what CODE_UPDATE_LIST and an arg1 other than 1 marks the list as
        // stale; the reload itself waits for onResume.
        if (message.what == ConstantInt.CODE_UPDATE_LIST) {
            // Messages with arg1 equal to 1 are ignored; any other arg1 on an update message marks
            // the list for reload.
            if (message.arg1 != 1) {
                EventBusUtils.upDateList(1);
                canRefresh = true;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        MyLog.emptyMethod(this);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing the field only resets the keyword; the list reloads at the next search action
        // or filter pick.
        if (s.length() == 0) {
            searchContext = "";
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        MyLog.emptyMethod(this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The search key takes the trimmed text as the keyword and reruns switchTag; returning
        // true consumes the action, while other actions return false and fall through to default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchContext = v.getText().toString().trim();
            switchTag();
            return true;
        }
        return false;
    }

    @Override
    public void onSuccessBack(Object backData, int backTag) {
        // The loading dialog is dismissed for every tag before the result is handled.
        LoadingDialogHelper.dismissDialog();
        switch (backTag) {

            case ApproveModel.FIRST:
                //首次搜索
                ApproveListBean approveListBean = (ApproveListBean) backData;
                // FIRST result: the refresh animation ends; a non-empty page goes to addFirst, and
                // if totalPage equals page load-more is switched off, e.g. totalPage 1 with page 1
                // ends paging and leaves page at 2.
                ApproveListBean.DataBean data = approveListBean.getData();
                refreshLayout.finishRefresh();
                List<ApproveListBean.DataBean.ListBean> dataList = data.getList();
                if (dataList != null && dataList.size() > 0) {
                    statusView.showContent();
                    approveListAdapter.addFirst(dataList);
                    if (data.getTotalPage() == page) {
                        refreshLayout.setLoadmoreFinished(true);
                    }
                    page++;
                } else {
                    // An empty first page clears the list, hides the batch button and shows the
                    // empty state.
                    approveListAdapter.clearAll();
                    agreeView.setVisibility(View.GONE);
                    statusView.showApprove();
                }
                break;

            // MORE result: rows are appended and page advances; reaching totalPage switches
            // load-more off, e.g. page 3 of 3.
            case ApproveModel.MORE:
                approveListBean = (ApproveListBean) backData;
                data = approveListBean.getData();
                refreshLayout.finishLoadmore();
                dataList = data.getList();
                approveListAdapter.addMore(dataList);

                if (data.getTotalPage() == page) {
                    refreshLayout.setLoadmoreFinished(true);
                }
                page++;
                break;

            // Batch result: the button is disabled, other screens are told to update, and the
            // server message appears as a short text when status is true or as a dialog otherwise.
            case ApproveModel.APPROVE:
                //批量审批
                agreeView.setEnabled(false);
                EventBusUtils.upDateList(1);
                ApproveBean approveBean = (ApproveBean) backData;
                ApproveBean.DataBean dataBean = approveBean.getData();
                if (dataBean.isStatus()) {
                    showText(dataBean.getMsgX());
                } else {
                    showDialog.setMessage(dataBean.getMsgX());
                    showDialog.show();
                }
                // Clears the selection before reloading, so no selection remains on the reloaded
                // rows.
                approveListAdapter.clearSelect();
                // Reloads from page 1 with type FIRST, so the list reflects the items just approved.
                page = 1;
                approveModel.getListWithSearch(approvalStatus, page, PAGE_SIZE, ApproveModel.FIRST, searchContext, dateCount, bussType);
                break;

            default:
                break;
        }
    }

    @Override
    public void onFailureBack(int backTag) {
        LoadingDialogHelper.dismissDialog();
        switch (backTag) {
            case ApproveModel.FIRST:
                agreeView.setVisibility(View.GONE);
                approveListAdapter.clearAll();
                refreshLayout.finishRefresh();
                if (approveListAdapter.getItemCount() == 0) {
                    statusView.showError(listener);
                }
                break;
            case ApproveModel.MORE:
                // A failed load-more only stops the animation; page is unchanged, so the next
                // load-more asks for the same page again.
                refreshLayout.finishLoadmore();
                break;
            default:
                break;
        }
    }

    @Override
    public void onNetStatus(boolean isError, int backTag) {
        // Offline state shows a retry that uses the same listener as the error view.
        if (isError) {
            statusView.showOffline(listener);
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        getList(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        refreshlayout.setLoadmoreFinished(false);
        getList(true);
    }

    // 请求类型：1 刷新，2 加载更多
    private void getList(boolean isRefresh) {
        // true maps to FIRST, so the result takes the first-page branch; false maps to MORE and
        // takes the append branch.
        int type = (isRefresh ? ApproveModel.FIRST : ApproveModel.MORE);

        approveModel.getListWithSearch(approvalStatus, page, PAGE_SIZE, type, searchContext, dateCount, bussType);
    }

    /**
     * Retry handler for the error and offline views: shows loading and reloads page 1 with
     * load-more re-enabled.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            refreshLayout.setLoadmoreFinished(false);
            page = 1;
            ShowLoadUtils.showLoad(SearchApproveActivity.this);
            getList(true);
        }
    };


    /**
     * 列表子项点击事件：1 选择批量审批，2 跳转详情
     *
     * @param type     点击事件种类
     * @param position 点击子项位置
     */

    @Override
    public void onItemClick(int type, int position) {
        // Type 1 toggles batch selection and type 2 opens the detail screen; any other type does
        // nothing.
        ApproveListBean.DataBean.ListBean bean = approveListAdapter.getOne(position);
        switch (type) {
            case 1:
                // Rows with isNextCanChooseNode 2 cannot be selected; the message depends on
                // bussType, where 1 gets the application-form text and any other value gets the
                // reimbursement text.
                if (bean.getIsNextCanChooseNode() == 2) {
                    showText(bean.getBussType() == 1 ? "当前申请单不符合批量审批规则，请单独审批" : "当前报销单不符合批量审批规则，请单独审批");
                    return;
                }
                approveListAdapter.selectChange(position);
                // The batch button is enabled exactly when at least one row stays selected.
                if (approveListAdapter.getSelectList().size() > 0) {
                    agreeView.setEnabled(true);
                } else {
                    agreeView.setEnabled(false);
                }
                break;
            case 2:
                // The detail screen gets the current approvalStatus as its page type.
                ApproveJumpUtils approveJumpUtils = new ApproveJumpUtils(this);
                approveJumpUtils.setPageType(approvalStatus);
                approveJumpUtils.clickItem(bean);

                break;

            default:
                break;
        }
    }

    /**
     * 审批意见对话框：确定提交批量审批，取消关闭对话框
     */

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The reason text is read up front but only used by the positive button, which sends it as
        // the batch message.
        String contentStr = approvalReasonDialog.getContent();
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                try {
                    batch(contentStr);
                } catch (JSONException e) {
                    MyLog.printStackTrace(e);
                }
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                approvalReasonDialog.dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * R.id.text_status 状态点击事件
     * R.id.text_documents_type 单据类型点击事件
     * R.id.time_date 提交时间点击事件
     * R.id.tv_approval_agree 批量审批通过
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Each filter tab closes the other two popups before opening its own, so at most one
        // filter popup stays open.
        switch (view.getId()) {

            case R.id.back:
                finish();
                break;

            case R.id.time_date: {
                // Date tab: sets tabType so showTabLineView underlines the date tab.
                tabType = 2;
                //点击事件统计
                Record record = new Record();
                record.setEventId("s_home_ToDo_search_submitdate");
                record.setEventName("\u9996\u9875_\u5f85\u529e\u4e8b\u9879_\u641c\u7d22_\u63d0\u4ea4\u65e5\u671f\u70b9\u51fb\u4e8b\u4ef6");
                StatisticsUtils.count(record);

                popUpWindowList1.dismiss();
                popUpWindowList2.dismiss();
                String[] dateArray = getResources().getStringArray(R.array.search_condition_data);
                List<String> dateList = Arrays.asList(dateArray);
                // Picking a date records its statistics event, stores the position, shows the
                // label, sets dateCount from selectDateArray (position 3 gives "3") and reruns the
                // search.
                popUpWindowList3.show((TextView) view, lineView, dateList, threePosition, (s, position) -> {
                    //状态点击事件统计
                    Record record3 = new Record();
                    switch (position) {
                        case 1:
                            record3.setEventId("s_home_ToDo_search_week");
                            record3.setEventName("\u9996\u9875_\u5f85\u529e\u4e8b\u9879_\u641c\u7d22_\u8fd1\u4e00\u5468\u70b9\u51fb\u4e8b\u4ef6");
                            break;
                        case 2:
                            record3.setEventId("s_home_ToDo_search_Halfmonth");
                            record3.setEventName("\u9996\u9875_\u5f85\u529e\u4e8b\u9879_\u641c\u7d22_\u8fd1\u534a\u4e2a\u6708\u70b9\u51fb\u4e8b\u4ef6");
                            break;
                        case 3:
                            record3.setEventId("s_home_ToDo_search_month");
                            record3.setEventName("\u9996\u9875_\u5f85\u529e\u4e8b\u9879_\u641c\u7d22_\u8fd1\u4e00\u4e2a\u6708\u70b9\u51fb\u4e8b\u4ef6");
                            break;
                        case 4:
                            record3.setEventId("s_home_ToDo_search_threemonth");
                            record3.setEventName("\u9996\u9875_\u5f85\u529e\u4e8b\u9879_\u641c\u7d22_\u8fd1\u4e09\u4e2a\u6708\u70b9\u51fb\u4e8b\u4ef6");
                            break;
                        case 5:
                            record3.setEventId("s_home_ToDo_search_halfyear");
                            record3.setEventName("\u9996\u9875_\u5f85\u529e\u4e8b\u9879_\u641c\u7d22_\u8fd1\u534a\u5e74\u70b9\u51fb\u4e8b\u4ef6");
                            break;
                        case 0:
                            //全部
                            record3.setEventId("s_home_ToDo_search_all_all");
                            record3.setEventName("\u9996\u9875_\u5f85\u529e\u4e8b\u9879_\u641c\u7d22_\u5168\u90e8_\u5168\u90e8\u70b9\u51fb\u4e8b\u4ef6");
                            break;
                        default:
                            break;
                    }
                    StatisticsUtils.count(record3);

                    threePosition = position;
                    time_date.setText(s);
                    dateCount = selectDateArray[position];
                    switchTag();
                });
                // The underline is shown after the popup opens; the popup's dismiss listener hides
                // it again.
                showTabLineView();
                break;
            }

            case R.id.text_documents_type: {
                // Document-type tab: sets tabType so the type underline shows.
                tabType = 0;
                //点击事件统计
                Record record = new Record();
                record.setEventId("s_home_ToDo_search_type");
                record.setEventName("\u9996\u9875_\u5f85\u529e\u4e8b\u9879_\u641c\u7d22_\u5355\u636e\u7c7b\u578b\u70b9\u51fb\u4e8b\u4ef6");
                StatisticsUtils.count(record);
                popUpWindowList1.dismiss();
                popUpWindowList3.dismiss();
                String[] documentsTypeArray = getResources().getStringArray(R.array.search_condition_approve);
                List<String> approveList = Arrays.asList(documentsTypeArray);

                // Picking a type stores the position and sets bussType from bussTypeArray
                // (position 2 gives "3") before rerunning the search.
                popUpWindowList2.show((TextView) view, lineView, approveList, twoPosition, (s, position) -> {
                    //状态点击事件统计
                    Record record2 = new Record();
                    switch (position) {
                        case 0:
                            record2.setEventId("s_home_ToDo_search_type_all");
                            record2.setEventName("\u9996\u9875_\u5f85\u529e\u4e8b\u9879_\u641c\u7d22_\u5355\u636e\u7c7b\u578b_\u5168\u90e8\u70b9\u51fb\u4e8b\u4ef6");
                            break;
                        case 1:
                            record2.setEventId("s_home_ToDo_search_type_apply");
                            record2.setEventName("\u9996\u9875_\u5f85\u529e\u4e8b\u9879_\u641c\u7d22_\u5355\u636e\u7c7b\u578b_\u51fa\u5dee\u7533\u8bf7\u5355\u70b9\u51fb\u4e8b\u4ef6");
                            break;
                        case 2:
                            record2.setEventId("s_home_ToDo_search_type_Reimbursement");
                            record2.setEventName("\u9996\u9875_\u5f85\u529e\u4e8b\u9879_\u641c\u7d22_\u5355\u636e\u7c7b\u578b_\u5dee\u65c5\u62a5\u9500\u5355\u70b9\u51fb\u4e8b\u4ef6");
                            break;
                        case 3:
                            record2.setEventId("s_home_ToDo_search_type_DailyReimbursement");
                            record2.setEventName("\u9996\u9875_\u5f85\u529e\u4e8b\u9879_\u641c\u7d22_\u5355\u636e\u7c7b\u578b_\u65e5\u5e38\u62a5\u9500\u70b9\u51fb\u4e8b\u4ef6");
                            break;
                    }
                    StatisticsUtils.count(record2);
                    twoPosition = position;
                    text_documents_type.setText(s);
                    bussType = bussTypeArray[position];
                    switchTag();
                });
                showTabLineView();

                break;
            }

            case R.id.text_status:
                // Status tab: sets tabType so the status underline shows.
                tabType = 1;
                //点击前关闭其他筛选框
                popUpWindowList2.dismiss();
                popUpWindowList3.dismiss();
                List<String> codes = Arrays.asList(approveTextArray);
                // Picking a status sets approvalStatus from approveStatusArray (position 0 gives
                // 100), so switchTag builds the adapter with the new status.
                popUpWindowList1.show((TextView) view, lineView, codes, onePosition, (s, position) -> {
                    //状态点击事件统计
                    Record record1 = new Record();
                    switch (position) {
                        case 1:
                            record1.setEventId("s_home_ToDo_search_state_ToApproval");
                            record1.setEventName("\u9996\u9875_\u5f85\u529e\u4e8b\u9879_\u641c\u7d22_\u5355\u636e\u72b6\u6001_\u5f85\u5ba1\u6279\u4e8b\u4ef6");
                            break;
                        case 2:
                            record1.setEventId("s_home_ToDo_search_state_Approval");
                            record1.setEventName("\u9996\u9875_\u5f85\u529e\u4e8b\u9879_\u641c\u7d22_\u5355\u636e\u72b6\u6001_\u5df2\u5ba1\u6279\u4e8b\u4ef6");
                            break;
                        case 3:
                            record1.setEventId("s_home_ToDo_search_state_Refused");
                            record1.setEventName("\u9996\u9875_\u5f85\u529e\u4e8b\u9879_\u641c\u7d22_\u5355\u636e\u72b6\u6001_\u88ab\u9a73\u56de\u4e8b\u4ef6");
                            break;
                        default:
                            break;
                    }
                    StatisticsUtils.count(record1);
                    onePosition = position;
                    text_status.setText(s);
                    approvalStatus = approveStatusArray[position];
                    switchTag();
                });
                showTabLineView();

                break;

            case R.id.tv_approval_agree:

                // Asks for confirmation first; the dialog's positive button runs the batch
                // approval.
                iosDialog.show();
                break;

        }
    }
}
