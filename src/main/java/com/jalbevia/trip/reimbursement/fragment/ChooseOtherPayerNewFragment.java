/*
 * Lists payees of one type, page by page and filtered by a search keyword, so the user can pick
 * one and send their bank card back to the opening activity. The type comes from the arguments in
 * initView, because the adapter is given it through setType before any data loads; initData then
 * requests page one. Search, pull-to-refresh, load-more and retry share pageIndex, task and
 * keyword, and they all ask for pages through doNetWork. onSuccessBack marks the first card of
 * each payee as its default, fills the list and advances pageIndex. A tap either opens a card
 * dialog to change the default, or stores the card in the activity's FromBody and finishes with
 * RESULT_OK.
 */
package com.jalbevia.trip.reimbursement.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.base.BaseFragment;
import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import app.quanotec.net.basemoudel.remote.utils.AppUtils;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.view.StatusView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.choose_payee.ChooseOtherPayerNewAdapter;
import com.jalbevia.trip.reimbursement.bean.BankCard;
import com.jalbevia.trip.reimbursement.bean.FromBody;
import com.jalbevia.trip.reimbursement.bean.PayeeListBean;
import com.jalbevia.trip.reimbursement.dialog.BaseDialogFragment;
import com.jalbevia.trip.reimbursement.dialog.BottomBankListDialog;
import com.jalbevia.trip.reimbursement.listener.HttpResultListener2;
import com.jalbevia.trip.reimbursement.listener.OnItemClickListener;
import com.jalbevia.trip.reimbursement.remote.ChoosePayerModel;
import com.jalbevia.trip.reimbursement.viewutils.RecyclerViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.evtevia.ui.helper.LoadingDialogHelper;

import java.io.Serializable;
import java.util.List;

/**
 * This fragment serves as listener for network callbacks, refresh and load-more gestures, item
 * clicks and dialog choices, so those paths all read and write the same fields.
 */
public class ChooseOtherPayerNewFragment extends BaseFragment implements HttpResultListener2, OnRefreshLoadmoreListener, OnItemClickListener, BaseDialogFragment.OnClickDialogListener {
    private RecyclerViewUtils recyclerViewUtils;

    private RecyclerView recyclerView;
    private ChooseOtherPayerNewAdapter adapter;
    private View.OnClickListener listener;

    /**
     * Page the next request asks for. It is set back to 1 by search and refresh, and moved past
     * the returned page when the server reports more.
     */
    private int pageIndex = RecyclerViewUtils.pageIndex;
    /**
     * Last request kind, REFRESH_PAGE or MORE_PAGE. The retry listener repeats it with pageIndex,
     * so a failed load-more is retried as a load-more.
     */
    private int task = ChoosePayerModel.REFRESH_PAGE;
    private SmartRefreshLayout smartRefreshLayout;
    private StatusView statusView;
    private int choosePayeeType = 0;
    ChoosePayerModel choosePayerModel;
    EditText editText;
    /**
     * Filter sent with each request. It is null before the first Enter and becomes an empty string
     * whenever the search box is emptied.
     */
    String keyword;

    @Override
    public int getLayoutId() {
        return R.layout.rts_fragment_choose_payee;
    }

