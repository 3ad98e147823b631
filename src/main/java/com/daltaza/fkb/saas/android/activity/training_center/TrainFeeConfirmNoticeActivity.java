/*
 * Shows a training fee confirmation notice and lets the user reject it or agree to it. remoteData
 * requests the notice with the two Intent extras. The GET_FEE_INFO reply stores the id and bill
 * number, fills the adapter, and chooses between the reject/agree bar and a status image. A button
 * tap sends status 3 or 4 with those stored values, and a PUSH_FEE_STATUS reply with statusCode
 * 200 closes the screen. A scroll listener fades the status image as the list moves. EventBus is
 * registered in preOnCreate and unregistered in onDestroy, and one kind of Message refreshes the
 * hotel price row.
 */
package com.daltaza.fkb.saas.android.activity.training_center;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.helper.widget.Layer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.training_center.TrainFeeConfirmNoticeAdapter;
import com.daltaza.fkb.saas.android.bean.TrainFeeConfirmBean;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.model.TrainFeeConfirmNoticeModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: 培训费用确认通知
 */
public class TrainFeeConfirmNoticeActivity extends BaseActivity implements HttpResultCallBack {

    private View backView;
    private ImageView statusImageView;
    private RecyclerView recyclerView;
    private TextView rejectView;
    private TextView agreeView;
    /**
     * Set in the post after a successful push, or read on a scroll while the image is shown. While
     * it is 0, any positive scroll takes the
     * else branch and hides the image fully.
     */
    private int statusImageViewHeight = 0;
    /**
     * Running total of every vertical scroll delta since the list appeared; it is never reset.
     */
    private int scrollDistance = 0;
    private Layer bottomLayer;

    private TrainFeeConfirmNoticeAdapter adapter;
    private TrainFeeConfirmNoticeModel model;
    /**
     * id and billNum are copied from the GET_FEE_INFO response and sent back with the chosen
     * status.
     */
    private int id;
    private String billNum;
    /**
     * The status last sent, 3 for reject or 4 for agree; the push reply handler reads it.
     */
    private int status;
    /**
     * Organisation id of the current user, read once in initData and sent with each status push.
     */
    private int orgId;

