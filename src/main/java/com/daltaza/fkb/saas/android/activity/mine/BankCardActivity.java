/*
 * Lists the user's bank cards in a swipe list whose right-hand menu deletes a card. A default card
 * needs confirmation in a dialog before it is deleted. BankModel replies arrive in onSuccessBack
 * and onFailureBack, sorted by task code. A successful delete triggers a new list request, and an
 * EventBus Message with CODE_GET_LIST does too. The last list reply is kept in data, and both row
 * taps and menu taps index into it by adapter position.
 */
package com.daltaza.fkb.saas.android.activity.mine;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.HttpResultFailResult;
import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.ScreenUtils;
import app.quanotec.net.basemoudel.remote.view.StatusView;

import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.ui.dialog.IOSDialog;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.BankListAdapter;
import com.daltaza.fkb.saas.android.bean.BankListBean;
import com.daltaza.fkb.saas.android.bean.BankStatusBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.common.ConstantInt;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.model.BankModel;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.view.DividerLine;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BankCardActivity extends BaseActivity implements View.OnClickListener, HttpResultCallBack,
        OnItemClickListener, OnItemMenuClickListener, HttpResultFailResult {

    private BankListAdapter adapter;
    private SwipeRecyclerView recyclerView;
    /**
     * Id from UserManager, used for every list request.
     */
    private int userId;
    private BankModel bankModel;
    private StatusView statusView;
    private TextView rightBar;
    private IOSDialog iosDialog;
    /**
     * Id of the card chosen for deletion. It is set before the confirm dialog opens, so the
     * dialog's yes button deletes that card.
     */
    private int bankId;
    /**
     * Latest list from a LIST reply; row and menu positions index into it.
     */
    private List<BankListBean.DataBean> data;
    /**
     * Set by task 5 and flipped by task 6; passed to the detail screen with every row tap.
     */
    private int bankStatus;

    /**
     * Retry action for the error and offline views: shows loading and requests the list again.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LoadingDialogHelper.showLoad(BankCardActivity.this);
            bankModel.getList(userId);
        }
    };

    @Override
    public void initData() {
        // Loading shown here is dismissed by whichever BankModel callback arrives first.
        LoadingDialogHelper.showLoad(this);
        bankModel = new BankModel(this, this);
        bankModel.setHttpFailResult(this);
        userId = UserManager.getInstance(this).getId();
    }

    @Override
    public void remoteData() {
        super.remoteData();
        // The first list request. Its reply fills data through the LIST branch of onSuccessBack.
        bankModel.getList(userId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bank_card;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        StatusBarUtils.setSystemUiVisibility(this);
        // Registration here is paired with unRegister in onDestroy, so refresh messages reach this
        // screen only while it exists.
        EventBusUtils.register(this);
        TextView title = findViewById(R.id.title_bar);
        title.setText(R.string.label_bank_card);
        rightBar = findViewById(R.id.right_bar);
        rightBar.setText(R.string.label_explain);
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerLine(this, 1));
        adapter = new BankListAdapter(this);
        adapter.addListener(this);
        statusView = findViewById(R.id.status_view);

        iosDialog = new IOSDialog(this);
        iosDialog.setTitle(R.string.prompt);
        iosDialog.setMessage("该卡为默认银行卡，是否删除？");
        // Confirming deletes the card whose id was stored in bankId by the menu tap.
        iosDialog.setPositiveButton("是", (dialog, which) -> {
            LoadingDialogHelper.showLoad(this);
            bankModel.deleteOne(bankId);
        });
        // A null listener lets no lets the dialog close without deleting anything.
        iosDialog.setNegativeButton("否", null);

    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.add_card).setOnClickListener(this);
        // Every row gets a single 70dp, full-height delete item on its right side.
        recyclerView.setSwipeMenuCreator((leftMenu, rightMenu, position) -> {
            SwipeMenuItem itemDel = new SwipeMenuItem(this); // 各种文字和图标属性设置
            itemDel.setText("删除");//设置显示的文本
            itemDel.setTextColor(getResources().getColor(R.color.color_ffffff));
            itemDel.setHeight(ViewGroup.LayoutParams.MATCH_PARENT); // 高度，这里使用和item一样高。
            itemDel.setWidth(ScreenUtils.dip2px(BankCardActivity.this, 70F)); // 宽度。
            itemDel.setBackground(R.drawable.shape_solid_d94646_radius_5);
            rightMenu.addMenuItem(itemDel); // 在Item右侧添加一个菜单。
        });
        recyclerView.setOnItemMenuClickListener(this);
        recyclerView.setAdapter(adapter);
        rightBar.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.add_card:
                JumpActivityUtils.jumpAddBankCard(this, 1);
                break;
            case R.id.right_bar:
                JumpActivityUtils.jumpWeb(this, "说明", BaseAPI.WEB_GROUP_URL + "helpNoteBook/bankInfo");
                break;
        }
    }

    @Override
    public void onSuccessBack(Object result, int task) {
        // Loading is dismissed for every task, including the status tasks.
        LoadingDialogHelper.dismissDialog();
        switch (task) {
            case BankModel.LIST: // card list
                data = ((BankListBean) result).getData();
                // A null list clears the adapter and shows the empty-card status view.
                if (data == null) {
                    adapter.clearData();
                    statusView.showBankCard();
                } else {
                    statusView.showContent();
                    adapter.addData(data);
                }
                break;
            case BankModel.DELETE: // card deleted
                // The reload reply comes back as task LIST, which rebuilds the list.
                bankModel.getList(userId);
                showText(R.string.delete_successful);
                break;
            case 5: // card status
                BankStatusBean.DataBean statusData = ((BankStatusBean) result).getData();
                if (statusData == null) {
                    // A null status body leaves bankStatus at its previous value.
                    return;
                }
                bankStatus = statusData.getStatus();
                break;
            case 6:
                // Flips the status: 1 becomes 0, and any other value becomes 1.
                bankStatus = bankStatus == 1 ? 0 : 1;
                break;
        }
    }

    @Override
    public void onFailureBack(int task) {
        LoadingDialogHelper.dismissDialog();
        // The error view with retry appears only when a list request fails and nothing is shown
        // yet, so a failed reload keeps the current rows.
        if (task == BankModel.LIST && adapter.getItemCount() == 0) {
            statusView.showError(listener);
        }
    }

    @Override
    public void onNetStatus(boolean avail, int task) {
        if (avail) {
            statusView.showOffline(listener);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Uses the card id at this position in the last list, plus the current bankStatus.
        JumpActivityUtils.jumpBankDetail(this, data.get(position).getId(), bankStatus);
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
        menuBridge.closeMenu();
        // Acts only on the right-side menu, where the delete item was added.
        if (menuBridge.getDirection() == -1) {
            BankListBean.DataBean dataBean = data.get(adapterPosition);
            bankId = dataBean.getId();
            // Cards flagged as default (isDefault 1) go through the confirm dialog; others are
            // deleted at once.
            if (dataBean.getIsDefault() == 1) {
                iosDialog.show();
            } else {
                LoadingDialogHelper.showLoad(this);
                bankModel.deleteOne(bankId);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(Message msg) {
        // Only messages with what == CODE_GET_LIST reload the list; all others are ignored.
        if (msg.what == ConstantInt.CODE_GET_LIST)
            bankModel.getList(userId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unRegister(this);
    }
}
