/*
 * Shows a full-screen popup in which the user drills down through region levels: a vertical list
 * holds the current level's entries and a horizontal header holds one entry per level already
 * picked. Building the popup sets up both lists and requests the top level with code "0". Each
 * successful city-list response arrives in onSuccessBack and fills the list. Picking a list item
 * either loads that item's children or, for a leaf, closes the popup, and the new header list goes
 * to OnItemCallBack. Tapping a header reloads that level, and the isClick/tempPosition pair makes
 * the next response highlight the previously chosen entry.
 */
package com.daltaza.fkb.saas.android.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.view.StatusView;

import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.ChooseCityHeadAdapter;
import com.daltaza.fkb.saas.android.adapter.ChooseCityPopUpAdapter;
import com.daltaza.fkb.saas.android.bean.HotelCityBean;
import com.daltaza.fkb.saas.android.bean.HotelCityListBean;
import com.daltaza.fkb.saas.android.model.HotelRecommendModel;

import java.util.ArrayList;
import java.util.List;

public class ChooseCityPopWindow implements View.OnClickListener, HttpResultCallBack, OnItemClickListener {
    private PopupWindow popupWindow;
    private RecyclerView mCityHead;
    private RecyclerView mCityList;
    private StatusView statusView;
    private Context context;
    private HotelRecommendModel hotelRecommendModel;
    private View clickView;
    private ChooseCityHeadAdapter chooseCityHeadAdapter;
    private ChooseCityPopUpAdapter cityListAdapter;
    private TextView tv_cancle;
    /**
     * Set by a header tap or by setHeadData; the next successful city-list response restores a
     * selection from it and tempPosition, then clears both.
     */
    private boolean isClick;
    /**
     * Called after every list pick with no null check, so it has to be set before the user can
     * pick an item.
     */
    private OnItemCallBack onItemCallBack;

    public interface OnItemCallBack {
        void listCallback(List<HotelCityBean> list);
    }

    public void setOnItemCallBack(OnItemCallBack onItemCallBack) {
        this.onItemCallBack = onItemCallBack;
    }

    public ChooseCityPopWindow(Context context) {
        this.context = context;
        init();
        initClick();
        initData();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.item_choose_city, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mCityHead = view.findViewById(R.id.city_head);
        mCityList = view.findViewById(R.id.city_list);
        statusView = view.findViewById(R.id.status_view);
        clickView = view.findViewById(R.id.view);
        // 设置可获取焦点
        popupWindow.setFocusable(true);
        // 可响应外部触摸事件
        popupWindow.setOutsideTouchable(true);
        // 设置弹出窗动画
        popupWindow.setAnimationStyle(R.style.quanotec_popwin_anim_style);
        popupWindow.setClippingEnabled(true);
        tv_cancle = view.findViewById(R.id.tv_cancle_pop);
    }

    private void initClick() {
        clickView.setOnClickListener(this);
        tv_cancle.setOnClickListener(this);
    }

    /**
     * Latest copy of the header adapter's chosen items; index i matches header position i, which
     * the restore in onSuccessBack relies on.
     */
    private List<HotelCityBean> titleList = new ArrayList<>();

