/*
 * Read-only counterpart of the edit adapter, with no click handling. It binds each share item's
 * department, the rule label from the shared DataBean, the rule-specific basis value and the
 * formatted share amount. setDataBean must be called before rows bind.
 */
package com.jalbevia.trip.reimbursement.adapter.apportion;

import android.content.Context;
import android.view.LayoutInflater;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.BaseRecyclerAdapter;
import com.jalbevia.trip.reimbursement.adapter.BaseViewHolder;
import com.jalbevia.trip.reimbursement.bean.ApportionDetailBean;
import com.jalbevia.trip.reimbursement.bean.ShareItemBean;
import com.jalbevia.trip.reimbursement.utils.BigDecimalUtils;

public class ViewApportionDetailsAdapter extends BaseRecyclerAdapter<ShareItemBean> {
    private Context context;

    ApportionDetailBean.DataBean dataBean;

    public ApportionDetailBean.DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(ApportionDetailBean.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    public ViewApportionDetailsAdapter(Context context) {
        super(LayoutInflater.from(context));
        this.context = context;
    }

    @Override
    public int setItemLayoutId(int viewType) {
        return R.layout.rts_item_apportion_details_content_record_view;
    }

    @Override
    public void convert(final BaseViewHolder holder, final ShareItemBean item, final int position) {
        holder.setText(R.id.tv_department,item.getDeptName());
        holder.setText(R.id.tv_regular_type,dataBean.getShareRuleDesc() + "：");
        String regular_value = "";
        // Rules 0 to 3 pick area, value, staff level or frequency. Unlike the edit adapter, any
        // other rule falls back to the asset area instead of leaving the value blank.
        switch (dataBean.getShareRule()){
            case 0:
                regular_value = item.getAssetsArea();
                break;
            case 1:
                regular_value = item.getAssetsValue();
                break;
            case 2:
                regular_value = item.getStaffLevels();//员工级别
                break;
            case 3:
                regular_value = item.getBehaviorFrequency();
                break;
            default:
                regular_value = item.getAssetsArea();
                break;
        }
        holder.setText(R.id.tv_regular_value,regular_value);
        // The double is turned into its string form before formatting, so 12.5 becomes "12.5" and
        // is then passed to BigDecimalUtils.format.
        holder.setText(R.id.tv_share_value, BigDecimalUtils.format(String.valueOf(item.getShareAmount())));

    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are never shared between positions.
        return position;
    }
}
