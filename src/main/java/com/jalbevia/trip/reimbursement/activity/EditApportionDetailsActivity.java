/*
 * Screen for editing how an expense amount is split across departments. It starts from the
 * intent's rule list, the total to split and the cost context. It then loads a saved split by id,
 * or builds a default one and asks the server for a full automatic split. User actions (switching
 * rule, adding departments, deleting rows, editing amounts, auto-splitting) change the share list
 * on `dataBean`, and each change recomputes the remaining unsplit amount. Saving is allowed only
 * when that amount is 0, and leaving asks for confirmation when the MD5 of `dataBean` differs from
 * the baseline taken when the data arrived.
 */
package com.jalbevia.trip.reimbursement.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.utils.SPUtils;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;
import app.quanotec.net.basemoudel.remote.view.StatusView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.apportion.EditApportionDetailsAdapter;
import com.jalbevia.trip.reimbursement.bean.ApportionAutoComputerBean;
import com.jalbevia.trip.reimbursement.bean.ApportionDetailBean;
import com.jalbevia.trip.reimbursement.bean.ApportionRegularItemBean;
import com.jalbevia.trip.reimbursement.bean.ApportionSavaBean;
import com.jalbevia.trip.reimbursement.bean.MainEntity;
import com.jalbevia.trip.reimbursement.bean.PostCalcShareAmountBean;
import com.jalbevia.trip.reimbursement.bean.ShareItemBean;
import com.jalbevia.trip.reimbursement.dialog.BaseDialogFragment;
import com.jalbevia.trip.reimbursement.dialog.HintMessageCancelDialog;
import com.jalbevia.trip.reimbursement.listener.HttpResultListener2;
import com.jalbevia.trip.reimbursement.listener.OnItemClickListener;
import com.jalbevia.trip.reimbursement.manager.RTSCreateManager;
import com.jalbevia.trip.reimbursement.remote.ApportionDetailModel;
import com.jalbevia.trip.reimbursement.utils.ApportionUtils;
import com.jalbevia.trip.reimbursement.utils.BigDecimalUtils;
import com.jalbevia.trip.reimbursement.utils.StartActivityUtils;
import com.jalbevia.trip.reimbursement.view.RTSSelectListMenu;
import com.jalbevia.trip.reimbursement.viewutils.ActionBarUtils;
import com.jalbevia.trip.reimbursement.viewutils.RecyclerViewUtils;
import com.evtevia.ui.helper.LoadingDialogHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class EditApportionDetailsActivity extends BaseActivity implements HttpResultListener2, View.OnClickListener, BaseDialogFragment.OnClickDialogListener, OnItemClickListener, EditApportionDetailsAdapter.EditSumListener {
    /**
     * Tags passed into `showDialog` and read back in `onClickDialog`, so one dialog callback can
     * tell the back-confirmation, rule-switch and auto-split prompts apart.
     */
    static final int BACK_LAST_ACTIVITY = 2;
    static final int SWITCH_REGULAR_LIST = 3;
    static final int CLICK_ANTO_SHARE = 4;
    String apportionId;
    ApportionDetailBean.DataBean dataBean;
    ApportionDetailModel apportionDetailModel;
    private EditApportionDetailsAdapter adapter;
    StatusView statusView;
    TextView tvDepartment;
    View regularClickView;
    TextView tvRegular;
    String costTypeCode;
    String companyId;
    String deptCode;
    String costId;
    View sumbitBtn;
    RecyclerView recyclerView;
    RecyclerViewUtils recyclerViewUtils;
    List<ApportionRegularItemBean> regularBeanList;
    View addRecordView;
    ApportionRegularItemBean regularBean;
    RTSSelectListMenu rtsSelectListMenu;
    /**
     * Total amount to be split, read from the intent extra `wait_apportion_amout` (0 when absent).
     * Every recalculation of the remaining amount and every server calculation request starts from
     * this value.
     */
    double totalShareAmout = 0;
    TextView waitAmoutTv;
    Button autoBtn;

    /**
     * Rule index picked in the menu, held while the confirmation dialog is open; -1 means no
     * switch is pending and it is reset to -1 once the dialog is answered.
     */
    int tempRegularPos = -1;

    /**
     * Baseline MD5 of `dataBean`, taken after the detail or the full automatic split arrives;
     * `checkBackLastActivity` compares against it to detect unsaved edits.
     */
    String initApportionDetailMd5 = "";
    /**
     * Reused buffer of department code/name pairs rebuilt from the current share list before
     * opening the department chooser or requesting an auto-split.
     */
    List<MainEntity> mainEntityList = new ArrayList<>();
    List<ShareItemBean> list;
    SPUtils spUtils;

    /**
     * Sum of share amounts in the detail as loaded from the server; after saving, the result
     * reports total minus this sum.
     */
    double lastSaveWaitAmout;

    @Override
    public int getLayoutId() {
        return R.layout.rts_activity_apportion_details;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ActionBarUtils.initActionBarTitleShowDialog(this, getString(R.string.rts_apportion_details), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBackLastActivity();
            }
        });

        sumbitBtn = findViewById(R.id.btn_sumbit);
        statusView = findViewById(R.id.svStatusView);
        statusView.showPlaceHolderView(false);
        statusView.showApportion();

        tvDepartment = findViewById(R.id.tv_department);
        tvRegular = findViewById(R.id.tv_regular);
        regularClickView = findViewById(R.id.ll_rts_apportion_regular);
        addRecordView = findViewById(R.id.ivAddRecord);
        waitAmoutTv = findViewById(R.id.tv_wait_amout);
        autoBtn = findViewById(R.id.btn_auto_share);
    }

    /**
     * Without loaded data the screen closes directly; otherwise an unchanged hash closes it and a
     * changed hash shows a confirm dialog whose confirm button finishes in `onClickDialog`.
     */
    private void checkBackLastActivity() {
        if (dataBean != null) {
            String currentApportionDetailMd5 = ApportionUtils.appoertionMd5(dataBean);
            if (!currentApportionDetailMd5.equals(initApportionDetailMd5)) {
                showDialog(HintMessageCancelDialog.create(), getString(R.string.rts_dialog_message_rts), BACK_LAST_ACTIVITY);
                return;
            }
        }
        finish();
    }

    @Override
    public void initData() {

        spUtils = new SPUtils(this);
        //1、校验链接参数
        Intent intent = getIntent();
        regularBeanList = (List<ApportionRegularItemBean>) intent.getSerializableExtra("apportion_regular_list");
        if (regularBeanList == null || regularBeanList.size() == 0) {
            finish();
        }
        totalShareAmout = intent.getDoubleExtra("wait_apportion_amout", 0);
        apportionId = intent.getStringExtra("apportion_id");
        costTypeCode = intent.getStringExtra("costTypeCode");
        companyId = intent.getStringExtra("companyId");
        deptCode = intent.getStringExtra("deptCode");
        // When any of these three is empty, setup stops here, so no adapter or model is created
        // and no data is requested.
        if (TextUtils.isEmpty(costTypeCode) || TextUtils.isEmpty(companyId) || TextUtils.isEmpty(deptCode)) {
            return;
        }
        costId = intent.getStringExtra("cost_id");

        //2、初始化RecyclerView
        adapter = new EditApportionDetailsAdapter(this);
        // Only `onChanged` is overridden, so the auto-split button is enabled or dimmed to half
        // alpha after full-list notifications such as the one sent when a row is deleted.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (adapter.mData == null || adapter.mData.isEmpty()) {
                    autoBtn.setEnabled(false);
                    autoBtn.setAlpha(0.5f);
                } else {
                    autoBtn.setEnabled(true);
                    autoBtn.setAlpha(1);
                }
            }
        });
        recyclerViewUtils = RecyclerViewUtils.create();
        recyclerViewUtils.initStatusLayout(this, adapter);
        recyclerView = recyclerViewUtils.getRecyclerView();
        recyclerView.setNestedScrollingEnabled(false);
        recyclerViewUtils.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.setEditSumListener(this);

        //3 获取详细数据
        apportionDetailModel = new ApportionDetailModel(this);
        apportionDetailModel.setCallBack2(this);
        // With an id, the saved split is fetched; without one, a default split is built from the
        // first rule and filled by the server.
        if (!TextUtils.isEmpty(apportionId)) {
            loadDetailsData();
        } else {
            //根据数据构建的规则 和 分类，创建一个默认的数据类型。
            createDefaultApportionDatail();
        }
        // Created last; the rule click handler returns early while this is still null.
        rtsSelectListMenu = new RTSSelectListMenu(this);
    }


    private void loadDetailsData() {
        apportionDetailModel.getDetail(apportionId, 1);
        LoadingDialogHelper.showLoad(this);
    }

    private void postSaveData() {
        apportionDetailModel.saveCostShareInfo(dataBean);
        LoadingDialogHelper.showLoad(this);
    }

    @Override
    public void initOnClick() {
        regularClickView.setOnClickListener(this);
        addRecordView.setOnClickListener(this);
        sumbitBtn.setOnClickListener(this);
        autoBtn.setOnClickListener(this);
    }

    @Override
    public void onSuccessBack(Object bean, int flag) {
        loadDismiss();
        switch (flag) {
            case ApportionDetailModel.GET_DETAIL:
                if (bean instanceof ApportionDetailBean) {
                    dataBean = ((ApportionDetailBean) bean).getData();
                    if (dataBean == null) {
                        return;
                    }
                    // Order matters here: the old sum is taken before any edits, the hash baseline
                    // is taken before the view refresh, and the rule is taken from the data only
                    // if none is set yet.
                    getLastWaitAmout();
                    initDetailsContentMd5();
                    if (regularBean == null) {
                        regularBean = new ApportionRegularItemBean(dataBean.getShareRule(), dataBean.getShareRuleDesc());
                    }
                    initApportionDetails();
                }
                break;
            case ApportionDetailModel.SAVE_SHARE_INFO:
                // Returns the saved id and the change in split amount to the caller. Example:
                // total 100.5 and a loaded sum of 60.25 give `wait_apportion_amout_sub` 40.25,
                // rounded to 2 places. The total is also stored in `RTSCreateManager`.
                ApportionSavaBean bean1 = (ApportionSavaBean) bean;
                Intent resultData = new Intent();
                resultData.putExtra("apportion_id", bean1.getData());

                BigDecimal pointOld = new BigDecimal(lastSaveWaitAmout);
                resultData.putExtra("wait_apportion_amout_sub", BigDecimalUtils.formatRound(new BigDecimal(totalShareAmout).subtract(pointOld).doubleValue(), 2).doubleValue());
                setResult(Activity.RESULT_OK, resultData);
                RTSCreateManager.getInstance().setWaitAmountTmp(totalShareAmout);
                finish();
                break;
            case ApportionDetailModel.AUTO_COMPUTER_AMOUT:
                if (bean instanceof ApportionAutoComputerBean) {
                    List<ShareItemBean> list = ((ApportionAutoComputerBean) bean).getData();
                    if (dataBean == null) {
                        return;
                    }
                    // The hash baseline is left unchanged here, so a recalculated split counts as
                    // an unsaved change when leaving.
                    dataBean.setShareList(list);
                    refreshShareDetailsDateAndView();
                }
                break;
            case ApportionDetailModel.FULL_AUTO_COMPUTER_AMOUT:
                if (bean instanceof ApportionAutoComputerBean) {
                    List<ShareItemBean> list = ((ApportionAutoComputerBean) bean).getData();
                    if (dataBean == null) {
                        return;
                    }
                    // Unlike the case above, the baseline is retaken, so an untouched default
                    // split does not trigger the leave confirmation.
                    dataBean.setShareList(list);
                    initDetailsContentMd5();
                    initApportionDetails();
                }
                break;
        }
    }

    /**
     * Adds each share amount onto the field, which starts at 0, and leaves it 0 for an empty or
     * null list.
     */
    private void getLastWaitAmout() {
        if (dataBean.getShareList() == null || dataBean.getShareList().size() == 0) {
            lastSaveWaitAmout = 0;
            return;
        }
        for (ShareItemBean item : dataBean.getShareList()) {
            lastSaveWaitAmout = (lastSaveWaitAmout + item.getShareAmount());
        }
    }

    /**
     * The default split uses the first rule and share type 0. `cost_id` must be a decimal integer
     * string, since `Integer.parseInt` throws on null or non-numeric text.
     */
    private void createDefaultApportionDatail() {
        dataBean = new ApportionDetailBean.DataBean();
        if (regularBeanList != null && regularBeanList.size() > 0) {
            ApportionRegularItemBean regularBean1 = regularBeanList.get(0);
            regularBean = regularBean1;
            dataBean.setCostId(Integer.parseInt(costId));
            dataBean.setShareRuleDesc(regularBean1.getLabel());
            dataBean.setShareRule(regularBean1.getValue());
            dataBean.setShareType(0);
            dataBean.setShareTypeDesc("部门");
            loadFullAutoShare();
        }
    }

    /**
     * Sends company, cost type, department and the total (as a string) so the server can produce
     * the full default split.
     */
    private void loadFullAutoShare() {
        LoadingDialogHelper.showLoad(this);
        apportionDetailModel.getFullAutoShare(companyId, costTypeCode, deptCode, String.valueOf(totalShareAmout));
    }

    private void initApportionDetails() {
        refreshShareDetailsDateAndView();
    }

    private void initDetailsContentMd5() {
        initApportionDetailMd5 = ApportionUtils.appoertionMd5(dataBean);
    }


    /**
     * Rounds the remaining amount to 2 decimals in the bean before display, which keeps the exact
     * `!= 0` check on submit from failing on floating-point residue.
     */
    private void refreshWaitAmoutView() {
        if (dataBean == null) {
            return;
        }
        dataBean.setWaitShareAmount(BigDecimalUtils.formatRound(dataBean.getWaitShareAmount(), 2));
        waitAmoutTv.setText(BigDecimalUtils.format(String.valueOf(dataBean.getWaitShareAmount())));
    }

    /**
     * Pushes header texts, the bean and its share list into the views, then recomputes the
     * remaining amount from the current list.
     */
    private void refreshShareDetailsDateAndView() {
        if (dataBean == null) {
            return;
        }
        tvDepartment.setText(dataBean.getShareTypeDesc());
        tvRegular.setText(dataBean.getShareRuleDesc());
        adapter.setDataBean(dataBean);
        recyclerViewUtils.onWaitShareSuccessBack(dataBean.getShareList());
        refreshWaitAmoutDataAndView();
    }

    @Override
    public void onFailureBack(int flag, Object baseBean) {
        loadDismiss();
    }

    /**
     * The message and tag travel in the dialog's arguments; this activity is registered as the
     * click listener so answers return to `onClickDialog`.
     */
    private void showDialog(BaseDialogFragment baseDialogFragment, String title, int tag) {
        baseDialogFragment.setOnClickDialogListener(this);
        Bundle args = new Bundle();
        args.putString("message", title);
        args.putInt("tag", tag);
        baseDialogFragment.show(this, args, "");
    }

    @Override
    public void onClick(View view) {
        // Shows the rule labels in list order, so a clicked position indexes `regularBeanList`
        // directly. Picking one only records the position and asks for confirmation.
        if (view.getId() == R.id.ll_rts_apportion_regular) {
            if (regularBeanList == null || regularBeanList.size() == 0 || rtsSelectListMenu == null) {
                return;
            }
            List<String> data = new ArrayList<>();
            for (ApportionRegularItemBean item : regularBeanList) {
                data.add(item.getLabel());
            }
            rtsSelectListMenu.show();
            rtsSelectListMenu.addListener(new OnItemClickListener() {
                @Override
                public void clickItem(int position, View view) {
                    if (dataBean == null) {
                        return;
                    }
                    tempRegularPos = position;
                    showDialog(HintMessageCancelDialog.create(), getString(R.string.rts_dialog_message_apportion_regular_switch), SWITCH_REGULAR_LIST);
                }
            });
            rtsSelectListMenu.setData(data);
        } else if (view.getId() == R.id.ivAddRecord) {
            // Requires a current rule; passes the current departments and the rule value to the
            // department chooser.
            if (regularBean == null) {
                return;
            }
            createMainEntitys();
            StartActivityUtils.jumpChooseDepartmentDetail(view.getContext(), mainEntityList, costTypeCode, companyId, deptCode, String.valueOf(regularBean.getValue()));
        } else if (view.getId() == R.id.btn_sumbit) {
            if (dataBean == null) {
                return;
            }
            // Saving is blocked unless the remaining amount is exactly 0; the cost id is set again
            // before posting and must parse as an integer.
            if (dataBean.getWaitShareAmount() != 0) {
                ToastUtils.show("待分摊金额不为0，无法保存");
                return;
            }
            dataBean.setCostId(Integer.parseInt(costId));
            postSaveData();
        } else if (view.getId() == R.id.btn_auto_share) {
            showDialog(HintMessageCancelDialog.create(), getString(R.string.rts_dialog_message_apportion_click_auto_share), CLICK_ANTO_SHARE);
        }
    }

    /**
     * Rebuilds the buffer from scratch only when a share list exists; with a null list the
     * previous contents remain.
     */
    private void createMainEntitys() {
        if (dataBean == null) {
            return;
        }
        if (dataBean.getShareList() != null) {
            mainEntityList.clear();
            for (int i = 0; i < dataBean.getShareList().size(); i++) {
                MainEntity mainEntity = new MainEntity();
                ShareItemBean shareItemBean = dataBean.getShareList().get(i);
                mainEntity.setCode(shareItemBean.getDeptCode());
                mainEntity.setName(shareItemBean.getDeptName());
                mainEntityList.add(mainEntity);
            }
        }
    }

    @Override
    public void onClickDialog(int tag, int integer, @Nullable Bundle args) {
        if (tag == BACK_LAST_ACTIVITY) {
            if (integer == R.id.tvSure) {
                finish();
            }
        } else if (tag == SWITCH_REGULAR_LIST) {
            if (integer == R.id.tvSure) {
                switchApportionRegular();
            }
            // Whether confirmed or cancelled, the rule menu is closed and the pending position
            // cleared.
            if (rtsSelectListMenu != null) {
                rtsSelectListMenu.dismiss();
            }
            tempRegularPos = -1;
        } else if (tag == CLICK_ANTO_SHARE) {
            if (integer == R.id.tvSure) {
                // Auto-split recalculates using the departments currently in the list.
                createMainEntitys();
                createPostCalData(mainEntityList);
            }
        }

    }

    /**
     * Applies the pending rule, resets the remaining amount to the full total and requests a
     * recalculation with no departments; it relies on `tempRegularPos` still holding a valid
     * index.
     */
    private void switchApportionRegular() {
        regularBean = regularBeanList.get(tempRegularPos);
        dataBean.setShareRule(regularBean.getValue());
        dataBean.setShareRuleDesc(regularBean.getLabel());
        dataBean.setWaitShareAmount(totalShareAmout);
        createPostCalData(null);
    }

    @Override
    public void onBackPressed() {
        checkBackLastActivity();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key-down and routes it through the unsaved-change check, like
        // `onBackPressed`.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            checkBackLastActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void clickItem(int position, View view) {
        // Deleting a row removes it from the adapter list, which `dataBean` then shares through
        // `setShareList`, so the remaining amount grows by the removed share. When the list
        // becomes empty, the empty list is handed to `recyclerViewUtils` the same way loaded lists
        // are.
        if (view.getId() == R.id.btn_del) {
            adapter.mData.remove(position);
            adapter.notifyDataSetChanged();
            setShareList();
            if (adapter.mData == null || adapter.mData.size() == 0) {
                recyclerViewUtils.onWaitShareSuccessBack(adapter.mData);
            }
        }
    }

    private void setShareList() {
        dataBean.setShareList(adapter.mData);
        refreshWaitAmoutDataAndView();
    }

    private void refreshWaitAmoutDataAndView() {
        // `ApportionUtils` derives the remaining amount from the total and the bean's shares; the
        // view refresh then rounds and shows it.
        ApportionUtils.calWaitShareAmout(totalShareAmout, dataBean);
        refreshWaitAmoutView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 300 is handled; the returned departments replace the list
        // through a server recalculation.
        if (requestCode == 300 && resultCode == Activity.RESULT_OK) {
            List<MainEntity> jumpData = (List<MainEntity>) data.getSerializableExtra("jump_data");
            createPostCalData(jumpData);
        }
    }

    /**
     * Merges the base request fields with the given departments (possibly null) into JSON and
     * posts it with a loading dialog shown.
     */
    private void createPostCalData(List<MainEntity> mainEntities) {
        String postDataJson = ApportionUtils.covertAutoCalcShreAmoutJson(createPostCalcInitData(), mainEntities);
        loadCalcShareAmount(postDataJson);
    }

    private PostCalcShareAmountBean createPostCalcInitData() {
        PostCalcShareAmountBean bean = new PostCalcShareAmountBean();
        bean.setWaitShareAmount(totalShareAmout);
        bean.setShareRule(dataBean.getShareRule());
        bean.setCompanyId(companyId);
        bean.setCostTypeCode(costTypeCode);
        bean.setDeptCode(deptCode);
        return bean;
    }

    private void loadCalcShareAmount(String postDataJson) {
        apportionDetailModel.calcShareAmount(postDataJson);
        LoadingDialogHelper.showLoad(this);
    }

    @Override
    public void onEditSum(int position, Object obj) {
        adapter.notifyItemChanged(position);
        setShareList();
    }
}
