/*
 * Renders an apply form as RecyclerView rows, one per ApplyDetailBean component, plus a
 * system-check footer row while a non-empty msgList is set. getItemViewType maps each component's
 * id, or else its style, to a layout. onBindViewHolder asks getIsControl whether a row is shown
 * and wipes a hidden component's value and data. Visibility combines the return-ticket array, the
 * per-component toggles written by controlView (used only for flight applies) and the general hide
 * array. The amount methods rewrite the values of fixed component ids from an AmountManager, and
 * the screen reflects such changes only after a notify.
 */
package com.daltaza.fkb.saas.android.adapter.reimburse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.DigitUtil;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.EmptyViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.BaseApplyViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.DTInputOneLineViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.DTNoSelectViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.DTNormalViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.ExplainViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.InvoiceRecognitionViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.PicMultipleViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.SelfReasonViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.TaxRateViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.reimburse.SystemCheckViewHolder;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.SystemCheckListBean;
import com.daltaza.fkb.saas.android.manager.AmountManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自建申请
 */
public class AddSelfOrderAdapter extends RecyclerView.Adapter<BaseApplyViewHolder> {

    private final LayoutInflater inflater;
    /**
     * Component rows in display order; position i shows beans.get(i).
     */
    private List<ApplyDetailBean.DataBean.DtComponentListBean> beans = new ArrayList<>();
    private OnItemClickListener listener;
    /**
     * Entries carry "componentid" and "operator" and are read by setStatus; while null, this check
     * shows every component.
     */
    private JSONArray jsonArray;//输入配置
    /**
     * Same entry form; getIsControl checks it before every other source.
     */
    private JSONArray isReturnArray;//是否为折返机票
    /**
     * The footer row exists only while this list is non-null and non-empty.
     */
    private List<SystemCheckListBean> msgList;
    /**
     * Stays true until setFlight is called.
     */
    private boolean isFlight = true;//是否是机票申请
    /**
     * Component id to toggle state, written by controlView; ids absent from the map are not gated
     * by it.
     */
    private Map<Integer, Boolean> flightShow = new HashMap<>();
    /**
     * Passed to PicMultipleViewHolder only when that holder is created, so setOcr must come before
     * those rows are built to affect them.
     */
    private int ocrType;
    /**
     * View type of the footer row at position beans.size().
     */
    private final int SYSTEM_CHECK = 20;


    public AddSelfOrderAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public boolean isFlight() {
        return isFlight;
    }

