/*
 * Binds one city cell in the top area of the city picker. The cell uses a location layout when
 * topType is 5 and a normal layout otherwise. Styling comes from the shared CityStaticData
 * singleton: when isUnCanSelect is true the cell is disabled and greyed; otherwise isSelect picks
 * highlighted or plain colours, background and location icon. topType must be set through
 * setTopType before bindData, because it chooses both the selected background and the layout.
 * Clicks anywhere on the cell go to the OnItemClickListener with the adapter position.
 */
package com.jalbevia.trip.common.view_holder.city;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.common_components.R;
import com.jalbevia.trip.common.bean.city.CityStaticData;
import com.jalbevia.trip.common.bean.city.CommonCityBean;
import com.jalbevia.trip.common.listener.OnItemClickListener;

/**
 * 城市选择 - 顶部 - 定位item widget
 */
public class CommonCityTopViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final TextView tvNormalLocation;
    private final View locationView;
    private final TextView tvLocation;
    private final View normalView;
    private final ImageView ivLocation;
    private final ImageView ivNormalLocation;
    /**
     * Shadows the inherited itemView with the same view object, kept here as a final field.
     */
    private final View itemView;
    private final TextView tvPath;
    /**
     * 1 swaps the selected background; 5 switches to the location layout with no background; other
     * values use the defaults.
     */
    private int topType;
    private OnItemClickListener onItemClickListener;

    public CommonCityTopViewHolder(View itemView) {
        super(itemView);
        tvNormalLocation = itemView.findViewById(R.id.tv_city_name);
        locationView = itemView.findViewById(R.id.ll_location);
        tvLocation = itemView.findViewById(R.id.tv_location);
        normalView = itemView.findViewById(R.id.ll_normal);
        ivLocation = itemView.findViewById(R.id.iv_location);
        ivNormalLocation = itemView.findViewById(R.id.iv_normal_location);
        tvPath = itemView.findViewById(R.id.tv_city_path);
        this.itemView = itemView;
        // The listener is set once on the whole cell; setEnabled(false) in bindData stops it from
        // firing for cities marked by isUnCanSelect.
        itemView.setOnClickListener(this);
    }

    public void setTopType(int topType) {
        this.topType = topType;
    }

    public void setOnItemClick(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void bindData(CommonCityBean cityBean) {
        if (cityBean == null) {
            // A null bean leaves the cell showing whatever it was last bound to.
            return;
        }
        boolean isSelected = CityStaticData.getInstance().isSelect(cityBean.getCityCode());
        // When this is true, the cell is disabled and greyed whatever isSelected says.
        boolean isCanSelect = CityStaticData.getInstance().isUnCanSelect(cityBean.getCityCode());//不可选
        tvLocation.setText(cityBean.getShowName());
        tvNormalLocation.setText(cityBean.getShowName());
        if (TextUtils.isEmpty(cityBean.getCityPath())) {
            tvPath.setVisibility(View.GONE);
        } else {
            tvPath.setVisibility(View.VISIBLE);
            tvPath.setText(String.format("%s%s%s", "（", cityBean.getCityPath(), "）"));
        }
        // ivLocation is made visible for every bound city; only ivNormalLocation's visibility
        // depends on the bean.
        ivLocation.setVisibility(View.VISIBLE);
        //当前城市是否可选
        if (isCanSelect) {
            //这条item不可以点击
            itemView.setEnabled(false);
            // Each branch sets the background, all three text colours and both icons, so a
            // recycled cell keeps no styling from its previous city.
            itemView.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.shape_solid_f3f5f5_radius_4));
            tvNormalLocation.setTextColor(Color.parseColor("#AAAAAA"));
            tvPath.setTextColor(Color.parseColor("#AAAAAA"));
            tvLocation.setTextColor(Color.parseColor("#AAAAAA"));
            ivNormalLocation.setImageResource(R.drawable.city_unlocation);
            ivLocation.setImageResource(R.drawable.city_unlocation);
        } else {
            itemView.setEnabled(true);
            if (isSelected) {
                int selectLing = R.drawable.city_select_bg;
                // For topType 1, a selected cell uses city_delete as its background instead of
                // city_select_bg.
                if (topType == 1) {
                    selectLing = R.drawable.city_delete;
                }
                itemView.setBackground(ContextCompat.getDrawable(itemView.getContext(), selectLing));
                ivNormalLocation.setImageResource(R.drawable.city_location);
                ivLocation.setImageResource(R.drawable.city_location);

                tvNormalLocation.setTextColor(Color.parseColor("#217CF0"));
                tvPath.setTextColor(Color.parseColor("#217CF0"));
                tvLocation.setTextColor(Color.parseColor("#217CF0"));
            } else {
                itemView.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.shape_solid_f9f9f9_radius_4));
                ivNormalLocation.setImageResource(R.drawable.city_unlocation);
                ivLocation.setImageResource(R.drawable.city_unlocation);
                tvNormalLocation.setTextColor(Color.parseColor("#313333"));
                tvPath.setTextColor(Color.parseColor("#313333"));
                tvLocation.setTextColor(Color.parseColor("#313333"));
            }
        }
        // This runs after the styling above, so for the location type the background chosen there
        // is always cleared, whatever the selection state.
        if (topType == 5) {//如果是定位，没有背景
            itemView.setBackground(null);
            locationView.setVisibility(View.VISIBLE);
            normalView.setVisibility(View.GONE);
        } else {
            // In the normal layout, the small location icon shows only for beans flagged by
            // isHistoryLocation.
            if (cityBean.isHistoryLocation()) {
                ivNormalLocation.setVisibility(View.VISIBLE);
            } else {
                ivNormalLocation.setVisibility(View.GONE);
            }
            locationView.setVisibility(View.GONE);
            normalView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // getAdapterPosition can be -1 once the holder is no longer bound.
        if (onItemClickListener != null)
            onItemClickListener.onItemClick(view, getAdapterPosition());
    }
}
