/*
 * Lets the user pick one or more cities from a cached city list, with search, a letter index bar,
 * and history, hot and preset sections held by CityListNewAdapter. initView reads the arguments
 * into static fields and wires the adapter's click callbacks. initData then fills the adapter from
 * CityModel and CityDataModel caches. Each tap goes through an adapter selectChange method, and a
 * true result calls selectFinish, which saves the history under the user's mobile number and
 * returns the picks as JSON to the host activity. Changes in the root view's layout height show or
 * hide the index bar and the touch mask.
 */
package com.daltaza.fkb.saas.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseFragment;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.AppUtils;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.ScreenUtils;

import com.google.gson.Gson;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.CityListNewAdapter;
import com.daltaza.fkb.saas.android.greendao.City;
import com.daltaza.fkb.saas.android.inputfilter.EmoticonsFilter;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.model.CityDataModel;
import com.daltaza.fkb.saas.android.model.CityModel;
import com.daltaza.fkb.saas.android.view.DividerLine;
import com.daltaza.fkb.saas.android.view.SideBarView;

import java.util.ArrayList;
import java.util.List;

public class BusinessChooseCityFragment extends BaseFragment implements TextWatcher, HttpResultCallBack, OnItemClickListener, View.OnClickListener, View.OnLayoutChangeListener, SideBarView.OnTouchingLetterChangedListener {

    public static final String END_SELF_ORDER = "endSelfOrder";
    private static final int HISTORY_COUNT = 6;
    /**
     * These argument values are static, so they are shared by every instance of this fragment and
     * keep the last values written by any initView.
     */
    private static String noSelectData;
    private static String select;

    private static String selectData;
    public CityListNewAdapter adapter;
    private final List<City> cityList = new ArrayList<>();
    /**
     * The "mode" argument. A positive value is passed to the adapter as its select mode, and a
     * value of 1 also clears the search text after a pick that does not finish.
     */
    private int count;
    private EditText inputSearchCityView;
    private RecyclerView cityListView;
    private CityModel cityModel;
    private SideBarView sideView;
    private List<City> historyList;
    /**
     * A third of the screen height, set in initView. For example, a 1920 px screen gives 640, and
     * onLayoutChange treats a shift in the root's bottom edge larger than this as the keyboard
     * opening or closing.
     */
    private int keyHeight = 0;
    /**
     * Set to false when the root's bottom edge moves up by more than keyHeight and to true when it
     * moves down by more. filterData shows the mask only while it is false, and onResume hides the
     * soft input while it is true.
     */
    private boolean isShowInput = false;
    private int tabType;
    private static final String TYPE = "type";

    private View cityRoot;
    private View maskView;

