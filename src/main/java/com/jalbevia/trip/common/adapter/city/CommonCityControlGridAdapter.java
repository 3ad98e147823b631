/*
 * Draws a grid of city cells and highlights the one whose city code matches the selected bean.
 * BaseQuickAdapter calls convert for each visible item. The selection is one field, set by the
 * constructor or by setSelectedBean. Each bind compares city codes rather than object identity, so
 * a different object with the same code still counts as selected.
 */
package com.jalbevia.trip.common.adapter.city;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.common_components.R;
import com.jalbevia.trip.common.bean.city.CommonCityBean;

import java.util.List;

/**
 * @Desc 选中控件头部九宫格
 */
public class CommonCityControlGridAdapter extends BaseQuickAdapter<CommonCityBean, BaseViewHolder> {
    private CommonCityBean selectedBean;


    public CommonCityControlGridAdapter(List<CommonCityBean> data, CommonCityBean selectedBean) {
        super(R.layout.mn_city_item_common_city_grid, data);
        this.selectedBean = selectedBean;
    }

    @Override
    public void setNewData(List<CommonCityBean> data) {
        super.setNewData(data);
    }

    /**
     * Only stores the bean. Cells already drawn keep their old highlight until the caller triggers
     * a refresh such as notifyDataSetChanged.
     */
    public void setSelectedBean(CommonCityBean selectedBean) {
        this.selectedBean = selectedBean;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonCityBean item) {
        View rootView = helper.getView(R.id.rootView);
        TextView cityNameTxt = helper.getView(R.id.tv_city_name);
        TextView cityPathTxt = helper.getView(R.id.tv_city_path);

        // Both branches set the selected state and both text colors, because a recycled holder
        // would otherwise keep the previous cell's highlight.
        if (selectedBean != null && selectedBean.getCityCode().equals(item.getCityCode())) {
            rootView.setSelected(true);
            cityNameTxt.setTextColor(mContext.getResources().getColor(R.color.color_217cf0));
            cityPathTxt.setTextColor(mContext.getResources().getColor(R.color.color_217cf0));
        } else {
            rootView.setSelected(false);
            cityNameTxt.setTextColor(mContext.getResources().getColor(R.color.color_313333));
            cityPathTxt.setTextColor(mContext.getResources().getColor(R.color.color_313333));
        }
        // A null or empty show name clears the text, so a recycled cell never shows an earlier
        // city's name.
        if (!TextUtils.isEmpty(item.getShowName())) {
            cityNameTxt.setText(item.getShowName());
        } else {
            cityNameTxt.setText("");
        }
        // A null or empty path hides the line. Otherwise a path such as ab is shown as （ab）
        // between full-width parentheses.
        if (TextUtils.isEmpty(item.getCityPath())) {
            cityPathTxt.setVisibility(View.GONE);
        } else {
            cityPathTxt.setVisibility(View.VISIBLE);
            cityPathTxt.setText(String.format("%s%s%s", "（", item.getCityPath(), "）"));
        }
    }
}