    @Override
    protected void preOnCreate() {
        super.preOnCreate();
        // Registration comes before the layout is built, so events posted during setup already
        // reach onMessageEvent.
        EventBus.getDefault().register(this);
        // The light status bar flag exists only from API 23, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_train_fee_confirm_notice;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        backView = findViewById(R.id.left_title);
        TextView titleView = findViewById(R.id.title_bar);
        titleView.setText("费用确认通知");

        statusImageView = findViewById(R.id.tfcn_status_image_view);

        recyclerView = findViewById(R.id.tfcn_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TrainFeeConfirmNoticeAdapter();
        recyclerView.setAdapter(adapter);

        rejectView = findViewById(R.id.tfcn_reject_view);
        agreeView = findViewById(R.id.tfcn_agree_view);
        bottomLayer = findViewById(R.id.tfcn_bottom_layer);
    }

    @Override
    public void initData() {
        model = new TrainFeeConfirmNoticeModel(this);
        orgId = UserManager.getInstance(this).getOrgId();
    }

    @Override
    public void remoteData() {
        LoadingDialogHelper.showLoad(this);
        // The "data" and "id" extras are the lookup keys. The answer arrives as tag GET_FEE_INFO.
        String code = getIntent().getStringExtra("data");
        String notifyNum = getIntent().getStringExtra("id");
        model.getFeeConfirmInfo(code, notifyNum);
    }

    @Override
    public void initOnClick() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // With the image hidden there is nothing to fade, and the height is never read
                // from a gone view.
                if (statusImageView.getVisibility()==View.GONE) return;
                // The height is read lazily because the view has no size until it has been laid
                // out.
                if (statusImageViewHeight == 0) statusImageViewHeight = statusImageView.getHeight();
                scrollDistance += dy;
                if (scrollDistance == 0) {
                    statusImageView.setAlpha(1f);
                } else if (scrollDistance > 0 && scrollDistance <= statusImageViewHeight) {
                    float percent = scrollDistance / (float) statusImageViewHeight;
                    statusImageView.setAlpha(1 - percent);
                } else {
                    statusImageView.setAlpha(0);
                }
            }
        });

        rejectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingDialogHelper.showLoad(TrainFeeConfirmNoticeActivity.this);
                // status is assigned inside the call, so the tag PUSH_FEE_STATUS handler knows
                // whether 3 or 4 was sent when it picks the image.
                model.pushFeeStatus(id, billNum, status = 3, orgId);
            }
        });

        agreeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingDialogHelper.showLoad(TrainFeeConfirmNoticeActivity.this);
                // Agree sends status 4, with the same id, bill number and organisation as reject.
                model.pushFeeStatus(id, billNum, status = 4, orgId);
            }
        });
    }

    @Override
    public void onSuccessBack(Object response, int tag) {
        switch (tag) {
            case TrainFeeConfirmNoticeModel.GET_FEE_INFO:
                LoadingDialogHelper.dismissDialog();
                TrainFeeConfirmBean confirmBean = (TrainFeeConfirmBean) response;
                TrainFeeConfirmBean.DataBean dataBean = confirmBean.getData();
                // Kept for pushFeeStatus; both buttons send whatever the last tag GET_FEE_INFO
                // response held.
                id = dataBean.getId();
                billNum = dataBean.getBillNum();
                int userExamineStatus = dataBean.getUserExamineStatus();
                // 0 means still pending, so the buttons show. 3 shows the reject stamp, and 4 or 5
                // show the agree stamp. Any other value leaves both views as the layout set them.
                switch (userExamineStatus) {
                    case 0:
                        statusImageView.setVisibility(View.GONE);
                        bottomLayer.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        statusImageView.setVisibility(View.VISIBLE);
                        statusImageView.setImageResource(R.drawable.image_reject);
                        bottomLayer.setVisibility(View.GONE);
                        break;
                    case 4:
                    case 5:
                        statusImageView.setVisibility(View.VISIBLE);
                        statusImageView.setImageResource(R.drawable.image_agree);
                        bottomLayer.setVisibility(View.GONE);
                        break;
                }
                adapter.updateData(dataBean);
                break;
            case TrainFeeConfirmNoticeModel.PUSH_FEE_STATUS:
                LoadingDialogHelper.dismissDialog(0L);
                // This reply is a raw JSON string, not a bean, so it is parsed here; getInt and
                // getString throw JSONException when a key is missing.
                String bodyBean = (String) response;
                try {
                    JSONObject jsonObject = new JSONObject(bodyBean);
                    int statusCode = jsonObject.getInt("statusCode");
                    // The server's msg is shown whether or not the push succeeded.
                    ToastUtils.show(jsonObject.getString("msg"));
                    if (200 == statusCode) {
                        bottomLayer.setVisibility(View.GONE);
                        if (status == 3) {
                            statusImageView.setImageResource(R.drawable.image_reject);
                        } else if (status == 4) {
                            statusImageView.setImageResource(R.drawable.image_agree);
                        } else {
                            statusImageView.setImageResource(android.R.color.transparent);
                        }
                        // The height is read after the next layout pass so the scroll fade has a
                        // size to work with, though finish follows at once.
                        statusImageView.post(new Runnable() {
                            @Override
                            public void run() {
                                statusImageViewHeight = statusImageView.getHeight();
                            }
                        });
                        finish();
                    }
                } catch (JSONException e) {
                    ToastUtils.show("数据异常，请稍候再试");
                    MyLog.printStackTrace(e);
                }
                // A parse failure keeps the screen and its buttons so the user can try again.
                break;
        }
    }

    @Override
    public void onFailureBack(int tag) {
        // Only the dialog is closed; the views keep their last state.
        LoadingDialogHelper.dismissDialog();
    }


    /**
     * ThreadMode.MAIN delivers on the UI thread, so the adapter can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Message msg) {
        // Only messages with this what value are handled; all others are ignored.
        if (msg.what == 11111) {
            adapter.updateHotelPriceItem();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops EventBus from holding or calling a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
