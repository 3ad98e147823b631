/*
 * Holds reimbursement state shared through one lazily created instance: the people being
 * reimbursed (actTypes), the self-added bills (bean), the payees and the filtered orders.
 * setActTypes and setActTypesFilt drop people who cannot be selected, then drop bills owned by
 * people no longer present. A person's total is their other, food, economize and public amounts
 * minus deduction, plus their bills. These totals feed isCanCommit, the payee amounts and the JSON
 * strings built for submission. clear drops the instance, so the next getInstance starts again
 * from default field values.
 */
package com.daltaza.fkb.saas.android.manager;

import android.text.TextUtils;

import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.google.gson.reflect.TypeToken;
import com.daltaza.fkb.saas.android.bean.ActType;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.CostListBean;
import com.daltaza.fkb.saas.android.bean.OrderBean;
import com.daltaza.fkb.saas.android.bean.PayeeBankListBean;
import com.daltaza.fkb.saas.android.bean.PayeeBean;
import com.daltaza.fkb.saas.android.bean.ReimBankListBean;
import com.daltaza.fkb.saas.android.comparator.OrderComparator;
import com.daltaza.fkb.saas.android.utils.DigitUtil;
import com.daltaza.fkb.saas.android.utils.ListUtils;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报销的人或者补贴人，数据都从这里走，只是贡献出来
 * 要处理的自行处理
 * 单例设计模式
 */
public class ReimbursementManager {
    private static ReimbursementManager manager;
    private List<ActType> actTypes = new ArrayList<>();
    private List<PayeeBean> payeeBeans;
    //报销里面已经有人选择了（这里是报销单的界面填写的数据）
    private List<CostListBean.DataBean.ResultBean> bean;
    private List<OrderBean.DataBean> paymentList;
    /**
     * Defaults to true, which makes getPayeeAllMount return without recomputing payee amounts
     * until it is set to false.
     */
    private boolean canSelectEmpty = true;

    public boolean isAutoCompute() {
        return isAutoCompute;
    }

    public void setAutoCompute(boolean autoCompute) {
        // Turning auto compute off warns only when a subsidy or food, public or economize fee is
        // already non-zero, then clears those fees for every person either way.
        if (!autoCompute) {
            if (AmountManager.getInstance().getSubsidy() != 0 || DigitUtil.threeAdd(getPublicFee(), getEconomizeFee(), getFoodFee()) != 0) {
                ToastUtils.show("您的差旅补助金额发生变化，请重新确认");
            }
            clearSubsidy();
        }
        isAutoCompute = autoCompute;
    }

    private boolean isAutoCompute = false;
    private boolean isUnifiedArrange = false;

    public boolean isUnifiedArrange() {
        return isUnifiedArrange;
    }

    public void setUnifiedArrange(boolean unifiedArrange) {
        isUnifiedArrange = unifiedArrange;
    }

    public static ReimbursementManager getInstance() {
        if (manager == null) {
            manager = new ReimbursementManager();
        }
        return manager;
    }

    public boolean isValidateDeductFee() {
        return validateDeductFee;
    }

    public void setValidateDeductFee(boolean validateDeductFee) {
        this.validateDeductFee = validateDeductFee;
    }

    private boolean validateDeductFee;

    /**
     * False if any person's total from getAllMount is below zero, for example other 100 with
     * deduction 150 gives -50; an empty list returns true.
     */
    public boolean isCanCommit() {
        for (ActType parent : actTypes) {
            double mount = getAllMount(parent.getCode());
            if (mount < 0) return false;

        }
        return true;
    }

    public int getIsErp() {
        return isErp;
    }

    public void setIsErp(int isErp) {
        this.isErp = isErp;
    }

    private int isErp;
    private String title;

    public int getMaxChoose() {
        return maxChoose;
    }

    public void setMaxChoose(int maxChoose) {
        this.maxChoose = maxChoose;
    }

    private int maxChoose;

    public boolean isCanSelectEmpty() {
        return canSelectEmpty;
    }

