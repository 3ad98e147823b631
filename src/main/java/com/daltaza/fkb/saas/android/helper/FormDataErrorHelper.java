/*
 * Validates a reimbursement or application form and fills in its components before it is saved or
 * submitted. Each check returns true when a rule fails, after showing a toast or dialog. The
 * submit and save checks walk the bean's component list and copy values held by the
 * ReimbursementManager and AmountManager singletons, and by the static
 * DTPictureUpViewHolder.PICTURE_BEAN_LIST, into each component's data and value before testing
 * required fields. verificationBank turns the payee list into the JSON value of the payee
 * component, and setDetailPayee parses such JSON back into the manager. The relation string and
 * the last component-14 value are kept in fields between calls.
 */
package com.daltaza.fkb.saas.android.helper;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.quanotec.net.basemoudel.remote.utils.DateUtil;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.evtevia.ui.dialog.IOSDialog;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.DTPictureUpViewHolder;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.CostListBean;
import com.daltaza.fkb.saas.android.bean.PayeeBean;
import com.daltaza.fkb.saas.android.bean.PicBean;
import com.daltaza.fkb.saas.android.bean.ReimBankListBean;
import com.daltaza.fkb.saas.android.comparator.SelfPayingComparator;
import com.daltaza.fkb.saas.android.manager.AmountManager;
import com.daltaza.fkb.saas.android.manager.ReimbursementManager;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.model.ApplyCreateModel;
import com.daltaza.fkb.saas.android.utils.BigDecimalUtils;
import com.daltaza.fkb.saas.android.utils.DigitUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FormDataErrorHelper {
    /**
     * Used to read the user's pay-type setting in verificationBank and as the owner of the
     * linked-order dialog in isApplyDateError.
     */
    private final Context context;
    /**
     * Holds the value of the last component 14 seen by isApplyDateError. It persists across calls,
     * so rules for components 17 and 19 match against it only if component 14 comes earlier in the
     * list; otherwise a value from a previous call, or null, is used.
     */
    private String value;
    /**
     * The singleton is captured once at construction, so every method of this instance reads and
     * writes the same manager state.
     */
    private final ReimbursementManager reimbursementManager;
    /**
     * Consulted only for components 11030 and 11031 in isReimburseSubmitError. While it is unset
     * or empty, both components are skipped entirely.
     */
    private String relation;


    public FormDataErrorHelper(Context context) {
        this.context = context;
        reimbursementManager = ReimbursementManager.getInstance();
    }

    /**
     * Must be called before isReimburseSubmitError for the relation-dependent checks on 11030 and
     * 11031 to run.
     */
    public void setRelation(String relation) {
        this.relation = relation;
    }

    /**
     * 费用报销提交验证
     */
    public boolean isReimburseSubmitError(ApplyDetailBean.DataBean bean, int typeId, boolean isCheck, int between) {

        // Returns true on the first failed rule. Components handled before that rule have already
        // had their data and value overwritten, so an early return still leaves the bean partly
        // filled from the managers.
        if (bean == null) {
            return true;
        }

        // Upload state is checked before the amounts and components, so a pending picture blocks
        // submission whatever the form holds.
        if (isHasNoSuccess(DTPictureUpViewHolder.PICTURE_BEAN_LIST)) {
            ToastUtils.show("有图像未上传成功，请删除或者重新上传");
            return true;
        }
        // A negative unpaid amount is rejected up front with the same message that component 11016
        // uses when the manager refuses to commit.
        if (AmountManager.getInstance().getNotPayAmount() < 0) {
            ToastUtils.show(R.string.amount_min_0);
            return true;
        }
        // A null or empty component list skips the loop and the method returns false, so such a
        // form passes.
        List<ApplyDetailBean.DataBean.DtComponentListBean> dtComponentListBeans = bean.getDtComponentList();
        if (dtComponentListBeans != null && dtComponentListBeans.size() > 0) {

            for (ApplyDetailBean.DataBean.DtComponentListBean beanform : dtComponentListBeans) {

                int componentId = beanform.getComponentId();
                boolean required = beanform.getRequired();
                String placeholder = beanform.getLabel();
                if (componentId == 11011 && !TextUtils.isEmpty(beanform.getValue())) {
                    // A blank value is skipped here. A non-blank value must be a plain integer
                    // string; a non-numeric one makes parseInt throw out of this method.
                    int value = Integer.parseInt(beanform.getValue());
                    if (between < value) {
                        ToastUtils.show("出差天数需小于等于实际出差天数");
                        return true;
                    }
                }

                // Writes the comma-joined picture URLs into both data and value, so the general
                // required check below tests that string.
                if (componentId == 11014) {
                    //零星费用
                    String pathsString = getPicPaths(DTPictureUpViewHolder.PICTURE_BEAN_LIST);
                    beanform.setData(pathsString);
                    beanform.setValue(pathsString);

                }
                // Data gets the full picture objects, while value gets only their ids. With no
                // pictures, value becomes an empty string and a required component fails the check
                // below.
                if (componentId == 11028) {
                    //零星费用
                    beanform.setData(getPicPathsNew(DTPictureUpViewHolder.PICTURE_BEAN_LIST).toString());
                    beanform.setValue(getPicPathsNewIds(DTPictureUpViewHolder.PICTURE_BEAN_LIST));
                }

                //单据（多张）
                if (componentId == 11015) {
                    //表单数据
                    beanform.setData(reimbursementManager.getMuitReimburse());
                    //提交数据
                    beanform.setValue(reimbursementManager.getMuitReimburse());
                }

                //收款分配
                if (componentId == 11016) {

                    // This is checked before the distribution string is read, so a refused commit
                    // leaves this component's data and value untouched.
                    if (!reimbursementManager.isCanCommit()) {
                        ToastUtils.show(R.string.amount_min_0);
                        return true;
                    }
                    String collectionDistri = reimbursementManager.getCollectionDistri();
                    //表单数据
                    beanform.setData(collectionDistri);
                    //提交数据
                    beanform.setValue(collectionDistri);
                }

                //预支抵扣
                if (componentId == 11018) {
                    String advanceDeduction = reimbursementManager.getAdvanceDeduction();
                    // Only a required component whose deduction parses to an empty JSON array
                    // fails here. A string that is not a JSON array is logged and treated as
                    // passing.
                    if (required) {
                        try {
                            JSONArray jsonArray = new JSONArray(advanceDeduction);
                            if (jsonArray.length() == 0) {
                                ToastUtils.show(beanform.getPlaceholder());
                                return true;
                            }
                        } catch (JSONException e) {
                            MyLog.printStackTrace(e);
                        }
                    }
                    //提交数据
                    beanform.setValue(advanceDeduction);
                    //表单数据
                    beanform.setData(advanceDeduction);
                }
                //出差补贴 和 住宿补贴
                if (componentId == 11017) {

                    // The subsidy string returned by the manager is stored first and then
                    // re-parsed as a JSON object, to check that each required sub-property has a
                    // non-empty array under its bizAlias key.
                    List<ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean> otherpropJsonObjectBeans = beanform.getOtherpropJsonObject();
                    String susidy = reimbursementManager.getSusidy(otherpropJsonObjectBeans);
                    //表单数据
                    beanform.setData(susidy);
                    //提交数据
                    beanform.setValue(susidy);

                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(susidy);

                        // For example, with required sub-properties A and B and a subsidy of
                        // {"A":[1],"B":[]}, A passes and B shows its own placeholder and fails. A
                        // parse error, or a key whose value is not an array, is logged, and the
                        // remaining sub-properties are skipped without failing.
                        if (otherpropJsonObjectBeans.size() > 0) {
                            for (ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean otherpropJsonObjectBean : otherpropJsonObjectBeans) {
                                if (otherpropJsonObjectBean.isRequired()) {
                                    String bizAlias = otherpropJsonObjectBean.getBizAlias();
                                    if (jsonObject.has(bizAlias) && jsonObject.getJSONArray(bizAlias).length() != 0) {

                                    } else {
                                        ToastUtils.show(otherpropJsonObjectBean.getPlaceholder());
                                        return true;
                                    }
                                }
                            }
                        }

                    } catch (JSONException e) {
                        MyLog.printStackTrace(e);
                    }
                }

                if (componentId == 11007) {
                    if (reimbursementManager.getSelfBean() != null && reimbursementManager.getSelfBean().size() > 0) {
                        //排序
                        if (typeId == 11) {
                            // Sorting happens only when typeId is 11; other types serialise the
                            // list in the order the manager returns it.
                            Collections.sort(reimbursementManager.getSelfBean(), new SelfPayingComparator());
                        }
                        beanform.setValue(JsonUtils.objectToJson(reimbursementManager.getSelfBean()));
                    } else {
                        beanform.setValue("");
                    }
                }

                // Read after all the fill steps above, so the checks below see the freshly written
                // value and not what the form held before.
                String value = beanform.getValue();


                // Runs only when data is non-null, and it parses value, not data, as a JSON object
                // with a "value" key. A parse failure is logged and lets the component pass.
                if (componentId == 11002) {
                    if (beanform.getData() != null) {
                        try {
                            JSONObject ojson = new JSONObject(value);
                            String valueSon = ojson.getString("value");
                            // Selections "1" and "6" need nothing more; any other selection needs
                            // a non-empty costTypeAddInfo.
                            if ("1".equals(valueSon) || "6".equals(valueSon)) {
                            } else {
                                if (!ojson.has("costTypeAddInfo") || TextUtils.isEmpty(ojson.getString("costTypeAddInfo"))) {
                                    List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean> optionsJsonObjectBeans = beanform.getOptionsJsonObject();
                                    if (optionsJsonObjectBeans != null && optionsJsonObjectBeans.size() > 0) {
                                        for (ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean optionsJsonObjectBean : optionsJsonObjectBeans) {
                                            if (valueSon.equals(optionsJsonObjectBean.getValue())) {
                                                ToastUtils.show("请选择" + optionsJsonObjectBean.getLabel());
                                            }
                                        }
                                    }
                                    // Fails even when no option label matches the selection; in
                                    // that case no toast is shown.
                                    return true;
                                }
                            }

                        } catch (JSONException e) {
                            MyLog.printStackTrace(e);
                        }
                    }
                }


                // These three components are validated only when isCheck is set. The continue
                // below always skips the general required check for them, so without isCheck they
                // never fail.
                if (componentId == 11025
                        || componentId == 11026
                        || componentId == 11027) {
                    if (isCheck) {
                        if (required) {
                            if (value == null || value.length() == 0) {
                                ToastUtils.show("请选择" + placeholder);
                                return true;
                            }
                        }
                    }
                    continue;
                }

                // 仅当关联项为“承保对象”时校验
                if (componentId == 11030) {
                    if (TextUtils.isEmpty(relation)) {
                        continue;
                    }
                    // Any other non-empty relation skips the component. With a matching relation,
                    // a required empty value fails here; a filled one goes on to the general
                    // required check.
                    boolean ischoose = relation.equals("承保对象");
                    boolean b = value == null || value.length() == 0;
                    if (!ischoose) {
                        continue;
                    }
                    if (required && b) {
                        ToastUtils.show("请选择" + placeholder);
                        return true;
                    }
                }

                // 仅当关联项为“贷款类型”时校验
                if (componentId == 11031) {
                    if (TextUtils.isEmpty(relation)) {
                        continue;
                    }
                    // Mirrors 11030 with a different relation text; any other relation skips the
                    // component without checking it.
                    boolean isLoanType = relation.equals("贷款类型");
                    boolean b = value == null || value.length() == 0;
                    if (!isLoanType) {
                        continue;
                    }
                    if (required && b) {
                        ToastUtils.show("请选择" + placeholder);
                        return true;
                    }
                }


                //收款人信息
                if (componentId == 11022) {
                    // Runs the committing payee check, which also writes the payee JSON into the
                    // value on success. The continue skips the general required check, so this
                    // component's own required flag is never tested here.
                    boolean inVerify = verificationBank(beanform, reimbursementManager.getPayeeBeans(), typeId);
                    if (!inVerify) {
                        return true;
                    }
                    continue;
                }

                //报销通用验证
                if (required) {
                    // Covers every component not handled by a continue above, including those just
                    // filled from the managers.
                    if (value == null || value.length() == 0) {
                        ToastUtils.show("请选择" + placeholder);
                        return true;
                    }
                }

            }
        }
        return false;
    }


    /**
     * 费用报销保存
     */
    public boolean isReimburseSaveError(ApplyDetailBean.DataBean bean, int type) {
        // Unlike the submit check, an empty component list passes here because the loop simply
        // does not run. Components are filled from the same managers, but only the payee component
        // and four fixed ids are validated.
        if (bean == null || bean.getDtComponentList() == null) {
            return true;
        }
        List<ApplyDetailBean.DataBean.DtComponentListBean> dtComponentListBeans = bean.getDtComponentList();
        for (ApplyDetailBean.DataBean.DtComponentListBean beanform : dtComponentListBeans) {
            if (beanform.getComponentId() == 11014) {
                //零星费用
                String pathsString = getPicPaths(DTPictureUpViewHolder.PICTURE_BEAN_LIST);
                beanform.setData(pathsString);
                beanform.setValue(pathsString);
            }
            if (beanform.getComponentId() == 11028) {
                //零星费用
                beanform.setData(getPicPathsNew(DTPictureUpViewHolder.PICTURE_BEAN_LIST).toString());
                beanform.setValue(getPicPathsNewIds(DTPictureUpViewHolder.PICTURE_BEAN_LIST));
            }

            //单据（多张）
            if (beanform.getComponentId() == 11015) {
                //表单数据
                beanform.setData(reimbursementManager.getMuitReimburse());
                //提交数据
                beanform.setValue(reimbursementManager.getMuitReimburse());
            }

            //收款分配
            if (beanform.getComponentId() == 11016) {
                String collectionDistri = reimbursementManager.getCollectionDistri();
                //表单数据
                beanform.setData(collectionDistri);
                //提交数据
                beanform.setValue(collectionDistri);
            }

            //预支抵扣
            if (beanform.getComponentId() == 11018) {
                String advanceDeduction = reimbursementManager.getAdvanceDeduction();
                //提交数据
                beanform.setValue(advanceDeduction);
                beanform.setData(advanceDeduction);
            }
            //出差补贴 和 住宿补贴
            if (beanform.getComponentId() == 11017) {
                List<ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean> otherpropJsonObjectBeans = beanform.getOtherpropJsonObject();
                String susidy = reimbursementManager.getSusidy(otherpropJsonObjectBeans);
                //表单数据
                beanform.setData(susidy);
                //提交数据
                beanform.setValue(susidy);
            }

            // No sorting here, unlike the submit path for typeId 11, so the saved order is
            // whatever the manager returns.
            if (beanform.getComponentId() == 11007) {
                List<CostListBean.DataBean.ResultBean> selfBeans = reimbursementManager.getSelfBean();
                if (selfBeans != null && selfBeans.size() > 0) {
                    beanform.setValue(JsonUtils.objectToJson(selfBeans));
                } else {
                    beanform.setValue("");
                }
            }
            //收款人信息
            if (beanform.getComponentId() == 11022) {
                // Runs without committing, so the unpaid-amount, bank, individual-amount and total
                // checks are skipped, and the payee JSON is still written into the value.
                boolean inVerify = verificationBank(beanform, reimbursementManager.getPayeeBeans(), type, false);
                if (!inVerify) {
                    return true;
                }
                continue;
            }
            // Checked after the fill steps, so 11015 is tested against the freshly written
            // multi-document string; the other three ids are tested against whatever the form
            // already holds.
            if (beanform.getComponentId() == 11023
                    || beanform.getComponentId() == 11024
                    || beanform.getComponentId() == 11000
                    || beanform.getComponentId() == 11015) {
                if (beanform.getValue() == null || beanform.getValue().length() == 0) {
                    ToastUtils.show("获取申请单信息失败，请重新选择出差申请单");
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * 收款验证校验
     */
    private boolean verificationBank(ApplyDetailBean.DataBean.DtComponentListBean beanform, List<PayeeBean> payeeBeans, int type) {
        // The submit path always commits, so every check in the four-argument form applies.
        return verificationBank(beanform, payeeBeans, type, true);
    }

    /**
     * 收款验证校验
     *
     * @param isCommit   是否提交
     */
    private boolean verificationBank(ApplyDetailBean.DataBean.DtComponentListBean beanform, List<PayeeBean> payeeBeans, int type, boolean isCommit) {
        // Returns false on failure and true on success. The value is written only on success, so a
        // failed check leaves the component's previous value unchanged.
        double sumAmount = 0;
        JSONArray jsonArray = new JSONArray();
        double notPayAmount = AmountManager.getInstance().getNotPayAmount();
        // A payee is demanded only when something remains unpaid. With an unpaid amount of 0, an
        // empty list passes on to the loop and the total check.
        if (isCommit) {
            if (BigDecimalUtils.compare(notPayAmount, 0.0) > 0) {
                if (payeeBeans == null || payeeBeans.size() == 0) {
                    ToastUtils.show("请在收款信息中添加收款人");
                    return false;
                }
            }
        }
        for (PayeeBean payeeBean : payeeBeans) {
            // When type is 11 and the user's pay type requires verification, a committing call
            // fails on a payee without a bank. In every other case a missing bank is replaced with
            // a new empty ReimBankListBean, so the JSON gets whatever that bean's getters return.
            ReimBankListBean bank = payeeBean.getSelectBank();

            //提交申请校验收款信息
            if (type == 11 && !UserManager.getInstance(context).isPayTypeNotVerification()) {
                if (isCommit) {
                    if (bank == null) {
                        ToastUtils.show(String.format("请%s选择收款方式", payeeBean.getUserName()));
                        return false;
                    }
                }
            } else {
                if (bank == null) {
                    bank = new ReimBankListBean();
                }
            }


            JSONObject jsonObject = new JSONObject();
            try {
                // The amount is added to the total before the negative check, but a negative
                // amount on commit returns at once, so that total is never used.
                sumAmount += payeeBean.getAmount();
                // The + "" turns each value into its string form, so an amount of 12.5 is stored
                // as "12.5". Bank type, name and card number fall back to empty strings when null.
                jsonObject.put("userId", payeeBean.getUserId() + "");
                jsonObject.put("userName", payeeBean.getUserName() + "");
                jsonObject.put("bankId", bank.getBankId());
                jsonObject.put("userType", payeeBean.getUserType());
                jsonObject.put("bankType", bank.getBankType() == null ? "" : bank.getBankType());
                // 个人金额大小只有在提交的时候需要验证
                if (isCommit && BigDecimalUtils.compare(payeeBean.getAmount(), 0.0) < 0) {
                    ToastUtils.show(R.string.label_payee_amount_hint);
                    return false;
                }
                jsonObject.put("amount", payeeBean.getAmount() + "");
                jsonObject.put("bankName", bank.getBankName() == null ? "" : bank.getBankName());
                jsonObject.put("cardNo", bank.getCardNo() == null ? "" : bank.getCardNo());
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                MyLog.printStackTrace(e);
            }

        }
        // 总金额大小只有在提交的时候需要验证
        sumAmount = DigitUtil.twoDouble(sumAmount);
        // The total must equal the unpaid amount exactly after rounding. With payees of 50.0 and
        // 30.0 and 80.0 unpaid, the check passes; with 50.0 and 20.0 it fails. Saving and types
        // other than 11 skip this check.
        if (isCommit && type == 11 && sumAmount != notPayAmount) {
            ToastUtils.show(R.string.label_payee_hint_new);
            return false;
        }
        // Payees whose JSON building threw are left out of the array but still succeed overall.
        beanform.setValue(jsonArray.toString());
        return true;
    }


    /**
     * 获取图片上传路径
     */
    public String getPicPaths(List<PicBean> pictureBeans) {
        // Joins the URLs of pictures that have one. For example, URLs a, null and b give "a,b". An
        // empty or all-null list gives an empty string, which required checks treat as missing.
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < pictureBeans.size(); i++) {
            PicBean bean = pictureBeans.get(i);
            if (bean.getUrl() != null) {
                // A comma is added only when something is already in the buffer, so the result
                // never starts with a comma.
                if (stringBuffer.length() > 0)
                    stringBuffer.append(",");
                stringBuffer.append(bean.getUrl());
            }
        }
        return stringBuffer.toString();
    }

    /**
     * 费用报销  新图片上传
     */
    public JSONArray getPicPathsNew(List<PicBean> pictureBeans) {
        // Builds one object per picture with a URL, holding url, fileInfoId from getUpId, fileName
        // and fileType. An empty list gives an empty array, whose string form is "[]".
        JSONArray jsonArray = new JSONArray();
        if (pictureBeans.size() == 0) {
            return jsonArray;
        }
        for (int i = 0; i < pictureBeans.size(); i++) {
            PicBean bean = pictureBeans.get(i);
            if (bean.getUrl() != null) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("url", bean.getUrl());
                    jsonObject.put("fileInfoId", bean.getUpId());
                    jsonObject.put("fileName", bean.getFileName());
                    jsonObject.put("fileType", bean.getFileType());
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    MyLog.printStackTrace(e);
                }

            }
        }
        return jsonArray;
    }

    /**
     * 费用报销  新图片上传
     */
    public String getPicPathsNewIds(List<PicBean> pictureBeans) {
        // Only the upload id of each picture with a URL is kept, as {"id": ...}. The element order
        // matches getPicPathsNew, and the submit paths pair the two in data and value.
        JSONArray jsonArray = new JSONArray();
        // An empty list gives an empty string rather than "[]", so required checks fail on it. A
        // non-empty list whose URLs are all null gives "[]", which counts as filled.
        if (pictureBeans.size() == 0) {
            return "";
        }
        for (int i = 0; i < pictureBeans.size(); i++) {
            PicBean bean = pictureBeans.get(i);
            if (bean.getUrl() != null) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("id", bean.getUpId());
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    MyLog.printStackTrace(e);
                }
            }
        }
        return jsonArray.toString();
    }

    /**
     * 是否有未上传成功的图片
     */
    public boolean isHasNoSuccess(List<PicBean> picBeans) {
        // Returns true when any picture has a status other than 1, and the callers then treat the
        // pictures as not uploaded. A null or empty list never blocks.
        if (picBeans == null || picBeans.size() == 0) {
            return false;
        }
        boolean isHasNoSuc = false;
        for (PicBean bean : picBeans) {
            // The loop stops at the first such picture, because one is enough to block.
            if (bean.getStatus() != 1) {
                isHasNoSuc = true;
                break;
            }
        }
        return isHasNoSuc;
    }


    /**
     * 申请单时间校验
     */
    public boolean isApplyDateError(ApplyDetailBean.DataBean bean, Date formAppDate, int typeId) throws JSONException {
        // Upload state is checked before the bean is checked for null, so a pending picture shows
        // its toast even for a null bean. Unlike the reimbursement check, an empty component list
        // fails, and a JSON error in component 7 is thrown to the caller instead of being logged.
        if (isHasNoSuccess(DTPictureUpViewHolder.PICTURE_BEAN_LIST)) {
            ToastUtils.show("有图像未上传成功，请删除或者重新上传");
            return true;
        }
        if (bean == null) {
            return true;
        }
        List<ApplyDetailBean.DataBean.DtComponentListBean> dtComponentListBeans = bean.getDtComponentList();
        if (dtComponentListBeans != null && dtComponentListBeans.size() > 0) {
            for (ApplyDetailBean.DataBean.DtComponentListBean beanform : dtComponentListBeans) {
                int componentId = beanform.getComponentId();
                String value = beanform.getValue();
                // Same rule as component 11002 in the submit check, but only when required. An
                // empty value fails with the placeholder, and the value is always parsed.
                if (7 == componentId) {//费用类型
                    if (beanform.getRequired()) {
                        if (TextUtils.isEmpty(value)) {
                            ToastUtils.show(beanform.getPlaceholder());
                            return true;
                        } else {
                            JSONObject jsonObject = new JSONObject(value);
                            String valueSon = jsonObject.getString("value");
                            if ("1".equals(valueSon) || "6".equals(valueSon)) {
                            } else {
                                if (!jsonObject.has("costTypeAddInfo") || TextUtils.isEmpty(jsonObject.getString("costTypeAddInfo"))) {
                                    List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean> optionsJsonObjectBeans = beanform.getOptionsJsonObject();
                                    if (optionsJsonObjectBeans != null && optionsJsonObjectBeans.size() > 0) {
                                        for (ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean optionsJsonObjectBean : optionsJsonObjectBeans) {
                                            if (valueSon.equals(optionsJsonObjectBean.getValue())) {
                                                ToastUtils.show("请选择" + optionsJsonObjectBean.getLabel());
                                            }
                                        }
                                    }
                                    return true;
                                }
                            }
                        }
                    }
                }

                // The date rule reads only the first other-property and runs only for a required,
                // non-empty value. It compares the current time with the formAppDate argument, not
                // with the component's own value.
                if (10 == componentId) {//申请开始时间

                    if (beanform.getRequired()) {//提交校验
                        if (value != null && value.length() > 0) {
                            boolean isbeforenow = beanform.getOtherpropJsonObject().get(0).getIsbeforenow();
                            if (!isbeforenow) {//不允许选择当前之前
                                // The current time is formatted with the component's date pattern
                                // and read back through DateUtil, so it keeps only what that
                                // pattern holds. With a day-only pattern, a start time earlier the
                                // same day still passes and one on the previous day fails.
                                SimpleDateFormat data = DateUtil.getData(beanform.getDateformat());
                                String format = data.format(new Date());
                                Date formatDate = DateUtil.formatDate(data, format);
                                boolean before = formatDate.after(formAppDate);
                                if (before) {//之前
                                    ToastUtils.show(R.string.label_start_no_current_data);
                                    return true;
                                }
                            }
                        } else {
                            // No return here: an empty required value is reported now and then
                            // rejected by the general required check at the end of the loop.
                            ToastUtils.show(beanform.getPlaceholder());
                        }
                    }

                }

                // 记录出行类型，供后续附件规则匹配
                if (14 == componentId) {
                    this.value = beanform.getValue();
                }

                // The picture URLs are written into the component and into the local value first,
                // so the general required check at the end sees the current pictures rather than
                // the old value.
                if (17 == componentId) {//附件
                    String pathsString = getPicPaths(DTPictureUpViewHolder.PICTURE_BEAN_LIST);
                    beanform.setData(pathsString);
                    beanform.setValue(pathsString);
                    value = pathsString;
                    List<ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean> otherpropJsonObjectBeans = beanform.getOtherpropJsonObject();
                    if (otherpropJsonObjectBeans != null && otherpropJsonObjectBeans.size() > 0) {
                        ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean otherpropJsonObjectBean = otherpropJsonObjectBeans.get(0);
                        List<ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean.TravelTypeRules> travelTypeRules = otherpropJsonObjectBean.getTravelTypeRules();
                        if (travelTypeRules != null && travelTypeRules.size() > 0) {
                            // A travel-type rule applies when its value equals the stored
                            // component-14 value. For a required rule, an empty picture list
                            // fails; matching rules that are not required let the component pass
                            // here.
                            for (ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean.TravelTypeRules rules : travelTypeRules) {
                                if (rules.getValue().equals(this.value) && rules.isRequired()) {
                                    if (DTPictureUpViewHolder.PICTURE_BEAN_LIST.size() == 0) {
                                        ToastUtils.show(beanform.getPlaceholder());
                                        return true;
                                    }
                                }
                            }
                        } else {
                            // Without rules, the component's own required flag decides. If there
                            // are no other-properties at all, only the general required check on
                            // the joined URLs applies.
                            if (beanform.getRequired() && DTPictureUpViewHolder.PICTURE_BEAN_LIST.size() == 0) {
                                ToastUtils.show(beanform.getPlaceholder());
                                return true;
                            }
                        }
                    }
                }
                if (19 == componentId) {
                    beanform.setData(getPicPathsNew(DTPictureUpViewHolder.PICTURE_BEAN_LIST).toString());
                    beanform.setValue(getPicPathsNewIds(DTPictureUpViewHolder.PICTURE_BEAN_LIST));
                    // The local value is refreshed, so the general required check sees the id
                    // array, which is an empty string when there are no pictures.
                    value = beanform.getValue();

                    List<ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean> otherpropJsonObjectBeans = beanform.getOtherpropJsonObject();
                    if (otherpropJsonObjectBeans != null && otherpropJsonObjectBeans.size() > 0) {
                        ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean otherpropJsonObjectBean = otherpropJsonObjectBeans.get(0);
                        List<ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean.TravelTypeRules> travelTypeRules = otherpropJsonObjectBean.getTravelTypeRules();
                        if (travelTypeRules != null && travelTypeRules.size() > 0) {
                            for (ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean.TravelTypeRules rules : travelTypeRules) {
                                if (rules.getValue().equals(this.value) && rules.isRequired()) {
                                    if (DTPictureUpViewHolder.PICTURE_BEAN_LIST.size() == 0) {
                                        ToastUtils.show(beanform.getPlaceholder());
                                        return true;
                                    }
                                }
                            }
                        } else {
                            if (beanform.getRequired() && DTPictureUpViewHolder.PICTURE_BEAN_LIST.size() == 0) {
                                ToastUtils.show(beanform.getPlaceholder());
                                return true;
                            }
                        }
                    }
                }

                //关联订单
                if (18 == componentId) {
                    // Only SUBMIT requires linked orders. Both a missing value and "[]" count as
                    // none, and a dialog is shown instead of a toast.
                    if (typeId == ApplyCreateModel.SUBMIT) {
                        if (TextUtils.isEmpty(beanform.getData()) || "[]".equals(beanform.getData())) {
                            IOSDialog alert = new IOSDialog(context);
                            alert.setTitle("提示");
                            alert.setMessage("请点击+按钮关联订单，否则无法提交");
                            // The negative button is hidden, so the dialog offers only the single
                            // acknowledgement button, which dismisses it.
                            alert.mBtnNegative.setVisibility(View.GONE);
                            alert.setPositiveButton("我知道了", (dialog, which) -> alert.dismiss());
                            alert.show();
                            return true;
                        }
                    }
                }
                // Runs for every component, including 7, 10, 17, 18 and 19, after their own
                // checks, and uses the local value as it was refreshed above.
                if (beanform.getRequired()) {//提交校验
                    if (value == null || value.length() == 0) {
                        ToastUtils.show(beanform.getPlaceholder());
                        return true;
                    }
                }
            }
        } else {
            // An empty or null component list counts as an error here.
            return true;
        }
        return false;
    }


    /**
     * 解析收款人数据
     */
    public static void setDetailPayee(String payBeanJson) {
        // Each array element needs userName, userId, userType and amount, and a missing one raises
        // JSONException. The bank fields are optional and default to empty strings.
        ArrayList<PayeeBean> payeeBeans = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(payBeanJson);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                PayeeBean payeeBean = new PayeeBean();
                payeeBean.setUserName(jsonObject.getString("userName"));
                payeeBean.setUserId(jsonObject.getString("userId"));
                payeeBean.setUserType(jsonObject.getString("userType"));
                // An empty amount becomes 0. A non-numeric one makes parseDouble throw out of this
                // method, since only JSONException is caught.
                String amunt = jsonObject.getString("amount");
                if (TextUtils.isEmpty(amunt)) {
                    amunt = "0";
                }
                payeeBean.setAmount(Double.parseDouble(amunt));
                ReimBankListBean bankListBean = new ReimBankListBean();

                bankListBean.setBankName(jsonObject.has("bankName") ? jsonObject.getString("bankName") : "");
                bankListBean.setBankId(jsonObject.has("bankId") ? jsonObject.getString("bankId") : "");
                bankListBean.setCardNo(jsonObject.has("cardNo") ? jsonObject.getString("cardNo") : "");
                bankListBean.setBankType(jsonObject.has("bankType") ? jsonObject.getString("bankType") : "");
                payeeBean.setSelectBank(bankListBean);
                payeeBeans.add(payeeBean);
            }
            // The manager's payee list is replaced only after every element parses, so any JSON
            // error leaves the previous payees in place.
            ReimbursementManager.getInstance().setPayeeBeans(payeeBeans);
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
    }

    /**
     * 图片附件校验
     */
    public boolean picCheck(ApplyDetailBean.DataBean.DtComponentListBean beanform, String value, List<PicBean> pictureBeans) {
        // Applies the same attachment rules as components 17 and 19 in isApplyDateError, but
        // against the given value and picture list instead of the stored field and the shared
        // list. Returns true on failure.
        List<ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean> otherpropJsonObjectBeans = beanform.getOtherpropJsonObject();
        if (otherpropJsonObjectBeans != null && otherpropJsonObjectBeans.size() > 0) {
            ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean otherpropJsonObjectBean = otherpropJsonObjectBeans.get(0);
            List<ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean.TravelTypeRules> travelTypeRules = otherpropJsonObjectBean.getTravelTypeRules();
            if (travelTypeRules != null && travelTypeRules.size() > 0) {
                for (ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean.TravelTypeRules rules : travelTypeRules) {
                    // Only a required rule that matches the value can fail, and only when the list
                    // is empty; other matches are skipped.
                    if (rules.getValue().equals(value) && rules.isRequired()) {
                        if (pictureBeans.size() == 0) {
                            ToastUtils.show(beanform.getPlaceholder());
                            return true;
                        }
                    }
                }
            } else {
                // With no rules, the component's required flag decides. With no other-properties
                // at all, the method returns false.
                if (beanform.getRequired() && pictureBeans.size() == 0) {
                    ToastUtils.show(beanform.getPlaceholder());
                    return true;
                }
            }
        }
        // Reached when no rule failed, including when there are no other-properties at all.
        return false;
    }
}
