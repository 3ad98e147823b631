/*
 * Shows a read-only grid of pictures from URL strings under a title. The constructor hides the
 * placeholder view and wires a five-column grid to a PictureShowAdapter with rotation turned off.
 * Each bindData overload turns its input into a list of URLs for the adapter, or hides a view when
 * there is nothing to show.
 */
package com.daltaza.fkb.saas.android.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.PictureShowAdapter;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.PicBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SimplePicDetailView {

    private View itemView;
    private TextView title;
    private PictureShowAdapter adapter;
    private View root_PIC;

    public SimplePicDetailView(View itemView) {
        this.itemView = itemView;
        title = itemView.findViewById(R.id.pic_title);
        View holder = itemView.findViewById(R.id.pic_holder);
        holder.setVisibility(View.GONE);
        RecyclerView recyclerView = itemView.findViewById(R.id.pic_recycler);
        // Five columns, so seven pictures fill one full row and two cells of a second row.
        recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 5));
        adapter = new PictureShowAdapter(itemView.getContext());
        adapter.setShowRotateView(false);
        recyclerView.setAdapter(adapter);
        root_PIC = itemView.findViewById(R.id.root_PIC);

    }

    public void bindData(ArrayList<PicBean> picBeans) {
        // A null or empty list hides the whole itemView, while the other overload hides only
        // root_PIC.
        if (picBeans != null && picBeans.size() > 0) {
            ArrayList<String> arrayList = new ArrayList<>();
            for (int i = 0; i < picBeans.size(); i++) {
                PicBean picBean = picBeans.get(i);
                arrayList.add(picBean.getUrl());
            }
            adapter.setList(arrayList);
        } else {
            itemView.setVisibility(View.GONE);
        }
    }

    public void bindData(ApplyDetailBean.DataBean.DtComponentListBean dtComponentListBean) {
        // The label is set before the data is checked, so it is applied even when root_PIC is then
        // hidden.
        title.setText(dtComponentListBean.getLabel());
        String data = dtComponentListBean.getData();
        if (data != null && data.length() > 0) {
            // Data that JsonUtils.isGoodJson accepts must be an array of objects with a "url" key,
            // e.g. [{"url":"a"},{"url":"b"}] yields ["a","b"].
            if (JsonUtils.isGoodJson(data)) {//是json数组格式
                ArrayList<String> list = new ArrayList<>();
                try {
                    JSONArray array = new JSONArray(data);
                    for (int i = 0; i < array.length(); i++) {
                        list.add(array.getJSONObject(i).getString("url"));
                    }
                    adapter.setList(list);
                } catch (JSONException e) {
                    // If any element is not an object or lacks "url", the exception is only logged
                    // and setList is skipped, so the adapter keeps whatever list it had before.
                    MyLog.printStackTrace(e);
                }
            } else {//是字符串
                // Plain text is split on commas, e.g. "a.jpg,b.jpg" gives two entries;
                // String.split drops trailing empty strings, and Arrays.asList returns a
                // fixed-size list.
                List<String> dataList = Arrays.asList(data.split(","));

                adapter.setList(dataList);
            }
        } else {
            root_PIC.setVisibility(View.GONE);
        }
    }
}
