/*
 * Filters, merges and validates a configurable form that is held as a list of Template rows, each
 * keyed by a numeric component ID and carrying a FromBody with a display value and a data value.
 * templateMergeFormBody attaches FromBody entries to rows by matching component ID, records each
 * row's list index as the FromBody position and sets row styles. setTemplateFormBody creates a
 * missing FromBody so later updates have a target. The notify methods write chosen values into the
 * row at that position and refresh the adapter, and the setResult variants return a filled
 * FromBody to the calling screen under the Intent extra "data". checkTemplateMustWirte validates
 * the rows before submission. Several methods read or write shared state in the RTSCreateManager
 * singleton: bill items, share ID, cost center and fee type.
 */
package com.jalbevia.trip.reimbursement.viewutils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.activity.EditCostDetailsActivity;
import com.jalbevia.trip.reimbursement.adapter.core.BaseAdapter;
import com.jalbevia.trip.reimbursement.adapter.edit_bill.EditBillDetailsAdapter;
import com.jalbevia.trip.reimbursement.adapter.edit_cost_details.EditCostDetailsAdapter;
import com.jalbevia.trip.reimbursement.bean.BillItemData;
import com.jalbevia.trip.reimbursement.bean.ComponentOptions;
import com.jalbevia.trip.reimbursement.bean.FromBody;
import com.jalbevia.trip.reimbursement.bean.MainEntity;
import com.jalbevia.trip.reimbursement.bean.RTSCreateBean;
import com.jalbevia.trip.reimbursement.bean.Template;
import com.jalbevia.trip.reimbursement.dialog.HintMessageCancelDialog;
import com.jalbevia.trip.reimbursement.manager.RTSCreateManager;
import com.jalbevia.trip.reimbursement.utils.BigDecimalUtils;
import com.jalbevia.trip.reimbursement.utils.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 报销单可配置化一些集合条件的处理
 */
public class TemplateUtils {

    /**
     * 删除集合中没用的数据，如集合为null或集合中fromBody为null,或集合中没有显示的数据就删除
     * 移除集合中没有选择共享的数据
     */
    public static List<Template> removeUnshowData(List<Template> newDatas) {
        // The same list is changed in place and returned; null or empty input comes back
        // unchanged.
        if (newDatas != null && newDatas.size() != 0) {
            // Removing through the iterator lets rows be dropped during the walk without a
            // ConcurrentModificationException.
            Iterator<Template> iterator = newDatas.iterator();
            while (iterator.hasNext()) {
                Template next = iterator.next();
                //如果集合中存在移除项
                FromBody fromBody = next.getFromBody();
                // A row with no FromBody is always dropped; rows that have one are judged by
                // checkRemoveData.
                if (fromBody == null) {
                    iterator.remove();
                } else {
                    final boolean isRemove = checkRemoveData(fromBody);
                    if (isRemove) {
                        iterator.remove();
                    }
                }
            }
        }
        return newDatas;
    }

