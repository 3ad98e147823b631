/*
 * A two-tab screen that shows travel standards and accommodation standards in one container,
 * switching between them with fragment hide and show rather than replacing them. Each fragment is
 * looked up by its class-name tag before a new one is created. Because fragmentControl adds
 * fragments under that same tag, a recreated activity reuses its existing fragments instead of
 * stacking duplicates. Selecting a tab records a statistics event, then shows that tab's fragment
 * and hides the other one.
 */
package com.daltaza.fkb.saas.android.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.statistics.Record;
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils;

import com.google.android.material.tabs.TabLayout;
import com.evtevia.trip.utils.StatusBarUtils;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.fragment.travel.AccommodationFragment;
import com.daltaza.fkb.saas.android.fragment.travel.TravelFragment;

/**
 * 差旅标准
 */

public class TravelStandardActivity extends BaseActivity{
    private View backView;
    private TextView titleView;
    private TabLayout tabLayout;

    private TravelFragment travelFragment;
    private AccommodationFragment  accommodationFragment;

    private FragmentManager fragmentManager;

    @Override
    protected void preOnCreate() {
        super.preOnCreate();
        StatusBarUtils.setSystemUiVisibility(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_travel_standard;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        backView = findViewById(R.id.left_title);
        titleView = findViewById(R.id.title_bar);
        tabLayout = findViewById(R.id.ts_tab_layout);

        // The tag matches the one used in fragmentControl's add. A non-null result means this
        // fragment is already attached from a recreated activity.
        travelFragment = (TravelFragment) getSupportFragmentManager().findFragmentByTag(TravelFragment.class.getName());
        accommodationFragment = (AccommodationFragment) getSupportFragmentManager().findFragmentByTag(AccommodationFragment.class.getName());
        if (travelFragment == null) travelFragment = new TravelFragment();
        if (accommodationFragment == null) accommodationFragment = new AccommodationFragment();
    }

    @Override
    public void initData() {
        titleView.setText("差旅标准");
        tabLayout.addTab(tabLayout.newTab().setText("出行标准"));
        tabLayout.addTab(tabLayout.newTab().setText("住宿标准"));

        // fragmentControl depends on this field, so it must not run before initData.
        fragmentManager = getSupportFragmentManager();
        // Tab 0 is selected by default, so the travel fragment is shown first.
        fragmentControl(travelFragment,accommodationFragment);
    }

    @Override
    public void initOnClick() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions 0 and 1 follow the order the tabs were added in initData.
                switch (tab.getPosition()){
                    case 0: //出行标准选中
                        Record travelRecord = new Record();
                        travelRecord.setEventId("s_home_Standard_travelStandard");
                        travelRecord.setEventName("首页_差旅标准_出行标准点击事件");
                        StatisticsUtils.count(travelRecord);
                        fragmentControl(travelFragment,accommodationFragment);
                        break;
                    case 1: //住宿标准选中
                        Record accommodationRecord = new Record();
                        accommodationRecord.setEventId("s_home_Standard_sleepStandard");
                        accommodationRecord.setEventName("首页_差旅标准_住宿标准点击事件");
                        StatisticsUtils.count(accommodationRecord);
                        fragmentControl(accommodationFragment,travelFragment);
                        break;
                }

            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}
            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });

    }


    /**
     * If hideFragment is attached it is hidden. showFragment is shown if already added, or
     * otherwise added to the container under its class-name tag. For example, on the first switch
     * to tab 1 the accommodation fragment is added and the travel fragment is hidden. After that,
     * each switch only toggles visibility.
     */
    private void fragmentControl(Fragment showFragment, Fragment hideFragment) {
        FragmentTransaction tx = fragmentManager.beginTransaction();
        if (hideFragment.isAdded()) tx.hide(hideFragment);
        if (showFragment.isAdded()) {
            tx.show(showFragment);
        } else{
            tx.add(R.id.ts_container_layout, showFragment, showFragment.getClass().getName());
        }
        // commit schedules the transaction to run on the main thread, not at once.
        tx.commit();
    }
}
