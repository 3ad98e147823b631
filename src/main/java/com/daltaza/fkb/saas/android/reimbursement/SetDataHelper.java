/*
 * Fills the numbered form components of a reimbursement detail model from server results: subsidy
 * amounts, the reason text, linked orders, cost-centre and profit-centre choices, and per-activity
 * fee amounts. Each method walks modelData's component list and picks components by a numeric
 * componentId. It mostly writes display text into data and the submitted payload into value.
 * Totals and lists derived along the way go into the AmountManager, ReimbursementManager and
 * ProfitCodeManager singletons, which is how other screens see them. The methods keep no state of
 * their own and can be called in any order, except that setDefaultERP runs setOrder itself when it
 * meets an order component.
 */
package com.daltaza.fkb.saas.android.reimbursement;

import android.content.Context;
import android.text.TextUtils;

import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.google.gson.Gson;
import com.daltaza.fkb.saas.android.bean.ActType;
import com.daltaza.fkb.saas.android.bean.ApplyCommonBean;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.OrderBean;
import com.daltaza.fkb.saas.android.bean.PayeeBean;
import com.daltaza.fkb.saas.android.bean.ReimBankListBean;
import com.daltaza.fkb.saas.android.bean.ReimbursementListBean;
import com.daltaza.fkb.saas.android.bean.SubsidyResultBean;
import com.daltaza.fkb.saas.android.manager.AmountManager;
import com.daltaza.fkb.saas.android.manager.ProfitCodeManager;
import com.daltaza.fkb.saas.android.manager.ReimbursementManager;
import com.daltaza.fkb.saas.android.manager.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance fields, so one instance can be shared across calls; every effect lands on the
 * passed beans or the manager singletons.
 */
public class SetDataHelper {

    public static final String TAG = "SetDataHelper";

    /**
     * 配置补助标准
     *
     * @param result
     * @param modelData
     */
    void setSingle(SubsidyResultBean result, ApplyDetailBean.DataBean modelData) {
        // A null or empty component list is logged and the method returns, so the subsidy already
        // held by AmountManager stays unchanged.
        List<ApplyDetailBean.DataBean.DtComponentListBean> dtComponentList = modelData.getDtComponentList();
        if (dtComponentList == null || dtComponentList.size() <= 0) {
            MyLog.e(TAG, "dtComponentList is null!");
            return;
        }
        for (ApplyDetailBean.DataBean.DtComponentListBean dtComponentBean : dtComponentList) {
            // Only the first component with id 11009 is filled; the break after the try block ends
            // the outer loop.
            if (dtComponentBean.getComponentId() == 11009) {
                String value = dtComponentBean.getValue();
                // Starting from the parsed existing value keeps any keys already stored there that
                // the switch below does not rewrite; an empty value starts from an empty object.
                JSONObject json = new JSONObject();
                double amount = 0;
                try {
                    if (!TextUtils.isEmpty(value)) {
                        json = new JSONObject(value);
                    }
                    // A null property list counts as empty, giving a subsidy of 0 and a value
                    // equal to the parsed old JSON.
                    List<ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean> otherpropJsonObject = dtComponentBean.getOtherpropJsonObject();
                    if (otherpropJsonObject == null) {
                        otherpropJsonObject = new ArrayList<>();
                    }
                    for (ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean propertyBean : otherpropJsonObject) {
                        String bizAlias = propertyBean.getBizAlias();
                        // The three known aliases take their amount from result and write it both
                        // to the property and to json; the "arrive" alias is filled from the
                        // miscellaneous fee. Example: foodFee "30", arrive "10", economizeFee "5"
                        // and one other property holding "2" give amount 47.0 and a json with
                        // three keys.
                        switch (bizAlias) {
                            case "foodFee":
                                String foodFee = result.getFoodFee();
                                propertyBean.setValue(foodFee);
                                // Double.valueOf throws NumberFormatException for a null or
                                // non-numeric fee string, and the JSONException handler below does
                                // not catch that.
                                amount += Double.valueOf(foodFee);
                                json.put(propertyBean.getBizAlias(), foodFee);
                                break;
                            case "arrive":
                                String miscellaneousFee = result.getMiscellaneousFee();
                                json.put(propertyBean.getBizAlias(), miscellaneousFee);
                                amount += Double.valueOf(miscellaneousFee);
                                propertyBean.setValue(miscellaneousFee);
                                break;
                            case "economizeFee":
                                String economizeFee = result.getEconomizeFee();
                                json.put(propertyBean.getBizAlias(), economizeFee);
                                amount += Double.valueOf(economizeFee);
                                propertyBean.setValue(economizeFee);
                                break;
                            default:
                                // Other properties keep their own value. They count toward the
                                // total only when non-empty and are not copied into json.
                                if (!TextUtils.isEmpty(propertyBean.getValue())) {
                                    amount += Double.valueOf(propertyBean.getValue());
                                }
                                break;
                        }
                    }
                    // data and value receive the same JSON text for this component.
                    dtComponentBean.setData(json.toString());
                    dtComponentBean.setValue(json.toString());
                    // The summed subsidy is handed to AmountManager only after every property has
                    // been processed.
                    AmountManager.getInstance().setSubsidy(amount);
                } catch (JSONException e) {
                    MyLog.printStackTrace(e);
                }
                break;
            }
        }
    }