    /**
     * Stores the payee type in the arguments, where initView looks for it; without this bundle
     * there is nothing for initView to read.
     */
    public static ChooseOtherPayerNewFragment create(int choosePayeeType) {
        ChooseOtherPayerNewFragment chooseOtherPayerNewFragment = new ChooseOtherPayerNewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("choosePayeeType", choosePayeeType);
        chooseOtherPayerNewFragment.setArguments(bundle);
        return chooseOtherPayerNewFragment;
    }


    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Read here rather than in initData because the adapter needs the type a few lines below.
        // An absent key keeps the default of 0.
        choosePayeeType = getArguments().getInt("choosePayeeType", choosePayeeType);
        smartRefreshLayout = view.findViewById(R.id.srlSmartRefreshLayout);
        editText = view.findViewById(R.id.rts_ev_search);
        statusView = view.findViewById(R.id.svStatusView);
        recyclerView = view.findViewById(R.id.rvRecyclerView);
        // Both calls register this fragment, which handles pull-to-refresh and load-more.
        smartRefreshLayout.setOnRefreshLoadmoreListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        adapter = new ChooseOtherPayerNewAdapter(getContext());
        adapter.setType(choosePayeeType);
        recyclerView.setAdapter(adapter);
        recyclerViewUtils = RecyclerViewUtils.create();
        recyclerViewUtils.initRefreshLayouts(recyclerView, getContext(), statusView, smartRefreshLayout, adapter);
    }

    @Override
    public void initData() {
        choosePayerModel = new ChoosePayerModel(getContext());
        choosePayerModel.setCallBack2(this);
        LoadingDialogHelper.showLoad(getActivity());
        // The opening request is always REFRESH_PAGE at the initial pageIndex, sent with the
        // keyword as it stands then.
        choosePayerModel.getPageList(choosePayeeType, pageIndex, keyword, ChoosePayerModel.REFRESH_PAGE);
    }

    @Override
    public void initOnClick() {
        // Retry action that RecyclerViewUtils receives on failure; it shows the loading dialog and
        // re-sends the request last made, using the current pageIndex and task.
        listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoadingDialogHelper.showLoad(getActivity());
                doNetWork(pageIndex, task);
            }
        };

        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on the key release, so one Enter press sends a single search. The
                // search restarts at page 1 with task REFRESH_PAGE so the results replace the
                // list. Returning false leaves the key event to default handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    keyword = editText.getText().toString().trim();
                    AppUtils.hideInput(getActivity());
                    LoadingDialogHelper.showLoad(getActivity());
                    smartRefreshLayout.setLoadmoreFinished(false);
                    pageIndex = 1;
                    task = ChoosePayerModel.REFRESH_PAGE;
                    doNetWork(pageIndex, task);
                }
                return false;
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty box only removes the filter from later requests; nothing reloads until
                // Enter, pull-to-refresh or load-more.
                if (s.length() == 0) {
                    keyword = "";
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onSuccessBack(Object result, int task) {
        // Each response, success included, passes first through onFailureBack, which casts it to
        // BaseBean and gives its status code, the task and the retry listener to
        // RecyclerViewUtils.
        onFailureBack(task, result);

        if (result instanceof PayeeListBean) {
            payeeListData = ((PayeeListBean) result).getData();
            List<PayeeListBean.DataBean.ListBean> list = payeeListData.getList();

            if (list != null && list.size() > 0) {
                // A payee with one or more cards gets its first card as the default, which a plain
                // tap returns unless the dialog replaces it.
                for (PayeeListBean.DataBean.ListBean item : list) {
                    if (item.getBankList() != null && item.getBankList().size() > 0) {
                        BankCard bankCard = item.getBankList().get(0);
                        item.setDefaultBankCard(bankCard);
                    }
                }
            }
            // RecyclerViewUtils receives the list together with this response's task and
            // REFRESH_PAGE for comparison.
            recyclerViewUtils.onSuccessBack(list, task, ChoosePayerModel.REFRESH_PAGE);
            // Task REFRESH_PAGE is a fresh page-one load (first load, search or pull-to-refresh),
            // and any other task is an appended page, so the matching gesture is closed.
            if (task == ChoosePayerModel.REFRESH_PAGE) {
                smartRefreshLayout.finishRefresh();
            } else {
                smartRefreshLayout.finishLoadmore();
            }
            // When the server reports another page, the next load-more asks for the page after the
            // one just returned. For example, a response for page 2 makes the next request ask for
            // page 3. With no further page, load-more is switched off, and on again once a search
            // or refresh reports another page.
            if (payeeListData.isNextPage()) {
                pageIndex = payeeListData.getPageIndex() + 1;
                // The response's own page index is advanced as well, so it matches pageIndex.
                payeeListData.setPageIndex(payeeListData.getPageIndex() + 1);
                smartRefreshLayout.setEnableLoadmore(true);
            } else {
                smartRefreshLayout.setEnableLoadmore(false);
            }
        }
    }


    @Override
    public void onFailureBack(int task, Object baseBean) {
        // The cast to BaseBean means any result object given to either callback must extend it.
        recyclerViewUtils.onFailureBack(task, ((BaseBean) baseBean).getStatusCode(), (BaseActivity) getActivity(), listener);
    }

    @Override
    public void onLoadmore(@NonNull RefreshLayout refreshlayout) {
        // Load-more does nothing until the first page has arrived.
        if (payeeListData != null) {
            task = ChoosePayerModel.MORE_PAGE;
            doNetWork(pageIndex, task);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Resets load-more before reloading page 1 with the current keyword.
        smartRefreshLayout.setLoadmoreFinished(false);
        pageIndex = 1;
        task = ChoosePayerModel.REFRESH_PAGE;
        doNetWork(pageIndex, task);
    }

    /**
     * Last page response received. It stays null until the first successful load, which gates
     * load-more.
     */
    PayeeListBean.DataBean payeeListData;

    /**
     * Shared request path for search, refresh, load-more and retry. Payee type and keyword come
     * from fields, while page and task come from the caller.
     */
    public void doNetWork(int pageIndex, int task) {
        choosePayerModel.getPageList(choosePayeeType, pageIndex, keyword, task);
    }


    /**
     * Puts the cards under key data and the tag under key tag, and registers this fragment so the
     * dialog's choice arrives in onClickDialog. The cast needs a Serializable list at runtime.
     */
    private void showDialog(BaseDialogFragment dialogFragment, List<BankCard> list, int tag) {
        dialogFragment.setOnClickDialogListener(this);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", (Serializable) list);
        bundle.putInt("tag", tag);
        dialogFragment.show(getActivity(), bundle, "");
    }


    /**
     * Payee from the latest tap, used later by onClickDialog and createBankDataAndBack; clickItem
     * has to set it first.
     */
    PayeeListBean.DataBean.ListBean listBean;

    @Override
    public void clickItem(int position, View view) {
        // Taps on payees with no bank card do nothing.
        if (adapter.mData == null || adapter.mData.size() == 0) return;
        listBean = adapter.mData.get(position);
        if (listBean.getBankList() == null || listBean.getBankList().size() == 0) return;
        // Tapping the more-cards view opens the card dialog with tag -1. Any other view in the row
        // returns the default card straight away.
        if (view.getId() == R.id.rv_find_more_bankcard) {
            BottomBankListDialog dialog = BottomBankListDialog.create(choosePayeeType);
            showDialog(dialog, listBean.getBankList(), -1);
        } else {
            BankCard bankCard = listBean.getDefaultBankCard();
            createBankDataAndBack(bankCard);
        }
    }

    @Override
    public void onClickDialog(int tag, int viewId, Bundle bundle) {
        if (listBean == null) return;
        // The chosen card arrives under key item and becomes the payee's default; only that
        // payee's row is redrawn.
        BankCard bankCard = (BankCard) bundle.getSerializable("item");
        listBean.setDefaultBankCard(bankCard);
        adapter.notifyItemChanged(adapter.mData.indexOf(listBean));
    }


    private void createBankDataAndBack(BankCard bankCard) {
        BaseActivity baseActivity = (BaseActivity) getActivity();
        if (baseActivity == null) return;
        Intent intent = baseActivity.getIntent();

        // Copies the payee's code, erpAccount and name onto the card before it is serialised, so
        // the JSON carries the payee's identity. This also changes the card held by the list item.
        bankCard.setCode(listBean.getCode());
        bankCard.setErpAccount(listBean.getErpAccount());
        bankCard.setName(listBean.getName());

        // FromBody comes from the launching intent under key data. Without it, the method returns
        // with no result and the activity stays open.
        FromBody fromBody = (FromBody) intent.getSerializableExtra("data");
        if (fromBody == null) return;
        // The display value is taken straight from the payee's name, and valueData is the full
        // card as JSON; both go back on the same intent with RESULT_OK.
        fromBody.setValue(listBean.getName());
        fromBody.setValueData(JsonUtils.objectToJson(bankCard));
        intent.putExtra("data", fromBody);
        baseActivity.setResult(Activity.RESULT_OK, intent);
        baseActivity.finish();
    }
}
