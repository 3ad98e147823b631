/*
 * Lists first-level fee types in a three-column grid with keyword filtering and opens the
 * reimbursement creation screen with the chosen type. remoteData creates the FeeTypeModel and
 * requests the types. The GET_FIRST_FEE_TYPE reply gives the list to the adapter and keeps the
 * same list for searching. Pressing Enter in the search box filters by name, and a tap passes the
 * chosen item on and finishes the host activity.
 */
package com.jalbevia.trip.reimbursement.fragment;

import android.os.Bundle;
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
import com.jalbevia.trip.reimbursement.adapter.fee_type.FirstFeeTypeAdapter;
import com.jalbevia.trip.reimbursement.bean.FirstFeeTypeBean;
import com.jalbevia.trip.reimbursement.listener.OnItemClickListener;
import com.jalbevia.trip.reimbursement.remote.FeeTypeModel;
import com.jalbevia.trip.reimbursement.utils.StartActivityUtils;
import com.evtevia.ui.helper.LoadingDialogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 费用类型一级选择
 */
public class FeeTypeFirstLevelFragment extends BaseFragment implements HttpResultListener, OnItemClickListener, View.OnClickListener {
    private RecyclerView recyclerView;
    private FirstFeeTypeAdapter adapter;
    EditText editText;
    private FeeTypeModel feeTypeModel;
    String keyword;
    /**
     * list stays null until the reply arrives; searchList is the filtered copy handed to the
     * adapter.
     */
    List<FirstFeeTypeBean.DataBean.ListBean> list,searchList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.rts_fragment_frist_fee_type;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initOnClick() {
        // Filtering runs only on Enter's ACTION_UP, so one press filters once; returning false
        // leaves the key event unconsumed.
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //修改回车键功能
                if(keyCode==KeyEvent.KEYCODE_ENTER&&event.getAction()== KeyEvent.ACTION_UP){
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
                // Clearing the box empties keyword but does not refilter; the full list returns on
                // the next Enter.
                if (s.length()==0){
                    keyword = "";
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Does a case-sensitive substring match on name and returns early before the list has loaded.
     * Example: with names "Taxi fare" and "Hotel", keyword "fare" leaves only the first.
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
        for (FirstFeeTypeBean.DataBean.ListBean bean : list) {
            // Each item's name must be non-null here, because contains is called without an empty
            // check.
            if (bean.getName().contains(keyword)) {
                // indexOf compares with equals, so an item equal to one already collected is added
                // only once.
                if (searchList.indexOf(bean) == -1) {
                    searchList.add(bean);
                }
            }
        }
        adapter.setData(searchList);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        editText = view.findViewById(R.id.rts_ev_search);
        recyclerView = view.findViewById(R.id.rvRecyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new FirstFeeTypeAdapter(getActivity());
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void remoteData() {
        super.remoteData();
        // Dismissed again in onSuccessBack or onFailureBack.
        LoadingDialogHelper.showLoad(getActivity());
        feeTypeModel = new FeeTypeModel(getActivity(), this);
        feeTypeModel.getFirstFeeType();
    }

    private void loadDiamiss() {
        LoadingDialogHelper.dismissDialog();
    }

    @Override
    public void onSuccessBack(Object object, int flag) {
        if (flag == FeeTypeModel.GET_FIRST_FEE_TYPE) {//一级费用
            LoadingDialogHelper.dismissDialog();
            FirstFeeTypeBean feeTypeBean = (FirstFeeTypeBean) object;
            // The same list object goes to the adapter and is kept in list, so getSearchList
            // filters what was shown.
            adapter.addData(feeTypeBean.getData().getList());
            list = feeTypeBean.getData().getList();

        }

    }

    @Override
    public void onFailureBack(int flag, int errCode) {
        loadDiamiss();
    }

    //费用item点击事件
    @Override
    public void clickItem(int position, View view) {
        // After passing the tapped item to the creation screen, the host activity is finished so
        // the picker closes once a choice is made.
        StartActivityUtils.jumpCreateReimbursement(getActivity(), adapter.getItemBean(position));
        getActivity().finish();
    }

}
