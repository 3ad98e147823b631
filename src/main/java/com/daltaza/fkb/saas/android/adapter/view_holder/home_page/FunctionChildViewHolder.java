/*
 * Binds one business entry of the home-page function grid, showing its show name as text and
 * loading its icon URL through ImageLoader2 with a placeholder. Clicks on the item layout go to
 * the listener given to addListener, together with the holder's current adapter position.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.home_page;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.evtevia.image2.ImageLoader2;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.User;

public class FunctionChildViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private LinearLayout layoutItem;
    private ImageView ivIcon;
    private TextView tvContent;
    /**
     * The context passed in is kept only for the image load in bindData.
     */
    private Context context;
    private OnItemClickListener listener;

    public FunctionChildViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        tvContent = itemView.findViewById(R.id.tvContent);
        ivIcon = itemView.findViewById(R.id.ivIcon);
        layoutItem = itemView.findViewById(R.id.layoutItem);
    }

    public void bindData(User.DataBean.BizSettingBean.BusinessBean bean) {
        tvContent.setText(bean.getShowName());

        // When the icon is null or empty, no load runs, so the placeholder is set directly.
        if (!TextUtils.isEmpty(bean.getIcon())) {
            ImageLoader2.INSTANCE.load(context, bean.getIcon(), R.drawable.icon_placeholder_homepage, ivIcon);
        } else {
            ivIcon.setImageResource(R.drawable.icon_placeholder_homepage);
        }
        // The click handler is attached on each bind, not in the constructor, so the layout only
        // responds once an entry has been bound.
        layoutItem.setOnClickListener(this);
    }

    public void addListener(OnItemClickListener responseListener) {
        listener = responseListener;
    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition gives the holder's current place in the adapter, which can differ
        // from its position at bind time.
        listener.onItemClick(v, getAdapterPosition());
    }
}
