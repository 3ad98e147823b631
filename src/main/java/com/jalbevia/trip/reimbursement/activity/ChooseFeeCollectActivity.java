/*
 * Two-pane fee-type picker in which items can be marked or unmarked as collected. First-level
 * types load into the left list on start and the first is selected automatically, which fetches
 * its grouped second-level types into the right list; tapping another left item repeats that
 * fetch. A keyboard search swaps both panes for a four-column result grid, and isSearchStatus
 * records which view is showing. Item callbacks from the right adapter and the search adapter pass
 * a CollectListBean to clickItemCallBack, which sends the collect request; on success the bean's
 * mark is copied to the item with the same code in the active view. All requests report through
 * onSuccessBack, told apart by FeeTypeModel type constants.
 */
package com.jalbevia.trip.reimbursement.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import app.quanotec.net.basemoudel.remote.listener.HttpResultListener;
import app.quanotec.net.basemoudel.remote.utils.AppUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.fee_type.ChooseCollectFristFeeAdapter;
import com.jalbevia.trip.reimbursement.adapter.fee_type.ChooseCollectSearchAdapter;
import com.jalbevia.trip.reimbursement.adapter.fee_type.ChooseCollectSeconFeeTypeAdapter;
import com.jalbevia.trip.reimbursement.bean.CollectListBean;
import com.jalbevia.trip.reimbursement.bean.FirstFeeTypeBean;
import com.jalbevia.trip.reimbursement.bean.ListBean;
import com.jalbevia.trip.reimbursement.bean.SecondFeeTypeBean;
import com.jalbevia.trip.reimbursement.bean.SecondFeeTypeSearchBean;
import com.jalbevia.trip.reimbursement.listener.OnItemClickCallBack;
import com.jalbevia.trip.reimbursement.listener.OnItemClickListener;
import com.jalbevia.trip.reimbursement.remote.FeeTypeModel;
import com.jalbevia.trip.reimbursement.utils.EventBusUtils;
import com.jalbevia.trip.reimbursement.view.RTSDividerLine;
import com.jalbevia.trip.reimbursement.viewutils.ActionBarUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.evtevia.ui.helper.LoadingDialogHelper;

import java.util.List;

