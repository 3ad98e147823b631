/*
 * Renders a training detail made of components, one row per DTListBean. setData takes a JSON
 * string, pulls its dtComponentTrainDTOList array, converts it into beans with JsonUtils and a
 * Gson TypeToken, and appends them. getItemViewType marks components whose componentid is 20 as
 * CONTACT_LIST, and onCreateViewHolder uses that type to pick the contacts layout and holder;
 * every other component gets the generic detail layout. Binding is delegated to the holder's
 * bindData.
 */
package com.daltaza.fkb.saas.android.adapter.training_center;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.utils.JsonUtils;

import com.google.gson.reflect.TypeToken;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.training_center.BaseTrainingDetailViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.training_center.TrainingDetailContactsViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.training_center.TrainingDetailVieHolder;
import com.daltaza.fkb.saas.android.bean.DTListBean;
import com.daltaza.fkb.saas.android.common.TrainingCenterType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainingDetailAdapter extends RecyclerView.Adapter<BaseTrainingDetailViewHolder> {
    private List<DTListBean> listBeans = new ArrayList<>();
    private final LayoutInflater inflater;

    public TrainingDetailAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * viewType comes from getItemViewType.
     */
    @NonNull @Override public BaseTrainingDetailViewHolder
    onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseTrainingDetailViewHolder holder;
        // view type CONTACT_LIST marks the contacts component
        if (viewType == TrainingCenterType.CONTACT_LIST) {
            View view = inflater.inflate(R.layout.training_detail_contacts_list, parent, false);
            holder = new TrainingDetailContactsViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.training_detail_item, parent, false);
            holder = new TrainingDetailVieHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseTrainingDetailViewHolder holder, int position) {
        holder.bindData(listBeans.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        if (listBeans.get(position).getComponentid() == 20) {
            return TrainingCenterType.CONTACT_LIST;
        }
        // RecyclerView.Adapter returns 0 here, so all non-contacts components share one view type
        // and reuse each other's holders.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return listBeans.size();
    }

    public void addData(List<DTListBean> listBean) {
        this.listBeans.addAll(listBean);
        notifyDataSetChanged();
    }

    public void setData(String dtContent) {
        // Null or empty content returns early and leaves the current rows in place.
        if (TextUtils.isEmpty(dtContent)) return;
        try {
            JSONObject object = new JSONObject(dtContent);
            // getJSONArray throws JSONException if the key is missing or not an array; that is
            // caught below, so malformed input only prints a stack trace and adds nothing.
            JSONArray array = object.getJSONArray("dtComponentTrainDTOList");
            List<DTListBean>
                mList = (List<DTListBean>) JsonUtils.jsonToObject(array.toString(), new TypeToken<List<DTListBean>>() {
            }.getType());
            // Appends to the existing rows, so calling setData twice shows both sets of
            // components.
            addData(mList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
