/*
 * Shows one titled section of the city picker's top area as a four-column grid of cities, and
 * hides the whole section when it has no cities. Taps on grid cells come back through the inner
 * adapter's item-click callback and are passed to the OnMoreItemClickListener together with the
 * section type saved in bindData. The delete button passes the fixed code 50 with this holder's
 * own adapter position instead. setFirstNotNull should be called before bindData, because bindData
 * reads it to toggle the empty view.
 */
package com.jalbevia.trip.common.view_holder.city;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.common_components.R;
import com.jalbevia.trip.common.adapter.city.CommonCityHeadAdapter;
import com.jalbevia.trip.common.bean.city.TopCityBean;
import com.jalbevia.trip.common.listener.OnItemClickListener;
import com.jalbevia.trip.common.listener.OnMoreItemClickListener;

/**
 * 城市选择 - 顶部 - 历史  热门  推荐  选择列表widget
 */
public class CommonCityHeadViewHolder extends RecyclerView.ViewHolder implements com.jalbevia.trip.common.listener.OnItemClickListener, View.OnClickListener {
    private CommonCityHeadAdapter adapter;
    private TextView titleView;
    private View rootView;
    private OnMoreItemClickListener listener;
    private RecyclerView recyclerView;
    private int type;
    /**
     * When true, bindData hides the empty view; when false, it shows it.
     */
    boolean isFirstNotNull;
    public void setFirstNotNull(boolean firstNotNull) {
        isFirstNotNull = firstNotNull;
    }

    View empty;

    /**
     * The adapter and listeners are wired once here, so later binds only swap data; initView must
     * run first because it assigns recyclerView.
     */
    public CommonCityHeadViewHolder(View itemView) {
        super(itemView);
        initView();
        adapter = new CommonCityHeadAdapter(itemView.getContext());
        itemView.findViewById(R.id.deleteHis).setOnClickListener(this);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(this);
    }

    private void initView() {
        titleView = ((TextView) itemView.findViewById(R.id.topTitle));
        rootView = itemView.findViewById(R.id.rootView);
        recyclerView = ((RecyclerView) itemView.findViewById(R.id.headRecyclerView));
        empty = itemView.findViewById(R.id.empty);
        recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 4));
    }

    public void setItemClickListener(OnMoreItemClickListener listener) {
        this.listener = listener;
    }

    public void bindData(TopCityBean headCity) {
        // type is updated before the emptiness check, so a section with no cities still changes
        // the type used by later clicks; a null bean leaves the previous type in place.
        if (headCity != null) type = headCity.getType();
        if (headCity == null || (headCity != null && (headCity.getCityBeans() == null || headCity.getCityBeans().size() == 0))) {
            rootView.setVisibility(View.GONE);
            return;
        }
        rootView.setVisibility(View.VISIBLE);
        empty.setVisibility(isFirstNotNull? View.GONE : View.VISIBLE);
        titleView.setText(headCity.getTitle());
        adapter.setTopType(headCity.getType());
        adapter.setData(headCity.getCityBeans());
    }

    @Override
    public void onItemClick(View view, int position) {
        // position is the cell's index inside the inner grid, not this holder's position in the
        // outer list.
        if (listener != null) listener.onItemClick(type, position);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.deleteHis) {
            // Sends the outer adapter position, which is -1 (RecyclerView.NO_POSITION) when the
            // holder is not bound.
            if (listener != null) listener.onItemClick(50, getAdapterPosition());
        }
    }
}
