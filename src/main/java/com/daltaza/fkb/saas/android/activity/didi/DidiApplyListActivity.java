/*
 * Hosts the ride application list as five tabs, each backed by its own DidiApplyChildFragment
 * created with a status code: -1 for all, then 0 to 3. The tabs carry those codes as tags.
 * Selecting a tab maps its code to the fragment at the matching index and shows it through
 * showFragment, which adds the fragment on first use, hides the previous one and asks it to update
 * its view. The selected tab's position is kept so that returning to the page refreshes that
 * fragment's data.
 */
package com.daltaza.fkb.saas.android.activity.didi;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.base.BaseFragment;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.google.android.material.tabs.TabLayout;
import com.evtevia.trip.utils.StatusBarUtils;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.fragment.didi.DidiApplyChildFragment;

import java.util.ArrayList;

/**
 * 滴滴申请列表
 */
public class DidiApplyListActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, View.OnClickListener {
    private TabLayout mTabLayout;
    /**
     * The order must match the tab tags: index 0 holds code -1, and index n+1 holds code n.
     */
    private ArrayList<BaseFragment> applyFragments = new ArrayList<>();
    private ImageView rightBar;
    //当前fragment
    private BaseFragment mTempFragment;
    private ViewGroup titleBar;
    private View footView;
    private int currentTab = 0;
    /**
     * The index into applyFragments of the selected tab, read by onRestart; it starts at 0 to
     * match the fragment shown first.
     */
    private int position = 0;

    @Override
    protected void preOnCreate() {
        super.preOnCreate();
        StatusBarUtils.setSystemUiVisibility(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTabLayout = (TabLayout) findViewById(R.id.apply_tab_layout);
        // The all tab is added already selected, matching the fragment that initData shows first.
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.all).setTag(-1).setContentDescription("APPLY_CODE_ALL_2_0"), true);
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.didi_unsumbit).setTag(0).setContentDescription("APPLY_CODE_UNSUBMIT_2_0"), false);
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.didi_audit).setTag(1).setContentDescription("APPLY_CODE_AUDIT_2_0"), false);
        TabLayout.Tab tab = mTabLayout.newTab().setText(R.string.didi_audited).setTag(2).setContentDescription("APPLY_CODE_AUDITED_2_0");
        mTabLayout.addTab(tab, false);
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.apply_reject).setTag(3).setContentDescription("APPLY_CODE_REFUSE_2_0"), false);
        ((TextView) findViewById(R.id.title_bar)).setText(getResources().getString(R.string.didi_apply_list));

        // The add button is hidden, although it still gets a click listener, which onClick
        // ignores.
        rightBar = findViewById(R.id.right_bar_add);
        rightBar.setVisibility(View.GONE);
        titleBar = findViewById(R.id.action_bar);
        footView = findViewById(R.id.apply_foot_view);
    }

    /**
     * Exposes the footer view found in initView, which is null before that runs.
     */
    public View getFootView() {
        return footView;
    }

    public View getTitleBar() {
        return titleBar;
    }

    @Override
    public void initOnClick() {
        mTabLayout.addOnTabSelectedListener(this);
        mTabLayout.setTabIndicatorFullWidth(false);
        rightBar.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void initData() {
        applyFragments.add(DidiApplyChildFragment.newInstance(-1));
        applyFragments.add(DidiApplyChildFragment.newInstance(0));
        applyFragments.add(DidiApplyChildFragment.newInstance(1));
        applyFragments.add(DidiApplyChildFragment.newInstance(2));
        applyFragments.add(DidiApplyChildFragment.newInstance(3));

        // The first fragment is shown directly rather than through onTabSelected.
        showFragment(applyFragments.get(0));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes the fragment of the last selected tab when the page comes back from being
        // stopped; position comes from a tab index of 0 to 4, so it fits the five-item list.
        DidiApplyChildFragment applyChildFragment = (DidiApplyChildFragment) applyFragments.get(position);
        if (applyChildFragment != null) {
            applyChildFragment.updateData();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_didi_apply;
    }


    //切换tab
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tabs without a tag are ignored; for example, a tag of 2 shows applyFragments.get(3).
        if (tab.getTag() == null) return;
        int code = (int) tab.getTag();
        position = tab.getPosition();
        currentTab = code;
        switch (code) {
            case -1:
                showFragment(applyFragments.get(0));
                break;
            case 0:
                showFragment(applyFragments.get(1));
                break;
            case 1:
                showFragment(applyFragments.get(2));
                break;
            case 2:
                showFragment(applyFragments.get(3));
                break;
            case 3:
                showFragment(applyFragments.get(4));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void showFragment(BaseFragment fragment) {
        // Skips a null fragment, one already visible, or the current one, so selecting the same
        // fragment again does not add it twice or hide it.
        if (fragment == null || fragment.isVisible() || mTempFragment == fragment) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // A new fragment is added into the container, while one added before is shown again only
        // if it is hidden. Each step commits its own transaction.
        if (!fragment.isAdded()) {
            transaction.add(R.id.apply_frameLayout, fragment).commit();
        } else {
            if (fragment.isHidden()) {
                fm.beginTransaction().show(fragment).commit();
            }
        }

        // The previous fragment is hidden, not removed, so its state and loaded list survive tab
        // switches.
        if (mTempFragment != null) {
            fm.beginTransaction().hide(mTempFragment).commit();
        }
        mTempFragment = fragment;
        if (fragment != null) {
            fragment.updateView();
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }

    private boolean isShow = false;

    @Override
    protected void onResume() {
        super.onResume();
        TabLayout.Tab tab = mTabLayout.getTabAt(0);
        // When isShow is true, resuming clears it and selects the all tab, which shows the first
        // fragment through onTabSelected.
        if (isShow && tab != null) {
            isShow = false;
            tab.select();
        }
    }
}
