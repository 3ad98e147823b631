/*
 * Fills the shared approval screen inherited from ApproveBaseActivity with an over-standard
 * booking request (title 超标预订申请). handleRequest receives the loaded ApproveDetailBean and attaches
 * a new adapter to the inherited recyclerView. It also shows a header icon that opens the linked
 * application's detail by its trip order number.
 */
package com.daltaza.fkb.saas.android.activity.approve;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.ExceedingStandardApplyDetailAdapter;
import com.daltaza.fkb.saas.android.bean.ApproveDetailBean;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;

public class ExceedingStandardApplyApproveActivity extends ApproveBaseActivity {


    private ExceedingStandardApplyDetailAdapter adapter;

    @Override
    protected void handleRequest(final ApproveDetailBean detailBean) {

        adapter = new ExceedingStandardApplyDetailAdapter(this);
        recyclerView.setAdapter(adapter);
        TextView tv = findViewById(R.id.title_bar);
        tv.setText("超标预订申请");
        ImageView imageView = findViewById(R.id.right_bar_image);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.look_apply_icon);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order number is read from detailBean when the icon is tapped, not when the
                // listener is set; -1 and null fill the remaining arguments.
                JumpActivityUtils.jumpApplyDetail(ExceedingStandardApplyApproveActivity.this,
                        detailBean.getData().getDtModel().getBizOverBookingInfoDTO().getTripOrderNo(), -1, null);
            }
        });
        adapter.setData(detailBean);
    }
}
