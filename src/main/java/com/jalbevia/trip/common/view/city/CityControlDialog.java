/*
 * Shows a bottom popup where the user picks a city from a four-column grid, which a search box can
 * filter. The constructor copies the model's preselected cities, and the first of them is drawn as
 * selected. onCreate builds the views, and each change to the search box refills the same grid. A
 * pick goes through handleClick, which updates the local selection, passes it to
 * model.selectListener and dismisses the popup. onDismiss clears the dialog references the model
 * holds and drops the model.
 */
package com.jalbevia.trip.common.view.city;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.common_components.R;
import com.jalbevia.trip.common.adapter.city.CommonCityControlGridAdapter;
import com.jalbevia.trip.common.adapter.city.SearchCityListAdapter;
import com.jalbevia.trip.common.bean.city.CommonCityBean;
import com.jalbevia.trip.common.utils.CityBeanUtil;
import com.jalbevia.trip.common.utils.StringUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.evtevia.trip.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * description:选择城市的底部弹窗
 */
public class CityControlDialog extends BottomPopupView implements View.OnClickListener, TextWatcher {
    private final Context context;
    private View rootView;
    private AppCompatEditText et_search;
    private CommonCityModel cityModel;
    private View topView;
    private LinearLayout empty_view;
    private ImageView iv_clear;
    private RecyclerView recyclerView_search;
    private RecyclerView recyclerView;
    private LinearLayoutCompat layout_station;
    private CommonCityControlGridAdapter adapter;
    private SearchCityListAdapter searchListAdapter;
    private List<CommonCityBean> searchCityList;
    /**
     * Local copy of the selection; picks change this list, not model.selectCityList itself.
     */
    private final List<CommonCityBean> selectCityList = new ArrayList<>();
    /**
     * Drawn as selected in the grid; set from the first preselected city and updated by grid
     * clicks only, not by search-list clicks.
     */
    private CommonCityBean selectCityBean;

    public CityControlDialog(Context context, CommonCityModel commonCityModel) {
        super(context);
        this.context = context;
        // A null model leaves cityModel unset and the local selection empty.
        if (null == commonCityModel) {
            return;
        }
        this.cityModel = commonCityModel;
        if (cityModel.selectCityList != null && cityModel.selectCityList.size() > 0) {
            selectCityList.addAll(cityModel.selectCityList);
            selectCityBean = selectCityList.get(0);
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.mn_dialog_city_control;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }


    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Cleared so the model no longer refers to this dismissed popup.
        if (null != cityModel) {
            cityModel.dialog = null;
            cityModel.selectStationDialog = null;
        }
        cityModel = null;
    }

