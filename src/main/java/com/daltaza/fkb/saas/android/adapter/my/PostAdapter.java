/*
 * Shows one of two duty lists in rows inflated from post_adapter, chosen once by the type passed
 * to the constructor: type 1 uses the attorney list and any other value uses the plain post list.
 * Both lists exist, but only the one matching the type is counted and bound. For type 1, a row is
 * drawn as selected when its duty id equals resultAssId, which setResultAssId or selectChange
 * sets. For other types, the row whose position equals selectPosition is marked. Clicks go to the
 * listener that holders receive at creation.
 */
package com.daltaza.fkb.saas.android.adapter.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.my.PostViewHolder;
import com.daltaza.fkb.saas.android.bean.PostAttorneyBean;
import com.daltaza.fkb.saas.android.bean.PostBean;

import java.util.ArrayList;
import java.util.List;

public class PostAdapter extends RecyclerView.Adapter<PostViewHolder> {
    private final LayoutInflater inflater;
    private OnItemClickListener listener;
    /**
     * Duty id of the selected attorney row; the default of 0 matches only a row whose duty id is
     * 0.
     */
    private int resultAssId;
    private int type; // 1: 使用 attorneyPostList，其他: 使用 postList
    private List<PostAttorneyBean.DataBean.ListBean> attorneyPostList = new ArrayList<>();
    private List<PostBean.DataBean.ListBean> postList = new ArrayList<>();
    private int selectPosition = -1;

    public PostAdapter( Context context, int type) {
        inflater = LayoutInflater.from(context);
        this.type = type;
    }

    /**
     * Integer.parseInt throws NumberFormatException for null or non-numeric text, and "12" selects
     * the row with duty id 12. No redraw is triggered, so call this before the data is set.
     */
    public void setResultAssId(String resultAssId) {
        this.resultAssId = Integer.parseInt(resultAssId);
    }

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.post_adapter, parent, false);
        PostViewHolder holder = new PostViewHolder(view);
        // The listener is passed only at creation, so addListener must come before rows are built.
        holder.addListener(listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(PostViewHolder holder, int position) {
        if (type == 1) {
            // Selection compares duty ids, not positions, so the mark follows the item when the
            // list is reloaded in another order.
            holder.bindDataAttorney(attorneyPostList.get(position),attorneyPostList.get(position).getDutyId() ==resultAssId? true:false);
        } else {
            holder.bindData(postList.get(position),position == selectPosition?true:false);
        }
    }

    @Override
    public int getItemCount() {
        if (type == 1) {
            return attorneyPostList.size();
        } else {
            return postList.size();
        }
    }

    /**
     * Replaces the attorney list content and redraws every row.
     */
    public void addDataAttorney(List<PostAttorneyBean.DataBean.ListBean> listBeans) {
        if (attorneyPostList != null) {
            attorneyPostList.clear();
            attorneyPostList.addAll(listBeans);
            notifyDataSetChanged();
        }
    }

    public void addData(List<PostBean.DataBean.ListBean> listBeans) {
        postList.clear();
        postList.addAll(listBeans);
        notifyDataSetChanged();
    }

    /**
     * Copies the duty id of the item at i into resultAssId, then redraws all rows so the old mark
     * clears. For example, with i = 2 and duty id 7, every row whose id is 7 becomes marked.
     */
    public void selectChange(int i) {
        resultAssId = attorneyPostList.get(i).getDutyId();
        notifyDataSetChanged();
    }

    public PostAttorneyBean.DataBean.ListBean getSelectPerson(int i) {
        return attorneyPostList.get(i);
    }
    /**
     * Both this and getSelectPerson index the attorney list whatever the type is, so they are
     * valid only for positions in that list.
     */
    public int getUsers(int i) {
        return attorneyPostList.get(i).getUsers();
    }
}
