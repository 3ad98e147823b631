/*
 * Shows the certificate page: a title bar, a two-tab layout that stays hidden, and a container
 * holding one CertificateFragment created with type 1. showFragment keeps one fragment shown at a
 * time by adding or showing the requested one and hiding the one recorded in mTempFragment. Tab
 * callbacks switch the tab text between bold and normal styles and pick a fragment by the tab's
 * integer tag.
 */
package com.daltaza.fkb.saas.android.activity.mine;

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
import com.daltaza.fkb.saas.android.fragment.mine.CertificateFragment;
import com.daltaza.fkb.saas.android.manager.UserManager;

import java.util.ArrayList;

/**
 * 证件背包
 *
 */

public class CertificateActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, View.OnClickListener {
    private ArrayList<BaseFragment> fragments;
    /**
     * The fragment currently shown; showFragment hides it when a different one is shown.
     */
    private BaseFragment mTempFragment;
    private UserManager userManager;
    private TabLayout mTabLayout;

    @Override
    protected void preOnCreate() {
        super.preOnCreate();
        StatusBarUtils.setSystemUiVisibility(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        TextView tvTitleBar = findViewById(R.id.title_bar);
        tvTitleBar.setText(R.string.label_certificate);
        userManager = UserManager.getInstance(this);
        mTabLayout = findViewById(R.id.apply_tab_layout);
        // Tags 1 and 2 are read back in onTabSelected to choose a fragment index; the first tab is
        // added as selected.
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.label_my_certificate_info).setTag(1), true);
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.label_family_info).setTag(2), false);
        // Trims tab margins to 10dp, converted to pixels for this screen's density.
        ViewUtils.reduceMarginsInTabs(mTabLayout, ScreenUtils.dip2px(this, 10));
    }

    @Override
    public void initData() {
        fragments = new ArrayList<>();
        fragments.add(CertificateFragment.newInstance(1));
        // Only one fragment is created, so the tabs are hidden and the first fragment is shown
        // directly.
        mTabLayout.setVisibility(View.GONE);
        showFragment(fragments.get(0));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_certificate_card;
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
        mTabLayout.addOnTabSelectedListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    private void showFragment(BaseFragment fragment) {
        // A null fragment, one already visible, or the current one is ignored, so the same
        // fragment is never added twice or hidden right after being shown.
        if (fragment == null || fragment.isVisible() || mTempFragment == fragment) {
            return;
        }
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!fragment.isAdded()) {
            // Adding, showing and hiding each use their own committed transaction; the transaction
            // created above is used only for the add.
            transaction.add(R.id.apply_frameLayout, fragment).commit();
        } else {
            if (fragment.isHidden()) {
                fragmentManager.beginTransaction().show(fragment).commit();
            }
        }
        if (mTempFragment != null) {
            fragmentManager.beginTransaction().hide(mTempFragment).commit();
        }
        mTempFragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Object tag = tab.getTag();
        if (tag == null) {
            return;
        }
        if (tab.getCustomView() == null) {
            // A custom view with a text1 TextView is set on first use so its text style can be
            // changed; onTabUnselected does the same for the normal style.
            tab.setCustomView(R.layout.tab_layout_text);
        }
        TextView tabTextView = tab.getCustomView().findViewById(android.R.id.text1);
        tabTextView.setTextAppearance(this, R.style.TabLayoutTextSize_bold);
        // The tag was set as an Integer, so the cast unboxes it; tag 1 maps to index 0 and tag 2
        // to index 1.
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
        TextView tabTextView = tab.getCustomView().findViewById(android.R.id.text1);
        tabTextView.setTextAppearance(this, R.style.TabLayoutTextSize_normal);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