    /**
     * 检查是否移除
     *
     * @param fromBody 与后台数据相互身份的数据
     * @return true代表要移除
     */
    private static boolean checkRemoveData(FromBody fromBody) {
        // A component ID of 0 on the FromBody marks the row for removal, whatever its values are.
        if (fromBody.getComponentId() == 0) {//此数据为移除项
            return true;
        }
//        费用分摊那里没有选择分摊
        if (fromBody.getComponentId() == 100016) {
            // A 100016 row is dropped when either field is empty or equals "0". For example, value
            // "1" with valueData "0" is removed, while "1" in both fields is kept.
            // notifyItemChangedOpenShare writes exactly that "1" pair.
            if (TextUtils.isEmpty(fromBody.getValueData()) || TextUtils.isEmpty(fromBody.getValue()) || "0".equals(fromBody.getValueData()) || "0".equals(fromBody.getValue())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 合并template中所有有值的数据
     *
     * @param templates 驱程化集合
     * @return 返回有值的集合
     */
    public static List<Template> mergerEmptyData(List<Template> templates) {
        // Unlike removeUnshowData, this keeps only rows whose value and valueData are both
        // non-empty, whatever the component ID.
        if (templates == null || templates.size() == 0) {
            return templates;
        }
        Iterator<Template> iterator = templates.iterator();
        while (iterator.hasNext()) {
            Template temp = iterator.next();
            FromBody fromBody = temp.getFromBody();
            if (fromBody == null) {
                iterator.remove();
            } else {
                if (TextUtils.isEmpty(fromBody.getValue()) || TextUtils.isEmpty(fromBody.getValueData())) {
                    iterator.remove();
                }
            }
        }
        return templates;
    }

    /**
     * 如果驱程化数据FromBody初始化数据为null时，手动初始化FromBody,避免后面更新数据时找不到其它位置
     * 比如不使用直接使用 template.getFromBody().setValueData(fromBody.getValueData());
     *
     * @param template
     * @param position
     */

    public static void setTemplateFormBody(Template template, int position) {
        // A FromBody is built only when none exists, so an existing one keeps its own position.
        // The position recorded here is what notifyItemChanged(FromBody, ...) later uses as the
        // list index.
        if (template != null) {
            if (template.getFromBody() == null) {//创建一个
                FromBody fromBody = new FromBody();
                fromBody.setThirdPartyCod(template.getThirdPartyCode());
                fromBody.setComponentId(template.getComponentId());
                fromBody.setPosition(position);
                template.setFromBody(fromBody);
            }
        }
    }

    /**
     * 修改数据当删除费用分摊中的数据时，共享部门数据也跟着变化
     *
     * @param mlist
     * @param editCostDetailsAdapter
     */

    public static void notifyItemChanged(List<Template> mlist, BaseAdapter editCostDetailsAdapter) {
        // The list is left unchanged; any 100016 row makes the whole adapter redraw.
        if (mlist == null || mlist.size() <= 0 || editCostDetailsAdapter == null) {
            return;
        }
        //费用分摊样式
        Template costTemplate = getTemplate(mlist, 100016);
        if (costTemplate != null) {
            editCostDetailsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 修改数据，当打开费用分摊时，共享部门数据也跟着变化，分摊数据设置为1
     *
     * @param mlist
     * @param editCostDetailsAdapter
     */
    public static void notifyItemChangedOpenShare(List<Template> mlist, EditCostDetailsAdapter editCostDetailsAdapter) {
        if (mlist == null || mlist.size() <= 0 || editCostDetailsAdapter == null) {
            return;
        }
        //费用分摊样式
        Template costTemplate = getTemplate(mlist, 100016);
        // getTemplate returns the first 100016 row, and its FromBody must already exist before the
        // next lines write to it.
        if (costTemplate != null) {
            FromBody fromBody = costTemplate.getFromBody();
            // Writing "1" into both fields keeps the row past the share check in checkRemoveData.
            fromBody.setValueData("1");
            fromBody.setValue("1");
            //通知VIEW更新
            editCostDetailsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 修改数据,但界面没有改变刷新
     *
     * @param formBody
     * @param mlist
     * @param adapter
     */

    public static void notifyItemChanged(FromBody formBody, List<Template> mlist, BaseAdapter adapter) {
        if (formBody == null || mlist == null || mlist.size() <= 0 || adapter == null) {
            MyLog.e("the param of notifyItemChanged is error");
            return;
        }
        // The stored position is used directly as the list index. It must have been set by
        // setTemplateFormBody, templateMergeFormBody or costTypeFromBody, or the wrong row is
        // overwritten. A position past the end throws IndexOutOfBoundsException.
        int position = formBody.getPosition();
        Template template = mlist.get(position);
        if (template == null) {
            throw (new RuntimeException("This template is null"));
        }
        // The row's FromBody is replaced by the passed object, and then only that row is redrawn.
        template.setFromBody(formBody);
        adapter.notifyItemChanged(position);
    }

    /**
     * 根据费用类型更改数据其它数据，如费用名称，费用代码等
     *
     * @param mlist
     * @param code
     * @param name
     */
    public static void costTypeFromBody(List<Template> mlist, String code, String name) {
        if (mlist == null) {
            return;
        }
        // Every row is visited without stopping at the first match, so each 100001 and each 100011
        // row is updated.
        for (int i = 0; i < mlist.size(); i++) {
            Template template = mlist.get(i);
            int componentId = template.getComponentId();
            //费用名称
            if (componentId == 100001) {
                // Rows without a FromBody are skipped, so setTemplateFormBody must run first if
                // they are to receive the code and name.
                FromBody fromBody = template.getFromBody();
                if (fromBody != null) {
                    fromBody.setValue(name);
                    fromBody.setValueData(code);
                    fromBody.setThirdPartyCod(template.getThirdPartyCode());
                    fromBody.setComponentId(template.getComponentId());
                    // The position is reset to the current index so that later position-based
                    // updates reach this row.
                    fromBody.setPosition(i);
                    template.setFromBody(fromBody);
                }
            }
            //费用归属部门
            if (componentId == 100011) {
                FromBody fromBody = template.getFromBody();
                if (fromBody != null) {
                    // The department values come from the shared RTSCreateManager data, not from
                    // the code and name arguments. When that data is absent, the row is left as it
                    // was.
                    RTSCreateBean.DataBean data = RTSCreateManager.getInstance().getCreateBeanData();
                    if (data != null) {
                        String department = data.getCostCenterName();
                        fromBody.setValue(department);
                        String dptCode = data.getCostCenter();
                        fromBody.setValueData(dptCode);
                        template.setFromBody(fromBody);
                        MyLog.e(fromBody.toString());
                    }
                }
            }
        }
    }

    /**
     * 选择的数据是双值的数据的设置，如项目，费用类型
     *
     * @param view
     * @param template
     * @param mainEntity
     */
    public static void setResult1(Activity view, FromBody template, MainEntity mainEntity, String label, String value) {
        // All three setResult methods follow one pattern: fill the FromBody, put it on the
        // activity's own launching Intent under "data", set RESULT_OK and finish. Here the given
        // code goes into valueData and the label into value, and mainEntity is only null-checked.
        if (view == null || template == null || mainEntity == null) {
            MyLog.e("context == null || fromBody == null || temp == null");
            return;
        }
        Intent intent = view.getIntent();
        template.setValueData(value);//  -- 编码
        template.setValue(label);
        intent.putExtra("data", template);
        view.setResult(Activity.RESULT_OK, intent);
        view.finish();
    }

    /**
     * @param view
     * @param template
     * @param mainEntityList
     */
    public static void setResultMuitySelect(Activity view, FromBody template, List<MainEntity> mainEntityList, String label) {
        // An empty or null selection only logs, so the activity stays open and sets no result.
        if (view == null || template == null || mainEntityList == null || mainEntityList.size() <= 0) {
            MyLog.e("context == null || fromBody == null || temp == null");
            return;
        }
        Intent intent = view.getIntent();
        // The whole selected list is serialized to JSON as the data value, while the
        // caller-supplied label becomes the display text.
        template.setValueData(JsonUtils.objectToJson(mainEntityList));//  -编码
        template.setValue(label);//显示名称
        intent.putExtra("data", template);
        view.setResult(Activity.RESULT_OK, intent);
        view.finish();
    }

    /**
     * 设置数据
     *
     * @param view
     * @param template
     * @param bean
     */
    public static void setResult(Activity view, FromBody template, MainEntity bean) {
        if (view == null || template == null || bean == null) {
            MyLog.e("context == null || fromBody == null || temp == null");
            return;
        }
        Intent intent = view.getIntent();
        // A single choice stores the entity as JSON and its name as the display value.
        template.setValueData(JsonUtils.objectToJson(bean));
        template.setValue(bean.getName());
        intent.putExtra("data", template);
        view.setResult(Activity.RESULT_OK, intent);
        view.finish();
    }

    /**
     * 获得与驱程化结合的数据
     *
     * @param mlist
     * @return
     */
    public static List<FromBody> getFormList(List<Template> mlist) {
        // Null input yields null. Otherwise there is one entry per row in order, null FromBodies
        // included, so index i lines up with row i.
        List<FromBody> formList;
        if (mlist != null) {
            formList = new ArrayList<>();
            for (Template template : mlist) {
                formList.add(template.getFromBody());
            }
            return formList;
        }
        return null;
    }

    /**
     * 合并template数据与FromBody,根据驱程化要填制的单据字段来显示
     * @param mlist
     * @param templateList
     */
    public static void templateMergeFormBody(List<Template> mlist, List<FromBody> templateList) {
        // Runs only when both lists are non-null and the same size; otherwise nothing is merged or
        // styled.
        if (mlist != null && templateList != null && mlist.size() == templateList.size()) {
            for (int i = 0; i < mlist.size(); i++) {
                Template template = mlist.get(i);
                // Each row is compared with every FromBody, giving n×n passes. A row whose ID
                // matches none keeps the FromBody it already had.
                for (int j = 0; j < templateList.size(); j++) {
                    FromBody templateListFromBody = templateList.get(j);
                    //特殊处理申报金额，如后台为空就设为0
                    if (templateListFromBody != null && templateListFromBody.getComponentId() == 100002 && TextUtils.isEmpty(templateListFromBody.getValue())) {
                        templateListFromBody.setValue("0");
                        templateListFromBody.setValueData("0");
                    }
                    // A match stamps index i as the FromBody position and attaches it. If several
                    // FromBodies share the ID, the last one in the list wins.
                    if (templateListFromBody != null && template.getComponentId() == templateListFromBody.getComponentId()) {
                        templateListFromBody.setPosition(i);
                        template.setFromBody(templateListFromBody);
                    } else if (template.getComponentId() == 100005) {//备注
                        template.setStyle(201);//设置第一行样式
                    } else if (template.getComponentId() == 100002) {
//                       申报金额
                        if (template.getAutoFlag() == 0) {
//                            缺省数据可修改
                            template.setStyle(3);
                            // An autoFlag of 0 gives style 3 and show type 3, and an autoFlag of 1
                            // gives style 4 and leaves the show type alone. Any other autoFlag
                            // leaves the style unchanged.
                            template.setShowType(3);
                        } else if (template.getAutoFlag() == 1) {
//                            缺省数据不可修改
                            template.setStyle(4);
                        }

                    } else if (template.getComponentId() == 100006) {
//报销金额
                        if (template.getAutoFlag() == 0) {
                            //可以修改
                            template.setStyle(5);
                            // Same rule for 100006: autoFlag 0 gives style 5 with show type 7, and
                            // autoFlag 1 gives style 4.
                            template.setShowType(7);
                        } else if (template.getAutoFlag() == 1) {
//                            缺省数据不可修改
                            template.setStyle(4);
                        }
                    } else if (template.getComponentId() == 100017) {//事由设置样式为带*
                        template.setStyle(203);//设置第一行样式
                    } else if (template.getComponentId() == 100008) {//车牌号
                        template.setStyle(204);//车牌号样式
                    }
                }
            }
        }
    }

    /**
     * 设置发票抬头
     *
     * @param componentOptionsList
     * @param ordList
     */
    public static void setBillHead(List<Template> componentOptionsList, List<Template> ordList) {
        // ordList must contain a 110002 row, since its FromBody is read without a check.
        if (ordList == null || ordList.size() <= 0 || componentOptionsList == null || componentOptionsList.size() <= 0) {
            return;
        }
        Template tempTemplate = TemplateUtils.getTemplate(ordList, 110002);
        Template tempTemplate1 = componentOptionsList.get(0);
        // Both rows now hold the same FromBody object, so an edit through either row is seen by
        // the other.
        tempTemplate1.setFromBody(tempTemplate.getFromBody());
    }

    /**
     * 根据选中的选项更新对应位置的数据，并刷新该项
     *
     * @param componentOptions
     * @param mlist
     * @param adapter
     */

    public static void notifyItemChangedComponentOptions(ComponentOptions componentOptions, List<Template> mlist, EditBillDetailsAdapter adapter) {
        if (componentOptions == null || mlist == null || adapter == null) {
            return;
        }
        // The option's position is the list index, and the row there must already have a FromBody.
        int postiton = componentOptions.getPostiton();
        FromBody fromBody = mlist.get(postiton).getFromBody();
        fromBody.setValue(componentOptions.getLabel());
        fromBody.setValueData(componentOptions.getValue());
        // Only the changed row is redrawn.
        adapter.notifyItemChanged(postiton);
    }

    /**
     * 根据选中的选项更新对应位置的数据，并刷新全部数据
     *
     * @param componentOptions
     * @param mlist
     * @param adapter
     */

    public static void notifyItemChangedReate(ComponentOptions componentOptions, List<Template> mlist, EditBillDetailsAdapter adapter) {
        // There are no null checks here: componentOptions, mlist and the FromBody at the position
        // must all exist.
        String label = componentOptions.getLabel();
        String value = componentOptions.getValue();
        int postiton = componentOptions.getPostiton();

        String valueTemp = "0";
        if (label != null && label.length() > 0 && label.contains("%")) {
            valueTemp = label.substring(0, label.length() - 1);
        }
        MyLog.e("valueTemp==" + valueTemp);
        // The write is the same as in notifyItemChangedComponentOptions, but afterwards every row
        // is redrawn rather than one.
        Template template = mlist.get(postiton);
        FromBody fromBody = template.getFromBody();
        fromBody.setValue(label);
        fromBody.setValueData(value);
        template.setFromBody(fromBody);
        adapter.notifyDataSetChanged();
    }

    /**
     * 按组件 ID 获得Template
     *
     * @return
     */

    public static Template getTemplate(List<Template> mlist, int componentId) {
        // A linear search returns the first row with the ID, or null. mlist must be non-null
        // because the loop iterates it directly.
        Template template = null;
        for (Template temp : mlist) {
            if (temp.getComponentId() == componentId) {
                template = temp;
                break;
            }
        }
        return template;
    }

    /**
     * 根据选中的选项更新对应位置的数据，不刷新界面
     *
     * @param componentOptions
     * @param mlist
     * @param adapter
     */

    public static void notifyItemChangedType(ComponentOptions componentOptions, List<Template> mlist, EditBillDetailsAdapter adapter) {
        // The label and value are written into the row's FromBody, but no adapter refresh is
        // triggered, so the screen shows the change on its next redraw.
        Template template = mlist.get(componentOptions.getPostiton());
        FromBody fromBody = template.getFromBody();
        fromBody.setValue(componentOptions.getLabel());
        fromBody.setValueData(componentOptions.getValue());
    }

    /**
     * 核心区侧页面检查提交数据
     *
     * @param mlist
     * @param view
     * @return true代表检查不通过
     */
    public static boolean checkTemplateMustWirte(List<Template> mlist, Context view, Double shareAmout, Double costAmout) {
        // Returns true at the first failing check, after a toast or dialog, and false for an empty
        // list or one that passes. Rows are checked in list order, so the first failing row
        // decides the message.
        if (mlist == null || mlist.size() <= 0) {
            return false;
        }
        for (Template template : mlist) {
            // The required flag is read once here and used by the required-field checks below.
            boolean required = template.getRequired();//必填
            //费用明细特殊处理，一个和多个
            if (template.getComponentId() == 100004) {
                // The 100004 row is filled from the shared bill items as JSON in both fields,
                // whether or not it is required. An empty item list fails only when the row is
                // required.
                List<BillItemData> billItemData = RTSCreateManager.getInstance().getBillItemData();
                if (billItemData != null && billItemData.size() > 0) {
                    FromBody fromBody = template.getFromBody();
                    String billItemDataJson = JsonUtils.objectToJson(billItemData);
                    fromBody.setValueData(billItemDataJson);
                    fromBody.setValue(billItemDataJson);
                } else if (template.isRequired()) {//必填时不能为空
                    ToastUtils.show(template.getLabel() + "不能为空");
                    return true;
                }
            }
            //必填项检查
            if (required) {
                // For required rows the check depends on the ID, and 100016 is left out here
                // because it is checked further down.
                if (template.getComponentId() == 100002) {//申报金额
                    FromBody fromBody = template.getFromBody();
                    String value = fromBody.getValue();
                    if (TextUtils.isEmpty(value)) {
                        ToastUtils.show(template.getLabel() + "不能为空");
                        return true;
                    }
                } else if (template.getComponentId() == 110005) {//发票金额特殊处理
                    // The invoice amount is parsed from valueData, so non-numeric text throws
                    // NumberFormatException out of this method.
                    String templeteTemp = template.getFromBody().getValueData();
                    if (TextUtils.isEmpty(templeteTemp)) {
                        ToastUtils.show(template.getLabel() + "不能为空");
                        return true;
                    }
                    Double fkje = Double.parseDouble(templeteTemp);
                    // For example, 0 shows the zero message and -5 shows the negative message.
                    if (fkje == 0) {
                        ToastUtils.show("发票金额不能为0");
                        return true;
                    }
                    if (fkje < 0) {
                        ToastUtils.show("发票金额不能为负数");
                        return true;
                    }
                    // When the 110018 and 110017 rows exist and have values, the invoice amount
                    // must be at least each of them. For example, an invoice of 100 with a tax of
                    // 120 fails.
                    Template taxTemplate = getTemplate(mlist, 110018);//税额
                    Template huohTemplate2 = getTemplate(mlist, 110017);//不含税金额
                    if (taxTemplate != null) {
                        FromBody fromBody = taxTemplate.getFromBody();
                        String fromBodyVlue = fromBody.getValueData();
                        if (fromBodyVlue != null && fromBodyVlue.length() > 0) {
                            Double item = Double.parseDouble(fromBodyVlue);
                            if (fkje < item) {
                                ToastUtils.show("发票金额不能小于税额");
                                return true;
                            }
                        }
                    }
                    if (huohTemplate2 != null) {
                        FromBody fromBody = huohTemplate2.getFromBody();
                        String fromBodyVlue = fromBody.getValueData();
                        if (fromBodyVlue != null && fromBodyVlue.length() > 0) {
                            Double item = Double.parseDouble(fromBodyVlue);
                            if (fkje < item) {
                                ToastUtils.show("发票金额不能小于不含税金额");
                                return true;
                            }
                        }
                    }
                } else if (template.getComponentId() == 100008) {//车牌号必填要不就是必须要每条填写对
                    FromBody fromBody = template.getFromBody();
                    String value = fromBody.getValue();
                    String valueData = fromBody.getValueData();
                    // Multi-plate mode is on only when the other-properties object exists and its
                    // showDetails equals 1.
                    boolean moreLicensePlate = template.getOtherpropJsonObject() == null || template.getOtherpropJsonObject().getShowDetails() != 1 ? false : true;
                    if (moreLicensePlate) {//车牌号多行特殊处理
                        //费用报销数据
                        Template expenseAccountTemplate = getTemplate(mlist, 100006);
                        // A missing 100006 row fails the check without a toast.
                        if (expenseAccountTemplate == null) return true;
                        String expenseAmount = expenseAccountTemplate.getFromBody().getValueData();
                        if (TextUtils.isEmpty(expenseAmount) || BigDecimalUtils.isZero(Double.valueOf(expenseAmount))) {
                            ToastUtils.show(expenseAccountTemplate.getLabel() + "不能为0");
                            return true;
                        }

                        // Each plate amount must be non-zero, and their sum must equal the
                        // reimbursement amount exactly. For example, 30 + 70 against 100 passes,
                        // while 30 + 60 fails.
                        Double vhicleReceiveAmount = 0d;//录入数据总和
                        //录入车牌数据情况
                        List<MainEntity> itemEntityListTemp = JsonUtils.jsonToObjectList(valueData, MainEntity.class);
                        if (itemEntityListTemp == null || itemEntityListTemp.size() == 0) {
                            ToastUtils.show("车牌费用金额总和不等于报销金额");
                            return true;
                        }
                        for (MainEntity mainEntity : itemEntityListTemp) {
                            Double amout = mainEntity.getAmount();
                            if (BigDecimalUtils.isZero(amout)) {
                                ToastUtils.show("车牌费用金额不能为0");
                                return true;
                            } else {
                                vhicleReceiveAmount = vhicleReceiveAmount + amout;
                            }
                        }
                        // BigDecimalUtils.compare must return 0, so the two totals have to be
                        // equal.
                        if (BigDecimalUtils.compare(vhicleReceiveAmount, Double.valueOf(expenseAmount)) != 0) {
                            ToastUtils.show("车牌费用金额总和不等于报销金额");
                            return true;
                        }
                    } else {
                        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(valueData)) {
                            ToastUtils.show(template.getLabel() + "不能为空");
                            return true;
                        }
                    }
                } else if (template.getComponentId() == 100006) {//报销金额
                    FromBody fromBody = template.getFromBody();
                    String value = fromBody.getValue();
                    String valueData = fromBody.getValueData();
                    // Fails on empty fields or a zero valueData such as "0.00". Non-numeric
                    // valueData throws from Double.valueOf.
                    if (value == null || valueData == null || value.length() == 0 || valueData.length() == 0 || BigDecimalUtils.isZero(Double.valueOf(valueData))) {
                        ToastUtils.show(template.getLabel() + "不能为0");
                        return true;
                    }
                }else if(template.getComponentId() != 100016){//费用分摊在后面单独校验
                	FromBody fromBody = template.getFromBody();
                    String value = fromBody.getValue();
                    String valueData = fromBody.getValueData();
                    if (value == null || valueData == null || value.length() == 0 || valueData.length() == 0) {
                        ToastUtils.show(template.getLabel() + "不能为空");
                        return true;
                    }
                }
            }
            // This runs whether or not the row is required. It needs a non-empty share ID in
            // RTSCreateManager, and the two amounts are compared with Double.equals, so 100.0
            // against 100.0 passes while 100.0 against 99.99 opens the dialog. view must be an
            // EditCostDetailsActivity for the dialog call.
            if (template.getComponentId() == 100016) {//费用分摊
                String shareId = RTSCreateManager.getInstance().getShareId();
                if (TextUtils.isEmpty(shareId)) {
                    ToastUtils.show("分摊数据不能为空");
                    return true;
                } else {
                    String valueData = template.getFromBody().getValueData();
                    //分摊金额与费用金额需相等
                    if (!shareAmout.equals(costAmout)) {
                        ((EditCostDetailsActivity) view).showDialog(HintMessageCancelDialog.create(), view.getString(R.string.rts_dialog_message_cost_bill_apportion), 6);
                        return true;
                    }
                }
            }
            // The check code is validated only when it is non-empty, whatever the row's required
            // flag.
            if (template.getComponentId() == 110012) {//增值税发票校验码
                FromBody fromBody = template.getFromBody();
                if (fromBody.getValue() != null && fromBody.getValue().length() > 0) {
                    if (!StringUtil.isNumeric(fromBody.getValue())) {
                        ToastUtils.show("发票校验码输入有误");
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 更新费用明细数据
     *
     * @param mlist
     */
    public static void updateBillItem(List<Template> mlist, EditCostDetailsAdapter editCostDetailsAdapter) {
        // The 100004 row gets the current bill items as JSON in both fields. The adapter is only
        // null-checked, and no redraw happens here.
        if (mlist == null || editCostDetailsAdapter == null) {
            return;
        }
        //	费用明细(子单据信息列表)100004
        Template dataListTemplate = getTemplate(mlist, 100004);
        if (dataListTemplate != null) {
            FromBody fromBody = dataListTemplate.getFromBody();
            if (fromBody != null) {
                String billItemDataJson = JsonUtils.objectToJson(RTSCreateManager.getInstance().getBillItemData());
                fromBody.setValue(billItemDataJson);
                fromBody.setValueData(billItemDataJson);
            } else {
                MyLog.e("fromBody is null");
            }
        } else {
            MyLog.e("template is null");
        }

    }

    /**
     * 更新二级费用类型到RTSCreateManager
     *
     * @param mlist
     */
    public static void setFeeType(List<Template> mlist) {
        // The 100001 row's data and display values are copied into RTSCreateManager as the
        // second-level fee type code and name. mlist must be non-null, and the row must have a
        // FromBody.
        Template dataListTemplate = getTemplate(mlist, 100001);
        if (dataListTemplate != null) {
            FromBody fromBody = dataListTemplate.getFromBody();
            RTSCreateManager.getInstance().setScondFeeTypeCode(fromBody.getValueData());
            RTSCreateManager.getInstance().setScondFeeTypeName(fromBody.getValue());
        }

    }

}
