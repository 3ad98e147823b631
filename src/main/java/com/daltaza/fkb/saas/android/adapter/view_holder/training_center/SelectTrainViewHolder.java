/*
 * Binds one training in a selection list: its name, course number and training number. Taps are
 * forwarded with the adapter position to the listener set by addListener. With a filter word, the
 * start of the name is drawn in the highlight colour; without one, the name is drawn in the normal
 * text colour.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.training_center;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.SelectTrainingBean;

/**
 * 选择培训，viewHolder
 */
public class SelectTrainViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Null until addListener is called; taps are ignored while it is null.
     */
    private OnItemClickListener listener;
    private TextView trainingName;
    private TextView className;
    private TextView trainingNumber;


    public SelectTrainViewHolder(@NonNull View itemView) {
        super(itemView);
        trainingName = itemView.findViewById(R.id.training_name);
        className = itemView.findViewById(R.id.class_name);
        trainingNumber = itemView.findViewById(R.id.training_number);
        itemView.setOnClickListener(this);
    }

    /**
     * 设置item监听事件
     *
     * @param listener 回调
     */
    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) during removal or before
            // layout, and that value is passed on as is.
            listener.onItemClick(view, getAdapterPosition());
        }
    }

    public void bindData(SelectTrainingBean.trainBean data, int userPosition, String filterWord) {
        int adapterPosition = getAdapterPosition();
        String name = data.getTrainName();
        // A null or empty filterWord takes the plain branch. For example, filterWord of length 3
        // on the name "Safety" colours characters 0 to 2, and a length of 10 is capped at the
        // name's 6 characters.
        if(!TextUtils.isEmpty(filterWord)){
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(name);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(itemView.getContext().getResources().getColor(R.color.color_217cf0));
            // The highlight covers the first filterWord.length() characters of the name (at most
            // the whole name, as a match on the number may be longer). It does not search for
            // where the word appears.
            spannableStringBuilder.setSpan(foregroundColorSpan, 0, Math.min(filterWord.length(), name.length()), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            trainingName.setText(spannableStringBuilder);
        }else{
            trainingName.setTextColor(itemView.getContext().getResources().getColor(R.color.color_001515));
            trainingName.setText(data.getTrainName());
        }
        // className receives the course number and trainingNumber receives trainNo.
        className.setText(data.getTrainingCourseNumber());
        trainingNumber.setText(data.getTrainNo());
    }
}
