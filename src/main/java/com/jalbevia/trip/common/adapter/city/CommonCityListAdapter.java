/*
 * Drives a sectioned city picker. The first rows are header sections from topAddressBeans, and the
 * remaining rows are cities from cityBeans. A header's view type is its TopCityBean type, kept
 * below 100, and every city row uses 100; creation, binding and clickPosition all branch on that
 * split. Clicks reach selectChange, which edits the selection in the CityStaticData singleton and
 * copies it into the type 1 header. popupView must be set before a single-choice click.
 */
package com.jalbevia.trip.common.adapter.city;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.example.common_components.R;
import com.jalbevia.trip.common.bean.city.CityStaticData;
import com.jalbevia.trip.common.bean.city.CommonCityBean;
import com.jalbevia.trip.common.bean.city.TopCityBean;
import com.jalbevia.trip.common.listener.OnMoreItemClickListener;
import com.jalbevia.trip.common.utils.TopCityBeanUtil;
import com.jalbevia.trip.common.view.city.CityUnControlDialog;
import com.jalbevia.trip.common.view_holder.city.CommonCityHeadViewHolder;
import com.jalbevia.trip.common.view_holder.city.CommonCityListViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommonCityListAdapter extends RecyclerView.Adapter {

    private final LayoutInflater inflater;
    /**
     * City rows. Adapter position p maps to cityBeans index p minus the header count.
     */
    private ArrayList<CommonCityBean> cityBeans = new ArrayList<>();
    private TopCityBean selectTopBean;
    private TopCityBean hisTopBean;
    private TopCityBean hotTopBean;
    private TopCityBean bussinessTopBean;
    private List<TopCityBean> topAddressBeans = new ArrayList<>();
    private OnMoreItemClickListener listener;
    private Context mContext;
    /**
     * A value of zero or one means single choice in selectChange. Larger values let the user
     * toggle up to that many cities.
     */
    private int maxChooseCount;
    CityUnControlDialog popupView;

    public void setPopupView(CityUnControlDialog popupView) {
        this.popupView = popupView;
    }

    public void setMaxChooseCount(int maxChooseCount) {
        this.maxChooseCount = maxChooseCount;
    }

    /**
     * A null argument leaves the headers unchanged. Otherwise the list is copied in and the cached
     * hot, history, business and select headers are derived again. The view is not notified.
     */
    public void setTopAddressBeans(List<TopCityBean> topAddressBeans) {
        if (topAddressBeans == null) {
            return;
        }
        this.topAddressBeans.clear();
        this.topAddressBeans.addAll(topAddressBeans);
        refreshTopBean();
    }

    private void refreshTopBean() {
        hotTopBean = TopCityBeanUtil.getHotTopBean(topAddressBeans);
        hisTopBean = TopCityBeanUtil.getHistoryTopBean(topAddressBeans);
        bussinessTopBean = TopCityBeanUtil.getBussinessTopBean(topAddressBeans);
        selectTopBean = TopCityBeanUtil.getSelectTopBean(topAddressBeans);
    }

    public CommonCityListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        mContext = context;
        initData();
    }


    public List<TopCityBean> getTopAddressBeans() {
        return topAddressBeans;
    }


    private void initData() {
    }

    public void addCityData(ArrayList<CommonCityBean> cityList) {
        cityBeans.clear();
        cityBeans.addAll(cityList);
        notifyDataSetChanged();
    }

    /**
     * 设置item点击事件
     */
    public void setItemClickListener(OnMoreItemClickListener listener) {
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Header types stay below 100, so 100 marks a city row.
        return viewType < 100 ? createHeadViewHolder(viewGroup) : createListViewHolder(viewGroup);
    }

    private RecyclerView.ViewHolder createHeadViewHolder(ViewGroup viewGroup) {
        View itemView = inflater.inflate(R.layout.mn_city_head, viewGroup, false);
        CommonCityHeadViewHolder viewHolder = new CommonCityHeadViewHolder(itemView);
        viewHolder.setItemClickListener(listener);
        return viewHolder;
    }

    private RecyclerView.ViewHolder createListViewHolder(ViewGroup viewGroup) {
        View itemView = inflater.inflate(R.layout.mn_city_list_item, viewGroup, false);
        CommonCityListViewHolder viewHolder = new CommonCityListViewHolder(itemView);
        viewHolder.setItemListener(listener);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);
        if (viewType < 100) {
            CommonCityHeadViewHolder holder = (CommonCityHeadViewHolder) viewHolder;
            // Marks whether this header is the first non-empty one, by comparing its type with the
            // type TopCityBeanUtil returns.
            holder.setFirstNotNull(TopCityBeanUtil.getTopBeanFristNotEmpty(topAddressBeans) == viewType);
            holder.bindData(TopCityBeanUtil.getTopBean(topAddressBeans, viewType));
        } else {
            CommonCityListViewHolder holder = (CommonCityListViewHolder) viewHolder;
            holder.setMaxChooseCount(maxChooseCount);
            // With 3 headers, adapter position 5 binds cityBeans.get(2). The whole list is passed
            // along as well.
            holder.bindData(cityBeans.get(position - topAddressBeans.size()),cityBeans);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position < topAddressBeans.size() ? topAddressBeans.get(position).getType() : 100;
    }

    @Override
    public int getItemCount() {
        return cityBeans.size() + topAddressBeans.size();
    }

    /**
     * adapterType is a view type. For a header, position indexes that header's own city list; for
     * a city row, it is the adapter position. Type 50 headers never change the selection. Returns
     * true only when a single-choice pick has been passed to the popup.
     */
    public boolean clickPosition(int adapterType, int position) {
        if (adapterType == 50) {
            return false;
        } else if (adapterType < 100) {
            return handlerSelectTop(adapterType, position);
        } else {
            CommonCityBean bean = cityBeans.get(position - topAddressBeans.size());
            return selectChange(bean);
        }
    }

    /**
     * 处理点击热门城市，历史城市，热门搜索的处理
     *
     * @param adapterType
     * @param position
     */
    private boolean handlerSelectTop(int adapterType, int position) {
        TopCityBean topBean = TopCityBeanUtil.getTopBean(topAddressBeans, adapterType);
        // A header with no cities ignores the click.
        if (topBean.getCityBeans() == null || topBean.getCityBeans().size() == 0) {
            return false;
        }
        return selectChange(topBean.getCityBeans().get(position));
    }

    /**
     * 根据分类首字母的Char ascii值获取其在城市列表中第一次出现的位置
     */
    public int getPositionForSection(int section) {

        // The loop bound equals cityBeans.size(). The result is an index into cityBeans, so
        // scrolling the RecyclerView to it needs the header count added.
        for (int i = 0; i < getItemCount() - topAddressBeans.size(); i++) {
            String sortStr = cityBeans.get(i).getSpellHead();
            if (!TextUtils.isEmpty(sortStr)) {
                char firstChar = sortStr.charAt(0);
                // Lowercase ASCII letters are shifted down by 32, so 'b' (98) matches section 'B'
                // (66). Other characters are compared as they are, and -1 means no spell head
                // matched.
                if (firstChar >= 97 && firstChar <= 122) {
                    firstChar = (char) (firstChar - 32);
                }
                if (firstChar == section) {
                    return i;
                }
            }
        }
        return -1;
    }

    public boolean selectChange(CommonCityBean bean) {
        if (bean != null && !TextUtils.isEmpty(bean.getCityCode())) {
            String cityCode = (bean).getCityCode();
            Map<String, CommonCityBean> selectMap = CityStaticData.getInstance().getSelectMap();
            List<CommonCityBean> selectCityList = CityStaticData.getInstance().getSelectCityList();
            // If the city is already selected, single choice only notifies the popup and returns
            // true. Multi choice removes the city from both the map and the list.
            if (selectMap.containsKey(cityCode)) {
                if (maxChooseCount <= 1) {   //单选
                    popupView.handleItemClick();
                    return true;
                }
                CommonCityBean removeBean = selectMap.get(cityCode);
                selectCityList.remove(removeBean);
                selectMap.remove(cityCode);
            } else {
                // Single choice replaces the whole selection, keeping the map and list in step,
                // then notifies the popup.
                if (maxChooseCount == 1) {
                    selectCityList.clear();
                    selectMap.clear();
                    selectMap.put(cityCode, bean);
                    selectCityList.add(bean);
                    popupView.handleItemClick();
                    return true;
                } else if (selectMap.size() == maxChooseCount) {
                    ToastUtils.show(R.string.select_morethan_maximum_number);
                    return false;
                }
                selectMap.put(cityCode, bean);
                selectCityList.add(bean);
            }
            // When a type 1 header exists, it receives the shared selection list so it shows the
            // current picks.
            if (hasSelectModule() && CityStaticData.getInstance().getSelectCityList() != null) {
                TopCityBeanUtil.getTopBean(topAddressBeans, 1).setCityList(CityStaticData.getInstance().getSelectCityList());
            }
            notifyDataSetChanged();
        }
        return false;
    }

    public boolean hasSelectModule() {
        return TopCityBeanUtil.getTopBean(topAddressBeans, 1) != null;
    }

}
