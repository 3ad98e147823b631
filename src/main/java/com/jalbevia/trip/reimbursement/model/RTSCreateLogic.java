/*
 * Builds the ordered row list for a reimbursement create form from a server DataBean. Each row
 * comes from the TemplateBeanCreate builder with a style code, a label and values. Besides
 * returning the rows, initList stores the image list in the RTSCreateManager singleton, and also
 * the cost list unless collect is set. The caller must therefore run it before anything reads
 * those lists from the manager. It may also write default budget year and centralized department
 * values back into the passed bean.
 */
package com.jalbevia.trip.reimbursement.model;

import android.text.TextUtils;

import app.quanotec.net.basemoudel.remote.utils.DateUtil;

import com.jalbevia.trip.reimbursement.bean.ComponentOptions;
import com.jalbevia.trip.reimbursement.bean.FromBody;
import com.jalbevia.trip.reimbursement.bean.RTSCreateBean;
import com.jalbevia.trip.reimbursement.bean.Template;
import com.jalbevia.trip.reimbursement.manager.RTSCreateManager;
import com.jalbevia.trip.reimbursement.viewutils.TemplateBeanCreate;

import java.util.ArrayList;
import java.util.Date;

public class RTSCreateLogic {
    /**
     * Shorthand for the two-argument form with collect false, so the manager's cost list is
     * replaced as well.
     */
    public ArrayList<Template> initList(RTSCreateBean.DataBean gson) {
        return initList(gson,false);
    }

