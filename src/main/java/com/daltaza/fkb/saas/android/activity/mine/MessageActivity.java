/*
 * Lists SMS subscription switches loaded through MessageModel and sends each user toggle to the
 * server. A toggle records a statistics event and detaches the adapter listener. It then saves the
 * button and its new state, and requests an edit for that row's contentType with 1 or 0. An EDIT
 * success reattaches the listener and shows the server message. An EDIT failure reattaches it and
 * sets the button back to its state before the tap.
 */
package com.daltaza.fkb.saas.android.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.OnCheckedChangedListener;
import app.quanotec.net.basemoudel.remote.statistics.Record;
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils;

import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.my.MessageManagerAdapter;
import com.daltaza.fkb.saas.android.bean.MsgManagerBean;
import com.daltaza.fkb.saas.android.model.MessageModel;
import com.daltaza.fkb.saas.android.view.DividerLine;

public class MessageActivity extends BaseActivity implements HttpResultCallBack, View.OnClickListener, OnCheckedChangedListener {

    private MessageModel model;
    private MessageManagerAdapter messageManagerAdapter;
    /**
     * The button and state of the last toggle, kept so onFailureBack can undo it.
     */
    private CompoundButton currentButton;
    /**
     * Kept after SEARCH so a toggle's row position can be mapped to its contentType.
     */
    private MsgManagerBean msgManagerBean;
    private boolean currentChecked;

    @Override
    protected void preOnCreate() {
        StatusBarUtils.setSystemUiVisibility(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.title_bar)).setText("短信退订管理");
        RecyclerView recyclerView = findViewById(R.id.message_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerLine(this, 1));
        messageManagerAdapter = new MessageManagerAdapter(this);
        messageManagerAdapter.addListener(this);
        recyclerView.setAdapter(messageManagerAdapter);
    }

    @Override
    public void initData() {
        model = new MessageModel(this, this);
        LoadingDialogHelper.showLoad(this);
        model.getSearch();
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    public void onSuccessBack(Object o, int optionId) {
        LoadingDialogHelper.dismissDialog();
        switch (optionId) {
            case MessageModel.SEARCH:
                msgManagerBean = (MsgManagerBean) o;
                // Null data leaves the adapter empty, with no error shown.
                if (msgManagerBean.getData() != null)
                    messageManagerAdapter.addData(msgManagerBean.getData());
                break;
            case MessageModel.EDIT:
                messageManagerAdapter.addListener(this);
                BaseBean baseBean = (BaseBean) o;
                showText(baseBean.getMsg());
                break;
        }
    }

    @Override
    public void onFailureBack(int optionId) {
        LoadingDialogHelper.dismissDialog();
        // A failed SEARCH only closes the loading dialog. A failed EDIT also restores the switch.
        if (optionId == MessageModel.EDIT) {
            messageManagerAdapter.addListener(this);
            currentButton.setChecked(!currentChecked);
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b, int position) {
        // Lets through only changes made while the button is pressed by the user, so setChecked
        // calls from code do not send requests.
        if (!compoundButton.isPressed())
            return;
        // Positions 0 to 3 each record a separate statistics event. Any other position records
        // nothing but still sends the edit.
        switch (position) {
            case 0:
                Record record = new Record();
                record.setEventId("s_my_Commissionedselect");
                record.setEventName("委托授权开关");
                StatisticsUtils.count(record);
                break;
            case 1:
                Record records1 = new Record();
                records1.setEventId("s_my_Approvalmsm");
                records1.setEventName("审批流短信开关");
                StatisticsUtils.count(records1);
                break;
            case 2:
                Record records2 = new Record();
                records2.setEventId("s_my_Systemmsm");
                records2.setEventName("系统信息开关");
                StatisticsUtils.count(records2);
                break;
            case 3:
                Record records3 = new Record();
                records3.setEventId("s_my_servicemsm");
                records3.setEventName("客服短信开关");
                StatisticsUtils.count(records3);
                break;
        }
        // The listener stays detached until the EDIT response arrives; both callbacks reattach it.
        messageManagerAdapter.addListener(null);
        currentButton = compoundButton;
        currentChecked = b;
        LoadingDialogHelper.showLoad(this);
        // The row position indexes the data from the last SEARCH, so it assumes the adapter shows
        // rows in the same order. A checked switch sends 1 and an unchecked one sends 0.
        model.editMsgManager(msgManagerBean.getData().get(position).getContentType(), b?1:0);
    }
}
