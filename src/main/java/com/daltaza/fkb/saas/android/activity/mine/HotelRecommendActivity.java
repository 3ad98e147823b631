/*
 * Shows a swipeable list of recommended hotels fetched through HotelRecommendModel. Tapping a row
 * opens the edit screen, and a right-side swipe button deletes the row after the user confirms.
 * initView wires the list, adapter and swipe menu, and initData creates the model, requests the
 * list and builds the confirmation dialog. Results return through onSuccessBack and onFailureBack,
 * keyed by task id. A successful delete, or an EventBus update message, triggers a fresh list
 * request. The swipe callback saves the touched row in adapterPosition, and the dialog's positive
 * button later uses it to pick the id from beans.
 */
package com.daltaza.fkb.saas.android.activity.mine;

import android.app.ActionBar;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultFailResult;
import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.ScreenUtils;
import app.quanotec.net.basemoudel.remote.view.StatusView;

import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.ui.dialog.IOSDialog;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.my.HotelRecommendAdapter;
import com.daltaza.fkb.saas.android.bean.HotelRecommendListBean;
import com.daltaza.fkb.saas.android.common.EventBusMsgId;
import com.daltaza.fkb.saas.android.model.HotelRecommendModel;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HotelRecommendActivity extends BaseActivity implements
        View.OnClickListener, OnItemClickListener, HttpResultCallBack,
        OnItemMenuClickListener, HttpResultFailResult {


    private SwipeRecyclerView recyclerView;
    /**
     * Holds the last non-empty list from GET_LIST, and stays null until one arrives. Item clicks
     * and deletes index into it, so its order must match the adapter's rows.
     */
    private List<HotelRecommendListBean.DataBean.ResultBean> beans;
    private HotelRecommendAdapter hotelRecommendAdapter;
    private HotelRecommendModel hotelRecommendModel;
    private StatusView statusView;
    /**
     * Retry action given to the error and offline status views. It shows the loading dialog again
     * and repeats the list request.
     */
    private View.OnClickListener listener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LoadingDialogHelper.showLoad(HotelRecommendActivity.this);
            hotelRecommendModel.getList();
        }
    };

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtils.setSystemUiVisibility(this);
        // Registered here and unregistered in onDestroy, so updateList receives messages only
        // while the activity is alive.
        EventBusUtils.register(this);
        TextView title=findViewById(R.id.title_bar);
        title.setText(R.string.label_hotel_recommend);
        recyclerView=findViewById(R.id.recyclerView);
        statusView=findViewById(R.id.status_view);
        hotelRecommendAdapter=new HotelRecommendAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        setSwipeMenu();
        recyclerView.setOnItemMenuClickListener(this);
        hotelRecommendAdapter.addListener(this);
        recyclerView.setAdapter(hotelRecommendAdapter);

    }

    @Override
    public void initData() {
        hotelRecommendModel=new HotelRecommendModel(this,this);
        hotelRecommendModel.setHttpFailResult(this);
        LoadingDialogHelper.showLoad(this);
        hotelRecommendModel.getList();

        //删除提示框
        abolishDialog = new IOSDialog(this);
        abolishDialog.setTitle(R.string.prompt);
        abolishDialog.setMessage(R.string.sure_delete);
        abolishDialog.setPositiveButton(R.string.positive, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                LoadingDialogHelper.showLoad(HotelRecommendActivity.this);
                // adapterPosition is read when the user confirms, not when the dialog is built. It
                // holds whichever row the swipe-menu callback last stored.
                hotelRecommendModel.deleteData(beans.get(adapterPosition).getId());
            }
        });
        // A null listener means Cancel only closes the dialog, with no request sent.
        abolishDialog.setNegativeButton(R.string.cancel, null);
    }

    private IOSDialog abolishDialog;

    private void setSwipeMenu(){
        recyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu hots, SwipeMenu rights, int position) {
                // Adds two right-side items: a 10dp white spacer at menu position 0, then the 70dp
                // delete button at position 1. The swipe click handler checks for position 1.
                SwipeMenuItem swipeMenuItem=new SwipeMenuItem(HotelRecommendActivity.this);
                swipeMenuItem.setHeight(ActionBar.LayoutParams.MATCH_PARENT);
                swipeMenuItem.setWidth(ScreenUtils.dip2px(HotelRecommendActivity.this,10));
                swipeMenuItem.setBackground(R.color.color_ffffff);
                rights.addMenuItem(swipeMenuItem);
                SwipeMenuItem swipeMenuItem4=new SwipeMenuItem(HotelRecommendActivity.this);
                swipeMenuItem4.setText(getResources().getString(R.string.delete));
                swipeMenuItem4.setTextColor(getResources().getColor(R.color.color_ffffff));
                swipeMenuItem4.setHeight(ActionBar.LayoutParams.MATCH_PARENT);
                swipeMenuItem4.setWidth(ScreenUtils.dip2px(HotelRecommendActivity.this,70));
                swipeMenuItem4.setBackground(R.drawable.shape_solid_d94646_radius_5);
                rights.addMenuItem(swipeMenuItem4);
            }
        });

    }


    @Override
    public void initOnClick() {
        findViewById(R.id.add_recommend_hotel).setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.add_recommend_hotel:
                JumpActivityUtils.jumpCreateHotelRecommend(this);
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        // Opens the same screen as the add button, but passes the row's id and the string "true".
        JumpActivityUtils.jumpCreateHotelRecommend(this,beans.get(position).getId(),"true");
    }

    @Override
    public void onSuccessBack(Object o, int task) {
        // The loading dialog is dismissed before any branch, so it closes even when the list turns
        // out empty.
        LoadingDialogHelper.dismissDialog();
        // GET_LIST answers the list request and DELETE the delete request.
        if(task==HotelRecommendModel.GET_LIST){
            HotelRecommendListBean hotelRecommendListBean= (HotelRecommendListBean) o;
            // Both a null data object and a null or empty list show the empty state and return. In
            // these cases beans and the adapter keep their previous contents.
            if(hotelRecommendListBean.getData()==null){
                statusView.showEmpty();
                return;
            }
            List<HotelRecommendListBean.DataBean.ResultBean> rest=hotelRecommendListBean.getData().getList();
            if(rest==null||rest.size()==0){
                statusView.showEmpty();
                return;
            }
            statusView.showContent();
            beans=rest;
            hotelRecommendAdapter.addDataFirst(rest);
        }else if(task==HotelRecommendModel.DELETE){
            // After a delete, the list is fetched again so the view matches the server. The
            // server's message is then shown to the user.
            LoadingDialogHelper.showLoad(this);
            hotelRecommendModel.getList();
            BaseBean baseBean= (BaseBean) o;
            showText(baseBean.getMsg());
        }
    }

    @Override
    public void onFailureBack(int i) {
        LoadingDialogHelper.dismissDialog();
        // Only a failed list request switches the status view to the error state with a retry
        // action. A failed delete just closes the loading dialog.
        if(i==HotelRecommendModel.GET_LIST){
            statusView.showError(listener);
        }
    }

    @Override
    public void onNetStatus(boolean b, int i) {
        // The offline view appears only when the flag is true; a false flag changes nothing here.
        if(b){
            statusView.showOffline(listener);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateList(Message m) {
        // Any other message id is ignored. CODE_UPDATE_LIST reloads the list, for example after
        // another screen changes it.
        if (m.what == EventBusMsgId.CODE_UPDATE_LIST) {
            LoadingDialogHelper.showLoad(this);
            hotelRecommendModel.getList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unRegister(this);
    }

    private int adapterPosition;
    @Override
    public void onItemClick(SwipeMenuBridge swipeMenuBridge, int adapterPositions) {
        // The menu closes and the row is stored for every menu tap. The dialog opens only for
        // direction -1 with menu position 1, the delete button. A tap on the spacer does nothing
        // further.
        swipeMenuBridge.closeMenu();
        int direction = swipeMenuBridge.getDirection();
        adapterPosition=adapterPositions;
        // -1: right-side menu
        if (direction == -1 && swipeMenuBridge.getPosition() == 1) {
            abolishDialog.show();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hotel_recommend;
    }
}
