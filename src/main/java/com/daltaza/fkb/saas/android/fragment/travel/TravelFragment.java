/*
 * Shows the travel standard's transport tools as a vertical list. initView sets up the
 * RecyclerView with an empty TravelAdapter. initData builds a TravelChildModel that reports back
 * to this fragment, and remoteData asks that model for the tool list. The answer arrives in
 * onSuccessBack or onFailureBack, and each of them replaces the whole adapter list.
 */
package com.daltaza.fkb.saas.android.fragment.travel;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseFragment;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.travel.TravelAdapter;
import com.daltaza.fkb.saas.android.bean.TransportBean;
import com.daltaza.fkb.saas.android.model.TravelChildModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 出行标准: the transport tools of the travel standards, one card per tool.
 */
public class TravelFragment extends BaseFragment implements HttpResultCallBack {
    private TravelAdapter adapter;
    private TravelChildModel model;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_travel;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        RecyclerView recyclerView = view.findViewById(R.id.travel_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TravelAdapter(getContext(), new ArrayList<>());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        model = new TravelChildModel(getContext(), this);
    }

    @Override
    public void remoteData() {
        // model is only set by initData, so this call needs initData to have run first.
        model.getTravelToolList();
    }

    @Override
    public void initOnClick() {
    }

    @Override
    public void onSuccessBack(Object response, int id) {
        // The cast assumes every success on this callback carries a TransportBean, and the request
        // id is not looked at.
        TransportBean.DataBean data = ((TransportBean) response).getData();
        List<TransportBean.DataBean.ListBean> list = data == null ? null : data.getList();
        // A missing data block or a missing list shows an empty list instead of passing null to
        // the adapter.
        adapter.setList(list == null ? new ArrayList<>() : list);
    }

    @Override
    public void onFailureBack(int id) {
        // A failed request clears any list shown before, so no stale tools remain on screen.
        adapter.setList(new ArrayList<>());
    }
}
