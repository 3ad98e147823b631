/*
 * Shows a hotel stay's per-day prices as a four-column grid under a bold title, followed by a
 * bottom spacer. setHomePriceList controls visibility. A non-empty list shows the title, grid and
 * spacer and hands the list to the adapter. A null or empty list hides all three and gives the
 * adapter a new empty list.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.training_center;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.training_center.AllPriceGridAdapter;
import com.daltaza.fkb.saas.android.bean.TrainFeeConfirmBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 酒店住宿费用明细view holder
 */
public class AllPriceGridViewHolder extends RecyclerView.ViewHolder {

    private Space bottomSpace;
    private TextView itemTitleView;
    private RecyclerView priceGridView;

    private final AllPriceGridAdapter adapter;

    public AllPriceGridViewHolder(@NonNull View itemView) {
        super(itemView);
        Context context = itemView.getContext();
        itemTitleView = itemView.findViewById(R.id.item_apg_daily_rate_view);
        TextPaint paint = itemTitleView.getPaint();
        // Fake bold draws the title heavier through the paint alone, without switching to a bold
        // typeface.
        paint.setFakeBoldText(true);
        priceGridView = itemView.findViewById(R.id.item_apg_price_grid_view);
        // Four columns per row: for example, seven days fill one full row and three cells of a
        // second row.
        priceGridView.setLayoutManager(new GridLayoutManager(context, 4));
        DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.divider_transparent_15);
        // ContextCompat.getDrawable can return null. In that case no decoration is added and the
        // grid has no spacing divider.
        if (drawable != null) {
            decoration.setDrawable(drawable);
            priceGridView.addItemDecoration(decoration);
        }
        adapter = new AllPriceGridAdapter();
        priceGridView.setAdapter(adapter);
        bottomSpace = itemView.findViewById(R.id.item_apg_bottom_space);
    }

    public void setHomePriceList(List<TrainFeeConfirmBean.DataBean.DayPriceListBean> dayPriceList) {
        if (dayPriceList != null && dayPriceList.size() > 0) {
            itemTitleView.setVisibility(View.VISIBLE);
            priceGridView.setVisibility(View.VISIBLE);
            adapter.setDayPriceList(dayPriceList);
            bottomSpace.setVisibility(View.VISIBLE);
        } else {
            itemTitleView.setVisibility(View.GONE);
            priceGridView.setVisibility(View.GONE);
            adapter.setDayPriceList(new ArrayList<>());
            bottomSpace.setVisibility(View.GONE);
        }
    }
}
