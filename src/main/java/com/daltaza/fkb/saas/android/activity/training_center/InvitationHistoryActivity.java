/*
 * Shows the forwarding history of one training as one or two lists, one for OA and one for the
 * trip system, switched by tabs. initData reads which targets apply and builds a fragment for each
 * in order, OA first; the tab row is shown only when both exist. Tabs carry tags 1 and 2, and
 * onTabSelected maps them to fragment positions 0 and 1. showFragment adds, shows and hides
 * fragments in one container and tracks the one on screen in mTempFragment.
 */
package com.daltaza.fkb.saas.android.activity.training_center;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.base.BaseFragment;
import app.quanotec.net.basemoudel.remote.utils.ScreenUtils;
import app.quanotec.net.basemoudel.remote.utils.ViewUtils;

import com.google.android.material.tabs.TabLayout;
import com.evtevia.trip.utils.StatusBarUtils;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.fragment.TrainingCenterHistoryFragment;

import java.util.ArrayList;

/**
 * @Description:转发历史 ==出差作证件用view
 */
public class InvitationHistoryActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, View.OnClickListener {
    /**
     * Fragments in tab order: one entry when only one target applies, two when both do.
     */
    private ArrayList<BaseFragment> fragments;
    private TabLayout mTabLayout;
    /**
     * Fragment currently on screen; it is hidden when another one is shown.
     */
    private BaseFragment mTempFragment;
    private boolean hasOa, hasTrip;
    private String trainNo;

    @Override
    protected void preOnCreate() {
        super.preOnCreate();
        StatusBarUtils.setSystemUiVisibility(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_certificate_card;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        TextView tvTitle = (TextView) findViewById(R.id.title_bar);
        tvTitle.setText("转发名单");
        mTabLayout = findViewById(R.id.apply_tab_layout);
        mTabLayout.addTab(mTabLayout.newTab().setText("转发至OA").setTag(1), true);
        mTabLayout.addTab(mTabLayout.newTab().setText("转发至商旅").setTag(2), false);
        ViewUtils.reduceMarginsInTabs(mTabLayout, ScreenUtils.dip2px(this, 10));
    }

    @Override
    public void initData() {
        hasOa = getIntent().getBooleanExtra("showOa", false);
        // The trip flag is read from the "second" extra and the training number from
        // "trip_order_no", while the OA flag comes from "showOa".
        hasTrip = getIntent().getBooleanExtra("second", false);
        trainNo = getIntent().getStringExtra("trip_order_no");
        fragments = new ArrayList<>();
        // With a single list there is nothing to switch, so the tabs are hidden and only fragment
        // 0 is shown. Tag 2 maps to index 1, which exists only when both flags are true, the same
        // case in which the tabs are visible.
        mTabLayout.setVisibility(hasOa && hasTrip ? View.VISIBLE : View.GONE);
        if (hasOa) {
            fragments.add(TrainingCenterHistoryFragment.newInstance(1, trainNo));
        }
        if (hasTrip) {
            fragments.add(TrainingCenterHistoryFragment.newInstance(2, trainNo));
        }
        if (fragments != null && fragments.size() > 0)
            showFragment(fragments.get(0));
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
        mTabLayout.addOnTabSelectedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Does nothing for null, for a fragment already visible or for the current one. Otherwise it
     * adds the fragment on first use or shows it if hidden, then hides the previous one. Example:
     * going from OA to trip the first time adds the trip list and hides OA; going back shows OA
     * again and hides the trip list, with no fragment recreated.
     */
    private void showFragment(BaseFragment newFragment) {
        if (newFragment != null && !newFragment.isVisible() && mTempFragment != newFragment) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction(); //判断是否已经add
            if (!newFragment.isAdded()) { //隐藏当前的fragment，add下一个到Activity中
                transaction.add(R.id.apply_frameLayout, newFragment).commit();
            } else if (newFragment.isHidden()) { //隐藏当前的fragment，显示下一个
                fragmentManager.beginTransaction().show(newFragment).commit();
            }
            if (mTempFragment != null) {
                fragmentManager.beginTransaction().hide(mTempFragment).commit();
            }
            mTempFragment = newFragment;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tabs without a tag are ignored.
        Object tag = tab.getTag();
        if (tag == null)
            return;
        // The tab's custom view is created on first use so its text style can be switched;
        // onTabUnselected does the same.
        if (tab.getCustomView() == null) {
            tab.setCustomView(R.layout.tab_layout_text);
        }
        TextView textView = tab.getCustomView().findViewById(android.R.id.text1);
        textView.setTextAppearance(this, R.style.TabLayoutTextSize_bold);
        switch ((int) tag) {
            case 1:
                showFragment(fragments.get(0));
                break;
            case 2:
                showFragment(fragments.get(1));
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (tab.getCustomView() == null) {
            tab.setCustomView(R.layout.tab_layout_text);
        }
        TextView textView = tab.getCustomView().findViewById(android.R.id.text1);
        textView.setTextAppearance(this, R.style.TabLayoutTextSize_normal);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
