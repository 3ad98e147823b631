package com.jalbevia.trip.common.adapter.city;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.common_components.R;

import java.util.List;

/**
 * Shows the search empty-state layout once per string in data. convert binds nothing, so each row
 * appears exactly as the layout inflates. The search key and result style are only held by their
 * setters.
 */
public class EmptyCityListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private String searchKey;
    private int searchResultStyle;

    public void setSearchResultStyle(int searchResultStyle) {
        this.searchResultStyle = searchResultStyle;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public EmptyCityListAdapter(Context context, List<String> data) {
        super(R.layout.mn_search_empty_view_city, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
    }
}
