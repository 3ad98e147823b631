/*
 * Shows one question's text. A tap opens a web page titled with the problem_details string, whose
 * address is the question's URL with its id added as a query parameter.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.custom_service;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.QuesListBean;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;

public class QuestionListItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final TextView name;
    QuesListBean.DataBean.QuestionListBean questionListBean;

    public QuestionListItemViewHolder(@NonNull View itemView) {
        super(itemView);
        name = itemView.findViewById(R.id.name_tv);
        itemView.setOnClickListener(this);
    }

    public void bindData(QuesListBean.DataBean.QuestionListBean questionListBean) {
        name.setText(questionListBean.getQuestion());
        this.questionListBean = questionListBean;
    }

    @Override
    public void onClick(View v) {
        // The id is appended as "?id=" plus the id, so a URL "page" with id 7 becomes "page?id=7".
        // The URL is expected to have no query string of its own.
        JumpActivityUtils.jumpWeb(itemView.getContext(), itemView.getContext().getResources().getString(R.string.problem_details), questionListBean.getUrl() + "?id=" + questionListBean.getId());
    }
}
