/*
 * Backs a reimbursement-creation form list in a RecyclerView. Adapter position 0 is a header bound
 * to the apply record. Positions 1 to n show the form components in beanList, shifted by one. One
 * system-check row follows them when risk results are set. getItemViewType turns each component id
 * (or its style) into a view type, and onCreateViewHolder and onBindViewHolder switch on that
 * type. The public mutators change beanList entries or the shared flags (isShowInsurance,
 * relation) and then refresh the list. Suite holders call back through updateUi when the insurance
 * choice changes.
 */
package com.daltaza.fkb.saas.android.adapter.reimburse;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.AppUtils;
import app.quanotec.net.basemoudel.remote.utils.DigitUtil;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.luck.picture.lib.entity.LocalMedia;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.EmptyViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.AccountInfoViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.BaseApplyViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.CollectionDistributionViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.DTInputOneLineViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.DTNoSelectViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.DTNormalViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.DTPictureUpViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.DTReasonViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.EnclosureViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.ExplainViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.MoreTravelAllowanceViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.PayeeViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.PaymentDocViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.SelfPaymentAddViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.SignDeductionViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.SuiteViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.TravelAllowanceViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.reimburse.ReimburseHeadViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.reimburse.SystemCheckViewHolder;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.ApplyListBean;
import com.daltaza.fkb.saas.android.bean.SystemCheckListBean;
import com.daltaza.fkb.saas.android.listener.AddPictureListener;
import com.daltaza.fkb.saas.android.listener.OnItemDeleteListener;
import com.daltaza.fkb.saas.android.listener.UpdateUiInsurance;
import com.daltaza.fkb.saas.android.manager.AmountManager;
import com.daltaza.fkb.saas.android.manager.ReimbursementManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReimburseCreateAdapter extends RecyclerView.Adapter<BaseApplyViewHolder> implements UpdateUiInsurance {

    private static final String TAG = "ReimburseCreateAdapter";

    /**
     * View type for the trailing risk-check row. onCreateViewHolder matches it with the literal
     * 30, so the two values must stay equal.
     */
    private final static int SYSTEM_CHECK = 30;

    private final LayoutInflater inflater;
    private AddPictureListener picListener;

    /**
     * Data for the header row at position 0, set by addApplyData.
     */
    private ApplyListBean.DataBean.ResultBean applyData;

    private OnItemDeleteListener onItemDeleteListener;

    /**
     * Form components in display order. Component i is shown at adapter position i + 1 because the
     * header takes position 0.
     */
    private List<ApplyDetailBean.DataBean.DtComponentListBean> beanList = new ArrayList<>();

    private OnItemClickListener onItemClickListener;

    /**
     * Picture list passed to every picture-upload holder on bind. addPicBean replaces the
     * reference instead of copying it.
     */
    private List<LocalMedia> localMediaList = new ArrayList<>();

    /**
     * When false, insurance components 11025 to 11027 are bound with a false flag, and
     * clearShowInsurance wipes their values.
     */
    private boolean isShowInsurance;

    /**
     * Read only when the header holder is created, so a change made after that affects only
     * headers created later.
     */
    private boolean headClick = true;

    private int subsidyComputeWay;

    /**
     * Compared with TARGET and LOAN in matchRelation. It is reset to "" when component 11025 is
     * cleared.
     */
    private String relation = "";

    /**
     * Exact text that relation must equal for component 11031 to be bound with a true flag; TARGET
     * plays the same role for 11030.
     */
    public static final String LOAN = "贷款类型";
    public static final String TARGET = "承保对象";

    /**
     * Risk-check results. A non-empty list adds one row after the last component.
     */
    private List<SystemCheckListBean> riskListBean;

    public ReimburseCreateAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setSubsidyComputeWay(int subsidyComputeWay) {
        this.subsidyComputeWay = subsidyComputeWay;
    }

    public void addListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void addDeleteListener(OnItemDeleteListener listener) {
        this.onItemDeleteListener = listener;
    }

    public void addPicListener(AddPictureListener picListener) {
        this.picListener = picListener;
    }

    /**
     * 设置是否出单
     */
    public void setShowInsurance(boolean showInsurance) {
        isShowInsurance = showInsurance;
    }

    /**
     * 获取是否出单
     */
    public boolean isShowInsurance() {
        return isShowInsurance;
    }

    /**
     * 设置关联关系
     */
    public void setRelation(String relation) {
        this.relation = relation;
        // The whole list is refreshed because components 11030 and 11031 read relation when they
        // are bound.
        notifyDataSetChanged();
    }

    /**
     * 获取关联关系
     */
    public String getRelation() {
        return relation;
    }

    @Override
    public int getItemCount() {
        // With no components the list is empty, even if header data or risk results exist.
        if (beanList.size() == 0) {
            return 0;
        }
        // One extra row for the header. For example, 5 components plus non-empty risks give 5 + 1
        // + 1 = 7 rows.
        int count = beanList.size() + 1;
        if (riskListBean != null && riskListBean.size() > 0) {
            return count + 1;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        // The row right after the last component is the risk check. It exists only when
        // getItemCount counted it.
        if (position == beanList.size() + 1) {
            return SYSTEM_CHECK;
        }
        // Component rows map to their list entry at position - 1. Known ids get fixed view types,
        // and other ids fall back to the component's own style.
        int componentId = beanList.get(position - 1).getComponentId();
        if (componentId == 7 || componentId == 11002) {
            return 5;
        } else if (componentId == 16) {
            return 16;
        } else if (componentId == 11008) {
            return 19;
        } else if (componentId == 11006) {
            // Binding the view type here also marks this component as editable, as a side effect
            // of each lookup.
            beanList.get(position -1).setCanModify(true);
            return 17;
        } else if (componentId == 11009) {
            return 20;
        } else if (componentId == 11017) {
            return 24;
        } else if (componentId == 11007) {
            return 18;
        } else if (componentId == 11003) {
            return 22;
        } else if (componentId == 11014) {
            // Ids 11014 and 11028 both use the picture-upload layout.
            return 23;
        } else if (componentId == 11028) {
            return 23;
        } else if (componentId == 11018) {
            return 31;
        } else if (componentId == 11016) {
            return 25;
        } else if (componentId == 11020) {
            return 26;
        } else if (componentId == 11022) {
            return 27;
        } else if (componentId == 11029) {
            return 1;
        } else if (componentId == 11011) {
            // For id 11011 the first object of the otherprop JSON array decides the type:
            // isautocal true gives the read-only type 2. Otherwise, or when the JSON is bad or the
            // key is missing, the component's style is used.
            String otherprop = beanList.get(position - 1).getOtherprop();
            try {
                JSONArray jsonArray = new JSONArray(otherprop);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                boolean autocal = jsonObject.getBoolean("isautocal");
                if (autocal) {
                    return 2;
                }
            } catch (JSONException e) {
                MyLog.printStackTrace(e);
            }
            return beanList.get(position - 1).getStyle();
        } else {
            return beanList.get(position - 1).getStyle();
        }
    }

    @Override
    public BaseApplyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        BaseApplyViewHolder holder;
        // Any view type without a case here, such as an unmatched style value, gets an empty
        // holder rather than failing.
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.reimburse_head_item, parent, false);
                holder = new ReimburseHeadViewHolder(view, headClick);
                break;
            case 1:
                view = inflater.inflate(R.layout.dt_create_normal_layout, parent, false);
                holder = new DTNormalViewHolder(view);
                break;
            case 2:
                view = inflater.inflate(R.layout.dt_create_no_select_layout, parent, false);
                holder = new DTNoSelectViewHolder(view);
                break;
            case 3:
                view = inflater.inflate(R.layout.dt_create_input_layout, parent, false);
                holder = new DTInputOneLineViewHolder(view);
                break;
            case 4:
                view = inflater.inflate(R.layout.dt_create_reason_layout, parent, false);
                holder = new DTReasonViewHolder(view);
                break;
            case 5:
                view = inflater.inflate(R.layout.dt_create_suite_layout, parent, false);
                holder = new SuiteViewHolder(view);
                ((SuiteViewHolder) holder).setUpdateUiInsurance(this);
                break;
            case 7:
                view = inflater.inflate(R.layout.dt_explain_layout, parent, false);
                holder = new ExplainViewHolder(view);
                break;
            case 30:
                view = inflater.inflate(R.layout.system_item_layout, parent, false);
                holder = new SystemCheckViewHolder(view);
                break;
            case 17:
                view = inflater.inflate(R.layout.reimburse_payment_parent_layout, parent, false);
                holder = new PaymentDocViewHolder(view);
                break;
            case 18:
                view = inflater.inflate(R.layout.reimburse_payment_parent_layout, parent, false);
                holder = new SelfPaymentAddViewHolder(view);
                holder.addDeleteListener(onItemDeleteListener);
                break;
            case 19:
                view = inflater.inflate(R.layout.reimburse_account_info, parent, false);
                holder = new AccountInfoViewHolder(view);
                break;
            case 23:
                view = inflater.inflate(R.layout.dt_pic_create_layout, parent, false);
                holder = new DTPictureUpViewHolder(view);
                ((DTPictureUpViewHolder) holder).addPicListener(picListener);
                break;
            case 22:
                view = inflater.inflate(R.layout.dt_create_input_layout, parent, false);
                holder = new EnclosureViewHolder(view);
                break;
            case 31:
                view = inflater.inflate(R.layout.dt_advance_dudec_normal_layout, parent, false);
                holder = new DTNormalViewHolder(view);
                break;
            case 20:
                view = inflater.inflate(R.layout.reimburse_travel_allowance, parent, false);
                holder = new TravelAllowanceViewHolder(view, 1, subsidyComputeWay == 1);
                holder.addDeleteListener(onItemDeleteListener);
                break;
            case 24:
                view = inflater.inflate(R.layout.reimburse_travel_allowance, parent, false);
                holder = new MoreTravelAllowanceViewHolder(view, 1, subsidyComputeWay == 1);
                holder.addDeleteListener(onItemDeleteListener);
                break;
            case 25:
                view = inflater.inflate(R.layout.dt_payee_item, parent, false);
                holder = new CollectionDistributionViewHolder(view);
                break;
            case 26:
                view = inflater.inflate(R.layout.sign_deduction_item, parent, false);
                holder = new SignDeductionViewHolder(view);
                holder.addDeleteListener(onItemDeleteListener);
                break;
            case 27:
                view = inflater.inflate(R.layout.dt_payee_item, parent, false);
                holder = new PayeeViewHolder(view);
                break;
            default:
                view = inflater.inflate(R.layout.item_empty_layout, parent, false);
                holder = new EmptyViewHolder(view);
                break;
        }
        // Every holder, including the header and empty ones, gets the shared item click listener.
        holder.addListener(onItemClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseApplyViewHolder holder, int position) {
        // The view type is recomputed here, which repeats the side effect for id 11006.
        switch (getItemViewType(position)) {
            case 0:
                holder.bindData(applyData);
                break;
            case 23:
                ((DTPictureUpViewHolder) holder).bindData(beanList.get(position - 1), localMediaList);
                break;
            case SYSTEM_CHECK:
                ((SystemCheckViewHolder) holder).bindData(riskListBean);
                break;
            default:
                // Components 11030 and 11031 are bound by matchRelation; all other component rows
                // fall through to matchInsurance.
                if (matchRelation(holder)) {
                    break;
                }
                matchInsurance(holder);
                break;
        }
    }

    /**
     * 承保对象或贷款类型
     *
     * @param holder
     */
    private boolean matchRelation(BaseApplyViewHolder holder) {
        // Uses the holder's adapter position, not the position argument, minus one for the header
        // to reach the beanList index.
        int itemIndex = holder.getAdapterPosition() - 1;
        ApplyDetailBean.DataBean.DtComponentListBean dtComponentListBean
                = beanList.get(itemIndex);
        int componentId = dtComponentListBean.getComponentId();
        // True when relation has text. The later equals checks then run only on a non-empty
        // relation.
        boolean isEmpty = !TextUtils.isEmpty(relation);
        if (componentId == 11030) {
            holder.bindData(dtComponentListBean, isEmpty && relation.equals(TARGET));
            return true;
        } else if (componentId == 11031) {
            holder.bindData(dtComponentListBean, isEmpty && relation.equals(LOAN));
            return true;
        }
        return false;
    }

    private void matchInsurance(BaseApplyViewHolder holder) {
        int position = holder.getAdapterPosition();
        // The type is recomputed from the holder's current position to choose which bindData
        // overload to use.
        int viewType = getItemViewType(position);
        ApplyDetailBean.DataBean.DtComponentListBean dtComponentListBean
                = beanList.get(position - 1);
        int componentId = dtComponentListBean.getComponentId();
        boolean isInsurance = componentId == 11025
                || componentId == 11026
                || componentId == 11027;
        // Hidden insurance components are bound with false and skip the normal path, whatever
        // their view type.
        if (isInsurance && !isShowInsurance) {
            holder.bindData(dtComponentListBean, false);
            return;
        }
        // Type 1 rows (id 11029 or style 1) get the two-argument bind with true; every other type
        // uses the one-argument bind.
        if (viewType == 1) {
            holder.bindData(dtComponentListBean, true);
        } else {
            holder.bindData(dtComponentListBean);
        }
    }

    public void addApplyData(ApplyListBean.DataBean.ResultBean applyData) {
        // The day span between the record's start and end dates is stored in ReimbursementManager
        // before the header is refreshed.
        int betweenDay = AppUtils.getBetweenDay(new Date(applyData.getStartDate()),
                new Date(applyData.getEndDate()));
        ReimbursementManager.getInstance().setDay(betweenDay);
        this.applyData = applyData;
        notifyDataSetChanged();
    }

    /**
     * Appends to beanList rather than replacing it, so calling this twice with the same data
     * duplicates the rows. A null bean or an empty component list changes nothing.
     */
    public void addData(ApplyDetailBean.DataBean been) {
        if (been == null) {
            return;
        }
        List<ApplyDetailBean.DataBean.DtComponentListBean> dtComponentList = been.getDtComponentList();
        if (dtComponentList != null && dtComponentList.size() > 0) {
            beanList.addAll(dtComponentList);
            notifyDataSetChanged();
        }
    }

    public void dateCompute(String data) {
        //日期修改
        ReimbursementManager.getInstance().setAutoCompute(false);
        //支付方分摊总额
        ReimbursementManager.getInstance().getPayeeAllMount();

        // Only the first component with id 11011 is looked at. The break after the try block stops
        // the loop whether or not that component was updated.
        for (ApplyDetailBean.DataBean.DtComponentListBean dtComponentListBean : beanList) {
            if (dtComponentListBean.getComponentId() != 11011) {
                continue;
            }

            String otherprop = dtComponentListBean.getOtherprop();
            try {
                JSONArray jsonArray = new JSONArray(otherprop);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                boolean autocal = jsonObject.getBoolean("isautocal");
                // The new value goes into both value and data only when the component is set to
                // auto-calculate. Bad JSON is logged and the component is left unchanged.
                if (autocal) {
                    dtComponentListBean.setValue(data);
                    dtComponentListBean.setData(data);
                }
            } catch (JSONException e) {
                MyLog.printStackTrace(e);
            }
            break;
        }
        // Refreshes even when no component matched.
        notifyDataSetChanged();
    }

    /**
     * Copies the lodging option into every 11005 component and the meeting option into every 11004
     * component, as value plus label. Each option must be non-null if a matching component exists.
     */
    public void meetingAndLodging(ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean meeting,
                                  ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean lodging) {
        for (ApplyDetailBean.DataBean.DtComponentListBean dtComponentListBean : beanList) {
            int componentId = dtComponentListBean.getComponentId();
            if (componentId == 11005) {
                dtComponentListBean.setValue(lodging.getValue());
                dtComponentListBean.setData(lodging.getLabel());
            } else if (componentId == 11004) {
                dtComponentListBean.setValue(meeting.getValue());
                dtComponentListBean.setData(meeting.getLabel());
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Writes the current AmountManager total, passed through DigitUtil.twoDouble, into the first
     * component with id 11008. The list is refreshed only when such a component exists.
     */
    public void amountTotal() {
        for (ApplyDetailBean.DataBean.DtComponentListBean beanListBean : beanList) {
            if (beanListBean.getComponentId() != 11008) {
                continue;
            }
            String amount = String.valueOf(DigitUtil.twoDouble(AmountManager.getInstance().getAmount()));
            beanListBean.setValue(amount);
            beanListBean.setData(amount);
            notifyDataSetChanged();
            break;
        }
    }

    /**
     * 设置点击状态
     */
    public void setHeadCanClick(boolean head) {
        headClick = head;
    }

    public void addPicBean(List<LocalMedia> mediaList) {
        localMediaList = mediaList;
        notifyDataSetChanged();
    }

    @Override
    public void updateUi(boolean show) {
        clearShowInsurance(show);
        // The refresh is posted 100 ms later on a Handler tied to the calling thread's looper, so
        // it runs after the holder's callback has returned instead of inside it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        }, 100);
    }

    /**
     * 切换为不出单时，清空出单相关组件的值
     */
    public void clearShowInsurance(boolean show) {
        // Stores the new flag but does not refresh the list. Callers such as updateUi must notify
        // afterwards.
        isShowInsurance = show;
        for (ApplyDetailBean.DataBean.DtComponentListBean beanListBean : beanList) {
            int componentId = beanListBean.getComponentId();
            boolean isInsurance = componentId == 11025
                    || componentId == 11026
                    || componentId == 11027
                    || componentId == 11030
                    || componentId == 11031;
            // Only switching insurance off clears values. Switching it on leaves existing values
            // in place.
            if (isInsurance && !isShowInsurance) {
                //清除掉之前修改的值
                beanListBean.setValue(null);
                beanListBean.setData(null);
                // Clearing the insurance component 11025 also drops the relation, so 11030 and
                // 11031 are then bound with false.
                if (componentId == 11025) {
                    relation = "";
                }
            }
        }
    }

    public void notifySubsidy() {
        // Refreshes only the first allowance component found, whether its id is 11009 or 11017.
        // For example, a match at index 3 refreshes adapter position 4 because of the header.
        for (int i = 0; i < beanList.size(); i++) {
            ApplyDetailBean.DataBean.DtComponentListBean dtComponentListBean = beanList.get(i);
            if (dtComponentListBean.getComponentId() == 11009) {
                notifyItemChanged(i +1);
                break;
            }
            if (dtComponentListBean.getComponentId() == 11017) {
                notifyItemChanged(i +1);
                break;
            }
        }
    }

    public void setRiskResult(List<SystemCheckListBean> riskListBean) {
        // Does not refresh the list, so the extra risk-check row appears only on the next notify.
        this.riskListBean = riskListBean;
    }

    /**
     * Returns the value of the first component with the given id, or null when there is none.
     */
    public String getValueForId(int formCode) {
        for (ApplyDetailBean.DataBean.DtComponentListBean dtComponentListBean : beanList) {
            if (dtComponentListBean.getComponentId() == formCode) {
                return dtComponentListBean.getValue();
            }
        }
        return null;
    }

    /**
     * Updates every component with the given id: data gets the display text and value gets
     * oldValue. The list is refreshed even when nothing matched.
     */
    public void notifyItemForId(int formCode, String data, String oldValue) {
        for (ApplyDetailBean.DataBean.DtComponentListBean dtComponentListBean : beanList) {
            if (dtComponentListBean.getComponentId() == formCode) {
                dtComponentListBean.setData(data);
                dtComponentListBean.setValue(oldValue);
            }
        }
        notifyDataSetChanged();
    }
}
