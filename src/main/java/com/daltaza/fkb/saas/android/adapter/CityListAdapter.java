/*
 * Drives a city picker. While isVisible is true, adapter positions 0 to 2 are header rows for
 * selected, history and hot cities, and city rows follow, shifted by deviation. Each city row
 * shows a letter header when its spell head differs from the row above. Selections live in
 * selectMap, keyed by code, mirrored by the selectCity list. setSelect records pending codes as
 * placeholders, and the next addData resolves them against the loaded cities. selectMap is null
 * until selectMode runs or a city row holder is created, so setSelect and the select methods need
 * one of those first.
 */
package com.daltaza.fkb.saas.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.CityHeadViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.CityListViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.EmptyViewHolder;
import com.daltaza.fkb.saas.android.bean.TopCityBean;
import com.daltaza.fkb.saas.android.greendao.City;
import com.daltaza.fkb.saas.android.utils.CharacterParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class CityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * TopCityBean types are 1 for selected, 3 for history and 2 for hot cities.
     */
    private TopCityBean selectBean = new TopCityBean(1);
    private TopCityBean hotCityList;
    private TopCityBean hisBean = new TopCityBean(3);
    private OnItemClickListener listener;
    private List<City> cityList = new ArrayList<>();
    private List<City> selectCity = new ArrayList<>();
    private Map<String, City> selectMap;
    /**
     * Recomputed on every getItemCount call; bindings and getDeviation read the latest value.
     */
    private int deviation = 0;
    private boolean isMoreSelect;
    private int canChooseMaxNum;
    private boolean isVisible = true;
    private CharacterParser characterParser;
    private OnItemClickListener historyListener;
    private OnItemClickListener selectClick;
    private OnItemClickListener hotClickListener;
    private String[] data;
    private String[] noClickData;

    public CityListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        characterParser = new CharacterParser();
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public void setHistoryListener(OnItemClickListener listener) {
        this.historyListener = listener;
    }

    public void setSelectClick(OnItemClickListener selectClick) {
        this.selectClick = selectClick;
    }

    public void setHotClickListener(OnItemClickListener hotClickListener) {
        this.hotClickListener = hotClickListener;
    }

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void selectMode(final boolean move) {
        this.isMoreSelect = move;
        // In multi mode, LinkedHashMap's default removeEldestEntry returns false, so nothing is
        // evicted and the cap is enforced by the select methods. In single mode only the newest
        // entry survives: putting "A" then "B" leaves only "B".
        selectMap = new LinkedHashMap<String, City>() {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, City> eldest) {
                if (isMoreSelect) {
                    return super.removeEldestEntry(eldest);
                } else {
                    return size() > 1;
                }
            }
        };
    }

    public void setSelectMode(final int maxNum) {
        this.canChooseMaxNum = maxNum;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 1 and 2 become header types 1, 2 and 3 only while headers are visible;
        // every other row is type 0.
        if (isVisible) {
            if (position == 0) {
                return 1;
            } else if (position == 1) {
                return 2;
            } else if (position == 2) {
                return 3;
            }
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder viewHolder = null;
        View cityView;
        CityListViewHolder cityListView;
        switch (i) {
            case 0:
                cityView = inflater.inflate(R.layout.city_list_item, viewGroup, false);
                // Multi-select rows use the multi layout in place of the single-select one.
                if (isMoreSelect) {
                    cityView = inflater.inflate(R.layout.city_list_mutil_item, viewGroup, false);
                }
                cityListView = new CityListViewHolder(cityView);
                // Fallback when selectMode never ran: a TreeMap orders selections by code and
                // never evicts.
                if (selectMap == null) {
                    selectMap = new TreeMap<>();
                }
                cityListView.addListener(listener);
                viewHolder = cityListView;
                break;
            case 1:
                View selectedCityView = inflater.inflate(R.layout.city_head, viewGroup, false);
                CityHeadViewHolder cityHeadViewHolder = new CityHeadViewHolder(selectedCityView, selectClick);
                // Header holders get the pending code array as it stands when the holder is
                // created.
                cityHeadViewHolder.setSelect(data);
                viewHolder = cityHeadViewHolder;
                break;
            case 2:
                selectedCityView = inflater.inflate(R.layout.city_head, viewGroup, false);
                CityHeadViewHolder hisCityHeadViewHolder = new CityHeadViewHolder(selectedCityView, historyListener);
                hisCityHeadViewHolder.setSelect(data);
                viewHolder = hisCityHeadViewHolder;
                break;
            case 3:
                selectedCityView = inflater.inflate(R.layout.city_head, viewGroup, false);
                CityHeadViewHolder hotHeadViewHolder = new CityHeadViewHolder(selectedCityView, hotClickListener);
                hotHeadViewHolder.setSelect(data);
                viewHolder = hotHeadViewHolder;
                break;
            default:
                View view1 = inflater.inflate(R.layout.item_empty_layout, viewGroup, false);
                EmptyViewHolder emptyViewHolder = new EmptyViewHolder(view1);
                viewHolder = emptyViewHolder;
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        switch (getItemViewType(i)) {
            case 1:
                CityHeadViewHolder headViewHolder = (CityHeadViewHolder) viewHolder;
                headViewHolder.bindData(selectBean, selectMap, noClickData);
                break;
            case 2:
                headViewHolder = (CityHeadViewHolder) viewHolder;
                headViewHolder.bindData(hisBean, selectMap, noClickData);
                break;
            case 3:
                CityHeadViewHolder hotViewHolder = (CityHeadViewHolder) viewHolder;
                hotViewHolder.bindData(hotCityList, selectMap, noClickData);
                break;
            case 0:
                // Converts the adapter position to a cityList index; for example, with headers
                // shown, position 5 becomes index 2. This relies on getItemCount having set
                // deviation.
                i -= deviation;
                City city = cityList.get(i);
                // True for the first city, or when the spell head differs from the previous
                // city's, so "B" after "A" shows a header. It is always false when headers are
                // hidden.
                boolean headSame = isVisible && (i == 0 || !cityList.get(i - 1).getSpellHead().equals(cityList.get(i).getSpellHead()));
                CityListViewHolder cityViewHolder = (CityListViewHolder) viewHolder;
                boolean select = selectMap.containsKey(city.getCode());
                boolean canClick = canClick(city.getCode());
                String head = city.getSpellHead();
                cityViewHolder.bindData(city, headSame, select, head, canClick);
                break;
        }
    }

    private boolean canClick(String code) {
        if (noClickData == null) {
            return true;
        } else {
            for (String id : noClickData) {
                if (id.equals(code)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * section is a character code compared with the first character of each spell head. The result
     * is a cityList index, not an adapter position; add getDeviation for scrolling. The loop bound
     * equals cityList.size() because getItemCount resets deviation before returning.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getItemCount() - this.deviation; i++) {
            if (cityList.get(i).getSpellHead().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Takes the first character of the pinyin spelling and uppercases it in the default locale.
     */
    private String getSpellHead(String defSelling) {
        return characterParser.getSelling(defSelling).substring(0, 1).toUpperCase(Locale.getDefault());
    }

    @Override
    public int getItemCount() {
        // Reset first so that hiding the headers drops the offset back to zero.
        deviation = 0;
        int count = cityList.size();
        // The selected, history and hot city headers take the first three rows
        if (isVisible) {
            deviation = 3;
            count += deviation;
        }
        return count;
    }

    /**
     * Null data leaves the list empty; initSelect then resolves any pending codes from setSelect
     * against the new list.
     */
    public void addData(List<City> data) {
        cityList.clear();
        if (data != null) {
            cityList.addAll(data);
        }
        initSelect();
        notifyDataSetChanged();
    }

    private void filterData(List<City> data) {
        if (data != null && data.size() > 0) {
            cityList.addAll(cityList);
        }
    }

    /**
     * The title and the selectCity list are assigned on every call. Pending codes replace their
     * placeholders in selectMap with the loaded City, and each city is appended to selectCity only
     * once. Clearing data afterwards means the codes are resolved only on the first addData after
     * setSelect.
     */
    private void initSelect() {
        selectBean.setTitle(context.getResources().getString(R.string.selected_city));
        selectBean.setCityBean(selectCity);
        if (data == null) {
            return;
        }

        for (City city : cityList) {
            for (String code : data) {
                if (city.getCode().equals(code)) {
                    selectMap.put(code, city);
                    if (!selectCity.contains(city)) {
                        selectCity.add(city);
                    }
                }
            }
        }
        this.data = null;
    }

    /**
     * name must have at least as many entries as data. Placeholders carry only a name and code, so
     * the selection shows before the list has loaded.
     */
    public void setSelect(String[] data, String[] name) {
        this.data = data;
        for (int i = 0; i < data.length; i++) {
            City city = new City();
            city.setName(name[i]);
            city.setCode(data[i]);
            selectMap.put(city.getCode(), city);
        }
    }

    public List<City> getCity() {
        return this.cityList;
    }


    /**
     * Returns true only in single mode when a new city is picked, and that path returns without
     * notifyDataSetChanged. In multi mode, reaching canChooseMaxNum shows a message and returns
     * false; for example, with a cap of 3 and three selected, a fourth is refused. A code not in
     * cityList changes nothing but still refreshes. A selected code is removed from both
     * collections.
     */
    public boolean selectChange(String code) {
        if (!selectMap.containsKey(code)) {
            for (City city : cityList) {
                if (city.getCode().equals(code)) {
                    // The map's single-entry eviction drops the previous pick, and selectCity is
                    // cleared by hand to match.
                    if (!isMoreSelect) {
                        selectCity.clear();
                        selectMap.put(code, city);
                        selectCity.add(city);
                        return true;
                    } else {
                        if (selectMap.size() == canChooseMaxNum) {
                            ((BaseActivity) context).showText(R.string.select_morethan_maximum_number);
                            return false;
                        }
                        selectMap.put(code, city);
                        selectCity.add(city);
                    }
                    break;
                }
            }
        } else {
            City city = selectMap.get(code);
            selectCity.remove(city);
            selectMap.remove(code);
        }
        notifyDataSetChanged();
        return false;
    }

    /**
     * Returns a fresh list whose order follows the map type: insertion order after selectMode,
     * code order for the TreeMap fallback.
     */
    public List<City> getSelect() {
        Collection<City> cities = selectMap.values();
        return new ArrayList<>(cities);
    }

    /**
     * Builds a new bean each time, so the history list passed in is referenced, not merged.
     */
    public void setHistory(List<City> history) {
        hisBean = new TopCityBean(3);
        hisBean.setCityBean(history);
        hisBean.setTitle(context.getResources().getString(R.string.historical_city));
        notifyDataSetChanged();
    }

    public int getDeviation() {
        return deviation;
    }

    public List<City> getHistoryCity() {
        return hisBean.getCityBean();
    }

    public List<City> getSelectCity() {
        return selectCity;
    }

    /**
     * hotCityList is only assigned by setHotCity.
     */
    public List<City> getHotCity() {
        return hotCityList.getCityBean();
    }

    /**
     * A null or empty list leaves the bean with no cities. No refresh is triggered here.
     */
    public void setHotCity(List<City> hotCity) {
        hotCityList = new TopCityBean(2);
        hotCityList.setTitle(context.getResources().getString(R.string.popular_cities));
        if (hotCity != null && hotCity.size() > 0) {
            hotCityList.setCityBean(hotCity);
        }
    }

    /**
     * Same rules as selectChange, but the city is looked up in the history bean instead of
     * cityList.
     */
    public boolean selectChangeHis(String code) {
        if (!selectMap.containsKey(code)) {
            for (City city : hisBean.getCityBean()) {
                if (city.getCode().equals(code)) {
                    if (!isMoreSelect) {
                        selectCity.clear();
                        selectMap.put(code, city);
                        selectCity.add(city);
                        return true;
                    } else {
                        if (selectMap.size() == canChooseMaxNum) {
                            ((BaseActivity) context).showText(R.string.select_morethan_maximum_number);
                            return false;
                        }
                        selectMap.put(code, city);
                        selectCity.add(city);
                    }
                    break;
                }
            }
        } else {
            City city = selectMap.get(code);
            selectCity.remove(city);
            selectMap.remove(code);
        }
        notifyDataSetChanged();
        return false;
    }

    /**
     * Null makes every city clickable; the array is also passed to the header rows when they bind.
     */
    public void setNoClickData(String[] data) {
        noClickData = data;
    }
}
