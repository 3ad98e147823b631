/*
 * Lists application records for the all-records screen, one ApplyItemViewHolder per bean, with
 * view types grouped by audit state. addDataFirst loads the first page and addDataMore appends
 * later ones; deleteOne and clearAll also redraw the whole list. Each holder takes reimburseType
 * and listener once, in onCreateViewHolder. So setReimburseType and addListener must be called
 * before rows are created.
 */
package com.daltaza.fkb.saas.android.adapter.apply;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.ApplyItemViewHolder;
import com.daltaza.fkb.saas.android.bean.ApplyListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部界面的adapter
 */
public class ApplyListItemAllAdapter extends RecyclerView.Adapter<ApplyItemViewHolder> {

    private List<ApplyListBean.DataBean.ResultBean> data;
    private final LayoutInflater inflater;
    private final int withSwipeMenu;
    private final int noSwipeMenu;
  private int mode = 1;
  private OnItemClickListener listener;
  public static final int NORMAL = 1;
  public static final int STATUS = 2;
  int reimburseType;
    public ApplyListItemAllAdapter(Context context) {
        this.data = new ArrayList<>();
        withSwipeMenu = 1;
        noSwipeMenu = 2;
        this.inflater = LayoutInflater.from(context);
    }

  public void setMode(int mode) {
    this.mode = mode;
  }


  public void addListener(OnItemClickListener listener) {
    this.listener = listener;
  }

    @Override
    public ApplyItemViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View inflate;
        ApplyItemViewHolder viewHolder = null;
      // getItemViewType returns only NORMAL or STATUS, so every row gets a holder here.
      if (viewType == NORMAL || viewType == STATUS) {
            inflate = inflater.inflate(R.layout.apply_item_layout, parent, false);
          // Both types share one layout and holder class. The view type only keeps the two groups
          // in separate recycle pools.
          viewHolder = new ApplyItemViewHolder(inflate,reimburseType);
        }
        if ( viewHolder!= null) {
          viewHolder.addListener(listener);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ApplyItemViewHolder holder, final int position) {
        holder.bindData(data.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        // auditState must be non-null, since switching on a null String throws
        // NullPointerException. Example: "3" gives NORMAL, while "21" or any unlisted value such
        // as "1" gives STATUS.
        String auditState = data.get(position).getAuditState();
        switch (auditState) {
            case "0"://待生成审批单
            case "3"://审批不通过且不可编辑
            case "31":
            case "4":
            case "41":
                return NORMAL;
            default:
            //1.审核中 2。审批不通过可以编辑 21已通过 511撤销
                return STATUS;
    }
  }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void addDataFirst(List<ApplyListBean.DataBean.ResultBean> beans) {
        data.clear();
        data.addAll(beans);
        notifyDataSetChanged();
    }

  public void addDataMore(List<ApplyListBean.DataBean.ResultBean> beans) {
    data.addAll(beans);
    notifyDataSetChanged();
  }

  public void deleteOne(int position) {
    data.remove(position);
    notifyDataSetChanged();
  }

    public ApplyListBean.DataBean.ResultBean getPosition(int position) {
        return data.get(position);
    }

    public void clearAll() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * Affects only holders created after this call.
     */
    public void setReimburseType(int reimburseType) {
        this.reimburseType=reimburseType;
    }
}
