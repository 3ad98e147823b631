/*
 * A bottom-sheet popup for picking one or more cities from a domestic or an international list,
 * each shown by its own CityCommonView that is fed the same CommonCityModel. The constructor seeds
 * the process-wide CityStaticData singleton with the preselected and unselectable cities, and the
 * confirm path later reads the selection back from that singleton. onCreate builds the two tabs,
 * wires both views and the click targets, and then either shows the supplied location city or asks
 * for location permission and a fix. That fix comes back through the model's location-complete
 * listener and then cityLocationMap. Switching tabs swaps the visible view and rebuilds that tab's
 * selected-cities group from the shared selection.
 */
package com.jalbevia.trip.common.view.city;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.example.common_components.R;
import com.google.android.material.tabs.TabLayout;
import com.jalbevia.trip.common.bean.city.CityStaticData;
import com.jalbevia.trip.common.bean.city.CommonCityBean;
import com.jalbevia.trip.common.bean.city.CommonCityConstant;
import com.jalbevia.trip.common.bean.city.TopCityBean;
import com.jalbevia.trip.common.listener.city.CityLocationMapCallBack;
import com.jalbevia.trip.common.utils.LocationUtils;
import com.jalbevia.trip.common.utils.StringUtils;
import com.jalbevia.trip.common.utils.TopCityBeanUtil;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.core.BottomPopupView;
import com.evtevia.trip.utils.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class CityUnControlDialog extends BottomPopupView implements TabLayout.OnTabSelectedListener, View.OnClickListener, CityLocationMapCallBack {
    /**
     * false selects the domestic tab; switchContentView reads it to choose the visible view, and
     * refreshSelectData reads it to choose which top-group list to edit.
     */
    boolean showInternational = false;
    private View rootView;
    private View viewSure;
    private final CommonCityModel cityModel;
    private TextView tvClose;
    private View  topView;
    /**
     * Only this view's adapter is refreshed by refreshSelectData; the hidden view is refreshed
     * when its own tab is selected.
     */
    CityCommonView currentCityCommonView;
    private CityCommonView cvDomestic;
    private CityCommonView cvInternational;


    /**
     * Null or empty lists leave the singleton's current values untouched. The singleton is reset
     * by the dismiss callback that CommonCityModel.createAndShow attaches, so each popup opened
     * there starts clean.
     */
    public CityUnControlDialog( CommonCityModel cityModel) {
        super(cityModel.context);
        this.cityModel = cityModel;
        if (cityModel.selectCityList != null && cityModel.selectCityList.size() > 0) {
            CityStaticData.getInstance().setSelectCityList(cityModel.selectCityList);
        }
        if (cityModel.unCanSelectCityList != null && cityModel.unCanSelectCityList.size() > 0) {
            CityStaticData.getInstance().setUnCanSelectCityList(cityModel.unCanSelectCityList);

        }
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.mn_dialog_city_uncontrol;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        rootView = findViewById(R.id.rootView);
        topView = findViewById(R.id.ll_top);
        tvClose = findViewById(R.id.tvClose);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(StringUtils.handlerNull(cityModel.title));
        viewSure = findViewById(R.id.tv_sure);

        final TabLayout tabLayout = findViewById(R.id.apply_tab_layout);
        // 初始化顶部tab
        TabLayout.Tab tabDomestic = tabLayout.newTab().setText(R.string.mn_city_domestic);
        // The tags let onTabSelected ignore untagged tabs. The domestic tab is added already
        // selected, and the listener is attached only later, so no tab callback fires during
        // setup.
        tabLayout.addTab(tabDomestic.setTag(0).setContentDescription("国内城市"), true);
        TabLayout.Tab tabInternational = tabLayout.newTab().setText(R.string.mn_city_international);
        tabLayout.addTab(tabInternational.setTag(1).setContentDescription("国际城市"), false);
        // The model defaults isOnlyShowDomestic to true, so the tab strip stays hidden unless the
        // builder turns that off.
        tabLayout.setVisibility(cityModel.isOnlyShowDomestic?View.GONE:View.VISIBLE);
        cvDomestic = findViewById(R.id.ccv_domestic);
        cvDomestic.setInternational(false);
        cvDomestic.setData(this,cityModel);
        cvInternational = findViewById(R.id.ccv_international);
        cvInternational.setInternational(true);
        cvInternational.setData(this,cityModel);
        // showInternational is still false here, so the dialog always opens on the domestic view.
        switchContentView();



        tabLayout.addOnTabSelectedListener(this);
        tabLayout.setTabIndicatorFullWidth(false);

        initOnClick();

        // Location handling runs only for types 1 and 2. A model whose locationType was never set
        // holds 0 and skips it.
        if (cityModel.locationType == com.jalbevia.trip.common.view.city.CommonCityModel.CONTROL_TYPE || cityModel.locationType == com.jalbevia.trip.common.view.city.CommonCityModel.UN_CONTROL_TYPE) {
            if (cityModel.locationCityBean != null) {
                setLocationView();
            } else {
                requestLocation();

            }
        }
        // The confirm button exists only for multi-select. With the default maxChooseCount of 1 it
        // is hidden.
        viewSure.setVisibility(cityModel.maxChooseCount > 1?VISIBLE:GONE);

    }



    /**
     * For type 1 the location city becomes the only entry of the group that getTopBean returns for
     * 5. For type 2 it is marked as a history location and moved to the front of the group
     * returned for 2. Both paths then cap the history group at HISTORY_COUNT.
     */
    public void setLocationView() {
        if (cityModel.locationCityBean == null) {
            return;
        }
        // The literals 1 and 2 match CommonCityModel.CONTROL_TYPE and UN_CONTROL_TYPE.
        if (cityModel.locationType == 1) {
            TopCityBean topCityBean = TopCityBeanUtil.getTopBean(cityModel.topCityList, 5);
            if (topCityBean != null) {
                List<CommonCityBean> cityBeanList = new ArrayList<>();
                cityBeanList.add(cityModel.locationCityBean);
                topCityBean.setCityList(cityBeanList);
                cvDomestic.notifyDataSetChanged();
                cvInternational.notifyDataSetChanged();

            }
        }
        if (cityModel.locationType == 2) {
            cityModel.locationCityBean.setHistoryLocation(true);
            TopCityBean historyTopBean = TopCityBeanUtil.getTopBean(cityModel.topCityList, 2);
            // With no such group the method returns here, so the history-length cap below is
            // skipped too.
            if (historyTopBean == null) {
                return;
            }
            if (historyTopBean.getCityBeans() == null || historyTopBean.getCityBeans().size() == 0) {
                List<CommonCityBean> cityBeanList = new ArrayList<>();
                cityBeanList.add(cityModel.locationCityBean);
                historyTopBean.setCityList(cityBeanList);
            } else {
                // Entries with the same city code are dropped before the insert, so the city
                // appears once. Example: history [A, B, C] with location B becomes [A, C], then
                // [B, A, C]. Each entry's city code must be non-null for equals to be called.
                Iterator<CommonCityBean> iterator = historyTopBean.getCityBeans().iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().getCityCode().equals(cityModel.locationCityBean.getCityCode())) {
                        iterator.remove();
                    }
                }
                historyTopBean.getCityBeans().add( 0,cityModel.locationCityBean);
            }

            cvDomestic.notifyDataSetChanged();
            cvInternational.notifyDataSetChanged();
        }
        //限制历史城市的个数
        TopCityBean historyTopBean = TopCityBeanUtil.getHistoryTopBean(cityModel.topCityList);
        // A missing group, or one already at or below the limit, is left unchanged.
        if(historyTopBean == null ||historyTopBean.getCityBeans()==null ||historyTopBean.getCityBeans().size()<=CommonCityConstant.HISTORY_COUNT){
            return;
        }
        // subList gives a view backed by the old list that keeps its first HISTORY_COUNT entries.
        // For example, one entry over the limit drops only the last entry.
        historyTopBean.setCityList(historyTopBean.getCityBeans().subList(0,CommonCityConstant.HISTORY_COUNT));
    }

    /**
     * Asks for fine and coarse location, then starts a location request from the permission
     * callback without checking the all-granted flag.
     */
    private void requestLocation() {
        XXPermissions.with(getContext())
                .permission("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
                .request((permissions, all) -> {
                    LocationUtils.getInstance().init(getContext()).onLocationChanged(aMapLocation -> {
                        // Only a fix with error code 0 is forwarded. The dialog passes itself as
                        // the map callback, so the listener can answer through cityLocationMap.
                        if (aMapLocation.getErrorCode() == 0) {
                            if (cityModel.locationCompleteListener != null)
                                cityModel.locationCompleteListener.cityLocationComplete(aMapLocation, this);
                        }
                    }).start();
                });
    }

    /**
     * Registering a listener on topView, view_empty and the two city views makes them consume
     * taps. Their ids match neither branch of onClick, so tapping there does nothing instead of
     * reaching rootView's dismiss.
     */
    private void initOnClick() {
        tvClose.setOnClickListener(this);
        topView.setOnClickListener(this);
        findViewById(R.id.view_empty).setOnClickListener(this);
        viewSure.setOnClickListener(this);
        rootView.setOnClickListener(v -> {
            AppUtils.hideInput( (Activity)cityModel.context);
            dismiss();
        });
        cvInternational.setOnClickListener(this);
        cvDomestic.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tvClose) {
            dismiss();
        }  else if (viewId == R.id.tv_sure) {
            handleItemClick();
        }
    }

    @Override
    protected void onDismiss() {
        // The keyboard is hidden before the popup's own dismiss handling runs.
        AppUtils.hideInput(rootView, (Activity) cityModel.context);
        super.onDismiss();
    }

    /**
     * The singleton's list itself is handed to selectListener, which must be set whenever
     * something is selected. An empty selection shows a toast and keeps the dialog open.
     */
    public void handleItemClick() {
        if (CityStaticData.getInstance().getSelectCityList().size() > 0) {

            cityModel.selectListener.citySelect(CityStaticData.getInstance().getSelectCityList());
            dismiss();
        } else {
            ToastUtils.show("请选择城市");
        }

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab.getTag() == null) {
            return;
        }
        AppUtils.hideInput( rootView,(Activity)cityModel.context);

        // Position 0 is domestic; any other position is international.
        showInternational = tab.getPosition() != 0;
        switchContentView();

        // This must run after switchContentView so that currentCityCommonView is already the newly
        // shown view.
        refreshSelectData();
    }

    private void switchContentView() {
        cvDomestic.setVisibility(showInternational ? View.GONE : View.VISIBLE);
        cvInternational.setVisibility(showInternational ? View.VISIBLE : View.GONE);
        currentCityCommonView = showInternational ? cvInternational : cvDomestic;
    }

    /**
     * Copies the shared selection into the current tab's selected-cities group and pushes the
     * group list to the visible view's adapter. If there is no such group, the new group is
     * inserted at index 0, before the existing groups.
     */
    private void refreshSelectData() {
        List<TopCityBean> topCityBeans;
        if(showInternational){
            topCityBeans = cityModel.internationalTopCityList;
        }else{
            topCityBeans = cityModel.topCityList;
        }
        TopCityBean selectTopCityBean = TopCityBeanUtil.getSelectTopBean(topCityBeans);
        List<CommonCityBean> cityBeanList =  CityStaticData.getInstance().getSelectCityList();
        // Clearing the group's list, rather than removing the group, keeps its slot in the list.
        // The model gets a fresh empty list instead of the singleton's.
        if(cityBeanList == null || cityBeanList.size() == 0){
            if (selectTopCityBean != null)
                selectTopCityBean.setCityList(null);
            cityModel.selectCityList = new ArrayList<>();
        }else{
            if (selectTopCityBean != null) {
                selectTopCityBean.setCityList(cityBeanList);
            } else {
                TopCityBean topCityBean = new TopCityBean();
                topCityBean.setType(1);
                topCityBean.setTitle("已选城市");
                topCityBean.setCityList(cityBeanList);

                if (topCityBeans != null) {
                    // If the tab has no group list, the new group is not kept, but the selection
                    // is still stored on the model.
                    topCityBeans.add(0, topCityBean);
                }
            }
            // From here the model and the singleton share the same list instance.
            cityModel.selectCityList = cityBeanList;
        }


        if(currentCityCommonView!=null){
            currentCityCommonView.adapter.setTopAddressBeans(topCityBeans);
            currentCityCommonView.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        MyLog.emptyMethod(this);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        MyLog.emptyMethod(this);
    }

    /**
     * 根据首字母排序
     */
    public ArrayList<CommonCityBean> sortStations(List<CommonCityBean> cities) {
        // Sorts in place and returns the same list. The cast throws unless the caller passed an
        // ArrayList.
        Collections.sort(cities, new CityComparator());
        return (ArrayList<CommonCityBean>) cities;
    }

    @Override
    public void cityLocationMap(CommonCityBean cityBean) {
        // Stores the mapped city first, because setLocationView returns early while
        // locationCityBean is null.
        cityModel.locationCityBean = cityBean;
        setLocationView();
    }

    private static class CityComparator implements Comparator<CommonCityBean> {
        @Override
        public int compare(CommonCityBean lhs, CommonCityBean rhs) {

            // Only the first pinyin character is compared, and Collections.sort is stable. So
            // "beijing" and "baoding" keep their input order, and both sort before "chengdu". An
            // empty or null pinyin throws.
            return lhs.getPinYin().substring(0, 1).compareTo(rhs.getPinYin().substring(0, 1));
        }

    }


}
