/*
 * Shows the user's collected fee types in a three-column grid, filters them by a keyword from the
 * search box, and starts a reimbursement from a tapped type. remoteData creates the FeeTypeModel
 * and requests the collected list. The GET_FEE_COLLECTED reply fills list, appends an add entry
 * and switches between the content and empty views. Tapping a normal entry stores it in bean and
 * asks the model to create a reimbursement. The RTS_CREATE_COLLECT reply then gives the created
 * bean and the stored fee type to RTSCreateManager and opens the cost record screen; an EventBus
 * message reloads the list.
 */
package com.jalbevia.trip.reimbursement.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseFragment;
import app.quanotec.net.basemoudel.remote.listener.HttpResultListener;
import app.quanotec.net.basemoudel.remote.utils.AppUtils;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.fee_type.FeeTypeCollectAdapter;
import com.jalbevia.trip.reimbursement.bean.ListBean;
import com.jalbevia.trip.reimbursement.bean.RTSCreateBean;
import com.jalbevia.trip.reimbursement.bean.SecondFeeTypeSearchBean;
import com.jalbevia.trip.reimbursement.listener.OnItemClickListener;
import com.jalbevia.trip.reimbursement.manager.RTSCreateManager;
import com.jalbevia.trip.reimbursement.model.RTSCreateLogic;
import com.jalbevia.trip.reimbursement.remote.FeeTypeModel;
import com.jalbevia.trip.reimbursement.utils.EventBusUtils;
import com.jalbevia.trip.reimbursement.utils.StartActivityUtils;
import com.evtevia.ui.helper.LoadingDialogHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收藏的费用类型
 */
public class FeeTypeCollectFragment extends BaseFragment implements HttpResultListener, OnItemClickListener, View.OnClickListener {
    private RecyclerView recyclerView;
    private FeeTypeCollectAdapter adapter;
    View addView;
    EditText editText;
    View contentView, emptyView;
    /**
     * Set when Enter is released and cleared when the box is emptied; an empty value makes
     * getSearchList show every entry.
     */
    String keyword;
    private FeeTypeModel feeTypeModel;
    /**
     * Fee type tapped last; clickItem sets it and the RTS_CREATE_COLLECT reply reads it, so it
     * must still hold the tapped item when that reply arrives.
     */
    ListBean bean;
    /**
     * list is null until the first reply and then holds the server result plus the trailing add
     * entry; searchList is the filtered list handed to the adapter and is cleared and refilled,
     * never replaced.
     */
    List<ListBean> list, searchList = new ArrayList<>();
    private RTSCreateManager rtsCreateManager;
    RTSCreateBean rtsCreateBean;
    private RTSCreateLogic rtsCreateLogic;
    /**
     * Starts false, so the empty view shows until a non-empty list arrives; resetContent keeps
     * this flag in step with the visibility.
     */
    boolean isShowContent = false;

    @Override
    public int getLayoutId() {
        return R.layout.rts_fragment_frist_fee_type;
    }

