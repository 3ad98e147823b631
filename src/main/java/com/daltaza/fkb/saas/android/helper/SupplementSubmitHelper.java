/*
 * Validates payee data for a supplement submission and builds the JSON request body for it.
 * verificationBank reads amounts from the activity-scoped SupplementViewModel and payees from the
 * ReimbursementManager singleton. When a check fails it shows a toast and returns true; isError
 * simply delegates to it. upService turns a ReimbursementResultBean plus user and order details
 * into a JSON string, using getSupplementUser for the user array. The only state kept is the
 * Context, which must be a BaseActivity when validation runs.
 */
package com.daltaza.fkb.saas.android.helper;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ActType;
import com.daltaza.fkb.saas.android.bean.PayeeBean;
import com.daltaza.fkb.saas.android.bean.ReimBankListBean;
import com.daltaza.fkb.saas.android.bean.ReimbursementResultBean;
import com.daltaza.fkb.saas.android.manager.ReimbursementManager;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.utils.DigitUtil;
import com.daltaza.fkb.saas.android.viewmodel.dt.SupplementViewModel;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SupplementSubmitHelper {


    /**
     * Cast to BaseActivity in verificationBank to scope the view model; upService only needs it
     * for UserManager lookups.
     */
    private Context context;

    public SupplementSubmitHelper(Context context) {
        this.context = context;
    }

    /**
     * True means validation failed and a toast was already shown; false means submission may
     * proceed.
     */
    public boolean isError(){
        return verificationBank();
    }


    //验证收款方信息
    public boolean verificationBank() {
        // Scoping the provider to the activity returns the same SupplementViewModel instance the
        // screen uses, so the amounts read here are the ones entered there.
        SupplementViewModel supplementViewModel = new ViewModelProvider((BaseActivity) context).get(SupplementViewModel.class);
        Object object = supplementViewModel.getBeanForID(11022);
        // With no bean under ID 11022, every payee check is skipped and the data counts as valid.
        if (object == null) {
            return false;
        }
        double selfAmount = supplementViewModel.getSelfAmount();
        double payeeAmount = 0;
        for (PayeeBean payeeBean : ReimbursementManager.getInstance().getPayeeBeans()) {
            ReimBankListBean selectBank = payeeBean.getSelectBank();
            // 需要校验收款方式时，收款方式不能为空
            boolean isNotVerification = UserManager.getInstance(context).isPayTypeNotVerification();
            // A missing bank fails only when user settings require the pay type to be checked;
            // otherwise the payee's amount is still added. The toast puts the payee's user name
            // into the format string.
            if (!isNotVerification && selectBank == null) {
                ToastUtils.show(String.format("\u8bf7%s\u9009\u62e9\u6536\u6b3e\u65b9\u5f0f", payeeBean.getUserName()));
                return true;
            }
            payeeAmount += payeeBean.getAmount();
        }
        // Both selfAmount and the payee total go through DigitUtil.twoDouble before they are
        // compared. For example, 100.00 split as 60.00 and 40.00 passes. With no payees the total
        // is 0, so the check passes only if selfAmount rounds to 0.
        if (DigitUtil.twoDouble(selfAmount) != DigitUtil.twoDouble(payeeAmount)) {
            ToastUtils.show(R.string.label_payee_hint_new);
            return true;
        }
        return false;
    }

    /**
     * type 11 sets auditState 2 and needs a non-null userBean for beginFlowUserId; any other type
     * sends auditState 0. A JSONException is only logged, so a partly filled object can still be
     * returned.
     */
    public String upService(int type, String tripNums, ReimbursementResultBean bean, String orderNo, ActType userBean, int supplySubmitType) {
        UserManager userManager = UserManager.getInstance(context);
        Object modelData = bean.getModelData();
        String modelDataServiceJson = JsonUtils.objectToJson(modelData);
        JSONObject jsonObject = new JSONObject();


        JSONObject secondjsonObject = new JSONObject();
        try {
            jsonObject.put("supplySubmitType", supplySubmitType);
            jsonObject.put("companyId", userManager.getOrgId());
            jsonObject.put("createUser", userManager.getId());
            jsonObject.put("paymentType", UserManager.getInstance(context).payType());
            jsonObject.put("tripOrderNo", tripNums);
            jsonObject.put("supplementUserList", getSupplementUser(bean.getSupplementUserList()));
            //申请单号
            if (orderNo != null) {
                jsonObject.put("orderNo", orderNo);
            }
            secondjsonObject.put("templateId", bean.getTemplateId());
            // The model data is embedded as a JSON-encoded string, not a nested object.
            secondjsonObject.put("dtContent", modelDataServiceJson);
            jsonObject.put("dtContentDetail", secondjsonObject);

            if (type == 11) {
                jsonObject.put("auditState", 2);
                jsonObject.put("beginFlowUserId", userBean.getUserId());
            } else {
                jsonObject.put("auditState", 0);
            }

        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        return jsonObject.toString();
    }

    /**
     * Maps each ActType to an object with name and userId; a null list yields an empty array, and
     * an object is appended even if filling it threw.
     */
    private JSONArray getSupplementUser(List<ActType> supplementUserList) {
        JSONArray supplementUsers = new JSONArray();
        if (supplementUserList != null) {
            for (ActType usr : supplementUserList) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("name", usr.getName());
                    jsonObject.put("userId", usr.getUserId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                supplementUsers.put(jsonObject);
            }
        }
        return supplementUsers;
    }



}
