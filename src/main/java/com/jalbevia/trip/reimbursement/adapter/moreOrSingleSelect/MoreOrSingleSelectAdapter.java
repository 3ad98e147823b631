/*
 * Draws option rows with a check mark and keeps the chosen options in selectOptions, in single or
 * multiple mode depending on maxCount. convert picks each row's icon from that list and attaches a
 * click handler that updates it. In single mode the click is handed on to the OnItemClickListener;
 * in multiple mode only the row is redrawn. Callers read the outcome through getSelectOptions.
 */
package com.jalbevia.trip.reimbursement.adapter.moreOrSingleSelect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.BaseRecyclerAdapter;
import com.jalbevia.trip.reimbursement.adapter.BaseViewHolder;
import com.jalbevia.trip.reimbursement.bean.ComponentOptions;
import com.jalbevia.trip.reimbursement.listener.OnItemClickListener;
import com.luck.picture.lib.tools.ToastManage;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 用于单选或多选
 */
public class MoreOrSingleSelectAdapter extends BaseRecyclerAdapter<ComponentOptions> {

    public List<ComponentOptions> getSelectOptions() {
        // Returns the live list itself, so callers see later changes and can alter the selection.
        return selectOptions;
    }

    /**
     * Membership is tested with contains and remove, so selection depends on how ComponentOptions
     * defines equality.
     */
    private List<ComponentOptions> selectOptions = new ArrayList<>();

    public int getMaxCount() {
        return maxCount;
    }

    /**
     * 1 means single selection with the single-select icons; any other value uses the multi-select
     * icons and caps the selection at that count.
     */
    private int maxCount = 1;

    Context mContext;
    public MoreOrSingleSelectAdapter(Context context) {
        super(LayoutInflater.from(context));
        mContext = context;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int setItemLayoutId(int viewType) {
        return R.layout.rts_item_choose;
    }

    @Override
    public  void convert(BaseViewHolder holder,ComponentOptions item,int position) {
        holder.setText(R.id.tvUserName,item.getLabel());
        CheckedTextView checkBox = (CheckedTextView) holder.getView(R.id.ctv_choose);
        if(maxCount == 1){
            checkBox.setCheckMarkDrawable(selectOptions.contains(item)?R.drawable.rts_choose_single_select_true:R.drawable.rts_choose_single_select_false);
        }else{
            checkBox.setCheckMarkDrawable(selectOptions.contains(item)?R.drawable.mutil_select_icon:R.drawable.mutil_no_select_icon);
        }


        holder.convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComponentOptions bean = mData.get(position);
                // In single mode a new option is added and the click is passed straight to
                // onItemClickListener, which must be set before rows are tapped; no redraw happens
                // here.
                if(maxCount == 1){
                    if(!selectOptions.contains(bean)){
                        selectOptions.add(bean);
                    }
                    onItemClickListener.clickItem(position,v);

                }else{
                    if(selectOptions.contains(bean)){
                        selectOptions.remove(bean);
                    }else{
                        // At the cap a further option is refused with a toast: with maxCount 3 and
                        // three chosen, a fourth tap only shows the message, while tapping a
                        // chosen row still removes it.
                        if(maxCount == selectOptions.size()){
                            ToastManage.s(mContext,"已达到最大 选择个数");
                        }else{
                            selectOptions.add(bean);
                        }
                    }
                    // Only this row is rebound, so its icon matches the updated selection.
                    notifyItemChanged(position);
                }
            }
        });
    }


}
