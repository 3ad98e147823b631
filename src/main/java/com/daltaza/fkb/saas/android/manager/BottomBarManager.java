/*
 * Drives the home screen's four-tab bottom bar. It creates one fragment per tab up front, adds the
 * tabs to a BottomBar, and swaps fragments inside the fy_content container when a tab is selected.
 * A selection first logs a statistics event, then switches fragments, then passes the event to one
 * optional outside listener. setItems must run before the hint methods or selectPositionTab, which
 * use the bar it stores. Tab positions must match the INDEX to MY constants, because a position
 * indexes the fragment array directly.
 */
package com.daltaza.fkb.saas.android.manager;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.quanotec.net.basemoudel.remote.base.BaseFragment;
import app.quanotec.net.basemoudel.remote.statistics.Record;
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.fragment.main.CustomerServiceFragment;
import com.daltaza.fkb.saas.android.fragment.main.HomePageFragment;
import com.daltaza.fkb.saas.android.fragment.main.MyFragment;
import com.daltaza.fkb.saas.android.fragment.main.TripFragment;
import com.daltaza.fkb.saas.android.view.BottomBar;
import com.daltaza.fkb.saas.android.view.BottomBarTab;

/**
 * 首页底部按钮的管理者
 */

public class BottomBarManager implements BottomBar.OnTabSelectedListener {

    private static final int INDEX = 0; //首页
    private static final int TRIP = 1;  //行程
    private static final int CUSTOMER_SERVICE = 2; //客服
    private static final int MY = 3; //我的

    private final FragmentManager fragmentManager;
    private BottomBar mBottomBar;
    private BottomBar.OnTabSelectedListener listener;

    /**
     * Filled once in the constructor, so each tab keeps the same fragment for the manager's
     * lifetime; the two icon arrays use the same order.
     */
    private final BaseFragment[] baseFragmentArray = new BaseFragment[4];
    private final int[] normalIconArray = new int[]{R.drawable.icon_index_home_normal2, R.drawable.icon_index_trip_normal2,
            R.drawable.icon_index_customer_service_normal2, R.drawable.icon_index_me_normal2};
    private final int[] selectIconArray = new int[]{R.drawable.icon_index_home_select2, R.drawable.icon_index_trip_select2,
            R.drawable.icon_index_customer_service_select2, R.drawable.icon_index_me_select2};

    public BaseFragment[] getBaseFragmentArray() {
        return baseFragmentArray;
    }

    /**
     * Holds one listener; a later call replaces the earlier one.
     */
    public void addListener(BottomBar.OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public static BottomBarManager crate(FragmentManager fragmentManager){
        return new BottomBarManager(fragmentManager);
    }

    private BottomBarManager(FragmentManager fragmentManager){
        this.fragmentManager = fragmentManager;
        init();
    }

    private void init(){
        baseFragmentArray[INDEX] = new HomePageFragment();
        baseFragmentArray[TRIP] = new TripFragment();
        baseFragmentArray[CUSTOMER_SERVICE] = new CustomerServiceFragment();
        baseFragmentArray[MY] = new MyFragment();
    }

    public void setItems(Context context, BottomBar bottomBar){
        mBottomBar = bottomBar;
        // Only the last tab (MY, index 3) gets a hint view, which showHintView and hideHintView
        // toggle.
        for (int index = 0; index < baseFragmentArray.length; index++) {
            bottomBar.addItem(new BottomBarTab(context)
                    .setShowHintView(index == 3)
                    .setDefaultIcon(normalIconArray[index])
                    .setTouchIcon(selectIconArray[index]));
        }
        bottomBar.setOnTabSelectedListener(this);
        // The home fragment is added and shown directly, because no tab switch has yet happened
        // that would add it.
        loadMultipleRootTransaction(baseFragmentArray[INDEX]);
    }

    /**
     * Casts position 3 of the bar to BottomBarTab, so it works only after setItems has added the
     * tabs.
     */
    public void showHintView(){
        ((BottomBarTab) mBottomBar.getPosition(3)).showHintView();
    }

    public void hideHintView(){
        ((BottomBarTab) mBottomBar.getPosition(3)).hideHintView();
    }

    public void selectPositionTab(int position){
        mBottomBar.setCurrentItem(position);
    }

    @Override
    public void onTabSelected(int position, int prePosition) {
        Record record = new Record();
        // A position outside 0 to 3 leaves the record without an event, and the fragment array
        // lookup below then fails.
        switch (position) {
            case INDEX://首页-首页-首页点击事件
                record.setEventId("s_login_home").setEventName("首页_首页_首页点击事件");
                break;
            case TRIP://首页-首页-行程点击事件
                record.setEventId("s_home_travel").setEventName("首页_首页_行程点击事件");
                break;
            case CUSTOMER_SERVICE://首页-首页-客服点击事件
                record.setEventId("s_home_userGuide").setEventName("首页_首页_客服点击事件");
                break;
            case MY://首页-首页-我的点击事件
                record.setEventId("s_home_my").setEventName("首页_首页_我的点击事件");
                break;
        };
        StatisticsUtils.count(record);

        // prePosition picks the fragment to hide; if it equals position, showHideFragment does
        // nothing.
        showHideFragment(baseFragmentArray[position], baseFragmentArray[prePosition]);

        if(listener != null){
            listener.onTabSelected(position, prePosition);
        }
    }

    @Override
    public void onTabUnselected(int position) {
        if(listener != null){
            listener.onTabUnselected(position);
        }
    }

    @Override
    public void onTabReselected(int position) {
        if(listener != null){
            listener.onTabReselected(position);
        }
    }

    private void showHideFragment(BaseFragment showFragment, BaseFragment hideFragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // If the fragment is already shown, the method returns without committing anything.
        if (showFragment == hideFragment) {
            return;
        }
        // Non-home fragments are added to fy_content on their first selection and after that are
        // only hidden and shown, so their views and state live on between switches.
        if (!showFragment.isAdded()) {
            transaction.add(R.id.fy_content, showFragment);
        }
        if (hideFragment != null) {
            transaction.hide(hideFragment);
        }
        // commitAllowingStateLoss lets the switch run even after the activity has saved its state,
        // but that change can be lost when the state is restored.
        transaction.show(showFragment)
                .commitAllowingStateLoss();
    }

    private void loadMultipleRootTransaction(BaseFragment showFragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fy_content, showFragment);
        transaction
                .show(showFragment)
                .commitAllowingStateLoss();
    }
}
