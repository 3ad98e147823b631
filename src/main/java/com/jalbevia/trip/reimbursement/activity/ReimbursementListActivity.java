/*
 * Reimbursement list with three tabs, uncommitted, under review and reviewed, each backed by a
 * ReimbursementListFragment created with its tab index. Tab position maps directly to the index in
 * fragmentList, and FragmentsManager swaps the shown fragment into flContainer. initView builds
 * the tabs and the manager; initData, which needs that manager, creates the fragments and shows
 * the first one. Reopening the activity with a "type" extra switches tab and refreshes every list.
 */
package com.jalbevia.trip.reimbursement.activity;

import android.content.Intent;
import android.os.Bundle;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.base.BaseFragment;

import com.google.android.material.tabs.TabLayout;
import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.fragment.ReimbursementListFragment;
import com.jalbevia.trip.reimbursement.viewutils.ActionBarUtils;
import com.jalbevia.trip.reimbursement.viewutils.FragmentsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 报销单列表界面
 */
public class ReimbursementListActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {
    private TabLayout tabLayout;
    private FragmentsManager fragmentsManager;
    /**
     * Index 0, 1 and 2 match the tab order added in addTabs, and onTabSelected relies on that
     * match.
     */
    private List<BaseFragment> fragmentList;

    @Override
    public int getLayoutId() {
        return R.layout.rts_activity_reimbursement_list;
    }

    @Override
    public void initData() {
        fragmentList = new ArrayList<>();
        fragmentList.add(ReimbursementListFragment.create(0));
        fragmentList.add(ReimbursementListFragment.create(1));
        fragmentList.add(ReimbursementListFragment.create(2));
        // Shown explicitly because the first tab is selected before the listener is attached, so
        // onTabSelected never fires for it.
        BaseFragment fragment = fragmentList.get(0);
        fragmentsManager.transformhFragment(fragment, R.id.flContainer);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ActionBarUtils.initActionBarTitleShowAdd(this, getString(R.string.rts_reimbursement_list));
        fragmentsManager = new FragmentsManager(this);
        tabLayout = findViewById(R.id.tlTabLayout);
        addTabs(tabLayout);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The default of -1 leaves the current tab in place and skips the refresh.
        int type = intent.getIntExtra("type", -1);
        if (type >= 0) {
            TabLayout.Tab tab = tabLayout.getTabAt(type);
            // Selecting a different tab swaps the fragment through onTabSelected. If it is already
            // selected, TabLayout calls onTabReselected instead, and the current fragment stays.
            tab.select();
            //notify
            for (BaseFragment fragment : fragmentList) {
                fragment.notifyList();
            }
        }
    }

    private void addTabs(TabLayout tabLayout) {
        // The first tab is added as selected, and the listener is attached only after all three
        // tabs, so building them triggers no callbacks.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.rts_reimbursement_list_uncommitted), true);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.rts_reimbursement_list_under_review), false);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.rts_reimbursement_list_reviewed), false);
        tabLayout.addOnTabSelectedListener(this);
    }

    @Override
    public void initOnClick() {

    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // The tab position doubles as the fragment index, e.g. the "reviewed" tab at position 2
        // shows ReimbursementListFragment.create(2).
        BaseFragment fragment = fragmentList.get(position);
        fragmentsManager.transformhFragment(fragment, R.id.flContainer);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        //do nothing
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        //do nothing
    }
}
