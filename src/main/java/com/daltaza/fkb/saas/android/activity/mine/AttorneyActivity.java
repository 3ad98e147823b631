/*
 * Hosts one AttorneyFragment under a single tab, and the right title button logs a statistics
 * event and opens an explanatory dialog. initView builds the fragment list and the tab. initData
 * relies on that list: it hides the tab strip and shows the first fragment. showFragment keeps the
 * fragment on screen in mTempFragment, so each later switch can hide the previous one.
 */
package com.daltaza.fkb.saas.android.activity.mine;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.base.BaseFragment;
import app.quanotec.net.basemoudel.remote.statistics.Record;
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils;

import com.google.android.material.tabs.TabLayout;
import com.evtevia.ui.dialog.IOSDialog;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.fragment.mine.AttorneyFragment;
import com.daltaza.fkb.saas.android.manager.UserManager;

import java.util.ArrayList;

public class AttorneyActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, View.OnClickListener {

    private TabLayout mTabLayout;
    private ArrayList<BaseFragment> fragments;
    /**
     * The fragment currently on screen; null until showFragment first runs.
     */
    private BaseFragment mTempFragment;
    private TextView rightView;
    private IOSDialog iosDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_attorney;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        TextView title = findViewById(R.id.title_bar);
        title.setText(R.string.label_attorney);
        rightView = findViewById(R.id.right_bar);
        rightView.setText(R.string.label_explain);

        mTabLayout = findViewById(R.id.apply_tab_layout);

        UserManager.getInstance(this);
        fragments = new ArrayList<>();
        fragments.add(AttorneyFragment.newInstance(1));
        // Passing true selects this tab as it is added; the tag 1 is the only tab value used here.
        mTabLayout.addTab(mTabLayout.newTab()
                .setText(R.string.examine_approve).setTag(1), true);
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
        rightView.setOnClickListener(this);
        mTabLayout.addOnTabSelectedListener(this);
    }

    @Override
    public void initData() {
        // There is only one fragment in the list, so the tab strip is always hidden and only the
        // fragment area shows.
        if (fragments == null || fragments.size() < 2) {
            mTabLayout.setVisibility(View.GONE);
        }
        showFragment(fragments.get(0));
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Only a single tab exists, so there is nothing to switch.
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right_bar:
                Record record = new Record();
                record.setEventId("s_my_AgentDescription");
                record.setEventName("委托授权代办说明");
                StatisticsUtils.count(record);
                // A new dialog is built on every tap; the field lets the positive-button listener
                // dismiss this instance.
                iosDialog = new IOSDialog(this);
                iosDialog.setMessage(R.string.attorney_explain);
                // The negative button is hidden, the title is blank and back-press cancelling is
                // off, so the positive button is the only way to close the dialog.
                iosDialog.mBtnNegative.setVisibility(View.GONE);
                iosDialog.mTvTitle.setText("");
                iosDialog.setCancelable(false);
                iosDialog.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        iosDialog.dismiss();
                    }
                });
                iosDialog.show();
                break;
        }
    }

    /**
     * Does nothing for null, for a fragment already visible, or for the current one. Otherwise it
     * adds the fragment to apply_frameLayout, or shows it if it was added but hidden. It then
     * hides the previous fragment in a separate transaction.
     */
    private void showFragment(BaseFragment fragment) {
        if (fragment == null || fragment.isVisible() || mTempFragment == fragment) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        //判断当前Fragment是否添加
        if (!fragment.isAdded()) {
            fragmentTransaction.add(R.id.apply_frameLayout, fragment).commit();
        } else {
            if (fragment.isHidden())
                fragmentManager.beginTransaction().show(fragment).commit();    //显示
        }
        if (mTempFragment != null) {
            fragmentManager.beginTransaction().hide(mTempFragment).commit();
        }
        mTempFragment = fragment;
    }

}
