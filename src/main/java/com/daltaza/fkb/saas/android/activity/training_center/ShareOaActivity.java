/*
 * Picks the people to forward a trip order to and sends the forward request. The screen starts
 * with a prompt. Tapping the search area opens the search screen with the trip order number from
 * the launch intent and the current selection, and the list that screen returns replaces both the
 * selection and the displayed rows. The count label and the confirm button follow the selection
 * size, updated both from the adapter's callback and from the returned list. Confirm sends the
 * selected ids through InvitationModel.forWard; a bizCode of 0 shows a success message and closes
 * the screen.
 */
package com.daltaza.fkb.saas.android.activity.training_center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.bean.CustomStateOptions;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.view.StatusView;

import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.training_center.SearchOaAdapter;
import com.daltaza.fkb.saas.android.bean.TrainingInvitationBean;
import com.daltaza.fkb.saas.android.bean.TrainingSearchOaBean;
import com.daltaza.fkb.saas.android.model.InvitationModel;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.utils.ShowLoadUtils;

import java.util.ArrayList;

public class ShareOaActivity extends BaseActivity implements View.OnClickListener, HttpResultCallBack {
    private RecyclerView rlOa;
    private Button btConfirm;
    private FrameLayout flSearch;
    private StatusView statusView;
    private TextView tvPersonCount;
    private InvitationModel model;
    private SearchOaAdapter adapter;
    private CustomStateOptions customStateOption;

    @Override
    protected void preOnCreate() {
        super.preOnCreate();
        StatusBarUtils.setSystemUiVisibility(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_oa;
    }

    @Override
    public void initView(Bundle bundle) {
        TextView btTitle = findViewById(R.id.title_bar);
        btTitle.setText("选择转发对象");
        rlOa = findViewById(R.id.rlOa);
        btConfirm = findViewById(R.id.btConfirm);
        flSearch = findViewById(R.id.flSearch);
        statusView = findViewById(R.id.statusView);
        tvPersonCount = findViewById(R.id.tvPersonCount);
    }

    @Override
    public void initData() {
        rlOa.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Starts with no rows; they come only from the list returned by the search screen.
        adapter = new SearchOaAdapter(null, 1);
        rlOa.setAdapter(adapter);

        // Used at start and whenever the selection drops to zero.
        customStateOption = new CustomStateOptions()
                .message("请先搜索需要的转发人员～")
                .image(R.drawable.icon_forward)
                .buttonText(null)
                .buttonClickListener(null);
        statusView.showCustom(customStateOption);

        model = new InvitationModel(this, this);

        // Called with the selection size and list. Size 0 brings the prompt back, and any size
        // sets the label: for example, 3 gives "3人" with confirm enabled, and 0 gives "0人" with it
        // disabled. Nonzero sizes do not call showContent here.
        adapter.setCallBack(new SearchOaAdapter.SelectCallBack() {
            @Override
            public void select(int size, ArrayList<TrainingSearchOaBean.DataBean> list) {
                if (size == 0) {
                    statusView.showCustom(customStateOption);
                }
                tvPersonCount.setText(size + "人");
                btConfirm.setEnabled(size > 0);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Neither requestCode nor resultCode is checked, so any returning Intent is read; a null
        // Intent changes nothing.
        if (data == null) {
            return;
        }
        // An ArrayList is expected under "data". A null list also leaves the current selection
        // unchanged.
        ArrayList<TrainingSearchOaBean.DataBean> selectList = (ArrayList<TrainingSearchOaBean.DataBean>) data.getSerializableExtra("data");
        if (selectList != null) {
            // The returned list becomes both the selection and the displayed rows; an empty one
            // brings the prompt back.
            adapter.setSelectList(selectList);
            adapter.setNewData(selectList);
            if (selectList.size() > 0) {
                statusView.showContent();
            } else {
                statusView.showCustom(customStateOption);
            }
            // Same label and button rule as the adapter callback.
            tvPersonCount.setText(selectList.size() + "人");
            btConfirm.setEnabled(selectList.size() > 0);
        }
    }

    @Override
    public void initOnClick() {
        flSearch.setOnClickListener(this);
        btConfirm.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.flSearch:
                // The current selection goes with the order number so the search screen can begin
                // from it.
                JumpActivityUtils.jumpSearchOa(this, getIntent().getStringExtra("trip_order_no"), adapter.getSelectList());
                break;
            case R.id.btConfirm:
                ShowLoadUtils.showLoad(this);
                // The order number is read from the launch intent on each tap, and the selected
                // ids come from the adapter.
                model.forWard(getIntent().getStringExtra("trip_order_no"),
                        "1",
                        adapter.getIdList(), null);
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onSuccessBack(Object response, int task) {
        LoadingDialogHelper.dismissDialog();
        // The task is not checked, as forWard is the only request this screen sends. A null data
        // part only dismisses the dialog.
        TrainingInvitationBean bean = (TrainingInvitationBean) response;
        if (bean.getData() != null) {
            // Any nonzero bizCode shows the returned message and keeps the screen open for another
            // try.
            if (bean.getData().getBizCode() == 0) {
                showText("转发成功");
                finish();
            } else {
                showText(bean.getData().getMessage());
            }
        }
    }

    @Override
    public void onFailureBack(int task) {
        // A failed request only dismisses the dialog; no message is shown and the selection stays.
        LoadingDialogHelper.dismissDialog();
    }
}
