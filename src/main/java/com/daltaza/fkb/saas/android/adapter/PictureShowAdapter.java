/*
 * Lists picture URLs for an approval detail screen and opens them in a picture dialog. Each holder
 * reports its taps back to this adapter. The adapter logs one of two statistics events based on
 * type, then gives the whole URL list and the tapped position to a new dialog.
 */
package com.daltaza.fkb.saas.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.statistics.Record;
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.PictureShowItemViewHolder;
import com.daltaza.fkb.saas.android.view.PicSearchDialog;

import java.util.ArrayList;
import java.util.List;

public class PictureShowAdapter extends RecyclerView.Adapter<PictureShowItemViewHolder>
        implements OnItemClickListener {

    private final LayoutInflater inflater;
    private List<String> list = new ArrayList<>();
    /**
     * Stays 0 unless setType is called, which selects the second event.
     */
    private int type;
    private boolean isShowRotateView;


    public PictureShowAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * 1:待审批 其他:已审批
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * 设置是否显示该旋转图标
     *
     * @param showRotateView true:显示 false:不显示
     */
    public void setShowRotateView(boolean showRotateView) {
        isShowRotateView = showRotateView;
    }


    /**
     * Stores the given list itself, and the dialog later receives this same list.
     */
    public void setList(List<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    @Override
    public PictureShowItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.picture_layout_detail, parent, false);
        PictureShowItemViewHolder holder = new PictureShowItemViewHolder(view);
        // The adapter is the click listener for every holder, so each tap comes back through
        // onItemClick.
        holder.addListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(PictureShowItemViewHolder holder, int position) {
        holder.bindData(list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onItemClick(View view, int position) {


        // Only type 1 picks the first event ID; every other value picks the second.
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


        // Built from the tapped view's context. The rotate flag is copied into it, and it gets all
        // URLs so it can page on from the tapped one.
        PicSearchDialog dialog = new PicSearchDialog(view.getContext());
        dialog.setShowRotateView(isShowRotateView);
        dialog.addDataString(list, position);
    }
}
