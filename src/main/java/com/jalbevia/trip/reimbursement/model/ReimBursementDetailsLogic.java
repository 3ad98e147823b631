/*
 * Builds the read-only row list for viewing an existing reimbursement, showing the create form's
 * fields mostly as style 4 display rows with no pickers and no manager state. Every row except the
 * approval history comes from the TemplateBeanCreate builder; the approval row is a plain
 * Template. Optional rows are added only when their source data is present, so the list length
 * varies from bean to bean.
 */
package com.jalbevia.trip.reimbursement.model;

import android.text.TextUtils;

import app.quanotec.net.basemoudel.remote.utils.DateUtil;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;

import com.jalbevia.trip.reimbursement.bean.ReimbursementDetailsBean;
import com.jalbevia.trip.reimbursement.bean.Template;
import com.jalbevia.trip.reimbursement.viewutils.TemplateBeanCreate;

import java.util.ArrayList;
import java.util.Date;

public class ReimBursementDetailsLogic {

    public ArrayList<Template> initList(ReimbursementDetailsBean.DataBean dataBeanGSON) {
        ArrayList<Template> list = new ArrayList<>();
        // A null bean yields an empty list rather than throwing.
        if(dataBeanGSON == null){
            return  list;
        }
        list.add(new TemplateBeanCreate()
                .setStyle(4).setLabel("公司名称").setValue(dataBeanGSON.getCompanyName()).bulid());
        list.add(new TemplateBeanCreate()
                .setStyle(4).setLabel("部门名称").setValue(dataBeanGSON.getCostCenterName()).bulid());
        list.add(new TemplateBeanCreate()
                .setStyle(4).setLabel("经办人").setValue(dataBeanGSON.getOperatorName()).bulid());
        list.add(new TemplateBeanCreate()
                .setStyle(4).setLabel("费用大类").setComponentId(9999).setValue(dataBeanGSON.getFirstCostTypeName()).bulid());
        list.add(new TemplateBeanCreate()
                .setStyle(4).setLabel("附件总数").setValue(dataBeanGSON.getEnclosureCount()).bulid());
        // Only 0 maps to the first label; every other value shows the second.
        list.add(new TemplateBeanCreate()
                .setStyle(4).setLabel("是否为农维费").setValue(dataBeanGSON.getIsVat() == 0 ? "非农维费" : "农维费").bulid());
        list.add(new TemplateBeanCreate()
                .setStyle(101).setLabel("费用记录").setCostInfoBean(dataBeanGSON.getCostInfoList()).bulid());
        // The image list reaches the row as a JSON string in its content, and the row is skipped
        // when the list is null or empty.
        if(dataBeanGSON.getImgUrlList()!=null&&dataBeanGSON.getImgUrlList().size()>0){
            list.add(new TemplateBeanCreate()
                    .setStyle(20).setLabel("附件").setContent(JsonUtils.objectToJson(dataBeanGSON.getImgUrlList())).setComponentId(10000).bulid());
        }

        list.add(new TemplateBeanCreate()
                .setStyle(22).setLabel("报销事由").setContent(dataBeanGSON.getReason()).setValue(dataBeanGSON.getReason()).bulid());

        list.add(new TemplateBeanCreate()
                .setStyle(4).setLabel("付款紧急程度").setValue(dataBeanGSON.getEmergencyLevelDesc()).setComponentId(9997).bulid());
        // The payment timestamp is always formatted, turning milliseconds into a day string with
        // the Chinese date pattern.
        list.add(new TemplateBeanCreate()
                .setStyle(4).setLabel("付款申请日期").setValue(DateUtil.DATE_FORMAT_DATE_CN.format(new Date(dataBeanGSON.getPaymentDate()))).bulid());
        // Budget year and department rows appear only when the bean holds non-empty text, since
        // this view has no option lists to fall back on.
        if (!TextUtils.isEmpty(dataBeanGSON.getBudgetYear())) {
            list.add(new TemplateBeanCreate().setComponentId(500013).setStyle(4).setLabel("预算年度").setValue(dataBeanGSON.getBudgetYear()).bulid());
        }
        if (!TextUtils.isEmpty(dataBeanGSON.getCentralizedDepartment())) {
            list.add(new TemplateBeanCreate().setComponentId(500014).setStyle(4).setLabel("归口管理部门").setValue(dataBeanGSON.getCentralizedDepartment()).bulid());
        }
        list.add(new TemplateBeanCreate().setComponentId(9995).setStyle(4).setLabel("报销总金额").setShowType(7).setValue(dataBeanGSON.getReimbAmount()).bulid());
        list.add(new TemplateBeanCreate().setComponentId(100013).setStyle(4).setLabel("支付总金额").setShowType(7).setValue(dataBeanGSON.getPaymentAmount()).bulid());


        // System check results get their own style 104 row only when the list has entries.
        if(dataBeanGSON.getSystemCheckList() != null && dataBeanGSON.getSystemCheckList().size() != 0) {
            list.add(new TemplateBeanCreate().setStyle(104).setLabel("系统校验").setSystemCheckList( dataBeanGSON.getSystemCheckList()).bulid());
        }


        // Approval history is appended last, as a style 102 Template built without the builder,
        // and only when approvals exist.
        if(dataBeanGSON.getApprovalList() != null && dataBeanGSON.getApprovalList().size() > 0){
            Template template = new Template();
            template.setStyle(102);
            template.setNodeHisListBeans( dataBeanGSON.getApprovalList());
            list.add(template);
        }
        return list;
    }


}
