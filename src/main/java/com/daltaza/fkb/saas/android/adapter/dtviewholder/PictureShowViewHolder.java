/*
 * Picture row that shows image URLs in a five-column grid through a PictureShowAdapter with the
 * rotate view turned on. Callers either pass PicBean objects or bind a component whose data string
 * setPicList parses, as a JSON array of objects with a url field or as a comma-separated list.
 * root_PIC is hidden when there is nothing to show, and setType and setList pass straight through
 * to the adapter.
 */
package com.daltaza.fkb.saas.android.adapter.dtviewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import org.json.JSONObject;

public class PictureShowViewHolder extends DTBaseViewHolder {
    private final TextView titleView;
    private final PictureShowAdapter adapter;
    private final TextView titleHead;
    private final View root_PIC;

    public PictureShowViewHolder(@NonNull View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.pic_title);
        titleHead = itemView.findViewById(R.id.title);
        RecyclerView recyclerView = itemView.findViewById(R.id.pic_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 5));
        adapter = new PictureShowAdapter(itemView.getContext());
        adapter.setShowRotateView(true);
        recyclerView.setAdapter(adapter);
        root_PIC = itemView.findViewById(R.id.root_PIC);

        // pic_holder stays hidden for the lifetime of this holder.
        itemView.findViewById(R.id.pic_holder).setVisibility(View.GONE);
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * With a null or empty list only root_PIC is hidden and the adapter keeps the URLs it had;
     * titleHead is hidden only when pictures are shown.
     */
    public void bindData(ArrayList<PicBean> beans) {
        if (null != beans && beans.size() > 0) {
            root_PIC.setVisibility(View.VISIBLE);
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < beans.size(); i++) {
                list.add(beans.get(i).getUrl());
            }
            adapter.setList(list);
            titleHead.setVisibility(View.GONE);
        } else {
            root_PIC.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindData(ApplyDetailBean.DataBean.DtComponentListBean detailBean) {
        titleView.setText(detailBean.getLabel());
        setPicList(detailBean.getData());
    }

    private void setPicList(String pics) {
        if (pics != null && pics.length() > 0) {
            root_PIC.setVisibility(View.VISIBLE);
            boolean isGoodJson = JsonUtils.isGoodJson(pics);
            if (isGoodJson) {
                ArrayList<String> picstr = new ArrayList<>();
                try {
                    JSONArray jsonArray = new JSONArray(pics);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // getString throws when an element has no url, which lands in the catch;
                        // picstr is then never passed to the adapter.
                        picstr.add(jsonObject.getString("url"));
                    }
                    adapter.setList(picstr);
                    // For example, "[]" passes an empty list to the adapter and hides the row.
                    if (picstr.size() == 0) {
                        root_PIC.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    root_PIC.setVisibility(View.GONE);
                    MyLog.printStackTrace(e);

                }
            } else {
                // For example, "a.jpg,b.jpg" gives two URLs, while "," gives an empty list because
                // split drops trailing empty strings, and that hides the row.
                List<String> asList = Arrays.asList(pics.split(","));
                if (asList == null || asList.size() == 0) {
                    root_PIC.setVisibility(View.GONE);
                }
                adapter.setList(asList);
            }
        } else {
            root_PIC.setVisibility(View.GONE);
        }
    }

    public void setType(int type) {
        adapter.setType(type);
    }

    /**
     * Null or empty input is ignored, leaving the adapter's current list.
     */
    public void setList(List<String> mList) {
        if (null != mList && mList.size() > 0)
            adapter.setList(mList);
    }
}
