/*
 * Shows a searchable city list with hot, history and already-selected sections, and returns the
 * chosen cities as JSON in the "data" result extra. initView builds the adapter and wires its
 * click listeners, and initData then fills it from cached hot cities, saved history and the full
 * city list. Any click whose selectChange or selectChangeHis call reports a completed choice runs
 * selectFinish, which saves history and closes the screen. Typing swaps the adapter between the
 * full list and a filtered one. onLayoutChange infers keyboard opening and closing from root
 * height changes and drives the mask, the letter bar and isShowInput.
 */
package com.daltaza.fkb.saas.android.activity;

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

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.AppUtils;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.SPUtils;
import app.quanotec.net.basemoudel.remote.utils.ScreenUtils;

import com.google.gson.Gson;
import com.evtevia.trip.utils.StatusBarUtils;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.CityListAdapter;
import com.daltaza.fkb.saas.android.greendao.City;
import com.daltaza.fkb.saas.android.inputfilter.EmoticonsFilter;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.model.CityDataModel;
import com.daltaza.fkb.saas.android.model.CityModel;
import com.daltaza.fkb.saas.android.view.ApplyChooseCityPopWindow;
import com.daltaza.fkb.saas.android.view.DividerLine;
import com.daltaza.fkb.saas.android.view.SideBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市
 */