    private void initData() {
        hotelRecommendModel = new HotelRecommendModel(context, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        mCityList.setLayoutManager(linearLayoutManager);
        cityListAdapter = new ChooseCityPopUpAdapter(context);
        mCityList.setAdapter(cityListAdapter);
        //设置 列表点击监听器
        cityListAdapter.addListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        mCityHead.setLayoutManager(layoutManager);
        chooseCityHeadAdapter = new ChooseCityHeadAdapter(context);
        mCityHead.setAdapter(chooseCityHeadAdapter);
        chooseCityHeadAdapter.addListener(listener);

        LoadingDialogHelper.showLoad(context);
        // The response comes back later in onSuccessBack, which also closes the loading dialog
        // shown just before.
        hotelRecommendModel.getCityList("0");
    }

    /**
     * -------------对外的方法-------------
     */
    public void show(View view) {
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Tapping the area view and tapping the cancel text both dismiss the popup the same way.
        if (v == clickView) {
            //点击外部关闭弹窗
            popupWindow.dismiss();
        } else if (v == tv_cancle) {
            //点击“取消”关闭弹窗
            popupWindow.dismiss();
        }
    }

    @Override
    public void onSuccessBack(Object result, int taskId) {
        // The dialog is closed before taskId is checked, so it closes for every successful task.
        LoadingDialogHelper.dismissDialog(0L);
        //获取城市列表 结果回调
        if (taskId == HotelRecommendModel.CITY_LIST) {
            HotelCityListBean hotelCityListBean = (HotelCityListBean) result;
            // A missing data object or an empty list shows the empty state, and the list adapter
            // is not touched.
            if (null == hotelCityListBean.getData() || hotelCityListBean.getData().getList().size() == 0) {
                statusView.showEmpty();
            } else {
                statusView.showContent();
                cityListAdapter.addData(hotelCityListBean.getData().getList());// 赋值
                //防止更改已选中 样式
                if (isClick) {
                    //点击标题跳转页面时
                    if (tempPosition == 0) {
                        //点击了省
                        cityListAdapter.setSelect(titleList.get(0));
                    } else if (tempPosition == chooseCityHeadAdapter.getItemCount() - 1) {
                        // A last header carrying one of the four placeholder names stands for a
                        // level not yet chosen, so no row is highlighted (-1).
                        if ("选择省".equals(chooseCityHeadAdapter.getHeadItem(tempPosition).getName())) {
                            cityListAdapter.setSelect(-1);
                        } else if ("选择市".equals(chooseCityHeadAdapter.getHeadItem(tempPosition).getName())) {
                            cityListAdapter.setSelect(-1);
                        } else if ("选择区".equals(chooseCityHeadAdapter.getHeadItem(tempPosition).getName())) {
                            cityListAdapter.setSelect(-1);
                        } else if ("选择街道".equals(chooseCityHeadAdapter.getHeadItem(tempPosition).getName())) {
                            cityListAdapter.setSelect(-1);
                        } else {
                            //点击最后  最后是街道  最后点击的也是街道  一样
                            cityListAdapter.setSelect(titleList.get(tempPosition));
                        }
                    } else {
                        //点击中间标题（已选中）  一样
                        cityListAdapter.setSelect(titleList.get(tempPosition));
                    }
                    // Cleared here so that responses to later list picks keep the selection the
                    // adapter already set.
                    isClick = false;
                    tempPosition = -1;
                }
            }
        }
    }

    @Override
    public void onFailureBack(int taskId) {
        // Only the dialog closes; isClick and tempPosition stay set, so the next successful list
        // response still performs the restore.
        LoadingDialogHelper.dismissDialog(0L);
    }

    /**
     * -1 means no header tap is waiting for its response.
     */
    private int tempPosition = -1;//点击标题时 记录的position
    //选择城市后刷新列表回调
    @Override
    public void onItemClick(View view, int position) {
        cityListAdapter.setSelect(position);
        HotelCityBean bean = cityListAdapter.getItem(position);
        //memo1:0无下一级, 1有下一级
        if ("1".equals(bean.getMemo1())) {
            chooseCityHeadAdapter.addData(bean);// 添加头部
            LoadingDialogHelper.showLoad(context);
            hotelRecommendModel.getCityList(bean.getCode());
        } else {
            //到街道就没法点了
            chooseCityHeadAdapter.addData(bean);// 添加头部
            popupWindow.dismiss();
        }
        //回调已选中的标题列表
        titleList = chooseCityHeadAdapter.getResult();
        onItemCallBack.listCallback(titleList);
    }

    //点击标题后  刷新列表
    private OnItemClickListener listener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            chooseCityHeadAdapter.setSelect(position);
            titleList = chooseCityHeadAdapter.getResult();
            // A placeholder in the first header means nothing has been picked yet, so only the
            // header selection changes and no request is sent.
            if (titleList.get(0).getName().equals("选择省")) {//第一次未选择时 不请求数据
                return;
            }
            LoadingDialogHelper.showLoad(context);
            tempPosition = position;
            isClick = true;
            // Position 0 needs the top level. Any other header loads its own parentCode, which
            // lists that entry with its siblings.
            if (position == 0) {//点击0 请求 顶级数据
                hotelRecommendModel.getCityList("0");
            } else if (position == chooseCityHeadAdapter.getItemCount() - 1) {//点击最后一个标题  请求  选中标题项的parentCode
                hotelRecommendModel.getCityList(chooseCityHeadAdapter.getHeadItem(position).getParentCode());
            } else {//点击中间标题  请求  标题项的parentCode
                hotelRecommendModel.getCityList(chooseCityHeadAdapter.getHeadItem(position).getParentCode());
            }
        }
    };
    /**
     * Restores an earlier choice into the header without sending a request. The next successful
     * list response, normally the top-level request started by the constructor, highlights
     * titleList.get(0) because tempPosition is 0. Null or empty input leaves everything unchanged.
     */
    public void setHeadData(List<HotelCityBean> mTitleList) {
        if (mTitleList == null || mTitleList.size() == 0) {
            return;
        }
        titleList = mTitleList;
        LoadingDialogHelper.showLoad(context);
        chooseCityHeadAdapter.addDataAll(titleList);
        isClick = true;
        tempPosition = 0;
    }
}
