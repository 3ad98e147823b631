/*
 * Feeds a RecyclerView with a list of strings, each bound through PopUpwindowListViewHolder
 * together with the selected index and a style value. The data list and selectPosition are shared
 * state: addData replaces both at once, and selectChange moves only the selection. Each of them
 * triggers a full rebind, so every row can redraw its selected or unselected look. The click
 * listener has to be set with addListener before rows are created, because onCreateViewHolder
 * hands it to each new holder at creation time.
 */
package com.daltaza.fkb.saas.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.PopUpwindowListViewHolder;
import com.daltaza.fkb.saas.android.listener.OnMoreItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class PopUpwindowListAdapter extends RecyclerView.Adapter<PopUpwindowListViewHolder> {
    private OnMoreItemClickListener listener;
    private PopUpwindowListViewHolder popUpwindowListViewHolder;
    private List<String> data = new ArrayList<>();
    private final LayoutInflater inflater;
    /**
     * -1 means no row is selected until addData or selectChange sets one.
     */
    private int selectPosition = -1;
    private int layoutResId, style;
    private Context context;
    private boolean withItemDecoration;

    public PopUpwindowListAdapter(Context context, int layoutResId, int style,boolean withItemDecoration) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.style = style;
        this.withItemDecoration = withItemDecoration;
        this.inflater = LayoutInflater.from(context);
    }

    public void addListener(OnMoreItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public PopUpwindowListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A layoutResId of 0 falls back to the default item layout.
        View view = inflater.inflate(layoutResId == 0 ? R.layout.item_up_list : layoutResId, parent, false);
        popUpwindowListViewHolder = new PopUpwindowListViewHolder(view,context,withItemDecoration);
        popUpwindowListViewHolder.addListener(listener);
        return popUpwindowListViewHolder;
    }

    @Override
    public void onBindViewHolder(PopUpwindowListViewHolder popUpwindowListViewHolder, int position) {
        popUpwindowListViewHolder.bindData(data.get(position), selectPosition, style);
    }

    /**
     * 添加一些信息，添加位置
     *
     * @param data
     * @param checkPosition
     */
    public void addData(List<String> data, int checkPosition) {
        // A null or empty list is ignored, so the previous items and selection stay in place, and
        // this method can never empty the adapter.
        if (data == null || data.size() == 0) {
            return;
        }
        this.data.clear();
        this.data.addAll(data);
        this.selectPosition = checkPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * 改变选中的position
     */
    public void selectChange(int position) {
        // There is no range check: any index, including -1, is stored and passed to every row on
        // the full rebind.
        this.selectPosition = position;
        notifyDataSetChanged();
    }

}
