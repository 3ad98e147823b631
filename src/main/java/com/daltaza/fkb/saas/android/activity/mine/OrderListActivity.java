/*
 * Shows the user's orders as a scrollable row of tabs, each backed by its own OrderListFragment.
 * The All tab is always present; the flight, hotel, train, bus and car tabs are added only when
 * PictureConfigurationManager reports one of their type codes. initView builds each tab through
 * addOrderTypeBean, which keeps orderTypeBeanList and the tab tags in step, so a tab's tag is its
 * index in that list. Selecting a tab restyles every title through resetText, records a statistics
 * event for some types, and swaps the visible fragment through showFragment, which remembers the
 * current fragment in mTempFragment.
 */
package com.daltaza.fkb.saas.android.activity.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.base.BaseFragment;
import app.quanotec.net.basemoudel.remote.statistics.Record;
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.google.android.material.tabs.TabLayout;
import com.evtevia.trip.utils.StatusBarUtils;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.OrderTypeBean;
import com.daltaza.fkb.saas.android.common.OrderType;
import com.daltaza.fkb.saas.android.fragment.mine.OrderListFragment;
import com.daltaza.fkb.saas.android.manager.PictureConfigurationManager;
import com.daltaza.fkb.saas.android.utils.TabLayoutUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>订单列表</p>
 */

public class OrderListActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, View.OnClickListener {
    ///标记切换的fragmnet
    private BaseFragment mTempFragment;
    //标头
    private TabLayout mTabLayout;
    /**
     * One entry per tab, in the order the tabs were added; a tab's Integer tag is its position
     * here, and onTabSelected relies on that to find the entry.
     */
    private List<OrderTypeBean> orderTypeBeanList = new ArrayList<>();
    //当前选中的Tab
    private int currentType;

    /**
     * Both views are looked up once in initView and handed out through getTitleLayout and
     * getRootView.
     */
    private View titleBar, footView;

    @Override
    protected void preOnCreate() {
        super.preOnCreate();
        StatusBarUtils.setSystemUiVisibility(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The "type" extra only matters when it equals 101, which makes the train tab the initial
        // selection; any other value, or no extra, leaves All selected.
        int type = getIntent().getIntExtra("type", 0);
        mTabLayout = (TabLayout) findViewById(R.id.apply_tab_layout);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        ((TextView) findViewById(R.id.title_bar)).setText("我的订单");
        titleBar = findViewById(R.id.title_layout);
        footView = findViewById(R.id.foot_view);

        //按已开通的业务类型添加Tab，“全部”始终显示
        PictureConfigurationManager pictureConfigurationManager = new PictureConfigurationManager(this, true);

        // All is added first with index 0 and selected, so selectedPosition 0 always resolves to
        // an entry even when no other tab qualifies.
        addOrderTypeBean(0, OrderType.ALL, R.string.order_type_all, true);
        // currentPosition is bumped only just before a tab is added, so indices stay consecutive:
        // if only hotel and car qualify, they get 1 and 2, matching their list positions.
        int currentPosition = 0;
        //默认显示的Tab
        int selectedPosition = 0;
        if (pictureConfigurationManager.isHasType(2) || pictureConfigurationManager.isHasType(102)) {
            currentPosition += 1;
            addOrderTypeBean(currentPosition, OrderType.FLIGHT, R.string.order_type_plane, false);
        }
        if (pictureConfigurationManager.isHasType(3) || pictureConfigurationManager.isHasType(103) || pictureConfigurationManager.isHasType(10)) {
            currentPosition += 1;
            addOrderTypeBean(currentPosition, OrderType.HOTEL, R.string.order_type_hotel, false);
        }
        if (pictureConfigurationManager.isHasType(1) || pictureConfigurationManager.isHasType(101)) {
            currentPosition += 1;
            boolean defSelected = type == 101;
            addOrderTypeBean(currentPosition, OrderType.TRAIN, R.string.order_type_train, defSelected);
            // Adding the train tab as selected moves the selection off All, and resetText then
            // restyles All as unselected because its tag 0 no longer equals selectedPosition.
            if (defSelected) {
                selectedPosition = currentPosition;
                resetText(selectedPosition);
            }
        }
        if (pictureConfigurationManager.isHasType(6)) {
            currentPosition += 1;
            addOrderTypeBean(currentPosition, OrderType.BUS, R.string.order_type_bus, false);
        }
        if (pictureConfigurationManager.isHasType(4) || pictureConfigurationManager.isHasType(8) || pictureConfigurationManager.isHasType(11)) {
            currentPosition += 1;
            addOrderTypeBean(currentPosition, OrderType.CAR, R.string.order_type_transfer, false);
        }

        // The initially selected tab's fragment is shown directly here rather than waiting for a
        // selection callback.
        showFragment(orderTypeBeanList.get(selectedPosition).getBaseFragment());

        TabLayoutUtils.setTabFullScreenCount(this, mTabLayout, 4);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tabs that carry no tag are ignored.
        if (tab.getTag() == null) {
            return;
        }
        currentType = (int) tab.getTag();
        resetText(currentType);
        Enum e = orderTypeBeanList.get(currentType).getE();
        // An entry without a type returns before the fragment is swapped.
        if (e == null) {
            return;
        }
        // Only FLIGHT, HOTEL, TRAIN and CAR record an event; ALL and BUS fall through the switch
        // and just swap the fragment.
        switch ((OrderType) e) {
            case FLIGHT:
                statisticsRecord("s_my_planeorder", "机票订单");
                break;
            case HOTEL:
                statisticsRecord("s_my_hotelorder", "酒店订单");
                break;
            case TRAIN:
                statisticsRecord("s_my_trainorder", "火车票订单");
                break;
            case CAR:
                statisticsRecord("s_my_carorder", "接送机订单");
                break;
        }
        showFragment(orderTypeBeanList.get(currentType).getBaseFragment());
    }


    private void statisticsRecord(String code, String type) {
        // An event is counted only when both the event id and the display name are non-empty.
        if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(type)) {
            Record record = new Record();
            record.setEventId(code);
            record.setEventName(type);
            StatisticsUtils.count(record);
        }
    }

