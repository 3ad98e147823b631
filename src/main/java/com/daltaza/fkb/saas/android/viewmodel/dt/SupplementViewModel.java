/*
 * Backs a reimbursement supplement form on top of the shared component map and keeps totals and
 * per-person amounts in step across fixed component ids. Component 11007 holds the cost lines.
 * Whenever either total changes, per-user sums of their amounts are written into the payee list of
 * 11022 and the multi-select list of 11016. The two totals, selfAmount and paymentAmount, are
 * added and written into 11008. initData must run first, and upDatePayee rebuilds 11022 from the
 * payees kept by ReimbursementManager.
 */
package com.daltaza.fkb.saas.android.viewmodel.dt;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.google.gson.reflect.TypeToken;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.CostListBean;
import com.daltaza.fkb.saas.android.bean.MuiltItemBean;
import com.daltaza.fkb.saas.android.bean.PayeeBean;
import com.daltaza.fkb.saas.android.bean.ReimBankListBean;
import com.daltaza.fkb.saas.android.bean.ReimbursementResultBean;
import com.daltaza.fkb.saas.android.manager.ReimbursementManager;
import com.daltaza.fkb.saas.android.utils.BigDecimalUtils;
import com.daltaza.fkb.saas.android.utils.DigitUtil;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SupplementViewModel extends BaseViewModel {

    /**
     * Set only by initData, after the component map is filled.
     */
    private ReimbursementResultBean reimbursementResultBean;

    public double getSelfAmount() {
        return selfAmount;
    }

    /**
     * The two totals are kept apart so each setter can change one and add both again for component
     * 11008.
     */
    private double selfAmount;
    private double paymentAmount;

    public ReimbursementResultBean getReimbursementResultBean() {
        return reimbursementResultBean;
    }


    public void initData(ReimbursementResultBean reimbursementBean) {
        // The parent registration runs before the bean is stored, so the map is ready before the
        // result bean is available.
        super.initData(reimbursementBean.getModelData().getDtComponentList());
        this.reimbursementResultBean = reimbursementBean;
    }


    /**
     * 有自费成本的总额(单行项目中的)
     *
     * @param selfAmount
     */
    public void updateSelfAmount(double selfAmount) {
        this.selfAmount = selfAmount;
        // Example: selfAmount 30.5 with a stored paymentAmount of 69.5 gives 100, which is
        // formatted by DigitUtil.bigTwo and written as both the data and the value of 11008.
        Double amount = BigDecimalUtils.add(selfAmount, paymentAmount);
        // Recomputes the per-user amounts from 11007; that step does not read either total.
        updateAmount();
        upDateBeanForId(11008, DigitUtil.bigTwo(amount), DigitUtil.bigTwo(amount));
    }


    /**
     * 需付款总额
     *
     * @param selfAmount
     */
    public void updatePaymentAmount(double selfAmount) {
        // Stores the argument as paymentAmount. The sum below matches the one in updateSelfAmount,
        // so its place before or after updateAmount does not change the result.
        this.paymentAmount = selfAmount;
        updateAmount();
        Double amount = BigDecimalUtils.add(this.selfAmount, paymentAmount);
        upDateBeanForId(11008, DigitUtil.bigTwo(amount), DigitUtil.bigTwo(amount));
    }

    private void updateAmount() {
        // Payees are updated before the multi-select list; each reads 11007 on its own, so the
        // order does not change either result.
        updatePayeeAmount();
        upDateCollection();
    }

    /**
     * 更新多选框
     */
    private void upDateCollection() {
        // Forms without component 11016 skip this, and an empty value leaves it unchanged.
        MutableLiveData<ApplyDetailBean.DataBean.DtComponentListBean> liveData = getBeanForID(11016);
        if (liveData == null) {
            return;
        }
        ApplyDetailBean.DataBean.DtComponentListBean dtComponentListBean = liveData.getValue();
        if (!TextUtils.isEmpty(dtComponentListBean.getValue())) {
            // Each item keeps its name and id and gets as its amount the summed cost lines owned
            // by that id, rounded by DigitUtil.twoDouble. Only value is rewritten, and data stays
            // as it was. When the list is not empty, value ends with one entry per parsed item.
            List<MuiltItemBean> muiltItemBeans = JsonUtils.jsonToObjectList(dtComponentListBean.getValue(), MuiltItemBean.class);
            JSONArray array = new JSONArray();
            for (MuiltItemBean bean : muiltItemBeans) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("name", bean.getName());
                    jsonObject.put("id", bean.getId());
                    jsonObject.put("amount", DigitUtil.twoDouble(getSelfAmountForOne(bean.getId())));
                    array.put(jsonObject);
                } catch (JSONException e) {
                    MyLog.printStackTrace(e);
                }
                dtComponentListBean.setValue(array.toString());
                liveData.setValue(dtComponentListBean);
            }
        }
    }


    /**
     * 更新多个收款人
     */
    private void updatePayeeAmount() {
        MutableLiveData<ApplyDetailBean.DataBean.DtComponentListBean> liveData = getBeanForID(11022);
        if (liveData == null) {
            return;
        }
        // A missing value returns early. Each userId must parse as an int, and each payee's amount
        // becomes the sum of the 11007 cost lines owned by that user.
        if (liveData.getValue().getValue() == null) return;
        ApplyDetailBean.DataBean.DtComponentListBean componentListBean = liveData.getValue();
        List<PayeeBean> actIdAndBankIdBeans = JsonUtils.jsonToObjectList(componentListBean.getValue(), PayeeBean.class);
        for (PayeeBean payeeBean : actIdAndBankIdBeans) {
            payeeBean.setAmount(getSelfAmountForOne(Integer.parseInt(payeeBean.getUserId())));
        }
        // Only value is rewritten, and data is left as it was.
        componentListBean.setValue(JsonUtils.objectToJson(actIdAndBankIdBeans));
        liveData.setValue(componentListBean);
    }

    /**
     * Sums the amounts of the cost lines in component 11007 whose ownerUserId equals userId, so
     * 11007 must be registered. Each amount passes through String.valueOf and BigDecimal but is
     * added as a double. Example: lines of 12.5 and 7.5 for user 7 and one line for user 9 give
     * 20.0 for user 7, and an empty value or no match gives 0.
     */
    private double getSelfAmountForOne(int userId) {
        MutableLiveData<ApplyDetailBean.DataBean.DtComponentListBean> liveData = getBeanForID(11007);
        ApplyDetailBean.DataBean.DtComponentListBean dtComponentListBean = liveData.getValue();
        String value = dtComponentListBean.getValue();
        double amount = 0;
        if (!TextUtils.isEmpty(value)) {
            List<CostListBean.DataBean.ResultBean> resultBeans = JsonUtils.jsonToObject(value,
                    new TypeToken<List<CostListBean.DataBean.ResultBean>>() {
                    }.getType());
            for (CostListBean.DataBean.ResultBean resultBean : resultBeans) {
                if (resultBean.getOwnerUserId() == userId) {
                    String money = String.valueOf(resultBean.getAmount());
                    amount += new BigDecimal(money).doubleValue();
                }
            }
        }
        return amount;
    }


    /**
     * Builds one JSON object per payee held by ReimbursementManager, with the details of that
     * payee's selected bank, so each payee needs a selected bank. Null bank type, bank name and
     * card number become empty strings. The same array is written to both the data and the value
     * of 11022, and the write is skipped if the form lacks that component.
     */
    public void upDatePayee() {
        List<PayeeBean> payeeBeans = ReimbursementManager.getInstance().getPayeeBeans();
        JSONArray array = new JSONArray();
        for (PayeeBean bean : payeeBeans) {
            ReimBankListBean reimBankListBean = bean.getSelectBank();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userId", bean.getUserId() + "");
                jsonObject.put("userName", bean.getUserName() + "");
                jsonObject.put("bankId", reimBankListBean.getBankId());
                jsonObject.put("userType", bean.getUserType());
                jsonObject.put("bankType", reimBankListBean.getBankType() == null ? "" : reimBankListBean.getBankType());
                jsonObject.put("amount", bean.getAmount() + "");
                jsonObject.put("bankName", reimBankListBean.getBankName() == null ? "" : reimBankListBean.getBankName());
                jsonObject.put("cardNo", reimBankListBean.getCardNo() == null ? "" : reimBankListBean.getCardNo());
                array.put(jsonObject);
            } catch (JSONException e) {
                MyLog.printStackTrace(e);
            }
        }
        upDateBeanForId(11022, array.toString(), array.toString());
    }

}
