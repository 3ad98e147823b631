/*
 * Checks a filled-in template's components before it is sent. It returns true on the first failure
 * and shows a toast that names the problem. The components are walked in order. Component id 11002
 * gets an extra check on its JSON value first, and then every component gets the generic
 * required-field check. A null template, or a null or empty component list, also counts as an
 * error, with no toast.
 */
package com.daltaza.fkb.saas.android.helper;

import android.text.TextUtils;

import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.DiDiTemplateBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DidiFormDataHelper {

    public boolean isDateError(final DiDiTemplateBean.DataBean createBean) {
        if (createBean == null) {
            return true;
        }
        //判空
        List<ApplyDetailBean.DataBean.DtComponentListBean> dtComponentListBeans = createBean.getBody().getDtComponentList();
        if (dtComponentListBeans == null || dtComponentListBeans.size() <= 0) {
            return true;
        }
        for (final ApplyDetailBean.DataBean.DtComponentListBean bean : dtComponentListBeans) {
            // This gate tests getData for null, but the text that is parsed below comes from
            // getValue.
            if (bean.getComponentId() == 11002 && bean.getData() != null) {
                //因公
                try {
                    // If the value is not valid JSON or has no "value" key, the JSONException is
                    // only logged. The loop then goes on to the required check for this same
                    // component, so malformed JSON is not an error by itself.
                    JSONObject valueObject = new JSONObject(bean.getValue());
                    String businessType = valueObject.getString("value");

                    // For example, if businessType is "3" and there is no costTypeAddInfo key, the
                    // code shows a toast for the option whose value is "3" and returns true. For
                    // "1" or "6" the extra check is skipped and only the required check applies.
                    if (!"1".equals(businessType) && !"6".equals(businessType)) {
                        //没有商务类型后catch不走，直接异常，  这里多一层判断
                        if (valueObject.has("costTypeAddInfo")) {
                            String comments = valueObject.getString("costTypeAddInfo");
                            // An empty costTypeAddInfo string is handled the same way as a missing
                            // key. A non-empty one lets the component pass on to the required
                            // check.
                            if (TextUtils.isEmpty(comments)) {
                                //因公
                                List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean> optionsJsonObjects = bean.getOptionsJsonObject();
                                if (optionsJsonObjects != null && optionsJsonObjects.size() > 0) {
                                    // Every option whose value matches gets its own toast, so
                                    // duplicate option values produce more than one toast. The
                                    // method returns true even when no option matches, and then no
                                    // toast is shown.
                                    for (ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean object : optionsJsonObjects) {
                                        //选择的给一个提示
                                        if (businessType.equals(object.getValue())) {
                                            ToastUtils.show("请选择" + object.getLabel());
                                        }
                                    }
                                }

                                return true;
                            }
                        } else {
                            //因公
                            List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean> optionsJsonObjects = bean.getOptionsJsonObject();
                            if (optionsJsonObjects != null && optionsJsonObjects.size() > 0) {
                                for (ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean object : optionsJsonObjects) {
                                    //选择的给一个提示
                                    if (businessType.equals(object.getValue())) {
                                        ToastUtils.show("请选择" + object.getLabel());
                                    }
                                }
                            }
                            return true;
                        }
                    }
                } catch (JSONException e) {
                    MyLog.printStackTrace(e);
                }
            }
            // Null and zero-length values are tested separately, but both show the component's
            // placeholder and stop the walk.
            if (bean.getRequired()) {
                //必填项是否有数据
                if (bean.getValue() == null) {
                    ToastUtils.show(bean.getPlaceholder());
                    return true;
                } else {
                    if (bean.getValue().length() == 0) {
                        ToastUtils.show(bean.getPlaceholder());
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
