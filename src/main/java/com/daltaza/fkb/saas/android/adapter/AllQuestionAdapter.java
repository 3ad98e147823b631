/*
 * Shows question categories in a list, one row per entry, with each row filled by its holder's
 * bindData. setData adds entries to the end of the list and redraws; nothing in the adapter
 * removes entries, so loading again shows earlier entries plus the new ones.
 */
package com.daltaza.fkb.saas.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.custom_service.AllQuestionViewHolder;
import com.daltaza.fkb.saas.android.bean.AllClassifyBean;

import java.util.ArrayList;
import java.util.List;

public class AllQuestionAdapter extends RecyclerView.Adapter<AllQuestionViewHolder> {
    private List<AllClassifyBean.DataBean> list=new ArrayList<>();
    final LayoutInflater inflater;

    public AllQuestionAdapter(Context context) {
        this.inflater=LayoutInflater.from(context);
    }

    @Override
    public AllQuestionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
     View view=inflater.inflate(R.layout.all_question_item,null,false);
        return new AllQuestionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AllQuestionViewHolder holder, int position) {
            holder.bindData(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Each call appends; a null argument is not checked, and an empty list still triggers a full
     * redraw.
     */
    public void setData(List<AllClassifyBean.DataBean> data) {
            list.addAll(data);
                notifyDataSetChanged();
    }
}
