/*
 * Shows a form component whose value is a JSON list of city-transport orders, as a nested
 * SwipeRecyclerView plus a summary line of order count and total amount. bindData parses the
 * component's value into orderList, hands it to UrbanTrafficAdapter and calls setAmount to rebuild
 * the summary. When built with isDelete true, each row gets a right swipe menu holding a spacer
 * and a delete icon. Tapping delete removes that order, writes the remaining list back into the
 * bean's value and data as JSON, then refreshes the total and the list. onItemClick uses the
 * orderList and bean that bindData stored, so bindData must run before any deletion.
 */
package com.daltaza.fkb.saas.android.adapter.dtviewholder;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.ScreenUtils;

import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.didi.UrbanTrafficAdapter;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.DidiReimburseListBean;
import com.daltaza.fkb.saas.android.utils.BigDecimalUtils;
import com.daltaza.fkb.saas.android.utils.DigitUtil;
import com.daltaza.fkb.saas.android.view.DividerLine;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 市内交通
 */
public class UrbanTrafficViewHolder extends DTBaseViewHolder implements OnItemMenuClickListener {

    /**
     * orderInfo shows the HTML summary built from the label_amount_html string with a count and an
     * amount; titleTV shows the component's label.
     */
    private final TextView
            orderInfo,
            titleTV;
    private final SwipeRecyclerView recyclerView;
    private final UrbanTrafficAdapter adapter;
    /**
     * Set on every bindData call; onItemClick edits this same list in place and passes it to the
     * adapter again.
     */
    private List<DidiReimburseListBean.DataBean.ListBean> orderList;
    /**
     * Kept so deletions can be written back into the component's value and data.
     */
    private ApplyDetailBean.DataBean.DtComponentListBean bean;

    public UrbanTrafficViewHolder(final View itemView, boolean isDelete) {
        super(itemView);
        orderInfo = itemView.findViewById(R.id.order_info);
        titleTV = itemView.findViewById(R.id.title);
        recyclerView = itemView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false));
        DividerLine line = new DividerLine(itemView.getContext(), LinearLayoutManager.VERTICAL, R.drawable.divider_double);
        line.setDrawTopLine(false);
        recyclerView.addItemDecoration(line);
        // The inner list does not take part in nested scrolling, so scrolling is left to the outer
        // container holding this item.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new UrbanTrafficAdapter(itemView.getContext());
        // Without isDelete no swipe menu or menu listener is installed, so rows cannot be deleted.
        if (isDelete) {
            recyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
                @Override
                public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu,
                                         int viewType) {
                    // Sizes are given in dp and converted to pixels: a 10dp spacer and a 70dp
                    // delete button.
                    int width = ScreenUtils.dip2px(itemView.getContext(), 10);
                    int width70 = ScreenUtils.dip2px(itemView.getContext(), 70);
                    // This first right-menu item has no image and only adds a 10dp gap, which puts
                    // the delete icon at menu index 1.
                    SwipeMenuItem leftItem = new SwipeMenuItem(itemView.getContext());
                    leftItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    leftItem.setWidth(width);
                    swipeRightMenu.addMenuItem(leftItem);

                    SwipeMenuItem deleteItem = new SwipeMenuItem(itemView.getContext());
                    deleteItem.setImage(R.mipmap.list_card_icon_delete);
                    deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    deleteItem.setWidth(width70);
                    swipeRightMenu.addMenuItem(deleteItem);
                }
            });
            recyclerView.setOnItemMenuClickListener(this);
        }
        recyclerView.setAdapter(adapter);

        // 设置默认值
        DecimalFormat df = new DecimalFormat("##0.00");
        long priceSum = 0;
        String priceS = df.format(priceSum);
        orderInfo.setText(Html.fromHtml(itemView.getContext().getString(R.string.label_amount_html, String.valueOf(0), String.valueOf(priceS))));
        // 把加号隐藏起来
        View addIcon = itemView.findViewById(R.id.addIcon);
        addIcon.setVisibility(View.GONE);
    }

    @Override
    public void bindData(ApplyDetailBean.DataBean.DtComponentListBean bean) {
        // The value is expected to be JSON array text of order objects.
        String data = bean.getValue();
        this.bean = bean;
        titleTV.setText(bean.getLabel());
        // With an empty value, orderList and the adapter are reset to an empty list.
        if (!TextUtils.isEmpty(data)) {
            orderList = JsonUtils.jsonToObjectList(data, DidiReimburseListBean.DataBean.ListBean.class);
            adapter.setData(orderList);
        } else {
            orderList = new ArrayList<>();
            adapter.setData(orderList);
        }
        setAmount();
    }

    /**
     * Rebuilds the summary line from orderList; bindData and onItemClick call it after every
     * change to the list.
     */
    private void setAmount() {
        double amount = 0;
        if (orderList != null && orderList.size() > 0) {
            for (DidiReimburseListBean.DataBean.ListBean dataBean : orderList) {
                // Each order's amount is read as text by Double.valueOf, so a null or non-numeric
                // amount throws and the summary is not updated.
                amount = DigitUtil.twoAdd(amount, Double.valueOf(dataBean.getAmount()));
            }
        }
        String price = BigDecimalUtils.format(Double.toString(amount));
        // A null list counts as 0 orders; for two orders the first placeholder is "2".
        int count = orderList == null ? 0 : orderList.size();
        orderInfo.setText(Html.fromHtml(itemView.getContext().getString(R.string.label_amount_html,
                String.valueOf(count), String.valueOf(price))));
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge, int position) {
        // The menu is closed before the data changes so the swiped row is not left open.
        menuBridge.closeMenu();
        int direction = menuBridge.getDirection();
        // Only index 1 of the right menu, the delete icon, acts; the spacer at index 0 is ignored.
        if (direction == SwipeRecyclerView.RIGHT_DIRECTION && menuBridge.getPosition() == 1) {
            // position is the adapter position of the swiped row, so it indexes orderList
            // directly.
            orderList.remove(position);
            if (orderList.size() == 0) {
                // An empty list is stored as null in both value and data rather than as an empty
                // JSON array, so the component reads as having no orders.
                bean.setValue(null);
                bean.setData(null);
            } else {
                bean.setValue(JsonUtils.objectToJson(orderList));
                bean.setData(JsonUtils.objectToJson(orderList));
            }
            setAmount();
            adapter.setData(orderList);
        }
    }

}
