/*
 * Shows a month's patrol clock-in summary, lets the user pick clock-in dates, and submits their
 * subsidy totals together with a payee bank card. initData starts two requests, the payee bank
 * list and the month summary. Both answer through onSuccessBack, keyed by tag, which fills
 * userType, reimBankListBean and bodyBean. The adapter reports date picks back through
 * onSelectDateListChange, which sums amounts from bodyBean into the adapter's subsidy map and
 * rebuilds dateStrList; the confirm button then reads that map and list to submit. The bank
 * LiveData and EventBus messages can replace the chosen card, reload the payee list or close the
 * screen, and a page change from the calendar view model queries the summary again.
 */
package com.daltaza.fkb.saas.android.activity.patrol;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.ArrayMap;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.DateUtil;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.evtevia.jalbevia.calendar.bean.ClockInFeeInfoListBean;
import com.evtevia.jalbevia.calendar.constant.PatrolConst;
import com.evtevia.jalbevia.calendar.helper.DateStatusHelper;
import com.evtevia.jalbevia.calendar.listeners.OnSelectDateListListener;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.patrol.CalendarSummaryAdapter;
import com.daltaza.fkb.saas.android.bean.ApproveSelectPersonBean;
import com.daltaza.fkb.saas.android.bean.ClockInSummaryBean;
import com.daltaza.fkb.saas.android.bean.PayeeBankListBean;
import com.daltaza.fkb.saas.android.bean.PayeeBean;
import com.daltaza.fkb.saas.android.bean.ReimBankListBean;
import com.daltaza.fkb.saas.android.bean.SubmitBean;
import com.daltaza.fkb.saas.android.common.ConstantInt;
import com.daltaza.fkb.saas.android.common.EventBusMsgId;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.model.BankForOneModel;
import com.daltaza.fkb.saas.android.model.CalendarSummaryModel;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.viewmodel.BankViewModel;
import com.daltaza.fkb.saas.android.viewmodel.patrol.PatrolCalendarViewModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CalendarSummaryActivity extends BaseActivity implements OnSelectDateListListener, HttpResultCallBack {

    public static final String TAG = "CalendarSummaryActivity";

    /**
     * Holds the subsidy map and payee shown on screen, and is where the confirm button reads the
     * amounts it submits.
     */
    private CalendarSummaryAdapter adapter;
    /**
     * Card sent on submit, set either from the default card in the payee list response or from the
     * bank view model's LiveData; while it is null, submit is refused when the pay type needs
     * verification.
     */
    private ReimBankListBean reimBankListBean;
    /**
     * Taken from the first payee list entry; it stays null until that response arrives and is
     * passed to summarySubmit as it is.
     */
    private String userType;
    /**
     * Picked dates as DATE_FORMAT_DATE strings, rebuilt on each selection change and submitted as
     * they are.
     */
    private List<String> dateStrList = new ArrayList<>();
    private UserManager userManager;

    private BankForOneModel bankForOneModel;
    private BankViewModel bankViewModel;
    private PatrolCalendarViewModel calendarViewModel;

    /**
     * Sends querySummary and summarySubmit; both answer through this activity's onSuccessBack or
     * onFailureBack.
     */
    private CalendarSummaryModel calendarSummaryModel;

    /**
     * data body实体
     */
    private ClockInSummaryBean.DataBean.BodyBean bodyBean;

    private View backView;
    private TextView confirmChoiceView;

    @Override
    protected void preOnCreate() {
        // Pairs with the unregister in onDestroy; onMessageEvent only receives messages while
        // registered.
        EventBus.getDefault().register(this);

        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23 (M) and asks for dark status bar
        // icons; passing only this flag replaces any other system UI flags on the decor view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_calendar_summary;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        backView = findViewById(R.id.iv_cis_back_view);
        TextView titleView = findViewById(R.id.patrol_cis_title_view);
        // 设置[标题]字体加粗
        titleView.getPaint().setFakeBoldText(true);

        RecyclerView recyclerView = findViewById(R.id.patrol_cis_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // 初始化adapter
        adapter = new CalendarSummaryAdapter();
        // The adapter calls onSelectDateListChange whenever the picked dates change.
        adapter.setOnSelectDateListListener(this);
        recyclerView.setAdapter(adapter);

        // 分割线
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.divider_height_10_color_00000000);
        // A missing drawable fails here with a NullPointerException instead of reaching
        // setDrawable.
        Objects.requireNonNull(drawable);
        dividerItemDecoration.setDrawable(drawable);
        recyclerView.addItemDecoration(dividerItemDecoration);

        confirmChoiceView = findViewById(R.id.patrol_cis_confirm_choice_view);
    }

    @Override
    public void initData() {
        userManager = UserManager.getInstance(this);

        bankForOneModel = new BankForOneModel(this, this);
        // The result arrives in onSuccessBack under tag GET_BANK_CARD_LIST. It sets userType and
        // the default bank card used on submit.
        bankForOneModel.getPayeeBankList(String.valueOf(userManager.getId()), "1");

        // 概览初始化
        calendarSummaryModel = new CalendarSummaryModel(this, this);
        // Two requests are now in flight, and either callback dismisses the dialog, so the first
        // response to arrive closes it.
        LoadingDialogHelper.showLoad(CalendarSummaryActivity.this);
        // The caller must pass a Date under "date"; its year and month choose the summary queried
        // first.
        Date date = (Date) getIntent().getSerializableExtra("date");
        String yearMonth = DateUtil.DATE_FORMAT_YEAR_MONTH.format(date);
        calendarSummaryModel.querySummary(yearMonth);

        // 传入的打卡天数
        int count = getIntent().getIntExtra("count", 0);
        // The caller's count is shown until the summary response replaces it with the server's
        // clockInDaysCount.
        adapter.setClockInDaysCount(count);

        // Both view models are scoped to this activity, and initOnClick observes them, so initData
        // has to run before initOnClick.
        bankViewModel = new ViewModelProvider(this).get(BankViewModel.class);

        calendarViewModel = new ViewModelProvider(this).get(PatrolCalendarViewModel.class);
    }

    @Override
    public void initOnClick() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CalendarSummaryActivity.this.finish();
            }
        });

        confirmChoiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map is filled by calculationSubsidyTotalAmount; a key that is absent, as
                // before any date is picked, reads as 0 below.
                Map<String, BigDecimal> subsidyMap = adapter.getSubsidyMap();

                BigDecimal selfAmountDecimal = subsidyMap.get("selfAmount");
                // summarySubmit takes doubles, so each BigDecimal total is converted here.
                double selfAmount = selfAmountDecimal == null ? 0 : selfAmountDecimal.doubleValue();

                BigDecimal companyAmountDecimal = subsidyMap.get("companyAmount");
                double companyAmount = companyAmountDecimal == null ? 0 : companyAmountDecimal.doubleValue();

                BigDecimal allowanceAmountDecimal = subsidyMap.get("allowanceAmount");
                double allowanceAmount = allowanceAmountDecimal == null ? 0 : allowanceAmountDecimal.doubleValue();

                int id = userManager.getId();
                String userName = userManager.getUserName();
                // When the pay type needs verification, a bank card is required and its fields are
                // sent; otherwise the four card fields go as empty strings.
                if (!userManager.isPayTypeNotVerification()) {
                    if (reimBankListBean == null) {
                        ToastUtils.show("请选择银行卡");
                        return;
                    }

                    String cardNo = reimBankListBean.getCardNo();
                    String bankId = reimBankListBean.getBankId();
                    String bankName = reimBankListBean.getBankName();
                    String bankType = reimBankListBean.getBankType();

                    // The result comes back through onSuccessBack under tag SUMMARY_SUBMIT.
                    calendarSummaryModel.summarySubmit(dateStrList,
                            selfAmount, companyAmount, allowanceAmount, id, userName, cardNo, bankId, bankName, bankType,
                            userType, "");
                    return;
                }

                calendarSummaryModel.summarySubmit(dateStrList,
                        selfAmount, companyAmount, allowanceAmount, id, userName, "", "", "", "",
                        userType, "");
            }
        });

        // Null values are ignored, so the card already chosen is kept.
        bankViewModel.getBankInfoLiveData().observe(this, new Observer<ReimBankListBean>() {
            @Override
            public void onChanged(ReimBankListBean reimBankListBean) {
                if (reimBankListBean == null) {
                    return;
                }
                CalendarSummaryActivity.this.reimBankListBean = reimBankListBean;
            }
        });

        // Each page change shows the loading dialog and queries the summary for that date's year
        // and month, which in turn replaces bodyBean.
        calendarViewModel.getPageChangeLiveData().observe(this, new Observer<Date>() {
            @Override
            public void onChanged(Date date) {
                // 切换月份后重新查询该月概览
                LoadingDialogHelper.showLoad(CalendarSummaryActivity.this);
                String yearMonth = DateUtil.DATE_FORMAT_YEAR_MONTH.format(date);
                calendarSummaryModel.querySummary(yearMonth);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // PatrolConst holds this list outside the activity; clearing it means the next time the
        // screen opens, no dates start out picked.
        PatrolConst.SELECT_DATE_LIST.clear();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onSelectDateListChange(List<Date> dateList) {
        // 计算选中打卡日期的补助金额
        calculationSubsidyTotalAmount(dateList);

        PayeeBean payeeBean = adapter.getPayeeBean();
        // The payee amount comes from DateStatusHelper, not from the totals worked out just above.
        double totalAmountOfSubsidyOnTheSelectDate = DateStatusHelper.getTotalAmountOfSubsidyOnTheSelectDate(dateList);
        MyLog.d("totalAmountOfSubsidyOnTheSelectDate = " + totalAmountOfSubsidyOnTheSelectDate);
        // No payee yet when the payee list failed or came back empty; the totals still count.
        if (payeeBean != null) {
            payeeBean.setAmount(totalAmountOfSubsidyOnTheSelectDate);
            adapter.updatePayeeBean(payeeBean);
        }

        dateStrList.clear();
        // For example, two picked dates give two DATE_FORMAT_DATE strings in the same order as
        // dateList.
        for (Date date : dateList) {
            String dateStr = DateUtil.DATE_FORMAT_DATE.format(date);
            dateStrList.add(dateStr);
        }
    }

    /**
     * 计算选中打卡日期的补助总金额
     *
     * @param dateList 选中打卡日期集合
     */
    private void calculationSubsidyTotalAmount(List<Date> dateList) {
        // An empty or null selection sets all three totals to zero, so the adapter shows zeros.
        if (dateList == null || dateList.size() <= 0) {
            Map<String, BigDecimal> subsidyMap = new ArrayMap<>();
            subsidyMap.put("allowanceAmount", new BigDecimal("0"));
            subsidyMap.put("selfAmount", new BigDecimal("0"));
            subsidyMap.put("companyAmount", new BigDecimal("0"));
            adapter.updateSubsidyAmount(subsidyMap);
            return;
        }

        // Before the summary response arrives there is nothing to match against, and the adapter
        // keeps its previous amounts.
        if (bodyBean == null) {
            MyLog.e(TAG, "bodyBean is null");
            return;
        }

        List<ClockInFeeInfoListBean> clockInFeeInfoList = bodyBean.getClockInFeeInfoList();
        // A month with no fee records also resets the adapter to zeros.
        if (clockInFeeInfoList == null || clockInFeeInfoList.size() <= 0) {
            Map<String, BigDecimal> subsidyMap = new ArrayMap<>();
            subsidyMap.put("allowanceAmount", new BigDecimal("0"));
            subsidyMap.put("selfAmount", new BigDecimal("0"));
            subsidyMap.put("companyAmount", new BigDecimal("0"));
            adapter.updateSubsidyAmount(subsidyMap);
            return;
        }

        BigDecimal allowanceTotal = new BigDecimal("0");
        BigDecimal selfTotal = new BigDecimal("0");
        BigDecimal companyTotal = new BigDecimal("0");

        // Dates are matched by string equality with getClockInDate, and every matching record is
        // added. For example, two picked dates whose records hold allowance 30, self 10 and
        // company 20 give totals of 60, 20 and 40. A date with no record adds nothing.
        for (Date date : dateList) {
            String dateStr = DateUtil.DATE_FORMAT_DATE.format(date);
            for (ClockInFeeInfoListBean bean : clockInFeeInfoList) {
                if (dateStr.equals(bean.getClockInDate())) {
                    allowanceTotal = allowanceTotal.add(BigDecimal.valueOf(bean.getAllowanceAmount()));
                    selfTotal = selfTotal.add(BigDecimal.valueOf(bean.getSelfAmount()));
                    companyTotal = companyTotal.add(BigDecimal.valueOf(bean.getCompanyAmount()));
                }
            }
        }

        // These keys must match the ones the confirm button reads: allowanceAmount, selfAmount and
        // companyAmount.
        Map<String, BigDecimal> subsidyMap = new ArrayMap<>();
        subsidyMap.put("allowanceAmount", allowanceTotal);
        subsidyMap.put("selfAmount", selfTotal);
        subsidyMap.put("companyAmount", companyTotal);

        adapter.updateSubsidyAmount(subsidyMap);
    }

    @Override
    public void onFailureBack(int tag) {
        // A failure only closes the loading dialog; no message is shown and earlier state stays as
        // it was.
        LoadingDialogHelper.dismissDialog();
    }

    @Override
    public void onSuccessBack(Object response, int tag) {
        // The dialog is closed for every tag, including a response the switch then ignores.
        LoadingDialogHelper.dismissDialog();
        switch (tag) {
            // 收款方式列表
            case BankForOneModel.GET_BANK_CARD_LIST:
                PayeeBankListBean bankListBean = (PayeeBankListBean) response;
                PayeeBankListBean.DataBean data = bankListBean.getData();
                if (data == null) {
                    return;
                }

                List<PayeeBankListBean.DataBean.ListBean> list = data.getList();
                if (list == null || list.size() <= 0) {
                    return;
                }

                // 获取默认收款方式
                int id = userManager.getId();
                String userName = userManager.getUserName();
                // Only the first payee entry is used, for both userType and the card list.
                PayeeBankListBean.DataBean.ListBean listBean = list.get(0);

                userType = listBean.getUserType();
                List<ReimBankListBean> bankList = listBean.getBankList();
                ReimBankListBean defaultBankListBean = null;

                // The first card whose isDefault is "1" becomes the card to submit; if none is
                // marked, reimBankListBean keeps its earlier value.
                for (ReimBankListBean reimBankListBean : bankList) {
                    // 默认收款类型
                    if (reimBankListBean.getIsDefault().equals("1")) {
                        defaultBankListBean = reimBankListBean;
                        this.reimBankListBean = defaultBankListBean;
                        break;
                    }
                }

                // 更新收款方信息
                PayeeBean payeeBean = new PayeeBean();

                // The amount starts at 0 and is set on the next selection change, so a reload
                // through the EventBus shows 0 until the selection changes again.
                payeeBean.setAmount(0);
                payeeBean.setUserId(String.valueOf(id));
                payeeBean.setUserName(userName);
                payeeBean.setNetSuccess(true);
                payeeBean.setBankList(bankList);
                if (defaultBankListBean != null) {
                    payeeBean.setSelectBank(defaultBankListBean);
                }

                adapter.updatePayeeBean(payeeBean);
                break;

            // 打卡概览数据
            case CalendarSummaryModel.QUERY_SUMMARY:
                ClockInSummaryBean clockInSummaryBean = (ClockInSummaryBean) response;
                ClockInSummaryBean.DataBean data1 = clockInSummaryBean.getData();

                // A missing body or a non-zero bizCode leaves bodyBean as it was, so totals are
                // still worked out from the previous response.
                if (data1 == null || data1.getBizCode() != 0) {
                    return;
                }

                bodyBean = data1.getBody();

                int clockInDaysCount = bodyBean.getClockInDaysCount();
                // 更新头部打卡天数
                adapter.setClockInDaysCount(clockInDaysCount);

                // 更新日期打卡状态及打卡金额
                List<ClockInFeeInfoListBean> clockInFeeInfoListBeanList = bodyBean.getClockInFeeInfoList();
                // DateStatusHelper is updated with the new fee records before
                // notifyDataSetChanged, so the redraw shows each date's new status and amount.
                DateStatusHelper.updateClockInFeeInfoList(clockInFeeInfoListBeanList);

                adapter.notifyDataSetChanged();
                break;

            // 概览提交
            case CalendarSummaryModel.SUMMARY_SUBMIT:
                ApproveSelectPersonBean approveSelectPersonBean = (ApproveSelectPersonBean) response;
                // Success requires both statusCode 200 and a data bizCode of 0; otherwise the
                // server message is shown and the screen stays open.
                if (200 == approveSelectPersonBean.getStatusCode()) {
                    if (approveSelectPersonBean.getData() == null ||
                            approveSelectPersonBean.getData().getBizCode() != 0) {
                        ToastUtils.show(approveSelectPersonBean.getMsg());
                        return;
                    }
                    // 判断返回的接口中是否有flowObject
                    if (approveSelectPersonBean.getData().getBody() != null &&
                            approveSelectPersonBean.getData().getBody().getFlowObject() != null) {
                        SubmitBean submitBean = new SubmitBean();
                        SubmitBean.DataBean dataBean = new SubmitBean.DataBean();
                        dataBean.setOrderNo(approveSelectPersonBean.getData().getBody().getOrderNo());
                        dataBean.setFlowObject(approveSelectPersonBean.getData().getBody().getFlowObject());
                        submitBean.setData(dataBean);
                        JumpActivityUtils.jumpChooseApprovePerson(this, JsonUtils.objectToJson(submitBean), 8);
                    } else {
                        ToastUtils.show(approveSelectPersonBean.getMsg());
                        finish();
                    }
                } else {
                    ToastUtils.show(approveSelectPersonBean.getMsg());
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Message message) {
        // Both checks run for every message, since there is no return after finish.
        if (ConstantInt.CODE_UPDATE_LIST == message.what) {
            finish();
        }

        // This reloads the payee list. Its response goes through tag GET_BANK_CARD_LIST again,
        // which resets userType and may replace the selected bank with the default one.
        if (EventBusMsgId.PATROL_GET_BANK_LIST == message.what) {
            // Shows a loading text while the payee methods are fetched again.
            LoadingDialogHelper.showLoad(CalendarSummaryActivity.this, "正在获取收款方式...");

            bankForOneModel.getPayeeBankList(String.valueOf(userManager.getId()), "1");
        }
    }
}
