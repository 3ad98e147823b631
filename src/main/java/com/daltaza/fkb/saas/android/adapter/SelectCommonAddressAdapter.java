/*
 * Builds one flat list for a RecyclerView out of two server lists, history addresses and saved
 * common addresses. Each section is preceded by a blank placeholder entry that stands for its
 * title. addAll rebuilds that list and records where each title sits and where each section ends,
 * and getItemViewType compares positions with the title indices to choose a title row or an
 * address row. onBindViewHolder fills title rows with fixed text, and fills address rows with the
 * short name, the address and both end positions. getSelect returns the raw entry at a position,
 * which is a placeholder for title rows.
 */
package com.daltaza.fkb.saas.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.SelectCommonAddressViewHolder;
import com.daltaza.fkb.saas.android.bean.CarUsuallyAddressList;

import java.util.ArrayList;

/**
 * 功能：选择常用地址
 */
public class SelectCommonAddressAdapter extends RecyclerView.Adapter{

    /**
     * View type ids; the two title types share one layout and differ only in the text bound to
     * them.
     */
    private final int TITLE_HISTORY = 1;
    private final int TITLE_ADDRESS = 2;
    private final int ADDRESS = 3;
    private ArrayList<CarUsuallyAddressList.Data.DataBean> addressList = new ArrayList<>();
    private LayoutInflater inflater;
    private OnItemClickListener listener;
    /**
     * -1 marks an absent section, so no position ever matches its title index.
     */
    private int historyEndPosition = -1;
    private int addressEndPosition = -1;
    private int historyTitleIndex = -1;
    private int addressTitleIndex = -1;

    public SelectCommonAddressAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    public void addAll(CarUsuallyAddressList dataBeen) {
        addressList.clear();//清空原有数据
        // All indices are reset so that a section missing from the new data leaves no stale title
        // position behind.
        historyEndPosition = -1;
        addressEndPosition = -1;
        historyTitleIndex = -1;
        addressTitleIndex = -1;
        ArrayList<CarUsuallyAddressList.Data.DataBean> hisUsuallyAddressResList = dataBeen.getData().getHisUsuallyAddressResList();

        if (hisUsuallyAddressResList != null && hisUsuallyAddressResList.size() != 0) {
            // Placeholder entry occupying the title row; it carries no address data.
            addressList.add(0, new CarUsuallyAddressList.Data.DataBean());//添加一项
            historyTitleIndex = 0;
            addressList.addAll(hisUsuallyAddressResList);//添加历史记录 //是第一个
            // Index of the last history entry: with 3 history items the title is at 0 and the
            // entries at 1 to 3, so this is 3.
            historyEndPosition = hisUsuallyAddressResList.size();//最后一项的索引

        }

        ArrayList<CarUsuallyAddressList.Data.DataBean> usuallyAddressResList = dataBeen.getData().getUsuallyAddressResList();
        if (usuallyAddressResList != null && usuallyAddressResList.size() != 0) {
            // Adds the title right after the history block, at 4 when there were 3 history items,
            // or at 0 when there was no history.
            addressList.add(addressList.size(), new CarUsuallyAddressList.Data.DataBean());//添加第二项
            addressTitleIndex = addressList.size() - 1;
            addressList.addAll(usuallyAddressResList);//添加地址//是第二个
            // Continuing the example with 2 common addresses, the entries sit at 5 and 6, so this
            // is 6.
            addressEndPosition = addressList.size() - 1;//最后一项的索引
            MyLog.e(addressTitleIndex + " " + addressEndPosition);
        }

        // One full refresh after both sections are in place.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        // getItemViewType only returns these three ids, so holder is always assigned by one of the
        // cases.
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case TITLE_HISTORY:   //历史记录标题
            case TITLE_ADDRESS:  //常用地址标题
                view = inflater.inflate(R.layout.item_select_common_address_logo, viewGroup, false);
                holder = new SelectCommonAddressTitleViewHolder(view);
                break;
            case ADDRESS:         //正文
                view = inflater.inflate(R.layout.item_select_common_address, viewGroup, false);
                holder = new SelectCommonAddressViewHolder(view);
                break;
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        switch (getItemViewType(position)) {
            case TITLE_HISTORY:
                SelectCommonAddressTitleViewHolder historyTitleViewHolder = (SelectCommonAddressTitleViewHolder) viewHolder;
                historyTitleViewHolder.setData("历史记录");
                break;
            case TITLE_ADDRESS:
                SelectCommonAddressTitleViewHolder addressTitleViewHolder = (SelectCommonAddressTitleViewHolder) viewHolder;
                addressTitleViewHolder.setData("常用地址");
                break;
            case ADDRESS:
                SelectCommonAddressViewHolder addressViewHolder = (SelectCommonAddressViewHolder) viewHolder;
                // The listener is set again on every bind, so a recycled holder picks up the
                // current one.
                addressViewHolder.addListener(listener);
                // Title placeholders occupy real indices in addressList, so the position reads the
                // entry directly without any offset.
                addressViewHolder.bindData(addressList.get(position).getShortName(),addressList.get(position).getAddress(),historyEndPosition,addressEndPosition);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Title checks come first; when both lists are empty both indices are -1 and there are no
        // rows to classify.
        if (position == historyTitleIndex) {
            return TITLE_HISTORY;
        } else if (position == addressTitleIndex) {
            return TITLE_ADDRESS;
        } else {
            return ADDRESS;
        }
    }



    @Override
    public int getItemCount() {
        return addressList.size();
    }


    /**
     * Returns the entry as stored; for a title position that is the empty placeholder.
     */
    public CarUsuallyAddressList.Data.DataBean getSelect(int position) {
        return addressList.get(position);
    }


    /**
     * Looks up its TextView on every setData instead of caching it.
     */
    private class SelectCommonAddressTitleViewHolder extends RecyclerView.ViewHolder {
        public SelectCommonAddressTitleViewHolder(View itemView) {
            super(itemView);
        }

        public void setData(String address) {
            ((TextView) itemView.findViewById(R.id.text)).setText(address);
        }
    }
}
