/*
 * Shows a two-row list in which row 0 holds the entities already chosen and row 1 holds every
 * candidate entity with a check mark, and keeps the two rows in step. This adapter is the listener
 * for checks in row 1, for deletes in row 0 and for the limit test, so every change comes back
 * here, edits headList, and refreshes both rows. Both rows get the same headList and contentList
 * references, so a change to an entity's flag shows in both. headList must be supplied through
 * addHeadList before any check change, since onCheckedChanged adds to it directly.
 */
package com.jalbevia.trip.reimbursement.adapter.asset_number;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.asset_number.content.AssetNumberContentHolder;
import com.jalbevia.trip.reimbursement.adapter.asset_number.content.ChooseAssetNumberContentViewHolder;
import com.jalbevia.trip.reimbursement.adapter.asset_number.head.AssetNumberHeadViewHolder;
import com.jalbevia.trip.reimbursement.adapter.asset_number.head.ChooseAssetNumberHeadViewHolder;
import com.jalbevia.trip.reimbursement.bean.MainEntity;
import com.jalbevia.trip.reimbursement.listener.IsUpMaxCountListener;
import com.jalbevia.trip.reimbursement.viewutils.MainEntityUtils;

import java.util.List;

public class ChooseAssetNumberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
        AssetNumberContentHolder.CheckedChangedListener, AssetNumberHeadViewHolder.DepartmentDeleteListener,IsUpMaxCountListener {
    private final LayoutInflater layoutInflater;
    private Context context;
    /**
     * Limit on how many entities may be chosen; it is read only by isUpMaxCount and also fills the
     * toast text.
     */
    int maxCount;
    private List<MainEntity> headList;//头部选中数据
    /**
     * Full candidate list for row 1, shared by reference with the nested content adapter.
     */
    private List<MainEntity> contentList;

    public ChooseAssetNumberAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(this.context);
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * getItemViewType returns the position, so viewType is 0 for the head row and 1 for the
     * content row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = null;
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                contentView = layoutInflater.inflate(R.layout.rts_item_choose_department_head, parent, false);
                viewHolder = new ChooseAssetNumberHeadViewHolder(contentView, context);
                break;
            case 1:
                contentView = layoutInflater.inflate(R.layout.rts_item_choose_department_content, parent, false);
                viewHolder = new ChooseAssetNumberContentViewHolder(contentView, context);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders are told apart by class, and each nested row gets this adapter as its listener.
        if (holder instanceof ChooseAssetNumberHeadViewHolder) {
            ((ChooseAssetNumberHeadViewHolder) holder).onBindData(headList, this);
        } else if (holder instanceof ChooseAssetNumberContentViewHolder) {
            ((ChooseAssetNumberContentViewHolder) holder).onBindData(contentList, this,this);
        }
    }

    public void addContentList(List<MainEntity> contentList) {
        this.contentList = contentList;
        notifyDataSetChanged();
    }

    public void addHeadList(List<MainEntity> headList) {
        this.headList = headList;
        notifyDataSetChanged();
    }


    /**
     * The count stays at two rows whatever the list sizes; empty lists are handled inside each
     * row.
     */
    @Override
    public int getItemCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * The content holder has already set the entity's flag before calling here, so only headList
     * and the display need updating.
     */
    @Override
    public void onCheckedChanged(MainEntity entity, boolean isChecked) {
        if (isChecked) {
            headList.add(entity);
        } else {
            MainEntityUtils.containsDelete(headList, entity);
        }
        notifyItemChanged(0);
        notifyItemChanged(1);
    }

    /**
     * The flag is cleared first so the content row shows the entity as unchecked once refreshed;
     * the position argument is not used.
     */
    @Override
    public void onHeandDeleteListener(MainEntity entity, int postition) {
        entity.setFlg(false);
        MainEntityUtils.containsDelete(headList, entity);
        MainEntityUtils.changeTypeContentList(contentList, entity);
        notifyItemChanged(0);
        notifyItemChanged(1);
    }

    /**
     * Asked before a new check is allowed; a true result blocks the check and shows the limit in a
     * toast, for example "3" when maxCount is 3.
     */
    @Override
    public boolean isUpMaxCount() {
        boolean isUpMaxCount = MainEntityUtils.isUpMaxCount(headList, maxCount);
        if(isUpMaxCount){
            ToastUtils.show(String.format(context.getString(R.string.max_choose_count),maxCount));
        }
        return isUpMaxCount;
    }
}
