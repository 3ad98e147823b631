/*
 * Shows a paged, pull-to-refresh list of messages for the category passed in the "id" extra, with
 * swipe-to-delete, tap-to-open and a mark-all-read action. The activity reads its extras in
 * preOnCreate, binds views in initView, builds the swipe menu and adapter and requests page 1 in
 * initData, and wires listeners in initOnClick. Every request goes through MessageListModel, which
 * reports back to onSuccessBack or onFailureBack with a task code. The page field is shared by all
 * list requests: it is reset to 1 before a first load or refresh and advanced after each page that
 * returns rows. Leaving through finish posts a message-refresh notice first.
 */
package com.daltaza.fkb.saas.android.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.bean.CustomStateOptions;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.ScreenUtils;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;
import app.quanotec.net.basemoudel.remote.view.StatusView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.MessageItemAdapter;
import com.daltaza.fkb.saas.android.bean.MessageListBean;
import com.daltaza.fkb.saas.android.model.MessageListModel;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.utils.ShowLoadUtils;
import com.daltaza.fkb.saas.android.view.DividerLine;

import java.util.List;

public class BusinessMessageListActivity extends BaseActivity implements View.OnClickListener, HttpResultCallBack, OnRefreshLoadmoreListener, OnItemMenuClickListener {

    private Context mContext;
    private StatusView statusView;
    private RelativeLayout titleBar;
    private SmartRefreshLayout refreshLayout;
    private TextView rightBar;
    private SwipeRecyclerView recyclerView;
    private MessageItemAdapter adapter;
    private MessageListModel model;
    /**
     * Next page number to request; it only advances when a response holds rows, so a failed or
     * empty load-more asks for the same page again.
     */
    private int page = 1;
    private int pageSize = 10;
    private String title;
    /**
     * Falls back to 0 when the intent has no "id" extra, and is sent as the category id with every
     * list and mark-read request.
     */
    private long msgId;

    @Override
    protected void preOnCreate() {
        super.preOnCreate();
        this.mContext = this;
        StatusBarUtils.setSystemUiVisibility(this);
        // Extras must be read here because initView puts title on the title bar.
        getIntentData();
    }