    public void setCanSelectEmpty(boolean canSelectEmpty) {
        this.canSelectEmpty = canSelectEmpty;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    private int day;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private int type;


    public void openSubdiy() {
        setValidateDeductFee(true);
    }

    public double getFoodFee() {
        // Each amount goes through String.valueOf into BigDecimal before being added; the sum is
        // passed through DigitUtil.twoDouble.
        double foodFee = 0;
        for (ActType actType : actTypes) {
            foodFee += new BigDecimal(String.valueOf(actType.getFoodAmount())).doubleValue();
        }
        return DigitUtil.twoDouble(foodFee);
    }

    public double getPublicFee() {
        double publicFee = 0;
        for (ActType actType : actTypes) {
            publicFee += new BigDecimal(String.valueOf(actType.getPublicAmount())).doubleValue();
        }
        return DigitUtil.twoDouble(publicFee);
    }

    public double getOtherFee() {
        double otherFee = 0;
        for (ActType actType : actTypes) {
            otherFee += new BigDecimal(String.valueOf(actType.getOtherAmount())).doubleValue();
        }
        return DigitUtil.twoDouble(otherFee);
    }

    public double getDeductionFee() {
        double deductionFee = 0;
        for (ActType actType : actTypes) {
            deductionFee += new BigDecimal(String.valueOf(actType.getDeductionAmount())).doubleValue();
        }
        return DigitUtil.twoDouble(deductionFee);
    }

    public List<OrderBean.DataBean> getPaymentList() {
        return paymentList;
    }

    public List<ActType> getActTypes() {
        return actTypes;
    }

    public String getCanReimburseActTypes() {
        if (actTypes != null && actTypes.size() > 0) {
            String userName = actTypes.get(0).getUserName();
            // One person gives just their name; three people with the first named A gives "A等3人".
            return actTypes.size() == 1 ? userName : String.format("%1$s等%2$s人", userName, String.valueOf(actTypes.size()));
        } else {
            return null;
        }
    }

    public String getReimburseID() {
        List<String> userIds = new ArrayList<>();
        if (actTypes != null && actTypes.size() > 0) {
            for (int i = 0; i < actTypes.size(); i++) {
                userIds.add(String.valueOf(actTypes.get(i).getCode()));
            }
        }
        // Uses ArrayList.toString, so codes 1 and 2 give "[1, 2]" and an empty list gives "[]".
        return userIds.toString();
    }


    public void setActTypes(List<ActType> beforeActType) {
        // A null or empty argument leaves the current list untouched.
        if (beforeActType == null || beforeActType.size() < 1) return;
        // The argument is serialized to JSON and parsed back with this type token; the parsed
        // list, not the argument, becomes actTypes and is filtered below.
        Type type = new TypeToken<List<ActType>>() {
        }.getType();
        String json = JsonUtils.objectToJson(beforeActType);
        List<ActType> actTypesOld = JsonUtils.jsonToObject(json, type);
        this.actTypes = actTypesOld;
        if (actTypes != null && actTypes.size() > 0) {
            for (Iterator<ActType> it = actTypes.iterator(); it.hasNext(); ) {
                ActType actType = it.next();
                if (!actType.isCanSelect()) {
                    it.remove();
                }
            }
        }
        // Must run after actTypes is replaced, because it matches bills against the new people.
        flitSelf();
    }

    /**
     * 更新报销人的顺序的时候需要传进来过滤
     *
     * @param actTypeOld
     */
    public void setActTypesFilt(List<ActType> actTypeOld) {
        Type type = new TypeToken<List<ActType>>() {
        }.getType();
        String json = JsonUtils.objectToJson(actTypeOld);
        List<ActType> actTypesOld = JsonUtils.jsonToObject(json, type);
        this.actTypes = actTypesOld;
        if (actTypes != null) {
            for (Iterator<ActType> it = actTypes.iterator(); it.hasNext(); ) {
                ActType actType = it.next();
                if (!actType.isCanSelect()) {
                    it.remove();
                }
            }
        }
        flitSelf();
    }

    /**
     * 过滤自己加的单子中，不在待报销里面的单
     */
    private void flitSelf() {
        // Removes each bill whose owner user id matches no person's userId, but keeps bills with
        // owner id 0; with people 5 and 7, bills owned by 5, 9 and 0 lose only the bill owned by
        // 9.
        if (bean == null || bean.size() == 0) return;
        for (Iterator<CostListBean.DataBean.ResultBean> it = bean.iterator(); it.hasNext(); ) {
            CostListBean.DataBean.ResultBean thisbean = it.next();
            int i = 0;
            for (; i < actTypes.size(); i++) {
                if (thisbean.getOwnerUserId() == actTypes.get(i).getUserId()) break;
            }
            if (i == actTypes.size() && thisbean.getOwnerUserId() != 0) {
                it.remove();
            }
        }
    }

    /**
     * Takes the first person whose code matches and adds other, food, economize and public minus
     * deduction. It then adds every bill whose owner user id equals code. Example: 100 + 30 + 0 +
     * 20 - 50 = 100, plus a 25 bill gives 125.
     */
    public double getAllMount(Long code) {
        double amount = 0;//实际的报销的人加自己加的单的总和金额
        for (ActType loc : actTypes) {
            if (loc.getCode() == code) {
                BigDecimal bigDecimal = new BigDecimal(String.valueOf(loc.getOtherAmount()));
                BigDecimal bigDecimal1 = new BigDecimal(String.valueOf(loc.getFoodAmount()));
                BigDecimal foodSub = new BigDecimal(String.valueOf(loc.getEconomizeFee()));
                BigDecimal bigDecimal2 = new BigDecimal(String.valueOf(loc.getPublicAmount()));
                BigDecimal deductionAmount = new BigDecimal(String.valueOf(loc.getDeductionAmount()));
                amount = bigDecimal.add(bigDecimal1).add(foodSub).add(bigDecimal2).subtract(deductionAmount).doubleValue();
                break;
            }
        }
        if (bean == null || bean.size() <= 0) {
            return DigitUtil.twoDouble(amount);
        }
        for (CostListBean.DataBean.ResultBean loc1 : bean) {
            if (loc1.getOwnerUserId() == code) {
                String money = String.valueOf(loc1.getAmount());
                BigDecimal bigDecimal3 = new BigDecimal(money);
                amount = amount + bigDecimal3.doubleValue();
            }
        }
        return DigitUtil.twoDouble(amount);
    }

    public void getPayeeAllMount() {
        // Skips the work while empty selection is allowed, which is the default.
        if (isCanSelectEmpty()) {
            return;
        }
        if (payeeBeans == null) return;
        // Same formula as getAllMount, but people and bills are matched by the string form of
        // their ids against the payee's userId; the result is stored on the payee without
        // rounding.
        for (PayeeBean payeeBean : payeeBeans) {
            double amount = 0;//实际的报销的人加自己加的单的总和金额
            for (ActType loc : actTypes) {
                if (String.valueOf(loc.getCode()).equals(payeeBean.getUserId())) {
                    BigDecimal bigDecimal = new BigDecimal(String.valueOf(loc.getOtherAmount()));
                    BigDecimal bigDecimal1 = new BigDecimal(String.valueOf(loc.getFoodAmount()));
                    BigDecimal bigDecimal2 = new BigDecimal(String.valueOf(loc.getPublicAmount()));
                    BigDecimal foodSub = new BigDecimal(String.valueOf(loc.getEconomizeFee()));
                    BigDecimal deductionAmount = new BigDecimal(String.valueOf(loc.getDeductionAmount()));
                    amount = bigDecimal.add(bigDecimal1).add(bigDecimal2).add(foodSub).subtract(deductionAmount).doubleValue();
                    break;
                }
            }
            if (bean != null && bean.size() > 0) {
                for (CostListBean.DataBean.ResultBean loc1 : bean) {
                    if (String.valueOf(loc1.getOwnerUserId()).equals(payeeBean.getUserId())) {
                        String money = String.valueOf(loc1.getAmount());
                        BigDecimal bigDecimal3 = new BigDecimal(money);
                        amount = amount + bigDecimal3.doubleValue();
                    }
                }
            }
            payeeBean.setAmount(amount);
        }
    }

    /**
     * 构造数据 多人报销的时候使用
     */
    public String getMuitReimburse() {
        JSONArray jsonArray = new JSONArray();
        for (ActType actType : actTypes) {
            JSONObject jsonObject = new JSONObject();
            // A JSONException logs and leaves that person out, because the array put comes after
            // the field puts.
            try {
                jsonObject.put("name", actType.getUserName());
                jsonObject.put("id", actType.getCode());
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                MyLog.printStackTrace(e);
            }
        }
        return jsonArray.toString();
    }

    public String getCollectionDistri() {
        JSONArray jsonArray = new JSONArray();
        for (ActType actType : actTypes) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("name", actType.getUserName());
                jsonObject.put("id", actType.getCode());
                // Each entry carries that person's getAllMount total next to their name and id.
                jsonObject.put("amount", DigitUtil.twoDouble(getAllMount(actType.getCode())));
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                MyLog.printStackTrace(e);
            }
        }
        return jsonArray.toString();
    }

    public String getAdvanceDeduction() {
        JSONArray jsonArray = new JSONArray();
        // Stays "[]" unless deduction validation was turned on by openSubdiy or by replay with
        // type 4.
        if (isValidateDeductFee()) {
            for (ActType actType : actTypes) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("name", actType.getUserName());
                    jsonObject.put("id", actType.getCode());
                    jsonObject.put("amount", actType.getDeductionAmount());
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    MyLog.printStackTrace(e);
                }
            }
        }
        return jsonArray.toString();
    }

    /**
     * @param keyValue 需要构造的字段
     */
    public String getSusidy(List<ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean> keyValue) {
        // Builds one array per requested bizAlias, keyed by that alias; a repeated alias replaces
        // the earlier array.
        JSONObject jsonArrays = new JSONObject();

        try {
            for (ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean bean : keyValue) {
                JSONArray jsonArray = new JSONArray();
                for (ActType actType : actTypes) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("name", actType.getUserName());
                    jsonObject.put("id", actType.getCode());
                    // An alias outside these four yields entries with only name and id; a null
                    // alias throws NullPointerException from the string switch.
                    switch (bean.getBizAlias()) {
                        case "foodFee":
                            jsonObject.put("amount", actType.getFoodAmount());
                            break;
                        case "publicFee":
                            jsonObject.put("amount", actType.getPublicAmount());
                            break;
                        case "otherFee":
                            jsonObject.put("amount", actType.getOtherAmount());
                            break;
                        case "economizeFee":
                            jsonObject.put("amount", actType.getEconomizeFee());
                            break;
                    }
                    jsonArray.put(jsonObject);
                }
                jsonArrays.put(bean.getBizAlias(), jsonArray);
            }
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        return jsonArrays.toString();
    }

    /**
     * 出报销外其他人的必须添加的单据列表
     */
    public void setSelf(List<CostListBean.DataBean.ResultBean> bean) {
        // The list is stored by reference, so flitSelf and setOneSelfOrder change the caller's
        // list too.
        this.bean = bean;
        if (bean != null) {
            double totalMountSelf = 0;
            for (CostListBean.DataBean.ResultBean beans : bean) {
                totalMountSelf = totalMountSelf + new BigDecimal(String.valueOf(beans.getAmount())).doubleValue();
            }
            // The sum of all bill amounts is pushed to AmountManager; a null list clears bean
            // without touching AmountManager.
            AmountManager.getInstance().setSelfAmount(totalMountSelf);
        }
    }

    public List<CostListBean.DataBean.ResultBean> getSelfBean() {
        return bean;
    }

    public void clear() {
        // Only the static reference is dropped; the next getInstance creates a fresh instance with
        // default values.
        if (manager != null) {
            manager = null;
        }
    }

    public void replay() {
        // Type 4 turns deduction validation on before each person restores their values.
        inputMoney(this.type);
        // 恢复自动计算标识
        for (ActType parent : actTypes) {
            parent.repaly(this.type);
            // Restores the manual fee flag from the temporary copy each person kept.
            parent.setManualFeeFlag(parent.isTempManualFeeFlag());
        }
        getPayeeAllMount();
    }

    public void autoComputeAmount() {
        getPayeeAllMount();
    }

    private void inputMoney(int type) {
        if (type == 4) {
            //借款报销
            setValidateDeductFee(true);
        }
    }

    public void reset() {
        for (ActType parent : actTypes) {
            parent.reSet(this.type);
        }
    }

    public List<PayeeBean> getPayeeBeans() {
        // Lazily creates an empty list so callers can add payees before any set.
        if (payeeBeans == null) {
            payeeBeans = new ArrayList<>();
        }
        return payeeBeans;
    }

    public void setPayeeBeans(List<PayeeBean> payeeBeans) {
        this.payeeBeans = payeeBeans;
    }

    /**
     * payeeBeans must be non-null here. The first card marked isDefault "1" is selected only when
     * the payee has no card selected yet.
     */
    public void setBankList(PayeeBankListBean payeeBankListBean) {
        for (PayeeBean parent : payeeBeans) {
            for (PayeeBankListBean.DataBean.ListBean loc : payeeBankListBean.getData().getList()) {
                if (parent.getUserId().equals(loc.getUserId())) {
                    List<ReimBankListBean> bankList = loc.getBankList();
                    parent.setUserName(loc.getUserName());
                    parent.setNetSuccess(true);
                    parent.setBankList(bankList);
                    for (ReimBankListBean loc1 : bankList) {
                        if (parent.getSelectBank() == null && "1".equals(loc1.getIsDefault())) {
                            parent.setSelectBank(loc1);
                        }
                    }
                }
            }
        }
    }

    /**
     * 给每个人添加银行卡列表
     */
    public void setPayeeForOneBeans(PayeeBankListBean.DataBean.ListBean bank) {
        // bank.getUserId() must be non-null. The last card in the list is selected, replacing any
        // earlier choice.
        String userId = bank.getUserId();
        if (payeeBeans == null) return;
        for (PayeeBean payee : payeeBeans) {
            if (userId.equals(payee.getUserId())) {
                List<ReimBankListBean> bankList = bank.getBankList();
                payee.setNetSuccess(true);
                payee.setBankList(bankList);
                if (bankList != null && bankList.size() > 0) {
                    payee.setSelectBank(bankList.get(bankList.size() - 1));
                }
            }
        }
    }

    /**
     * Removes by index without recomputing amounts; an index out of range throws
     * IndexOutOfBoundsException.
     */
    public void deleteOne(int adapterPosition) {
        payeeBeans.remove(adapterPosition);
    }

    public void setOneSelfOrder(CostListBean.DataBean.ResultBean selfBean) {
        // bean must be non-null. Replaces the bill with the same id at its old position: with ids
        // a, b, c, replacing b removes index 1 and inserts at 1. If no id matches, pos ends at the
        // list size and the bill is appended.
        int pos = 0;
        for (Iterator<CostListBean.DataBean.ResultBean> it = bean.iterator(); it.hasNext(); ) {
            CostListBean.DataBean.ResultBean loc = it.next();
            if (loc.getId().equals(selfBean.getId())) {
                MyLog.e("匹配");
                it.remove();
                break;
            }
            pos = pos + 1;
        }
        bean.add(pos, selfBean);
    }

    public List<OrderBean.DataBean> filterOrder(List<OrderBean.DataBean> dataBeans) {
        // Works on a copy of the argument. Drops orders whose comma-separated userId matches no
        // person; orders with an empty userId are kept. The remainder goes through
        // ListUtils.removeRepeat, is sorted with OrderComparator and is stored in paymentList.
        List<OrderBean.DataBean> payMents = new ArrayList<>(dataBeans);
        for (Iterator<OrderBean.DataBean> it = payMents.iterator(); it.hasNext(); ) {
            OrderBean.DataBean loc = it.next();
            int i = 0;
            for (; i < actTypes.size(); i++) {
                if (equalsUserId(loc, String.valueOf(actTypes.get(i).getUserId()))) break;
            }
            if (i == actTypes.size() && loc.getUserId() != null) it.remove();
        }
        paymentList = ListUtils.removeRepeat(payMents);
        Collections.sort(paymentList, new OrderComparator());
        return paymentList;
    }

    private boolean equalsUserId(OrderBean.DataBean loc, String userId) {
        // An empty or null userId counts as a match. Otherwise the id must equal one
        // comma-separated part, so "3,8" matches "8" but not "38".
        if (TextUtils.isEmpty(loc.getUserId())) return true;
        String[] userIds = loc.getUserId().split(",");
        for (String id : userIds) {
            if (userId.equals(id)) return true;
        }
        return false;
    }

    public void clearSubsidy() {
        // Zeroes food, public and economize fees and marks each person as manually set, leaving
        // other and deduction amounts intact, then recomputes payee amounts.
        isAutoCompute = false;
        for (ActType actType : actTypes) {
            //自动赋值0
            actType.setFoodAmount(0);
            actType.setPublicAmount(0);
            actType.setEconomizeFee(0);
            actType.setScheduleRelationId(null);
            actType.setManualFeeFlag(true);
        }
        getPayeeAllMount();
    }

    public double getEconomizeFee() {
        // Sums each person's economize fee through BigDecimal and passes the result through
        // DigitUtil.twoDouble.
        double deductionFee = 0;
        for (ActType actType : actTypes) {
            deductionFee += new BigDecimal(String.valueOf(actType.getEconomizeFee())).doubleValue();
        }
        return DigitUtil.twoDouble(deductionFee);
    }
}
