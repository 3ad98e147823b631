/*
 * Shows City rows labelled with their name, plus their path in parentheses when one is present.
 * Selection state is read from a map keyed by code, which the caller supplies through
 * setSelectMap. Clickability is read from the noClickData array. setSelectMap must run before the
 * first bind, because onBindViewHolder reads the map. setDatas replaces the rows and sets the type
 * that new holders receive. clickChange toggles a code in selectHistory and rebinds.
 */
package com.daltaza.fkb.saas.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.CityHistoryViewHolder;
import com.daltaza.fkb.saas.android.greendao.City;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CityHistoryAdapter extends RecyclerView.Adapter<CityHistoryViewHolder> {
    private ArrayList<City> datas = new ArrayList<>();
    private ArrayList<String> selectHistory = new ArrayList<>();
    private LayoutInflater inflater;
    private OnItemClickListener listener;
    private Map<String, City> selectMap;
    /**
     * Read only when a holder is created, so holders built before a later setDatas keep the older
     * type.
     */
    int type;
    String[] noClickData;

    public CityHistoryAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setSelectMap(Map<String, City> map) {
        selectMap = map;
    }

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public CityHistoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.city_history_item, viewGroup, false);
        CityHistoryViewHolder cityHistoryViewHolder = new CityHistoryViewHolder(view, type);
        // The wrapper reads listener at click time, so an addListener call made after holders
        // exist still takes effect, and a null listener is skipped.
        cityHistoryViewHolder.addListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (listener != null) {
                    listener.onItemClick(view, position);
                }
            }
        });
        return cityHistoryViewHolder;
    }

    public void clickChange(String code) {
        if (selectHistory.contains(code)) {
            selectHistory.remove(code);
        } else {
            selectHistory.add(code);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(CityHistoryViewHolder historyViewHolder, int i) {
        String name = datas.get(i).getName();
        // For example, name "X" with path "Y" shows "X(Y)"; a null or empty path shows just "X".
        historyViewHolder.bindData(!TextUtils.isEmpty(datas.get(i).getPath()) ? name + "(" + datas
                .get(i).getPath() + ")" : name, selectMap.containsKey(datas.get(i).getCode
                ()), canClick(datas.get(i).getCode()));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * A null noClickData makes every row clickable.
     */
    public void setDatas(int type, List<City> data, String[] noClickData) {
        this.type = type;
        this.noClickData = noClickData;
        datas.clear();
        datas.addAll(data);
        notifyDataSetChanged();
    }

    private boolean canClick(String code) {
        if (noClickData != null) {
            for (String id : noClickData) {
                if (id.equals(code)) {
                    return false;
                }
            }
        }
        return true;
    }
}
