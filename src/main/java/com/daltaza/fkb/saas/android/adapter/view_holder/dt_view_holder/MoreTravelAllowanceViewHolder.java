/*
 * Shows a titled block of multi-person travel subsidies: a title, an auto-compute icon and a
 * nested list of subsidy rows drawn by MoreSubsidyAdapter. bindData keeps the component bean and
 * its sub-item list, then pushes the label and value into the title and the adapter. Tapping a row
 * turns that row's bizAlias into a numeric category, stores the category and label in the shared
 * ReimbursementManager singleton, and opens the money-edit screen. Tapping the title logs one of
 * two statistics events, chosen by the value given to setType, and opens the help web page for the
 * user's organisation.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.statistics.Record;
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.apply.MoreSubsidyAdapter;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.manager.ReimbursementManager;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.view.DividerLine;

import java.util.List;

public class MoreTravelAllowanceViewHolder extends BaseApplyViewHolder implements OnItemClickListener, View.OnClickListener {

    /**
     * Null until the first bindData call, so a tap before binding has no data to read.
     */
    private ApplyDetailBean.DataBean.DtComponentListBean bean;
    /**
     * The same list is handed to the adapter, so a row position from the adapter is a valid index
     * into it.
     */
    private List<ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean> otherPropJsonObject;
    private final TextView titleView;
    private final MoreSubsidyAdapter adapter;
    /**
     * Hidden when isHint is true; only when it is shown does it get this holder as its click
     * handler.
     */
    private ImageView autoComputeTV;

    private final ReimbursementManager instance;
    /**
     * Set through setType; 1 selects the to-approve event, and any other value, including the
     * default 0, selects the approved event.
     */
    private int type;

    public MoreTravelAllowanceViewHolder(final View itemView, int clickType, boolean isHint) {
        super(itemView);
        Context context = itemView.getContext();
        autoComputeTV = itemView.findViewById(R.id.is_auto_compute);
        titleView = itemView.findViewById(R.id.title_tv);

        if (isHint) {
            autoComputeTV.setVisibility(View.GONE);
        } else {
            autoComputeTV.setVisibility(View.VISIBLE);
            autoComputeTV.setOnClickListener(this);
        }

        // With clickType 3 the title loses its side drawables and gets no click handler, so it
        // neither logs an event nor opens the help page.
        if (clickType == 3) {
            titleView.setCompoundDrawables(null, null, null, null);
        } else {
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type == 1) {
                        Record record = new Record();
                        record.setEventId("s_home_ToDo_ToApproval_detail_MulSubsidies");
                        record.setEventName("首页_待办事项_待审批_审批单详情_多人差旅补助说明点击事件");
                        StatisticsUtils.count(record);
                    } else {
                        Record record = new Record();
                        record.setEventId("s_home_ToDo_Approval_detail_MulSubsidies");
                        record.setEventName("首页_待办事项_已审批_审批单详情_多人差旅补助说明点击事件");
                        StatisticsUtils.count(record);
                    }

                    // With orgId 42 the page opened is WEB_GROUP_URL followed by
                    // helpNoteBook/stander?companyId=42, titled with the travel_support string.
                    String companyTravelAllowance = context.getResources().getString(R.string.travel_support);
                    int orgId = UserManager.getInstance(itemView.getContext()).getOrgId();
                    String key = "helpNoteBook/stander";
                    String url1 = BaseAPI.WEB_GROUP_URL + key + "?companyId=" + orgId;
                    JumpActivityUtils.jumpWeb(context, companyTravelAllowance, url1);
                }
            });
        }

        RecyclerView recyclerView = itemView.findViewById(R.id.recyclerView);
        DividerLine dividerD0 = new DividerLine(context, 1);
        // Hiding the last line leaves no divider under the final subsidy row.
        dividerD0.setShowLastLine(false);
        recyclerView.addItemDecoration(dividerD0);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MoreSubsidyAdapter(context, clickType);
        // Row taps inside the nested list come back to onItemClick below.
        adapter.addListener(this);
        recyclerView.setAdapter(adapter);
        instance = ReimbursementManager.getInstance();
    }

    @Override
    public void bindData(Object data) {
        // The cast throws ClassCastException if the adapter binds any other type here.
        bean = (ApplyDetailBean.DataBean.DtComponentListBean) data;
        otherPropJsonObject = bean.getOtherpropJsonObject();
        setData();
    }

    private void setData() {
        titleView.setText(bean.getLabel());
        // The adapter gets both the sub-item list and the component's value.
        adapter.addData(otherPropJsonObject, bean.getValue());

    }

    @Override
    public void onItemClick(View view, int position) {
        ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean objectBean
                = otherPropJsonObject.get(position);
        // This local is separate from the type field set by setType.
        int type;
        // Mapping: publicFee gives 2, economizeFee 5, foodFee 1, otherFee 3, anything else 0; for
        // example, a foodFee row stores 1. A null alias makes the string switch throw
        // NullPointerException.
        switch (objectBean.getBizAlias()){
            case "publicFee":
                type=2;
                break;
            case "economizeFee":
                type=5;
                break;
            case "foodFee":
                type=1;
                break;
            case "otherFee":
                type=3;
                break;
            default:
                type=0;
        }
        // Category and label are written to the singleton before the jump, so they are already set
        // when the edit screen starts.
        instance.setType(type);
        instance.setTitle(objectBean.getLabel());
        // The cast requires the item view's context to be an Activity.
        JumpActivityUtils.jumpEditMoney((Activity) itemView.getContext());
    }

    @Override
    public void onClick(View v) {
        // Only the auto-compute icon is handled; it reports this holder's position to the
        // inherited listener, or does nothing if none is set.
        switch (v.getId()) {
            case R.id.is_auto_compute:
                if(listener == null)
                    return;
                listener.onItemClick(v, getAdapterPosition());
                break;
        }
    }

    /**
     * Kept here to choose the title's statistics event and passed on so the adapter has the same
     * value.
     */
    public void setType(int type) {
        this.type = type;
        adapter.setType(type);
    }
}
