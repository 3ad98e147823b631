/*
 * Backs a city picker list: when isVisible is on, positions 0 to 2 are header rows for selected,
 * recent and hot cities, and every later position is a City row shifted by deviation. Selection
 * state is held in the CityChooseManager singleton as a select map keyed by city code and a
 * parallel select-city list; selectChange and selectChangeHis update both, and binding reads the
 * map. selectMode creates that map when the manager has none, and setSelect, onBindViewHolder and
 * the selection methods all dereference it. setSelect seeds preselected codes, addData copies the
 * cities, runs initSelect and refreshes, and codes in noClickData are bound as not clickable.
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
import com.daltaza.fkb.saas.android.manager.CityChooseManager;
import com.daltaza.fkb.saas.android.utils.CharacterParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * @description 城市列表
 */

public class CityListNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 缓存的已选数据
     **/
    private TopCityBean selectBean = new TopCityBean(1);
    /**
     * Preselected city codes from setSelect; initSelect copies them into the manager once and then
     * nulls this, and header holders receive whatever it holds when they are created.
     */
    private String[] data;
    /**
     * Names matched to data by index, so it must be at least as long as data.
     */
    private String[] dataName;
    /**
     * 最近选择
     **/
    private TopCityBean hisBean = new TopCityBean(3);
    /**
     * 所有城市
     **/
    private List<City> cityList = new ArrayList<>();
    /**是否多选**/
    private boolean isMoreSelect;
    /**
     * Codes whose rows are bound as not clickable; null makes every row clickable.
     */
    private String[] noClickData;
    /**可选个数**/
    private int canChooseMaxNum;
    /**
     * 热门城市
     **/
    private TopCityBean hotCityList;
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * 中文转换拼音工具
     **/
    private CharacterParser characterParser;
    /**
     * listener goes to each City row, selectClick to header 0, historyListener to header 1 and
     * hotClickListener to header 2; all are handed over in onCreateViewHolder, so they must be set
     * before holders are created.
     */
    private OnItemClickListener listener;
    private OnItemClickListener hotClickListener;
    private OnItemClickListener selectClick;
    private OnItemClickListener historyListener;
    /**
     * Count of header rows ahead of the first city, reset to 3 or 0 by each getItemCount call;
     * onBindViewHolder and getPositionForSection rely on that recomputed value.
     */
    private int deviation = 0;
    private boolean isVisible = true;
    /**类型，比如申请单是1，0是默认走0的逻辑**/
    private int tabType;

    public CityListNewAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        characterParser = new CharacterParser();
    }

    /**
     * tabType 1 makes setSelect and initSelect skip copying the preselected codes into the shared
     * selection.
     */
    public int getTabType() {
        return tabType;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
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

    /**
     * Creates the map only once, and the override reads the isMoreSelect argument captured at that
     * moment. In single mode each put evicts the eldest entry once size exceeds 1, so the map
     * holds at most one city; in multi mode super returns false and the count cap is applied in
     * selectChange instead.
     */
    public void selectMode(boolean isMoreSelect) {
        this.isMoreSelect = isMoreSelect;
        if (CityChooseManager.getInstance().getSelectMap() == null) {
            LinkedHashMap<String, City> selectMap = new LinkedHashMap<String, City>() {
                @Override
                protected boolean removeEldestEntry(Map.Entry<String, City> eldest) {
                    if (!isMoreSelect) {
                        return size() > 1;
                    }
                    return super.removeEldestEntry(eldest);
                }
            };
            CityChooseManager.getInstance().setSelectMap(selectMap);
        }
    }

    /**
     * Cap for multi-select; selectChange and selectChangeHis refuse a new city when the map size
     * equals it, so with 3 a fourth pick is refused while three are held.
     */
    public void setSelectMode(int num) {
       canChooseMaxNum =num;
    }

    /**
     * With headers shown, positions 0, 1 and 2 map to types 1, 2 and 3 and every other position to
     * 0; with headers hidden every position is type 0.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        if (isVisible) {
            if (position == 0) {
                viewType = 1;
            } else if (position == 1) {
                viewType = 2;
            } else if (position == 2) {
                viewType = 3;
            }
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.city_list_item, parent, false);
                // The single-item layout is replaced by the multi-select layout when multi mode is
                // on.
                if (isMoreSelect) {
                    view = inflater.inflate(R.layout.city_list_mutil_item, parent, false);
                }
                CityListViewHolder cityListViewHolder = new CityListViewHolder(view);
                cityListViewHolder.addListener(listener);
                return cityListViewHolder;
            case 1:
                view = inflater.inflate(R.layout.city_head, parent, false);
                CityHeadViewHolder cityHeadViewHolder1 = new CityHeadViewHolder(view, selectClick);
                cityHeadViewHolder1.setSelect(data);
                return cityHeadViewHolder1;
            case 2:
                view = inflater.inflate(R.layout.city_head, parent, false);
                CityHeadViewHolder cityHeadViewHolder2 = new CityHeadViewHolder(view, historyListener);
                cityHeadViewHolder2.setSelect(data);
                return cityHeadViewHolder2;
            case 3:
                view = inflater.inflate(R.layout.city_head, parent, false);
                CityHeadViewHolder cityHeadViewHolder = new CityHeadViewHolder(view, hotClickListener);
                cityHeadViewHolder.setSelect(data);
                return cityHeadViewHolder;
            default:
        }
        View emptyView = inflater.inflate(R.layout.item_empty_layout, parent, false);
        return new EmptyViewHolder(emptyView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                // Turns the adapter position into a cityList index, so with headers shown position
                // 5 binds city 2.
                int index = position - deviation;
                //城市
                City city = cityList.get(index);
                // The letter label shows only on the first city of each spell-head run: heads A,
                // A, B at indexes 0, 1, 2 give true, false, true. With headers hidden, no row gets
                // the label.
                boolean isHead = isVisible;
                if (isVisible) {
                    if (index != 0 &&
                            cityList.get(index - 1).getSpellHead().equals(cityList.get(index).getSpellHead())) {
                        isHead = false;
                    }
                }
                CityListViewHolder baseViewHolder = (CityListViewHolder) holder;
                boolean isSelect = false;
                // A row shows as selected when its code is a key in the shared select map.
                if(CityChooseManager.getInstance().getSelectMap().containsKey(city.getCode())){
                   isSelect=true;
                }

                boolean canClick = canClick(city.getCode());
                baseViewHolder.bindData(city, isHead, isSelect, city.getSpellHead(), canClick);
                break;
            case 1:
                ((CityHeadViewHolder) holder).bindData(selectBean,CityChooseManager.getInstance().getSelectMap()
                ,noClickData);
                break;
            case 2:
                ((CityHeadViewHolder) holder).bindData(hisBean,CityChooseManager.getInstance().getSelectMap()
                        ,noClickData);
                break;
            case 3:
                ((CityHeadViewHolder) holder).bindData(hotCityList,CityChooseManager.getInstance().getSelectMap()
                        ,noClickData);
                break;
        }
    }

    /**
     * Linear scan of noClickData; a code is disabled only on an exact string match.
     */
    private boolean canClick(String code) {
        if (noClickData == null) {
            return true;
        }
        for (String s : noClickData) {
            if (s.equals(code)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 根据字母所在的城市的位置
     *
     * @param section 字母
     * @return 位置，未找到时为-1
     */
    public int getPositionForSection(int section) {
        // The bound equals cityList.size() because getItemCount has just reset deviation, and the
        // index returned is a cityList index without the header offset; a section of 'B' matches
        // the first city whose spell head starts with B.
        for (int i = 0; i < getItemCount() - deviation; i++) {
            City city = cityList.get(i);
            String spellHead = city.getSpellHead();
            char firstChar = spellHead.charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 获取首字母
     *
     * @param cityName 城市名
     * @return 首字母
     */
    private String getSpellHead(String cityName) {
        //将中文转换为拼音
        String pinyin = characterParser.getSelling(cityName);
        //截取首字母
        String firstHead = pinyin.substring(0, 1);
        //大写首字母
        return firstHead.toUpperCase(Locale.getDefault());
    }

    /**
     * Besides returning the count, this sets deviation to 3 with headers and 0 without, so other
     * methods read it only after a call here.
     */
    @Override
    public int getItemCount() {
        deviation = 0;
        int dataItem = cityList.size();
        if (isVisible) {
            deviation = 3;
            dataItem = cityList.size() + deviation;
        }
        return dataItem;
    }

    /**
     * 刷新UI
     *
     * @param orgCityList 源数据
     */
    public void addData(List<City> orgCityList) {
        // Replaces the list rather than appending; a null argument leaves it empty.
        cityList.clear();
        if (orgCityList != null) {
            cityList.addAll(orgCityList);
        }
        initSelect();
        notifyDataSetChanged();
    }

    private void filterData(List<City> orgCityList) {
        if (orgCityList != null && orgCityList.size() > 0) {
            cityList.addAll(cityList);
        }
    }

    /**
     * Loads the selected header from the manager's select-city list, then, when tabType is not 1,
     * puts each preselected code into the map, adds it to the list only if isListContainCode
     * reports it absent, and clears data so the seeding runs once per setSelect.
     */
    private void initSelect() {
        //初始化选择
        selectBean.setTitle(context.getResources().getString(R.string.selected_city));
        selectBean.setCityBean(CityChooseManager.getInstance().getSelectCity());
        //设置选中
        if (data != null&&tabType!=1) {
            for (int i = 0; i < data.length; i++) {
                String str = data[i];
                City city1 = new City();
                city1.setCode(str);
                city1.setName(dataName[i]);
                CityChooseManager.getInstance().getSelectMap().put(str, city1);
                if(!CityChooseManager.getInstance().isListContainCode(city1.getCode())) {
                    CityChooseManager.getInstance().getSelectCity().add(city1);
                }
            }
            //编辑过来的data置空
            data = null;
        }
    }

    /**
     * Stores the arrays for initSelect, then puts each code not already in the map as a new City,
     * keeping any existing entry. data must be non-null unless tabType is 1, and selectMode must
     * already have created the map.
     */
    public void setSelect(String[] data, String[] dataName) {
        this.data = data;
        this.dataName = dataName;
        //申请单的地点，不需要同步过来
        if(tabType==1){
            return;
        }
        for (int i = 0; i < data.length; i++) {
            String str = data[i];
            City city1 = new City();
            city1.setName(dataName[i]);
            city1.setCode(str);
            if (!CityChooseManager.getInstance().getSelectMap().containsKey(data[i])) {
                CityChooseManager.getInstance().getSelectMap().put(city1.getCode(), city1);
            }
        }
    }

    public List<City> getCity() {
        return cityList;
    }

    /**
     * Toggles a city: a selected code is removed from both list and map. In single mode a new pick
     * clears the list, puts the city into the map (whose eviction drops the old one) and returns
     * true without refreshing. In multi mode it either refuses at the cap, returning false without
     * a refresh, or adds to both stores; every other path refreshes and returns false.
     */
    public boolean selectChange(City bean) {
        String code = bean.getCode();
        if (CityChooseManager.getInstance().getSelectMap().containsKey(code)) {
            CityChooseManager.getInstance().removeListContainCode(code);
            CityChooseManager.getInstance().getSelectMap().remove(code);
        }else {
            if (!isMoreSelect) {
                CityChooseManager.getInstance().getSelectCity().clear();
                CityChooseManager.getInstance().getSelectMap().put(code, bean);
                CityChooseManager.getInstance().getSelectCity().add(bean);
                return true;
            } else {
                if (CityChooseManager.getInstance().getSelectMap().size() == canChooseMaxNum) {
                    ((BaseActivity)context).showText(R.string.select_morethan_maximum_number);
                    return false;
                }
                CityChooseManager.getInstance().getSelectMap().put(code, bean);
                CityChooseManager.getInstance().getSelectCity().add(bean);
            }
        }
        notifyDataSetChanged();
        return false;
    }

    /**
     * 获得选中的数据
     * @return 选中的城市
     */
    public List<City> getSelect() {
        // Copies the values into a new list in the map's insertion order.
        Collection<City> valueSet = CityChooseManager.getInstance().getSelectMap().values();
        return new ArrayList<City>(valueSet);
    }

    /**
     * 设置历史城市
     *
     * @param city 历史城市
     */
    public void setHistory(List<City> city) {
        // Replaces the recent-cities header bean with a fresh one and redraws.
        hisBean = new TopCityBean(3);
        hisBean.setCityBean(city);
        hisBean.setTitle(context.getResources().getString(R.string.historical_city));
        notifyDataSetChanged();
    }

    /**
     * Value left by the last getItemCount call.
     */
    public int getDeviation() {
        return deviation;
    }

    /**
     * 获得的历史城市
     *
     * @return 历史城市
     */
    public List<City> getHistoryCity() {
        return hisBean.getCityBean();
    }


    public List<City> getSelectCity() {
        return CityChooseManager.getInstance().getSelectCity();
    }

    /**
     * hotCityList is null until setHotCity runs.
     */
    public List<City> getHotCity() {
        return hotCityList.getCityBean();
    }

    /**
     * Always builds a new titled bean; a null or empty list leaves its city list unset. No redraw
     * is triggered here.
     */
    public void setHotCity(List<City> cacheHotCity) {
        hotCityList = new TopCityBean(2);
        hotCityList.setTitle(context.getResources().getString(R.string.popular_cities));
        if (cacheHotCity != null && cacheHotCity.size() > 0) {
            hotCityList.setCityBean(cacheHotCity);
        }
    }

    /**
     * Same toggle rules as selectChange, but the city is looked up by code in the recent list; a
     * code not found there adds nothing yet still triggers a redraw.
     */
    public boolean selectChangeHis(String bean) {
        if (!CityChooseManager.getInstance().getSelectMap().containsKey(bean)) {
            for (City city : hisBean.getCityBean()) {
                if (city.getCode().equals(bean)) {
                    if (!isMoreSelect) {
                        CityChooseManager.getInstance().getSelectCity().clear();
                        CityChooseManager.getInstance().getSelectMap().put(bean, city);
                        CityChooseManager.getInstance().getSelectCity().add(city);
                        return true;
                    } else {
                        if (CityChooseManager.getInstance().getSelectMap().size() == canChooseMaxNum) {
                            ((BaseActivity)context).showText(R.string.select_morethan_maximum_number);
                            return false;
                        }
                        CityChooseManager.getInstance().getSelectMap().put(bean, city);
                        CityChooseManager.getInstance().getSelectCity().add(city);
                    }
                    break;
                }
            }
        }else {
            CityChooseManager.getInstance().removeListContainCode(bean);
            CityChooseManager.getInstance().getSelectMap().remove(bean);
        }
        notifyDataSetChanged();
        return false;
    }

    /**
     * Takes effect on the next bind; no redraw is triggered here.
     */
    public void setNoClickData(String[] noClickData) {
        this.noClickData = noClickData;
    }
}
