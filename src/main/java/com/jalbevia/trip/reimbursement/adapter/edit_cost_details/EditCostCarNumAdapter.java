/*
 * Shows each vehicle entry as an editable row of plate number and formatted amount. Tapping the
 * amount opens an RTSAmountCNYDialog; on completion the entry's amount is overwritten, the row is
 * rebound and the OnItemClickListener is told with a null view, whereas tapping delete calls the
 * same listener with the tapped view, so the listener can tell the two apart.
 */
package com.jalbevia.trip.reimbursement.adapter.edit_cost_details;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.BaseRecyclerAdapter;
import com.jalbevia.trip.reimbursement.adapter.BaseViewHolder;
import com.jalbevia.trip.reimbursement.bean.MainEntity;
import com.jalbevia.trip.reimbursement.listener.OnItemClickListener;
import com.jalbevia.trip.reimbursement.utils.BigDecimalUtils;
import com.jalbevia.trip.reimbursement.view.RTSAmountCNYDialog;

public class EditCostCarNumAdapter extends BaseRecyclerAdapter<MainEntity> implements RTSAmountCNYDialog.OnInputListener {

    /**
     * Not null-checked here; it must be set before any amount edit completes or any delete tap
     * happens.
     */
    OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private Context context;

    public EditCostCarNumAdapter(Context context) {
        super(LayoutInflater.from(context));

        this.context = context;
    }

    @Override
    public int setItemLayoutId(int viewType) {
        return R.layout.rts_item_costdetails_car_number_style_view;
    }

    @Override
    public void convert(final BaseViewHolder holder, final MainEntity maincarEntity, final int position) {
        //设置名称标题
        holder.setText(R.id.tvName, maincarEntity.getCarNo());

        //设置金额
        holder.setText(R.id.tvContent, BigDecimalUtils.format(String.valueOf(maincarEntity.getAmount())));

        //设置点击监听
        holder.getView(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                //设置输入弹窗
                RTSAmountCNYDialog dialog = new RTSAmountCNYDialog(context);
                // The adapter registers itself for per-keystroke input, but its onInput is empty,
                // so only the completion callback changes data.
                dialog.setOnInputListener(EditCostCarNumAdapter.this);
                //设置了输入完成监听,可以在这里获取数字
                dialog.setOnInputCompleteListener(new RTSAmountCNYDialog.OnInputCompleteListener() {
                    @Override
                    public void onInputComplete(double number) {
                        //更新金额
                        MyLog.e("金额：" + BigDecimalUtils.format(number + ""));
                        // For example, entering 85.5 stores 85.5 in the entity and
                        // notifyItemChanged rebinds the row, which then shows
                        // BigDecimalUtils.format("85.5"); the rebind uses the bind-time position
                        // while the listener gets the holder's current adapter position.
                        maincarEntity.setAmount(number);
                        notifyItemChanged(position);
                        listener.clickItem(holder.getAdapterPosition(),null);
                    }
                });
                dialog.show();

            }
        });

        //点击删除项
        holder.getView(R.id.del_reimbursement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.clickItem(holder.getAdapterPosition(),v);
            }
        });
    }

    @Override
    public void onInput(CharSequence text, CharSequence number) {

    }
}
