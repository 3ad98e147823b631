/*
 * Binds each CommonCityBean into one search-result row of a BaseQuickAdapter list. On every bind,
 * both row layouts are hidden, then one is shown according to the style set by
 * setSearchResultStyle and its right-hand text is filled. After that, the show name is written
 * into both name views, with the first match of the search key coloured. Style and key are shared
 * by all rows, so only rows bound after a setter call use the new value.
 */
package com.jalbevia.trip.common.adapter.city;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.common_components.R;
import com.jalbevia.trip.common.bean.city.CommonCityBean;
import com.jalbevia.trip.common.bean.city.CommonCityConstant;
import com.jalbevia.trip.common.utils.StringUtils;

import java.util.List;

/**
 * 搜索结果列表
 */
public class SearchCityListAdapter extends BaseQuickAdapter<CommonCityBean, BaseViewHolder> {

    //显示风格
    private int searchResultStyle;
    //搜索条件
    private String searchKey;

    /**
     * Only STYLE_SEARCH_ITEM_1 to 3 are handled in convert; any other value leaves both row
     * layouts hidden and only the name text is set.
     */
    public void setSearchResultStyle(int searchResultStyle) {
        this.searchResultStyle = searchResultStyle;
    }

    /**
     * A null or empty key turns highlighting off, and names are shown as plain text.
     */
    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public SearchCityListAdapter(List<CommonCityBean> data) {
        super(R.layout.mn_city_item_search_city_city, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonCityBean commonCityBean) {
        View view1 = helper.getView(R.id.ll_one_line);
        View view2 = helper.getView(R.id.ll_two_line);

        // Holders are recycled, so both layouts are reset to GONE before the chosen one is shown;
        // without this a row reused from another style could show both layouts.
        view1.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);
        TextView cityName = helper.getView(R.id.tv_city_name2);
        switch (searchResultStyle) {
            case CommonCityConstant.STYLE_SEARCH_ITEM_1:
                view1.setVisibility(View.VISIBLE);
                // Style 1 shows the city path on the right and hides tv_right when the path is
                // null or empty; the CommonCityBean default path is null, so it is hidden unless a
                // subclass overrides it.
                if (!TextUtils.isEmpty(commonCityBean.getCityPath())) {
                    helper.getView(R.id.tv_right).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_right, StringUtils.handlerNull(commonCityBean.getCityPath()));
                } else {
                    helper.getView(R.id.tv_right).setVisibility(View.GONE);
                }
                break;
            case CommonCityConstant.STYLE_SEARCH_ITEM_2:
                view1.setVisibility(View.VISIBLE);
                // Style 2 always shows tv_right, filled with the city code passed through
                // StringUtils.handlerNull.
                helper.getView(R.id.tv_right).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_right, StringUtils.handlerNull(commonCityBean.getCityCode()));
                break;
            case CommonCityConstant.STYLE_SEARCH_ITEM_3:
                view2.setVisibility(View.VISIBLE);
                cityName.setTypeface(Typeface.DEFAULT_BOLD);
                helper.getView(R.id.tv_right2).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_merge_name, StringUtils.handlerNull(commonCityBean.getMergerName()));
                //需要根据层级判断展示字段
                if (!TextUtils.isEmpty(commonCityBean.getLevel()) && Integer.parseInt(commonCityBean.getLevel()) > 3) {
                    helper.setText(R.id.tv_right2, "行政区/县");
                } else {
                    helper.setText(R.id.tv_right2, "城市");
                }
                break;
        }
        //名称中包含搜索条件时高亮显示
        if (!TextUtils.isEmpty(searchKey)) {
            // indexOf finds only the first match; an empty show name gives -1, so no span is
            // built.
            int position = TextUtils.isEmpty(commonCityBean.getShowName()) ? -1 : commonCityBean.getShowName().indexOf(searchKey);
            if (position > -1) {
                int length = searchKey.length();
                ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#16C9C5"));
                SpannableString spanText = new SpannableString(commonCityBean.getShowName());
                // Example: show name "深圳市" and key "深圳" give position 0 and length 2, so the
                // colour covers characters [0, 2) and "市" stays plain.
                spanText.setSpan(blueSpan, position, position + length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tv_city_name, spanText);
                // The same text goes to both name views because which one is visible depends on
                // the style chosen above.
                helper.setText(R.id.tv_city_name2, spanText);
            } else {
                // If the show name is empty, neither view is written, so both keep the text from
                // the holder's previous bind.
                if (!TextUtils.isEmpty(commonCityBean.getShowName())) {
                    helper.setText(R.id.tv_city_name, commonCityBean.getShowName());
                    helper.setText(R.id.tv_city_name2, commonCityBean.getShowName());
                }
            }
        } else {
            if (!TextUtils.isEmpty(commonCityBean.getShowName())) {
                helper.setText(R.id.tv_city_name, commonCityBean.getShowName());
                helper.setText(R.id.tv_city_name2, commonCityBean.getShowName());
            }
        }
    }

}
