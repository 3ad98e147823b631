/*
 * Shows an over-standard booking request as read-only rows: setData turns the booking fields into
 * seven form components through mockData and appends them, and each row's style picks its holder
 * (10 for the picture row, any other value for the text row). One extra last position, index
 * beans.size(), gets type 14 and shows either the approval flow with an approval-record button or
 * a placeholder holding flowStatusDesc. A tap on that button opens the approval record screen for
 * bussId. One setData overload reads the booking bean directly, and the other reads it from an
 * approval detail and forces the flow view.
 */
package com.daltaza.fkb.saas.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.utils.DateUtil;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.ApprovalFlowEmptyViewHolder;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.DTBaseViewHolder;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.FlowParentViewHolder;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.NewDetailViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.PicNewDetailViewHolder;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.ApproveDetailBean;
import com.daltaza.fkb.saas.android.bean.ExceedingStandardApplyBean;
import com.daltaza.fkb.saas.android.bean.NodeHisListBean;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 超标申请单详情
 */

public class ExceedingStandardApplyDetailAdapter extends RecyclerView.Adapter<DTBaseViewHolder> implements
        View.OnClickListener {
    private final LayoutInflater inflater;
    /**
     * Read when the type-14 holder is created, so it picks that row's layout only for holders made
     * after it is set.
     */
    private boolean flowIsOk = false;
    private boolean showHistory;
    private String flowStatusDesc = "";
    private List<NodeHisListBean> nodeList;
    private String bussId;
    List<ApplyDetailBean.DataBean.DtComponentListBean> beans = new ArrayList<>();

    public ExceedingStandardApplyDetailAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public DTBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        DTBaseViewHolder viewHolder;
        switch (viewType) {
            case 10://图片
                view = inflater.inflate(R.layout.dt_pic_create_layout, parent, false);
                viewHolder = new PicNewDetailViewHolder(view);
                break;
            case 14:
                // The flow layout wires this adapter's onClick to the approval record button; the
                // placeholder gets its text here and is not bound later.
                if (flowIsOk) {
                    view = inflater.inflate(R.layout.new_flow_layout, parent, false);
                    viewHolder = new FlowParentViewHolder(view);
                    viewHolder.itemView.findViewById(R.id.approve_record).setOnClickListener(this);
                } else {
                    view = inflater.inflate(R.layout.approve_flow_empty_layout, parent, false);
                    viewHolder = new ApprovalFlowEmptyViewHolder(view);
                    ((ApprovalFlowEmptyViewHolder) viewHolder).noContentView.setText(flowStatusDesc);
                }
                break;
            default:
                view = inflater.inflate(R.layout.dt_detail_item, parent, false);
                viewHolder = new NewDetailViewHolder(view);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(DTBaseViewHolder holder, int position) {
        // The placeholder holder matches no branch and keeps the text it got at creation.
        if (holder instanceof PicNewDetailViewHolder) {
            holder.bindData(beans.get(position));
        } else if (holder instanceof FlowParentViewHolder) {
            ((FlowParentViewHolder) holder).bindData(nodeList, showHistory);
        } else if (holder instanceof NewDetailViewHolder) {
            holder.bindData(beans.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The position just past the beans is the flow row; every other position uses its bean's
        // style, so with seven beans position 7 is type 14.
        if (position == beans.size()) {
            return 14;
        }
        return beans.get(position).getStyle();
    }

    @Override
    public int getItemCount() {
        // The flow row is added only when beans exist and either the flow is not OK (placeholder)
        // or nodeList is non-null: seven beans with flowIsOk true and nodeList null give 7 rows,
        // not 8.
        int size = beans.size();
        if (size > 0) {
            if (!flowIsOk || nodeList != null) {
                size++;
            }
        }
        return size;
    }

    @Override
    public void onClick(View view) {
        JumpActivityUtils.jumpApproveRecord(view.getContext(), bussId, 4);
    }


    public void setData(ExceedingStandardApplyBean.DataBean applyBean) {
        // Appends instead of replacing, so calling it twice doubles the rows. mockData sets
        // showHistory from isShowFlowHis first, and the line after it overwrites that with
        // getShowFlowHis.
        beans.addAll(mockData(applyBean));
        flowIsOk = applyBean.isFlowIsOK();
        nodeList = applyBean.getFlowNodeHisVoList();
        showHistory = applyBean.getShowFlowHis();
        notifyDataSetChanged();
    }

    /**
     * Builds seven components in display order with component ids 101 to 107; each carries a
     * label, display data, a raw value where one is set, and a style.
     */
    private List<ApplyDetailBean.DataBean.DtComponentListBean> mockData(ExceedingStandardApplyBean.DataBean applyBean) {
        showHistory = applyBean.isShowFlowHis();
        bussId = applyBean.getObOrderNo();
        List<ApplyDetailBean.DataBean.DtComponentListBean> list = new ArrayList<>();
        ApplyDetailBean.DataBean.DtComponentListBean applicantBean = new ApplyDetailBean.DataBean.DtComponentListBean();
        applicantBean.setLabel("申请人");
        applicantBean.setStyle("1");
        applicantBean.setComponentid(101);
        applicantBean.setData(applyBean.getApplicantName());
        applicantBean.setValue(applyBean.getApplicantId());
        list.add(applicantBean);
        ApplyDetailBean.DataBean.DtComponentListBean departureBean = new ApplyDetailBean.DataBean.DtComponentListBean();
        departureBean.setLabel("出发城市");
        departureBean.setData(applyBean.getDepartureCityName());
        departureBean.setComponentid(102);
        departureBean.setStyle("1");
        list.add(departureBean);
        ApplyDetailBean.DataBean.DtComponentListBean arrivalBean = new ApplyDetailBean.DataBean.DtComponentListBean();
        arrivalBean.setLabel("到达城市");
        arrivalBean.setData(applyBean.getArrivalCityName());
        arrivalBean.setValue(applyBean.getArrivalCityCode());
        arrivalBean.setComponentid(103);
        arrivalBean.setStyle("1");
        list.add(arrivalBean);
        ApplyDetailBean.DataBean.DtComponentListBean trafficBean = new ApplyDetailBean.DataBean.DtComponentListBean();
        trafficBean.setLabel("超标交通工具");
        trafficBean.setData(applyBean.getTrafficTool());
        trafficBean.setValue(applyBean.getTrafficTool());
        trafficBean.setStyle("1");
        trafficBean.setComponentid(104);
        list.add(trafficBean);
        ApplyDetailBean.DataBean.DtComponentListBean timeBean = new ApplyDetailBean.DataBean.DtComponentListBean();
        timeBean.setLabel("乘车时间");
        timeBean.setValue("" + applyBean.getTravelTime());
        // The raw time stays in value, while data holds the formatted date only for a positive
        // time; 0 or less shows an empty string.
        timeBean.setData(applyBean.getTravelTime() > 0 ? DateUtil.formatDate(applyBean.getTravelTime()) : "");
        timeBean.setStyle("1");
        timeBean.setComponentid(105);
        list.add(timeBean);
        ApplyDetailBean.DataBean.DtComponentListBean reasonBean = new ApplyDetailBean.DataBean.DtComponentListBean();
        reasonBean.setLabel("超标预定原因");
        reasonBean.setStyle("16");
        // The free-text reason is shown when present, otherwise the chosen reason name, while
        // value always keeps the reason id.
        reasonBean.setData(TextUtils.isEmpty(applyBean.getOtherReason()) ? applyBean.getReasonName() : applyBean.getOtherReason());
        reasonBean.setValue(applyBean.getReasonId());
        reasonBean.setComponentid(106);
        list.add(reasonBean);
        ApplyDetailBean.DataBean.DtComponentListBean imageBean = new ApplyDetailBean.DataBean.DtComponentListBean();
        imageBean.setLabel("上传图像");
        imageBean.setPlaceholder("上传超标预订原因佐证");
        // The same JSON serialisation of the image object goes into both data and value, and the
        // picture row allows up to 5 images.
        imageBean.setData(JsonUtils.objectToJson(applyBean.getImageJsonObject()));
        imageBean.setValue(JsonUtils.objectToJson(applyBean.getImageJsonObject()));
        imageBean.setMaxlen(5);
        imageBean.setStyle("10");
        imageBean.setComponentid(107);
        list.add(imageBean);
        return list;
    }

    public void setData(ApproveDetailBean approveDetailBean) {
        // mockData runs first, so bussId and showHistory set below from the approval
        // override the values it takes from the booking DTO.
        beans.addAll(mockData(approveDetailBean.getData().getDtModel().getBizOverBookingInfoDTO()));
        nodeList = approveDetailBean.getData().getDtModel().getBizOverBookingInfoDTO().getFlowNodeHisVoList();
        showHistory = approveDetailBean.getData().isShowHistory();
        // Forced true, so the approval flow row appears whenever nodeList is non-null.
        flowIsOk = true;
        bussId = approveDetailBean.getData().getBussId();
        notifyDataSetChanged();
    }
}
