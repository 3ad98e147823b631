/*
 * Shows a trip component's label and parses its value into cards with Gson. The cards go to a
 * TripCardAdapter in a nested vertical list, where each card is a list of field beans. The adapter
 * and its layout manager are built once per view holder and refilled on every bind.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.apply.TripCardAdapter;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 行程单 component (id 16) of a detail: its label and its trip cards, read-only. The value holds
 * the cards as a JSON array, one array of fields per card.
 */
public class TripViewHolder extends BaseApplyViewHolder {
    private final TextView title;
    private final TripCardAdapter adapter;

    public TripViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title_tv);
        RecyclerView recyclerView = itemView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        adapter = new TripCardAdapter(itemView.getContext());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bindData(Object bean) {
        // The cast expects a DtComponentListBean; any other bean type throws ClassCastException.
        ApplyDetailBean.DataBean.DtComponentListBean component = (ApplyDetailBean.DataBean.DtComponentListBean) bean;
        title.setText(component.getLabel());
        List<List<ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean>> cards = null;
        // A null or empty value skips parsing and yields no cards.
        if (!TextUtils.isEmpty(component.getValue())) {
            try {
                // The anonymous TypeToken keeps the nested generic type, so an array of two field
                // arrays becomes two cards.
                cards = new Gson().fromJson(component.getValue(),
                        new TypeToken<List<List<ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean>>>() {
                        }.getType());
            } catch (JsonParseException e) {
                // Malformed JSON is caught here (Gson's syntax errors extend JsonParseException)
                // and treated as no cards.
                cards = null;
            }
        }
        // The adapter never receives null: an absent, empty or malformed value gives an empty
        // list.
        adapter.addDate(cards == null ? new ArrayList<>() : cards);
    }
}
