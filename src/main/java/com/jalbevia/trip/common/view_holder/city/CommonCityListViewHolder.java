/*
 * Binds one row of the alphabetic city list: the name, an optional bracketed path, a letter
 * header, and check icons that reflect the shared selection held in the CityStaticData singleton.
 * bindData compares the row with the row before it in the full list to decide whether to show the
 * letter header. It reads the singleton's select map and isUnCanSelect to pick the icons and to
 * decide whether the row takes taps. Taps go to the OnMoreItemClickListener with the fixed code
 * 100 and the adapter position. setMaxChooseCount must be called before bindData, since bindData
 * uses it to choose which icon shows.
 */
package com.jalbevia.trip.common.view_holder.city;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.common_components.R;
import com.jalbevia.trip.common.bean.city.CityStaticData;
import com.jalbevia.trip.common.bean.city.CommonCityBean;
import com.jalbevia.trip.common.listener.OnMoreItemClickListener;

import java.util.ArrayList;
import java.util.Map;

/**
 * 城市列表item widget
 */
public class CommonCityListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final TextView cityName;
    final TextView catalog;
    final TextView tvPath;
    private ImageView muiltIv;
    /**
     * Above 1 the multi-select icon shows; exactly 1 allows the single tick on selected rows; the
     * default 0 shows neither.
     */
    private int maxChooseCount;

    public void setMaxChooseCount(int maxChooseCount) {
        this.maxChooseCount = maxChooseCount;
    }

    public TextView getCityName() {
        return cityName;
    }

    ArrayList<CommonCityBean> cityBeans;
    private ImageView singleIv;
    private OnMoreItemClickListener listener;

    public CommonCityListViewHolder(View itemView) {
        super(itemView);
        cityName = itemView.findViewById(R.id.listItemTv);
        catalog = itemView.findViewById(R.id.catalog);
        muiltIv = ((ImageView) itemView.findViewById(R.id.iv_muilty));
        singleIv = ((ImageView) itemView.findViewById(R.id.iv_single));
        tvPath = ((TextView) itemView.findViewById(R.id.tvPath));
    }

    public void setItemListener(OnMoreItemClickListener listener) {
        this.listener = listener;
    }

    public void bindData(CommonCityBean cityBean, ArrayList<CommonCityBean> cityBeans) {
        this.cityBeans = cityBeans;
        Map<String, CommonCityBean> selectMap = CityStaticData.getInstance().getSelectMap();
        // A row counts as selected when its cityCode is a key of the shared select map; a null map
        // means nothing is selected.
        boolean isSelected = selectMap != null && CityStaticData.getInstance().getSelectMap().containsKey(cityBean.getCityCode());
        cityName.setText(cityBean.getShowName());
        if (TextUtils.isEmpty(cityBean.getCityPath())) {
            tvPath.setVisibility(View.GONE);
        } else {
            tvPath.setVisibility(View.VISIBLE);
            tvPath.setText("（" + cityBean.getCityPath() + "）");
        }
        // indexOf uses CommonCityBean.equals and returns the first match; cityBean must be in
        // cityBeans, because an index of -1 would make get(index - 1) below throw.
        int index = cityBeans.indexOf(cityBean);
        // A header appears on the first row or where the spell head changes, ignoring case; for
        // example, rows with heads "b", "B", "c" show headers only on the first and third rows, so
        // each letter gets one header only if its rows are adjacent.
        boolean showCatalog = index == 0 || (!cityBeans.get(index - 1).getSpellHead().equalsIgnoreCase(cityBeans.get(index).getSpellHead()));
        if (!showCatalog) {
            catalog.setVisibility(View.GONE);
        } else {
            catalog.setText(cityBean.getSpellHead().toUpperCase());
            catalog.setVisibility(View.VISIBLE);
        }
        // When isUnCanSelect returns true, the content area gets no click listener. Clearing it
        // matters because holders are recycled and a row would otherwise keep the listener from an
        // earlier bind.
        boolean isCanSelect = CityStaticData.getInstance().isUnCanSelect(cityBean.getCityCode());
        muiltIv.setVisibility(maxChooseCount > 1? View.VISIBLE : View.GONE);
        if (isCanSelect) {
            itemView.findViewById(R.id.ll_content).setOnClickListener(null);
        } else {
            itemView.findViewById(R.id.ll_content).setOnClickListener(this);
        }
        // A selected row that isUnCanSelect also marks gets the city_uncan_select icon instead of
        // the checked box.
        if (isSelected) {
            if (isCanSelect) {
                muiltIv.setImageResource(R.drawable.city_uncan_select);
            } else {
                muiltIv.setImageResource(R.drawable.icon_checkbox_square_checked);
            }
            singleIv.setVisibility(maxChooseCount == 1? View.VISIBLE : View.GONE);
            singleIv.setImageResource(R.drawable.icon_checkbox_square_checked);
        } else {
            // Unselected rows reset both icons, since a recycled holder may still show a tick.
            singleIv.setVisibility(View.GONE);
            muiltIv.setImageResource(R.drawable.icon_checkbox_square);
        }
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onItemClick(100, getAdapterPosition());
        }
    }
}