    public ArrayList<Template> initList(RTSCreateBean.DataBean gson, boolean collect) {
        // Manager state is set before any row is built; with collect true the manager keeps
        // whatever cost list it already held.
        RTSCreateManager.getInstance().setPicBeans(gson.getImgUrlList());
        if (!collect)
            RTSCreateManager.getInstance().setCostBillList(gson.getCostInfoList());

        ArrayList<Template> list = new ArrayList<>();

        list.add(new TemplateBeanCreate()
                .setStyle(4).setLabel("公司名称").setValue(gson.getCompanyName()).bulid());

        list.add(new TemplateBeanCreate()
                .setStyle(4).setLabel("部门名称").setValue(gson.getCostCenterName()).bulid());

        list.add(new TemplateBeanCreate()
                .setStyle(4).setLabel("经办人").setValue(gson.getOperatorName()).bulid());

        list.add(new TemplateBeanCreate()
                .setStyle(4).setLabel("费用大类").setValue(gson.getFirstCostTypeName()).bulid());

        // The attachment count is turned into text by string concatenation, so a count of 3 gives
        // both value and valueData "3".
        list.add(new TemplateBeanCreate()
                .setStyle(4).setLabel("附件总数").setComponentId(9996).setPlaceholder("附件张数").setValue("" + gson.getEnclosureCount()).setValueData("" + gson.getEnclosureCount()).bulid());

        // Fixed two-option list: option value "0" sits at index 0 and "1" at index 1, so an index
        // and its option value match.
        ArrayList<ComponentOptions> isVat = new ArrayList<>();
        ComponentOptions isVat1 = new ComponentOptions();
        isVat1.setLabel("非农维费");
        isVat1.setValue("0");
        isVat.add(isVat1);
        ComponentOptions isVat2 = new ComponentOptions();
        isVat2.setLabel("农维费");
        isVat2.setValue("1");
        isVat.add(isVat2);
        // getIsVat is used directly as a list index, so only 0 or 1 pick an option; the chosen
        // label is shown and its option value is kept as valueData.
        list.add(new TemplateBeanCreate()
                .setStyle(1).setLabel("是否为农维费").setComponentOptions(isVat).setValueData(isVat.get(gson.getIsVat()).getValue()).setValue(isVat.get(gson.getIsVat()).getLabel()).setComponentId(9997).setPlaceholder("请选择").bulid());



        list.add(new TemplateBeanCreate()
                .setStyle(24).setLabel("费用记录").setComponentId(9999).bulid());
        list.add(new TemplateBeanCreate()
                .setStyle(21).setLabel("附件").setComponentId(10000).setMaxlen(gson.getImgUpperLimit()).bulid());

        list.add(new TemplateBeanCreate()
                .setStyle(22).setLabel("报销事由").setMaxlen(gson.getReasonUpperLimit()).setContent(gson.getReason()).bulid());


        // The first pay level is the default, so the pay level list must hold at least one entry;
        // a non-empty emergency level description in the bean overrides both the label and the
        // value.
        String payDesc = gson.getPayLevelList().get(0).getLabel();
        String payDescValue = gson.getPayLevelList().get(0).getValue();
        if (!TextUtils.isEmpty(gson.getEmergencyLevelDesc())) {
            payDesc = gson.getEmergencyLevelDesc();
            payDescValue = gson.getEmergencyLevel();
        }

        list.add(new TemplateBeanCreate().setStyle(25).setLabel("付款紧急程度").setComponentOptions(gson.getPayLevelList()).setValue(payDesc).setValueData(payDescValue).setComponentId(9997)
                .bulid());

        // Stays null when the payment date is zero or negative, leaving the date row empty so its
        // placeholder applies; a positive millisecond timestamp is formatted with the Chinese date
        // pattern.
        String stringData = null;
        long paymentDate = gson.getPaymentDate();
        if (paymentDate > 0) {
            stringData = DateUtil.DATE_FORMAT_DATE_CN.format(new Date(paymentDate));
        }

        list.add(new TemplateBeanCreate().setStyle(1).setLabel("付款申请日期").setComponentId(110008).setPlaceholder("请选择付款申请日期")
                .setValueData(stringData).setValue(stringData).setFromBody(new FromBody())
                .bulid());

        // Three cases: a non-empty year list gives a pickable style 1 row, defaulting to the first
        // option's label when no year is set; no list but a set year gives a read-only style 4
        // row; with neither, no row is added.
        if ((gson.getBudgetYearList() != null && gson.getBudgetYearList().size() > 0) || !TextUtils.isEmpty(gson.getBudgetYear())) {
            if (gson.getBudgetYearList() != null && gson.getBudgetYearList().size() > 0) {
                if (TextUtils.isEmpty(gson.getBudgetYear())) {
                    gson.setBudgetYear(gson.getBudgetYearList().get(0).getLabel());
                }
                list.add(new TemplateBeanCreate().setComponentId(500013).setStyle(1).setLabel("预算年度").setValue(gson.getBudgetYear()).setComponentOptions(gson.getBudgetYearList()).bulid());
            }else {
                if(!TextUtils.isEmpty(gson.getBudgetYear())){
                    list.add(new TemplateBeanCreate().setComponentId(500013).setStyle(4).setLabel("预算年度").setValue(gson.getBudgetYear()).bulid());
                }
            }
        }

        // The department picker appears only when options exist; an empty department is filled
        // from the first option's label and written back into the bean.
        if (gson.getCentralizedDepartmentList() != null && gson.getCentralizedDepartmentList().size() >0) {
            if (TextUtils.isEmpty(gson.getCentralizedDepartment())) {
                gson.setCentralizedDepartment(gson.getCentralizedDepartmentList().get(0).getLabel());
            }
            list.add(new TemplateBeanCreate().setComponentId(500014).setStyle(1).setLabel("归口管理部门").setValue(gson.getCentralizedDepartment()).setComponentOptions(gson.getCentralizedDepartmentList()).bulid());
        }

        // Both totals are read-only style 4 rows with show type 7, carrying the bean's amount
        // strings as their values.
        list.add(new TemplateBeanCreate().setComponentId(9995).setStyle(4).setLabel("报销总金额").setShowType(7).setValue(gson.getReimbAmount()).setValue(gson.getReimbAmount()).setValueData(gson.getReimbAmount()).bulid());
        list.add(new TemplateBeanCreate().setComponentId(100013).setStyle(4).setShowType(7).setLabel("支付总金额").setValueData(gson.getPaymentAmount()).setValue(gson.getPaymentAmount()).bulid());




        return list;
    }
}
