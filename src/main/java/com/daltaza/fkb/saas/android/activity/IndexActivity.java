/*
 * Main screen that hosts the bottom tab bar of fragments through BottomBarManager. It is
 * registered on EventBus in preOnCreate and unregistered in onDestroy, and it listens for logout
 * messages and tab-switch events. remoteData makes sure the header list is loaded before city data
 * is requested, chaining through onSuccessBack when a fetch is needed. ActivityHintManager is
 * attached as a lifecycle observer with this activity as its listener, and onViewShow and
 * onViewHide toggle the bottom bar's hint view. Back moves the whole task to the background
 * instead of finishing.
 */
package com.daltaza.fkb.saas.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.header_manager.HeaderManager;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.jalbevia.trip.reimbursement.manager.RTSStatusCallBack;
import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.common.ConstantInt;
import com.daltaza.fkb.saas.android.event.FragmentSwitchEvent;
import com.daltaza.fkb.saas.android.listener.OnViewHandlerListener;
import com.daltaza.fkb.saas.android.manager.ActivityHintManager;
import com.daltaza.fkb.saas.android.manager.BottomBarManager;
import com.daltaza.fkb.saas.android.manager.HomePageDialogManager;
import com.daltaza.fkb.saas.android.model.CityDataModel;
import com.daltaza.fkb.saas.android.model.IndexModel;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.view.BottomBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IndexActivity extends BaseActivity implements OnViewHandlerListener, HttpResultCallBack {
    private BottomBarManager bottomBarManager;

    @Override
    protected void preOnCreate() {
        // Registration happens before the views exist, so the event handlers run only after
        // initView has created bottomBarManager.
        EventBusUtils.register(this);
        getLifecycle().addObserver(ActivityHintManager.getInstance(this, this));
        StatusBarUtils.transparencyBarDarkText(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        BottomBar bottomBar = findViewById(R.id.bottombar);
        bottomBarManager = BottomBarManager.crate(getSupportFragmentManager());
        bottomBarManager.setItems(this, bottomBar);
        HomePageDialogManager homePageDialogManager = new HomePageDialogManager(this);
        homePageDialogManager.needShowChangePwdDialog();
        setActionCallback();
    }


    private void setActionCallback() {
        // The singleton keeps a lambda that refers to this activity; when it fires, the user is
        // sent to the screen that needs login.
        RTSStatusCallBack.getInstance().setStatusCallBack(() -> JumpActivityUtils.jumpNeedLogin(IndexActivity.this));
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData() {
    }

    @Override
    public void remoteData() {
        // City data is requested only after the header list has loaded (IndexModel.HEADLIST in
        // onSuccessBack). If that request fails, city data is not fetched in this session.
        if (HeaderManager.getInstance().getFirstString().isEmpty()) {
            // An empty first header string means headers are not loaded yet, so the header list is
            // fetched first and city data follows in onSuccessBack.
            LoadingDialogHelper.showLoad(this);
            new IndexModel(this, this).getHeadList();
        } else {
            getCityData();
        }
    }

    private void getCityData() {
        // Two requests go out: an incremental city update, then the hot-city list. Neither reports
        // back to this activity.
        CityDataModel cityDataModel = new CityDataModel(this);
        //增量获取数据
        cityDataModel.incrementCity();
        //获取热门城市
        cityDataModel.getHotCity();
    }

    @Override
    public void initOnClick() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unRegister(this);
    }



    @Override
    public void onBackPressed() {
        // true moves the task even when this is not its root activity, so the main screen stays
        // alive rather than being destroyed.
        moveTaskToBack(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageHandlerEvent(Message message) {
        // A message with what INDEX_ACTIVITY_LOGOUT closes the screen, logged as a logout.
        if (message.what == ConstantInt.INDEX_ACTIVITY_LOGOUT) {
            MyLog.d("退出登录了");
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFragmentSwitchEvent(FragmentSwitchEvent event) {
        // The event's start index chooses which tab to select.
        bottomBarManager.selectPositionTab(event.getStartIndex());
    }

    @Override
    public void onViewShow(int key) {
        bottomBarManager.showHintView();
    }

    @Override
    public void onViewHide(int key) {
        bottomBarManager.hideHintView();
    }

    @Override
    public void onSuccessBack(Object object, int taskId) {
        // Only a HEADLIST success dismisses the dialog and starts the city load; other task ids
        // are ignored.
        if (taskId == IndexModel.HEADLIST) {
            LoadingDialogHelper.dismissDialog();
            getCityData();
        }
    }

    @Override
    public void onFailureBack(int taskId) {
        LoadingDialogHelper.dismissDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only when requestCode and resultCode are both 100 is the fragment at index 4 of the
        // bottom bar's array told to update; this needs the array to hold at least five fragments.
        if (requestCode == 100 && resultCode == 100) {
            bottomBarManager.getBaseFragmentArray()[4].updateView();
        }
    }
}
