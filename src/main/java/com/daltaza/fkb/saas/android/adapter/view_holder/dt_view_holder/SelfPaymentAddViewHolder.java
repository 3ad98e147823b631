/*
 * Shows an editable list of self-payment bills inside an application form, with a count-and-total
 * line under the title. bindData takes the list from the ReimbursementManager singleton and fills
 * the adapter, then computeAmount refreshes the summary and stores the total in AmountManager.
 * Swiping a row and tapping the delete icon removes it from data, writes the list back into the
 * bound component as a JSON array through getJson, recomputes the total and reports to
 * deleteListener. Taps on the add icon or a row go to listeners that open other screens.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.utils.ScreenUtils;

import com.google.gson.Gson;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.bill.BillListAdapter;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean.DataBean.DtComponentListBean;
import com.daltaza.fkb.saas.android.bean.CostListBean;
import com.daltaza.fkb.saas.android.listener.OnMoreItemClickListener;
import com.daltaza.fkb.saas.android.manager.AmountManager;
import com.daltaza.fkb.saas.android.manager.ReimbursementManager;
import com.daltaza.fkb.saas.android.utils.BigDecimalUtils;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.view.DividerLine;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Des:自付单据
 */
public class SelfPaymentAddViewHolder extends BaseApplyViewHolder implements View.OnClickListener, OnMoreItemClickListener, OnItemMenuClickListener {
    private final TextView title;
    private final View addOrderView;
    private final TextView orderInfo;
    private BillListAdapter adapter;
    /**
     * Bills shown in the adapter: set from the manager in bindData and shrunk by swipe deletes.
     * Null until a bind finds a list, so the item handlers need a bind first.
     */
    private List<CostListBean.DataBean.ResultBean> data;
    private DtComponentListBean mBean;
    private boolean isCanAdd = true;
    private final ReimbursementManager instance;

    /**
     * Shows the add icon only when canAdd is true.
     */
    public void setCanAdd(boolean canAdd) {
        isCanAdd = canAdd;
        addOrderView.setVisibility(canAdd ? View.VISIBLE : View.GONE);
    }

