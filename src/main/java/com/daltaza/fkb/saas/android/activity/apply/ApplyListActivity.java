package com.daltaza.fkb.saas.android.activity.apply;

import android.animation.Animator;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.base.BaseFragment;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.statistics.Record;
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.material.tabs.TabLayout;
import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.trip.utils.ViewUtils;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.CreateApplyItemBean;
import com.daltaza.fkb.saas.android.bean.UnreadBean;
import com.daltaza.fkb.saas.android.bean.UnreadInfo;
import com.daltaza.fkb.saas.android.common.ConstantInt;
import com.daltaza.fkb.saas.android.fragment.apply.ApplyChildFragment;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.model.ApplyListModel;
import com.daltaza.fkb.saas.android.utils.BadgeTextViewUtils;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.utils.FloatingActionsMenuUtils;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApplyListActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, HttpResultCallBack, Animator.AnimatorListener {

    private ImageView searchBar;
    private ViewGroup titleBar;
    private final ArrayList<BaseFragment> applyFragments = new ArrayList<>();
    private int currentTab = 1;
    private int position = 0;
    private TabLayout mTabLayout;
    private View tabBadgeTextView;
    private View tabRejectBadgeTextView;
    /**
     * 浮动按钮
     */
    private FloatingActionsMenu createApplyFormView;
    private boolean isShow = false;
    private UserManager userManager;
    private BaseFragment mTempFragment;
    private ApplyListModel model;
    private List<CreateApplyItemBean> createApplyType;
    private View tabAllBadgeTextView;//全部
    private int userId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_list;
    }

    @Override
    protected void preOnCreate() {
        StatusBarUtils.setSystemUiVisibility(this);
        EventBusUtils.register(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        TextView titleView = findViewById(R.id.title_bar);
        titleView.setText(R.string.label_apply_title);
        mTabLayout = findViewById(R.id.apply_tab_layout);
        TabLayout.Tab tabAll = mTabLayout.newTab().setText(R.string.apply_all).setTag(1).setContentDescription("APPLY_CODE_ALL_2_0");
        mTabLayout.addTab(tabAll, true);
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.apply_unSubmit).setTag(2).setContentDescription("APPLY_CODE_UNSUBMIT_2_0"), false);
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.apply_status_applying).setTag(3).setContentDescription("APPLY_CODE_AUDIT_2_0"), false);
        TabLayout.Tab tabApply = mTabLayout.newTab().setText(R.string.apply_audited).setTag(4).setContentDescription("APPLY_CODE_AUDITED_2_0");
        mTabLayout.addTab(tabApply, false);
        TabLayout.Tab tabReject = mTabLayout.newTab().setText(R.string.apply_reject).setTag(5).setContentDescription("APPLY_CODE_REJECT_2_0");
        mTabLayout.addTab(tabReject, false);

        //添加小红点到tabLayout
        tabAllBadgeTextView = BadgeTextViewUtils.addBadgeTextView(tabAll.view, this);
        tabBadgeTextView = BadgeTextViewUtils.addBadgeTextView(tabApply.view, this);
        tabRejectBadgeTextView = BadgeTextViewUtils.addBadgeTextView(tabReject.view, this);
        ImageView addBar = findViewById(R.id.right_bar_add);
        addBar.setVisibility(View.GONE);

        searchBar = findViewById(R.id.right_bar_search);
        searchBar.setVisibility(View.VISIBLE);
        ViewGroup bar = findViewById(R.id.action_bar);
        titleBar = bar;
        setSearchBar(titleBar, searchBar);
        model = new ApplyListModel(this, this);
    }

    @Override
    public void initData() {
        applyFragments.add(ApplyChildFragment.newInstance(1));
        applyFragments.add(ApplyChildFragment.newInstance(2));
        applyFragments.add(ApplyChildFragment.newInstance(3));
        applyFragments.add(ApplyChildFragment.newInstance(4));
        applyFragments.add(ApplyChildFragment.newInstance(5));
        showFragment(applyFragments.get(0));
        userManager = UserManager.getInstance(this);
        userId = userManager.getId();
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(view -> finish());
        mTabLayout.addOnTabSelectedListener(this);
        searchBar.setOnClickListener(view -> {
            StatisticsUtils.count(new Record().setEventId("s_home_apply_search").setEventName("首页_出差申请_搜索事件"));
            JumpActivityUtils.JumpSearchActivity(this, currentTab, 100);
        });
        createApplyFormView = findViewById(R.id.mp_apply_form_create_view);
        FloatingActionButton mp_create_urgent_apply_form_view = findViewById(R.id.mp_create_urgent_apply_form_view);
        FloatingActionButton mp_create_normal_apply_form_view = findViewById(R.id.mp_create_normal_apply_form_view);
        boolean ut = userManager.hasUrgentTrip();
        boolean applyFor = userManager.isHasApplyFor();
        createApplyType = userManager.getCreateApplyType();
        if (ut) {
            mp_create_normal_apply_form_view.setVisibility(View.VISIBLE);
            mp_create_urgent_apply_form_view.setVisibility(View.VISIBLE);
            mp_create_normal_apply_form_view.setOnClickListener(view -> {
                if (applyFor) {
                    ToastUtils.show("您的公司已关闭出差申请功能，请联系公司管理员。");
                    return;
                }
                JumpActivityUtils.jumpApplyCreateActivity(this, false);
            });
            mp_create_urgent_apply_form_view.setOnClickListener(view -> {
                if (applyFor) {
                    ToastUtils.show("您的公司已关闭出差申请功能，请联系公司管理员。");
                    return;
                }
                JumpActivityUtils.jumpApplyCreateActivity(this, true);
            });
            FloatingActionsMenuUtils.setAnimatorListener(createApplyFormView, this, applyFor);
        } else {
            FloatingActionsMenuUtils.setOnClickListener(createApplyFormView, view -> {
                if (applyFor) {
                    ToastUtils.show("您的公司已关闭出差申请功能，请联系公司管理员。");
                    return;
                }
                inoutActivity();
            });
        }
        LinearLayout footView = findViewById(R.id.apply_foot_view);
        RelativeLayout rl = findViewById(R.id.rl);
        ViewUtils.addView(footView.getRootView(), rl, createApplyFormView, this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        //刷新当前tab所在Fragment 的数据
        ApplyChildFragment childFragment = (ApplyChildFragment) applyFragments.get(position);
        if (childFragment != null) {
            childFragment.updateData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        TabLayout.Tab tab = mTabLayout.getTabAt(0);
        if (isShow && tab != null) {
            isShow = false;
            tab.select();
        }
        if (model != null) {
            model.getUnread(userId);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (createApplyFormView != null && createApplyFormView.isExpanded()) {
            createApplyFormView.collapse();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unRegister(this);
    }

    private void setSearchBar(ViewGroup titleBar, ImageView searchBar) {
        RelativeLayout.LayoutParams rl2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        rl2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        if (titleBar.findViewById(R.id.right_bar_search).equals(searchBar)) {
            titleBar.removeView(searchBar);
        }
        titleBar.addView(searchBar, rl2);
    }

    public View getTitleBar() {
        return titleBar;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Object object = tab.getTag();
        if (object == null) {
            return;
        }
        Record record = new Record();
        int currentPosition = (int) object;
        position = tab.getPosition();
        currentTab = currentPosition;
        if (model != null) {
            model.getUnread(userId);
        }
        switch (currentPosition) {
            case 1://全部
                record.setEventId("s_home_apply_all").setEventName("首页_出差申请_全部");
                showFragment(applyFragments.get(0));
                break;
            case 2://未提交
                record.setEventId("s_home_apply_NotSubmit").setEventName("首页_出差申请_未提交点击事件");
                showFragment(applyFragments.get(1));
                break;
            case 3://审核中
                record.setEventId("s_home_apply_approvaling").setEventName("首页_出差申请_审核中点击事件");
                showFragment(applyFragments.get(2));
                break;
            case 4://审核通过
                record.setEventId("s_home_apply_pass").setEventName("首页_出差申请_已通过");
                showFragment(applyFragments.get(3));
                break;
            case 5://审核未通过
                record.setEventId("s_home_apply_Refused").setEventName("首页_出差申请_已拒回");
                showFragment(applyFragments.get(4));
                break;
            default:
                break;
        }
        StatisticsUtils.count(record);
    }

    /**
     * 显示对应的ApplyChildFragment，并隐藏之前显示的Fragment
     *
     * @param mbaseFragment 要显示的Fragment
     */
    private void showFragment(BaseFragment mbaseFragment) {
        //如果当前已经显示就不用进行下面的操作了
        if (mbaseFragment == null || mbaseFragment.isVisible()) {
            return;
        }
        // 如果已经存在就不要再次添加了
        if (mTempFragment == mbaseFragment) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // 判断有没有添加
        if (mbaseFragment.isAdded()) {
            // 判断有没有隐藏
            if (mbaseFragment.isHidden()) {
                fragmentManager.beginTransaction().show(mbaseFragment)
                        .commit();
            }
        } else {
            fragmentTransaction.add(R.id.apply_frameLayout, mbaseFragment).commit();
        }

        if (mTempFragment != null) {
            fragmentManager.beginTransaction().hide(mTempFragment).commit();
        }
        mTempFragment = mbaseFragment;
        mbaseFragment.updateView();
    }

    /**
     * 根据可创建的申请类型跳转到新建出差申请页面
     */
    private void inoutActivity() {
        if (createApplyType == null) {
            Record record = new Record();
            record.setEventId("s_home_apply_new");
            record.setEventName("首页_出差申请_新建事件");
            StatisticsUtils.count(record);//点击事件
            JumpActivityUtils.jumpApplyCreateActivity(this, 1, "0");//普通
            return;
        }
        //只有一种申请类型时直接跳转
        if (createApplyType.size() == 1) {
            Record record = new Record();
            record.setEventId("s_home_apply_new");
            record.setEventName("首页_出差申请_新建事件");
            StatisticsUtils.count(record);//点击事件
            JumpActivityUtils.jumpApplyCreateActivity(this, 1, createApplyType.get(0).getIsRelation());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logout(Message message) {
        if (message.what == ConstantInt.CODE_UPDATE_LIST) {
            isShow = true;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onSuccessBack(Object bean, int task) {
        if (bean instanceof UnreadBean) {
            UnreadBean unread = (UnreadBean) bean;
            UnreadInfo result = unread.getResult();
            if (result != null) {
                setBadgeTextView(tabAllBadgeTextView, result.getAll());
                setBadgeTextView(tabBadgeTextView, result.getPassed());
                setBadgeTextView(tabRejectBadgeTextView, result.getRefused());
            }
        }
    }

    private void setBadgeTextView(View tabAllBadgeTextView, String all) {
        if (all.equals("true")) {
            tabAllBadgeTextView.setVisibility(View.VISIBLE);
        } else {
            tabAllBadgeTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailureBack(int task) {

    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!createApplyFormView.isExpanded()) {
            return;
        }
        List<CreateApplyItemBean> createApplyType = userManager.getCreateApplyType();
        if (createApplyType != null) {
            return;
        }
        boolean applyFor = userManager.isHasApplyFor();
        if (applyFor) {
            ToastUtils.show("您的公司已关闭出差申请功能，请联系公司管理员。");
            return;
        }
        Record record = new Record();
        record.setEventId("s_home_apply_new");
        record.setEventName("首页_出差申请_新建事件");
        StatisticsUtils.count(record);//点击事件
        JumpActivityUtils.jumpApplyCreateActivity(this, 1, "0");//普通
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
