/*
 * Lists address history entries and passes each row tap to a listener registered through
 * addListener. setDatas stores a type value together with the addresses. Each holder receives the
 * type that is current when it is created, so holders built earlier keep the type they were given.
 */
package com.daltaza.fkb.saas.android.adapter.didi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.didi.AddressHistoryViewHolder;
import com.daltaza.fkb.saas.android.bean.DidiAddressBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddressHistoryAdapter extends RecyclerView.Adapter<AddressHistoryViewHolder> {

    private OnItemClickListener listener;
    private ArrayList<DidiAddressBean> datas = new ArrayList<>();
    private LayoutInflater inflater;
    private Map<String, DidiAddressBean> selectMap;
    int type;

    public AddressHistoryAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setSelectMap(Map<String, DidiAddressBean> selectMap) {
        this.selectMap = selectMap;
    }

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public AddressHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.address_history_item, parent, false);
        // The type is read here once per holder, not on each bind.
        AddressHistoryViewHolder itemViewHolder = new AddressHistoryViewHolder(view, type);
        itemViewHolder.addListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps are ignored until addListener has been called. The listener is read at tap
                // time, so registering it after holders exist still works.
                if (listener != null) {
                    listener.onItemClick(view, position);
                }
            }
        });
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(AddressHistoryViewHolder holder, int position) {
        holder.bindData(datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * The list is always cleared, but a refresh is only requested when addresses is non-null.
     */
    public void setDatas(int type, List<DidiAddressBean> addresses) {
        this.type = type;
        datas.clear();
        if (null!=addresses) {
            datas.addAll(addresses);
            notifyDataSetChanged();
        }
    }
}
