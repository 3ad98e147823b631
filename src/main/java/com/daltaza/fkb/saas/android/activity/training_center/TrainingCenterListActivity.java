/*
 * Shows the training list under four status tabs, each tab backed by one list fragment that is
 * created once and then swapped by showing and hiding. Tab tags 0, 1, 3 and 4 are status values
 * passed to the fragments, not positions: onTabSelected maps them to list slots 0 to 3. A
 * title-bar icon opens a scanner once the camera check passes, and the scanned content opens the
 * training detail. Each tab change and each scan tap is recorded as an analytics event.
 */
package com.daltaza.fkb.saas.android.activity.training_center;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.base.BaseFragment;
import app.quanotec.net.basemoudel.remote.statistics.Record;
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils;
import app.quanotec.net.basemoudel.remote.utils.AppUtils;

import com.google.android.material.tabs.TabLayout;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.common.ConstantInt;
import com.daltaza.fkb.saas.android.fragment.TrainingCenterListFragment;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;

import java.util.ArrayList;

public class TrainingCenterListActivity extends BaseActivity implements
        TabLayout.OnTabSelectedListener, View.OnClickListener {


    /**
     * The fragment now on show; showFragment hides it when another is shown and uses it to skip a
     * repeat request.
     */
    private BaseFragment mTempFragment;


    @Override
    protected void preOnCreate() {
        super.preOnCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_training_center_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        TextView titleView = findViewById(R.id.title_bar);
        titleView.setText("培训列表");

        TabLayout tableLayout = this.findViewById(R.id.tableLayout);
        tableLayout.addTab(tableLayout.newTab().setText("全部").setTag(0), true);
        tableLayout.addTab(tableLayout.newTab().setText("已报名").setTag(1), false);
        tableLayout.addTab(tableLayout.newTab().setText("已取消").setTag(3), false);
        tableLayout.addTab(tableLayout.newTab().setText("已过期").setTag(4), false);
        // The listener is added after the tabs, so selecting the first tab does not call
        // onTabSelected; initFragments shows fragment 0 directly instead.
        tableLayout.addOnTabSelectedListener(this);
        tableLayout.setTabIndicatorFullWidth(false);

        ImageView rightBarImage = findViewById(R.id.right_bar_image);
        rightBarImage.setVisibility(View.VISIBLE);
        rightBarImage.setImageResource(R.drawable.training_scan_icon);
        rightBarImage.setOnClickListener(this);
    }

    @Override
    public void initData() {
        initFragments();
    }

    /**
     * Order must match onTabSelected: slots 0 to 3 hold the fragments for tags 0, 1, 3 and 4.
     */
    private ArrayList<BaseFragment> fragments = new ArrayList<>();
    private void initFragments() {
        fragments.add(TrainingCenterListFragment.getInstance(0));
        fragments.add(TrainingCenterListFragment.getInstance(1));
        fragments.add(TrainingCenterListFragment.getInstance(3));
        fragments.add(TrainingCenterListFragment.getInstance(4));

        showFragment(fragments.get(0));
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
    }


    //tab
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // A tab with no tag is ignored. Tags 3 and 4 open slots 2 and 3, since there is no tag 2.
        Integer index = (Integer) tab.getTag();
        if (index == null) return;
        switch (index) {
            case 0:
                setRecordEvent("s_home_Training_all", "首页_培训管理_全部");
                showFragment(fragments.get(0));
                break;
            case 1:
                setRecordEvent("s_home_Training_Signup", "首页_培训管理_已报名");
                showFragment(fragments.get(1));
                break;
            case 3:
                setRecordEvent("s_home_Training_cancel", "首页_培训管理_已取消");
                showFragment(fragments.get(2));
                break;
            case 4:
                setRecordEvent("s_home_Training_Expired", "首页_培训管理_已过期");
                showFragment(fragments.get(3));
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Builds one analytics record from an id and a display name and hands it to StatisticsUtils.
     */
    private void setRecordEvent(String eventId, String eventName) {
        Record record = new Record();
        record.setEventId(eventId);
        record.setEventName(eventName);
        StatisticsUtils.count(record);
    }

    private void showFragment(BaseFragment fragment) {
        // Skips a null fragment, a visible one, or the current one, so tapping the same tab twice
        // does nothing. A fragment is added on first use and only shown after that. The previous
        // fragment is hidden in its own transaction, and each step commits on its own.
        if (fragment != null && !fragment.isVisible() && mTempFragment != fragment) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (!fragment.isAdded()) {
                transaction.add(R.id.frameLayout, fragment).commit();
            } else {
                if (fragment.isHidden())
                    fragmentManager.beginTransaction().show(fragment).commit();
            }
            if (mTempFragment != null) {
                fragmentManager.beginTransaction().hide(mTempFragment).commit();
            }
            mTempFragment = fragment;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right_bar_image:
                setRecordEvent("s_home_Training_scan", "首页_培训管理_扫一扫");
                // The scanner opens here only when the check returns true. Otherwise
                // onRequestPermissionsResult opens it once REQUEST_ASK_CAMERA comes back granted.
                if (AppUtils.checkSelfPermission(TrainingCenterListActivity.this, ConstantInt.REQUEST_ASK_CAMERA, android.Manifest.permission.CAMERA)) {
                    JumpActivityUtils.jumpScanActivity(TrainingCenterListActivity.this, ConstantInt.CODE_SCAN);
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no Intent, such as a cancelled scan, is dropped before the request code is
        // read.
        if (data == null) return;

        switch (requestCode) {
            case ConstantInt.CODE_SCAN:
                // The "codedContent" extra of a CODE_SCAN result is handed to the detail screen as
                // is, and the result code is not checked.
                String codedContent = data.getStringExtra("codedContent");
                JumpActivityUtils.jumpTrainCenterDetail(this, codedContent);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissionsArr, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissionsArr, grantResults);
        switch (requestCode) {
            case ConstantInt.REQUEST_ASK_CAMERA:
                // hasSelfPermission judges the grant results for the camera request; when it
                // fails, nothing is opened.
                if (AppUtils.hasSelfPermission(grantResults)) {
                    JumpActivityUtils.jumpScanActivity(TrainingCenterListActivity.this, ConstantInt.CODE_SCAN);
                }
                break;
        }
    }
}
