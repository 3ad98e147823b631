/*
 * Shows the chain of region levels picked so far as a row of head items, ending in a placeholder
 * that prompts for the next level. It starts with a single province placeholder. addData trims the
 * chain back to the chosen item's level, appends the item, appends a new placeholder whose parent
 * code is that item's code, and marks the placeholder as current. Placeholders are marked by level
 * "-1", and the current position is passed to every row when it is bound.
 */
package com.daltaza.fkb.saas.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.ChooseCityHeadViewHolder;
import com.daltaza.fkb.saas.android.bean.HotelCityBean;

import java.util.ArrayList;
import java.util.List;

public class ChooseCityHeadAdapter extends RecyclerView.Adapter<ChooseCityHeadViewHolder> {
    private List<HotelCityBean> listBean = new ArrayList<>();
    private OnItemClickListener listener;
    private Context context;
    /**
     * Index of the highlighted head item; addData points it at the new trailing placeholder.
     */
    private int currentPosition = 0;

    public ChooseCityHeadAdapter(Context context) {
        this.context = context;
        HotelCityBean bean = new HotelCityBean();
        bean.setName("选择省");
        // Level "-1" marks a placeholder rather than a real region.
        bean.setLevel("-1");
        listBean.add(bean);

    }

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    @Override
    public ChooseCityHeadViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_simple_short_text, viewGroup, false);
        ChooseCityHeadViewHolder holder = new ChooseCityHeadViewHolder(view, context);
        holder.addListener(listener);
        return holder;
    }


    @Override
    public void onBindViewHolder(ChooseCityHeadViewHolder chooseCityPopUpViewHolder, int i) {
        chooseCityPopUpViewHolder.bindData(listBean.get(i), currentPosition);
    }


    @Override
    public int getItemCount() {
        return listBean.size();
    }

    public void addDataAll(List<HotelCityBean> listBeans) {
        // Drops the last entry when its memo1 is empty before the list is copied in; the caller's
        // list is changed too.
        if (TextUtils.isEmpty(listBeans.get(listBeans.size() - 1).getMemo1())) {
            listBeans.remove(listBeans.get(listBeans.size() - 1));
        }
        listBean.clear();
        listBean.addAll(listBeans);
        this.notifyDataSetChanged();
    }

    public void addData(HotelCityBean beans) {

        // Level is parsed as an int, so a non-numeric level throws NumberFormatException.
        int size = Integer.parseInt(beans.getLevel());
        // drops every entry from index (level - 2) onwards
        for (int i = size - 2; i < listBean.size(); i++, i--) {
            // Trace: starting from the province placeholder alone, choosing a level-2 province
            // gives i = 0 and removes the placeholder; choosing a level-3 city next gives i = 1,
            // removing the city placeholder while keeping the province.
            listBean.remove(i);
        }
        listBean.add(beans);

        // The new item's position picks the placeholder label that follows it: 0 asks for a city,
        // 1 a district, 2 a street, and anything later gets a generic prompt.
        int indexOf = listBean.indexOf(beans);

        try {
            // 选择完元素后添加占位元素；"-1"标识占位元素
            if (indexOf == 0) {
                HotelCityBean bean = new HotelCityBean();

                bean.setName("选择市");
                bean.setLevel("-1");
                bean.setParentCode(beans.getCode());
                listBean.add(bean);
            } else if (indexOf == 1) {
                HotelCityBean bean = new HotelCityBean();

                bean.setName("选择区");
                bean.setLevel("-1");
                bean.setParentCode(beans.getCode());
                listBean.add(bean);

            } else if (indexOf == 2) {
                HotelCityBean bean = new HotelCityBean();

                bean.setName("选择街道");
                bean.setLevel("-1");
                bean.setParentCode(beans.getCode());
                listBean.add(bean);

            } else {
                HotelCityBean bean = new HotelCityBean();

                bean.setName("请选择");
                bean.setLevel("-1");
                bean.setParentCode(beans.getCode());
                listBean.add(bean);

            }
        } catch (Exception e) {
            e.printStackTrace();
            HotelCityBean bean = new HotelCityBean();

            bean.setName("请选择");
            bean.setLevel("-1");
            bean.setParentCode(beans.getCode());
            listBean.add(bean);
        }


        // Points at the placeholder just appended, one past the chosen item; after a province at
        // index 0 this is 1.
        currentPosition = listBean.indexOf(beans) + 1;

        this.notifyDataSetChanged();
    }

    public HotelCityBean getHeadItem(int position) {
        return listBean.get(position);
    }

    /**
     * Returns the adapter's own list, placeholders included, so changes made by the caller show up
     * in the adapter.
     */
    public List<HotelCityBean> getResult() {
        return listBean;
    }

    public void setSelect(int position) {

        this.currentPosition = position;
        this.notifyDataSetChanged();
    }
}