    public void setFlight(int tagShow) {
        // tagShow 5 or 7 marks a non-flight apply; any other value, e.g. 1, marks a flight apply.
        isFlight = tagShow == 5 || tagShow == 7 ? false : true;
    }


    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    @Override
    public BaseApplyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        BaseApplyViewHolder viewHolder = null;
        switch (viewType) {
            case 3:
                view = inflater.inflate(R.layout.apply_create_input_layout, parent, false);
                viewHolder = new DTInputOneLineViewHolder(view);
                // Kept out of the recycle pool, so an input row's holder is never reused to show
                // another position.
                viewHolder.setIsRecyclable(false);
                break;
            case 1:
                view = inflater.inflate(R.layout.apply_create_normal_layout, parent, false);
                viewHolder = new DTNormalViewHolder(view);
                break;
            case 2:
                view = inflater.inflate(R.layout.apply_create_no_select_layout, parent, false);
                viewHolder = new DTNoSelectViewHolder(view);
                break;
            case 4:
                view = inflater.inflate(R.layout.apply_create_reason_layout, parent, false);
                viewHolder = new SelfReasonViewHolder(view);
                break;
            case 7:
                view = inflater.inflate(R.layout.dt_explain_layout, null);
                viewHolder = new ExplainViewHolder(view);
                break;

            case 23:
                view = inflater.inflate(R.layout.invoice_recognition_layout, parent, false);
                viewHolder = new InvoiceRecognitionViewHolder(view);
                break;
            case 30:
                view = inflater.inflate(R.layout.item_pic_display, parent, false);
                viewHolder = new PicMultipleViewHolder(view, ocrType);
                break;
            case 21:
                view = inflater.inflate(R.layout.apply_tax_rate_layout, parent, false);
                viewHolder = new TaxRateViewHolder(view);
                break;
            case SYSTEM_CHECK:
                view = inflater.inflate(R.layout.system_item_layout, parent, false);
                viewHolder = new SystemCheckViewHolder(view);
                break;
            // Types with no case, including 5 and 16 returned for component ids 7 and 16, get the
            // empty layout.
            default:
                view = inflater.inflate(R.layout.item_empty_layout, parent, false);
                viewHolder = new EmptyViewHolder(view);
                break;


        }
        // Every holder, the empty one included, receives the listener held at creation time, so
        // addListener should be called before rows are built.
        viewHolder.addListener(listener);
        return viewHolder;
    }


    @Override
    public int getItemViewType(int position) {
        // Position beans.size() exists only when getItemCount has added the footer.
        if (position == beans.size()) {
            return SYSTEM_CHECK;
        } else if (beans.get(position).getComponentId() == 7) {
            return 5;
        } else if (beans.get(position).getComponentId() == 16) {
            return 16;
        } else if (beans.get(position).getComponentId() == 10019) {
            return 1;
        } else if (beans.get(position).getComponentId() == 10029) {
            return 30;
        } else if (beans.get(position).getComponentId() == 10002
                || beans.get(position).getComponentId() == 10001
                || beans.get(position).getComponentId() == 10024) {
            // For these ids only the first otherprop entry is read: inputtype "choose" picks the
            // selector layout (1), anything else the one-line input layout (3).
            ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean otherpropJsonObjectBean = beans.get(position).getOtherpropJsonObject().get(0);
            if ("choose".equals(otherpropJsonObjectBean.getInputtype())) {
                return 1;
            } else {
                return 3;
            }
        } else if (beans.get(position).getComponentId() == 10026) {
            return 23;
        }
        // Ids not listed above fall back to the style stored on the component.
        return beans.get(position).getStyle();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseApplyViewHolder holder, int position) {
        if (position == beans.size()) {
            holder.bindData(msgList);
        } else {
            ApplyDetailBean.DataBean.DtComponentListBean listBean = beans.get(position);
            // Hiding clears data: a row that fails getIsControl loses its value and data at every
            // bind, so a row switched back on shows empty.
            boolean isControl = getIsControl(listBean.getComponentId());
            if (!isControl) {
                listBean.setData(null);
                listBean.setValue(null);
            }
            holder.bindData(listBean, isControl);
        }
    }

    /**
     * True when the array is null or has no entry for this componentid; otherwise whether the
     * first matching entry's operator is "show". Example:
     * [{"componentid":"10013","operator":"hide"}] gives false for 10013 and true for every other
     * id.
     */
    private boolean setStatus(JSONArray jsonArray, int componentid) {
        if (jsonArray == null) {
            return true;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (componentid == Integer.valueOf(jsonObject.getString("componentid"))) {
                    return "show".equals(jsonObject.getString("operator"));
                }
            } catch (JSONException e) {
                MyLog.printStackTrace(e);
            }
        }
        return true;


    }

    /**
     * A row is shown only if every applicable check passes, in this order: return-ticket array,
     * then for flight applies the controlView toggle when one exists, then the hide array.
     * Example: on a flight apply with 10017 toggled off, the result is false and jsonArray is
     * never read; a non-flight apply ignores flightShow.
     */
    public boolean getIsControl(int componentid) {
        boolean isCanControl = setStatus(isReturnArray, componentid);
        if (isCanControl) {
            if (isFlight) {
                if (flightShow.containsKey(componentid)) {
                    isCanControl = flightShow.get(componentid);
                    if (isCanControl) {
                        isCanControl = setStatus(jsonArray, componentid);
                    }
                } else {
                    isCanControl = setStatus(jsonArray, componentid);
                }
            } else {
                isCanControl = setStatus(jsonArray, componentid);
            }

        }

        return isCanControl;
    }

    /**
     * Appends, so earlier components stay and repeated calls add more rows.
     */
    public void addData(ApplyDetailBean.DataBean data) {
        if (data != null && data.getDtComponentList() != null) {
            beans.addAll(data.getDtComponentList());
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {

        int count = beans.size();
        if (msgList != null && msgList.size() > 0) {
            return count + 1;
        }

        return count;
    }


    /**
     * Only the first component with id 12 or 10011 is used; the loop stops there even if its
     * otherprop fails to parse or has isautocal false.
     */
    public void dateCompute(String date) {
        for (ApplyDetailBean.DataBean.DtComponentListBean bean : beans) {
            if (bean.getComponentId() == 12 || bean.getComponentId() == 10011) {
                String otherprop = bean.getOtherprop();
                try {
                    JSONArray arr = new JSONArray(otherprop);
                    JSONObject jsonObject = arr.getJSONObject(0);
                    // The date is written into both value and data only when the first otherprop
                    // object's isautocal is true.
                    boolean aBoolean = jsonObject.getBoolean("isautocal");
                    if (aBoolean) {
                        bean.setValue(date);
                        bean.setData(date);
                        notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    MyLog.printStackTrace(e);
                }
                break;
            }
        }
    }
    /**
     * 根据含税金额和税率计算税额及不含税金额
     */
    public void amountTotal(AmountManager manager) {
        // The fund is taken off before the tax is extracted, but the tax-exclusive amount is
        // computed from the full tax-inclusive sum. Example: amountTax 163, fund 50, rate 0.13
        // gives tax = 113 × 0.13 / 1.13 = 13 and amount = 163 − 13 = 150.
        double Temp = manager.getAmountTax() - manager.getFlightFund();
        double tax = DigitUtil.twoDouble(Temp);
        double rate = manager.getTaxRate();
        tax = tax * rate / (rate + 1);
        tax = DigitUtil.twoDouble(tax);
        //计算不含税的金额
        double amount = DigitUtil.twoDouble(manager.getAmountTax() - tax);

        for (ApplyDetailBean.DataBean.DtComponentListBean bean : beans) {
            List<ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean> beanList = bean.getOtherpropJsonObject();
            if (beanList != null && beanList.size() > 0) {
                // Only components whose first otherprop entry has isautocal set are overwritten:
                // 10017 gets the tax and 10014 the amount without tax.
                if (beanList.get(0).isIsautocal()) {
                    if (bean.getComponentId() == 10017) {
                        bean.setValue(String.valueOf(tax));
                        bean.setData(String.valueOf(tax));

                    }
                    if (bean.getComponentId() == 10014) {
                        bean.setValue(String.valueOf(amount));
                        bean.setData(String.valueOf(amount));
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Replacing the hide array rebinds every row, which wipes the values of rows it now hides.
     */
    public void setHideView(JSONArray array) {
        jsonArray = array;
        notifyDataSetChanged();

    }

    /**
     * 设置OCR识别方式
     */
    public void setOcr(int type) {
        ocrType = type;
    }

    /**
     * 设置是否为折返机票
     */
    public void setHideViewForReturnTicket(JSONArray array) {
        // Rebinds every row, so rows this array hides lose their values as in setHideView.
        isReturnArray = array;
        notifyDataSetChanged();
    }

    /**
     * Only the first component with this id is examined.
     */
    public void amountNotify(int componentId, double changetax, AmountManager manager) {
        for (ApplyDetailBean.DataBean.DtComponentListBean bean : beans) {
            if (bean.getComponentId() == componentId) {
                List<ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean> beanList = bean.getOtherpropJsonObject();
                if (beanList != null && beanList.size() > 0) {
                    if (beanList.get(0).isIsautocal()) {
                        // Written only when autocal is set; e.g. amountTax 113 and changetax 13
                        // yield 100, formatted by bigTwo.
                        bean.setData(DigitUtil.bigTwo(manager.getAmountTax() - changetax));
                        bean.setValue(DigitUtil.bigTwo(manager.getAmountTax() - changetax));
                    }
                }
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void computeTax(boolean isReturn, AmountManager manager) {
        // Example: ticket 1000, oil 90, fund 50, rate 0.09 give anAmountAndPeriod 1090, amountAll
        // 1140, tax = 1090 × 0.09 / 1.09 = 90 and amount = 1140 − 90 = 1050.
        double anAmountAndPeriod = manager.getTicketAmount() + manager.getFlightOil();
        double amountAll = DigitUtil.twoDouble(anAmountAndPeriod + manager.getFlightFund());//金额
        // The manager receives the ticket, oil and fund sum even for a return ticket, before
        // amountAll is swapped for the return fee.
        manager.setAmount(amountAll);
        double tax = 0.00;
        double amount = 0.00;
        // For a return ticket tax and amount stay 0.0, so autocal rows 10017 and 10014 are written
        // as "0.0".
        if (isReturn) {
            amountAll = manager.getReturnFee();
        } else {
            double rate = manager.getTaxRate();
            tax = anAmountAndPeriod * rate / (rate + 1);
            tax = DigitUtil.twoDouble(tax);
            //计算不含税的金额
            amount = DigitUtil.twoDouble(amountAll - tax);
        }
        for (ApplyDetailBean.DataBean.DtComponentListBean bean : beans) {
            // 10006 is written unconditionally, without the isautocal check the other two need.
            if (bean.getComponentId() == 10006) {
                bean.setValue(String.valueOf(amountAll));
                bean.setData(String.valueOf(amountAll));
            }
            if (bean.getComponentId() == 10017) {
                List<ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean> beanList = bean.getOtherpropJsonObject();
                if (beanList != null && beanList.size() > 0) {
                    if (beanList.get(0).isIsautocal()) {
                        bean.setValue(String.valueOf(tax));
                        bean.setData(String.valueOf(tax));
                    }
                }
            }
            if (bean.getComponentId() == 10014) {
                List<ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean> beanList = bean.getOtherpropJsonObject();
                if (beanList != null && beanList.size() > 0) {
                    if (beanList.get(0).isIsautocal()) {
                        bean.setValue(String.valueOf(amount));
                        bean.setData(String.valueOf(amount));
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 控制包机隐藏消失
     *
     * @param isSwitch 是否是打开包机
     * @param ismanual 是否清金额
     */
    public void controlView(boolean isSwitch, boolean ismanual, AmountManager manager) {
        // Switching off first has the manager clearNotAmount; the toggles recorded below then hide
        // these six ids for flight applies, and the hidden rows' values are cleared at the refresh
        // that follows.
        if (!isSwitch) {
            manager.clearNotAmount();
        }
        for (ApplyDetailBean.DataBean.DtComponentListBean bean : beans) {
            switch (bean.getComponentId()) {
                case 10020:
                case 10021:
                case 10022:
                case 10013:
                case 10014:
                case 10017:
                    flightShow.put(bean.getComponentId(), isSwitch);
                    break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 清空除燃油费以外的金额
     */
    public void clearAmount(double fuelTax, AmountManager manager) {
        // Writes 10006 and 10013 without a notify; the screen shows them only after a later notify
        // from another method.
        for (ApplyDetailBean.DataBean.DtComponentListBean bean : beans) {
            if (bean.getComponentId() == 10006) {
                bean.setData(String.valueOf(fuelTax));
                bean.setValue(String.valueOf(fuelTax));
            }
            if (bean.getComponentId() == 10013) {
                bean.setValue(String.valueOf(manager.getTaxRate()));
                bean.setData(String.valueOf(manager.getTaxRate()));
            }

        }
    }

    /**
     * 清空税额和税率和成本金额
     */
    public void clearAmount() {
        // Sets 10006 to "0" and nulls 10013, 10014 and 10017, also without a notify.
        for (ApplyDetailBean.DataBean.DtComponentListBean bean : beans) {
            if (bean.getComponentId() == 10006) {
                bean.setData(String.valueOf(0));
                bean.setValue(String.valueOf(0));
            }

            if (bean.getComponentId() == 10013
                    || bean.getComponentId() == 10014
                    || bean.getComponentId() == 10017) {
                bean.setValue(null);
                bean.setData(null);
            }

        }
    }

    /**
     * Stored without a refresh; the footer appears or disappears at the next notify.
     */
    public void addSystemCheckListBean(List<SystemCheckListBean> msgList) {
        this.msgList = msgList;
    }

    /**
     * Returns the live backing list; changes made through it show only after the caller triggers a
     * notify.
     */
    public List<ApplyDetailBean.DataBean.DtComponentListBean> getBeans() {
        return beans;
    }
}