    /**
     * 添加报销事由
     *
     * @param reason
     * @param modelData 对应报销类型的实体
     */
    void addReimburseReason(String reason, ApplyDetailBean.DataBean modelData) {
        if (modelData == null) {
            MyLog.e(TAG, "modelData is null");
            return;
        }

        if (TextUtils.isEmpty(reason)) {
            MyLog.e("报销事由内容为空");
            return;
        }

        // Every component with id 11021 gets the reason, because the loop has no break.
        for (ApplyDetailBean.DataBean.DtComponentListBean dtComponentBean : modelData.getDtComponentList()) {
            if (dtComponentBean.getComponentId() == 11021) {
                int maxlen = dtComponentBean.getMaxlen();
                // A maxlen below 1 returns from the whole method, so 11021 components later in the
                // list are left unfilled.
                if (maxlen < 1) {
                    return;
                }
                String text = reason;
                // Truncation counts UTF-16 chars. With maxlen 5, the reason "abcdefgh" is stored
                // as "abcde".
                if (maxlen < reason.length()) {
                    text = reason.substring(0, maxlen);
                }
                dtComponentBean.setData(text);
                dtComponentBean.setValue(text);
            }
        }
    }

    /**
     * set detail payee
     *
     * @param context
     * @param value
     */
    public void setDetailPayee(Context context, String value) {
        if (context == null) {
            MyLog.e(TAG, "context not null!");
            return;
        }
        if (TextUtils.isEmpty(value)) {
            MyLog.e(TAG, "value not null!");
            return;
        }

        UserManager userManager = UserManager.getInstance(context);
        ArrayList<PayeeBean> payeeBeans = new ArrayList<>();
        JSONArray jsonArray = null;
        try {
            // value must be a JSON array of payee objects. getString also returns numbers in text
            // form, so amount may be sent as a number or as a string.
            jsonArray = new JSONArray(value);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                PayeeBean payeeBean = new PayeeBean();
                // A missing userName, userId or amount makes getString throw, which aborts the
                // whole parse.
                payeeBean.setUserName(object.getString("userName"));
                payeeBean.setUserId(object.getString("userId"));
                payeeBean.setAmount(Double.valueOf(object.getString("amount")));
                // A payee without userType defaults to type "1".
                payeeBean.setUserType(object.has("userType") ? object.getString("userType") : "1");
                // Bank details are attached only when pay-type verification is in force and the
                // entry has a bankId. In that case bankName, cardNo and bankType must also be
                // present.
                if (!userManager.isPayTypeNotVerification() && object.has("bankId")) {
                    String bankId = object.getString("bankId");
                    ReimBankListBean reimBankListBean = new ReimBankListBean();
                    reimBankListBean.setBankName(object.getString("bankName"));
                    reimBankListBean.setBankId(bankId);
                    reimBankListBean.setCardNo(object.getString("cardNo"));
                    reimBankListBean.setBankType(object.getString("bankType"));
                    payeeBean.setSelectBank(reimBankListBean);
                }
                payeeBeans.add(payeeBean);
            }
            // The list reaches ReimbursementManager only after every entry has parsed, so a
            // failure leaves the previously stored payees in place.
            ReimbursementManager.getInstance().setPayeeBeans(payeeBeans);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
    }

