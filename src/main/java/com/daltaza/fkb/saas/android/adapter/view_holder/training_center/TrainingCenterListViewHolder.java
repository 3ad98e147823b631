/*
 * Binds one entry of the training list: the name, course number, location and training number as
 * text, a start-to-end date range, and a status label. The label's text, colour and dot icon are
 * chosen from the association status code. Clicks on the whole row go to an optional listener with
 * the adapter position.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.training_center;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.DateUtil;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.TrainingListBean;

public class TrainingCenterListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TextView trainingName;
    private TextView className;
    private TextView trainingAddress;
    private TextView trainingTime;
    /**
     * Pattern for both dates: a four-digit year, then a two-digit month and a two-digit day,
     * separated by dots.
     */
    private String simpleDateFormatStr = "yyyy.MM.dd";
    private int statusColor;
    private OnItemClickListener listener;
    private TextView trainingStatus;
    private TextView trainingNum;
    private ImageView statusIcon;

    public TrainingCenterListViewHolder(View itemView) {
        super(itemView);
        trainingName = itemView.findViewById(R.id.training_name);
        className = itemView.findViewById(R.id.class_name);
        trainingAddress = itemView.findViewById(R.id.training_address);
        trainingTime = itemView.findViewById(R.id.training_time);
        trainingStatus = itemView.findViewById(R.id.training_status);
        trainingNum = itemView.findViewById(R.id.training_num);
        statusIcon = itemView.findViewById(R.id.status_icon);

        itemView.setOnClickListener(this);
    }

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Taps are ignored until addListener is called.
        if (listener != null) {
            listener.onItemClick(view, getAdapterPosition());
        }
    }

    public void bindData(TrainingListBean.DataBean.ListBean trainBean) {
        trainingName.setText(trainBean.getTrainName());
        className.setText(trainBean.getTrainingCourseNumber());
        trainingAddress.setText(trainBean.getTrainingLocation());
        trainingNum.setText(trainBean.getTrainNo());

        // Both times are strings parsed with Long.valueOf, so a null or non-numeric value throws
        // NumberFormatException. The two formatted dates fill the two placeholders of the string
        // resource.
        String time = String.format(itemView.getResources().getString(R.string.trainging_list_time),
                DateUtil.formatDate(simpleDateFormatStr, Long.valueOf(trainBean.getTrainingStartTime())),
                DateUtil.formatDate(simpleDateFormatStr, Long.valueOf(trainBean.getTrainingEndTime())));
        trainingTime.setText(time);

        // Defaults for an unknown status: dark text and an empty label.
        int resId = R.color.color_313333;
        String statusStr = "";
        int associationStatus = trainBean.getAssociationStatus();
        // Codes 1, 2 and 5 all get the green signed-up label; code 3 gets the red cancelled label
        // and code 4 the grey expired one.
        if (associationStatus == 1 || associationStatus == 2) {//已报名标签
            statusStr = "已报名";
            resId = R.color.color_21c448;
            statusIcon.setBackgroundResource(R.drawable.training_list_circle_green);
        } else if (associationStatus == 5) {
            statusStr = "已报名";
            resId = R.color.color_21c448;
            statusIcon.setBackgroundResource(R.drawable.training_list_circle_green);
        } else if (associationStatus == 3) {//已取消
            statusStr = "已取消";
            resId = R.color.color_ff4f4f;
            statusIcon.setBackgroundResource(R.drawable.training_list_circle_red);
        } else if (associationStatus == 4) {//已过期
            statusStr = "已过期";
            resId = R.color.color_949999;
            statusIcon.setBackgroundResource(R.drawable.training_list_circle_grey);
        } else {
            // Every branch sets the icon, so a recycled row never keeps a previous entry's dot.
            // Any other code, for example 0, gets a transparent icon and an empty label.
            statusIcon.setBackgroundResource(R.color.transparent);
        }
        trainingStatus.setText(statusStr);
        trainingStatus.setTextColor(itemView.getResources().getColor(resId));
    }
}
