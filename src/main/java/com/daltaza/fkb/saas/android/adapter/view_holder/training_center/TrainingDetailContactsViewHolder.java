/*
 * Shows a training-detail row with a label, a nested list of contacts parsed from the bean's JSON
 * data string, and a total such as "共3人". The nested list is set up once in the constructor, and
 * its adapter is emptied and refilled on each bind.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.training_center;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.utils.JsonUtils;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.training_center.TrainingCenterContactsContentAdapter;
import com.daltaza.fkb.saas.android.bean.DTListBean;
import com.daltaza.fkb.saas.android.bean.TrainingContactsBean;
import com.daltaza.fkb.saas.android.view.DividerLine;

import java.util.List;

/**
 * 培训联系人列表
 */
public class TrainingDetailContactsViewHolder extends BaseTrainingDetailViewHolder {

    private final TextView labelTV;
    private final TextView contentTV;
    private TrainingCenterContactsContentAdapter adapter;

    public TrainingDetailContactsViewHolder(View itemView) {
        super(itemView);

        Context context = itemView.getContext();
        labelTV = itemView.findViewById(R.id.label_tv);
        contentTV = itemView.findViewById(R.id.content_tv);
        RecyclerView recyclerView = itemView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new TrainingCenterContactsContentAdapter(mContext);

        DividerLine line = new DividerLine(mContext, LinearLayout.VERTICAL);
        // No divider is drawn below the last contact.
        line.setShowLastLine(false);
        recyclerView.addItemDecoration(line);
        recyclerView.setAdapter(adapter);
        // Disabled so the inner list does not scroll on its own inside the outer detail list.
        recyclerView.setNestedScrollingEnabled(false);

    }

    @Override
    public void bindData(Object object) {
        DTListBean dtListBean = (DTListBean) object;
        labelTV.setText(dtListBean.getLabel());
        String dataStr = dtListBean.getData();
        // Stays 0 when the data string is empty or parses to no contacts, which gives "共0人".
        int size = 0;
        // Cleared even when there is no data, so a recycled row never shows a previous bean's
        // contacts.
        adapter.clearAll();
        if (!TextUtils.isEmpty(dataStr)) {
            List<TrainingContactsBean> list = JsonUtils.jsonToObjectList(dataStr, TrainingContactsBean.class);
            if (list != null && list.size() > 0) {
                size = list.size();
                // addData appends, hence the clearAll above.
                adapter.addData(list);
            }
        }
        // For example, a JSON array of three contacts sets size to 3, and the row shows "共3人".
        contentTV.setText(String.format("共%s人", size));
    }
}
