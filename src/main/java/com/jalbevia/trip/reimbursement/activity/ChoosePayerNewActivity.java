/*
 * Lets the user pick a payer from two tabs. Both tabs are filled by ChooseOtherPayerNewFragment,
 * created with 0 for the first tab and 1 for the second, and shown in flContainer. initView builds
 * the tabs and the FragmentsManager, so it must run before initData, which fills fragmentList and
 * shows the first fragment. After that, each tab selection swaps in the fragment at that tab's
 * position.
 */
package com.jalbevia.trip.reimbursement.activity;

import android.os.Bundle;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.base.BaseFragment;

import com.google.android.material.tabs.TabLayout;
import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.fragment.ChooseOtherPayerNewFragment;
import com.jalbevia.trip.reimbursement.viewutils.ActionBarUtils;
import com.jalbevia.trip.reimbursement.viewutils.FragmentsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 选择付款人（新）
 */
public class ChoosePayerNewActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {

    private TabLayout tabLayout;
    private List<BaseFragment> fragmentList;
    private FragmentsManager fragmentsManager;

    @Override
    public int getLayoutId() {
        return R.layout.rts_activity_choose_payee;
    }

    //控件初始化
    @Override
    public void initView(Bundle savedInstanceState) {
        ActionBarUtils.initActionBarTitle(this, getString(R.string.rts_choose_payee));
        fragmentsManager = new FragmentsManager(this);
        tabLayout = (TabLayout) findViewById(R.id.tlTabLayout);
        addTabs(tabLayout);
    }

    private void addTabs(TabLayout layout) {
        layout.addTab(layout.newTab().setText(R.string.rts_choose_payee_employee), true);
        layout.addTab(layout.newTab().setText(R.string.rts_choose_payee_other), false);
        // Added after the first tab is selected, so that selection does not reach onTabSelected
        // before initData has built fragmentList.
        layout.addOnTabSelectedListener(this);
    }

    /**
     * 数据初始化
     */
    @Override
    public void initData() {
        fragmentList = new ArrayList<>();
        // Two separate instances, one per tab, so the list index equals the tab position used in
        // onTabSelected.
        fragmentList.add(ChooseOtherPayerNewFragment.create(0));
        fragmentList.add(ChooseOtherPayerNewFragment.create(1));
        fragmentsManager.transformhFragment(fragmentList.get(0), R.id.flContainer);
    }

    /**
     * 事件监听
     */
    @Override
    public void initOnClick() {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        fragmentsManager.transformhFragment(fragmentList.get(position), R.id.flContainer);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * Reselecting the current tab does nothing.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