    /**
     * 设置活动
     *
     * @param allActTypes
     * @param data
     * @param type
     * @return
     * @throws JSONException
     */
    boolean setAct(List<ActType> allActTypes, String data, int type) throws JSONException {
        // The result is true only for type 11017 when its data carries an economizeFee key; every
        // other path returns false.
        boolean isEconomizeFee = false;
        ReimbursementManager reimbursementManager = ReimbursementManager.getInstance();
        JSONArray jsonArray;
        // Any type other than 11017 or 11018 changes nothing. Malformed data throws JSONException
        // to the caller.
        switch (type) {
            case 11017:
                if (TextUtils.isEmpty(data)) {
                    MyLog.e(TAG, "setAct->ReimburseType.MULTI_SUPPLEMENT,data is null!");
                    return isEconomizeFee;
                }
                // For 11017, data is an object whose optional arrays foodFee, publicFee,
                // economizeFee and otherFee hold entries of the form {id, amount}. Entries are
                // matched to an ActType when id equals its code.
                JSONObject jsonObject = new JSONObject(data);
                int length = allActTypes.size();
                // Every ActType scans every array, so the cost grows with types times entries.
                // Example: foodFee [{id:7, amount:12.5}] sets foodAmount 12.5f on the type with
                // code 7 and leaves other types unchanged.
                for (ActType bean : allActTypes) {
                    if (jsonObject.has("foodFee")) {
                        jsonArray = jsonObject.getJSONArray("foodFee");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            if (json.getInt("id") == bean.getCode()) {
                                // Amounts are narrowed from double to float on every activity
                                // setter.
                                bean.setFoodAmount((float) json.getDouble("amount"));
                            }
                        }
                    }

                    if (jsonObject.has("publicFee")) {
                        jsonArray = jsonObject.getJSONArray("publicFee");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            if (json.getInt("id") == bean.getCode()) {
                                bean.setPublicAmount((float) json.getDouble("amount"));
                            }
                        }
                    }

                    if (jsonObject.has("economizeFee")) {
                        jsonArray = jsonObject.getJSONArray("economizeFee");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            if (json.getInt("id") == bean.getCode()) {
                                bean.setEconomizeFee((float) json.getDouble("amount"));
                            }
                        }
                        // The flag is set whenever the key exists, even if the array is empty or
                        // no id matches.
                        isEconomizeFee = true;
                    }

