/*
 * Shows uploaded pictures read-only in a 4-column grid. The template's content holds a JSON array,
 * which is parsed into a PicUpBean list through a Gson TypeToken, and every parsed bean is given
 * status 4 before it goes to the adapter. Tapping a picture opens PicSearchDialog with the
 * adapter's list and the tapped index.
 */
package com.jalbevia.trip.reimbursement.adapter.edit_cost_details.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.utils.JsonUtils;

import com.google.gson.reflect.TypeToken;
import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.PicUpAdapter;
import com.jalbevia.trip.reimbursement.adapter.core.BaseViewHolder;
import com.jalbevia.trip.reimbursement.bean.PicUpBean;
import com.jalbevia.trip.reimbursement.bean.Template;
import com.jalbevia.trip.reimbursement.dialog.PicSearchDialog;
import com.jalbevia.trip.reimbursement.listener.OnItemClickListener;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 只读展示已上传的图片
 */
public class PicUpDetailViewHolder extends BaseViewHolder<Template> implements OnItemClickListener {
    private PicUpAdapter adapter;
    private TextView label;

    @Override
    protected int getItemLayoutId() {
        return R.layout.rts_pic_up_layout;
    }

    @Override
    protected void initView() {
        RecyclerView picRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        picRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        adapter = new PicUpAdapter(LayoutInflater.from(getContext()));
        adapter.addListener(this);
        picRecyclerView.setAdapter(adapter);
        label = (TextView) findViewById(R.id.pic_label);
    }

    @Override
    protected void bindData(Template bean, int position) {
        label.setText(bean.getLabel());

        // Null or empty content adds nothing to the adapter.
        String content = bean.getContent();

        if (!TextUtils.isEmpty(content)){
            // The anonymous TypeToken subclass keeps the List<PicUpBean> element type, which is
            // erased from plain generic types at runtime.
            Type type = new TypeToken<List<PicUpBean>>() {
            }.getType();

            List<PicUpBean> beans = JsonUtils.jsonToObject(content,type);

            if (beans != null && beans.size() > 0){
                for (PicUpBean picUpBean:beans){
                    // Every parsed picture is set to status 4 before it is displayed.
                    picUpBean.setStatus(4);
                }

                adapter.addData(beans);
            }
        }
    }

    @Override
    public void clickItem(int position, View view) {
        showImg(position);
    }

    private void showImg(int index){
        PicSearchDialog picSearchDialog = new PicSearchDialog(getContext());
        // The dialog gets the adapter's whole list and the tapped index.
        picSearchDialog.addData(adapter.mData, index);
    }
}
