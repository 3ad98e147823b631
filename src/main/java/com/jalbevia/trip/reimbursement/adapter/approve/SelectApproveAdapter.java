/*
 * Lists approvers by task owner name and remembers selected rows in selectMap, keyed by position.
 * Row clicks go to the listener handed to each holder. change records a position as selected and
 * redraws every row, so the check marks follow selectMap. getSelect copies the selected actors
 * into a new list.
 */
package com.jalbevia.trip.reimbursement.adapter.approve;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.bean.RTSActorListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SelectApproveAdapter extends RecyclerView.Adapter<SelectApprovePersonViewHolder> {
    private List<RTSActorListBean> listBeen = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * This listener is handed to holders in onCreateViewHolder, so addListener must run before the
     * first holders are created. Holders that already exist do not receive later calls.
     */
    private OnItemClickListener listener;
    private Map<Integer, RTSActorListBean> selectMap;

    public SelectApproveAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置通讯录更多选
     *
     * @param amount 最多选中数量
     */
    public void setMoreSelect(final int amount) {
        // Insertion-ordered map that drops its oldest entry once its size exceeds amount. With
        // amount 2, selecting 0, then 1, then 4 evicts 0 and leaves {1, 4}. Selecting a kept
        // position again does not move it, so it can still be the next one evicted.
        selectMap = new LinkedHashMap<Integer, RTSActorListBean>() {
            @Override
            protected boolean removeEldestEntry(Map.Entry eldest) {

                return size() > amount;
            }
        };
    }

    @Override
    public SelectApprovePersonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.select_approve_person_item, parent, false);
        SelectApprovePersonViewHolder holder = new SelectApprovePersonViewHolder(view);
        // Without setMoreSelect, the first holder creation installs an unbounded HashMap. change
        // needs one of these two steps to have run first.
        if (selectMap == null) {
            selectMap = new HashMap<>();
        }
        holder.addListener(listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(SelectApprovePersonViewHolder holder, int position) {
        holder.bindData(listBeen.get(position), selectMap.containsKey(position));
    }

    @Override
    public int getItemCount() {
        return listBeen.size();
    }

    public void addData(List<RTSActorListBean> list) {
        listBeen.addAll(list);

        notifyDataSetChanged();
    }

    public void change(int position) {
        selectMap.put(position, listBeen.get(position));
        notifyDataSetChanged();
    }

    public List<RTSActorListBean> getSelect() {

        List<RTSActorListBean> selectList = new ArrayList<>();
        // The result follows the map's order: oldest selection first with setMoreSelect, and
        // unspecified with the HashMap fallback.
        for (RTSActorListBean abuBeans : selectMap.values()) {
            selectList.add(abuBeans);
        }
        return selectList;
    }
}
