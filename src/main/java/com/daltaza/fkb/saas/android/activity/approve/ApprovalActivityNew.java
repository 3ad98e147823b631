package com.daltaza.fkb.saas.android.activity.approve;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.base.BaseFragment;
import app.quanotec.net.basemoudel.remote.statistics.Record;
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils;

import com.google.android.material.tabs.TabLayout;
import com.evtevia.trip.utils.StatusBarUtils;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.event.TodoClickEvent;
import com.daltaza.fkb.saas.android.fragment.ApprovalFragmentNew;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;

import org.greenrobot.eventbus.EventBus;

public class ApprovalActivityNew extends BaseActivity implements View.OnClickListener, TabLayout.OnTabSelectedListener {
    /**
     * mTempFragment holds the fragment now shown in fl_container; showFragment compares against it
     * and hides it before showing another. The other three are created once in initView, one per
     * tab.
     */
    private BaseFragment mWaitApprovalFragment, mApprovedFragment,refusedFragment, mTempFragment;
    private TabLayout mTabLayout;
    private View backView, titleBar;
    private ImageView searchBarView;
    /**
     * Tag of the selected tab (7 waiting, 8 approved, 9 refused), starting at 7 to match the tab
     * selected in initView; the search click passes it to JumpApproveSearchActivity.
     */
    private int currentTab = 7;


    @Override
    protected void preOnCreate() {
        super.preOnCreate();
        StatusBarUtils.setSystemUiVisibility(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_approval_new;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        TextView title = findViewById(R.id.title_bar);
        title.setText(R.string.label_msg);

        backView = findViewById(R.id.back);

        searchBarView = findViewById(R.id.right_bar_search);
        searchBarView.setVisibility(View.VISIBLE);
        titleBar = findViewById(R.id.title_layout);
        setSearchBar((ViewGroup) titleBar, searchBarView);

        mTabLayout = findViewById(R.id.tab_layout);
        // Each tab carries its numeric tag 7, 8 or 9; onTabSelected reads the tag back to pick the
        // fragment and analytics event, and the same numbers are given to
        // ApprovalFragmentNew.getInstance below.
        TabLayout.Tab wallet = mTabLayout.newTab().setText(R.string.wait_approve).setTag(7).setContentDescription("APPROVE");
        // The tab listener is only attached in initOnClick, so this initial selection does not
        // reach onTabSelected; initData shows the waiting fragment itself.
        mTabLayout.addTab(wallet, true);

        TabLayout.Tab enterprise = mTabLayout.newTab().setText(R.string.approved).setTag(8).setContentDescription("APPROVE_already");
        mTabLayout.addTab(enterprise, false);

        TabLayout.Tab setting = mTabLayout.newTab().setText(R.string.refused).setTag(9).setContentDescription("APPROVE_already");
        mTabLayout.addTab(setting, false);

        // After the activity is recreated, the FragmentManager brings back the fragments that were
        // in fl_container; removing them keeps those old copies from sitting under the new
        // instances created below, which are the only ones showFragment and mTempFragment know
        // about.
        if (savedInstanceState != null) {
            FragmentTransaction restoredTransaction = getSupportFragmentManager().beginTransaction();
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                if (restored.getId() == R.id.fl_container) {
                    restoredTransaction.remove(restored);
                }
            }
            restoredTransaction.commit();
        }
        mWaitApprovalFragment = ApprovalFragmentNew.getInstance(7);
        mApprovedFragment = ApprovalFragmentNew.getInstance(8);
        refusedFragment = ApprovalFragmentNew.getInstance(9);
    }


    /**
     * 将搜索按钮放到标题栏RelativeLayout的右侧并垂直居中
     *
     * @param titleLayout 标题栏layout
     * @param rightView   右侧搜索按钮
     */
    private void setSearchBar(ViewGroup titleLayout, ImageView rightView) {
        // These RelativeLayout rules (right edge, vertically centred) only take effect because the
        // title layout is a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
        // The button is removed from the title layout first because addView throws
        // IllegalStateException for a view that still has a parent.
        if (titleLayout.findViewById(R.id.right_bar_search).equals(rightView)) {
            titleLayout.removeView(rightView);
        }
        titleLayout.addView(rightView, layoutParams);
    }

    public View getTitleLayout() {
        return titleBar;
    }

    @Override
    public void initData() {
        // Relies on initView having created the fragments; this shows the waiting list to match
        // the tab selected there.
        showFragment(mWaitApprovalFragment);
    }

    @Override
    public void initOnClick() {
        backView.setOnClickListener(this);
        mTabLayout.addOnTabSelectedListener(this);
        searchBarView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                EventBus.getDefault().post(new TodoClickEvent());
                finish();
                break;
            case R.id.right_bar_search:
                // The search click is counted before the search screen opens, with currentTab
                // telling it which of tags 7, 8 or 9 is active.
                Record approveSearch = new Record();
                approveSearch.setEventId("s_home_ToDo_search");
                approveSearch.setEventName("首页_待办事项_搜索点击事件");
                StatisticsUtils.count(approveSearch);
                JumpActivityUtils.JumpApproveSearchActivity(this, currentTab);
                break;
        }
    }

    /**
     * 显示Fragment
     *
     * @param fragment 页面
     */
    private void showFragment(BaseFragment fragment) {
        // The mTempFragment check matters because commit runs asynchronously: right after a
        // switch, isVisible and isAdded can still be false, and without it a repeated call would
        // queue a second add of the same fragment.
        if (fragment == null || fragment.isVisible() || mTempFragment == fragment) {
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // On the first switch, for example from tag 7 to 8, mApprovedFragment is not added yet, so
        // this transaction adds it, hides the waiting fragment and shows the new one; later
        // switches only hide and show.
        if (!fragment.isAdded()) {
            // 添加Fragment
            fragmentTransaction.add(R.id.fl_container, fragment);
        }
        // 隐藏当前显示的Fragment
        if (mTempFragment != null) {
            fragmentTransaction.hide(mTempFragment);
        }
        fragmentTransaction.show(fragment).commit();
        mTempFragment = fragment;
        //更新Fragment页面数据
        fragment.updateView();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tag is the Integer set in initView, and a tab without one is ignored. The record is
        // filled inside the switch and counted once after it.
        Object target = tab.getTag();
        if (target == null) {
            return;
        }
        Record record = new Record();
        switch ((int) target) {
            case 7://待审批
                record.setEventId("s_home_ToDo_ToApproval");
                record.setEventName("首页_待办事项_待审批点击事件");
                showFragment(mWaitApprovalFragment);
                currentTab = 7;
                break;
            case 8://已审批
                record.setEventId("s_home_ToDo_Approval");
                record.setEventName("首页_待办事项_已审批点击事件");
                showFragment(mApprovedFragment);
                currentTab = 8;
                break;
            case 9://被驳回
                record.setEventId("s_home_ToDo_Refused");
                record.setEventName("首页_待办事项_被驳回点击事件");
                showFragment(refusedFragment);
                currentTab=9;
                break;
        }
        StatisticsUtils.count(record);

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onBackPressed() {
        Record backApprove = new Record();
        backApprove.setEventId("s_home_ToDo_return");
        backApprove.setEventName("首页_待办事项_返回点击事件");
        StatisticsUtils.count(backApprove);
        super.onBackPressed();
        EventBus.getDefault().post(new TodoClickEvent());
    }
}
