/*
 * Lists a detail screen's attached pictures and documents and handles taps on them. Each holder
 * reports its clicks back to this adapter. The adapter logs a statistics event chosen by type,
 * then either opens the item as a file by its name or shows all items in a picture dialog that
 * starts at the tapped one.
 */
package com.daltaza.fkb.saas.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.statistics.Record;
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.PicBean;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.view.PicSearchDialog;

import java.util.ArrayList;
import java.util.List;

public class PicNewDetailAdapter extends RecyclerView.Adapter implements OnItemClickListener {

    private final Context context;
    private final LayoutInflater inflater;
    private List<PicBean> list = new ArrayList<>();
    /**
     * Stays 0 unless setType is called, so a tap logs the second event unless type is set to 1.
     */
    private int type;
    /**
     * Copied into each dialog as it opens, so a change applies from the next tap.
     */
    private boolean isShowRotateView;

    public PicNewDetailAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 设置是否显示该旋转图标
     *
     * @param showRotateView true:显示 false:不显示
     */
    public void setShowRotateView(boolean showRotateView) {
        isShowRotateView = showRotateView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.picture_new_layout_detail, parent, false);
        PicNewDetailItemViewHolder holder = new PicNewDetailItemViewHolder(view);
        // The adapter is itself the listener, so every tap reaches onItemClick with the holder's
        // adapter position.
        holder.addListener(this);
        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ((PicNewDetailItemViewHolder) holder).bindData(list.get(position));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Keeps the given list itself, not a copy; onItemClick reads positions from this same list.
     */
    public void addData(List<PicBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, int position) {


        // Only type 1 selects the first event ID; any other value, including the default 0,
        // selects the second.
        if (type == 1) {


            //统计埋点
            Record statisticsBean = new Record();
            statisticsBean.setEventId("s_home_ToDo_ToApproval_detail_picture");
            statisticsBean.setEventName("首页_待办事项_待审批_审批单详情_查看图片点击事件");
            StatisticsUtils.count(statisticsBean);


        } else {


            //统计埋点
            Record statisticsBean = new Record();
            statisticsBean.setEventId("s_home_ToDo_Approval_detail_picture");
            statisticsBean.setEventName("首页_待办事项_已审批_审批单详情_查看图片点击事件");
            StatisticsUtils.count(statisticsBean);
        }

        // A non-empty file name sends the item to the file opener with its URL and name. Otherwise
        // the dialog gets the whole list and this position, so it can page to the other items.
        if (!TextUtils.isEmpty(list.get(position).getFileName())) {
            JumpActivityUtils.jumpLoadFile(view.getContext(), list.get(position).getUrl(), list.get(position).getFileName());

        } else {

            PicSearchDialog dialog = new PicSearchDialog(context);
            dialog.setShowRotateView(isShowRotateView);
            dialog.addDataBean(list, position);
        }

    }

    public void setType(int type) {
        this.type = type;
    }
}
