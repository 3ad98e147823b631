/*
 * Shows the details of one reimbursement claim and lets the user withdraw, edit, approve or refuse
 * it, depending on the launch type and the flags the server returns. Intent extras are read first
 * (id, type, batch_no), then views are wired, then the details request is posted. Every network
 * call goes through SimpleCallBack2 with a request id, and onSuccessBack branches on that id:
 * details fill the list and decide which buttons show, withdraw reopens the create screen, and
 * approve results either finish, open the next approval node or show a failure dialog. Agree and
 * refuse share one reason dialog, and mClickView remembers which button opened it.
 */
package com.jalbevia.trip.reimbursement.state.viewDetails;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.activity.ViewDetailsActivity;
import com.jalbevia.trip.reimbursement.adapter.viewdetails.ViewDetailsAdapter;
import com.jalbevia.trip.reimbursement.bean.RTSApproveResultBean;
import com.jalbevia.trip.reimbursement.bean.ReimbursementDetailsBean;
import com.jalbevia.trip.reimbursement.bean.Template;
import com.jalbevia.trip.reimbursement.common.BaseApi;
import com.jalbevia.trip.reimbursement.common.UrlAction;
import com.jalbevia.trip.reimbursement.dialog.ApprovalReasonDialog;
import com.jalbevia.trip.reimbursement.dialog.BaseDialogFragment;
import com.jalbevia.trip.reimbursement.dialog.HintMessageDialog;
import com.jalbevia.trip.reimbursement.helper.RTSHeadHelper;
import com.jalbevia.trip.reimbursement.model.ReimBursementDetailsLogic;
import com.jalbevia.trip.reimbursement.remote.SimpleCallBack2;
import com.jalbevia.trip.reimbursement.utils.EventBusUtils;
import com.jalbevia.trip.reimbursement.utils.JsonBuilder;
import com.jalbevia.trip.reimbursement.utils.StartActivityUtils;
import com.jalbevia.trip.reimbursement.viewutils.ActionBarUtils;
import com.jalbevia.trip.reimbursement.viewutils.RecyclerViewUtils;
import com.evtevia.ui.helper.LoadingDialogHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ViewReimBurseState extends BaseViewDetailsState implements DialogInterface.OnClickListener {
    /**
     * Request ids passed through .id(...) so onSuccessBack can tell the responses apart; approve
     * and refuse both use APPROVE, so their results are handled by one branch.
     */
    public static int GET_DETAILS = 1;
    public static int WITHDRW = 2;
    public static int APPROVE = 3;
    private int batchNo;
    /**
     *                       type = 1 详情页面（edit 编辑按钮， approve-layout 显示可以审批）<br></>
     *                       type = 3 显示（withdraw_tv 撤销按钮，edit 编辑按钮）
     */
    private int barShowType;
    /**
     * Also shown or hidden by setViewStatus once the details arrive.
     */
    private View editTv;
    View withdrawTv;
    ReimBursementDetailsLogic reimBursementDetailsLogic;
    ReimbursementDetailsBean.DataBean dataBean;
    private ApprovalReasonDialog approvalReasonDialog ;
    /**
     * Set by onClick(View) before the reason dialog opens, and read by the dialog's button handler
     * to choose between the agree and refuse endpoints.
     */
    private View mClickView ;


    public ViewReimBurseState(BaseActivity activity) {
        super(activity);
    }

    @Override
    public String getTitle() {
        return baseActivity.getResources().getString(R.string.rts_reimbursement_details);
    }

    @Override
    public void initView() {
        // Registering here lets logout receive the logout Message.
        EventBusUtils.register(this);
        adapter = new ViewDetailsAdapter(baseActivity);
        RecyclerViewUtils.create().initStatusLayout(baseActivity, adapter);
        ActionBarUtils.initActionBarTitle(baseActivity, getTitle());
        withdrawTv = baseActivity.findViewById(R.id.withdraw_tv);
        withdrawTv.setOnClickListener(this);
        editTv = baseActivity.findViewById(R.id.edit_tv);
        editTv.setOnClickListener(this);
        baseActivity.findViewById(R.id.refuse_tv).setOnClickListener(this);
        baseActivity.findViewById(R.id.agree_tv).setOnClickListener(this);
    }


    @Override
    public void initData() {
        reimBursementDetailsLogic = new ReimBursementDetailsLogic();
        approvalReasonDialog = new ApprovalReasonDialog(baseActivity) ;
        approvalReasonDialog.setOnClickListener(this);
        // The details request is sent last, after the logic object and the dialog exist, because
        // its response uses reimBursementDetailsLogic.
        getRomoteData();
    }

    @Override
    public void getIntentData() {
        Intent intent = baseActivity.getIntent();
        id = intent.getStringExtra("id");
        // Defaults are type 3, the withdraw/edit bar, and batch_no -1, which means no batch.
        barShowType = intent.getIntExtra("type", 3);
        batchNo = intent.getIntExtra("batch_no", -1);
    }

    @Override
    public void getRomoteData() {
        LoadingDialogHelper.showLoad(baseActivity);
        JsonBuilder builder=JsonBuilder.create()
                .put("id", id);
        // A negative batchNo, including the -1 default, leaves batchNo out of the request body, so
        // only the id is sent.
        if(batchNo>=0){
            builder.put("batchNo", batchNo) ;
        }
        String json=builder.build();
        OkHttpUtils.postString().headers(RTSHeadHelper.getInstance().getRequestHeard())
                .setClass(ReimbursementDetailsBean.class)
                .url(BaseApi.baseUrl + UrlAction.GET_REIMB_DETAIL)
                .id(GET_DETAILS)
                .content(json)
                .build().execute(new SimpleCallBack2(baseRemote, this));
    }

    @Override
    public void showView() {

    }

    @Override
    public void sumbitRomoteData() {

    }

    @Override
    public void onClick(View view) {
        // Withdraw sends the "orderNo" extra as bussId. On success the create screen opens and
        // this screen finishes.
        if (view.getId() == R.id.withdraw_tv) {//撤销
            LoadingDialogHelper.showLoad(baseActivity);
            String json=JsonBuilder.create()
                    .put("bussId", baseActivity.getIntent().getStringExtra("orderNo"))
                    .build();
            OkHttpUtils.postString()
                    .headers(RTSHeadHelper.getInstance().getRequestHeard())
                    .setClass(BaseBean.class)
                    .url(BaseApi.baseUrl + UrlAction.RTS_WITHDRAW_ACIONT)
                    .id(WITHDRW)
                    .content(json)
                    .build().execute(new SimpleCallBack2(baseRemote, this));
        } else if (view.getId() == R.id.edit_tv) {//编辑
            // Long.valueOf throws NumberFormatException if id is null or not a whole number. Mode
            // 2 is passed to the create screen, and this screen finishes so it is not left in the
            // back stack.
            StartActivityUtils.jumpCreateRST(baseActivity, Long.valueOf(id), 2);
            baseActivity.finish();
        }else{
            // Only the four registered views reach this handler, so the else branch here covers
            // agree and refuse.
            mClickView = view ;
            if(view.getId() == R.id.agree_tv ) {
                showApprovalDialog(R.string.rts_label_approval_agree, R.string.rts_label_approve);
            }else if(view.getId() == R.id.refuse_tv ){
                showApprovalDialog(R.string.rts_label_approval_required, R.string.rts_label_refuse);
            }
        }
    }

    @Override
    public void onSuccessBack(Object object, int id) {
        LoadingDialogHelper.dismissDialog();
        if (id == GET_DETAILS) {
            ReimbursementDetailsBean bean = (ReimbursementDetailsBean) object;
            dataBean = bean.getData();
            // Button visibility is set before the list is built, using the same dataBean.
            setViewStatus();
            ArrayList<Template> listData = reimBursementDetailsLogic.initList(dataBean);
            adapter.setList(listData);
        } else if (id == WITHDRW) {//撤回成功 ,返回到申请页面 ，刷新页面
            StartActivityUtils.jumpCreateReimbursement(baseActivity,0);
            baseActivity.finish();
        }else if(id == APPROVE ){
            RTSApproveResultBean rtsApproveResultBean = (RTSApproveResultBean) object ;
            if(rtsApproveResultBean.getData().isStatus()){
                ToastUtils.show(rtsApproveResultBean.getData().getMsgX());
                ((ViewDetailsActivity)baseActivity).upDateList();
                // If there is no result or no actor list, the approval has ended. Other screens
                // are told to refresh and this one closes. Otherwise the result is passed as JSON
                // to the next node's approval screen.
                if(rtsApproveResultBean.getData().getResult() == null || rtsApproveResultBean.getData().getResult().getActorList() == null ){ //审批结束，没有下个节点审批人了
                    EventBusUtils.upDateList();
                    baseActivity.finish();
                }else {
                    StartActivityUtils.jumpNodeApprove(baseActivity , JsonUtils.objectToJson(rtsApproveResultBean.getData().getResult()));
                }

            }else{
                //弹框右边显示失败，不要显示下一个审批人
                showDialog(HintMessageDialog.create(),rtsApproveResultBean.getData().getMsgX() , 0 );
            }
        }
    }


    /**
     * Used only for a failed approval result. Whichever dialog button is pressed, the handler
     * refreshes the activity list and closes the screen, and tag is only stored in the Bundle.
     */
    private void showDialog(final BaseDialogFragment dialog, String message, int tag) {
        dialog.setOnClickDialogListener(new BaseDialogFragment.OnClickDialogListener() {
            @Override
            public void onClickDialog(int tag, int index, Bundle bundle) {//显示条列表
                ((ViewDetailsActivity)baseActivity).upDateList();
                baseActivity.finish();
            }
        });
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        bundle.putInt("tag", tag);
        dialog.show(baseActivity, bundle, "");
    }


    /**
     * Type 1: when the claim is editable only the edit button shows, otherwise the approve layout
     * shows. Type 3: withdraw follows isCancel and edit follows isEdit. For any other type the
     * views keep their layout state.
     */
    private void setViewStatus() {
        if (barShowType == 1) {
            if (dataBean.isEdit()) {
                editTv.setVisibility(dataBean.isEdit() ? View.VISIBLE : View.GONE);
            } else {
                baseActivity.findViewById(R.id.approve_layout).setVisibility(View.VISIBLE);
            }
        } else if (barShowType == 3) {
            withdrawTv.setVisibility(dataBean.isCancel() ? View.VISIBLE : View.GONE);
            editTv.setVisibility(dataBean.isEdit() ? View.VISIBLE : View.GONE);
        }


    }

    @Override
    public void onFailureBack(int id, Object object) {
        // Only the loading dialog is dismissed, and no error is shown to the user.
        LoadingDialogHelper.dismissDialog();
    }

    /**
     * 审批对话框
     */
    private void showApprovalDialog(int titleId, int defaultStr) {
        approvalReasonDialog.setTitle(titleId);
        approvalReasonDialog.setDefaultContent(defaultStr);
        approvalReasonDialog.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The typed reason is read before the branch, but only the positive button uses it.
        String msg = approvalReasonDialog.getContent();
        if(which == DialogInterface.BUTTON_POSITIVE){//同意
            if(mClickView.getId() == R.id.agree_tv ){
                LoadingDialogHelper.showLoad(baseActivity);
                approveAgree(msg) ;
            }else if(mClickView.getId() == R.id.refuse_tv ){//拒绝
                LoadingDialogHelper.showLoad(baseActivity);
                approveRefuse(msg) ;
            }
        }else if(which == DialogInterface.BUTTON_NEGATIVE){
            approvalReasonDialog.dismiss();
        }
    }


    /**
     * 同意审批
     */
    private void approveAgree(String msg){
        // task_id defaults to 0 when the extra is missing. bussId comes from the same "orderNo"
        // extra that withdraw uses.
        String json=JsonBuilder.create()
                .put("bussId", baseActivity.getIntent().getStringExtra("orderNo"))
                .put("msg", msg)
                .put("id" , baseActivity.getIntent().getLongExtra("task_id" , 0))
                .build();
        OkHttpUtils.postString()
                .headers(RTSHeadHelper.getInstance().getRequestHeard())
                .setClass(RTSApproveResultBean.class)
                .url(BaseApi.baseUrl +UrlAction.RTS_AGREE_ACIONT)
                .id(APPROVE)
                .content(json)
                .build().execute(new SimpleCallBack2(baseRemote, this));
    }

    /**
     * 拒绝审批
     */
    private void approveRefuse(String msg){
        String json=JsonBuilder.create()
                .put("bussId", baseActivity.getIntent().getStringExtra("orderNo"))
                .put("msg", msg)
                .put("id" , baseActivity.getIntent().getLongExtra("task_id" , 0))
                .build();
        // Same body as approveAgree; only the endpoint differs.
        OkHttpUtils.postString()
                .headers(RTSHeadHelper.getInstance().getRequestHeard())
                .setClass(RTSApproveResultBean.class)
                .url(BaseApi.baseUrl + UrlAction.RTS_REFUSE_ACIONT)
                .id(APPROVE)
                .content(json)
                .build().execute(new SimpleCallBack2(baseRemote, this));

    }


    /**
     *接收退出消息
     * 退出登录  message = 64
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logout(Message message) {
        // Any other what value is ignored.
        if (message.what == 64) {
            baseActivity.finish();
        }
    }

}
