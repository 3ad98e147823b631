/*
 * Shows a training invitation message with a QR code and lets the user choose how to forward it.
 * initView takes the date, training number and message id from the intent, and initData starts
 * getShareMethod. The reply in onSuccessBack fills the QR image, the text and the two forwarding
 * flags. Those flags, held in fields, decide whether the options icon is visible and which choices
 * the InvitationView offers. A failed request only closes the loading dialog, so the QR code and
 * options stay unset.
 */
package com.daltaza.fkb.saas.android.activity.training_center;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.evtevia.trip.utils.ScreenUtils;
import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.TrainingInvitationBean;
import com.daltaza.fkb.saas.android.model.InvitationModel;
import com.daltaza.fkb.saas.android.utils.FileUtils;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.utils.ShowLoadUtils;
import com.daltaza.fkb.saas.android.utils.ZXingUtils;
import com.daltaza.fkb.saas.android.view.InvitationView;
import com.daltaza.fkb.saas.android.view.SelectListMenu;

import java.util.Arrays;

/**
 * @Description: 消息详情
 */
public class InvitationActivity extends BaseActivity implements View.OnClickListener, HttpResultCallBack {
    /**
     * Training number from the "training_num" extra, used for the share request and for every jump
     * from this screen.
     */
    private String trainNo;
    /**
     * Link encoded in the QR code; it stays null until a successful reply, which keeps the QR tap
     * menu from opening.
     */
    private String qrUrl;
    /**
     * Whether forwarding to OA and to the trip system is allowed, as given by the reply; both stay
     * false until it arrives.
     */
    private boolean showOa, showTrip;
    private ImageView rcodeIV, rightBarImage;
    private TextView content;
    /**
     * Message id from the "id" extra, 0 when absent, sent with the share request.
     */
    private long msgId;
    private InvitationView invitationView;
    /**
     * QR bitmap kept so the save option writes exactly the image on screen.
     */
    private Bitmap qrImage;

    @Override
    protected void preOnCreate() {
        super.preOnCreate();
        StatusBarUtils.setSystemUiVisibility(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invitation;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        TextView tvTitle = (TextView) findViewById(R.id.title_bar);
        tvTitle.setText("消息详情");
        rcodeIV = (ImageView) findViewById(R.id.rcodeIV);
        rightBarImage = (ImageView) findViewById(R.id.right_bar_image);
        content = (TextView) findViewById(R.id.content);
        rightBarImage.setImageResource(R.drawable.icon_options);


        TextView trainingTime = (TextView) findViewById(R.id.trainingTime);
        String tvTime = getIntent().getStringExtra("date");
        trainingTime.setText(tvTime);

        trainNo = getIntent().getStringExtra("training_num");

        msgId = getIntent().getLongExtra("id", 0);
    }

    @Override
    public void initData() {
        invitationView = new InvitationView(this);
        InvitationModel model = new InvitationModel(this, this);
        // The loading dialog is closed in both onSuccessBack and onFailureBack, so either outcome
        // of the request dismisses it.
        ShowLoadUtils.showLoad(this);
        model.getShareMethod(trainNo, msgId);
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
        rcodeIV.setOnClickListener(this);
        rightBarImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right_bar_image://邀请方式
                // The dialog gets the current flags. Type 1 and 2 open the OA or trip forwarding
                // screen, and 3 opens the forwarding history with the same flags so it knows which
                // lists to build.
                invitationView.show(showOa, showTrip, type -> {
                    switch (type) {
                        case 1:
                            JumpActivityUtils.jumpShareOaActivity(this, trainNo);
                            break;
                        case 2:
                            JumpActivityUtils.jumpShareTripActivity(this, trainNo);
                            break;
                        case 3:
                            JumpActivityUtils.jumpInvitationHistoryActivity(this, showOa, showTrip, trainNo);
                            break;
                    }
                });
                break;
            case R.id.rcodeIV://二维码
                // Until the reply sets qrUrl there is no QR image, so the tap is ignored.
                if (TextUtils.isEmpty(qrUrl))
                    return;
                SelectListMenu selectListMenu = new SelectListMenu(this);
                final String[] left_menu_str = getResources().getStringArray(R.array.select_rcode_list);
                selectListMenu.addAll(Arrays.asList(left_menu_str));
                selectListMenu.addListener((item, position) -> {
                    selectListMenu.dismiss();
                    // Positions follow the order of the select_rcode_list string array: 0 saves
                    // the image and 1 opens the training detail.
                    switch (position) {
                        case 0://保存图片
                            FileUtils.saveBitmapIntoPhoto(InvitationActivity.this, qrImage, trainNo);
                            break;
                        case 1://跳转到培训详情
                            JumpActivityUtils.jumpTrainCenterDetail(InvitationActivity.this, trainNo);
                            break;
                    }
                });
                selectListMenu.show();
                break;
        }
    }

    @Override
    public void onSuccessBack(Object bean, int task) {
        LoadingDialogHelper.dismissDialog();
        switch (task) {
            // FORWARD_DETAIL is the reply to getShareMethod.
            case InvitationModel.FORWARD_DETAIL:
                TrainingInvitationBean invitationBean = (TrainingInvitationBean) bean;
                if (invitationBean != null && invitationBean.getData() != null) {
                    // bizCode 0 means success here; any other code shows the server message as a
                    // toast and leaves the screen unchanged.
                    if (invitationBean.getData().getBizCode() == 0) {
                        TrainingInvitationBean.DataBean.BodyData body = invitationBean.getData().getBody();
                        qrUrl = body.getUrl();
                        // The QR image is rendered 191 dp square, converted to pixels for this
                        // screen's density.
                        qrImage = ZXingUtils.createQRImage(qrUrl, ScreenUtils.dip2px(this, 191), ScreenUtils.dip2px(this, 191));
                        rcodeIV.setImageBitmap(qrImage);
                        content.setText(body.getContent());
                        showOa = body.getOa();
                        showTrip = body.getTrip();
                        // The options icon is hidden when neither forwarding target is allowed, so
                        // the dialog never opens with nothing to choose.
                        rightBarImage.setVisibility((showOa || showTrip) ? View.VISIBLE : View.GONE);
                    } else {
                        ToastUtils.show(invitationBean.getData().getMessage());
                    }
                }
                break;
        }
    }

    @Override
    public void onFailureBack(int task) {
        LoadingDialogHelper.dismissDialog();
    }
}
