/*
 * Builds the form for a new application as a list of components. A few componentIds force a view
 * type: 17 and 19 become picture upload (23), 7 becomes the suite row (5), 18 becomes the relation
 * list (28) and 25 becomes the multi-line text row (29). Every other component uses its own style
 * number as the view type. onCreateViewHolder turns each type into a holder and hands every holder
 * the item listener, but only picture holders get the picture listener. dateCompute and
 * unDataTrainingRemarks rewrite the data of one matching row and then redraw the list, and
 * addPicBean swaps the media list that picture rows bind against.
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
import com.daltaza.fkb.saas.android.adapter.view_holder.DTMoreTextViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.EmptyViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.BaseApplyViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.DTInputOneLineViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.DTNoSelectViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.DTNormalViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.DTPictureUpViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.DTReasonViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.ExplainViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.RelationApplyItemViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.SuiteViewHolder;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.listener.AddPictureListener;
import com.daltaza.fkb.saas.android.utils.DigitUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 申请单
 */
public class ApplyCreateAdapter extends RecyclerView.Adapter<BaseApplyViewHolder> {
    private final LayoutInflater inflater;
    private OnItemClickListener listener;
    private final List<ApplyDetailBean.DataBean.DtComponentListBean> list = new ArrayList<>();
    /**
     * Shared with every picture row at bind time and replaced by addPicBean.
     */
    private List<LocalMedia> localMedias = new ArrayList<>();
    private AddPictureListener addPictureListener;

