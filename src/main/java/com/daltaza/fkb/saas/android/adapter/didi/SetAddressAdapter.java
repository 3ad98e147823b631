/*
 * Feeds a RecyclerView with the header rows of an address picker: a city row, home and office
 * address rows, or a single search-result row. Address groups arrive through addData and
 * setCityBeans and are kept in fields. setStatus then chooses which of them appear by filling
 * topAddressBeans and refreshing, so data set beforehand is not shown until setStatus runs. Each
 * row's view type is its bean's type, which picks the layout, holder and click listener. Clicks go
 * to the matching listener with that type added as the last argument.
 */
package com.daltaza.fkb.saas.android.adapter.didi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.didi.AddressHeadCityHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.didi.AddressHeadViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.didi.SearchAddressListViewHolder;
import com.daltaza.fkb.saas.android.bean.DidiAddressBean;
import com.daltaza.fkb.saas.android.bean.DidiCityBean;
import com.daltaza.fkb.saas.android.bean.TopAddressBean;
import com.daltaza.fkb.saas.android.listener.DidiAddressItemListener;

import java.util.ArrayList;
import java.util.List;

public class SetAddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Mode chosen by the caller: 1 and 2 allow the home and office rows, and 3 allows the city row
     * whatever canShowSearch is; only setStatus acts on it when building rows.
     */
    private int importType = 1;
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Rows currently displayed, in order; rebuilt only by setStatus and read by getItemCount,
     * getItemViewType and onBindViewHolder.
     */
    private List<TopAddressBean> topAddressBeans = new ArrayList<>();
    private DidiAddressItemListener cityListener;
    private DidiAddressItemListener searchListener;
    private DidiAddressItemListener homeListener;
    private DidiAddressItemListener officelistener;
    /**
     * Raw city list handed to the city holder when binding; cityBean wraps the same list.
     */
    private List<DidiCityBean> cityBeans;
    private boolean isSearchStatus;
    /**
     * Passed to the home and office holders when binding; in setStatus it also lets the city row
     * show outside importType 3.
     */
    private boolean canShowSearch;
    //城市相关
    private TopAddressBean cityBean;
    //主页
    private TopAddressBean homeBean;
    //公司
    private TopAddressBean officeBean;
    //历史
    private TopAddressBean historyBean;
    //搜索结果
    private TopAddressBean searchBean;
    private boolean isVisible = true;

    public TopAddressBean getCityBean() {
        return cityBean;
    }

    public TopAddressBean getOfficeBean() {
        return officeBean;
    }

    public TopAddressBean getHistoryBean() {
        return historyBean;
    }

    public TopAddressBean getSearchBean() {
        return searchBean;
    }

    public void setImportType(int importType) {
        this.importType = importType;
    }

    public SetAddressAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 更新状态
     *
     * @param searchStatus 是否处于搜索状态
     */
    public void setStatus(int importType, boolean searchStatus, boolean canShowSearch) {
        this.importType = importType;
        this.isSearchStatus = searchStatus;
        this.canShowSearch = canShowSearch;
        // Clearing first means each call rebuilds the rows from scratch, and a group that is still
        // null is simply left out.
        topAddressBeans.clear();
        // While searching, only the search-result row is shown, hiding the city, home and office
        // rows.
        if (searchStatus) {
            if (searchBean != null)
                topAddressBeans.add(searchBean);
        } else {
            // Example: importType 1 with canShowSearch true yields city, home, office; importType
            // 3 with canShowSearch false yields the city row alone.
            if (importType == 3 || canShowSearch) {
                if (cityBean != null)
                    topAddressBeans.add(cityBean);
            }
            if (importType == 1 || importType == 2) {
                if (homeBean != null)
                    topAddressBeans.add(homeBean);
                if (officeBean != null)
                    topAddressBeans.add(officeBean);
            }
        }
        // A full refresh, because the row count and order may change completely.
        notifyDataSetChanged();
    }

    public void setCityBeans(List<DidiCityBean> cityBeans) {
        this.cityBeans = cityBeans;
        // Each call replaces the old city bean with a fresh type-0 one, but the displayed rows
        // pick it up only at the next setStatus.
        this.cityBean = new TopAddressBean(0);
        cityBean.setCityList(cityBeans);
    }

    public void setSearchListener(DidiAddressItemListener searchListener) {
        this.searchListener = searchListener;
    }

    public TopAddressBean getHomeBean() {
        return homeBean;
    }

    public void setHomeBean(TopAddressBean homeBean) {
        this.homeBean = homeBean;
    }

    public void setCityListener(DidiAddressItemListener cityListener) {
        this.cityListener = cityListener;
    }

    public void setOfficelistener(DidiAddressItemListener officelistener) {
        this.officelistener = officelistener;
    }

    public void setHomeListener(DidiAddressItemListener homeListener) {
        this.homeListener = homeListener;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the bean: 0 city, 1 home, 2 office, 4 search result, matching the
        // cases in onCreateViewHolder.
        return topAddressBeans.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view;
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.address_head, parent, false);
                holder = new AddressHeadCityHolder(view, new OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        // The holder's position is passed on together with the view type, so one
                        // listener interface serves every row kind.
                        cityListener.onItemClick(v, position, viewType);
                    }
                });
                break;
            case 1:
                view = inflater.inflate(R.layout.address_head, parent, false);
                holder = new AddressHeadViewHolder(view, new OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        homeListener.onItemClick(v, position, viewType);
                    }
                });
                break;
            case 2:
                view = inflater.inflate(R.layout.address_head, parent, false);
                AddressHeadViewHolder officeHolder = new AddressHeadViewHolder(view, new OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        officelistener.onItemClick(v, position, viewType);
                    }
                });
                // The office holder is given the home bean held by the adapter at the moment the
                // holder is created.
                officeHolder.setHomeBean(homeBean);
                holder = officeHolder;
                break;
            case 4:
                view = inflater.inflate(R.layout.item_address_list, parent, false);
                holder = new SearchAddressListViewHolder(view, new OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        searchListener.onItemClick(v, position, viewType);
                    }
                });
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binds from the adapter's fields rather than from the list entry: the city row gets the
        // raw city list, and the home and office rows also get canShowSearch.
        switch (topAddressBeans.get(position).getType()) {
            case 0:
                ((AddressHeadCityHolder) holder).bindData(cityBeans);
                break;
            case 1:
                ((AddressHeadViewHolder) holder).bindData(homeBean, canShowSearch);
                break;
            case 2:
                ((AddressHeadViewHolder) holder).bindData(officeBean, canShowSearch);
                break;
            case 4:
                ((SearchAddressListViewHolder) holder).bindData(searchBean);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return topAddressBeans.size();
    }

    /**
     * 添加返回数据
     *
     * @param type 1:家 2.公司 3.历史记录 4.搜索结果
     */
    public void addData(List<DidiAddressBean> list, int type) {
        // Each call builds a new bean that replaces any stored group of that type; the rows shown
        // change only after setStatus.
        TopAddressBean bean = new TopAddressBean(type);
        bean.setList(list);
        String title = context.getString(type == 1 ? R.string.didi_home_address : type == 2 ?
                R.string.didi_office_address : R.string.didi_his_address);
        bean.setTitle(title);
        String content = "";
        switch (type) {
            case 1:
                homeBean = bean;
                content = context.getString(R.string.didi_home_address);
                break;
            case 2:
                officeBean = bean;
                content = context.getString(R.string.didi_office_address);
                break;
            case 3:
                historyBean = bean;
                content = context.getString(R.string.didi_his_address);
                break;
            case 4:
                searchBean = bean;
                content = context.getString(R.string.didi_search_result);
                break;
        }
        // The title from the switch replaces the one set above. For type 4 the first choice is the
        // history string, so this second call is what gives search results their own title.
        bean.setTitle(content);
    }

    /**
     * Looks up a stored group by the same type numbers that addData uses; returns null for other
     * types or for a group not yet loaded.
     */
    public TopAddressBean getTopAddressBean(int type) {
        TopAddressBean bean = null;
        switch (type) {
            case 1:
                bean = homeBean;
                break;
            case 2:
                bean = officeBean;
                break;
            case 3:
                bean = historyBean;
                break;
            case 4:
                bean = searchBean;
                break;
        }
        return bean;
    }
}
