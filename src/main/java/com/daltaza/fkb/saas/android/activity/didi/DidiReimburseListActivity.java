/*
 * Reimbursement list with five status tabs. Each tab's tag, 1 to 5, selects the fragment built
 * with DidiReimburseFragment.newInstance of the same number. showFragment adds or reveals the
 * chosen fragment and hides the previous one, tracked in mTempFragment. The add button opens a
 * confirmation dialog whose positive button moves to the related-orders screen. Tabs are added in
 * initView before the listener is attached in initOnClick, so the first tab's selection fires no
 * callback. That is why initData shows the first fragment itself.
 */
package com.daltaza.fkb.saas.android.activity.didi;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.base.BaseFragment;

import com.google.android.material.tabs.TabLayout;
import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.ui.dialog.IOSDialog;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.fragment.didi_reimburse.DidiReimburseFragment;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;

import java.util.ArrayList;

/**
 * 滴滴 --> 报销列表
 */
public class DidiReimburseListActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, View.OnClickListener {

    private TabLayout mTabLayout;
    /**
     * Index n-1 holds the fragment for tab tag n. It is filled in initData in that order.
     */
    private ArrayList<BaseFragment> fragments;
    /**
     * The fragment currently shown, and the one hidden when another is chosen. It is null until
     * the first showFragment call.
     */
    private BaseFragment mTempFragment;
    private IOSDialog iosDialog;

    @Override
    protected void preOnCreate() {
        super.preOnCreate();
        StatusBarUtils.setSystemUiVisibility(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        TextView titleBar = (TextView) findViewById(R.id.title_bar);
        titleBar.setText(R.string.label_car_reimburse_list_title);
        findViewById(R.id.ivAddBtn).setVisibility(View.VISIBLE);
        mTabLayout = findViewById(R.id.apply_tab_layout);

        // Tags are the ints 1 to 5 that onTabSelected switches on. The first tab is selected while
        // no listener exists yet, so it never gets the bold custom view until it is selected
        // again.
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.all).setTag(1), true);
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.apply_unSubmit).setTag(2), false);
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.apply_status_applying).setTag(3), false);
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.apply_status_adopt).setTag(4), false);
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.apply_reject).setTag(5), false);

        iosDialog = new IOSDialog(this);
        iosDialog.setTitle("提示");
        iosDialog.setMessage("市内交通费每月由系统自动发起报销，确认是否发起报销？");
        iosDialog.setNegativeButton(R.string.cancel, null);
        // Only the positive button leaves the screen. The negative button just closes the dialog.
        iosDialog.setPositiveButton(R.string.positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                JumpActivityUtils.jumpDidiReimburseRelatedOrders(DidiReimburseListActivity.this);
            }
        });
    }

    @Override
    public void initData() {
        // The order must match the tags: tag n, then index n-1, then newInstance(n). Reordering
        // these lines would show the wrong status under a tab.
        fragments = new ArrayList<>();
        fragments.add(DidiReimburseFragment.newInstance(1));
        fragments.add(DidiReimburseFragment.newInstance(2));
        fragments.add(DidiReimburseFragment.newInstance(3));
        fragments.add(DidiReimburseFragment.newInstance(4));
        fragments.add(DidiReimburseFragment.newInstance(5));

        // Called directly because the initial tab selection happened before any listener was
        // attached.
        showFragment(fragments.get(0));
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.ivAddBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iosDialog.show();
            }
        });
        // Attached last, after the tabs exist and the first one is already selected.
        mTabLayout.addOnTabSelectedListener(this);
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

    @Override
    public int getLayoutId() {
        // Reuses this layout, which must provide the tab layout, frame, add button and back ids
        // used by this class.
        return R.layout.activity_certificate_card;
    }

    /**
     * 显示对应的 Fragment，并隐藏当前显示的 Fragment
     */
    private void showFragment(BaseFragment fragment) {
        if (fragment == null) return;
        // The mTempFragment check matters because commits run later. Right after an add, isVisible
        // can still be false, and without this check a repeated call could add the same fragment
        // again.
        if (!fragment.isVisible() && mTempFragment != fragment) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            if (!fragment.isAdded()) {
                // Each change is committed in its own transaction. A fragment not yet added is
                // added to the frame; an already added but hidden one is shown.
                transaction.add(R.id.apply_frameLayout, fragment).commit();
            } else if (fragment.isHidden()) {
                manager.beginTransaction().show(fragment).commit();
            }
            // Example: going from tab 1 to tab 3 for the first time adds fragment 3 and hides
            // fragment 1. Going back finds fragment 1 hidden, shows it and hides fragment 3.
            if (mTempFragment != null)
                manager.beginTransaction().hide(mTempFragment).commit();
            mTempFragment = fragment;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Object type = tab.getTag();

        // A tab without a tag is ignored, including its styling.
        if (type == null) return;

        // The custom view is created from tab_layout_text the first time it is needed. Its text1
        // then gets the bold style.
        if (tab.getCustomView() == null) tab.setCustomView(R.layout.tab_layout_text);
        TextView textView = tab.getCustomView().findViewById(android.R.id.text1);
        textView.setTextAppearance(DidiReimburseListActivity.this, R.style.TabLayoutTextSize_bold);

        // The tag is an Integer and unboxes here. Tags 1 to 5 map to indexes 0 to 4; any other
        // value selects nothing.
        switch ((int) type) {
            case 1:
                showFragment(fragments.get(0));
                break;
            case 2:
                showFragment(fragments.get(1));
                break;
            case 3:
                showFragment(fragments.get(2));
                break;
            case 4:
                showFragment(fragments.get(3));
                break;
            case 5:
                showFragment(fragments.get(4));
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Creates the custom view if it is missing, so the normal style always has a TextView to
        // apply to.
        if (tab.getCustomView() == null) tab.setCustomView(R.layout.tab_layout_text);
        TextView textView = tab.getCustomView().findViewById(android.R.id.text1);
        textView.setTextAppearance(DidiReimburseListActivity.this, R.style.TabLayoutTextSize_normal);

    }

    /**
     * Nothing happens here. showFragment would do nothing anyway for the fragment already shown.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
