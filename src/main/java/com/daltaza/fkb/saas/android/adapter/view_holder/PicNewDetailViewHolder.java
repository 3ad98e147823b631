/*
 * Shows a titled block of picture thumbnails in a four-column grid, backed by a
 * PicNewDetailAdapter that each holder creates once. Pictures come either from a ready list
 * through bindData(ArrayList) or from a component's data string. That string is parsed as a JSON
 * array of objects with url and an optional fileName, or else split on commas into URLs. Both
 * paths append to the adapter with addData, and the block root is hidden when no picture results.
 * setType only forwards a display type to the adapter.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.PicNewDetailAdapter;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.DTBaseViewHolder;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.PicBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * describe :图片展示
 */
public class PicNewDetailViewHolder extends DTBaseViewHolder {
    private final TextView title;
    private final TextView titleHead;
    private final View root_PIC;
    final RecyclerView recyclerView;
    final PicNewDetailAdapter adapter;


    public PicNewDetailViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.pic_title);
        titleHead = itemView.findViewById(R.id.title);
        recyclerView = itemView.findViewById(R.id.pic_recycler);
        GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), 4);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PicNewDetailAdapter(itemView.getContext());
        adapter.setShowRotateView(true);
        recyclerView.setAdapter(adapter);
        root_PIC = itemView.findViewById(R.id.root_PIC);
    }


    /**
     * Appends picBeans to the adapter. A null or empty list hides the whole picture block, and
     * only binding a component shows it again.
     */
    public void bindData(ArrayList<PicBean> picBeans) {
        if (picBeans != null && picBeans.size() > 0) {
            adapter.addData(picBeans);
        } else {
            root_PIC.setVisibility(View.GONE);
        }

    }

    @Override
    public void bindData(ApplyDetailBean.DataBean.DtComponentListBean dtComponentListBean) {
        title.setText(dtComponentListBean.getLabel());
        // Shown first on each component bind, because an earlier bind on this recycled holder may
        // have hidden it; the branches below hide it again when nothing is found.
        root_PIC.setVisibility(View.VISIBLE);
        String data = dtComponentListBean.getData();
        List<PicBean> list = new ArrayList<>();
        if (data != null && data.length() > 0) {
            // Example: [{"url":"a.jpg","fileName":"a"}] takes the JSON branch and yields one bean
            // with both fields, while "a.jpg,b.jpg" fails the JSON check and yields two beans that
            // carry only URLs.
            if (JsonUtils.isGoodJson(data)) {
                try {
                    JSONArray array = new JSONArray(data);
                    for (int i = 0; i < array.length(); i++) {
                        PicBean bean = new PicBean();
                        if (array.getJSONObject(i).has("fileName")) {
                            bean.setFileName(array.getJSONObject(i).getString("fileName"));
                        }
                        // url is read with getString, so an element without it throws
                        // JSONException; the catch logs it, and addData is skipped for the whole
                        // array.
                        bean.setUrl(array.getJSONObject(i).getString("url"));
                        list.add(bean);
                    }
                    adapter.addData(list);
                } catch (JSONException jsonException) {
                    MyLog.printStackTrace(jsonException);
                }

            } else {
                String[] picAddr = data.split(",");
                for (String s : picAddr) {
                    PicBean bean = new PicBean();
                    bean.setUrl(s);
                    list.add(bean);
                }
                adapter.addData(list);
            }
            // An input of "[]" parses to no beans, so the block is hidden.
            if (list.size() == 0) {
                root_PIC.setVisibility(View.GONE);
            }
        } else {
            root_PIC.setVisibility(View.GONE);
        }
    }


    public void setType(int type) {
        adapter.setType(type);
    }

}
