/*
 * Section of an apply form listing payees in a swipe RecyclerView, with a title, an add button and
 * a count line. The payee list lives in the ReimbursementManager singleton. Binding and deleting
 * both reload the adapter from getPayeeBeans and recount, so the manager is the source of truth. A
 * tap on the add button goes to the outer listener with this section's position.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.utils.ScreenUtils;

import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.apply.PayeeItemAdapter;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.manager.ReimbursementManager;
import com.daltaza.fkb.saas.android.view.DividerLine;

import java.util.Objects;

/**
 * 收款人布局
 */
public class PayeeViewHolder extends BaseApplyViewHolder implements View.OnClickListener, OnItemMenuClickListener {
    private final TextView titleView;
    private final PayeeItemAdapter adapter;
    private ReimbursementManager reimbursementManager;
    private final TextView payeeAmount;

    public PayeeViewHolder(final View itemView) {
        super(itemView);
        itemView.findViewById(R.id.item_dt_payee_add_view).setOnClickListener(this);
        titleView = itemView.findViewById(R.id.item_dt_payee_title_view);
        SwipeRecyclerView recyclerView = itemView.findViewById(R.id.item_dt_payee_recycler_view);
        DividerLine decoration = new DividerLine(itemView.getContext(), 1);
        decoration.setShowLastLine(false);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.VERTICAL, false));
        adapter = new PayeeItemAdapter(itemView.getContext());
        // Each row's right swipe menu has a 10dp blank spacer at index 0 and a 70dp delete icon at
        // index 1. The index check in onItemClick depends on this order.
        recyclerView.setSwipeMenuCreator((swipeLeftMenu, swipeRightMenu, viewType) -> {
            int marginWidth = ScreenUtils.dip2px(Objects.requireNonNull(itemView.getContext()), 10);
            int deleteWidth = ScreenUtils.dip2px(itemView.getContext(), 70);
            SwipeMenuItem space = new SwipeMenuItem(itemView.getContext());
            space.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            space.setWidth(marginWidth);
            swipeRightMenu.addMenuItem(space);
            SwipeMenuItem deleteItem = new SwipeMenuItem(itemView.getContext());
            deleteItem.setImage(R.mipmap.list_card_icon_delete);
            deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            deleteItem.setWidth(deleteWidth);
            swipeRightMenu.addMenuItem(deleteItem);
        });
        recyclerView.setOnItemMenuClickListener(this);
        recyclerView.setAdapter(adapter);
        reimbursementManager = ReimbursementManager.getInstance();
        payeeAmount = itemView.findViewById(R.id.item_dt_payee_count_view);
    }

    @Override
    public void bindData(Object object) {
        ApplyDetailBean.DataBean.DtComponentListBean bean = (ApplyDetailBean.DataBean.DtComponentListBean) object;
        titleView.setText(bean.getLabel());
        adapter.addData(reimbursementManager.getPayeeBeans());
        setPayeeAmount();
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClick(v, getAdapterPosition());
        }
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
        // The menu is closed before the data reloads so no row is left swiped open.
        menuBridge.closeMenu();
        int direction = menuBridge.getDirection();
        // Only the delete item, at index 1 of the right menu, acts. Tapping the spacer just closes
        // the menu.
        if (direction == SwipeRecyclerView.RIGHT_DIRECTION && menuBridge.getPosition() == 1) {
            // Deleting by adapterPosition works because the adapter is always filled from
            // getPayeeBeans in the same order as the manager's list.
            reimbursementManager.deleteOne(adapterPosition);
            adapter.addData(reimbursementManager.getPayeeBeans());
            setPayeeAmount();
        }
    }

    void setPayeeAmount() {
        // Only the count is shown, not an amount. For example, three payees put "3" into the
        // payee_sum format string, and the result is rendered as HTML.
        payeeAmount.setText(Html.fromHtml(String.format(itemView.getContext().getResources().getString(R.string.payee_sum), "" + reimbursementManager.getPayeeBeans().size())));
    }
}