public class ChooseFeeCollectActivity extends BaseActivity implements View.OnClickListener, HttpResultListener,
        OnLoadmoreListener, TextView.OnEditorActionListener, OnItemClickCallBack {

    EditText editText;
    RecyclerView rvLeft;
    ChooseCollectFristFeeAdapter leftAdapter;
    RecyclerView rvRight;
    ChooseCollectSeconFeeTypeAdapter rightAdapter;
    private List<FirstFeeTypeBean.DataBean.ListBean> list;
    private List<SecondFeeTypeBean.DataBean.ListBeanX> secondList;
    /**
     * The first-level type whose second-level list is shown; null until the first load returns at
     * least one item.
     */
    private FirstFeeTypeBean.DataBean.ListBean selectFirstFeeBean;
    private FeeTypeModel feeTypeModel;

    RecyclerView rvSearch;
    /**
     * True while the search grid is visible; decides which list a collect result is applied to.
     */
    private boolean isSearchStatus;

    ChooseCollectSearchAdapter searchAdapter;

    private List<ListBean> searchList;
    /**
     * Trimmed text from the last editor action; starts empty and is reread on every editor action,
     * search or not.
     */
    String keyword = "";

    private View llUnSearch;

    @Override
    public int getLayoutId() {
        return R.layout.rts_activity_choose_fee_collect;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getIntent();
        //初始化顶部标题栏
        ActionBarUtils.initActionBarTitle(this, getString(R.string.rts_select_fee_type));
        //分割线
        RTSDividerLine rtsDividerLine = new RTSDividerLine(this, LinearLayoutManager.VERTICAL);
        editText = (EditText) findViewById(R.id.rts_ev_search);
        editText.setOnEditorActionListener(this);
        rvSearch = (RecyclerView) findViewById(R.id.rv_search);
        llUnSearch = findViewById(R.id.ll_unSearch);
        rvLeft = (RecyclerView) findViewById(R.id.rv_left);
        rvLeft.setLayoutManager(new LinearLayoutManager(this));
        leftAdapter = new ChooseCollectFristFeeAdapter(this);

        // Left taps go through resetFristType, which ignores the item that is already selected.
        leftAdapter.setListener(new OnItemClickListener() {
            @Override
            public void clickItem(int position, View view) {
                resetFristType(position);
            }
        });
        rvLeft.setAdapter(leftAdapter);

        rvRight = (RecyclerView) findViewById(R.id.rv_right);
        rvRight.setLayoutManager(new LinearLayoutManager(this));
        rightAdapter = new ChooseCollectSeconFeeTypeAdapter(this);
        rvRight.setAdapter(rightAdapter);
        rightAdapter.setCallBack(this);

        // Starts in category mode: grid hidden, two panes shown.
        switchSearch(false);
        searchAdapter = new ChooseCollectSearchAdapter(this);
        rvSearch.setLayoutManager(new GridLayoutManager(this, 4));
        rvSearch.setAdapter(searchAdapter);
        searchAdapter.setCallBack(this);
    }

    private void switchSearch(boolean b) {
        isSearchStatus = b;
        rvSearch.setVisibility(b ? View.VISIBLE : View.GONE);
        llUnSearch.setVisibility(b ? View.GONE : View.VISIBLE);
    }

    private void resetFristType(int position) {
        // Re-tapping the active type returns early, so no duplicate second-level request is made.
        if (leftAdapter.mData.get(position).isSelect()) {
            return;
        }
        List<FirstFeeTypeBean.DataBean.ListBean> data = leftAdapter.mData;
        // Clears every flag first so exactly one left item stays selected.
        for (FirstFeeTypeBean.DataBean.ListBean item : data) {
            item.setSelect(false);
        }
        leftAdapter.mData.get(position).setSelect(true);
        selectFirstFeeBean = leftAdapter.mData.get(position);
        leftAdapter.notifyDataSetChanged();
        getSecondFee();
    }


    @Override
    public void initData() {
        LoadingDialogHelper.showLoad(this);
        feeTypeModel = new FeeTypeModel(this, this);
        feeTypeModel.getFirstFeeTypeCollect();
    }

    private void doSearchWork() {

        // Guards only null; an empty keyword still reaches the search request.
        if (keyword == null) {
            return;
        }
        feeTypeModel.search(keyword);

    }

    @Override
    public void initOnClick() {

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Shows the loading dialog and sends the collect request for the given bean; the reply arrives
     * as FEE_TYPE_COLLECT.
     */
    public void collectAddOrCancel(CollectListBean collectListBean) {
        if (collectListBean == null) {
            return;
        }
        LoadingDialogHelper.showLoad(this);
        feeTypeModel.collectFeeType(collectListBean);
    }


    /**
     * Bean from the latest item callback; the collect success branch and resetRightAdapter read
     * it, so it must be set before collectAddOrCancel runs.
     */
    CollectListBean collectListBean;

    @Override
    public void onSuccessBack(Object object, int type) {
        // Dismissed before any branch, so an early return below never leaves the dialog showing.
        LoadingDialogHelper.dismissDialog();
        if (type == FeeTypeModel.GET_FIRST_FEE_TYPE_COLLECT) {
            list = ((FirstFeeTypeBean) object).getData().getList();
            leftAdapter.addData(list);
            if (list != null && list.size() > 0) {
                // Selecting the first item starts the second-level request; an empty list leaves
                // the right pane unfilled.
                setSelectFirstBean(list.get(0));
            }
        } else if (type == FeeTypeModel.GET_SECOND_FEE_COLLECT_TYPE) {
            SecondFeeTypeBean.DataBean data = ((SecondFeeTypeBean) object).getData();
            // A reply without data keeps the previous right-pane contents.
            if (data == null) {
                return;
            }
            secondList = data.getList();
            rightAdapter.setBeans(secondList);
        } else if (type == FeeTypeModel.GET_SEARCH_COLLECT_FEE_TYPE) {

            SecondFeeTypeSearchBean bean = (SecondFeeTypeSearchBean) object;
            searchList = bean.getData().getList();
            searchAdapter.setData(searchList);
            // The mode follows the keyword at reply time, so a field cleared before the reply
            // keeps the category panes.
            switchSearch(!TextUtils.isEmpty(keyword));

        } else if (type == FeeTypeModel.FEE_TYPE_COLLECT) {
            LoadingDialogHelper.dismissDialog();
            // Other listeners are notified through EventBusUtils before the local list is patched.
            EventBusUtils.updateFeeCollect();
            showText(((BaseBean) object).getMsg());
            if (collectListBean == null) {
                return;
            }

            // In search mode only the first grid item with the same code is updated and redrawn;
            // the right pane keeps its old mark until resetRightAdapter runs on leaving search.
            if (isSearchStatus) {
                for (int i = 0; i < searchAdapter.mData.size(); i++) {
                    ListBean datum = searchAdapter.mData.get(i);
                    if (datum.getCode().equals(collectListBean.getCode())) {
                        datum.setCollectionMark(collectListBean.isCollectionMark());
                        searchAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            } else {

                resetRightAdapter();
            }
        }
    }

    private void resetRightAdapter() {

        if (collectListBean == null) {
            return;
        }

        // Right-pane rows are groups holding their own item lists, so a match redraws the whole
        // group row at i, and the scan stops at the first match; only the bean in collectListBean
        // is applied.
        for (int i = 0; i < rightAdapter.getBeans().size(); i++) {

            SecondFeeTypeBean.DataBean.ListBeanX listBeanX = rightAdapter.getBeans().get(i);
            // Groups that are null or have no list are skipped.
            if (listBeanX == null || listBeanX.getList() == null) {
                continue;
            }

            for (int j = 0; j < listBeanX.getList().size(); j++) {
                ListBean datum = listBeanX.getList().get(j);
                if (datum.getCode().equals(collectListBean.getCode())) {
                    datum.setCollectionMark(collectListBean.isCollectionMark());
                    rightAdapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }


    private void setSelectFirstBean(FirstFeeTypeBean.DataBean.ListBean item) {

        selectFirstFeeBean = item;
        item.setSelect(true);
        getSecondFee();
    }


    private void getSecondFee() {

        // No type chosen yet means there is nothing to load.
        if (selectFirstFeeBean == null) {
            return;

        }

        LoadingDialogHelper.showLoad(this);
        // Both code and name of the chosen type are sent; the reply comes back as
        // GET_SECOND_FEE_COLLECT_TYPE.
        feeTypeModel.getSecondFeeTypeCollect(selectFirstFeeBean.getCode(), selectFirstFeeBean.getName());

    }


    @Override
    public void onFailureBack(int dataInvalidation, int frontValidation) {
        LoadingDialogHelper.dismissDialog();

    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Repeats the search with the current keyword; no page number is passed.
        doSearchWork();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        keyword = editText.getText().toString().trim();
        boolean result = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {

            AppUtils.hideInput(this);
            // An empty keyword leaves search mode at once and reapplies the last collect result to
            // the right pane, whose item may have been changed while the grid was showing.
            if (TextUtils.isEmpty(keyword)) {
                switchSearch(false);
                resetRightAdapter();
            } else {
                LoadingDialogHelper.showLoad(this);
                // Search mode is entered only when the reply arrives, in onSuccessBack.
                doSearchWork();
                MyLog.e(" doSearchWork(pageIndex,tag)");
            }
            result = true;
        }

        return result;
    }

    @Override
    public void clickItemCallBack(int position, View view, Object object) {
        // The callback object is cast to CollectListBean and stored before the request so the
        // success branch can find the matching item by code.
        collectListBean = (CollectListBean) object;
        if (collectListBean == null) {
            return;
        }
        collectAddOrCancel(collectListBean);
    }
}
