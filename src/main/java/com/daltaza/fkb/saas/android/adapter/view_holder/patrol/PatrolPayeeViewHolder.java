/*
 * Shows a payee section: it styles the title, hides the add button and count view, and hosts a
 * nested vertical RecyclerView whose PatrolPayeeItemAdapter receives the payee on each bind. The
 * constructor builds that adapter once and rewires the constraints of the count and list views so
 * the list hangs below the title.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.patrol;

import static android.util.TypedValue.COMPLEX_UNIT_SP;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.DTBaseViewHolder;
import com.daltaza.fkb.saas.android.adapter.patrol.PatrolPayeeItemAdapter;
import com.daltaza.fkb.saas.android.bean.PayeeBean;

/**
 * 巡检收款人的viewHolder
 *
 */
public class PatrolPayeeViewHolder extends DTBaseViewHolder {

    private PatrolPayeeItemAdapter adapter;
    private Context context;
    private TextView payeeCountView;
    /**
     * 收款人的列表
     */
    private RecyclerView recyclerView;

    public PatrolPayeeViewHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        TextView titleView = itemView.findViewById(R.id.item_dt_payee_title_view);
        titleView.setTextSize(COMPLEX_UNIT_SP, 16);
        titleView.setTextColor(context.getResources().getColor(R.color.color_313333));
        titleView.getPaint().setFakeBoldText(true);//设置文字加粗
        ImageView addView = itemView.findViewById(R.id.item_dt_payee_add_view);
        // Hidden here, so this section's header offers no add action.
        addView.setVisibility(View.GONE);
        payeeCountView = itemView.findViewById(R.id.item_dt_payee_count_view);
        payeeCountView.setVisibility(View.GONE);
        recyclerView = itemView.findViewById(R.id.item_dt_payee_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Must run after payeeCountView and recyclerView are assigned, since it reads and replaces
        // their layout params.
        changeLayoutParams();
        adapter = new PatrolPayeeItemAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * The value 0 is ConstraintLayout's parent id, so both views start at the parent's start edge
     * and the list also ends and bottoms at the parent. The list sits below the count view, which
     * sits below the title; with the count view GONE, ConstraintLayout collapses it to a point and
     * ignores its margin, so the list's top margin counts from just under the title.
     */
    private void changeLayoutParams() {
        ConstraintLayout.LayoutParams countLayoutParams = (ConstraintLayout.LayoutParams) payeeCountView.getLayoutParams();
        countLayoutParams.startToStart = 0;
        countLayoutParams.topToBottom = R.id.item_dt_payee_title_view;
        countLayoutParams.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.distance_8);
        payeeCountView.setLayoutParams(countLayoutParams);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) recyclerView.getLayoutParams();
        layoutParams.startToStart = 0;
        layoutParams.endToEnd = 0;
        layoutParams.topToBottom = R.id.item_dt_payee_count_view;
        layoutParams.bottomToBottom = 0;
        layoutParams.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.distance_10);
        layoutParams.rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.distance_20);
        layoutParams.bottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.distance_5);
        recyclerView.setLayoutParams(layoutParams);
    }

    /**
     * 绑定数据
     *
     * @param payeeBean
     */
    public void bindData(PayeeBean payeeBean) {
        // Hands the payee straight to the nested adapter; no view of this holder changes.
        adapter.setPayeeBean(payeeBean);
    }
}
