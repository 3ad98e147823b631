/*
 * Shows selectable options in a RecyclerView and records which rows are chosen, in single-choice
 * or multi-choice mode. Both addData overloads append options to beanList, and selectMap keys each
 * chosen row by its adapter position. On each bind, the holder gets the row's chosen state and an
 * edit code built from notEdit. Call setMode, or let a holder be created, before any selection
 * method, because selectMap starts out null.
 */
package com.daltaza.fkb.saas.android.adapter.apply;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.CustomSelectViewHolder;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.BaseSelectBean;
import com.daltaza.fkb.saas.android.bean.ProductListBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CustomSelectAdapter extends RecyclerView.Adapter<CustomSelectViewHolder> {

    private List<BaseSelectBean> beanList=new ArrayList<>();
    private LayoutInflater inflater;
    private OnItemClickListener listener;
    /**
     * Keys are adapter positions, so a choice belongs to a row index. addData only appends, so
     * existing keys still point at the same options.
     */
    private Map<Integer,BaseSelectBean> selectMap;
    private boolean signSelect=false;
    private String [] notEdit;

    public CustomSelectAdapter(Context context){
        inflater= LayoutInflater.from(context);
    }

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * A count of 1 turns on single-choice mode. The map keeps insertion order and evicts its
     * oldest entry once it holds more than count. With count 2, choosing rows 0, 3 and then 5
     * leaves only 3 and 5. Calling setMode again discards all current choices.
     */
    public void setMode(final int count){
        signSelect=count==1;
        // keeps at most "count" selections, dropping the oldest one
        selectMap=new LinkedHashMap<Integer,BaseSelectBean>(){
            @Override
            protected boolean removeEldestEntry(Map.Entry eldest) {
                return size() > count;
            }
        };
    }

    @Override
    public CustomSelectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.custom_list_item,parent,false);
        // In multi-choice mode, this layout replaces the single-choice one inflated just above.
        if(!signSelect){
            view=inflater.inflate(R.layout.custom_list__mutil_item,parent,false);
        }

        CustomSelectViewHolder holder=new CustomSelectViewHolder(view);
        holder.addListener(listener);
        // This fallback map has no size limit, so without setMode any number of rows can be
        // chosen.
        if(selectMap==null){
            selectMap=new HashMap<>();
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CustomSelectViewHolder holder, int position) {
        holder.bindData(beanList.get(position),selectMap.containsKey(position),isCanEdit(beanList.get(position).getContentValue()));
    }

    /**
     * Returns 1 or 2 when the value is listed in notEdit and 3 or 4 when it is not. The odd code
     * means single-choice mode and the even code means multi-choice.
     */
    private int isCanEdit(String contentValue) {
        if(notEdit!=null){
        for (String s : notEdit) {
            if(s.equals(contentValue)){
                if(signSelect){
                    return 1;
                }else {
                    return 2;
                }
            }
        }
        }
        if(signSelect){
            return 3;
        }else {
            return 4;
        }
    }

    @Override
    public int getItemCount() {
        return beanList.size();
    }

    public void addData(List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean> bean){
        beanList.addAll(bean);
        notifyDataSetChanged();
    }

    public boolean selectOne(int position) {
        if(position<0||position>=beanList.size()){
            return false;
        }
        // Choosing an already chosen row clears it. In single-choice mode, a new choice returns
        // true and skips the refresh, leaving the redraw to the caller. An out-of-range position
        // returns false and changes nothing.
        if(selectMap.containsKey(position)){
            selectMap.remove(position);
        }else {
            selectMap.put(position, beanList.get(position));
            if(signSelect){
                return true;
            }
        }
        notifyDataSetChanged();
        return false;
    }

    public void setSelect(List<String> selectlist){
        // Each value marks only the first option whose content value equals it. Values with no
        // match are skipped, and under a size limit later matches evict earlier ones.
        for (String s : selectlist) {
            for(int i=0;i<beanList.size();i++){
                BaseSelectBean bean=beanList.get(i);
                if(bean.getContentValue().equals(s)){
                    selectMap.put(i,bean);
                    break;
                }
            }

        }
        notifyDataSetChanged();

    }

    public List<BaseSelectBean> getSelect(){
        // The returned copy follows the map's order, which is selection order once setMode has
        // run.
        Collection<BaseSelectBean> list=selectMap.values();
        return new ArrayList<>(list);
    }

    public void setNotEdit(String[] notEdit) {
        this.notEdit = notEdit;
    }


    public void addData(ProductListBean.DataBean dataBean) {
        if(dataBean==null||dataBean.getDtDicts()==null){
            return;
        }
        beanList.addAll(dataBean.getDtDicts());
        notifyDataSetChanged();
    }
}
