/*
 * Renders one group of system check results. The group shows an icon chosen by message level, the
 * risk message, and a nested list of sub-entries that a tap on the open/close area folds and
 * unfolds. The nested RecyclerView and its adapter are created once in the constructor and reused
 * across binds. bindData replaces the adapter's data and resets the fold state, so a bound holder
 * always starts unfolded.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.reimburse;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.reimburse.SystemCheckPassItemAdapter;
import com.daltaza.fkb.saas.android.bean.SystemCheckListBean;

public class SystemCheckPassItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    private final RecyclerView recyclerView;
    private final SystemCheckPassItemAdapter adapter;
    /**
     * Starts unfolded. This flag is changed by taps, and bindData resets it to unfolded.
     */
    private boolean isUnfold = true;
    private final TextView passReasonTV;
    private final ImageView passIcon;
    private final ImageView detailIcon;

    public SystemCheckPassItemViewHolder(@NonNull View itemView) {
        super(itemView);
        recyclerView = itemView.findViewById(R.id.item_recyclerView);
        passIcon = itemView.findViewById(R.id.pass_icon);
        detailIcon = itemView.findViewById(R.id.icon_open_close);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        adapter = new SystemCheckPassItemAdapter();
        recyclerView.setAdapter(adapter);
        passReasonTV = itemView.findViewById(R.id.pass_reason);
        itemView.findViewById(R.id.openCloseLayout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Folding hides the nested list and shows the up arrow; unfolding shows the list again
        // with the down arrow. The flag flips only after the views change, so it always describes
        // the state just applied.
        if(isUnfold){
            recyclerView.setVisibility(View.GONE);
            detailIcon.setImageResource(R.drawable.icon_arrow_up);
        }else{
            recyclerView.setVisibility(View.VISIBLE);
            detailIcon.setImageResource(R.drawable.icon_arrow_down);
        }
        isUnfold = !isUnfold;
    }

    public void bindData(SystemCheckListBean bean){
        // A null bean returns at once and leaves the views showing whatever they held before.
        if(bean == null)
            return;
        // Holders are recycled, so the fold state is reset on every bind. Without this, a row
        // folded earlier would appear folded for a different bean.
        isUnfold = true;
        recyclerView.setVisibility(View.VISIBLE);
        detailIcon.setImageResource(R.drawable.icon_arrow_down);
        passReasonTV.setText(bean.getRiskMsg());
        // Level 2 shows the refuse icon, 3 or 4 the warning icon and 0 the waiting icon. Any other
        // value, for example 1 or 5, shows the pass icon.
        switch (bean.getMsgLevel()) {
            case 2:
                passIcon.setImageResource(R.drawable.system_check_refuse);
                break;
            case 3:
            case 4:
                passIcon.setImageResource(R.drawable.system_check_warning);
                break;
            case 0:
                passIcon.setImageResource(R.drawable.system_check_waiting);
                break;
            default:
                passIcon.setImageResource(R.drawable.system_check_pass);
        }

        int msgType = bean.getMsgType();
        int hierarchy = bean.getHierarchy();
        // Message type 18 or hierarchy 2 sends the grandson list with level argument 2. Every
        // other combination, e.g. type 5 with hierarchy 1, sends the child list with 1.
        if(msgType == 18 || hierarchy == 2){
            adapter.setData(bean.getGrandsonList(), 2);
        }else{
            adapter.setData(bean.getChildList(), 1);
        }

    }
}