    /**
     * select and canNoSelect are comma-separated strings that initData splits. selectData is split
     * the same way and passed to the adapter together with select.
     */
    public static BusinessChooseCityFragment newInstance(int type, String select, String selectData, String canNoSelect, int count) {
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        args.putString("data", select);
        args.putString("select_code", selectData);
        args.putString("can_no_select", canNoSelect);
        args.putInt("mode", count);
        BusinessChooseCityFragment fragment = new BusinessChooseCityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_flight_choose_city;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // requireArguments throws if the fragment was built without arguments, so it must be
        // created through newInstance.
        Bundle bundle = requireArguments();
        select = bundle.getString("data");
        selectData = bundle.getString("select_code");
        noSelectData = bundle.getString("can_no_select");
        count = bundle.getInt("mode");
        tabType = bundle.getInt(TYPE);
        keyHeight = ScreenUtils.getScreenHeight(requireContext()) / 3;
        cityRoot = view.findViewById(R.id.city_root);
        cityListView = view.findViewById(R.id.city_recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        cityListView.setLayoutManager(linearLayoutManager);
        cityListView.addItemDecoration(new DividerLine(getActivity(), 1));
        inputSearchCityView = view.findViewById(R.id.et_search);
        TextView tvHide = view.findViewById(R.id.select_hide);
        sideView = view.findViewById(R.id.sideBarView);
        adapter = new CityListNewAdapter(getActivity());
        adapter.setTabType(tabType);
        // A count of zero or less leaves the adapter in its own default select mode.
        if (count > 0) {
            adapter.setSelectMode(count);
        }
        cityListView.setAdapter(adapter);
        adapter.addListener(this);
        /**
         * 历史城市
         */
        adapter.setHistoryListener((view1, position) -> {
            City city = (City) adapter.getHistoryCity().get(position);
            String historyCityId = city.getCode();
            boolean b = adapter.selectChangeHis(historyCityId);
            if ((b)) {
                selectFinish();
            }
        });
        /**
         * 指定城市
         */
        adapter.setSelectClick((view12, position) -> {
            City city = (City) adapter.getSelectCity().get(position);
            adapter.selectChange(city);
        });
        adapter.setHotClickListener((view13, position) -> {
            City city = (City) adapter.getHotCity().get(position);
            boolean b = adapter.selectChange(city);
            if ((b)) {
                selectFinish();
            }
        });
        sideView.setTextView(tvHide);
        // Emoticon input is filtered, and the query is capped at 20 characters.
        inputSearchCityView.setFilters(new InputFilter[]{new EmoticonsFilter(), new InputFilter.LengthFilter(20)});
        this.maskView = view.findViewById(R.id.mask_view);


    }

    @Override
    public void initData() {
        adapter.selectMode(true);
        // Any tabType other than 0 maps to city type 1 here and when hot cities are loaded below.
        cityModel = new CityModel(getActivity(), this.tabType == 0 ? 0 : 1, this);
        CityDataModel cityDataModel = new CityDataModel(getActivity());
        String mobile = UserManager.getInstance(getActivity()).getMobile();
        // History is cached per user mobile number, and upDataHistory writes it back under the
        // same key.
        historyList = cityModel.getCacheHistoryCity(mobile);
        int cityType = this.tabType == 0 ? 0 : 1;
        List<City> hotList = cityDataModel.getCacheHotCity(cityType);
        if (hotList != null && hotList.size() > 0) {
            adapter.setHotCity(hotList);
        }
        if (!TextUtils.isEmpty(noSelectData)) {
            String[] data = noSelectData.split(",");
            adapter.setNoClickData(data);
        }
        if (!TextUtils.isEmpty(select)) {
            String[] data = select.split(",");
            // selectData is split without a null check, so it must be present whenever select is
            // non-empty.
            adapter.setSelect(data, selectData.split(","));
        }
        if (historyList != null) {
            adapter.setHistory(historyList);
        } else {
            // An empty list replaces a missing cache so that upDataHistory goes on to merge and
            // save instead of returning early.
            historyList = new ArrayList<>();
        }
        // The full list is kept in cityList so filterData can restore it when the search box is
        // cleared.
        cityList.addAll(cityModel.getCacheCityList());
        adapter.addData(cityList);

    }


    @Override
    public void initOnClick() {
        sideView.setOnTouchingLetterChangedListener(this);
        inputSearchCityView.addTextChangedListener(this);
        cityRoot.addOnLayoutChangeListener(this);
        maskView.setOnClickListener(this);
    }


    @Override
    public void onSuccessBack(Object object, int taskId) {
    }

    @Override
    public void onFailureBack(int taskId) {
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // Jumps the list to the first row of the touched letter's section. If no section exists
        // (-1), "#" scrolls to the last row and any other letter does nothing.
        int position;
        if (adapter == null) {
            position = -1;
        } else {
            position = adapter.getPositionForSection(s.charAt(0));
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) cityListView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        if (position != -1) {
            layoutManager.scrollToPositionWithOffset(position, 0);
        } else {
            if ("#".equals(s)) {
                layoutManager.scrollToPosition(adapter.getItemCount() - 1);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        filterData(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Re-run on every keystroke. Empty text restores the full list and its sections, with the mask
     * shown only while isShowInput is false. Other text hides the index bar and shows the cached
     * cities matching the query; onLayoutChange shows the index bar again only when the adapter is
     * back in full-list mode.
     */
    private void filterData(String filterStr) {
        adapter.setVisible(true);
        maskView.setVisibility(View.GONE);
        if (TextUtils.isEmpty(filterStr)) {
            if (!isShowInput) {
                maskView.setVisibility(View.VISIBLE);
            }
            adapter.setVisible(true);
            adapter.addData(cityList);
        } else {
            sideView.setVisibility(View.GONE);
            List<City> filterList = cityModel.filterCacheCityList(filterStr);
            adapter.setVisible(false);
            adapter.addData(filterList);
        }

    }

    @Override
    public void onItemClick(View view, int position) {
        // Adapter rows before the city rows are skipped. With a deviation of 3, position 5 maps to
        // city index 2, and positions below 3 give a negative value and are ignored.
        int deviation = position - adapter.getDeviation();
        if (deviation < 0) {
            return;
        }
        City city = (City) adapter.getCity().get(deviation);
        // While search results are shown, the keyboard is hidden before the pick is applied.
        if (!adapter.isVisible()) {
            AppUtils.hideInput(requireActivity());
        }
        boolean b = adapter.selectChange(city);
        if ((b)) {
            selectFinish();
        } else {
            if (count == 1) {
                // Clearing the text fires onTextChanged, which brings back the full list for the
                // next pick.
                inputSearchCityView.setText(null);
            }
        }
    }

    /**
     * 更新本地历史数据
     */
    private void upDataHistory(List<City> selectList) {
        List<City> list = new ArrayList<>();
        int size = 0;
        if (selectList.size() > HISTORY_COUNT) {
            size = HISTORY_COUNT;
        } else {
            size = selectList.size();
        }
        for (int i = 0; i < size; i++) {
            list.add(0, selectList.get(i));
        }
        if (historyList == null) {
            return;
        }
        if (size < HISTORY_COUNT) {
            int index = size;
            while (list.size() < HISTORY_COUNT) {
                int realPos = index - size;
                if (historyList.size() != 0 && realPos >= 0 && realPos < historyList.size()) {
                    City remoteCity = historyList.get(realPos);
                    int re = 0;
                    // re ends equal to list.size() only when no entry has the same code as
                    // remoteCity.
                    for (City bean : list) {
                        if (bean.getCode().equals(remoteCity.getCode())) {
                            break;
                        }
                        re += 1;
                    }
                    if (re == list.size()) {
                        list.add(remoteCity);
                    }
                    index += 1;
                } else {
                    break;
                }
            }
        }
        String mobile = UserManager.getInstance(getActivity()).getMobile();
        cityModel.setCache(list, mobile);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.right_bar) {
            selectFinish();
        } else if (id == R.id.mask_view) {
            maskView.setVisibility(View.GONE);
            AppUtils.hideInput(requireActivity());
        }
    }

    /**
     * 返回数据
     */
    public void selectFinish() {
        Intent intent = new Intent();
        Gson gson = new Gson();
        List<City> select = adapter.getSelect();
        upDataHistory(select);

        if (select.size() == 0) {
            return;
        }
        // The JSON round trip builds separate City objects, so the name changes below do not touch
        // the adapter's selection. For example, name "X" with path "Y" becomes "X(Y)".
        List<City> cityBeans = JsonUtils.jsonToObjectList(JsonUtils.objectToJson(select),City.class);
        for (City city : cityBeans) {
            if (!TextUtils.isEmpty(city.getPath())) {
                city.setName(city.getName() + "(" + city.getPath() + ")");
            }
        }
        intent.putExtra("data", gson.toJson(cityBeans));
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Zero bottoms, as on the first layout, are ignored. With keyHeight 640, a bottom going
        // from 1800 to 1000 counts as the first branch, and from 1000 to 1800 as the second.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
            sideView.setVisibility(View.GONE);
            isShowInput = false;
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
            isShowInput = true;
            maskView.setVisibility(View.GONE);
            if (adapter.isVisible()) {
                sideView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isShowInput) {
            // Runs only when isShowInput is true, as set by the last large downward shift of the
            // root's bottom edge.
            AppUtils.hideSoft(getActivity(), 50);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // requireActivity throws if the fragment is no longer attached when its view is destroyed.
        AppUtils.hideInput(requireActivity());
    }
}