    public ApplyCreateAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }


    public void setAddPictureListener(AddPictureListener addPictureListener) {
        this.addPictureListener = addPictureListener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The forced ids win over style. For example, componentId 7 with style 3 gives type 5
        // (suite), while any other component with style 3 gets the one-line input.
        int componentId = list.get(position).getComponentId();
        int style = list.get(position).getStyle();
        if (componentId == 17) {
            return 23;
        }
        if (componentId == 19) {
            return 23;
        }

        if (componentId == 7) {
            return 5;
        }
        if (componentId == 18) {
            return 28;
        }
        if (componentId == 25) {
            return 29;
        }

        // A style with no case in onCreateViewHolder, such as 0 or 6, ends in the empty holder.
        return style;
    }


    @Override
    public BaseApplyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        BaseApplyViewHolder baseApplyViewHolder = null;

        switch (viewType) {
            case 3:
                view = inflater.inflate(R.layout.dt_create_input_layout, parent, false);
                baseApplyViewHolder = new DTInputOneLineViewHolder(view);
                break;
            //图片上传
            case 23:
                view = inflater.inflate(R.layout.dt_pic_create_layout, parent, false);
                baseApplyViewHolder = new DTPictureUpViewHolder(view);
                ((DTPictureUpViewHolder) baseApplyViewHolder).addPicListener(addPictureListener);
                break;
            case 1:
                view = inflater.inflate(R.layout.dt_create_normal_layout, parent, false);
                baseApplyViewHolder = new DTNormalViewHolder(view);
                break;
            case 4:
                view = inflater.inflate(R.layout.dt_create_reason_layout, parent, false);
                baseApplyViewHolder = new DTReasonViewHolder(view);
                break;
            case 5:
                view = inflater.inflate(R.layout.dt_create_suite_layout, parent, false);
                baseApplyViewHolder = new SuiteViewHolder(view);
                break;
            case 7:
                view = inflater.inflate(R.layout.dt_explain_layout, parent, false);
                baseApplyViewHolder = new ExplainViewHolder(view);
                break;
            case 2:
                view = inflater.inflate(R.layout.dt_create_no_select_layout, parent, false);
                baseApplyViewHolder = new DTNoSelectViewHolder(view);
                break;
            case 28:
                view = inflater.inflate(R.layout.reimburse_payment_list, parent, false);
                baseApplyViewHolder = new RelationApplyItemViewHolder(view, true);
                break;
            case 29:
                view = inflater.inflate(R.layout.apply_create_more_text_layout, parent, false);
                baseApplyViewHolder = new DTMoreTextViewHolder(view);
                break;
            default:
                view = inflater.inflate(R.layout.item_empty_layout, parent, false);
                baseApplyViewHolder = new EmptyViewHolder(view);
                break;
        }
        // Every holder, including the empty one, takes the listener that is set at this moment.
        baseApplyViewHolder.addListener(listener);
        return baseApplyViewHolder;
    }

    @Override
    public void onBindViewHolder(BaseApplyViewHolder viewHolder, int position) {
        int itemViewType = getItemViewType(position);
        ApplyDetailBean.DataBean.DtComponentListBean bean = list.get(position);
        // Picture rows need the media list as well as the bean; all other rows use the base
        // bindData.
        if (itemViewType == 23) {
            ((DTPictureUpViewHolder) viewHolder).bindData(bean, localMedias);
        } else {
            viewHolder.bindData(bean);

        }

    }

    public void addData(ApplyDetailBean.DataBean dataBean) {
        // A null bean or a null component list is ignored; otherwise the components are appended,
        // never replaced.
        if (dataBean != null && dataBean.getDtComponentList() != null) {
            list.addAll(dataBean.getDtComponentList());
            notifyDataSetChanged();
        }
    }

    /**
     * Handles the first component with id 12 or 10011. isautocal starts false, so any JSON parse
     * failure leaves that row untouched. When the flag is true, value and data both become
     * formatDate.
     */
    public void dateCompute(String formatDate) {
        for (ApplyDetailBean.DataBean.DtComponentListBean listBean : list) {
            int componentId = listBean.getComponentId();
            if (componentId == 12 || componentId == 10011) {
                String otherprop = listBean.getOtherprop();
                boolean isautocal = false;
                try {
                    JSONArray array = new JSONArray(otherprop);
                    JSONObject object = array.getJSONObject(0);
                    isautocal = object.getBoolean("isautocal");
                } catch (JSONException e) {
                    MyLog.printStackTrace(e);
                }
                if (isautocal) {
                    listBean.setValue(formatDate);
                    listBean.setData(formatDate);
                    notifyDataSetChanged();

                }
                // Only the first matching row is considered.
                break;
            }
        }
    }

    /**
     * Replaces the reference rather than copying it, then redraws so picture rows pick it up.
     */
    public void addPicBean(List<LocalMedia> localMedias) {
        this.localMedias = localMedias;
        notifyDataSetChanged();
    }


    /**
     * Rebuilds the display text of the first componentId 25 row. It combines the row's value with
     * one or both option amounts, plus an optional extra amount named s. Empty option values count
     * as "0", and a non-numeric value throws NumberFormatException from parseDouble.
     */
    public void unDataTrainingRemarks(ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean dayInclude, ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean elseInclude, double number, String s) {

        for (ApplyDetailBean.DataBean.DtComponentListBean listBean : list) {
            int componentId = listBean.getComponentId();
            if (componentId == 25) {
                // The template is read through the inflater's context, so the row text follows the
                // app's current locale.
                String remarks = inflater.getContext().getString(R.string.label_training_remarks);


                // With both options present, each value is rounded by DigitUtil.twoDouble, and the
                // two are combined with number by DigitUtil.threeAdd into the total that fills the
                // template.
                if (dayInclude != null && elseInclude != null) {
                    double v = DigitUtil.twoDouble(Double.parseDouble(TextUtils.isEmpty(dayInclude.getValue()) ? "0" : dayInclude.getValue()));
                    double v1 = DigitUtil.twoDouble(Double.parseDouble(TextUtils.isEmpty(elseInclude.getValue()) ? "0" : elseInclude.getValue()));
                    double v2 = DigitUtil.threeAdd(v, v1, number);


                    String format = String.format(remarks, listBean.getValue(), v2,
                            dayInclude.getLabel(),
                            elseInclude.getLabel());
                    // The extra part uses plain double concatenation here. For example, number 20
                    // and s "Fee" append "+Fee（ 20.0 ）".
                    if (number > 0) {
                        format += "+" + s + "（ " + number + " ）";
                    }
                    // The closing full-width bracket is added whether or not the extra part was
                    // appended.
                    format += "）";

                    listBean.setData(format);
                } else {
                    // At least one option must be non-null, since include is dereferenced below.
                    // When dayInclude is missing, elseInclude is used; otherwise dayInclude is
                    // used.
                    ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean include = null;
                    if (dayInclude == null) {
                        include = elseInclude;
                    } else {
                        include = dayInclude;
                    }

                    // The single-option template takes the option value plus number, added by
                    // DigitUtil.twoAdd and formatted by DigitUtil.bigTwo.
                    remarks = String.format(inflater.getContext().getString(R.string.label_training_one_remarks), listBean.getValue(),
                            DigitUtil.bigTwo(DigitUtil.twoAdd(Double.parseDouble(TextUtils.isEmpty(include.getValue()) ? "0" : include.getValue()), number)),
                            include.getLabel());
                    if (number > 0) {
                        // Unlike the two-option branch, this one formats the extra amount through
                        // DigitUtil.bigTwo.
                        remarks += "+" + s + "（ " + DigitUtil.bigTwo(number) + " ）";
                    }
                    remarks += "）";
                    listBean.setData(remarks);
                }
                notifyDataSetChanged();
                // Stops at the first componentId 25 row, so any later one keeps its old text.
                break;
            }
            // Runs once for each row checked before the 25 row, and once per row if none matches.
            notifyDataSetChanged();
        }
    }
}
