/*
 * Binds one payee row: name, formatted amount and payment method. Tapping the payment text opens a
 * PayeeDialog bank picker when the payee has cards, or posts an EventBus request for the bank list
 * otherwise. The dialog calls back through NotifyListener: a chosen card goes into the
 * activity-scoped BankViewModel and onto the row, and the add-bank option opens the add-card
 * screen. UserManager.isPayTypeNotVerification decides whether the payment row shows at all.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.patrol;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.lxj.xpopup.XPopup;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.PayeeBean;
import com.daltaza.fkb.saas.android.bean.ReimBankListBean;
import com.daltaza.fkb.saas.android.common.EventBusMsgId;
import com.daltaza.fkb.saas.android.listener.NotifyListener;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.utils.BigDecimalUtils;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.view.PayeeDialog;
import com.daltaza.fkb.saas.android.viewmodel.BankViewModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 收款人视图
 *
 */
public class PatrolPayeeItemViewHolder extends RecyclerView.ViewHolder implements NotifyListener,
        View.OnClickListener {
    private static final String TAG = "PatrolPayeeItemViewHolder";
    /**
     * 收款人姓名视图
     */
    private final TextView userNameView;

    /**
     * 收款方式视图
     */
    private final TextView paymentView;

    /**
     * 收款总计视图
     */
    private final TextView moneyView;

    //收款人实体对象
    private PayeeBean payeeBean;
    //上下文对象
    private final Context context;
    //相应的弹框
    private final PayeeDialog payeeDialog;
    //用户管理类对象
    private final UserManager userManager;
    //银行对象
    private BankViewModel bankViewModel;

    public PatrolPayeeItemViewHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
        userNameView = itemView.findViewById(R.id.item_patrol_pi_user_name_view);
        paymentView = itemView.findViewById(R.id.item_patrol_pi_payment_view);
        moneyView = itemView.findViewById(R.id.item_patrol_pi_amount_of_money_view);
        userNameView.getPaint().setFakeBoldText(true);//文字加粗
        moneyView.getPaint().setFakeBoldText(true);//文字加粗
        //设置支付方式的点击事件
        paymentView.setOnClickListener(this);
        // One dialog per holder, with this holder registered as its listener, so notifyUi and
        // addBank come back to the row that opened it.
        payeeDialog = new PayeeDialog(context);
        payeeDialog.addNotifyListener(this);
        userManager = UserManager.getInstance(context);
        // With a non-activity context bankViewModel stays null and notifyUi only updates the text.
        if (context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;
            ViewModelProvider viewModelProvider = new ViewModelProvider(activity);
            bankViewModel = viewModelProvider.get(BankViewModel.class);
        }
    }

    /**
     * 绑定数据
     *
     * @param payeeBean
     */
    public void bindData(PayeeBean payeeBean) {
        // A null argument keeps the earlier payeeBean and the earlier name and amount text, so a
        // later tap still uses that earlier payee.
        if (payeeBean != null) {
            this.payeeBean = payeeBean;
            userNameView.setText(payeeBean.getUserName());
            // The double amount becomes its Double.toString form, for example 12.5 becomes "12.5",
            // before BigDecimalUtils.format formats it for display.
            String amountOfMoney = Double.toString(payeeBean.getAmount());
            moneyView.setText(BigDecimalUtils.format(amountOfMoney));
            payeeDialog.setData(payeeBean);
        }
        // When this returns true the payment row is hidden and its text is left untouched;
        // otherwise it shows the selected bank's card text, or clears the text so the
        // select-payment-method hint appears.
        if (userManager.isPayTypeNotVerification()) {
            paymentView.setVisibility(View.GONE);
        } else {
            paymentView.setVisibility(View.VISIBLE);
            if (payeeBean != null) {
                if (payeeBean.getSelectBank() != null) {
                    paymentView.setText(payeeBean.getSelectBank().getBankAndCard());
                } else {
                    paymentView.setText(null);
                    paymentView.setHint(context.getResources().getString(R.string.please_select_payment_method));
                }
            } else {
                paymentView.setText(null);
                paymentView.setHint(context.getResources().getString(R.string.please_select_payment_method));
            }
        }
    }

    /**
     * Opens the bank picker only when there is a payee with at least one bank card. Otherwise it
     * posts a Message with what PATROL_GET_BANK_LIST on EventBus for subscribers.
     */
    private void clickOne() {
        if (payeeBean == null) {
            MyLog.d(TAG, "无收款信息");
            // Only what is set on the pooled Message, so subscribers tell this request apart by
            // that id alone.
            Message message = Message.obtain();
            message.what = EventBusMsgId.PATROL_GET_BANK_LIST;
            EventBus.getDefault().post(message);
            return;
        }
        List<ReimBankListBean> bankList = payeeBean.getBankList();
        // An empty card list is handled the same as no payee: no dialog, only the bank list
        // request.
        if (bankList == null || bankList.size() == 0) {
            MyLog.d(TAG, "银行卡列表为空");
            Message message = Message.obtain();
            message.what = EventBusMsgId.PATROL_GET_BANK_LIST;
            EventBus.getDefault().post(message);
            return;
        }
        // Reloads the dialog with the current bean right before showing, so it lists the cards of
        // the payee bound last.
        payeeDialog.setData(payeeBean);
        new XPopup.Builder(itemView.getContext())
                .moveUpToKeyboard(true)
                .asCustom(payeeDialog).show();
    }

    /**
     * 通知到UI去刷新
     *
     * @param bean
     */
    @Override
    public void notifyUi(ReimBankListBean bean) {
        // The bean must be non-null, since getBankAndCard is called on it after the ViewModel
        // update.
        if (bankViewModel != null) {
            bankViewModel.getBankInfoLiveData().setValue(bean);
        }
        paymentView.setText(bean.getBankAndCard());
    }

    @Override
    public void addBank() {
        // Passes the fixed value 2 to the add-card screen along with this item's context.
        JumpActivityUtils.jumpAddBankCard(itemView.getContext(), 2);
    }

    @Override
    public void onClick(View v) {
        clickOne();
    }
}
