/*
 * Binds each cost-sharing row of an editable apportion list: the department, the share rule's
 * label and its rule-specific basis value, and the formatted share amount. The rule comes from the
 * shared DataBean, so setDataBean must be called before any row is bound. Tapping the edit icon
 * opens an ApportionSumDialog with this adapter as its listener, and a confirm in that dialog
 * comes back through onClickDialog as an updated item passed to EditSumListener. The delete button
 * forwards the bound position to OnItemClickListener.
 */
package com.jalbevia.trip.reimbursement.adapter.apportion;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.BaseRecyclerAdapter;
import com.jalbevia.trip.reimbursement.adapter.BaseViewHolder;
import com.jalbevia.trip.reimbursement.bean.ApportionDetailBean;
import com.jalbevia.trip.reimbursement.bean.ShareItemBean;
import com.jalbevia.trip.reimbursement.dialog.ApportionSumDialog;
import com.jalbevia.trip.reimbursement.dialog.BaseDialogFragment;
import com.jalbevia.trip.reimbursement.listener.OnItemClickListener;
import com.jalbevia.trip.reimbursement.utils.BigDecimalUtils;

public class EditApportionDetailsAdapter extends BaseRecyclerAdapter<ShareItemBean> implements BaseDialogFragment.OnClickDialogListener {
    private Context context;
    private OnItemClickListener onItemClickListener;
    /**
     * Both setListener and setEditSumListener write this field, so whichever ran last is used; it
     * must be set before any dialog can be confirmed.
     */
    private EditSumListener listener;

    public void setListener(EditSumListener listener) {
        this.listener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    ApportionDetailBean.DataBean dataBean;

    public ApportionDetailBean.DataBean getDataBean() {
        return dataBean;
    }

    public void setDataBean(ApportionDetailBean.DataBean dataBean) {
        this.dataBean = dataBean;
    }

    public EditApportionDetailsAdapter(Context context) {
        super(LayoutInflater.from(context));
        this.context = context;
    }

    public void setEditSumListener(EditSumListener listener) {//主要是用来回调改变的数值给业务获取用的
        this.listener = listener;
    }

    @Override
    public int setItemLayoutId(int viewType) {
        return R.layout.rts_item_apportion_details_content_record;
    }

    @Override
    public void convert(final BaseViewHolder holder, final ShareItemBean item, final int position) {
        holder.setText(R.id.tv_department, item.getDeptName());
        holder.setText(R.id.tv_regular_type, dataBean.getShareRuleDesc() + "：");
        String regular_value = "";
        // Picks the item field that supplies the basis value: 0 is area, 1 is value, 2 is staff
        // level and 3 is frequency. Any other rule leaves the empty string, so the value column
        // shows blank.
        switch (dataBean.getShareRule()) {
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

        }
        holder.setText(R.id.tv_regular_value, regular_value);
        // The double amount is turned into its string form first, so 12.5 reaches
        // BigDecimalUtils.format as "12.5".
        holder.setText(R.id.tv_share_value, BigDecimalUtils.format(String.valueOf(item.getShareAmount())));
        ImageView ivEditSum = (ImageView) holder.getView(R.id.ivEditSum);
        final View btn_del = holder.getView(R.id.btn_del);
        btn_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is the position captured when the row was bound, not one read again at
                // click time.
                onItemClickListener.clickItem(position, view);
            }
        });
        ivEditSum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApportionSumDialog apportionSumDialog = new ApportionSumDialog();
                apportionSumDialog.setArguments(new Bundle());
                apportionSumDialog.setPosition(position);
                apportionSumDialog.setItem(item);
                apportionSumDialog.setOnClickDialogListener(EditApportionDetailsAdapter.this);
                // The constructor context is cast here, so the adapter must be built with a
                // FragmentActivity for the dialog to show.
                apportionSumDialog.show((FragmentActivity) context);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so RecyclerView only reuses a
        // holder for the same position. The inflated layout is the same for every type.
        return position;
    }

    /**
     * 点击改变金额
     */
    public interface EditSumListener {
        void onEditSum(int position, Object object);
    }

    @Override
    public void onClickDialog(int tag, int viewId, Bundle bundle) {
        // Only the dialog's confirm view is acted on, and other clicks are ignored. The position,
        // item and new amount are read back under the keys pos, item and amout. This method does
        // not change the adapter's own list; updating and refreshing are left to the listener.
        if (viewId == R.id.tvSure) {
            int pos = bundle.getInt("pos");
            ShareItemBean shareItemBean = (ShareItemBean) bundle.getSerializable("item");
            if (shareItemBean == null) {
                return;
            }
            shareItemBean.setShareAmount(bundle.getDouble("amout"));
            listener.onEditSum(pos, shareItemBean);
        }
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
    }
}
