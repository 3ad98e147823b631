/*
 * Lays out an existing application for editing as a list of components. Each component's view type
 * comes from its componentId, with the "amount_text" type string as a later fallback, and each
 * view type maps to one holder class and one layout. Holders get their listeners at creation and
 * their bean at bind. Binding has a side effect: a non-empty component 5 value is pushed into the
 * ProfitCodeManager singleton. canChangeDate is read while view types are worked out, so it must
 * be set before the rows are shown. The picture list is shared with picture rows and replaced
 * through updateImage. dateCompute writes a computed date into the first auto-calculated date
 * component.
 */
package com.daltaza.fkb.saas.android.adapter.apply;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.luck.picture.lib.entity.LocalMedia;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.DetailViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.EmptyViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.DTInputOneLineViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.DTNormalViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.DTReasonViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.PictureUpChangeViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.SuiteViewHolder;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.listener.AddPictureListener;
import com.daltaza.fkb.saas.android.manager.ProfitCodeManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 变更
 */
public class ApplyChangeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes; they only need to be distinct within this adapter.
     */
    private static final int SELECT = 1;
    private static final int NORMAL = 2;
    private static final int COST_TYPE = 7;
    private static final int PIC_DETAIL = 9;
    private static final int REASON = 10;
    private static final int AMOUNT = 11;
    private static final String AMOUNT_TEXT = "amount_text";

    /**
     * Only ever appended to, never cleared.
     */
    private final List<ApplyDetailBean.DataBean.DtComponentListBean> dtComponentListBeanArrayList = new ArrayList<>();
    private final LayoutInflater inflater;
    /**
     * When false, component 10 skips the SELECT branch and ends up NORMAL, unless its type is
     * "amount_text".
     */
    private boolean canChangeDate;
    private OnItemClickListener onItemClickListener;
    private AddPictureListener addPictureListener;
    /**
     * Passed by reference to every picture row at bind time.
     */
    private List<LocalMedia> localMediaList = new ArrayList<>();

    public ApplyChangeAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void addPicListener(AddPictureListener addPictureListener) {
        this.addPictureListener = addPictureListener;
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return dtComponentListBeanArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The componentId checks come before the type check, so a component with id 2 and type
        // "amount_text" still gets SELECT.
        ApplyDetailBean.DataBean.DtComponentListBean dtComponentListBean = dtComponentListBeanArrayList.get(position);
        int componentId = dtComponentListBean.getComponentId();
        String type = dtComponentListBean.getType();

        if (componentId == 2) {
            return SELECT;
        }
        //  成本类型
        if (componentId == 7 || componentId == 11002) {
            return COST_TYPE;
        }
        if (componentId == 9) {
            // A style of 1 makes component 9 an editable selector; any other style shows it as
            // read-only detail.
            if (dtComponentListBean.getStyle() == 1) {
                return SELECT;
            } else {
                return NORMAL;
            }
        }
        // The single & evaluates both sides, and with booleans the result is the same as &&.
        if (componentId == 10 & canChangeDate) {
            return SELECT;
        }
        if (componentId == 11) {
            return SELECT;
        }
        if (componentId == 13) {
            return SELECT;
        }
        if (componentId == 14) {
            return SELECT;
        }
        //  事由
        if (componentId == 15) {
            return REASON;
        }
        if (componentId == 17) {
            return PIC_DETAIL;
        }
        if (componentId == 19) {
            return PIC_DETAIL;
        }
        // The constant is on the left, so a null type gives false instead of throwing.
        if (AMOUNT_TEXT.equals(type)) {
            return AMOUNT;
        }
        return NORMAL;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // getItemViewType returns only the six constants above, and each has its own case here.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case NORMAL:
                view = inflater.inflate(R.layout.dt_detail_item_right, parent, false);
                viewHolder = new DetailViewHolder(view);
                break;
            // Only the SELECT and picture holders receive a listener, and only the one set at
            // creation time.
            case SELECT:
                view = inflater.inflate(R.layout.dt_create_normal_layout, parent, false);
                viewHolder = new DTNormalViewHolder(view);
                ((DTNormalViewHolder) viewHolder).addListener(onItemClickListener);
                break;
            case COST_TYPE:
                view = inflater.inflate(R.layout.dt_create_suite_layout, parent, false);
                viewHolder = new SuiteViewHolder(view);
                break;
            case PIC_DETAIL:
                view = inflater.inflate(R.layout.dt_pic_create_layout, parent, false);
                viewHolder = new PictureUpChangeViewHolder(view);
                ((PictureUpChangeViewHolder) viewHolder).addPicListener(addPictureListener);
                break;
            case REASON:
                view = inflater.inflate(R.layout.dt_create_reason_layout, parent, false);
                viewHolder = new DTReasonViewHolder(view);
                break;
            case AMOUNT:
                view = inflater.inflate(R.layout.dt_create_input_layout, parent, false);
                viewHolder = new DTInputOneLineViewHolder(view);
                break;
            default:
                view = inflater.inflate(R.layout.item_empty_layout, parent, false);
                viewHolder = new EmptyViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The type is worked out again from the position, and the casts below depend on it
        // matching the type the holder was created for.
        int itemViewType = getItemViewType(position);
        ApplyDetailBean.DataBean.DtComponentListBean dtComponentListBean = dtComponentListBeanArrayList.get(position);
        if (itemViewType == NORMAL) {
            ((DetailViewHolder) viewHolder).bindData(dtComponentListBean);
            // Every bind of component 5 stores its non-empty value as the profit code. An empty
            // value is skipped, so any code set earlier stays in place.
            if (dtComponentListBean.getComponentId() == 5) {
                if (!TextUtils.isEmpty(dtComponentListBean.getValue())) {
                    String value = dtComponentListBean.getValue();
                    ProfitCodeManager.getInstance().setCode(value);
                }
            }
        }
        if (itemViewType == COST_TYPE) {
            ((SuiteViewHolder) viewHolder).bindData(dtComponentListBean);
        }
        // Picture rows also get the shared media list that updateImage last set.
        if (itemViewType == PIC_DETAIL) {
            ((PictureUpChangeViewHolder) viewHolder).bindData(dtComponentListBean, localMediaList);
        }
        if (itemViewType == REASON) {
            ((DTReasonViewHolder) viewHolder).bindData(dtComponentListBean);
        }
        if (itemViewType == SELECT) {
            ((DTNormalViewHolder) viewHolder).bindData(dtComponentListBean);
        }
        if (itemViewType == AMOUNT) {
            ((DTInputOneLineViewHolder) viewHolder).bindData(dtComponentListBean);
        }
    }

    public void setDtComponentListBeanArrayList(List<ApplyDetailBean.DataBean.DtComponentListBean> beans) {
        // Appends to the list despite the setter name, so a second call duplicates the components.
        dtComponentListBeanArrayList.addAll(beans);
        notifyDataSetChanged();
    }

    public void updateImage(List<LocalMedia> mediaList) {
        // Swaps the reference and redraws everything, so the picture rows rebind with the new
        // list.
        localMediaList = mediaList;
        notifyDataSetChanged();
    }

    /**
     * Looks for the first component with id 12 or 10011 and parses its otherprop as a JSON array.
     * It reads isautocal from the first element; for example, '[{"isautocal":true}]' makes both
     * value and data equal formatDate. Malformed JSON, an empty array or a missing key raises
     * JSONException, which is logged, and the row is left unchanged.
     */
    public void dateCompute(String formatDate) {
        for (ApplyDetailBean.DataBean.DtComponentListBean listBean : dtComponentListBeanArrayList) {
            if (listBean.getComponentId() == 12 || listBean.getComponentId() == 10011) {
                String otherprop = listBean.getOtherprop();
                try {
                    JSONArray array = new JSONArray(otherprop);
                    JSONObject object = array.getJSONObject(0);
                    boolean isautocal = object.getBoolean("isautocal");
                    if (isautocal) {
                        listBean.setValue(formatDate);
                        listBean.setData(formatDate);
                        notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    MyLog.printStackTrace(e);
                }
                // Stops after the first matching row whatever the outcome, so any later id 12 or
                // 10011 rows are never updated.
                break;
            }
        }
    }

    /**
     * Does not notify the list, so it only affects rows whose view type is worked out after this
     * call.
     */
    public void setCanChangeDate(boolean canChangeDate) {
        this.canChangeDate = canChangeDate;
    }
}