    @Override
    public void initData() {
        MyLog.emptyMethod(this);
    }

    /**
     * 添加fragment
     */
    private void showFragment(BaseFragment baseFragment) {
        // Showing the current fragment or one already visible does nothing, so updateView runs
        // only on an actual switch.
        if (baseFragment == null || baseFragment.isVisible() || mTempFragment == baseFragment) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The first time a fragment is shown it is added to apply_frameLayout; after that it is
        // only un-hidden, so each fragment keeps its state between tab switches.
        if (!baseFragment.isAdded()) {
            transaction.add(R.id.apply_frameLayout, baseFragment).commit();
        } else {
            if (baseFragment.isHidden()) {
                fm.beginTransaction().show(baseFragment).commit();
            }
        }
        // The previous fragment is hidden rather than removed.
        if (mTempFragment != null) {
            fm.beginTransaction().hide(mTempFragment).commit();
        }
        mTempFragment = baseFragment;
        baseFragment.updateView();
    }


    /**
     * 重置文字
     */
    private void resetText(int position) {
        // Walks every tab and gives the selected style only to the one whose tag equals position;
        // tabs without a tag keep their current style.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tabAt = mTabLayout.getTabAt(i);
            if (tabAt == null) {
                continue;
            }
            Object tag = tabAt.getTag();
            if (tag == null) {
                continue;
            }
            setTabTitle(tabAt, position == ((int) tag));
        }
    }

    /**
     * Creates the fragment for the type, appends the entry, then adds a matching tab tagged with
     * index. The tag-to-entry lookup holds only if callers pass an index equal to the list's size
     * before the append.
     */
    private void addOrderTypeBean(int index, Enum e, int resId, boolean isSelecded) {
        OrderTypeBean orderTypeBean = new OrderTypeBean();
        orderTypeBean.setE(e);
        orderTypeBean.setIndex(index);
        orderTypeBean.setBaseFragment(createFragment(e));
        orderTypeBeanList.add(orderTypeBean);
        //添加Tab
        TabLayout.Tab tab = getTab(getResources().getString(resId), isSelecded);
        tab.setTag(index);
        mTabLayout.addTab(tab, isSelecded);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_list;
    }

    /**
     * 创建订单列表Fragment
     */
    private BaseFragment createFragment(Enum e) {

        // The order type enum reaches OrderListFragment as the serializable "status" argument.
        Bundle bundle = new Bundle();
        bundle.putSerializable("status", e);
        BaseFragment baseFragment = new OrderListFragment();
        baseFragment.setArguments(bundle);
        return baseFragment;
    }


    public View getRootView() {
        return footView;
    }

    public View getTitleLayout() {
        return titleBar;
    }

    @Override
    public void initOnClick() {
        mTabLayout.addOnTabSelectedListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    public TabLayout.Tab getTab(String title, boolean isSelected) {
        // Returns null until initView has found mTabLayout.
        if (mTabLayout == null) {
            return null;
        } else {
            // Every tab uses layout_tab_item as its custom view, and setTabTitle depends on that
            // to find title_tv.
            TabLayout.Tab tab = mTabLayout.newTab().setCustomView(R.layout.layout_tab_item);
            setTabTitle(tab, title, isSelected);
            return tab;
        }
    }

    /**
     * 标头文字
     */
    public void setTabTitle(TabLayout.Tab tab, String title, boolean isSelected) {
        TextView titleTv = (TextView) tab.getCustomView().findViewById(R.id.title_tv);
        // A null or empty title keeps the existing text and changes only the style: selected tabs
        // get the darker colour at size 16, the others the lighter colour at 14.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        titleTv.setTextColor(Color.parseColor(isSelected ? "#313333" : "#636666"));
        titleTv.setTextSize(isSelected ? 16 : 14);
    }

    public void setTabTitle(TabLayout.Tab tab, boolean isSelected) {
        // resetText uses this overload to restyle a tab without touching its text.
        setTabTitle(tab, null, isSelected);
    }


    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        MyLog.emptyMethod(this);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        MyLog.emptyMethod(this);
    }


}
