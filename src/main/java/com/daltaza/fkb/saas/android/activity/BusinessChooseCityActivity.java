/*
 * Two-tab city picker: the tab with tag 0 shows domestic cities and the tab with tag 1 shows
 * international ones. Each tab has its own BusinessChooseCityFragment, built in initData from the
 * same intent extras. showFragment adds or shows the chosen fragment, hides the previous one and
 * records the shown one in mTempFragment. Confirm asks the fragment at the current tab position to
 * finish its selection, and back closes the screen. On destroy the shared CityChooseManager is
 * cleared.
 */
package com.daltaza.fkb.saas.android.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.base.BaseFragment;
import app.quanotec.net.basemoudel.remote.utils.AppUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.google.android.material.tabs.TabLayout;
import com.evtevia.trip.utils.StatusBarUtils;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.fragment.BusinessChooseCityFragment;
import com.daltaza.fkb.saas.android.manager.CityChooseManager;
import com.daltaza.fkb.saas.android.view.ApplyChooseCityPopWindow;

import java.util.ArrayList;

public class BusinessChooseCityActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, View.OnClickListener {

    private TabLayout mTabLayout;
    //fragment切换
    private BaseFragment mTempFragment;
    private TextView tvRight;
    private ArrayList<BaseFragment> applyFragments = new ArrayList<>();
    private ImageView rightBar;
    ApplyChooseCityPopWindow popWindow;
    int count;
    /**
     * Tab tag from the last selection, while position is its index; onClick uses position to pick
     * the fragment.
     */
    private int currentTab = 0;
    private int position = 0;
    private View footView;
    private ViewGroup titleBar;
    public static final String END_CITY = "endCity";
    public static final String START_CITY = "startCity";
    public static final String START_SELF_ORDER = "startSelfOrder";
    public static final String END_SELF_ORDER = "endSelfOrder";
    public static final String TRIPCARD_CITY_START = "departure";
    public static final String TRIPCARD_CITY_END = "arrive";


    @Override
    protected void preOnCreate() {
        super.preOnCreate();
        StatusBarUtils.setSystemUiVisibility(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_flight_choose_city;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTabLayout = findViewById(R.id.apply_tab_layout);
        mTabLayout.addTab(mTabLayout.newTab()
                .setText(R.string.city_domestic)
                .setTag(0)
                .setContentDescription("国内城市"), true);

        mTabLayout.addTab(mTabLayout.newTab()
                .setText(R.string.city_international)
                .setTag(1)
                .setContentDescription("国际城市"), false);

        String title = getIntent().getStringExtra("title");

        TextView titleBarTitle = findViewById(R.id.title_bar);
        titleBarTitle.setText(title);
        rightBar = findViewById(R.id.right_bar_add);
        rightBar.setVisibility(View.GONE);
        tvRight = findViewById(R.id.right_bar);
        tvRight.setText(getResources().getString(R.string.city_sure));
        titleBar = findViewById(R.id.action_bar);
        footView = findViewById(R.id.apply_foot_view);
    }

    @Override
    public void initOnClick() {
        mTabLayout.addOnTabSelectedListener(this);
        mTabLayout.setTabIndicatorFullWidth(false);
        tvRight.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void initData() {

        String data = getIntent().getStringExtra("data");
        String selectCode = getIntent().getStringExtra("select_code");
        String canNoSelect = getIntent().getStringExtra("can_no_select");
        int mode = getIntent().getIntExtra("mode", -1);
        // Index 0 is the domestic fragment and index 1 the international one, matching tab tags 0
        // and 1; initData shows index 0 directly.
        applyFragments.add(BusinessChooseCityFragment.newInstance(0, data, selectCode, canNoSelect, mode));
        applyFragments.add(BusinessChooseCityFragment.newInstance(1, data, selectCode, canNoSelect, mode));
        showFragment(applyFragments.get(0));
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Object tag = tab.getTag();
        // Tabs without a tag are ignored, so neither the position nor the fragment changes.
        if (tag == null) {
            return;
        }
        int currentTab = (int) tag;
        position = tab.getPosition();
        this.currentTab = currentTab;
        AppUtils.hideInput(this);
        //更新界面
        BusinessChooseCityFragment fragment = (BusinessChooseCityFragment) applyFragments.get(position);
        // The fragment's adapter is refreshed before the switch; it is null until the fragment has
        // created it.
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
        switch (currentTab) {
            case 0:
                showFragment(applyFragments.get(0));
                break;
            case 1:
                showFragment(applyFragments.get(1));
                break;
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        MyLog.emptyMethod(this);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        MyLog.emptyMethod(this);
    }


    private void showFragment(BaseFragment fragment) {
        // Returns early for null, for an already visible fragment or for the current one, so
        // repeated taps add no transactions.
        if (fragment == null || fragment.isVisible() || mTempFragment == fragment) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        final FragmentTransaction transaction = manager.beginTransaction();
        // First use adds the fragment to the container; later uses only show it when hidden. Each
        // step commits its own transaction, e.g. the first switch to international adds it and
        // then hides domestic.
        if (!fragment.isAdded())
            transaction.add(R.id.apply_frameLayout, fragment).commit();
        else if (fragment.isHidden())
            manager.beginTransaction().show(fragment).commit();
        if (mTempFragment != null) {
            manager.beginTransaction().hide(mTempFragment).commit();
        }
        mTempFragment = fragment;
        if (fragment != null)
            fragment.updateView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_bar:
                ((BusinessChooseCityFragment) applyFragments.get(position)).selectFinish();
                AppUtils.hideInput(this);
                break;
            case R.id.back:
                AppUtils.hideInput(this);
                finish();
                break;
        }

    }

    private boolean isShow = false;

    @Override
    protected void onResume() {
        super.onResume();
        TabLayout.Tab tab = mTabLayout.getTabAt(0);
        // Reselects the first tab only while isShow is true, then clears the flag so it happens
        // once.
        if (isShow && tab != null) {
            isShow = false;
            tab.select();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The choice state held by CityChooseManager is dropped when this screen is destroyed.
        CityChooseManager.getInstance().clear();
        AppUtils.hideInput(this);
    }
}
