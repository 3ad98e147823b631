/*
 * Loads a province list, then the standards of the chosen province into a RecyclerView. remoteData
 * asks AccommodationModel for provinces; onSuccessBack stores them and picks the first, and each
 * pick updates the label and requests that province's standards. Replies from both requests arrive
 * at this fragment and are told apart by id. model is created in initData, so that must run before
 * remoteData or any pick.
 */
package com.daltaza.fkb.saas.android.fragment.travel;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseFragment;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.travel.AccommodationAdapter;
import com.daltaza.fkb.saas.android.bean.HotelStandardBean;
import com.daltaza.fkb.saas.android.bean.TravelProvinceBean;
import com.daltaza.fkb.saas.android.model.AccommodationModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 住宿标准: hotel price standards of one province. The province list loads first and the first
 * province is shown; tapping the province name picks another.
 */
public class AccommodationFragment extends BaseFragment implements HttpResultCallBack {
    private TextView provinceView;
    private AccommodationAdapter adapter;
    private AccommodationModel model;
    /**
     * Cleared and refilled in place on each province reply, so repeated loads don't duplicate
     * entries. The click handler reads it.
     */
    private final List<TravelProvinceBean.DataBean> provinces = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_accommodation;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        provinceView = view.findViewById(R.id.accommodation_province_view);
        RecyclerView recyclerView = view.findViewById(R.id.accommodation_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts empty, so no rows show until a standards reply arrives.
        adapter = new AccommodationAdapter(getContext(), new ArrayList<>());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        model = new AccommodationModel(getContext(), this);
    }

    @Override
    public void remoteData() {
        model.getProvinceList();
    }

    @Override
    public void initOnClick() {
        provinceView.setOnClickListener(v -> {
            // Taps are ignored before the province list has loaded, or when it came back empty.
            if (provinces.isEmpty()) return;
            // names keeps the order of provinces, so the dialog's which picks the same entry.
            // Tapping the third name gives which 2, which selects provinces.get(2).
            String[] names = new String[provinces.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = provinces.get(i).getProvinceName();
            }
            new AlertDialog.Builder(requireContext())
                    .setItems(names, (dialog, which) -> selectProvince(provinces.get(which)))
                    .show();
        });
    }

    private void selectProvince(TravelProvinceBean.DataBean province) {
        provinceView.setText(province.getProvinceName());
        model.getHotelStandard(province.getProvinceCode());
    }

    @Override
    public void onSuccessBack(Object response, int id) {
        if (id == AccommodationModel.PROVINCE_LIST) {
            List<TravelProvinceBean.DataBean> list = ((TravelProvinceBean) response).getData();
            provinces.clear();
            if (list != null) provinces.addAll(list);
            // Fetches the first province's standards at once. With an empty list, the label and
            // the rows stay as they were.
            if (!provinces.isEmpty()) selectProvince(provinces.get(0));
        } else {
            HotelStandardBean.DataBean data = ((HotelStandardBean) response).getData();
            List<HotelStandardBean.DataBean.ListBeanXX> list = data == null ? null : data.getList();
            // Null data or a null list shows as no rows rather than leaving the old rows in place.
            adapter.setList(list == null ? new ArrayList<>() : list);
        }
    }

    @Override
    public void onFailureBack(int id) {
        // Only a failed standards request clears the rows. A failed province request leaves
        // provinces empty, so taps on the label do nothing.
        if (id == AccommodationModel.HOTEL_STANDARD) {
            adapter.setList(new ArrayList<>());
        }
    }
}