    public SelfPaymentAddViewHolder(final View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        addOrderView = itemView.findViewById(R.id.addIcon);
        addOrderView.setOnClickListener(this);
        orderInfo = itemView.findViewById(R.id.order_info);
        SwipeRecyclerView recyclerView = itemView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false));
        DividerLine line = new DividerLine(itemView.getContext(), 1, R.drawable.divider_double);
        line.setDrawTopLine(false);
        recyclerView.addItemDecoration(line);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new BillListAdapter(itemView.getContext());
        adapter.addListener(this);
        adapter.setVisibleStatus(false);
        // Starts the summary at 0 items and "0.00" ("##0.00" formats 0 that way) until a bind
        // supplies bills.
        DecimalFormat df = new DecimalFormat("##0.00");
        String amount = df.format(0);
        orderInfo.setText(Html.fromHtml(itemView.getContext().getString(R.string.label_amount_html, String.valueOf(0), String.valueOf(amount))));

        // Every row gets the same right-side menu: a 10dp blank spacer at index 0, then a
        // 70dp-wide delete icon at index 1, both filling the row height. The delete handler below
        // relies on that index.
        recyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                int width = ScreenUtils.dip2px(itemView.getContext(), 10);
                int height = ScreenUtils.dip2px(itemView.getContext(), 70);

                SwipeMenuItem space = new SwipeMenuItem(itemView.getContext());
                space.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                space.setWidth(width);
                rightMenu.addMenuItem(space);

                SwipeMenuItem favoriteItem = new SwipeMenuItem(itemView.getContext());
                favoriteItem.setImage(R.mipmap.list_card_icon_delete);
                favoriteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                favoriteItem.setWidth(height);
                rightMenu.addMenuItem(favoriteItem);
            }
        });
        recyclerView.setOnItemMenuClickListener(this);
        recyclerView.setAdapter(adapter);
        instance = ReimbursementManager.getInstance();
    }

    @Override
    public void bindData(Object object) {
        mBean = (DtComponentListBean) object;
        title.setText(mBean.getLabel());
        // Returns early when the manager holds no list, so data and the adapter keep whatever they
        // had.
        if (instance.getSelfBean()==null ||instance.getSelfBean() == null) {
            return;
        }
        data = instance.getSelfBean();
        getData();
    }

    private void getData() {
        adapter.addFirst(data);
        computeAmount();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //添加
            case R.id.addIcon:
                // A tap on the add icon goes to the base listener with this holder's adapter
                // position.
                listener.onItemClick(v, getAdapterPosition());
                break;
            default:
        }
    }

    /**
     * Sums getAmountDouble over data as doubles and counts the rows. Null or empty data gives 0
     * items and zero. For example, bills of 12.5 and 7.25 give count 2 and 19.75, which
     * BigDecimalUtils formats for display before it is stored as the self-payment amount.
     */
    private float computeAmount() {
        double init = 0;
        double amount = init;
        int count = 0;
        if (data != null && data.size() > 0) {
            for (CostListBean.DataBean.ResultBean bean : data) {
                amount += bean.getAmountDouble();
                count++;
            }
        }
        String amountStr = BigDecimalUtils.format(Double.toString(amount));
        orderInfo.setText(Html.fromHtml(itemView.getContext().getString(R.string.label_amount_html, String.valueOf(count), String.valueOf(amountStr))));
        AmountManager.getInstance().setSelfAmount(amount);
        return Double.valueOf(amount).floatValue();
    }

    /**
     * Serializes each bill with Gson and re-parses it into a JSONObject, so the whole list goes
     * back to the component as one JSON array string. A bill that fails to parse is logged and
     * left out, and null or empty data writes "[]". Needs mBean from a bind.
     */
    private void getJson() {
        JSONArray array = new JSONArray();
        if (data != null && data.size() > 0) {
            for (CostListBean.DataBean.ResultBean bean : data) {
                try {
                    String json = new Gson().toJson(bean);
                    array.put(new JSONObject(json));
                } catch (JSONException e) {
                    MyLog.printStackTrace(e);
                }
            }
        }
        mBean.setValue(array.toString());
    }

    /**
     * Row callback from BillListAdapter. Id 2 opens the add-self-order screen for the tapped bill,
     * passing its id, a fixed title and 1; other ids do nothing.
     */
    @Override
    public void onItemClick(int id, int position) {
        String cid = data.get(position).getId();
        switch (id) {
            case 2:
                //跳转到自付添加单据详情界面
                JumpActivityUtils.jumpAddSelfOrder((Activity) itemView.getContext(), cid, "自付单据详情" , 1);
                break;
        }
    }


    @Override
    public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
        menuBridge.closeMenu();
        int direction = menuBridge.getDirection();
        int position = adapterPosition;
        // 右侧菜单：删除
        if (direction == SwipeRecyclerView.RIGHT_DIRECTION && menuBridge.getPosition() == 1) {
            int feeTypeCode = data.get(position).getFeeType();
            data.remove(position);
            getJson();
            computeAmount();
            // Deleting a bill of fee type 5 always turns auto-compute off. deleteListener also
            // gets 5 only when the manager allows an empty selection.
            if (feeTypeCode == 5) {
                if (ReimbursementManager.getInstance().isCanSelectEmpty()) {
                    ReimbursementManager.getInstance().setAutoCompute(false);
                    if (deleteListener != null) {
                        deleteListener.onDelete(5);
                    }
                } else {
                    ReimbursementManager.getInstance().setAutoCompute(false);
                }
            }

            // Every delete ends by sending 1 to deleteListener, after any 5 above.
            if (deleteListener != null) {
                deleteListener.onDelete(1);
            }
        }
    }
}
