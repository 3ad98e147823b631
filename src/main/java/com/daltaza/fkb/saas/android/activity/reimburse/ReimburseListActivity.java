/*
 * Hosts five reimbursement lists in one container and switches between them by tab. initView
 * builds the tabs tagged 1 to 5, and initData creates one fragment per type in the same order, so
 * a tab's tag minus one indexes the fragment list. showFragment changes which fragment is visible
 * and records the shown one in mTempFragment. Public getters expose the title bar and foot view.
 */
package com.daltaza.fkb.saas.android.activity.reimburse;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.base.BaseFragment;

import com.google.android.material.tabs.TabLayout;
import com.evtevia.trip.utils.StatusBarUtils;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.fragment.reimburse.ReimburseChildFragment;

import java.util.ArrayList;

/**
 * 报销单列表: one ReimburseChildFragment per tab. A tab's tag is the list type that the fragment
 * sends as listType: 1 all, 2 not submitted, 3 under approval, 4 approved, 5 rejected.
 */
public class ReimburseListActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {
    private TabLayout mTabLayout;
    /**
     * Indexed by list type minus one; filled once in initData.
     */
    private final ArrayList<BaseFragment> fragments = new ArrayList<>();
    /**
     * The fragment currently shown; null until the first showFragment call.
     */
    private BaseFragment mTempFragment;
    private ViewGroup titleBar;
    private View footView;

    @Override
    protected void preOnCreate() {
        StatusBarUtils.setSystemUiVisibility(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reimburse_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.title_bar)).setText(R.string.reimburse_title);
        mTabLayout = findViewById(R.id.apply_tab_layout);
        // Tab 1 is added already selected, but the tab listener is only attached in initOnClick,
        // so initData shows the first fragment itself rather than waiting for a selection event.
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.apply_all).setTag(1), true);
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.apply_unSubmit).setTag(2), false);
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.apply_status_applying).setTag(3), false);
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.apply_audited).setTag(4), false);
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.apply_reject).setTag(5), false);
        titleBar = findViewById(R.id.action_bar);
        footView = findViewById(R.id.apply_foot_view);
    }

    public View getTitleBar() {
        return titleBar;
    }

    public View getFootView() {
        return footView;
    }

    @Override
    public void initData() {
        // Type t lands at index t - 1. For example, type 3 (under approval) goes to index 2,
        // matching the lookup in onTabSelected.
        for (int type = 1; type <= 5; type++) {
            fragments.add(ReimburseChildFragment.newInstance(type));
        }
        showFragment(fragments.get(0));
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(v -> finish());
        mTabLayout.addOnTabSelectedListener(this);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A tab without a tag cannot be mapped to a fragment, so it is ignored.
        if (tab.getTag() == null) return;
        // The cast relies on the Integer tags set in initView. For example, tag 4 selects
        // fragments.get(3).
        showFragment(fragments.get((int) tab.getTag() - 1));
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Adds the fragment on first use and shows it afterwards; the previous one is hidden, so each
     * list keeps its rows across tab switches.
     */
    private void showFragment(BaseFragment fragment) {
        // Returns early when the fragment is already the one shown, so the hide step below never
        // hides the fragment that was just shown.
        if (fragment == null || fragment.isVisible() || mTempFragment == fragment) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        // The first visit adds the fragment into the frame; later visits only unhide it, so the
        // fragment instance and its rows survive.
        if (!fragment.isAdded()) {
            fm.beginTransaction().add(R.id.apply_frameLayout, fragment).commit();
        } else if (fragment.isHidden()) {
            fm.beginTransaction().show(fragment).commit();
        }
        // The previous fragment is hidden, not removed, in a transaction of its own.
        if (mTempFragment != null) {
            fm.beginTransaction().hide(mTempFragment).commit();
        }
        mTempFragment = fragment;
        // updateView runs on every switch, the first add included.
        fragment.updateView();
    }
}