public class ChooseCityActivity extends BaseActivity implements SideBarView.OnTouchingLetterChangedListener
        , TextWatcher, OnItemClickListener, View.OnClickListener, HttpResultCallBack, View.OnLayoutChangeListener {
    public static final String START_CITY = "startCity";
    public static final String END_CITY = "endCity";
    public static final String START_SELF_ORDER = "startSelfOrder";
    public static final String END_SELF_ORDER = "endSelfOrder";
    /**
     * Most entries kept in the saved history; upDataHistory trims the new list to this count.
     */
    private static final int HISTORY_COUNT = 6;
    /**
     * Selection limit from the "mode" extra, -1 when absent; only positive values reach the
     * adapter. A value of 1 also makes a non-completing item click clear the search box.
     */
    private int count;
    private CityListAdapter adapter;
    private EditText inputSearchCityView;
    private RecyclerView cityListView;
    private CityModel cityModel;
    private SPUtils spUtils;
    private List<City> cityList = new ArrayList<>();
    private String type;
    private View maskView;
    private SideBarView sideView;
    private TextView rightTv;
    /**
     * Root height change, in pixels, above which a layout change counts as the keyboard opening or
     * closing; initView sets it to a third of the screen height.
     */
    private int keyHeight = 0;
    /**
     * Set false when the root shrinks by more than keyHeight and true when it grows by that much,
     * so it is true after the keyboard has been hidden.
     */
    private boolean isShowInput = false;
    private List<City> historyList;
    private ApplyChooseCityPopWindow popWindow;
    /**
     * Limits the first-time hint window to one showing per activity instance, on top of the saved
     * preference flag.
     */
    private boolean isShowHintPop;

    @Override
    protected void preOnCreate() {
        super.preOnCreate();
        StatusBarUtils.setSystemUiVisibility(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_city;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        keyHeight = ScreenUtils.getScreenHeight(this) / 3;
        String title = getIntent().getStringExtra("title");
        TextView titleView = findViewById(R.id.title_bar);
        titleView.setText(title);
        cityListView = findViewById(R.id.city_recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        cityListView.setLayoutManager(linearLayoutManager);
        cityListView.addItemDecoration(new DividerLine(this, 1));
        inputSearchCityView = findViewById(R.id.et_search);
        TextView hideText = findViewById(R.id.select_hide);
        sideView = findViewById(R.id.sideBarView);
        rightTv = findViewById(R.id.right_bar);
        rightTv.setText(R.string.positive);
        adapter = new CityListAdapter(this);
        //设置单选还是几多选
        count = getIntent().getIntExtra("mode", -1);
        if (count > 0) {
            adapter.setSelectMode(count);
        }

        cityListView.setAdapter(adapter);
        adapter.addListener(this);
        //历史点击
        adapter.setHistoryListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // History clicks use selectChangeHis instead of selectChange; a true result means
                // the choice is complete and the screen finishes.
                String code = adapter.getHistoryCity().get(position).getCode();
                if (adapter.selectChangeHis(code)) {
                    selectFinish();
                }
            }
        });
        //已选择点击
        adapter.setSelectClick(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String code = adapter.getSelectCity().get(position).getCode();
                // Tapping an already-selected entry only toggles it and never finishes, even in
                // single mode.
                adapter.selectChange(code);
            }
        });
        //热门点击
        adapter.setHotClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String code = adapter.getHotCity().get(position).getCode();
                if (adapter.selectChange(code)) {
                    selectFinish();
                }
            }
        });
        sideView.setTextView(hideText);
        // Search input drops emoticons and is capped at 20 characters.
        inputSearchCityView.setFilters(new InputFilter[]{new EmoticonsFilter(),
                new InputFilter.LengthFilter(20)});
        maskView = findViewById(R.id.mask_view);
    }

    @Override
    public void initData() {
        spUtils = new SPUtils(this);
        type = getIntent().getStringExtra("type");
        UserManager instance = UserManager.getInstance(this);
        // END_CITY is the only type that turns on the adapter's selectMode and shows the confirm
        // button; in the other types only a click that completes the selection can close the
        // screen.
        adapter.selectMode(END_CITY.equals(type));
        if (END_CITY.equals(type)) {
            rightTv.setVisibility(View.VISIBLE);
        } else {
            rightTv.setVisibility(View.GONE);
        }
        cityModel = new CityModel(this, 0, this);
        CityDataModel cityDataModel = new CityDataModel(this);
        String mobile = instance.getMobile();
        historyList = cityModel.getCacheHistoryCity(mobile);
        List<City> hotCity = cityDataModel.getCacheHotCity(0);
        // Without cached hot cities the method stops here, so no history, preselection or city
        // list is loaded.
        if (hotCity.size() == 0) {
            return;
        }
        adapter.setHotCity(hotCity);
        String data = getIntent().getStringExtra("data");
        String noSelect = getIntent().getStringExtra("can_no_select");
        if (!TextUtils.isEmpty(noSelect)) {
            String[] split = noSelect.split(",");
            adapter.setNoClickData(split);
        }
        // data and select_code are parallel comma lists; when data is non-empty, select_code is
        // expected too, because it is split without a null check.
        if (!TextUtils.isEmpty(data)) {
            String[] split = data.split(",");
            adapter.setSelect(split, getIntent().getStringExtra("select_code").split(","));
        }
        // Self-order types neither show nor later save history. For other types a missing cache
        // becomes an empty list, so upDataHistory, which returns early on null, still saves.
        if (!START_SELF_ORDER.equals(type) && !END_SELF_ORDER.equals(type)) {
            if (historyList != null) {
                adapter.setHistory(historyList);
            } else {
                historyList = new ArrayList<>();
            }
        }

        cityList.addAll(cityModel.getCacheCityList());
        adapter.addData(cityList);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The hint pop-up appears only for END_CITY once the window has focus, and the saved flag
        // is cleared so later launches skip it.
        if (hasFocus && !isShowHintPop && END_CITY.equals(type) && spUtils.getBoolean("first_come_version_city", true)) {
            if (popWindow == null) {
                popWindow = new ApplyChooseCityPopWindow(this);
            }
            popWindow.show(inputSearchCityView);
            isShowHintPop = true;
            spUtils.putBoolean("first_come_version_city", false);
        }
    }

    @Override
    public void initOnClick() {
        sideView.setOnTouchingLetterChangedListener(this);
        inputSearchCityView.addTextChangedListener(this);
        rightTv.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.city_root).addOnLayoutChangeListener(this);
        maskView.setOnClickListener(this);
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // Maps the first letter to the adapter's section row; "#" with no matching section scrolls
        // to the last row instead.
        int position = adapter == null ? -1 : adapter.getPositionForSection(s.charAt(0));
        LinearLayoutManager layoutManager = (LinearLayoutManager) cityListView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        if (position != -1) {
            layoutManager.scrollToPositionWithOffset(position, 0);
        } else if ("#".equals(s)) {
            layoutManager.scrollToPosition(adapter.getItemCount() - 1);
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

    private void filterData(String str) {
        adapter.setVisible(true);
        maskView.setVisibility(View.GONE);
        List<City> filterDateList = new ArrayList<>();
        if (cityList == null) {
            return;
        }
        if (TextUtils.isEmpty(str)) {
            // The mask covers the full list only while isShowInput is false, that is after the
            // last detected height change was a shrink.
            if (!isShowInput) {
                maskView.setVisibility(View.VISIBLE);
            }
            adapter.setVisible(true);
            adapter.addData(cityList);
        } else {
            // A non-empty query hides the letter bar and sets the adapter not visible, a state
            // that onItemClick and onLayoutChange both check.
            sideView.setVisibility(View.GONE);
            filterDateList.clear();
            List<City> filterCacheCity = cityModel.filterCacheCityList(str);
            adapter.setVisible(false);
            adapter.addData(filterCacheCity);
        }
    }

    @Override
    public void onSuccessBack(Object data, int type) {

    }

    @Override
    public void onFailureBack(int type) {

    }

    @Override
    public void onItemClick(View view, int position) {
        // getDeviation is subtracted to turn an adapter position into an index into getCity. For
        // example, position 5 with a deviation of 3 gives index 2, while a negative result means
        // the click was above the city rows and is ignored.
        int offset = position - adapter.getDeviation();
        if (offset < 0) {
            return;
        }
        City city = adapter.getCity().get(offset);
        // The keyboard is hidden only when the click came from the filtered list.
        if (!adapter.isVisible()) {
            AppUtils.hideInput(this);
        }
        //有选择结果
        if (adapter.selectChange(city.getCode())) {
            selectFinish();
        } else if (count == 1) {
            inputSearchCityView.setText(null);
        }
    }

    /**
     * Builds the new history from the current selection, newest first, then tops it up with old
     * entries. Each of the first six selected cities is inserted at index 0, so [A,B,C] becomes
     * [C,B,A].
     */
    private void upDataHistory(List<City> selectCity) {
        List<City> list = new ArrayList<>();
        int m = 0;
        for (int i = 0; i < selectCity.size(); i++) {

            if (i < HISTORY_COUNT) {
                list.add(0, selectCity.get(i));
                m++;
                continue;
            }
            break;
        }
        if (historyList == null) {
            return;
        }
        // While room remains, old history is appended in order, skipping any city whose code is
        // already in the list; new [C,B,A] and old [B,D,E,F,G] give [C,B,A,D,E,F]. The loop stops
        // at six entries or when old entries run out.
        if (m < HISTORY_COUNT) {
            for (int i = m; list.size() < HISTORY_COUNT; i++) {
                int s = i - m;
                if (historyList.size() == 0 || s < 0 || s >= historyList.size()) {
                    break;
                }
                City oldCity = historyList.get(s);
                int n = 0;
                for (City newCity : list) {
                    if (newCity.getCode().equals(oldCity.getCode())) {
                        break;
                    }
                    n++;
                }
                if (n == list.size()) {
                    list.add(oldCity);
                }
            }
        }
        String mobile = UserManager.getInstance(this).getMobile();
        // History is stored under the mobile value from UserManager.
        cityModel.setCache(list, mobile);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                AppUtils.hideInput(this);
                finish();
                break;
            case R.id.right_bar:
                selectFinish();
                break;
            case R.id.mask_view:
                maskView.setVisibility(View.GONE);
                AppUtils.hideInput(this);
                break;
            default:
                break;
        }
    }

    private void selectFinish() {
        Intent intent = new Intent();
        Gson gson = new Gson();
        List<City> select = adapter.getSelect();
        // History is saved before the empty check, so confirming with nothing selected rewrites
        // history from old entries alone and leaves the screen open.
        if (!START_SELF_ORDER.equals(type) && !END_SELF_ORDER.equals(type)) {
            upDataHistory(select);
        }
        if (select == null || select.size() == 0) {
            return;
        }
        //返回数据
        String json = JsonUtils.objectToJson(select);
        List<City> newSelect = JsonUtils.jsonToObjectList(json, City.class);
        // Returned names get their path appended in brackets, so name X with path Y becomes X(Y);
        // cities with an empty path keep their name.
        for (City c : newSelect) {
            if (TextUtils.isEmpty(c.getPath())) {
                continue;
            }
            c.setName(c.getName() + "(" + c.getPath() + ")");
        }
        json = gson.toJson(newSelect);
        intent.putExtra("data", json);
        setResult(RESULT_OK, intent);
        finish();
    }

    //输入法
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Zero bottoms come from a first layout and are ignored. A drop of more than keyHeight
        // counts as the keyboard opening and a rise as it closing; on closing, the letter bar
        // returns only outside the filtered state.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
            sideView.setVisibility(View.GONE);
            isShowInput = false;
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {
            isShowInput = true;
            maskView.setVisibility(View.GONE);
            if (adapter.isVisible()) {
                sideView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // hideSoft is called with an argument of 50 only when isShowInput is set on return to this
        // screen.
        if (isShowInput) {
            AppUtils.hideSoft(this, 50);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppUtils.hideInput(this);
    }
}
