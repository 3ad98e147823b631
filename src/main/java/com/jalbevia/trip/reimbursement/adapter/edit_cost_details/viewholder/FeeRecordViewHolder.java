/*
 * Shows an editable list of cost records that is held by the RTSCreateManager singleton rather
 * than by the template. Binding shows the label and passes the manager's cost bill list to an
 * adapter with deletion on. A click on the label or the row logs a statistics event. It then
 * either sends a limit message through action 300005, once there are 99 or more records, or opens
 * fee type selection with request code 9999. Tapping a record stores its type code and name in the
 * manager and opens its detail editor; tapping its delete control sends the record to action 9999.
 */
package com.jalbevia.trip.reimbursement.adapter.edit_cost_details.viewholder;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.statistics.Record;
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.FeeRecordAdapter;
import com.jalbevia.trip.reimbursement.adapter.core.BaseViewHolder;
import com.jalbevia.trip.reimbursement.adapter.core.IAction;
import com.jalbevia.trip.reimbursement.bean.CostBillBean;
import com.jalbevia.trip.reimbursement.bean.Template;
import com.jalbevia.trip.reimbursement.listener.OnItemClickListener;
import com.jalbevia.trip.reimbursement.manager.RTSCreateManager;
import com.jalbevia.trip.reimbursement.utils.StartActivityUtils;

import java.util.List;

public class FeeRecordViewHolder extends BaseViewHolder<Template> implements View.OnClickListener ,OnItemClickListener{
    private TextView tvName;
    private RecyclerView recyclerView;

    private FeeRecordAdapter adapter;

    @Override
    protected int getItemLayoutId() {
        return R.layout.rts_item_fee_record_style;
    }

    @Override
    protected void initView() {
        tvName = (TextView) findViewById(R.id.tvName);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new FeeRecordAdapter(LayoutInflater.from(getContext()));
        adapter.setCanDel(true);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        // The label gets this click listener here, and bindData gives the whole item view the same
        // one.
        findViewById(R.id.tvName).setOnClickListener(this);
    }

    @Override
    protected void bindData(Template bean, int position) {
        tvName.setText(bean.getLabel());
        List<CostBillBean> beans =  RTSCreateManager.getInstance().getCostBillList();
        // The records come from the shared manager, not from the bound template.
        adapter.addData(beans);
        getItemView().setOnClickListener(this);
    }

    //添加一条费用明细
    @Override
    public void onClick(View view) {
        //统计---添加费用记录
        Record mMyCenterRecord = new Record();
        mMyCenterRecord.setEventId("s_home_MobileReimbursement_newdetail_addExpenseRecord");
        mMyCenterRecord.setEventName("首页_移动报销_新建报销单详情_新建费用记录");
        StatisticsUtils.count(mMyCenterRecord);
        // At 99 records a new one is refused; e.g. with 98 records the user goes on to type
        // selection.
        if (adapter.mData.size() >= 99) {
            IAction action = this.getAction(300005);
            Message message = Message.obtain();
            message.obj = getContext().getString(R.string.rts_fee_up_hint);
            action.action(message);
        } else {
            // The view's context is cast to BaseActivity, so the row must be hosted in one.
            StartActivityUtils.jumpSecondFeeType((BaseActivity) view.getContext(), "", 9999);
        }
    }

    @Override
    public void clickItem(int position, View view) {
        if (view.getId() == R.id.fee_item_layout){
            //进入编辑费用明细页面
            List<CostBillBean> beans =  RTSCreateManager.getInstance().getCostBillList();
            if (beans != null && beans.size() > 0){
                // The position indexes the manager's list, while the id passed below comes from
                // adapter.mData at the same position, so both lists must be kept in the same
                // order.
                CostBillBean bean = beans.get(position);
                // The type code and name are stored in the manager for the detail screen opened
                // next.
                RTSCreateManager.getInstance().setScondFeeTypeCode(bean.getCostTypeCode());
                RTSCreateManager.getInstance().setScondFeeTypeName(bean.getCostTypeName());

                StartActivityUtils.jumpCostBillDetail(view.getContext(),
                        adapter.mData.get(position).getId(), 9999);
            }
        }else if (view.getId() == R.id.fee_del){//删除费用记录
            IAction action = this.getAction(9999);
            Message message = Message.obtain();
            message.obj = adapter.getItemBean(position);
            action.action(message);
        }

    }
}
