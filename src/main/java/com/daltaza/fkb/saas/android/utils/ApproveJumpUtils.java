/*
 * Sends a tap on an approval-list item to the matching detail or approval screen, chosen by the
 * item's getBussType code. Most handlers first check getApproveOrBeapproveFlag. A value of 1 opens
 * an approval screen with an approveType derived from status, where 2 gives 1 and anything else
 * gives 2; other values open a viewing screen. Navigation goes through JumpActivityUtils, except
 * for type 8, which builds its own Intent. The activity is fixed at construction, and pageType
 * should be set through setPageType before clicks, since it defaults to 0.
 */
package com.daltaza.fkb.saas.android.utils;

import android.app.Activity;
import android.content.Intent;

import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.activity.patrol.ClockInApprovalActivity;
import com.daltaza.fkb.saas.android.bean.ApproveListBean;
import com.daltaza.fkb.saas.android.bean.ReimburseListBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 审批页面的item点击跳转
 */
public class ApproveJumpUtils {

    /**
     * Forwarded only as the "type" extra for clock-in approvals; it stays 0 until setPageType is
     * called.
     */
    private int pageType;
    /**
     * Serves both as the Intent context and as the launcher for every screen, so it must still be
     * alive when clickItem runs.
     */
    private Activity activity;

    public ApproveJumpUtils(Activity activity) {
        this.activity = activity;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void clickItem(ApproveListBean.DataBean.ListBean listItemBean) {
        // Codes not listed here, such as 2, 4 or anything above 9, fall to default and do nothing.
        switch (listItemBean.getBussType()) {
            case 1:
                //申请单
                intoApplyDetail(listItemBean);
                break;
            case 3:
                //报销单
                intoReimbursementDetail(listItemBean);
                break;
            case 5:
                intoMobileDetail(listItemBean);
                break;
            case 6:
                //滴滴申请
                intoDidiApply(listItemBean);
                break;
            case 7:
                //滴滴报销
                intoDidiReim(listItemBean);
                break;
            case 9:
                //超标申请单
                intoExceedingApplyDetail(listItemBean);
                break;
            case 8:
                //打卡审批
                long id = listItemBean.getId();
                int status = listItemBean.getStatus();
                // The receiving screen reads the item id, status and pageType by these extra keys.
                Intent intent = new Intent(activity,
                        ClockInApprovalActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("status", status);
                intent.putExtra("type", pageType);
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void intoDidiApply(ApproveListBean.DataBean.ListBean listItemBean) {
        if (listItemBean.getApproveOrBeapproveFlag() == 1) {
            // Example: status 2 yields approveType 1, while status 3 yields 2.
            int approveType = listItemBean.getStatus() == 2 ? 1 : 2;
            JumpActivityUtils.jumDidiApplyApprove(activity, approveType, listItemBean.getBussId(), listItemBean.getId());
        } else {
            JumpActivityUtils.jumpDidiDetail(activity, listItemBean.getBussId());
        }
    }

    private void intoExceedingApplyDetail(ApproveListBean.DataBean.ListBean listItemBean) {
        if (listItemBean.getApproveOrBeapproveFlag() == 1) {
            int approveType = listItemBean.getStatus() == 2 ? 1 : 2;
            JumpActivityUtils.jumpApproveExceedingApplyDetail(activity, approveType, listItemBean.getBussId(), listItemBean.getId());
        } else {
            JumpActivityUtils.jumpExceedingDetail(activity, listItemBean.getBussId());
        }
    }

    private void intoDidiReim(ApproveListBean.DataBean.ListBean listItemBean) {
        if (listItemBean.getApproveOrBeapproveFlag() == 1) {
            int approveType = listItemBean.getStatus() == 2 ? 1 : 2;
            JumpActivityUtils.jumpApproveDidiReimburseDetail(activity, approveType, listItemBean.getBussId(), listItemBean.getId());
        } else {
            JumpActivityUtils.jumpDidiReimbursementDetail(activity, listItemBean.getBussId());
        }
    }

    private void intoMobileDetail(ApproveListBean.DataBean.ListBean listItemBean) {
        // Defaults to 0 so that navigation still happens when bussJson is not valid JSON or has no
        // id. In that case the error is only logged.
        long id = 0;
        try {
            JSONObject jsonObject = new JSONObject(listItemBean.getBussJson());
            id = jsonObject.getLong("id");
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        if (listItemBean.getApproveOrBeapproveFlag() == 1) {
            int approveType = listItemBean.getStatus() == 2 ? 1 : 2;
            JumpActivityUtils.jumpRTSDetail(activity, listItemBean.getBussId(),
                    listItemBean.getId(), approveType, id);
        } else
            JumpActivityUtils.jumpRTSDetail(activity, listItemBean.getBussId(), listItemBean.getId(), 3, id);
    }

    private void intoReimbursementDetail(ApproveListBean.DataBean.ListBean listItemBean) {
        final String bussJson = listItemBean.getBussJson();
        //bussJson为空时不跳转
        if (bussJson == null) {
            return;
        }
        ReimburseListBean.DataBean.ResultBean resultBean = JsonUtils.jsonToObject(bussJson, ReimburseListBean.DataBean.ResultBean.class);
        // A supplySubmitType of 0 marks an ordinary reimbursement; any other value routes to the
        // supplement screens.
        int isSupplement = resultBean.getSupplySubmitType();
        if (listItemBean.getApproveOrBeapproveFlag() == 1) {
            int approveType = listItemBean.getStatus() == 2 ? 1 : 2;
            if (isSupplement == 0) {
                JumpActivityUtils.jumpApproveReimburseDetail(activity, approveType, listItemBean.getBussId(), listItemBean.getId());
            } else {
                // The supplement approval screen receives the whole list item serialised to JSON
                // instead of its ids.
                JumpActivityUtils.jumpSupplementApproveReimburseDetail(activity, JsonUtils.objectToJson(listItemBean), approveType);
            }
        } else {
            if (isSupplement == 0) {
                // The mode 3 and the string "4" are passed through unchanged for the detail screen
                // to interpret.
                JumpActivityUtils.jumpReimburseDetail(activity, listItemBean.getBussId(), 3, "4");
            } else {
                //补充信息单据进入
                JumpActivityUtils.jumpSupplementDetailActivity(activity, listItemBean.getBussId(), resultBean.getSupplySubmitType());
            }
        }
    }

    private void intoApplyDetail(ApproveListBean.DataBean.ListBean listItemBean) {
        if (listItemBean.getApproveOrBeapproveFlag() == 1) {
            // Approvers get the whole item as JSON, while viewers receive only its bussId.
            String listItemBeanStr = JsonUtils.objectToJson(listItemBean);
            int approveType = listItemBean.getStatus() == 2 ? 1 : 2;
            JumpActivityUtils.jumpApproveApplyDetail(activity, listItemBeanStr, approveType);
        } else {
            String bussId = listItemBean.getBussId();
            // The update flag only changes the last argument from "4" to "41".
            if (listItemBean.isUpdateFlag()) {
                JumpActivityUtils.jumpApplyDetail(activity, bussId, 3, "41");
            } else {
                JumpActivityUtils.jumpApplyDetail(activity, bussId, 3, "4");
            }
        }
    }
}
