/*
 * Shows two tabs, first-level fee types and the fee collect list, and swaps the matching fragment
 * into the container when a tab is selected. The fragment list is built in initData and read by
 * tab position, so tab order and list order must match. The activity registers with EventBus in
 * initView and unregisters in onDestroy, and a main-thread Message with what 196609 closes it.
 */
package com.jalbevia.trip.reimbursement.activity;

import android.os.Bundle;
import android.os.Message;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.base.BaseFragment;

import com.google.android.material.tabs.TabLayout;
import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.fragment.FeeTypeCollectFragment;
import com.jalbevia.trip.reimbursement.fragment.FeeTypeFirstLevelFragment;
import com.jalbevia.trip.reimbursement.utils.EventBusUtils;
import com.jalbevia.trip.reimbursement.viewutils.ActionBarUtils;
import com.jalbevia.trip.reimbursement.viewutils.FragmentsManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择一级费用类型
 */
public class FeeTypeFirstLevelActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {

    private FragmentsManager fragmentsManager;
    private List<BaseFragment> fragmentList;
    private TabLayout tabLayout;

    @Override
    public int getLayoutId() {
        return R.layout.rts_activity_fee_type;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        //EventBus 注册
        EventBusUtils.register(this);
        
        ActionBarUtils.initActionBarTitle(this, getString(R.string.rts_second_fee_title));
        fragmentsManager = new FragmentsManager(this);
        tabLayout = findViewById(R.id.tlTabLayout);
        addTabs(tabLayout);
    }

    /**
     * 添加tabs title
     * @param tabLayout
     */
    private void addTabs(TabLayout tabLayout) {
        // The first tab is selected before the listener is attached, so no onTabSelected call
        // happens here. initData shows fragment 0 directly instead.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.rts_first_fee_type), true);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.rts_fee_collect), false);
        tabLayout.addOnTabSelectedListener(this);
    }

    @Override
    public void initOnClick() {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // The tab position indexes fragmentList: 0 is the first-level list and 1 is the fee
        // collect list.
        fragmentsManager.transformhFragment(fragmentList.get(position), R.id.flContainer);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void initData() {
        fragmentList = new ArrayList<>();
        fragmentList.add(new FeeTypeFirstLevelFragment());
        fragmentList.add(new FeeTypeCollectFragment());

        fragmentsManager.transformhFragment(fragmentList.get(0), R.id.flContainer);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unRegister(this);
    }

    /**
     * Called on the main thread for every posted Message. Only what 196609 finishes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logout(Message m) {
        if (m.what == 196609) {
            finish();
        }
    }
}
