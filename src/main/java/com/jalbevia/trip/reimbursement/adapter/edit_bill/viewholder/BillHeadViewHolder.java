/*
 * Renders a head row of the bill editing screen: the template label as text and, when the FromBody
 * holds a value, that value loaded by Glide as a center-cropped bitmap in a rounded drawable. A
 * tap on llBillHeadLayout asks getAction for the IAction under id 300000. It sends that action a
 * Message whose obj is the bound Template and whose what is its componentId.
 */
package com.jalbevia.trip.reimbursement.adapter.edit_bill.viewholder;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.core.BaseViewHolder;
import com.jalbevia.trip.reimbursement.adapter.core.IAction;
import com.jalbevia.trip.reimbursement.bean.FromBody;
import com.jalbevia.trip.reimbursement.bean.Template;

/**
 * 编辑报销界面 头像的 ViewHolder
 */
public class BillHeadViewHolder extends BaseViewHolder<Template> implements View.OnClickListener {


    private TextView tvName;
    private ImageView ivImage;

    @Override
    protected int getItemLayoutId() {
        return R.layout.rts_item_bill_head_style;
    }

    @Override
    protected void initView() {
        findViewById(R.id.llBillHeadLayout).setOnClickListener(this);
        tvName = (TextView) findViewById(R.id.tvName);
        ivImage = (ImageView) findViewById(R.id.ivImage);
    }

    @Override
    protected void bindData(Template bean, int position) {
        FromBody fromBody = bean.getFromBody();
        // A row whose FromBody is still null keeps whatever it showed before, including the old
        // label.
        if (fromBody == null) return;
        String template = bean.getLabel();
        String headImage = fromBody.getValue();
        tvName.setText(template);
        // With a label but no value, the text is set and the image keeps whatever it showed
        // before.
        if (headImage == null) {
            return;
        }
        MyLog.e(headImage);
        RequestOptions options = new RequestOptions();
        options.centerCrop();
        Glide.with(getContext())
                .asBitmap()
                .load(headImage)
                .apply(options)
                .into(new BitmapImageViewTarget(ivImage) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // super shows the raw bitmap first, and the rounded drawable then replaces
                        // it on the same ImageView.
                        super.setResource(resource);
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getContext().getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        circularBitmapDrawable.setCornerRadius(getContext().getResources().getDimension(R.dimen.distance_3));
                        ivImage.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        Template template = getData();
        setActionMessage(template, 300000);
    }

    private void setActionMessage(Template template, int acionId) {
        IAction iAction = getAction(acionId);
        MyLog.e(template.toString());
        if (iAction != null) {
            // Message.obtain reuses a pooled instance. what carries componentId so the receiver
            // can tell components apart, and obj carries the whole Template.
            Message message = Message.obtain();
            message.obj = template;
            message.what = template.getComponentId();
            iAction.action(message);
        } else {
            // When no action exists for that id, the tap is only logged.
            MyLog.e("action is null");
        }
    }
}
