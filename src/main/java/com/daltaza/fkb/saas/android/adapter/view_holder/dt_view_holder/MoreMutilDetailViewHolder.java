/*
 * Read-only multi-traveller component in the apply detail. It shows the component label as a title
 * and lists the entries parsed from its JSON data in a nested list with dividers between rows. The
 * title's compound drawables and the auto-compute marker are removed once, in the constructor.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.utils.JsonUtils;

import com.google.gson.reflect.TypeToken;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.apply.MoreItemViewAdapter;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.MuiltItemBean;
import com.daltaza.fkb.saas.android.view.DividerLine;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 动态组件 多人出差
 */
public class MoreMutilDetailViewHolder extends BaseApplyViewHolder {
    private final TextView title;
    final MoreItemViewAdapter adapter;

    public MoreMutilDetailViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title_tv);
        title.setCompoundDrawables(null, null, null, null);
        itemView.findViewById(R.id.is_auto_compute).setVisibility(View.GONE);
        RecyclerView recyclerView = itemView.findViewById(R.id.recyclerView);
        DividerLine line = new DividerLine(itemView.getContext(), 1);
        // No divider is drawn after the last row.
        line.setShowLastLine(false);
        recyclerView.addItemDecoration(line);
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new MoreItemViewAdapter(itemView.getContext());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bindData(Object item) {
        // The item is cast without a type check, so only component beans may be bound here; any
        // other object throws ClassCastException.
        ApplyDetailBean.DataBean.DtComponentListBean subject = (ApplyDetailBean.DataBean.DtComponentListBean) item;
        title.setText(subject.getLabel());

        if (subject.getData() != null && subject.getData().length() > 0) {
            // The anonymous TypeToken subclass keeps the generic element type, so the parser is
            // told to build a list of MuiltItemBean.
            Type objectTypes = new TypeToken<List<MuiltItemBean>>() {
            }.getType();
            List<MuiltItemBean> muiltItemBeans = (List<MuiltItemBean>) JsonUtils.jsonToObject(subject.getData(), objectTypes);

            // Nothing is passed when data is null or empty, so the nested list is not touched in
            // that case.
            adapter.addData(muiltItemBeans);
        }
    }

}
