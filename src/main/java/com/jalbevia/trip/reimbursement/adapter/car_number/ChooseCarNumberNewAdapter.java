/*
 * Outer RecyclerView adapter with exactly two rows: row 0 shows the chosen entries from headList
 * and row 1 the selectable entries from contentList, each inside its own nested view holder. The
 * adapter passes itself into both holders as listener, so checking an entry in the content row
 * appends it to headList, while unchecking it or deleting it from the head row removes it, and
 * both rows are then rebound. headList is shared state changed in place, so addHeadList must
 * supply a non-null, mutable list before any selection. maxCount caps the selection through
 * isUpMaxCount, which the content row asks before checking an entry.
 */
package com.jalbevia.trip.reimbursement.adapter.car_number;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.car_number.content.CarNumberContentHolder;
import com.jalbevia.trip.reimbursement.adapter.car_number.content.ChooseCarNumberContentViewHolder;
import com.jalbevia.trip.reimbursement.adapter.car_number.head.CarNumberHeadViewHolder;
import com.jalbevia.trip.reimbursement.adapter.car_number.head.ChooseCarNumberHeadViewHolder;
import com.jalbevia.trip.reimbursement.bean.MainEntity;
import com.jalbevia.trip.reimbursement.listener.IsUpMaxCountListener;
import com.jalbevia.trip.reimbursement.viewutils.MainEntityUtils;

import java.util.List;

public class ChooseCarNumberNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements CarNumberContentHolder.CheckedChangedListener   , CarNumberHeadViewHolder.DepartmentDeleteListener , IsUpMaxCountListener {


    /**
     * Upper limit on the size of headList, read by isUpMaxCount; it stays 0 until setMaxCount is
     * called.
     */
    int maxCount;
    private Context context;
    private final LayoutInflater layoutInflater;
    private List<MainEntity> headList;
    private List<MainEntity> contentList;



    public void setMaxCount( int maxCount ) {
        this.maxCount = maxCount;
    }

    public ChooseCarNumberNewAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }



    @Override
    public int getItemCount() {
        // Always two rows, head and content, whatever the list sizes; the entries themselves are
        // listed inside each row.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Position doubles as view type, so 0 means head row and 1 means content row.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Only types 0 and 1 occur because getItemCount is fixed at 2; any other type would leave
        // holder null.
        switch (viewType) {
            case 0:
                holder = new ChooseCarNumberHeadViewHolder(layoutInflater.inflate(R.layout.rts_item_choose_department_head, parent, false), context);
                break;
            case 1:
                holder = new ChooseCarNumberContentViewHolder(layoutInflater.inflate(R.layout.rts_item_choose_department_content, parent, false), context);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChooseCarNumberHeadViewHolder) {
            ChooseCarNumberHeadViewHolder holder1 = (ChooseCarNumberHeadViewHolder) holder;
            // The head holder gets this adapter as its delete listener.
            holder1.onBindData(headList, this);
        } else if (holder instanceof ChooseCarNumberContentViewHolder) {
            ChooseCarNumberContentViewHolder holder1 = (ChooseCarNumberContentViewHolder) holder;
            // This adapter is passed twice: as the check listener and as the max-count check.
            holder1.onBindData(contentList, this, this);
        }
    }

    public void addContentList(List<MainEntity> contentList){
        this.contentList = contentList;
        // The list is stored as given, not copied, so later changes to it show up on the next
        // rebind.
        notifyDataSetChanged();
    }


    public void addHeadList(List<MainEntity> headList) {
        this.headList = headList;
        notifyDataSetChanged();
    }


    @Override
    public void onCheckedChanged(MainEntity entity, boolean checked) {
        // Checking appends the same entity object to headList, with no duplicate check here.
        if (checked) {
            headList.add(entity);
        } else {
            MainEntityUtils.containsDelete(headList, entity);
        }
        // Both rows are rebound so the chosen entries and the check icons stay in step.
        notifyItemChanged(0);
        notifyItemChanged(1);
    }

    @Override
    public void onHeandDeleteListener(MainEntity entity , int postition) {
        // The flag is cleared first so the content row draws the entry as unchecked after the
        // rebind; the entity is then also passed to changeTypeContentList for contentList.
        entity.setFlg( false );
        MainEntityUtils.containsDelete(headList, entity);
        MainEntityUtils.changeTypeContentList(contentList, entity);
        notifyItemChanged(0);
        notifyItemChanged(1);
    }

    @Override
    public boolean isUpMaxCount() {
        // When the limit is reached a toast shows max_choose_count formatted with maxCount, and
        // true is returned so the caller refuses the new check.
        boolean isUpMax = MainEntityUtils.isUpMaxCount( headList, maxCount );
        if (isUpMax) {
            ToastUtils.show( String.format( context.getString( R.string.max_choose_count ), maxCount ) );
        }
        return isUpMax;
    }
}
