/*
 * Shows the detail form of the multi-person travel subsidy block: a title and a nested
 * MoreSubsidyDetailAdapter list. In approval mode the auto-compute icon is shown and the title
 * opens the organisation's help page; otherwise the icon is hidden and the title loses its
 * drawables. A row tap maps the row's bizAlias to a category, stores it with the label in
 * ReimbursementManager, and then reports to the inherited listener with this holder's own position
 * rather than the row's.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.apply.MoreSubsidyDetailAdapter;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.manager.ReimbursementManager;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.view.DividerLine;

import java.util.List;

public class MoreTravelDetailAllowanceViewHolder extends BaseApplyViewHolder implements OnItemClickListener {


    private final TextView title;
    private final MoreSubsidyDetailAdapter adapter;
    private List<ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean> otherpropJsonObject;
    private final ReimbursementManager instance;
    private ApplyDetailBean.DataBean.DtComponentListBean bean;

    /**
     * isApproval decides both whether the icon is shown and whether the title gets a click
     * handler.
     */
    public MoreTravelDetailAllowanceViewHolder(final View itemView, boolean isApproval) {
        super(itemView);
        title = itemView.findViewById(R.id.title_tv);
        RecyclerView recyclerView = itemView.findViewById(R.id.recyclerView);
        DividerLine dividerD0 = new DividerLine(itemView.getContext(), 1);
        dividerD0.setShowLastLine(false);
        recyclerView.addItemDecoration(dividerD0);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.VERTICAL, false));
        // Both flags are passed as false, whatever the mode.
        adapter = new MoreSubsidyDetailAdapter(itemView.getContext(), false, false);
        adapter.addListener(this);
        View autoCompute = itemView.findViewById(R.id.is_auto_compute);
        if (isApproval) {
            autoCompute.setVisibility(View.VISIBLE);
            autoCompute.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the holder's position, not a row inside the nested list.
                    listener.onItemClick(v,getAdapterPosition());
                }
            });
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds the same help-page address as the editable holder: WEB_GROUP_URL plus
                    // helpNoteBook/stander?companyId= and the org id.
                    String companyTravelAllowance = itemView.getContext().getResources().getString(R.string.travel_support);
                    int orgId = UserManager.getInstance(itemView.getContext()).getOrgId();
                    String key = "helpNoteBook/stander";
                    String url1 = BaseAPI.WEB_GROUP_URL + key + "?companyId=" + orgId;
                    JumpActivityUtils.jumpWeb(itemView.getContext(), companyTravelAllowance, url1);
                }
            });
        } else {
            autoCompute.setVisibility(View.GONE);
            title.setCompoundDrawables(null, null, null, null);
        }
        // The adapter is attached only after its listener is registered, so its rows report taps
        // from the start.
        recyclerView.setAdapter(adapter);
        instance = ReimbursementManager.getInstance();

    }

    @Override
    public void bindData(Object data) {
        // Throws ClassCastException if data is not a DtComponentListBean.
        bean = (ApplyDetailBean.DataBean.DtComponentListBean) data;
        otherpropJsonObject = bean.getOtherpropJsonObject();
        setData();
    }

    private void setData() {
        title.setText(bean.getLabel());
        // Unlike the editable holder, this one passes the component's data, not its value,
        // alongside the sub-items.
        adapter.addData(otherpropJsonObject, bean.getData());

    }


    @Override
    public void onItemClick(View view, int position) {
        // position comes from the nested adapter and indexes the list passed to it in setData.
        ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean objectBean
                = otherpropJsonObject.get(position);
        int type;
        // Same mapping: publicFee 2, economizeFee 5, foodFee 1, otherFee 3, else 0; a null alias
        // throws NullPointerException.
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
        instance.setType(type);
        instance.setTitle(objectBean.getLabel());
        // The listener gets the outer block's position; which row was tapped is conveyed only
        // through the category and label now stored in the manager.
        listener.onItemClick(view,getAdapterPosition());
    }


}
