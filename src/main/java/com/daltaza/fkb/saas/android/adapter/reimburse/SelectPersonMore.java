/*
 * Multi-select list of ActType entries keyed by code. persons holds every displayed entry,
 * appended through addData, while selectMap holds the chosen ones. Each row is bound with whether
 * its code is in that map. selectOne toggles a row, setSelect preloads choices and getSelect reads
 * them back. The item click listener reaches a holder only in onCreateViewHolder, so addListener
 * needs to come before rows are created.
 */
package com.daltaza.fkb.saas.android.adapter.reimburse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.reimburse.SelectPersonMoreViewHolder;
import com.daltaza.fkb.saas.android.bean.ActType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SelectPersonMore extends RecyclerView.Adapter<SelectPersonMoreViewHolder> {

    private OnItemClickListener listener;
    private List<ActType> persons = new ArrayList<>();
    /**
     * A TreeMap keyed by code, so getSelect returns selections in ascending code order, and two
     * entries sharing a code count as one selection.
     */
    private Map<Long, ActType> selectMap = new TreeMap<>();

    final Context context;
    final LayoutInflater inflater;

    public SelectPersonMore(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public SelectPersonMoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.select_reimburse_item, parent, false);
        final SelectPersonMoreViewHolder holder = new SelectPersonMoreViewHolder(view);
        holder.addListener(listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(SelectPersonMoreViewHolder holder, int position) {
        ActType actType = persons.get(position);
        holder.bindData(actType, selectMap.containsKey(actType.getCode()));
    }

    @Override
    public int getItemCount() {
        return persons.size();
    }

    /**
     * Appends rather than replaces, so calling it twice shows both batches one after the other.
     */
    public void addData(List<ActType> data) {
        persons.addAll(data);
        notifyDataSetChanged();
    }

    public void selectOne(int position) {
        final ActType person = persons.get(position);
        if (selectMap.containsKey(person.getCode())) {
            // Deselecting the only remaining selection is refused with a message, so once anything
            // is selected at least one entry stays selected. For example, with codes 5 and 7
            // selected, tapping 7 removes it, and then tapping 5 only shows the notice.
            if (selectMap.size() == 1) {
                ((BaseActivity) context).showText(R.string.reimbursement_cannot_be_empty);
                return;
            }
            selectMap.remove(person.getCode());
        } else {
            selectMap.put(person.getCode(), person);
        }
        notifyDataSetChanged();
    }

    /**
     * Builds a new list, so changes to the result do not touch selectMap.
     */
    public List<ActType> getSelect() {
        List<ActType> list = new ArrayList<>();
        for (ActType actType : selectMap.values()) {
            list.add(actType);
        }
        return list;
    }

    /**
     * Adds only entries whose isCanSelect is true, and keeps any existing selections instead of
     * clearing them first.
     */
    public void setSelect(List<ActType> actTypes) {
        for (ActType actType : actTypes) {
            if (actType.isCanSelect()) {
                selectMap.put(actType.getCode(), actType);
            }
        }
        notifyDataSetChanged();
    }
}