    @Override
    public void initOnClick() {
        addView.setOnClickListener(this);
        // Filtering runs only on the Enter key's ACTION_UP, so one press filters once rather than
        // on both down and up; returning false leaves the key event unconsumed.
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //修改回车键功能
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    keyword = editText.getText().toString().trim();
                    AppUtils.hideInput(getActivity());
                    getSearchList();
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
                // Emptying the box clears keyword without refiltering, so the full list comes back
                // only on the next Enter press.
                if (s.length() == 0) {
                    keyword = "";
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Copies the entries whose name contains keyword into searchList and hands it to the adapter;
     * it returns at once before data has loaded. Example: keyword "fare" keeps "Taxi fare" and
     * drops "Hotel", and matching is case-sensitive because String.contains is used.
     */
    private void getSearchList() {
        if (list == null || list.size() == 0) {
            return;
        }
        searchList.clear();
        if (TextUtils.isEmpty(keyword)) {
            searchList.addAll(list);
            adapter.setData(searchList);
            return;
        }
        for (ListBean bean : list) {
            // Nameless entries are skipped, which also keeps contains from being called on a null
            // name.
            if (TextUtils.isEmpty(bean.getName())) {
                continue;
            }
            if (bean.getName().contains(keyword)) {
                searchList.add(bean);
            }
        }
        adapter.setData(searchList);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        EventBusUtils.register(this);
        editText = view.findViewById(R.id.rts_ev_search);
        recyclerView = view.findViewById(R.id.rvRecyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new FeeTypeCollectAdapter(getActivity());
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        contentView = view.findViewById(R.id.ll_content);
        emptyView = view.findViewById(R.id.empty_collect);
        addView = view.findViewById(R.id.tv_add);
        // Applies the stored flag, so a recreated view matches the last known data state.
        resetContent(isShowContent);
    }

    /**
     * Shows exactly one of the content area and the empty placeholder, and remembers which.
     */
    private void resetContent(boolean isShowContent) {
        this.isShowContent = isShowContent;
        contentView.setVisibility(isShowContent ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(isShowContent ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView, so each created view registers once.
        EventBusUtils.unRegister(this);
    }

    @Override
    public void remoteData() {
        super.remoteData();

        // The model is created here, so getCollectData and getRTSData must not run before
        // remoteData.
        feeTypeModel = new FeeTypeModel(getActivity(), this);
        getCollectData();
    }

    private void getCollectData() {
        // The loading dialog shown here is dismissed in either onSuccessBack branch or in
        // onFailureBack.
        LoadingDialogHelper.showLoad(getActivity());
        feeTypeModel.getAddedCollect();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_add) {
            StartActivityUtils.jumpAddFeeCollect(getActivity());
        }

    }

    private void loadDiamiss() {
        LoadingDialogHelper.dismissDialog();
    }

    @Override
    public void onSuccessBack(Object object, int flag) {

        if (flag == FeeTypeModel.GET_FEE_COLLECTED) {
            loadDiamiss();
            SecondFeeTypeSearchBean feeTypeBean = (SecondFeeTypeSearchBean) object;

            list = feeTypeBean.getData().getList();
            // Visibility is decided from the server list before the add entry is appended, so an
            // empty result still shows the empty view even though the adapter gets one add tile.
            resetContent(list != null && list.size() > 0);
            if (list == null) {
                list = new ArrayList<>();
            }
            // 末尾追加“添加”入口
            ListBean bean = new ListBean();
            bean.setAdd(true);
            list.add(bean);

            adapter.setData(list);

            // Resets searchList to the full list so it matches the adapter until the next search.
            searchList.clear();
            searchList.addAll(list);
        } else if (flag == FeeTypeModel.RTS_CREATE_COLLECT) {
            loadDiamiss();
            rtsCreateBean = (RTSCreateBean) object;

            // The created reimbursement is kept in the RTSCreateManager singleton for the next
            // screen to read.
            rtsCreateManager = RTSCreateManager.getInstance();
            rtsCreateManager.setCreateBean(rtsCreateBean);

            // With no tapped fee type stored there is nothing to pass on, so navigation is
            // skipped.
            if (bean == null) {
                return;
            }
            RTSCreateManager.getInstance().setSecondFee(bean);
            StartActivityUtils.jumpCostFeeRecord(getActivity(), 4100, true);
        }

    }

    @Override
    public void onFailureBack(int flag, int errCode) {
        // Any failed request only dismisses the loading dialog; it neither retries nor changes the
        // views.
        loadDiamiss();
    }

    //费用item点击事件
    @Override
    public void clickItem(int position, View view) {
        // The tapped entry is stored in the field first because the create reply reads it later;
        // the add tile opens the add screen instead of creating a reimbursement.
        bean = adapter.getItemBean(position);
        if (!bean.isAdd()) {
            getRTSData(bean);
        } else {
            StartActivityUtils.jumpAddFeeCollect(getActivity());
        }

    }

    //请求报销单数据
    private void getRTSData(ListBean bean) {
        LoadingDialogHelper.showLoad(getActivity());
        // Sends the first-level and second-level name and code of the tapped type; the
        // RTS_CREATE_COLLECT branch of onSuccessBack then stores the result and opens the next
        // screen.
        feeTypeModel.createReimbursement(bean.getFirstCostName(), bean.getFirstCostCode(), bean.getName(), bean.getCode());
    }


    /**
     * Receives every posted Message on the main thread; only a what of 131073 reloads the
     * collected list with a loading dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(Message message) {
        if (message.what == 131073) {
            getCollectData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
