/*
 * Binds one form row where the user picks a cost type from a popup menu and, for most options, a
 * second code from a WBS picker or a code selection screen. The bound bean holds two JSON strings:
 * a value JSON with the option value and a data JSON with its label, each with a costTypeAddInfo
 * key for the second code. bindData renders the row from these strings, itemClickAction rewrites
 * them when an option is picked, and selectCode writes the chosen code back when the selection
 * screen posts an event bus message. The order-number list requested in the constructor arrives in
 * onSuccessBack and is used to prefill the code for option "3".
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.google.gson.Gson;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ApplyCommonBean;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.OrderNOsBean;
import com.daltaza.fkb.saas.android.common.CodeType;
import com.daltaza.fkb.saas.android.common.ConstantInt;
import com.daltaza.fkb.saas.android.dt.logic.WBSSelectLogic;
import com.daltaza.fkb.saas.android.listener.UpdateUiInsurance;
import com.daltaza.fkb.saas.android.manager.ProfitCodeManager;
import com.daltaza.fkb.saas.android.model.ApplyChangeModel;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.view.SelectListMenu;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SuiteViewHolder extends BaseApplyViewHolder implements View.OnClickListener, HttpResultCallBack {
    private final static String TAG = "SuiteViewHolder";
    /**
     * Optional callback; after each option pick it receives true when the picked value is "6" and
     * false for any other value.
     */
    private UpdateUiInsurance updateUiInsurance;
    private final TextView headView;
    private final TextView contentView;
    private final TextView contentViceView;
    private final TextView headViceView;
    private final View websLayout;
    /**
     * The component currently shown, replaced on every bindData call that gets a component bean.
     */
    private ApplyDetailBean.DataBean.DtComponentListBean bean;
    /**
     * Profit center code read at bind time; when it is empty, the second-code click shows a prompt
     * instead of opening a picker.
     */
    private String code;
    /**
     * Stays null until onSuccessBack runs, and the option "3" prefill is skipped while it is null.
     */
    private OrderNOsBean osBean;
    private View costTypeLayout;
    private SelectListMenu selectListMenu;
    /**
     * Indexed by menu position in itemClickAction, so it must match the list given to
     * selectListMenu.setBeans.
     */
    private List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean> optionList;
    private JSONObject jsonObject;
    private JSONObject jsonData;
    /**
     * Chooses the picker in onClick: the CodeType.WBS value opens WBSSelectLogic, and any other
     * value opens the code selection screen. It stays 0 until a bound value or a picked option
     * sets it.
     */
    private int type = 0;
    private JSONObject tempJsonData;

    /**
     * beanData and beanValue are refreshed in bindData and itemClickAction. selectCode and the
     * option "3" prefill build their JSON from these copies, not from the bean.
     */
    private String beanData;
    private String beanValue;
    /**
     * Every registered holder receives each CODE_CODE_SELECT message. This static slot records the
     * one holder that opened the picker, and it is weak so it does not keep that holder alive.
     */
    private static WeakReference<SuiteViewHolder> selectRequester;

    public SuiteViewHolder(View itemView) {
        super(itemView);
        // Every instance registers with the event bus so that selectCode can receive results from
        // the code selection screen. It stays registered while that screen is on top and is
        // released when its own screen is destroyed.
        EventBusUtils.register(this);
        Context mContext = itemView.getContext();
        // Only a LifecycleOwner context gets the destroy hook, so with any other context the
        // holder is never unregistered.
        if (mContext instanceof LifecycleOwner) {
            ((LifecycleOwner) mContext).getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    EventBusUtils.unRegister(this);
                }
            });
        }

        // Passes this holder as the result callback, so the reply is handled by onSuccessBack and
        // onFailureBack.
        ApplyChangeModel model = new ApplyChangeModel(mContext, this);
        model.getOrderNos();

        headView = itemView.findViewById(R.id.table_header);
        contentView = itemView.findViewById(R.id.table_content);

        contentViceView = itemView.findViewById(R.id.table_content_vice);
        contentViceView.setOnClickListener(this);
        headViceView = itemView.findViewById(R.id.table_header_vice);

        websLayout = itemView.findViewById(R.id.wbs_layout);
        // Hidden until bindData or an option pick decides whether the secondary row applies.
        websLayout.setVisibility(View.GONE);

        costTypeLayout = itemView.findViewById(R.id.cost_type);
        costTypeLayout.setOnClickListener(this);

        selectListMenu = new SelectListMenu(mContext);
        // Menu positions index into optionList, which bindData also gives to the menu.
        selectListMenu.addListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                itemClickAction(position);
            }
        });

        jsonObject = new JSONObject();
        jsonData = new JSONObject();
        tempJsonData = new JSONObject();
    }

    public void setUpdateUiInsurance(UpdateUiInsurance updateUiInsurance) {
        this.updateUiInsurance = updateUiInsurance;
    }

    /**
     * Resets costTypeAddInfo to "" in both strings, so a code picked for the previous option is
     * dropped when the option changes. The value JSON starts from the bean's current value, the
     * label JSON field is reused, and put overwrites their keys.
     */
    private void itemClickAction(int position) {
        selectListMenu.dismiss();
        String value = optionList.get(position).getValue();
        String label = optionList.get(position).getLabel();
        contentView.setText(label);
        try {
            // Starting from the bean's current value keeps its other keys, such as canEdit; an
            // empty value starts from a blank object.
            jsonObject = TextUtils.isEmpty(bean.getValue()) ? new JSONObject() : new JSONObject(bean.getValue());
            jsonObject.put("value", value);
            jsonObject.put("costTypeAddInfo", "");
            bean.setValue(jsonObject.toString());

            // jsonData is the field object, so it still carries keys from an earlier pick or from
            // setDefaultData's parse.
            jsonData.put("value", label);
            jsonData.put("costTypeAddInfo", "");
            bean.setData(jsonData.toString());

            // The caches are refreshed here so that the option "3" prefill below and a later
            // selectCode build on the JSON just written.
            beanData = bean.getData();
            beanValue = bean.getValue();
        } catch (JSONException e) {
            MyLog.printStackTrace(e);
        }
        switch (value) {
            case "1":
                websLayout.setVisibility(View.GONE);
                if (updateUiInsurance != null)
                    updateUiInsurance.updateUi(false);
                break;
            case "6":
                websLayout.setVisibility(View.GONE);
                if (updateUiInsurance != null)
                    updateUiInsurance.updateUi(true);
                break;
            default:
                if (updateUiInsurance != null)
                    updateUiInsurance.updateUi(false);
                headViceView.setText(label);
                contentViceView.setText(null);
                // Any value containing "2" or "4" picks WBS; for example, "24" picks WBS, while
                // "3" or "5" picks the inner-order screen.
                if (value.contains("2") || value.contains("4")) {
                    type = CodeType.WBS.getValue();
                } else {
                    type = CodeType.INNER_ORDER.getValue();
                }
                contentViceView.setHint("请选择" + label);
                websLayout.setVisibility(View.VISIBLE);
                break;
        }
        if (TextUtils.isEmpty(value)) {
            return;
        }

        // Writes the internal order number of the entry whose profit center code matches the
        // current code. Each match rebuilds from the same cached beanValue and beanData, so if
        // several entries match, only the last one stays in the text and in both JSON strings.
        if (value.equals("3")) {
            String code = ProfitCodeManager.getInstance().getCode();
            if (osBean == null) {
                return;
            }
            if (TextUtils.isEmpty(code)) {
                return;
            }
            List<OrderNOsBean.DataBean> data = osBean.getData();
            if (data == null) {
                MyLog.e(TAG, "data is null");
                return;
            }
            for (int i = 0; i < data.size(); i++) {
                if (code.equals(data.get(i).getProfitCenterCode())) {
                    contentViceView.setText(data.get(i).getInternalOrderNo());
                    try {
                        jsonObject = new JSONObject(beanValue);
                        jsonObject.put("costTypeAddInfo", data.get(i).getInternalOrderNo());
                        bean.setValue(jsonObject.toString());

                        jsonData = new JSONObject(beanData);
                        jsonData.put("costTypeAddInfo", data.get(i).getInternalOrderNo());
                        bean.setData(jsonData.toString());
                    } catch (JSONException e) {
                        MyLog.printStackTrace(e);
                    }
                }
            }
        }
    }

    @Override
    public void bindData(Object object) {
        // Any other object is ignored, and the row keeps its previous binding.
        if (object instanceof ApplyDetailBean.DataBean.DtComponentListBean) {
            bean = (ApplyDetailBean.DataBean.DtComponentListBean) object;

            optionList = bean.getOptionsJsonObject();
            // A null or empty option list leaves the menu holding its earlier options.
            if (optionList != null && optionList.size() > 0) {
                selectListMenu.setBeans(optionList);
            }
            headView.setText(bean.getLabel());

            beanData = bean.getData();
            beanValue = bean.getValue();

            // Fee-and-cost-type rows lose the arrow and the menu click and are filled by
            // setCostType. All other rows get both and are filled by setDefaultData.
            if (bean.isFeeAndcostType()) {
                costTypeLayout.setOnClickListener(null);
                contentView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);

                setCostType();
            } else {
                costTypeLayout.setOnClickListener(this);
                contentView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.right_arrows_grey, 0);

                setDefaultData();
            }

            // This step runs after the branch above and can change its click setting. An empty
            // code disables the menu and hides the content view. Otherwise the menu is disabled
            // only when canEdit is 2 and is enabled in every other case, including
            // fee-and-cost-type rows.
            code = ProfitCodeManager.getInstance().getCode();
            if (TextUtils.isEmpty(code)) {
                costTypeLayout.setOnClickListener(null);
                contentView.setVisibility(View.GONE);
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(beanValue);
                    // The contains check avoids getInt on a missing key. A canEdit value that is
                    // not an int throws, and the listener stays as set above.
                    if (beanValue.contains("canEdit") && jsonObject.getInt("canEdit") == 2) {
                        costTypeLayout.setOnClickListener(null);
                    } else {
                        costTypeLayout.setOnClickListener(this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                contentView.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Returns without touching the views when either string is empty, so the views keep what the
     * previous binding showed. Values "1" and "6" hide the secondary row. Any other value shows it
     * with the label as header and fills in the stored costTypeAddInfo, using the same WBS rule as
     * itemClickAction.
     */
    private void setCostType() {
        if (TextUtils.isEmpty(beanData) || TextUtils.isEmpty(beanValue)) {
            return;
        }

        try {
            tempJsonData = new JSONObject(beanData);
            String data = tempJsonData.getString("value");
            contentView.setText(data);

            tempJsonData = new JSONObject(beanValue);
            String tempValue = tempJsonData.getString("value");
            switch (tempValue) {
                case "1":
                case "6":
                    websLayout.setVisibility(View.GONE);
                    break;
                default:
                    headViceView.setText(data);
                    contentViceView.setText(null);
                    contentViceView.setHint("请选择" + data);
                    if (tempValue.contains("2") || tempValue.contains("4")) {
                        type = CodeType.WBS.getValue();
                    } else {
                        type = CodeType.INNER_ORDER.getValue();
                    }
                    tempJsonData = new JSONObject(beanData);
                    if (tempJsonData.has("costTypeAddInfo")) {
                        String costTypeAddInfo = tempJsonData.getString("costTypeAddInfo");
                        // The length check adds nothing to isEmpty; a blank code leaves only the
                        // hint visible.
                        if (!TextUtils.isEmpty(costTypeAddInfo) && costTypeAddInfo.length() > 0) {
                            contentViceView.setText(costTypeAddInfo);
                        }
                    }
                    websLayout.setVisibility(View.VISIBLE);
                    break;
            }
        } catch (JSONException | IndexOutOfBoundsException e) {
            MyLog.printStackTrace(e);
        }
    }

    /**
     * An empty data string clears all the text and hides the secondary row. A non-empty one shows
     * the label and any stored code. The value then decides visibility and type: a value
     * containing "1" or equal to "6" hides the row, and one containing "2" or equal to "4" picks
     * WBS. For example, "14" is hidden and picks INNER_ORDER, while "4" is shown and picks WBS.
     */
    private void setDefaultData() {
        if (TextUtils.isEmpty(beanData)) {
            contentView.setText(null);
            headViceView.setText(null);
            contentViceView.setText(null);
            websLayout.setVisibility(View.GONE);
        } else {
            try {
                jsonData = new JSONObject(beanData);
                String data = jsonData.getString("value");
                // The row is shown first and may be hidden below once the value is parsed.
                websLayout.setVisibility(View.VISIBLE);
                headViceView.setText(data);
                contentView.setText(data);
                contentViceView.setText(null);
                contentViceView.setHint("请选择" + data);
                if (jsonData.has("costTypeAddInfo")) {
                    String costTypeAddInfo = jsonData.getString("costTypeAddInfo");
                    if (costTypeAddInfo != null) {
                        if (costTypeAddInfo.length() > 0)
                            contentViceView.setText(costTypeAddInfo);
                    }
                }
                // A null value leaves type as the previous binding set it.
                if (beanValue != null) {
                    tempJsonData = new JSONObject(beanValue);
                    String value = tempJsonData.getString("value");
                    if (value.contains("1") || "6".equals(value)) {
                        websLayout.setVisibility(View.GONE);
                    }
                    if (value.contains("2") || "4".equals(value)) {
                        type = CodeType.WBS.getValue();
                    } else {
                        type = CodeType.INNER_ORDER.getValue();
                    }
                }
            } catch (JSONException e) {
                MyLog.printStackTrace(e);
            }
        }
        // The placeholder hint is applied in both branches above.
        if (!TextUtils.isEmpty(bean.getPlaceholder())) {
            contentView.setHint(bean.getPlaceholder());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cost_type:
                selectListMenu.show();
                break;
            case R.id.table_content_vice:
                // Without a profit center code the picker is not opened, and a prompt is shown on
                // the screen.
                if (TextUtils.isEmpty(code)) {
                    BaseActivity baseActivity = (BaseActivity) itemView.getContext();
                    baseActivity.showText(R.string.prompt_cost_core);
                    return;
                }
                // Recorded before either picker opens, so that only this holder accepts the reply
                // in selectCode.
                selectRequester = new WeakReference<>(this);
                if (type == CodeType.WBS.getValue()) {
                    WBSSelectLogic wbsSelectLogic = new WBSSelectLogic(v.getContext());
                    wbsSelectLogic.onClick(bean);
                } else {
                    String title = headViceView.getText().toString();
                    String value = bean.getValue();
                    // The code selection screen receives the code, the picker type, the header
                    // text as title and the current value JSON.
                    JumpActivityUtils.jumpCodeSelect(itemView.getContext(), code, type, title, value);
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectCode(Message message) {
        // result of the code selection screen
        if (message.what == ConstantInt.CODE_CODE_SELECT) {
            // Skips messages when another holder or none is the requester. Clearing the slot
            // afterwards makes a repeated message be ignored.
            if (selectRequester == null || selectRequester.get() != this) {
                return;
            }
            selectRequester = null;
            String json = (String) message.obj;
            // The local bean shadows the field, which is why the bean is written through this.bean
            // below. Only the code from the message JSON is used.
            ApplyCommonBean.DataBean.ListBean bean = new Gson().fromJson(json, ApplyCommonBean.DataBean.ListBean.class);
            String code = bean.getCode();
            contentViceView.setText(code);
            // The text is already shown at this point; a parse failure leaves the bean unchanged.
            try {
                jsonObject = new JSONObject(beanValue);
                jsonObject.put("costTypeAddInfo", code);
                this.bean.setValue(jsonObject.toString());

                jsonData = new JSONObject(beanData);
                jsonData.put("costTypeAddInfo", code);
                this.bean.setData(jsonData.toString());
            } catch (JSONException e) {
                MyLog.printStackTrace(e);
            }
        }
    }

    @Override
    public void onSuccessBack(Object bean, int i) {
        // A null result keeps any earlier osBean.
        if (bean == null) {
            return;
        }

        osBean = (OrderNOsBean) bean;
    }

    @Override
    public void onFailureBack(int i) {

    }
}