                    if (jsonObject.has("otherFee")) {
                        jsonArray = jsonObject.getJSONArray("otherFee");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            if (json.getInt("id") == bean.getCode()) {
                                bean.setOtherAmount((float) json.getDouble("amount"));
                            }
                        }
                    }
                }
                break;
            case 11018:
                if (TextUtils.isEmpty(data)) {
                    MyLog.e(TAG, "setAct->ReimburseType.Advance_deduction,data is null!");
                    return isEconomizeFee;
                }
                // For 11018, data is a plain JSON array of {id, amount} deduction entries.
                jsonArray = new JSONArray(data);
                for (ActType actTypesBean : allActTypes) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // The validation flag becomes true as soon as there is at least one
                        // ActType and one entry, whether or not any id matches.
                        reimbursementManager.setValidateDeductFee(true);
                        JSONObject object = jsonArray.getJSONObject(i);
                        if (actTypesBean.getCode() == object.getInt("id")) {
                            reimbursementManager.setValidateDeductFee(true);
                            actTypesBean.setDeductionAmount((float) object.getDouble("amount"));
                        }
                    }
                }
                break;

        }

        return isEconomizeFee;
    }

    /**
     * 设置关联订单的信息
     *
     * @param data
     * @param modelData
     */
    public void setOrder(List<OrderBean.DataBean> data, ApplyDetailBean.DataBean modelData) {
        // Orders pass through ReimbursementManager.filterOrder first; a null result clears the
        // order component instead of filling it.
        List<OrderBean.DataBean> handleOrder = ReimbursementManager.getInstance().filterOrder(data);
        for (ApplyDetailBean.DataBean.DtComponentListBean dtComponentBean : modelData.getDtComponentList()) {
            // When the filtered list is null, every 11006 component is cleared and the advance is
            // reset to 0. Otherwise only the first one is filled before the break.
            if (dtComponentBean.getComponentId() == 11006) {
                double amount = 0;
                if (handleOrder == null) {
                    dtComponentBean.setData(null);
                    dtComponentBean.setValue(null);
                    AmountManager.getInstance().setAdvance(amount);
                    continue;
                }
                // data keeps the full Gson serialization of the filtered orders, while value gets
                // only a total and the record ids.
                dtComponentBean.setData(new Gson().toJson(handleOrder));
                JSONObject json = new JSONObject();
                JSONArray jsonArray = new JSONArray();
                for (OrderBean.DataBean bean : handleOrder) {
                    // Amounts are parsed from strings. Example: orders "100.5" and "20" give
                    // platformTotalAmount 120.5 and an orderNoList holding their two record ids.
                    amount += Double.valueOf(bean.getAmount());
                    jsonArray.put(bean.getRecordId());
                }
                try {
                    json.put("platformTotalAmount", amount);
                    json.put("orderNoList", jsonArray);
                } catch (JSONException e) {
                    MyLog.printStackTrace(e);
                }
                // The advance total goes to AmountManager even if building the JSON failed and was
                // only logged.
                AmountManager.getInstance().setAdvance(amount);
                dtComponentBean.setValue(json.toString());
                break;
            }
        }
    }

    /**
     * （erp）根据费用类型的改变，影响费用内容的变化
     *
     * @param modelData  对应报销类型的实体
     * @param costBean
     */
    public void expenseTypeUpdateCostType(ApplyDetailBean.DataBean modelData, ApplyCommonBean.DataBean.ListBean costBean) {
        if (modelData == null) {
            MyLog.e(TAG, "modelData is null");
            return;
        }

        if (costBean == null) {
            MyLog.e(TAG, "listBean is null");
            return;
        }

        String costCentreCode = costBean.getCostCentreCode();
        String costCentreName = costBean.getCostCentreName();
        // Without both a cost-centre code and a name, the 11002 component is unmarked as
        // fee-and-cost type, and only its editability flag is touched.
        if (TextUtils.isEmpty(costCentreCode) || TextUtils.isEmpty(costCentreName)) {
            for (ApplyDetailBean.DataBean.DtComponentListBean dtComponentBean : modelData.getDtComponentList()) {
                if (dtComponentBean.getComponentId() == 11002) {
                    dtComponentBean.setFeeAndcostType(false);
                    // The substring check avoids parsing values that carry no canEdit key. When
                    // the key is present, it is set to 1 and the rest of the JSON is kept.
                    if (dtComponentBean.getValue() != null && dtComponentBean.getValue().contains("canEdit")) {
                        try {
                            JSONObject object = new JSONObject(dtComponentBean.getValue());
                            object.put("canEdit", 1);
                            dtComponentBean.setValue(object.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
            }
            return;
        }
        for (ApplyDetailBean.DataBean.DtComponentListBean dtComponentBean : modelData.getDtComponentList()) {
            if (dtComponentBean.getComponentId() == 11002) {
                // One JSON object is reused. data ends as {"value":name,"costTypeAddInfo":""},
                // then value becomes {"value":code,"costTypeAddInfo":"","canEdit":2}.
                JSONObject json = new JSONObject();
                try {
                    json.put("value", costCentreName);
                    json.put("costTypeAddInfo", "");
                    dtComponentBean.setData(json.toString());
                    json.put("value", costCentreCode);
                    json.put("costTypeAddInfo", "");
                    json.put("canEdit", 2);
                    dtComponentBean.setValue(json.toString());
                    dtComponentBean.setFeeAndcostType(true);
                    // Returning here stops after the first 11002 component; a JSONException
                    // instead moves the loop on to the next one.
                    return;
                } catch (JSONException e) {
                    MyLog.printStackTrace(e);
                }
            }
        }

    }

    /**
     * Default Erp(行政属性)
     *
     * @param costCenterBean
     * @param reimMemoryAllBean
     * @param modelData
     */
    void setDefaultERP(ActType costCenterBean, ReimbursementListBean reimMemoryAllBean, ApplyDetailBean.DataBean modelData, List<OrderBean.DataBean> orderBeans) {
        // costCenterBean must be non-null whenever the list contains any of the ids it fills.
        // reimMemoryAllBean may be null, but when present its getData() must not be.
        if (modelData == null) {
            return;
        }
        // One pass fills every known id. Each component is tested against all ids, so duplicates
        // of an id are each filled.
        for (ApplyDetailBean.DataBean.DtComponentListBean dtComponentBean : modelData.getDtComponentList()) {
            if (dtComponentBean.getComponentId() == 11010) {
                dtComponentBean.setData(costCenterBean.getCostCenterName());
                dtComponentBean.setValue(costCenterBean.getCostCenter());
            }
            // The remembered fee type is copied only when memory data holds one; otherwise the
            // component keeps its current content.
            if (dtComponentBean.getComponentId() == 11013 && reimMemoryAllBean != null && reimMemoryAllBean.getData().getFeeMemoryType() != null) {
                ReimbursementListBean.DataBean.FeeMemoryTypeBean feeMemoryType = reimMemoryAllBean.getData().getFeeMemoryType();
                dtComponentBean.setData(feeMemoryType.getData());
                dtComponentBean.setValue(feeMemoryType.getValue());
            }
            if (dtComponentBean.getComponentId() == 11001) {
                dtComponentBean.setData(costCenterBean.getProfitCenterName());
                dtComponentBean.setValue(costCenterBean.getProfitCenter());
                // The profit-centre code is also stored in ProfitCodeManager so later steps can
                // read the current selection.
                ProfitCodeManager.getInstance().setCode(costCenterBean.getProfitCenter());
            }
            if (dtComponentBean.getComponentId() == 11002 && reimMemoryAllBean != null && reimMemoryAllBean.getData().getCostMemoryType() != null) {
                ReimbursementListBean.DataBean.CostMemoryTypeBean costMemoryType = reimMemoryAllBean.getData().getCostMemoryType();
                dtComponentBean.setData(costMemoryType.getData());
                dtComponentBean.setValue(costMemoryType.getValue());
            }
            if (dtComponentBean.getComponentId() == 11000) {
                // The numeric code is turned into text by string concatenation, and the user name
                // becomes the display text.
                dtComponentBean.setValue(costCenterBean.getCode() + "");
                dtComponentBean.setData(costCenterBean.getUserName());
                ArrayList<ActType> allActTypes = new ArrayList<>();
                allActTypes.add(costCenterBean);
                // The activity list in ReimbursementManager is replaced by a one-element list
                // holding only this cost-centre bean.
                ReimbursementManager.getInstance().setActTypes(allActTypes);
            }
            if (dtComponentBean.getComponentId() == 11006) {
                // setOrder rescans the whole component list itself, so this call fills the first
                // order component using orderBeans.
                setOrder(orderBeans, modelData);
            }
            if (dtComponentBean.getComponentId() == 11012) { //承担人code设置
                // Mirrors the 11000 component's name and code but leaves the manager's activity
                // list alone.
                dtComponentBean.setData(costCenterBean.getUserName());
                dtComponentBean.setValue(costCenterBean.getCode() + "");
            }
        }
    }

    /**
     * 统一安排为Y
     */
    public List<ApplyDetailBean.DataBean.DtComponentListBean> hasUnifiedArrange(List<ApplyDetailBean.DataBean.DtComponentListBean> dtComponentBeans) {
        // If several 11004 or 11005 components exist, the value of the last one in the list wins.
        String unifiedCar = "";
        String unifiedHome = "";
        for (ApplyDetailBean.DataBean.DtComponentListBean dtComponentBean : dtComponentBeans) {
            switch (dtComponentBean.getComponentId()) {
                case 11004:
                    unifiedCar = dtComponentBean.getValue();
                    break;
                case 11005:
                    unifiedHome = dtComponentBean.getValue();
                    break;
            }
        }

        boolean hasUnified = false;
        // The match is the exact, case-sensitive "Y"; a null or empty value counts as not
        // arranged.
        if ("Y".equals(unifiedCar) || "Y".equals(unifiedHome)) {
            hasUnified = true;
        }

        if (hasUnified) {
            for (ApplyDetailBean.DataBean.DtComponentListBean dtComponentBean : dtComponentBeans) {
                // In both the subsidy (11009) and multi-supplement (11017) components, the foodFee
                // label gains the prefix "在途". A label "X" becomes "在途X".
                if (dtComponentBean.getComponentId() == 11017 || dtComponentBean.getComponentId() == 11009) {
                    List<ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean> otherpropJsonObject = dtComponentBean.getOtherpropJsonObject();
                    if (otherpropJsonObject != null) {
                        for (ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean object : otherpropJsonObject) {
                            String bizAlias = object.getBizAlias();
                            if ("foodFee".equals(bizAlias)) {
                                // The prefix is added on every call, so calling twice on the same
                                // list stacks it.
                                object.setLabel(String.format("在途%s", object.getLabel()));
                            }
                        }
                    }
                }
            }
        }
        // The same list is returned, with its beans changed in place.
        return dtComponentBeans;
    }

}
