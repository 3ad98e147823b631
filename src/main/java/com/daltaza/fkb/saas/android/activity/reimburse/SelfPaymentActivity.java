/*
 * Shows the user's self-paid cost records as a paged, swipeable list and lets them tick records,
 * which are returned to the calling screen as JSON. initView builds the list and starts a refresh.
 * onRefresh and onLoadmore ask SelfCostListModel for a page, and the model answers through
 * onSuccessBack or onFailureBack with a code that decides how the adapter, page counter, status
 * view and load-more state change. Selection changes keep the save button and the canLogout flag
 * in step. initSelect, called from initData, uses adapter and saveBar, so initView must already
 * have run.
 */
package com.daltaza.fkb.saas.android.activity.reimburse;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultFailResult;
import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.statistics.Record;
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.ScreenUtils;
import app.quanotec.net.basemoudel.remote.view.StatusView;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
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
import com.daltaza.fkb.saas.android.adapter.bill.BillListAdapter;
import com.daltaza.fkb.saas.android.bean.CostListBean;
import com.daltaza.fkb.saas.android.common.ConstantInt;
import com.daltaza.fkb.saas.android.listener.OnMoreItemClickListener;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.model.SelfCostListModel;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.utils.PictureSelectUtils;
import com.daltaza.fkb.saas.android.utils.ShowLoadUtils;
import com.daltaza.fkb.saas.android.view.DividerLine;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelfPaymentActivity extends BaseActivity implements View.OnClickListener,
        HttpResultCallBack, OnRefreshLoadmoreListener, OnMoreItemClickListener,
        OnItemMenuClickListener, HttpResultFailResult {

    /**
     * Plus icon in the title bar; a tap opens the picture menu, whose chosen images go on to OCR.
     */
    private ImageView rightBar;
    private View backView, saveBar;
    /**
     * page is the next page to request. It goes back to 1 on refresh or retry and only advances
     * when a response shows more pages remain.
     */
    private int pageSize = 10, page = 1;
    /**
     * Read from UserManager in initData and sent with every list request.
     */
    private int orgId, userId;
    private BillListAdapter adapter;
    private SelfCostListModel selfCostListModel;
    private SmartRefreshLayout refreshLayout;
    private StatusView statusView;
    private IOSDialog iosDialog;
    /**
     * True while nothing is selected. When false, back presses ask for confirmation through
     * iosDialog instead of closing.
     */
    private boolean canLogout = true;
    private PictureSelectUtils pictureSelectUtils;
    /**
     * Order number from the launching intent, passed to every list request.
     */
    private String orderNo;

    @Override
    protected void preOnCreate() {
        StatusBarUtils.setSystemUiVisibility(this);
    }

    @Override
    public void initData() {
        // Confirmation shown when leaving with a selection. Its positive button returns the
        // selection through selectFinish rather than discarding it; the negative button has no
        // listener and only closes the dialog.
        iosDialog = new IOSDialog(this);
        iosDialog.setMessage(R.string.label_you_sure_cancel_edit);
        iosDialog.setPositiveButton(R.string.btn_sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                selectFinish();
            }
        });
        iosDialog.setNegativeButton(R.string.btn_cancel, null);

        // The model reports results to this activity: success, failure and network state.
        selfCostListModel = new SelfCostListModel(this, this);
        selfCostListModel.setHttpFailResult(this);

        orderNo = getIntent().getStringExtra("orderNumber");

        initSelect();

        pictureSelectUtils = new PictureSelectUtils(this);
        pictureSelectUtils.setSelfPayData();
        // A tap on an item of the picture menu opens the cost type screen.
        pictureSelectUtils.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                JumpActivityUtils.jumpCostTypeActivity(SelfPaymentActivity.this);

            }
        });

        UserManager userManager = UserManager.getInstance(this);
        orgId = userManager.getOrgId();
        userId = userManager.getId();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results so the picture helper can continue the action that asked for
        // them.
        pictureSelectUtils.onRequestPermissionResult(requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, for example after a cancelled pick, ends handling here.
        if (data == null) {
            return;
        }
        // 188: picture selector request
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {

            //选择照片结束
            //选择完成后图片的地址
            ArrayList result = (ArrayList) PictureSelector.obtainMultipleResult(data);
            // The chosen images are handed to the OCR screen.
            JumpActivityUtils.jumpOcrActivity(this, result);
        }

    }

    private void initSelect() {
        // The "select_code" extra holds a JSON list of records selected earlier. When it parses to
        // a non-empty list they are preselected and save is enabled; otherwise nothing changes.
        String cost = getIntent().getStringExtra("select_code");
        List<CostListBean.DataBean.ResultBean> list = JsonUtils.jsonToObjectList(cost, CostListBean.DataBean.ResultBean.class);
        if (list != null && list.size() > 0) {
            adapter.initSelect(list);
            saveBar.setEnabled(true);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registered so the logout handler receives list-update messages; unregistered in
        // onDestroy.
        EventBusUtils.register(this);
        backView = findViewById(R.id.back);
        saveBar = findViewById(R.id.write_note_save);
        rightBar = findViewById(R.id.right_bar_add);
        rightBar.setVisibility(View.VISIBLE);
        statusView = findViewById(R.id.status_view);
        TextView title = findViewById(R.id.title_bar);
        title.setText("选择自付单据");
        SwipeRecyclerView recyclerView = findViewById(R.id.self_pay_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerLine(this, LinearLayoutManager.VERTICAL, R.drawable.divider_double));
        adapter = new BillListAdapter(this);

        // Each row's right menu gets two items in a fixed order: a 10dp white spacer at index 0
        // and a 70dp delete button at index 1. The menu click handler acts only on index 1, so
        // reordering these breaks delete.
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int position) {
                SwipeMenuItem deleteItem;
                SwipeMenuItem deleteItems;
                deleteItems = new SwipeMenuItem(SelfPaymentActivity.this);
                deleteItems.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                deleteItems.setWidth(ScreenUtils.dip2px(SelfPaymentActivity.this, 10));
                deleteItems.setBackground(R.color.color_ffffff);
                swipeRightMenu.addMenuItem(deleteItems);  // 添加菜单到右侧。
                // 各种文字和图标属性设置。
                deleteItem = new SwipeMenuItem(SelfPaymentActivity.this);
                deleteItem.setText("删除"); // 文字。
                deleteItem.setTextColor(getResources().getColor(R.color.color_ffffff));
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT); // 高度。
                deleteItem.setWidth(ScreenUtils.dip2px(SelfPaymentActivity.this, 70)); // 宽度。
                deleteItem.setBackground(R.drawable.shape_solid_d94646_radius_5);
                swipeRightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧菜单。
            }
        };
        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        recyclerView.setOnItemMenuClickListener(this);
        recyclerView.setAdapter(adapter);
        refreshLayout = findViewById(R.id.refreshLayout);
        // Starts the first load, which reaches onRefresh and requests page 1.
        refreshLayout.autoRefresh();
    }

    @Override
    public void initOnClick() {
        backView.setOnClickListener(this);
        rightBar.setOnClickListener(this);
        saveBar.setOnClickListener(this);
        refreshLayout.setOnRefreshLoadmoreListener(this);
        adapter.addListener(this);
    }

    @Override
    public void onClick(View view) {
        // Back behaves like onBackPressed, plus opens the picture menu, and save returns the
        // current selection.
        switch (view.getId()) {
            case R.id.back:
                if (!canLogout) {
                    iosDialog.show();
                } else {
                    finish();
                }
                break;
            case R.id.right_bar_add:
                pictureSelectUtils.showMenu(5);
                break;
            case R.id.write_note_save:
                selectFinish();
                break;
            default:
                break;
        }
    }

    /**
     * Serialises the adapter's selection with Gson, returns it under "data" with RESULT_OK and
     * closes the screen.
     */
    private void selectFinish() {
        String json = new Gson().toJson(adapter.getSelect());
        Intent intent = new Intent();
        intent.putExtra("data", json);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (!canLogout) {
            iosDialog.show();
        } else {
            finish();
        }
    }

    @Override
    public void onSuccessBack(Object data, int code) {
        // Every outcome first closes the loading dialog and stops both the refresh and load-more
        // animations, so no spinner is left running.
        LoadingDialogHelper.dismissDialog();
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefresh();
        // Code DELETE reads no data bean. It always disables save, and it also hides save and shows
        // the empty view once the list has no rows.
        if (code == SelfCostListModel.DELETE) {
            int count = adapter.getItemCount();
            saveBar.setEnabled(false);
            if (count == 0) {
                statusView.showEmpty();
                saveBar.setVisibility(View.GONE);
            }
            return;
        }
        CostListBean bean = (CostListBean) data;
        CostListBean.DataBean dataBean = bean.getData();
        switch (code) {
            // A first page makes save visible and replaces the rows. Example: with page 1 and
            // totalPage 3, page becomes 2 and loading more stays allowed; with totalPage 1, page
            // stays 1 and load-more is switched off.
            case SelfCostListModel.FIRST:
                saveBar.setVisibility(View.VISIBLE);
                if (dataBean.getTotalPage() == page) {
                    adapter.addFirst(dataBean.getResult());
                    refreshLayout.setLoadmoreFinished(true);
                } else {
                    page++;
                    adapter.addFirst(dataBean.getResult());
                }
                statusView.showContent();
                break;
            // An empty result leaves page unchanged. Otherwise rows are appended and page advances
            // unless this was the last page, in which case load-more is switched off.
            case SelfCostListModel.MORE:
                refreshLayout.finishLoadmore();
                if (dataBean.getResult().size() > 0) {
                    if (dataBean.getTotalPage() == page) {
                        adapter.addMore(dataBean.getResult());
                        refreshLayout.setLoadmoreFinished(true);
                    } else {
                        page++;
                        adapter.addMore(dataBean.getResult());
                    }
                }
                break;
            case SelfCostListModel.NO_MORE:
                refreshLayout.setLoadmoreFinished(true);
                break;
            case SelfCostListModel.EMPTY:
                statusView.showEmpty();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailureBack(int code) {
        LoadingDialogHelper.dismissDialog();
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefresh();
        // Codes not listed leave the status view as it is.
        switch (code) {
            // Code FIRST drops the rows already shown, while code ERROR keeps them behind the error
            // view.
            case SelfCostListModel.FIRST:
                adapter.clear();
                statusView.showError(listener);
                break;
            case SelfCostListModel.ERROR:
                statusView.showError(listener);
                break;
            case SelfCostListModel.EMPTY:
                statusView.showEmpty();
                break;
            default:
                break;
        }
    }

    @Override
    public void onNetStatus(boolean isOk, int tag) {
        if (isOk) {
            statusView.showOffline(listener);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting page and re-enabling load-more lets paging start again after an earlier
        // end-of-list state.
        page = 1;
        refreshLayout.setLoadmoreFinished(false);
        selfCostListModel.getList(orgId, userId, page, pageSize, orderNo);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // No reset here: page already points at the next page because each successful response
        // advanced it.
        selfCostListModel.getList(orgId, userId, page, pageSize, orderNo);
    }

    @Override
    public void onItemClick(int code, int position) {
        // Code 1 toggles a row's selection and code 2 opens its detail.
        switch (code) {
            case 1:
                // changeSelect reports a status; 2 and 3 each show their own hint, and other
                // values show nothing.
                int status = adapter.changeSelect(position);
                if (status == 2) {
                    showText(R.string.select_order_no_in_reimburse);
                } else if (status == 3) {
                    showText(R.string.self_order_hint);
                }
                // Save and the leave-confirmation flag are both recomputed from the selection size
                // after every toggle, so clearing the last selection lets back close without
                // asking.
                saveBar.setEnabled(adapter.getSelectSize() > 0);
                canLogout = adapter.getSelectSize() > 0 ? false : true;
                break;
            case 2:
                //点击item 进入费用明细
                Record record = new Record();
                // Records the tap for statistics before the detail screen opens.
                record.setEventId("s_home_Reimbursement_new_PcostrRecord");
                record.setEventName("首页_差旅报销_新建_自付单据费用记录点击");
                StatisticsUtils.count(record);
                // Opens the record's detail, passing mode 2 and the detail title.
                JumpActivityUtils.jumpAddSelfOrder(this, adapter.getOne(position), 2, "自付单据详情");
                break;
            default:
                break;

        }
    }

    /**
     * Retry action for the error and offline views. It shows the loading dialog and requests page
     * 1 directly, not through the refresh layout; the model's callback closes the dialog again.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ShowLoadUtils.showLoad(SelfPaymentActivity.this);
            page = 1;
            selfCostListModel.getList(orgId, userId, page, pageSize, orderNo);
        }
    };


    /**
     * Runs on the main thread. Only CODE_UPDATE_LIST is acted on: the rows are cleared and
     * reloaded from page 1; other messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logout(Message message) {
        if (message.what == ConstantInt.CODE_UPDATE_LIST) {
            adapter.clear();
            refreshLayout.autoRefresh();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unRegister(this);
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
        // Closes the swipe menu before acting, so the row is not left open.
        menuBridge.closeMenu();
        int direction = menuBridge.getDirection();
        int position = menuBridge.getPosition();
        // -1: right-side menu; position 1 is the delete button
        if (direction == -1 && position == 1) {
            // The adapter's value for the row is sent to the delete request.
            String s = adapter.getOne(adapterPosition);
            ShowLoadUtils.showLoad(SelfPaymentActivity.this);
            selfCostListModel.deleteOrder(s);
            // The row is removed at once, without waiting for the request. The DELETE success
            // callback then disables save and, if no rows remain, hides save and shows the empty
            // view.
            adapter.deleteOne(adapterPosition);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.self_pay_layout;
    }
}