    private void getIntentData() {
        Intent intent = this.getIntent();
        title = intent.getStringExtra("title");
        msgId = intent.getLongExtra("id", 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_business_message_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        TextView titleBar1 = findViewById(R.id.title_bar);
        titleBar1.setText(title);
        titleBar = findViewById(R.id.action_bar);
        rightBar = findViewById(R.id.right_bar);
        rightBar.setText(R.string.sgcc_mark_as_read);

        recyclerView = findViewById(R.id.apply_recyclerView);
        recyclerView = findViewById(R.id.apply_recyclerView);
        LinearLayoutManager llm = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(llm);
        recyclerView.addItemDecoration(new DividerLine(mContext, 1, R.drawable.divider_double));

        refreshLayout = findViewById(R.id.refreshLayout);
        statusView = findViewById(R.id.status_view);

    }

    @Override
    public void initData() {
        //设置属性
        final int width10 = ScreenUtils.dip2px(mContext, 10);
        final int width70 = ScreenUtils.dip2px(mContext, 70);
        // For every row the right menu gets two items: index 0 is a blank 10dp spacer and index 1
        // is the 70dp delete icon, which is why onItemClick only acts on position 1.
        recyclerView.setSwipeMenuCreator((swipeLeftMenu, swipeRightMenu, position) -> {
            SwipeMenuItem swipeMenuItem = new SwipeMenuItem(mContext);
            swipeMenuItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            swipeMenuItem.setWidth(width10);
            swipeRightMenu.addMenuItem(swipeMenuItem);
            SwipeMenuItem swipeMenuItem1 = new SwipeMenuItem(mContext);
            swipeMenuItem1.setImage(R.mipmap.list_card_icon_delete);
            swipeMenuItem1.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            swipeMenuItem1.setWidth(width70);
            swipeRightMenu.addMenuItem(swipeMenuItem1);
        });
        recyclerView.setOnItemMenuClickListener(this);
        adapter = new MessageItemAdapter(mContext);
        adapter.addListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int index) {
                MessageListBean.DataBean.PageVoBean.MessageBean bean = adapter.getOneData(index);
                // The row is marked read only in the local data; no request is sent from here, and
                // notifyDataSetChanged redraws the list.
                adapter.getOneData(index).setReadStatus(1);
                adapter.notifyDataSetChanged();
                // A message with urlType 5 closes this list instead of opening a detail page; that
                // finish still posts the refresh notice.
                if (bean.getUrlType() == 5) {
                    finish();
                } else {
                    JumpActivityUtils.jumpMessageDetailActivity(mContext, bean);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        model = new MessageListModel(this, this);
        // The loading indicator shown here is cleared in both callbacks through
        // LoadingDialogHelper.dismissDialog.
        ShowLoadUtils.showLoad(this);
        model.getList(MessageListModel.ID_FIRST, msgId, page, pageSize);
    }
    /**
     * Retry handler for the failure state screen: it resets page to 1 and repeats the first-page
     * request.
     */
    private View.OnClickListener listener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            page=1;
            ShowLoadUtils.showLoad(BusinessMessageListActivity.this);
            model.getList(MessageListModel.ID_FIRST, msgId, page, pageSize);
        }
    };
    @Override
    public void remoteData() {

    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
        refreshLayout.setOnRefreshLoadmoreListener(this);
        rightBar.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.right_bar) {
            // With no rows there is nothing to mark, so no request is made.
            if (adapter.getItemCount() == 0) {
                return;
            }
            // Marks every message of this category read on the server; the local rows change only
            // once ID_READ succeeds.
            model.setRead(msgId);
        }
    }

    @Override
    public void onSuccessBack(Object object, int task) {
        LoadingDialogHelper.dismissDialog();
        MessageListBean.DataBean dataBean = null;
        // Task codes: ID_FIRST is the first page or a refresh, ID_MORE is load-more, ID_DELETE
        // removes the swiped row, ID_READ marks everything read.
        switch (task) {
            case MessageListModel.ID_FIRST:
                refreshLayout.finishRefresh();
                dataBean = ((MessageListBean) object).getData();
                // If the response lacks data, pageVo or list, only the refresh spinner stops and
                // the current rows and state view stay as they were.
                if (dataBean != null && dataBean.getPageVo() != null && dataBean.getPageVo().getList() != null) {
                    List<MessageListBean.DataBean.PageVoBean.MessageBean> results = dataBean.getPageVo().getList();
                    if (results.size() > 0) {
                        adapter.addDataFirst(results);
                        // After page 1 loads, page becomes 2, so the next load-more asks for page
                        // 2.
                        page++;
                        if (!TextUtils.isEmpty(dataBean.getPageVo().getTotalSize())) {
                            // totalSize arrives as a string and load-more is switched off only
                            // when it equals the row count exactly; for example with totalSize
                            // "23" and pageSize 10, counts go 10, 20, 23 and the third page stops
                            // it.
                            if (Integer.parseInt(dataBean.getPageVo().getTotalSize()) == adapter.getItemCount()) {
                                refreshLayout.setLoadmoreFinished(true);
                            }
                        }
                                statusView.showContent();

                    } else {
                        // An empty first page clears old rows and shows the empty-state image with
                        // no retry button.
                        adapter.clearAll();
                        statusView.showCustom(new CustomStateOptions()
                                .message(getString(R.string.sgcc_no_msg))
                                .image(R.drawable.status_empty)
                                .buttonText((String) null)
                                .buttonClickListener((View.OnClickListener) null));
                    }
                }
                break;
            case MessageListModel.ID_MORE:
                refreshLayout.finishLoadmore();
                dataBean = ((MessageListBean) object).getData();
                if (dataBean != null && dataBean.getPageVo() != null && dataBean.getPageVo().getList() != null) {
                    List<MessageListBean.DataBean.PageVoBean.MessageBean> results = dataBean.getPageVo().getList();
                    // The page counter moves only when rows arrive, so an empty load-more page
                    // leaves it unchanged.
                    if (results != null && results.size() > 0) {
                        page++;
                        adapter.addDataMore(results);
                        if (!TextUtils.isEmpty(dataBean.getPageVo().getTotalSize())) {
                            if (Integer.parseInt(dataBean.getPageVo().getTotalSize()) == adapter.getItemCount()) {
                                refreshLayout.setLoadmoreFinished(true);
                            }
                        }
                    }
                }
                break;
            case MessageListModel.ID_DELETE:
                // adapterPosition is the row saved in onItemClick when the delete was requested.
                adapter.deleteOne(adapterPosition);
                showText(R.string.delete_successful);
                break;
            case MessageListModel.ID_READ:
                ToastUtils.show("已全部标为已读");
                // Local rows are set read only after the server confirms the request.
                adapter.setRead();
                break;
        }
    }

    @Override
    public void onFailureBack(int task) {
        LoadingDialogHelper.dismissDialog();
        switch (task) {
            case MessageListModel.ID_FIRST:
                refreshLayout.finishRefresh();
                // The error screen with a retry button appears only when nothing is shown;
                // otherwise existing rows stay visible after a failed refresh.
                if (adapter.getItemCount() == 0) {
                    statusView.showCustom(new CustomStateOptions()
                        .message(getString(R.string.status_no_pagelose))
                        .image(R.drawable.status_empty)
                        .buttonText(getString(R.string.status_retry))
                        .buttonClickListener(listener));
                }
                break;
            case MessageListModel.ID_MORE:
                // page is left untouched, so the next load-more retries the same page.
                refreshLayout.finishLoadmore();
                break;
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Load-more shows no loading dialog; the list footer gives the progress.
        model.getList(MessageListModel.ID_MORE, msgId, page, pageSize);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        page = 1;
        // Load-more may have been switched off when the last page arrived, so a refresh turns it
        // back on along with resetting page.
        refreshlayout.setLoadmoreFinished(false);
        model.getList(MessageListModel.ID_FIRST, msgId, page, pageSize);
    }

    /**
     * Shared between the swipe menu click, which sets it, and the ID_DELETE success branch, which
     * removes that row.
     */
    private int adapterPosition;

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
        // 先关闭菜单
        menuBridge.closeMenu();
        // 左侧还是右侧菜单：
        int direction = menuBridge.getDirection();
        // Saved before the request so the success callback knows which row to remove.
        this.adapterPosition = adapterPosition;
        // Only the right menu's delete icon triggers a delete; the item id is read before the
        // request, while the row still exists.
        if (direction == SwipeRecyclerView.RIGHT_DIRECTION && menuBridge.getPosition() == 1) {
            ShowLoadUtils.showLoad(this);
            // The item id is read from the adapter now, while the row still exists; the result
            // comes back through onSuccessBack.
            model.orderCancel(adapter.getOneData(adapterPosition).getId());
        }
    }


    @Override
    public void finish() {
        // The refresh notice is posted before super.finish, on every exit through this method,
        // including the back button and urlType 5 taps.
        EventBusUtils.noticeMessageRefresh();
        super.finish();
    }
}
