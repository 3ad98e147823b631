/*
 * Feeds the candidate list into the nested list of the content row, one holder per entity. On
 * every bind it hands the holder its entity, the check listener and the limit listener, so a
 * recycled holder always reports to the current listeners.
 */
package com.jalbevia.trip.reimbursement.adapter.asset_number.content;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.bean.MainEntity;
import com.jalbevia.trip.reimbursement.listener.IsUpMaxCountListener;

import java.util.List;

public class AssetNumberContentAdapter extends RecyclerView.Adapter<AssetNumberContentHolder> {
    private final LayoutInflater inflater;
    private List<MainEntity> contentList;
    /**
     * Holds only the most recently created holder; binding works on the holder RecyclerView passes
     * in.
     */
    private AssetNumberContentHolder contentHolder;
    private AssetNumberContentHolder.CheckedChangedListener listener;
    Context context;
    IsUpMaxCountListener isUpMaxCountListener;

    public void setIsUpMaxCountListener(IsUpMaxCountListener isUpMaxCountListener) {
        this.isUpMaxCountListener = isUpMaxCountListener;
    }

    public AssetNumberContentAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public AssetNumberContentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = inflater.inflate(R.layout.rts_item_choose_asset_number, parent, false);
        contentHolder = new AssetNumberContentHolder(contentView);
        return contentHolder;
    }

    /**
     * A null entry is skipped, so its holder keeps whatever it showed before.
     */
    @Override
    public void onBindViewHolder(AssetNumberContentHolder holder, int position) {
        MainEntity entity = contentList.get(position);
        if (entity != null) {
            holder.setBindView(entity);
            holder.setCheckedChangedListenerListener(listener);
            holder.setUpMaxCountListener(isUpMaxCountListener);
        }
    }

    @Override
    public int getItemCount() {
        return contentList == null ? 0 : contentList.size();
    }


    /**
     * The list is the outer adapter's own reference, so flag changes made elsewhere appear here
     * after a refresh.
     */
    public void setBindData(List<MainEntity> contentList, AssetNumberContentHolder.CheckedChangedListener listener) {
        this.contentList = contentList;
        this.listener = listener;
        notifyDataSetChanged();
    }
}