    private void initView() {
        rootView = findViewById(R.id.rootView);
        topView = findViewById(R.id.ll_top);
        TextView tvClose = findViewById(R.id.tvClose);
        iv_clear = findViewById(R.id.iv_clear);
        iv_clear.setOnClickListener(this);
        et_search = findViewById(R.id.et_search);
        TextView topTitle = findViewById(R.id.topTitle);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(StringUtils.handlerNull(cityModel.title));
        et_search.setHint(StringUtils.handlerNull(cityModel.searchHint));
        et_search.addTextChangedListener(this);
        TextView textView = findViewById(R.id.tv_bottom);
        if (TextUtils.isEmpty(cityModel.titleBottom)) {
            textView.setVisibility(GONE);
        } else {
            textView.setVisibility(VISIBLE);
            textView.setText(cityModel.titleBottom);
        }
        empty_view = findViewById(R.id.layoutEmptyView);
        empty_view.setVisibility(GONE);
        recyclerView = findViewById(R.id.recycler_station);
        recyclerView_search = findViewById(R.id.recycler_search);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        layout_station = findViewById(R.id.layout_station);
        findViewById(R.id.view_search).setVisibility(cityModel.isShowSearch ? View.VISIBLE : View.GONE);
        adapter = new CommonCityControlGridAdapter(cityModel.cityList, selectCityBean);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Inside this listener, adapter is the clicked grid adapter, so the field is
                // reached through CityControlDialog.this.
                selectCityBean = (CommonCityBean) adapter.getData().get(position);
                CityControlDialog.this.adapter.setSelectedBean(selectCityBean);
                adapter.notifyDataSetChanged();
                handleClick(selectCityBean);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView_search.setLayoutManager(manager);
        // afterTextChanged puts search results into the grid adapter, not into this one.
        searchListAdapter = new SearchCityListAdapter(searchCityList);
        recyclerView_search.setAdapter(searchListAdapter);
        searchListAdapter.bindToRecyclerView(recyclerView_search);
        searchListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommonCityBean selectBean = (CommonCityBean) adapter.getData().get(position);
                handleClick(selectBean);
            }
        });
        recyclerView.setAdapter(adapter);
        if (TextUtils.isEmpty(cityModel.topTitle)) {
            topTitle.setVisibility(GONE);
        } else {
            topTitle.setVisibility(VISIBLE);
            topTitle.setText(cityModel.topTitle);
        }
        tvClose.setOnClickListener(this);
        findViewById(R.id.view_empty).setOnClickListener(this);
        // A tap on rootView that no child consumes hides the keyboard and closes the popup.
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideInput((Activity) cityModel.context);
                dismiss();
            }
        });
        // onClick has no branch for this view, so taps on it are consumed without reaching
        // rootView's dismiss.
        topView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvClose) {
            AppUtils.hideInput((Activity) cityModel.context);
            dismiss();

        } else if (id == R.id.iv_clear) {
            et_search.setText(null);
        } else if (id == R.id.view_empty) {
            AppUtils.hideInput((Activity) cityModel.context);
            dismiss();
        }
    }

    /**
     * Does nothing without a selectListener. A city not yet chosen is added: with maxChooseCount 1
     * it replaces the list ([A] then B gives [B]), otherwise it is appended ([A] then B gives [A,
     * B]). A city already chosen leaves the list unchanged. The list is then reported and the
     * popup closed.
     */
    private void handleClick(CommonCityBean selectBean) {
        if (null != cityModel.selectListener) {
            if (!CityBeanUtil.cityIsSelect(selectCityList, selectBean)) {
                if (cityModel.maxChooseCount == 1) {
                    selectCityList.clear();
                }
                selectCityList.add(selectBean);
            }
            cityModel.selectListener.citySelect(selectCityList);
            AppUtils.hideInput((Activity) cityModel.context);
            dismiss();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text restores the full cityList in the grid; otherwise the grid shows the matches,
        // or the empty view replaces it when none match. The selected city is marked again each
        // time.
        String search = s.toString();
        if (TextUtils.isEmpty(search)) {
            adapter.setSelectedBean(selectCityBean);
            adapter.setNewData(cityModel.cityList);
            layout_station.setVisibility(VISIBLE);
            iv_clear.setVisibility(View.GONE);
            empty_view.setVisibility(GONE);
            recyclerView.setVisibility(VISIBLE);
        } else {
            iv_clear.setVisibility(View.VISIBLE);
            searchCityList = getSearchData(search);
            if (null == searchCityList || searchCityList.isEmpty()) {
                recyclerView.setVisibility(View.INVISIBLE);
                layout_station.setVisibility(View.INVISIBLE);
                empty_view.setVisibility(VISIBLE);
            } else {
                adapter.setSelectedBean(selectCityBean);
                adapter.setNewData(searchCityList);
                layout_station.setVisibility(VISIBLE);
                recyclerView.setVisibility(VISIBLE);
                recyclerView.scrollToPosition(0);
                empty_view.setVisibility(View.INVISIBLE);
            }
        }
        recyclerView.scrollToPosition(0);
    }

    /**
     * Case-sensitive substring match on show name, pinyin or jianpin. "ab" matches "xaby" but not
     * "XABY". A city without a show name is matched by its pinyins. Returns a new list, which is
     * empty when nothing matches. cityModel.cityList must not be null.
     */
    private List<CommonCityBean> getSearchData(String search) {
        List<CommonCityBean> list = new ArrayList<>();
        for (CommonCityBean bean : cityModel.cityList) {
            if ((bean.getShowName() != null && bean.getShowName().contains(search))
                    || bean.getPinYin().contains(search)
                    || bean.getJianPin().contains(search)) {
                list.add(bean);
            }
        }
        return list;
    }
}
