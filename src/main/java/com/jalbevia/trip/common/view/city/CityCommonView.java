/*
 * Builds a city picker panel for a popup: an indexed city list with pinned top sections, a side
 * letter bar, and a search box whose results replace the list while text is present.
 * setInternational must come before setData. setData inflates the layout, derives the side-bar
 * letters, loads the adapters and links list scrolling to the bar, so no child view exists before
 * it runs. A search pick goes into the shared CityStaticData selection map and list. A list item
 * click is judged by the adapter. In both cases the selection is passed to model.selectListener
 * and popupView is dismissed. afterTextChanged and backSearchPreView switch which of the main
 * list, search list, empty placeholder and side bar are visible.
 */
package com.jalbevia.trip.common.view.city;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.common_components.R;
import com.jalbevia.trip.common.adapter.city.CommonCityListAdapter;
import com.jalbevia.trip.common.adapter.city.EmptyCityListAdapter;
import com.jalbevia.trip.common.adapter.city.SearchCityListAdapter;
import com.jalbevia.trip.common.bean.city.CityStaticData;
import com.jalbevia.trip.common.bean.city.CommonCityBean;
import com.jalbevia.trip.common.bean.city.CommonCityConstant;
import com.jalbevia.trip.common.bean.city.TopCityBean;
import com.jalbevia.trip.common.listener.OnMoreItemClickListener;
import com.jalbevia.trip.common.utils.StringUtils;
import com.jalbevia.trip.common.utils.TopCityBeanUtil;
import com.jalbevia.trip.common.view.CityClearEditText;
import com.evtevia.trip.utils.AppUtils;
import com.evtevia.ui.decoration.CommonDividerLine;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CityCommonView extends LinearLayout implements View.OnClickListener,
        CommonCitySideBarView.OnTouchingLetterChangedListener, TextWatcher {

    private View contentView;
    /**
     * Set only by setData; it supplies the lists, listeners, hints, maxChooseCount and the
     * Activity context used to hide the keyboard.
     */
    private CommonCityModel model;
    private RecyclerView rvEmpty;
    private RecyclerView recyclerView;
    private RecyclerView recyclerView_search;
    public SearchCityListAdapter searchListAdapter;
    /**
     * Latest search result, cut to at most MAX_SEARCH_COUNT entries; unassigned until the first
     * non-empty query, and null whenever the search listener returns null.
     */
    private List<CommonCityBean> searchCityList;
    private View mRootView;
    /**
     * Dismissed after a single-choice search pick, after a list click the adapter accepts, and
     * when selectChange finds the limit already reached.
     */
    private CityUnControlDialog popupView;
    public CommonCityListAdapter adapter;
    // 是否是国际
    private boolean isInternational;

    private final Context context;

    private CommonCitySideBarView sideView;

    private CityClearEditText et_search;

    public CityCommonView(Context context) {
        this(context, null);
    }

    public CityCommonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CityCommonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Both arguments are required; with either one null only a toast appears and nothing is
     * inflated or wired.
     */
    public void setData(CityUnControlDialog popupView, CommonCityModel commonCityModel) {
        if (popupView == null || commonCityModel == null) {
            ToastUtils.show("请传递正确参数");
            return;
        }
        this.popupView = popupView;
        this.model = commonCityModel;
        //初始化View
        initView();

        // Side bar letters keep the order in which they first appear in sideCityList. They are
        // uppercased before the duplicate check, so "b" and "B" give one entry.
        List<CommonCityBean> sideCityList = isInternational ? model.internationalCityList : model.cityList;
        if (null != sideCityList) {
            //初始化右侧导航栏数据
            List<String> list = new ArrayList<>();
            for (CommonCityBean bean : sideCityList) {
                String spellHead = bean.getSpellHead();
                if (!TextUtils.isEmpty(spellHead)) {
                    char char_head = spellHead.charAt(0);
                    // Only the first char is range-checked, as 'A' through 'z' in char order,
                    // which also admits the few symbols between 'Z' and 'a'; the whole spellHead
                    // is then uppercased and used, so "bj" would add the entry "BJ".
                    if (char_head >= 'A' && char_head <= 'z') {
                        String spellHead1 = bean.getSpellHead().toUpperCase();
                        if (!list.contains(spellHead1)) {
                            list.add(spellHead1);
                        }
                    }
                }
            }
            sideView.setbArray(list);
        }
        //初始化适配器
        initAdapter();
        // Keeps the side bar's highlighted letter in step with the list while it scrolls.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (!(layoutManager instanceof LinearLayoutManager)) {
                    return;
                }
                int firstPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                if (null == adapter.getTopAddressBeans()) {
                    return;
                }
                List<CommonCityBean> cityList = isInternational
                        ? commonCityModel.internationalCityList : commonCityModel.cityList;
                // The first visible adapter position is used directly as an index into cityList,
                // with no offset for the top sections, and it looks five rows ahead when cityList
                // has more than five entries past it. With position 12 and 40 cities it reads
                // get(17); with 15 cities it reads get(12). While a top section is first visible,
                // or the position is past the list, no letter is chosen.
                if (firstPosition >= adapter.getTopAddressBeans().size()
                        && null != cityList
                        && cityList.size() > firstPosition) {
                    if (cityList.size() > firstPosition + 5) {
                        firstPosition += 5;
                    }
                    CommonCityBean addressBean = cityList.get(firstPosition);
                    if (!TextUtils.isEmpty(addressBean.getSpellHead())) {
                        sideView.setCurrentIndex(addressBean.getSpellHead().toUpperCase());
                    }
                } else {
                    sideView.setChoose(-1);
                }
            }
        });

    }

    /**
     * Must be called before setData, which loads adapter data, hints and side-bar letters from the
     * chosen lists once; a later change only affects scrolling, letter jumps, search and the
     * side-bar refresh.
     */
    public void setInternational(boolean international) {
        isInternational = international;
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (null == layoutManager) {
            return;
        }
        if (null == adapter) {
            return;
        }
        // s must be non-empty. A letter found among the city sections scrolls that row to the top;
        // otherwise TopCityBeanUtil.getTopBeanIndex looks up s in the current mode's top-section
        // list and that index is scrolled to.
        int position = adapter.getPositionForSection(s.charAt(0));
        if (position != -1) {
            layoutManager.scrollToPositionWithOffset(position, 0);
        } else {
            List<TopCityBean> topCityList = isInternational ? model.internationalTopCityList : model.topCityList;
            layoutManager.scrollToPositionWithOffset(TopCityBeanUtil.getTopBeanIndex(topCityList, s), 0);
        }
    }

    /**
     * Every touch, including moves, passes through here. Before setData has set model the keyboard
     * is left alone; model's context must be an Activity.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (null != model) {
            AppUtils.hideInput((Activity) model.context);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 初始化点击监听
     */
    private void initOnClick() {
        et_search.addTextChangedListener(this);
        // The side bar writes the touched letter into this overlay text view.
        TextView textView = mRootView.findViewById(R.id.selectHide);
        sideView.setTextView(textView);
        sideView.setOnTouchingLetterChangedListener(this);
        contentView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clearing the text runs afterTextChanged with an empty string, which returns to the main
        // list.
        if (id == R.id.iv_clear) {
            et_search.setText("");
        } else if (id == R.id.fl_content) {
            AppUtils.hideInput((Activity) model.context);
        }
    }

    /**
     * 刷新城市列表(外部调用)
     */
    public void notifyDataSetChanged() {
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        // With this as root the layout is attached and inflate returns this view, so mRootView is
        // this view itself.
        mRootView = LayoutInflater.from(context).inflate(R.layout.mn_city_uncontrol_common_view, this);
        sideView = mRootView.findViewById(R.id.sideBarView);
        et_search = mRootView.findViewById(R.id.et_search);
        contentView = mRootView.findViewById(R.id.ll_content);
        rvEmpty = mRootView.findViewById(R.id.rv_empty);
        recyclerView = mRootView.findViewById(R.id.recyclerView);
        recyclerView_search = mRootView.findViewById(R.id.recycler_search);
        initOnClick();
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; any other action returns false so the field
                // handles it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    AppUtils.hideInput((Activity) model.context);
                    return true;
                }
                return false;
            }
        });
    }

    private void initAdapter() {
        rvEmpty.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The placeholder list holds a single row, shown when a search finds nothing.
        List<String> listEmpty = new ArrayList<>();
        listEmpty.add("暂无数据");
        EmptyCityListAdapter emptyCityListAdapter = new EmptyCityListAdapter(context, listEmpty);
        rvEmpty.setAdapter(emptyCityListAdapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new CommonCityListAdapter(context);
        adapter.setMaxChooseCount(model.maxChooseCount);
        adapter.setPopupView(popupView);
        adapter.setItemClickListener(new OnMoreItemClickListener() {
            @Override
            public void onItemClick(int type, int bussinessType) {
                // The adapter decides whether a click completes the choice; only then is the
                // shared selection reported and the popup closed.
                if (adapter.clickPosition(type, bussinessType)) {
                    handleItemClick();
                }
            }
        });

        // In international mode the hint ends as internationalSearchHint, which replaces any
        // searchHint set just before it; in domestic mode the hint is set only when cityList has
        // entries. The casts require the model's lists to be ArrayList instances.
        if (isInternational) {
            adapter.setTopAddressBeans(model.internationalTopCityList);
            if (model.internationalCityList != null && model.internationalCityList.size() > 0) {
                adapter.addCityData((ArrayList<CommonCityBean>) model.internationalCityList);
                et_search.setHint(StringUtils.handlerNull(model.searchHint));
            }
            et_search.setHint(StringUtils.handlerNull(model.internationalSearchHint));
        } else {
            adapter.setTopAddressBeans(model.topCityList);
            if (model.cityList != null && model.cityList.size() > 0) {
                adapter.addCityData((ArrayList<CommonCityBean>) model.cityList);
                et_search.setHint(StringUtils.handlerNull(model.searchHint));
            }
        }
        // The cursor stays hidden until the first press on the field; the touch listener returns
        // false so the press still reaches the EditText.
        et_search.setCursorVisible(false);
        et_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    et_search.setCursorVisible(true);
                }
                return false;
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView_search.setLayoutManager(manager);
        CommonDividerLine dividerLine = new CommonDividerLine(model.context, 1);
        dividerLine.setShowLastLine(false);
        recyclerView_search.addItemDecoration(dividerLine);
        // searchCityList is still unassigned here; results arrive later through setNewData in
        // afterTextChanged.
        searchListAdapter = new SearchCityListAdapter(searchCityList);
        searchListAdapter.setSearchResultStyle(model.searchResultStyle);
        searchListAdapter.bindToRecyclerView(recyclerView_search);

        searchListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommonCityBean selectBean = searchListAdapter.getData().get(position);
                Map<String, CommonCityBean> selectMap = CityStaticData.getInstance().getSelectMap();
                List<CommonCityBean> selectCityList = CityStaticData.getInstance().getSelectCityList();
                // Single choice replaces the whole shared selection with this city, reports it and
                // closes the popup, so [A] becomes [B]. When more are allowed, selectChange adds
                // the city and clearing the text returns to the main list.
                if (model.maxChooseCount == 1) {
                    if (selectMap != null) {
                        selectMap.clear();
                    }
                    if (selectCityList != null) {
                        selectCityList.clear();
                    }
                    selectMap.put(selectBean.getCityCode(), selectBean);
                    selectCityList.add(selectBean);
                    model.selectListener.citySelect(CityStaticData.getInstance().getSelectCityList());
                    popupView.dismiss();
                } else {
                    selectChange(selectBean);
                    et_search.setText("");
                }
            }
        });
        recyclerView.setAdapter(adapter);

        // Every full notifyDataSetChanged on the list pushes the current mode's top sections to
        // the side bar again; the direct call below does the same for the first load.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                sideView.setB(isInternational ? model.internationalTopCityList : model.topCityList);
            }
        });
        sideView.setB(isInternational ? model.internationalTopCityList : model.topCityList);
    }

    /**
     * Adds a search pick to the shared CityStaticData map, keyed by city code, and to its list.
     * When the map already holds maxChooseCount cities, e.g. 3 of 3, it shows a toast, closes the
     * popup and adds nothing. Unselectable or already chosen cities are skipped, but every path
     * below the limit check still returns to the main list. Both exits return false.
     */
    public boolean selectChange(CommonCityBean selectBean) {
        Map<String, CommonCityBean> selectMap = CityStaticData.getInstance().getSelectMap();
        List<CommonCityBean> selectCityList = CityStaticData.getInstance().getSelectCityList();
        if (selectMap.size() == model.maxChooseCount) {
            ToastUtils.show(R.string.select_morethan_maximum_number);
            popupView.dismiss();
            return false;
        }
        String code = selectBean.getCityCode();
        boolean isContainBean = CityStaticData.getInstance().getSelectMap() == null ? false : CityStaticData.getInstance().getSelectMap().containsKey(selectBean.getCityCode());
        if (!CityStaticData.getInstance().isUnCanSelect(selectBean.getCityCode())) {
            if (!isContainBean) {
                selectMap.put(code, selectBean);
                selectCityList.add(selectBean);
                //同步顶部选择布局
                if (hasSelectModule()) {
                    // When the top sections contain the type-1 section, it is given the shared
                    // selection list so it shows the picks; this reads the domestic topCityList in
                    // either mode.
                    if (CityStaticData.getInstance().getSelectCityList() != null) {
                        TopCityBeanUtil.getTopBean(model.topCityList, 1).setCityList(CityStaticData.getInstance().getSelectCityList());
                    }
                }
                searchListAdapter.notifyDataSetChanged();
                adapter.notifyDataSetChanged();
            }
        }
        backSearchPreView();
        return false;
    }

    /**
     * True when model.topCityList has a type-1 top section; the international top list is not
     * checked.
     */
    public boolean hasSelectModule() {
        return TopCityBeanUtil.getTopBean(model.topCityList, 1) != null;
    }


    /**
     * Reports the shared selection as the adapter left it and closes the popup.
     */
    private void handleItemClick() {
        model.selectListener.citySelect(CityStaticData.getInstance().getSelectCityList());
        popupView.dismiss();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        if (TextUtils.isEmpty(text)) {
            backSearchPreView();
        } else {
            // A missing search listener for the current mode ends the method early, leaving
            // visibility and scroll state as they were.
            if (isInternational) {
                if (null == model.internationCitySearchListener) {
                    return;
                }
                List<CommonCityBean> allCityBeans = model.internationCitySearchListener.citySearch(text);

                // Results longer than MAX_SEARCH_COUNT are cut to their first MAX_SEARCH_COUNT
                // entries via subList, a view over the listener's list; shorter, empty or null
                // results pass through unchanged.
                if (allCityBeans != null && allCityBeans.size() > 0 && allCityBeans.size() > CommonCityConstant.MAX_SEARCH_COUNT) {
                    searchCityList = allCityBeans.subList(0, CommonCityConstant.MAX_SEARCH_COUNT);
                } else {
                    searchCityList = allCityBeans;
                }
            } else {
                if (null == model.citySearchListener) {
                    return;
                }
                List<CommonCityBean> allCityBeans = model.citySearchListener.citySearch(text);
                if (allCityBeans != null && allCityBeans.size() > 0 && allCityBeans.size() > CommonCityConstant.MAX_SEARCH_COUNT) {
                    searchCityList = allCityBeans.subList(0, CommonCityConstant.MAX_SEARCH_COUNT);
                } else {
                    searchCityList = allCityBeans;
                }
            }
            // With no match both lists and the side bar are hidden and the placeholder row shows.
            // With matches the main list becomes INVISIBLE, so it keeps its layout space, and the
            // search list is shown from its top.
            if (null == searchCityList || searchCityList.isEmpty()) {
                recyclerView_search.setVisibility(View.INVISIBLE);
                sideView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                rvEmpty.setVisibility(View.VISIBLE);
            } else {
                recyclerView_search.setVisibility(VISIBLE);
                recyclerView_search.scrollToPosition(0);
                sideView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.INVISIBLE);
                rvEmpty.setVisibility(View.GONE);
                searchListAdapter.setSearchKey(text);
                searchListAdapter.setNewData(searchCityList);
            }
        }
        // Reached on every path except the early returns, so the main list is at its first row
        // when it is shown again.
        recyclerView.scrollToPosition(0);
    }

    /**
     * Restores the main list and side bar and hides the search list and placeholder; the search
     * text itself is left unchanged.
     */
    private void backSearchPreView() {
        recyclerView_search.setVisibility(View.GONE);
        sideView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        rvEmpty.setVisibility(View.GONE);
    }
}
