/*
 * Shows a grid cell with a text and a remotely loaded icon. Taps go to an
 * OnItemClickQuickBeanListener with both the adapter position and the QuickBean last bound.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtevia.image2.ImageLoader2;
import com.evtevia.image2.ImageOptions2;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.QuickBean;
import com.daltaza.fkb.saas.android.listener.OnItemClickQuickBeanListener;

public class GridViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final TextView tv;
    private OnItemClickQuickBeanListener listener;
    private QuickBean bean;
    private final ImageView iv;

    public GridViewHolder(View itemView) {
        super(itemView);
        tv = itemView.findViewById(R.id.menu_item_tv);
        iv = itemView.findViewById(R.id.item_iv);
        itemView.setOnClickListener(this);
    }

    public void addListener(OnItemClickQuickBeanListener listener){
        this.listener=listener;
    }


    @Override
    public void onClick(View view) {
        // Taps made before addListener is called are dropped.
        if(listener ==null){return;}
        listener.onItemClick(view, getAdapterPosition(), bean);
    }

    public void bindData(QuickBean quickBean) {
        bean=quickBean;
        tv.setText(quickBean.getText());
        // The item's own drawable is set as the placeholder, error and fallback resource. The
        // fillet curvature comes from the distance_8 dimension.
        ImageOptions2 options = new ImageOptions2();
        options.setPlaceholderRes(quickBean.getDrawableRes());
        options.setErrorRes(quickBean.getDrawableRes());
        options.setFallbackRes(quickBean.getDrawableRes());
        options.setFilletCurvature(itemView.getResources().getDimensionPixelOffset(R.dimen.distance_8));
        ImageLoader2.INSTANCE.loadUseOptions(itemView.getContext(), quickBean.getUrl(), iv, options);
    }
}
