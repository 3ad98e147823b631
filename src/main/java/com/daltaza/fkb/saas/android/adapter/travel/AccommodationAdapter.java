/*
 * Displays hotel standard prices as a three-level area tree. Each RecyclerView row is a province;
 * a city view is inflated inside it for each city, and county views are nested inside each city.
 * onBindViewHolder rebuilds these nested views on every bind, because holders are reused across
 * provinces. Cities and counties follow one pattern: a name, a standard price prefixed with ￥, and
 * a high-season month and price shown only when both strings are non-empty. Spacer visibility is
 * toggled so that one gap is kept below each block.
 */
package com.daltaza.fkb.saas.android.adapter.travel;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.utils.ViewUtils;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.AccommodationViewHolder;
import com.daltaza.fkb.saas.android.bean.HotelStandardBean;

import java.util.List;

public class AccommodationAdapter extends RecyclerView.Adapter<AccommodationViewHolder> {
    private LayoutInflater layoutInflater;
    private Context context;

    /**
     * Stored by reference in the constructor, so setList's clear and addAll act on the caller's
     * list as well.
     */
    private List<HotelStandardBean.DataBean.ListBeanXX> list;

    public AccommodationAdapter(Context context, List<HotelStandardBean.DataBean.ListBeanXX> list) {
        this.context = context;
        this.list = list;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public void setList(List<HotelStandardBean.DataBean.ListBeanXX> list) {
        // If the same list object comes back, clear would empty the source before addAll and lose
        // every item, so the copy is skipped and only the refresh runs.
        if (this.list != list) {
            this.list.clear();
            this.list.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull @Override
    public AccommodationViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_area_layout, viewGroup, false);
        return new AccommodationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AccommodationViewHolder provinceViewHolder, int position) {
        HotelStandardBean.DataBean.ListBeanXX bean = list.get(position);
        provinceViewHolder.provinceNameView.setText(bean.getProvinceName());

        List<HotelStandardBean.DataBean.ListBeanXX.ListBeanX> childList = bean.getList();
        if (childList != null && childList.size() > 0) {
            provinceViewHolder.childListLayout.setVisibility(View.VISIBLE);
            // Clears the cities left from the province this holder showed before; without it a
            // rebind would stack old and new cities. When a province has no cities the layout is
            // only hidden, so its old children stay but are not visible.
            provinceViewHolder.childListLayout.removeAllViews();
            for (HotelStandardBean.DataBean.ListBeanXX.ListBeanX cityBean : childList) {
                View cityView =
                    layoutInflater.inflate(R.layout.item_area_city_layout, provinceViewHolder.childListLayout, false);
                provinceViewHolder.childListLayout.addView(cityView);
                // A spacer from ViewUtils.buildSpace with argument 1 follows every city, the last
                // one included.
                provinceViewHolder.childListLayout.addView(ViewUtils.buildSpace(context, 1));
                bindData2CityView(cityBean, cityView);

                Space bottomSpace = cityView.findViewById(R.id.item_area_city_bottom_space);

                LinearLayout countyChildListLayout = cityView.findViewById(R.id.item_area_city_child_list_layout);
                List<HotelStandardBean.DataBean.ListBeanXX.ListBeanX.ListBean> countyChildList =
                    cityBean.getList();
                if (countyChildList != null && countyChildList.size() > 0) {
                    countyChildListLayout.setVisibility(View.VISIBLE);
                    countyChildListLayout.removeAllViews();
                    // With counties present, the city's own bottom space is removed and the county
                    // views supply the spacing. With none, the space is set INVISIBLE so it still
                    // takes room.
                    bottomSpace.setVisibility(View.GONE);
                    for (HotelStandardBean.DataBean.ListBeanXX.ListBeanX.ListBean countyBean : countyChildList) {
                        bindData2CountyView(countyChildListLayout, countyBean);
                    }
                } else {
                    // Logs the city name followed by a fixed message when a city has no counties.
                    MyLog.d(cityBean.getCityName() + "无下属区县");
                    countyChildListLayout.setVisibility(View.GONE);
                    bottomSpace.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            provinceViewHolder.childListLayout.setVisibility(View.GONE);
        }

        // Only the last province keeps its bottom space, since INVISIBLE still takes room and GONE
        // does not. With 3 provinces, position 2 gets the gap and positions 0 and 1 have it GONE.
        if (position == list.size() - 1) {
            provinceViewHolder.bottomSpace.setVisibility(View.INVISIBLE);
        } else {
            provinceViewHolder.bottomSpace.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates one county view into the city's county layout and fills it. It is called once per
     * county, so views pile up until that layout's removeAllViews runs on the next bind.
     */
    private void bindData2CountyView(LinearLayout countyListLayout,
                                     HotelStandardBean.DataBean.ListBeanXX.ListBeanX.ListBean listBean) {
        View customView =
            layoutInflater.inflate(R.layout.item_area_county_layout, countyListLayout, false);
        countyListLayout.addView(customView);
        TextView nameView = customView.findViewById(R.id.item_acl_name_view);
        TextView priceView = customView.findViewById(R.id.item_acl_price_view);
        TextView hotDateView = customView.findViewById(R.id.item_acl_hot_date_view);
        TextView hotPriceView = customView.findViewById(R.id.item_acl_hot_price_view);
        Space hotBottomSpace = customView.findViewById(R.id.item_acl_mid_space);
        Space normalSpace = customView.findViewById(R.id.item_acl_bottom_space);

        nameView.setText(listBean.getCountyName());
        priceView.setText(String.format("￥%s", listBean.getStandardPrice()));

        String highSeaonMouth = listBean.getHighSeaonMouth();
        String highSeaonPrice = listBean.getHighSeaonPrice();
        // If either the month or the price is empty, the whole high-season line is hidden. The two
        // spaces swap: without high season the mid space takes room and the bottom space is GONE;
        // with it, the bottom space takes room below the high-season line.
        if (TextUtils.isEmpty(highSeaonMouth) || TextUtils.isEmpty(highSeaonPrice)) {
            hotDateView.setVisibility(View.GONE);
            hotPriceView.setVisibility(View.GONE);
            hotBottomSpace.setVisibility(View.INVISIBLE);
            normalSpace.setVisibility(View.GONE);
        } else {
            hotDateView.setVisibility(View.VISIBLE);
            hotPriceView.setVisibility(View.VISIBLE);
            hotBottomSpace.setVisibility(View.GONE);
            normalSpace.setVisibility(View.INVISIBLE);
            hotDateView.setText(highSeaonMouth);
            hotPriceView.setText(String.format("￥%s", highSeaonPrice));
        }
    }

    /**
     * Fills a city view that has already been added. It has no spacers to swap, so only the two
     * high-season fields are shown or hidden.
     */
    private void bindData2CityView(HotelStandardBean.DataBean.ListBeanXX.ListBeanX listBeanX, View cityView) {
        TextView nameView = cityView.findViewById(R.id.item_area_city_name_view);
        TextView priceView = cityView.findViewById(R.id.item_area_city_price_view);
        TextView hotDateView = cityView.findViewById(R.id.item_area_city_hot_date_view);
        TextView hotPriceView = cityView.findViewById(R.id.item_area_city_hot_price_view);

        nameView.setText(listBeanX.getCityName());
        priceView.setText(String.format("￥%s", listBeanX.getStandardPrice()));

        String highSeaonMouth = listBeanX.getHighSeaonMouth();
        String highSeaonPrice = listBeanX.getHighSeaonPrice();
        if (TextUtils.isEmpty(highSeaonMouth) || TextUtils.isEmpty(highSeaonPrice)) {
            hotDateView.setVisibility(View.GONE);
            hotPriceView.setVisibility(View.GONE);
        } else {
            hotDateView.setVisibility(View.VISIBLE);
            hotDateView.setText(highSeaonMouth);
            hotPriceView.setVisibility(View.VISIBLE);
            hotPriceView.setText(String.format("￥%s", highSeaonPrice));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
