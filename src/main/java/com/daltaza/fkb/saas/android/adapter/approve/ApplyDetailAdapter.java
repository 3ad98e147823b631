/*
 * Shows an approval's detail as a RecyclerView list: each entry of date becomes one row whose
 * layout is picked from its component id, and when flow history exists one extra row after the
 * last component shows it. setData fills everything from an ApproveDetailBean.DataBean: it copies
 * the flow node history, parses the JSON form content into components, and may append a
 * placeholder component for system check messages before calling notifyDataSetChanged.
 * getItemViewType, onCreateViewHolder and onBindViewHolder share the view-type constants below, so
 * a new row kind needs a matching branch in all three. setType should run before rows are created,
 * because picture holders read it only when built.
 */
package com.daltaza.fkb.saas.android.adapter.approve;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.FlowParentViewHolder;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.NewDetailViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.EmptyViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.PicNewDetailViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.RelationApplyItemViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.SuiteDetailViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.reimburse.SystemCheckViewHolder;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.ApproveDetailBean;
import com.daltaza.fkb.saas.android.bean.NodeHisListBean;
import com.daltaza.fkb.saas.android.bean.SystemCheckListBean;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class ApplyDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private final LayoutInflater inflater;
    /**
     * View-type ids returned by getItemViewType; they are separate from component ids, so
     * component 17 maps to PIC_DETAIL while view type 17 is SYSTEM_MESSAGE.
     */
    private final int normal = 2;//正常内容
    private final int cost_type = 7;//费用类型
    private final int TRAIL = 8;//流程记录
    private final int PIC_DETAIL = 9;//图片
    private final int REASON = 10;//事由
    private final int RELATION_APPLY = 11;//关联申请
    private boolean showFlowHis;//是否显示流程记录
    /**
     * Form components in display order, one row each; setData appends to this list and never
     * clears it, so a second call adds the components again after the first set.
     */
    private List<ApplyDetailBean.DataBean.DtComponentListBean> date = new ArrayList<>();
    /**
     * Flow history shown by the trailing TRAIL row; null or empty means getItemCount adds no such
     * row.
     */
    private List<NodeHisListBean> nodeHisList;
    private String bussId;//申请单ID
    /**
     * Handed to each PicNewDetailViewHolder when it is created, not on bind.
     */
    private int type;
    private String batchNo;
    /**
     * Bound as a whole to the SYSTEM_MESSAGE row; setData replaces it only when given a non-empty
     * list.
     */
    private List<SystemCheckListBean> bizTripRiskTaskMsgDetailDtoList;

    private final int SYSTEM_MESSAGE = 17;//系统提示


    public ApplyDetailAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * normal and REASON both build a NewDetailViewHolder but from different layouts; any other
     * unlisted type falls back to an empty row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == normal) {
            View view = inflater.inflate(R.layout.dt_detail_item, parent, false);
            viewHolder = new NewDetailViewHolder(view);
        }else if (viewType == SYSTEM_MESSAGE) {
            View view = inflater.inflate(R.layout.system_item_layout, parent, false);
            viewHolder = new SystemCheckViewHolder(view);
        } else {
            switch (viewType) {
                case cost_type:
                    View view = inflater.inflate(R.layout.dt_suit_detail_item, parent, false);
                    viewHolder = new SuiteDetailViewHolder(view);
                    break;
                case REASON:
                    View reasonView = inflater.inflate(R.layout.dt_detail_reason_item, parent, false);
                    viewHolder = new NewDetailViewHolder(reasonView);
                    break;
                case RELATION_APPLY:

                    View reView = inflater.inflate(R.layout.dt_relation_apply_item, null);
                    viewHolder = new RelationApplyItemViewHolder(reView, false);
                    break;
                case TRAIL:
                    View flowView = inflater.inflate(R.layout.new_flow_layout, parent, false);
                    viewHolder = new FlowParentViewHolder(flowView);
                    // Clicks on approve_record reach this adapter's onClick, which opens the
                    // approval record for bussId; bussId is only set by setData.
                    viewHolder.itemView.findViewById(R.id.approve_record).setOnClickListener(this);
                    break;
                case PIC_DETAIL:
                    View picView = inflater.inflate(R.layout.dt_pic_create_layout, parent, false);
                    viewHolder = new PicNewDetailViewHolder(picView);
                    ((PicNewDetailViewHolder) viewHolder).setType(type);
                    break;
                default:
                    View emptyView = inflater.inflate(R.layout.item_empty_layout, parent, false);
                    viewHolder = new EmptyViewHolder(emptyView);
                    break;
            }
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each branch casts holder to the class onCreateViewHolder built for the same type; TRAIL
        // and SYSTEM_MESSAGE bind adapter-wide lists instead of date.get(position), and the TRAIL
        // position equals date.size(), where no component exists.
        int viewType = getItemViewType(position);

        if (viewType == normal)
            ((NewDetailViewHolder) holder).bindData(date.get(position));
        if (viewType == cost_type)
            ((SuiteDetailViewHolder) holder).bindData(date.get(position));
        if (viewType == TRAIL)
            ((FlowParentViewHolder) holder).bindData(nodeHisList, showFlowHis);
        if (viewType == PIC_DETAIL)
            ((PicNewDetailViewHolder) holder).bindData(date.get(position));
        if (viewType == REASON)
            ((NewDetailViewHolder) holder).bindData(date.get(position));
        if (viewType == RELATION_APPLY)
            ((RelationApplyItemViewHolder) holder).bindData(date.get(position));
        if (viewType == SYSTEM_MESSAGE)
            ((SystemCheckViewHolder) holder).bindData(bizTripRiskTaskMsgDetailDtoList);
    }

    /**
     * Position date.size() exists only when getItemCount added the history row, and it returns
     * TRAIL before date.get would go out of range. Example: 3 components plus history give 4 rows,
     * and position 3 is TRAIL. Otherwise the component id picks the type, and ids not listed fall
     * to normal.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == date.size()) {
            return TRAIL;
        }
        int componentId = date.get(position).getComponentId();
        if (componentId == 7 || componentId == 11002) {
            return cost_type;
        }
        if (componentId == 17)
            return PIC_DETAIL;
        if (componentId == 19)
            return PIC_DETAIL;
        if (componentId == 15)
            return REASON;
        if (componentId == 18)
            return RELATION_APPLY;
        if (componentId == 300)
            return SYSTEM_MESSAGE;
        return normal;
    }

    /**
     * Adds one row for flow history only when nodeHisList has entries; with no components but some
     * history the count is 1, a lone TRAIL row. Without history the count is date.size(), which is
     * 0 when date is empty.
     */
    @Override
    public int getItemCount() {
        if (nodeHisList != null && nodeHisList.size() > 0)
            return date.size() + 1;
        else {
            if (date.size() > 0) {
                return date.size();
            }
        }
        return 0;
    }

    /**
     * dataBean, its dtModel and that model's content detail are dereferenced without checks, and
     * the dtContent string is parsed by Gson as JSON into ApplyDetailBean.DataBean.
     */
    public void setData(ApproveDetailBean.DataBean dataBean, String bussId, List<SystemCheckListBean> bizTripRiskTaskMsgDetailDtoList) {
        this.bussId = bussId;
        showFlowHis = dataBean.isShowHistory();
        batchNo = dataBean.getBatchNo();
        List<NodeHisListBean> list = dataBean.getDtModel().getFlowNodeHisVoList();
        // The history list is written to JSON and read back, so the adapter holds freshly built
        // NodeHisListBean objects rather than the ones inside dataBean.
        Gson gson = new Gson();
        String s = gson.toJson(list);
        //用reflect包中的Type类，就可以解决List泛型转换。
        nodeHisList = gson.fromJson(s, new TypeToken<List<NodeHisListBean>>() {
        }.getType());
        ApplyDetailBean.DataBean data = gson.fromJson(dataBean.getDtModel().getDtContentDetail().getDtContent(), ApplyDetailBean.DataBean.class);
        date.addAll(data.getDtComponentList());
        // The placeholder is appended after all form components, so the system messages show as
        // the last component, above the TRAIL row if there is one.
        if (bizTripRiskTaskMsgDetailDtoList != null && bizTripRiskTaskMsgDetailDtoList.size() > 0) {
            this.bizTripRiskTaskMsgDetailDtoList = bizTripRiskTaskMsgDetailDtoList;
            ApplyDetailBean.DataBean.DtComponentListBean dtComponentListBean = new ApplyDetailBean.DataBean.DtComponentListBean();
            dtComponentListBean.setStyle(String.valueOf(17));
            // getItemViewType maps component id 300 to SYSTEM_MESSAGE; the row's messages come
            // from the field set above, not from this bean.
            dtComponentListBean.setComponentid(300);
            date.add(dtComponentListBean);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Only the approve_record view is registered with this listener, in the TRAIL branch of
        // onCreateViewHolder.
        if (v.getId() == R.id.approve_record) {
            JumpActivityUtils.jumpApproveRecord(v.getContext(), bussId, 1);
        }
    }

    public void setType(int type) {
        this.type = type;
    }
}
