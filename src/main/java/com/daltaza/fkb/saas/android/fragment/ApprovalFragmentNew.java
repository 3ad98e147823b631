/*
 * Shows a paged, pull-to-refresh list of approval items, lets the user select items and
 * batch-approve them, and publishes the total count to an activity-scoped ApprovalViewModel.
 * initData sends the first request; every reply comes back through onSuccessBack or onFailureBack,
 * keyed by request tag. A FIRST reply replaces the list, a MORE reply appends to it, and both
 * advance mPage. The approval result clears the selection and reloads from page 1. EventBus
 * messages only set canRefresh, and the reload then happens in the next onResume through
 * autoRefresh. approveModel is created in initData, so the retry, refresh and load-more paths all
 * assume initData has already run.
 */
package com.daltaza.fkb.saas.android.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.base.BaseFragment;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultFailResult;
import app.quanotec.net.basemoudel.remote.statistics.Record;
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.view.StatusView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.evtevia.ui.dialog.IOSDialog;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.activity.approve.ApprovalActivityNew;
import com.daltaza.fkb.saas.android.adapter.approve.ApproveListAdapter;
import com.daltaza.fkb.saas.android.bean.ApproveBean;
import com.daltaza.fkb.saas.android.bean.ApproveListBean;
import com.daltaza.fkb.saas.android.common.ConstantInt;
import com.daltaza.fkb.saas.android.dialog.ApprovalReasonDialog;
import com.daltaza.fkb.saas.android.helper.RecyclerViewScrollHelper;
import com.daltaza.fkb.saas.android.listener.OnMoreItemClickListener;
import com.daltaza.fkb.saas.android.model.ApproveModel;
import com.daltaza.fkb.saas.android.utils.ApproveJumpUtils;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.utils.ShowLoadUtils;
import com.daltaza.fkb.saas.android.view.DividerLine;
import com.daltaza.fkb.saas.android.viewmodel.ApprovalViewModel;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//待审批
public class ApprovalFragmentNew extends BaseFragment implements HttpResultCallBack,
        OnRefreshListener, OnLoadmoreListener, OnMoreItemClickListener, View.OnClickListener, DialogInterface.OnClickListener, HttpResultFailResult{

    private SmartRefreshLayout refreshLayout;
    private StatusView statusView;
    private ApproveListAdapter adapter;
    private ApproveModel approveModel;
    /**
     * Number of items requested per page, for both FIRST and MORE requests.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Next page to request. It is reset to 1 before every FIRST request and incremented after each
     * successful page.
     */
    private int mPage = 1;
    private TextView allTypeView;
    private TextView waitingView;
    private TextView rejectedView;
    /**
     * Set by EventBus messages and consumed once in onResume, so several messages in a row cause
     * only one refresh.
     */
    private boolean canRefresh = false;

    private static final String TYPE = "type";
    /**
     * Stays 7 when no arguments are given. 7 maps to dealWithType 1, and only 7 and 100 show the
     * agree button.
     */
    private int pageType = 7;

    /**
     * Batch-agree button. It is enabled only while the adapter has a selection and is hidden on
     * any request failure.
     */
    private View agreeView;
    //处理类型，1 待审批 2 已审批
    private int dealWithType;

    /**
     * Its buttons are routed to onClick(DialogInterface, int), which reads the dialog's content as
     * the approval message.
     */
    private ApprovalReasonDialog approvalReasonDialog;
    /**
     * Retry handler for the error and offline views. It resets to page 1, shows loading,
     * re-enables load-more and requests the first page again.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mPage = 1;
            ShowLoadUtils.showLoad((BaseActivity) getActivity());
            refreshLayout.setLoadmoreFinished(false);
            approveModel.getApprovalList(pageType, mPage, PAGE_SIZE, ApproveModel.FIRST);
            recyclerViewScrollHelper.showBar();
        }
    };

    private IOSDialog batchApprovalDialog;
    /**
     * Shows the server message when a batch approval reply has status false.
     */
    private IOSDialog showDialog;

    /**
     * Obtained with the activity as owner, so it is shared with the host activity and any other
     * fragment scoped the same way.
     */
    private ApprovalViewModel approvalViewModel;

    /**
     * The type stored in the arguments becomes pageType in onCreate.
     */
    public static ApprovalFragmentNew getInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        ApprovalFragmentNew approvalFragment = new ApprovalFragmentNew();
        approvalFragment.setArguments(bundle);
        return approvalFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, getDealWithType is skipped, so dealWithType stays 0 while pageType
        // stays 7.
        if (getArguments() == null)
            return;
        pageType = getArguments().getInt(TYPE);
        getDealWithType();
    }

    /**
     * Maps pageType 7 to 1 and every other value to 2. For example, 8 and 100 both give 2.
     */
    private void getDealWithType() {
        if (pageType == 8) {
            dealWithType = 2;
        } else if (pageType == 7) {
            dealWithType = 1;
        } else{
            dealWithType = 2;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_approval;
    }

    @Override
    public void initView(View contentView, Bundle savedInstanceState) {
        // Paired with unRegister in onDestroy; this is needed for the logout subscriber to receive
        // messages.
        EventBusUtils.register(this);

        allTypeView = contentView.findViewById(R.id.approval_all_view);
        allTypeView.setSelected(true);
        waitingView = contentView.findViewById(R.id.approval_waiting_view);
        rejectedView = contentView.findViewById(R.id.approval_rejected_view);
        agreeView = contentView.findViewById(R.id.tv_approval_agree);
        // This visibility is overwritten at the end of initView according to pageType.
        agreeView.setVisibility(View.VISIBLE);
        statusView = contentView.findViewById(R.id.status_view);
        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableAutoLoadmore(true);

        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerLine(getContext(), RecyclerView.VERTICAL, R.drawable.divider_double));

        // Uses dealWithType, so onCreate must have set it first.
        adapter = new ApproveListAdapter(getContext(), dealWithType, true);
        adapter.setOnMoreItemClickListener(this);
        recyclerView.setAdapter(adapter);

        // Without an activity, approvalViewModel and recyclerViewScrollHelper both stay null.
        // Count updates are then skipped, but onRefresh and the retry listener still call the
        // scroll helper.
        if (getActivity() != null) {
            approvalViewModel = new ViewModelProvider(getActivity()).get(ApprovalViewModel.class);
            // The host must be an ApprovalActivityNew, or this cast throws.
            ApprovalActivityNew approvalActivity = (ApprovalActivityNew) getActivity();
            recyclerViewScrollHelper = new RecyclerViewScrollHelper(recyclerView, approvalActivity.getTitleLayout());
            recyclerViewScrollHelper.expandAnim();
        }
        agreeView.setVisibility(pageType == 7 || pageType == 100 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initData() {
        // The fragment receives both success and failure callbacks, and each one dismisses the
        // loading dialog first.
        approveModel = new ApproveModel(getContext(), this);
        approveModel.setHttpFailResult(this);
        BaseActivity baseActivity = (BaseActivity) getActivity();
        ShowLoadUtils.showLoad((BaseActivity) getActivity());
        approveModel.getApprovalList(pageType, mPage, PAGE_SIZE, ApproveModel.FIRST);
        approvalReasonDialog = new ApprovalReasonDialog(getActivity());
        approvalReasonDialog.setOnClickListener(this);

        //构造一个批量审批对话框
        batchApprovalDialog = new IOSDialog(baseActivity);
        batchApprovalDialog.setTitle(R.string.prompt);
        batchApprovalDialog.setMessage(R.string.batch_approval);
        batchApprovalDialog.setPositiveButton(R.string.positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Batch approval from this dialog sends the localized "agree" string as the
                // message for every item.
                batch(getResources().getString(R.string.agree));
            }
        });
        batchApprovalDialog.setNegativeButton(R.string.cancel, null);

        showDialog = new IOSDialog(baseActivity);
        showDialog.setTitle(R.string.prompt);
        showDialog.setPositiveButton(R.string.positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                batchApprovalDialog.dismiss();
            }
        });
    }

    /**
     * Only pageType 7 is made visible again here. For pageType 100, the button stays hidden after
     * any failure.
     */
    private void showAgree(){
        if(pageType == 7) {
            if(agreeView != null) {
                agreeView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void initOnClick() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        allTypeView.setOnClickListener(this);
        waitingView.setOnClickListener(this);
        rejectedView.setOnClickListener(this);
        agreeView.setOnClickListener(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before autoRefresh, so the refresh it starts, which leads to
        // onRefresh, happens once per message.
        if (canRefresh) {
            canRefresh = false;
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onSuccessBack(Object object, int requestTag) {
        LoadingDialogHelper.dismissDialog();
        // Request tags: FIRST first page (replace), MORE next page (append), APPROVE batch
        // approval, 10 pending count.
        switch (requestTag) {
            case ApproveModel.FIRST:
                refreshLayout.finishRefresh();
                showAgree();
                ApproveListBean bean = (ApproveListBean) object;
                ApproveListBean.DataBean data = bean.getData();
                if (approvalViewModel != null) {
                    // postValue lets the count be published from any thread; observers see only
                    // the latest value.
                    approvalViewModel.getApprovalNumberLiveData().postValue(data.getTotalSize());
                }
                List<ApproveListBean.DataBean.ListBean> list = data.getList();
                // An empty or null first page clears old rows and shows the empty-state text.
                if (list == null || list.size() <= 0) {
                    adapter.clearAll();
                    statusView.showEmpty(getString(R.string.no_approve_data));
                } else {
                    statusView.showContent();
                    adapter.addFirst(list);
                    // Example: with totalPage 1, the first load ends load-more right away and
                    // mPage becomes 2. With totalPage 3, load-more ends after the MORE reply for
                    // page 3.
                    if (data.getTotalPage() == mPage) {
                        refreshLayout.setLoadmoreFinished(true);
                    }
                    mPage++;
                }
                break;
            // This path has no empty check, so the adapter receives whatever list the server
            // returned.
            case ApproveModel.MORE:
                refreshLayout.finishLoadmore();
                showAgree();
                ApproveListBean bean2 = (ApproveListBean) object;
                ApproveListBean.DataBean data2 = bean2.getData();
                if (approvalViewModel != null) {
                    approvalViewModel.getApprovalNumberLiveData().postValue(data2.getTotalSize());
                }
                List<ApproveListBean.DataBean.ListBean> list2 = data2.getList();
                adapter.addMore(list2);
                if (data2.getTotalPage() == mPage) {
                    refreshLayout.setLoadmoreFinished(true);
                }
                mPage++;
                break;
            case ApproveModel.APPROVE:
                // Disabled because the selection is cleared below, leaving nothing to approve.
                agreeView.setEnabled(false);
                this.showAgree();
                ApproveBean data1 = (ApproveBean) object;
                ApproveBean.DataBean bean3 = data1.getData();
                // A true status only shows a short message. A false status shows the message in a
                // dialog, and the list reloads in both cases.
                if (bean3.isStatus()) {
                    ((BaseActivity) getActivity()).showText(bean3.getMsgX());
                } else {
                    showDialog.setMessage(bean3.getMsgX());
                    showDialog.show();
                }
                adapter.clearSelect();
                // Reloads from page 1 with FIRST so the approved items leave the list.
                mPage = 1;
                approveModel.getApprovalList(pageType, mPage, PAGE_SIZE, ApproveModel.FIRST);
                break;
            // Pending-count reply, given as a JSON string whose "data" field holds the number.
            // Unparseable input publishes 0.
            case 10:
                if (approvalViewModel == null) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject((String)object);
                    int count = jsonObject.getInt("data");
                    approvalViewModel.getApprovalNumberLiveData().postValue(count);
                } catch (JSONException e) {
                    MyLog.printStackTrace(e);
                    approvalViewModel.getApprovalNumberLiveData().postValue(0);
                }
                break;
        }
    }


    @Override
    public void onFailureBack(int requestTag) {
        LoadingDialogHelper.dismissDialog();
        // Any failed request hides the agree button. Only a successful reply can show it again,
        // and only for pageType 7.
        agreeView.setVisibility(View.GONE);
        switch (requestTag) {
            case ApproveModel.FIRST:
                // A failed first load drops the old rows, so the error view with the retry
                // listener replaces stale data.
                adapter.clearAll();
                refreshLayout.finishRefresh();
                if (adapter.getItemCount() == 0) {
                    statusView.showError(listener);
                }
                break;
            case ApproveModel.MORE:
                // A failed load-more only stops the spinner. mPage was not advanced, so the next
                // load-more asks for the same page.
                refreshLayout.finishLoadmore();
                break;
        }
    }

    @Override
    public void onNetStatus(boolean showEmpty, int errorCode) {
        // The offline view is shown only when the model asks for an empty-state display; otherwise
        // the current content stays.
        if (showEmpty) {
            statusView.showOffline(listener);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPage = 1;
        // Load-more is re-enabled because a previous last-page reply may have turned it off.
        refreshLayout.setLoadmoreFinished(false);
        approveModel.getApprovalList(pageType, mPage, PAGE_SIZE, ApproveModel.FIRST);
        recyclerViewScrollHelper.showBar();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // MORE appends. mPage already points at the next page after the last success.
        approveModel.getApprovalList(pageType, mPage, PAGE_SIZE, ApproveModel.MORE);
    }

    @Override
    public void onItemClick(int type, int position) {
        switch (type) {
            case 1:
                Record clickSelect = new Record();
                clickSelect.setEventId("s_home_ToDo_ToApproval_select");
                clickSelect.setEventName("\u9996\u9875_\u5f85\u529e\u4e8b\u9879_\u5f85\u5ba1\u6279_\u5ba1\u6279\u5355\u5217\u8868\u5355\u9009/\u591a\u9009\u4e8b\u4ef6");
                StatisticsUtils.count(clickSelect);
                ApproveListBean.DataBean.ListBean listBean = adapter.getOne(position);
                // Items whose IsNextCanChooseNode is 2 cannot be selected. The message shown
                // depends on bussType: 1 gives the application text, anything else the
                // reimbursement text.
                if (listBean.getIsNextCanChooseNode() == 2) {
                    String info = getResources().getString(R.string.reimbursement_not_compliant);
                    if (listBean.getBussType() == 1) {
                        info = getResources().getString(R.string.application_not_compliant);
                    }
                    if (getActivity() != null) {
                        ((BaseActivity) getActivity()).showText(info);
                    }
                    return;
                }
                adapter.selectChange(position);
                // This keeps the agree button enabled exactly while at least one item is selected.
                agreeView.setEnabled(adapter.getSelectList().size() > 0);
                break;
            case 2:
                Record clickItem = new Record();
                clickItem.setEventId("s_home_ToDo_ToApproval_list");
                clickItem.setEventName("\u9996\u9875_\u5f85\u529e\u4e8b\u9879_\u5f85\u5ba1\u6279_\u5ba1\u6279\u5355\u5217\u8868\u70b9\u51fb\u4e8b\u4ef6");
                StatisticsUtils.count(clickItem);
                // The page type is passed so the detail screen knows which list the item came
                // from.
                ApproveJumpUtils approveJump = new ApproveJumpUtils(getActivity());
                approveJump.setPageType(pageType);
                approveJump.clickItem(adapter.getOne(position));
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the agree button is handled. The tab views are registered in initOnClick but
            // match no case.
            case R.id.tv_approval_agree: {
                batchApprovalDialog.show();
            }
            break;
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The content is read before the switch, so the positive button sends whatever text the
        // dialog holds.
        String content = approvalReasonDialog.getContent();
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                approvalReasonDialog.dismiss();
                break;
            case DialogInterface.BUTTON_POSITIVE:
                batch(content);
                break;
        }
    }

    /**
     * Builds {"approveList":[{msg, id, bussId, nodeId, bussType}, ...]} from the adapter's current
     * selection, with the same msg for every item. An empty selection still sends an empty array.
     */
    private void batch(String content) {
        Record clickBat = new Record();
        clickBat.setEventId("s_home_ToDo_ToApproval_pass");
        clickBat.setEventName("\u9996\u9875_\u5f85\u529e\u4e8b\u9879_\u5f85\u5ba1\u6279_\u5ba1\u6279\u901a\u8fc7\u70b9\u51fb\u4e8b\u4ef6");
        StatisticsUtils.count(clickBat);
        //获取请求体中Json数组
        JSONArray jarr = new JSONArray();
        //获取请求体
        JSONObject jb = new JSONObject();
        List<ApproveListBean.DataBean.ListBean> selectList = adapter.getSelectList();
        if (selectList != null && selectList.size() > 0) {
            for (ApproveListBean.DataBean.ListBean listBean : selectList) {
                //设置同意传入参数
                JSONObject json = new JSONObject();
                try {
                    json.put("msg", content);
                    json.put("id", listBean.getId());
                    json.put("bussId", listBean.getBussId());
                    json.put("nodeId", listBean.getNodeId());
                    json.put("bussType", listBean.getBussType());
                    jarr.put(json);
                } catch (JSONException e) {
                    MyLog.printStackTrace(e);
                }
            }
        }
        ShowLoadUtils.showLoad((BaseActivity) getActivity());
        try {
            jb.put("approveList", jarr);
            approveModel.batchApprove(jb.toString());
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here, after the view is gone, stops later messages from reaching a
        // destroyed fragment.
        EventBusUtils.unRegister(this);
    }

    /**
     * Delivered on the main thread. The handler only sets canRefresh, so the reload waits until
     * this fragment is next resumed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logout(Message message) {
        switch (message.what) {
            case ConstantInt.CODE_UPDATE_LIST:
                canRefresh = true;
                break;
            case ConstantInt.CODE_UPDATE_LIST_WITH_SEARCH:
                // The search variant requests a reload only when arg1 is 1.
                if (message.arg1 == 1) {
                    //需要更新数据
                    canRefresh = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Set in initView only when the fragment has an activity; updateView checks it for null.
     */
    private RecyclerViewScrollHelper recyclerViewScrollHelper;

    @Override
    public void updateView() {
        super.updateView();
        if (recyclerViewScrollHelper != null) {
            // Replays the expand animation, so the title bar shows again when the host calls
            // updateView.
            recyclerViewScrollHelper.expandAnim();
        }
    }
}
