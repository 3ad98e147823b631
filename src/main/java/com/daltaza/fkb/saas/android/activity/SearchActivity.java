/*
 * Searches one of two document lists, apply or reimburse, by keyword, status and submit-date
 * range, and shows the results as a paged, swipeable list. initData reads the "type" and
 * "page_type" extras, builds only the adapter for that page type, and creates the popups, both
 * models and the cancel dialog. It then calls switchTag for the first request. The keyword search
 * action, popup choices, pull-to-refresh, load-more and retry all call getListWithSearch with the
 * shared tag, page, pageSize, dateCount and searchContext fields. Replies return through
 * onSuccessBack and onFailureBack keyed by task code, which advance page, fill the adapter and
 * drive the refresh layout and statusView. An event-bus message sets canRefresh so that onResume
 * reloads once.
 */
package com.daltaza.fkb.saas.android.activity;

import android.app.Service;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultFailResult;
import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.statistics.Record;
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.utils.ScreenUtils;
import app.quanotec.net.basemoudel.remote.view.StatusView;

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
import com.daltaza.fkb.saas.android.adapter.apply.ApplyListItemAllAdapter;
import com.daltaza.fkb.saas.android.adapter.reimburse.ReimburseListItemAllAdapter;
import com.daltaza.fkb.saas.android.bean.ApplyListBean;
import com.daltaza.fkb.saas.android.bean.ReimburseListBean;
import com.daltaza.fkb.saas.android.common.ConstantInt;
import com.daltaza.fkb.saas.android.listener.OnDismissListener;
import com.daltaza.fkb.saas.android.model.ApplyListModel;
import com.daltaza.fkb.saas.android.model.ReimburseModel;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.utils.ShowLoadUtils;
import com.daltaza.fkb.saas.android.view.ClearEditText;
import com.daltaza.fkb.saas.android.view.DividerLine;
import com.daltaza.fkb.saas.android.view.PopUpWindowList;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends BaseActivity implements TextWatcher, TextView.OnEditorActionListener, HttpResultCallBack, OnRefreshLoadmoreListener, View.OnClickListener, OnItemClickListener, OnItemMenuClickListener, HttpResultFailResult {

    /**
     * Compared against the "page_type" extra. pageType decides which adapter, model, status labels
     * and empty view are used everywhere below.
     */
    public static final int APPLY = 100;
    public static final int REIMBURSE = 101;
    private SmartRefreshLayout refreshLayout;
    private ApplyListItemAllAdapter applyListItemAdapter;
    private ReimburseListItemAllAdapter reimburseListItemAdapter;
    private FrameLayout frame_documents_type;
    private TextView text_documents_type;
    private TextView time_date;
    private PopUpWindowList popUpWindowList2;
    private PopUpWindowList popUpWindowList3;
    private IOSDialog abolishDialog;
    private FrameLayout frame_date;

    private String searchContext;
    private int pageType;
    /**
     * Labels for the status popup, indexed by twoPosition. Loaded from the apply array and
     * replaced by the reimburse array when pageType is REIMBURSE.
     */
    private String[] statusText;
    /**
     * Status code sent as the first getListWithSearch argument, as a string. It starts from the
     * "type" extra and is later replaced through applyTags or reimburseTags.
     */
    private int tag;
    private SwipeRecyclerView recyclerView;
    private View vLineState;
    private View vLineCommitData;
    private ApplyListModel applyListModel;
    private ReimburseModel reimburseModel;
    private int pageSize = 10;
    /**
     * Next page to request. It is reset to 1 by switchTag, onRefresh and the retry listener, and
     * is raised only after a reply that carried rows.
     */
    private int page = 1;
    /**
     * Row chosen from the swipe menu. The cancel dialog reads it, and so does the CANCEL success
     * branch that deletes the row, so it must not change between the two.
     */
    private int adapterPosition;
    /**
     * Indexed by date-popup position to give dateCount. Position 0 gives the empty string, the
     * same as dateCount's starting value, so choosing the first entry requests the unfiltered date
     * range again.
     */
    private String[] dateStatus = {"", "1", "2", "3", "4", "5"};
    /**
     * Both arrays map status-popup position to tag, so position 2 gives tag 3. Apply has five
     * entries and reimburse six.
     */
    private int[] applyTags = {1, 2, 3, 4, 5};
    private int[] reimburseTags = {1, 2, 3, 4, 5, 6};
    private View line;
    /**
     * initStatusBar replaces -1 with an index from 0 to 5 for both page types. threePosition stays
     * -1, passed to the popup as the checked row, until a date is picked.
     */
    private int twoPosition = -1;
    private int threePosition = -1;
    private StatusView statusView;
    private String dateCount = "";
    /**
     * Set by the event handler and consumed once in onResume.
     */
    private boolean canRefresh;

    @Override
    protected void preOnCreate() {
        super.preOnCreate();
        StatusBarUtils.setSystemUiVisibility(SearchActivity.this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so logout only receives messages while
        // the activity exists.
        EventBusUtils.register(this);
        ClearEditText clearEditText = findViewById(R.id.et_search);
        clearEditText.addTextChangedListener(this);
        clearEditText.setOnEditorActionListener(this);
        statusView = findViewById(R.id.status_view);
        clearEditText.setFocusable(true);
        clearEditText.setFocusableInTouchMode(true);
        clearEditText.requestFocus();
        //自动弹出键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        frame_documents_type = findViewById(R.id.frame_documents_type);
        text_documents_type = findViewById(R.id.text_documents_type);

        frame_date = findViewById(R.id.frame_date);
        time_date = findViewById(R.id.time_date);
        recyclerView = findViewById(R.id.recyclerView);
        // Anchor view passed to both popups when they are shown.
        line = findViewById(R.id.view);
        LinearLayoutManager manager = new LinearLayoutManager(SearchActivity.this, RecyclerView.VERTICAL, false);
        recyclerView.addItemDecoration(new DividerLine(SearchActivity.this, 1, R.drawable.divider_double));
        recyclerView.setLayoutManager(manager);
        refreshLayout = findViewById(R.id.refreshLayout);

        vLineState = findViewById(R.id.vLineState);
        vLineCommitData = findViewById(R.id.vLineCommitData);
    }

    @Override
    public void initData() {
        // Both extras default to -1 when missing. Neither default matches APPLY or REIMBURSE.
        tag = getIntent().getIntExtra("type", -1);
        pageType = getIntent().getIntExtra("page_type", -1);

        // Only one adapter is created; the other stays null. onItemClick and the status-popup
        // callback rely on these null checks to touch only the live adapter.
        if (pageType == APPLY) {
            applyListItemAdapter = new ApplyListItemAllAdapter(SearchActivity.this);
            applyListItemAdapter.addListener(this);
            applyListItemAdapter.setReimburseType(tag);
            time_date.setText(R.string.label_dep_date);
        }

        if (pageType == REIMBURSE) {
            reimburseListItemAdapter = new ReimburseListItemAllAdapter(SearchActivity.this);
            reimburseListItemAdapter.addListener(this);
            reimburseListItemAdapter.setReimburseType(tag);
        }
        // Both popups hide the two tab underlines when they close, however they are closed.
        popUpWindowList2 = new PopUpWindowList(SearchActivity.this);
        popUpWindowList2.initResource(false);
        popUpWindowList2.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setTableState();
            }
        });

        popUpWindowList3 = new PopUpWindowList(SearchActivity.this);
        popUpWindowList3.initResource(false);
        popUpWindowList3.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setTableState();
            }
        });

        // Both models are built whatever the page type, and each reports to this activity for
        // success and failure. Their task codes are told apart later by checking pageType first.
        applyListModel = new ApplyListModel(SearchActivity.this, this);
        applyListModel.setHttpFailResult(this);
        reimburseModel = new ReimburseModel(SearchActivity.this, this);
        reimburseModel.setHttpFailResult(this);
        abolishDialog = new IOSDialog(SearchActivity.this);
        abolishDialog.setTitle(R.string.prompt);
        abolishDialog.setMessage(R.string.label_cancel_message);
        // Cancels the row stored in adapterPosition by the swipe menu click. Success comes back as
        // ApplyListModel.CALCEL (apply) or ReimburseModel.CANCEL (reimburse).
        abolishDialog.setPositiveButton(R.string.positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (pageType == APPLY) {
                    applyListModel.orderCancel(applyListItemAdapter.getPosition(adapterPosition).getOrderNo());
                }
                if (pageType == REIMBURSE) {
                    reimburseModel.orderCancel(reimburseListItemAdapter.getOneData(adapterPosition).getOrderNo());
                }
            }
        });
        abolishDialog.setNegativeButton(R.string.cancel, null);

        statusText = getResources().getStringArray(R.array.search_condition_apply);

        if (pageType == REIMBURSE) {
            statusText = getResources().getStringArray(R.array.search_condition_reimburse);
        }
        // Order matters. initStatusBar needs popUpWindowList2 and statusText set above, and
        // switchTag needs the adapters and models.
        initStatusBar();
        switchTag();
        setTableState();
    }

    /**
     * Maps tag to a status-popup index: tags 2 to 6 give tag minus 1, and any other tag gives 0.
     * Example: tag 4 selects index 3 and shows statusText[3] as the label.
     */
    private void initStatusBar() {
        if (pageType == APPLY || pageType == REIMBURSE) {
            switch (tag) {
                case 2:
                    twoPosition = 1;
                    break;
                case 3:
                    twoPosition = 2;
                    break;
                case 4:
                    twoPosition = 3;
                    break;
                case 5:
                    twoPosition = 4;
                    break;
                case 6:
                    twoPosition = 5;
                    break;
                default:
                    twoPosition = 0;
                    break;
            }
            popUpWindowList2.init(twoPosition, statusText);
            text_documents_type.setText(statusText[twoPosition]);
            Drawable drawable = ContextCompat.getDrawable(SearchActivity.this, R.drawable.slider_searchbar_shaixuan_icon_arrow1);
            // setCompoundDrawables uses the drawable's bounds as they are, so the bounds are set
            // to its own size first or the arrow would not appear.
            Objects.requireNonNull(drawable).setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            text_documents_type.setCompoundDrawables(null, null, drawable, null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so one update event causes one refresh even across
        // several resumes.
        if (canRefresh) {
            canRefresh = false;
            onRefresh(refreshLayout);
        }
    }

    private void setSwipeMenu() {
        // The adapter is detached before the creator is replaced. switchTag attaches the right
        // adapter again straight after this call.
        recyclerView.setAdapter(null);
        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int position) {
                // Spacer and icon widths are given in dp and converted to pixels for the current
                // screen.
                int dp10 = ScreenUtils.dip2px(SearchActivity.this, 10);
                int dp70 = ScreenUtils.dip2px(SearchActivity.this, 70);

                // An apply row gets the menu unless its audit state is "2". A reimburse row gets
                // it only when its audit state is "0". Other rows get no menu items.
                if (pageType == APPLY && !"2".equalsIgnoreCase(applyListItemAdapter.getPosition(position).getAuditState())
                        || pageType == REIMBURSE && "0".equalsIgnoreCase(reimburseListItemAdapter.getOneData(position).getAuditState())) {

                    // A 10dp blank spacer comes before the 70dp delete icon. Both are right-side
                    // items; only the icon, menu position 1, opens the cancel dialog.
                    SwipeMenuItem deleteItem1 = new SwipeMenuItem(SearchActivity.this);
                    deleteItem1.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    deleteItem1.setWidth(dp10);
                    swipeRightMenu.addMenuItem(deleteItem1);


                    SwipeMenuItem deleteItem2 = new SwipeMenuItem(SearchActivity.this); // 各种文字和图标属性设置。
                    deleteItem2.setImage(R.mipmap.list_card_icon_delete);
                    deleteItem2.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    deleteItem2.setWidth(dp70);
                    swipeRightMenu.addMenuItem(deleteItem2); // 在Item右侧添加一个菜单。

                }
            }
        };
        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator); // 添加滑动菜单。
    }

    /**
     * Restarts the search from page 1. It re-enables load-more, rebuilds the swipe menu, attaches
     * the adapter and requests the first page. It runs from initData, the keyboard search action
     * and both popup choices.
     */
    private void switchTag() {
        refreshLayout.setLoadmoreFinished(false);
        page = 1;
        if (pageType == APPLY) {
            setSwipeMenu();
            recyclerView.setOnItemMenuClickListener(this);//左右滑动的监听可以允许添加了
            recyclerView.setAdapter(applyListItemAdapter);
            // tag is turned into a string by concatenation, so tag 3 is sent as "3". searchContext
            // is null until the user first searches or clears the box.
            applyListModel.getListWithSearch(tag + "", page, pageSize, dateCount, searchContext);
        } else {
            setSwipeMenu();
            recyclerView.setOnItemMenuClickListener(this);
            recyclerView.setAdapter(reimburseListItemAdapter);
            reimburseModel.getListWithSearch(tag + "", page, pageSize, dateCount, searchContext);
        }
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);

        frame_documents_type.setOnClickListener(this);
        frame_date.setOnClickListener(this);

        text_documents_type.setOnClickListener(this);
        time_date.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unRegister(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        MyLog.emptyMethod(this);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Clearing the box only resets the keyword to empty. No request is made until the next
        // search action or filter choice.
        if (s.length() == 0) {
            searchContext = "";
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        MyLog.emptyMethod(this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search key runs a query; the trimmed text becomes the keyword. Other actions
        // return false so the default editor handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchContext = v.getText().toString().trim();
            switchTag();
            return true;
        }
        return false;
    }

    @Override
    public void onSuccessBack(Object result, int task) {
        // The loading dialog is dismissed on every reply, before the task is examined.
        LoadingDialogHelper.dismissDialog();
        if (pageType == APPLY) {
            switch (task) {
                // FIRST is the first-page reply. It replaces the list through addDataFirst and
                // leaves page at 2.
                case ApplyListModel.FIRST:
                    refreshLayout.finishRefresh();
                    ApplyListBean.DataBean dataBean = ((ApplyListBean) result).getData();
                    List<ApplyListBean.DataBean.ResultBean> list = dataBean.getList();
                    // The first-page list is used without a null check, unlike MORE. If the rows
                    // shown reach totalSize, load-more is switched off. Example: totalSize 7 and 7
                    // rows returned gives a count of 7, so there is no load-more.
                    if (list.size() > 0) {
                        page++;
                        applyListItemAdapter.addDataFirst(list);
                        if (applyListItemAdapter.getItemCount() == dataBean.getTotalSize()) {
                            refreshLayout.setLoadmoreFinished(true);
                        }
                        statusView.showContent();
                    } else {
                        // An empty first page clears rows left from an earlier search and shows
                        // the apply empty view.
                        applyListItemAdapter.clearAll();
                        statusView.showApply();
                    }
                    break;
                // NO_MORE ends the load-more spinner and stops further pages.
                case ApplyListModel.NO_MORE:
                    refreshLayout.finishLoadmore();
                    refreshLayout.setLoadmoreFinished(true);
                    break;
                // MORE is a later page. A null or empty list leaves page unchanged, and the
                // spinner is stopped either way.
                case ApplyListModel.MORE:
                    ApplyListBean.DataBean dataBeanMore = ((ApplyListBean) result).getData();
                    List<ApplyListBean.DataBean.ResultBean> listMore = dataBeanMore.getList();
                    if (listMore != null && listMore.size() > 0) {
                        page++;
                        applyListItemAdapter.addDataMore(listMore);
                        // Example with pageSize 10 and totalSize 23: pages one to three give
                        // counts 10, 20 and 23, and at 23 further loading is switched off.
                        if (applyListItemAdapter.getItemCount() == dataBeanMore.getTotalSize()) {
                            refreshLayout.setLoadmoreFinished(true);
                        }
                    }
                    refreshLayout.finishLoadmore();
                    break;
                // A cancel succeeded: the stored row is removed, a list update is posted and a
                // message is shown.
                case ApplyListModel.CALCEL:
                    applyListItemAdapter.deleteOne(adapterPosition);
                    EventBusUtils.upDateList(1);
                    showText(R.string.label_cancel_success);
                    break;
            }
        }

        // Same flow for reimburse lists, with its own task codes and empty view. The CANCEL case
        // is listed first here.
        if (pageType == REIMBURSE) {
            switch (task) {
                case ReimburseModel.CANCEL:
                    reimburseListItemAdapter.deleteOne(adapterPosition);
                    EventBusUtils.upDateList(1);
                    showText(R.string.label_cancel_success);
                    break;
                case ReimburseModel.FIRST:
                    refreshLayout.finishRefresh();
                    ReimburseListBean.DataBean dataBean = ((ReimburseListBean) result).getData();
                    List<ReimburseListBean.DataBean.ResultBean> list = dataBean.getList();
                    if (list.size() > 0) {
                        reimburseListItemAdapter.addDataFirst(list);
                        page++;

                        if (dataBean.getTotalSize() == reimburseListItemAdapter.getItemCount()) {
                            refreshLayout.setLoadmoreFinished(true);
                        }

                        statusView.showContent();
                    } else {
                        reimburseListItemAdapter.clearAll();
                        statusView.showReimburse();
                    }
                    break;
                case ReimburseModel.MORE:
                    // The load-more spinner stops before the reply is read, so it stops even when
                    // the list is null or empty.
                    refreshLayout.finishLoadmore();
                    ReimburseListBean.DataBean moreData = ((ReimburseListBean) result).getData();
                    List<ReimburseListBean.DataBean.ResultBean> more_list = moreData.getList();
                    if (more_list != null && more_list.size() > 0) {
                        page++;
                        reimburseListItemAdapter.addDataMore(more_list);
                        if (moreData.getTotalSize() == reimburseListItemAdapter.getItemCount()) {
                            refreshLayout.setLoadmoreFinished(true);
                        }
                    }


                    break;

            }
        }
    }

    @Override
    public void onFailureBack(int task) {
        LoadingDialogHelper.dismissDialog();
        if (pageType == APPLY) {
            switch (task) {
                // A failed first page clears the list, stops the refresh spinner and shows the
                // error view once no rows remain. Its retry button runs listener.
                case ApplyListModel.FIRST:
                    applyListItemAdapter.clearAll();
                    refreshLayout.finishRefresh();
                    if (applyListItemAdapter.getItemCount() == 0) {
                        statusView.showError(listener);
                    }
                    break;
                // A failed or final load-more only stops the spinner. page is unchanged, so the
                // next load-more asks for the same page again.
                case ApplyListModel.MORE:
                case ApplyListModel.NO_MORE:
                    refreshLayout.finishLoadmore();
                    break;
                case ApplyListModel.EMPTY:
                    // EMPTY is shown as no results: both spinners stop, paging ends and the empty
                    // state appears.
                    refreshLayout.setLoadmoreFinished(true);
                    refreshLayout.finishLoadmore();
                    applyListItemAdapter.clearAll();
                    refreshLayout.finishRefresh();
                    statusView.showApply();
                    break;
                // An error clears the list and offers retry through the same listener as the
                // first-page failure.
                case ApplyListModel.ERROR:
                    refreshLayout.finishRefresh();
                    applyListItemAdapter.clearAll();
                    statusView.showError(listener);
                    break;

            }
        }

        if (pageType == REIMBURSE) {

            switch (task) {
                case ReimburseModel.FIRST:
                    reimburseListItemAdapter.clearAll();
                    refreshLayout.finishRefresh();
                    if (reimburseListItemAdapter.getItemCount() == 0) {
                        statusView.showError(listener);
                    }
                    break;
                case ReimburseModel.MORE:
                case ReimburseModel.NO_MORE:
                    refreshLayout.finishLoadmore();
                    break;
                case ReimburseModel.EMPTY:
                    refreshLayout.setLoadmoreFinished(true);
                    refreshLayout.finishLoadmore();
                    reimburseListItemAdapter.clearAll();
                    refreshLayout.finishRefresh();
                    statusView.showReimburse();
                    break;
                case ReimburseModel.ERROR:
                    refreshLayout.finishRefresh();
                    reimburseListItemAdapter.clearAll();
                    statusView.showError(listener);
                    break;
            }
        }
    }

    @Override
    public void onNetStatus(boolean isNetWork, int task) {
        // Only a true flag changes the view, replacing it with the offline state and the retry
        // listener.
        if (isNetWork) {
            statusView.showOffline(listener);
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        getList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Also called from onResume with the refreshLayout field. It starts again from page 1 and
        // turns load-more back on after an earlier end-of-list.
        page = 1;
        refreshlayout.setLoadmoreFinished(false);
        getList();
    }

    /**
     * Unlike switchTag, this keeps the current adapter and swipe menu, so rows are replaced or
     * appended by the reply handlers.
     */
    private void getList() {
        if (pageType == APPLY) {
            applyListModel.getListWithSearch(tag + "", page, pageSize, dateCount, searchContext);
        }

        if (pageType == REIMBURSE) {
            reimburseModel.getListWithSearch(tag + "", page, pageSize, dateCount, searchContext);
        }
    }

    @Override
    public void onItemClick(View view, int adapterPosition) {
        // At most one adapter is non-null, so one branch runs. Apply rows in state "0" open the
        // create screen with 1. States "2" and "21" open the detail screen with 2, and any other
        // state opens it with 3.
        if (applyListItemAdapter != null) {
            ApplyListBean.DataBean.ResultBean resultBean = applyListItemAdapter.getPosition(adapterPosition);
            if (resultBean != null) {
                if ("0".equals(resultBean.getAuditState())) {
                    JumpActivityUtils.jumpApplyCreateActivity(SearchActivity.this, resultBean.getOrderNo(), 1);
                } else if ("2".equals(resultBean.getAuditState()) || "21".equals(resultBean.getAuditState())) {
                    JumpActivityUtils.jumpApplyDetail(SearchActivity.this, resultBean.getOrderNo(), 2, resultBean.getAuditState());
                } else {
                    JumpActivityUtils.jumpApplyDetail(SearchActivity.this, resultBean.getOrderNo(), 3, resultBean.getAuditState());
                }
            }
        }
        // Reimburse rows in state "0" open the create screen with an empty first string and 0.
        // State "2" opens the detail screen with 2, and other states open it with 3.
        if (reimburseListItemAdapter != null) {
            ReimburseListBean.DataBean.ResultBean bean = reimburseListItemAdapter.getOneData(adapterPosition);
            String orderNumber = bean.getOrderNo();

            if ("0".equals(bean.getAuditState())) {
                JumpActivityUtils.jumpCreateReimburse(SearchActivity.this, "", orderNumber, 0);
            } else {
                if ("2".equals(bean.getAuditState())) {
                    JumpActivityUtils.jumpReimburseDetail(SearchActivity.this, orderNumber, 2, bean.getAuditState());
                } else {
                    JumpActivityUtils.jumpReimburseDetail(SearchActivity.this, orderNumber, 3, bean.getAuditState());
                }
            }
        }
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
        // The menu is closed first, and the position is stored for every menu click. Only the
        // right-side icon goes on to the dialog that reads it.
        menuBridge.closeMenu();
        int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
        this.adapterPosition = adapterPosition;
        if (direction == SwipeRecyclerView.RIGHT_DIRECTION && menuBridge.getPosition() == 1) {
            abolishDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.text_documents_type:
                // Underlines the status tab, records an analytics event, and opens the status
                // popup under line with the current choice checked. The date popup is closed so
                // that only one is open.
                setTableState(true);
                Record recordSationType = new Record();
                recordSationType.setEventId("s_home_ToDo_search_type");
                recordSationType.setEventName("首页_待办事项_搜索_单据类型点击事件");
                StatisticsUtils.count(recordSationType);
                List list2 = Arrays.asList(statusText);
                popUpWindowList2.show((TextView) v, line, list2, twoPosition, new PopUpWindowList.Callback() {
                    @Override
                    public void onCallBack(String result, int currentCheckPosition) {

                        Record recordSationType = new Record();
                        switch (currentCheckPosition) {
                            case 0:
                                recordSationType.setEventId("s_home_ToDo_search_type_all");
                                recordSationType.setEventName("首页_待办事项_搜索_单据类型_全部点击事件");
                                break;
                            case 1:
                                recordSationType.setEventId("s_home_ToDo_search_type_apply");
                                recordSationType.setEventName("首页_待办事项_搜索_单据类型_出差申请单点击事件");
                                break;
                            case 2:
                                recordSationType.setEventId("s_home_ToDo_search_type_Reimbursement");
                                recordSationType.setEventName("首页_待办事项_搜索_单据类型_差旅报销单点击事件");
                                break;
                            default:
                                break;
                        }
                        StatisticsUtils.count(recordSationType);
                        // The callback stores the choice, updates the label and arrow, and maps
                        // the position to tag. Example: reimburse position 5 gives tag 6, and
                        // apply position 5 would be beyond applyTags.
                        twoPosition = currentCheckPosition;
                        text_documents_type.setText(result);
                        Drawable drawable = ContextCompat.getDrawable(SearchActivity.this, R.drawable.slider_searchbar_shaixuan_icon_arrow1);
                        Objects.requireNonNull(drawable).setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        text_documents_type.setCompoundDrawables(null, null, drawable, null);
                        if (pageType == APPLY) {
                            tag = applyTags[currentCheckPosition];
                        } else {
                            tag = reimburseTags[currentCheckPosition];
                        }
                        // Whichever adapter exists gets the new tag before the list reloads.
                        if (reimburseListItemAdapter != null) {
                            reimburseListItemAdapter.setReimburseType(tag);
                        }
                        if (applyListItemAdapter != null) {
                            applyListItemAdapter.setReimburseType(tag);
                        }
                        // The underlines are hidden, then switchTag runs a new search from page 1
                        // with the new tag.
                        setTableState();
                        switchTag();
                    }
                });
                popUpWindowList3.dismiss();
                break;
            case R.id.time_date:
                // Underlines the date tab, records an analytics event and opens the date popup. On
                // first use threePosition is -1, so no row is checked.
                setTableState(false);
                Record recordTimeDate = new Record();
                recordTimeDate.setEventId("s_home_ToDo_search_submitdate");
                recordTimeDate.setEventName("首页_待办事项_搜索_提交日期点击事件");
                StatisticsUtils.count(recordTimeDate);
                popUpWindowList3.show((TextView) v, line, Arrays.asList(getResources().getStringArray(R.array.search_condition_data)), threePosition, new PopUpWindowList.Callback() {
                    @Override
                    public void onCallBack(String result, int currentCheckPosition) {

                        Record recordTimeDate = new Record();
                        switch (currentCheckPosition) {
                            case 0:
                                recordTimeDate.setEventId("s_home_ToDo_search_all_all");
                                recordTimeDate.setEventName("首页_待办事项_搜索_全部_全部点击事件");
                                break;
                            case 1:
                                recordTimeDate.setEventId("s_home_ToDo_search_week");
                                recordTimeDate.setEventName("首页_待办事项_搜索_近一周点击事件");
                                break;
                            case 2:
                                recordTimeDate.setEventId("s_home_ToDo_search_Halfmonth");
                                recordTimeDate.setEventName("首页_待办事项_搜索_近半个月点击事件");
                                break;
                            case 3:
                                recordTimeDate.setEventId("s_home_ToDo_search_month");
                                recordTimeDate.setEventName("首页_待办事项_搜索_近一个月点击事件");
                                break;
                            case 4:
                                recordTimeDate.setEventId("s_home_ToDo_search_threemonth");
                                recordTimeDate.setEventName("首页_待办事项_搜索_近三个月点击事件");
                                break;
                            case 5:
                                recordTimeDate.setEventId("s_home_ToDo_search_halfyear");
                                recordTimeDate.setEventName("首页_待办事项_搜索_近半年点击事件");
                                break;
                            default:
                                break;
                        }
                        StatisticsUtils.count(recordTimeDate);
                        threePosition = currentCheckPosition;
                        time_date.setText(result);
                        Drawable drawable = ContextCompat.getDrawable(SearchActivity.this, R.drawable.slider_searchbar_shaixuan_icon_arrow1);
                        Objects.requireNonNull(drawable).setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        time_date.setCompoundDrawables(null, null, drawable, null);
                        // The analytics switch covers positions 0 to 5, matching the six
                        // dateStatus entries. Example: position 3 sets dateCount to "3" before
                        // switchTag reloads.
                        dateCount = dateStatus[currentCheckPosition];
                        switchTag();
                        setTableState();
                    }
                });
                popUpWindowList2.dismiss();
                break;
            default:
        }
    }

    /**
     * true shows only the status underline, and false shows only the date underline, marking which
     * popup is open.
     */
    private void setTableState(boolean bol) {
        if (bol) {
            vLineState.setVisibility(View.VISIBLE);
            vLineCommitData.setVisibility(View.INVISIBLE);
        } else {
            vLineState.setVisibility(View.INVISIBLE);
            vLineCommitData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides both underlines. Used when a popup closes and after a choice is made.
     */
    private void setTableState() {
        vLineState.setVisibility(View.INVISIBLE);
        vLineCommitData.setVisibility(View.INVISIBLE);
    }

    /**
     * Retry handler handed to statusView's error and offline views. It shows a loading indicator
     * and reloads from page 1 with load-more enabled.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ShowLoadUtils.showLoad(SearchActivity.this);
            refreshLayout.setLoadmoreFinished(false);
            page = 1;
            getList();
        }
    };

    /**
     * Runs on the main thread, so it may change fields the UI reads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logout(Message m) {
        switch (m.what) {
            case ConstantInt.CODE_UPDATE_LIST:
                // Messages with arg1 equal to 1 are ignored. For any other value the update is
                // posted again through upDateList(1) and canRefresh is set, so the list reloads at
                // the next onResume rather than straight away.
                if (m.arg1 != 1) {
                    EventBusUtils.upDateList(1);
                    canRefresh = true;
                }
                break;
        }
    }
}
