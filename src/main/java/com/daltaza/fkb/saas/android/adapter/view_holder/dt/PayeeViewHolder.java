/*
 * Lists payees for a form component in a swipeable RecyclerView, with a count line and an add
 * button. The payee list comes from the ReimbursementManager singleton; the bean supplies only the
 * label and the modify flag. Swipe-to-delete needs both constructor flags. The add button needs
 * isCanEdit and the bean flag, and isCanEdit alone picks the count text format. Deleting through
 * the swipe menu removes the payee from the adapter's list and refreshes the count.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.utils.ScreenUtils;

import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.apply.PayeeItemAdapter;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.DTBaseViewHolder;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.PayeeBean;
import com.daltaza.fkb.saas.android.manager.ReimbursementManager;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.view.DividerLine;

import java.util.List;

public class PayeeViewHolder extends DTBaseViewHolder implements OnItemMenuClickListener, View.OnClickListener {
    private final TextView titleView;
    private final TextView payeeAmount;
    private final View addPayee;
    private final SwipeRecyclerView recyclerView;
    private final PayeeItemAdapter adapter;
    /**
     * Set once in the constructor, so a holder built as read-only stays read-only for every bind.
     */
    private final boolean isCanEdit;

    public PayeeViewHolder(View itemView, boolean isCanEdit, boolean payeeCanModify) {
        super(itemView);
        this.isCanEdit = isCanEdit;

        titleView = itemView.findViewById(R.id.item_dt_payee_title_view);
        recyclerView = itemView.findViewById(R.id.item_dt_payee_recycler_view);
        DividerLine dividerLine = new DividerLine(itemView.getContext(), LinearLayoutManager.VERTICAL);
        dividerLine.setShowLastLine(false);
        recyclerView.addItemDecoration(dividerLine);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.VERTICAL, false));
        adapter = new PayeeItemAdapter(itemView.getContext());

        // Swipe menus are installed only when both constructor flags are true; otherwise no menu
        // creator or menu listener is set and rows cannot be swiped open.
        if (isCanEdit&&payeeCanModify) {
            recyclerView.setSwipeMenuCreator((leftMenu, rightMenu, viewType) -> {
                SwipeMenuItem swipeMenuItem = new SwipeMenuItem(itemView.getContext());
                // In this swipe library a height of -1 means match parent, so both menu items fill
                // the row height.
                swipeMenuItem.setHeight(-1);
                // 设置空白项的颜色
                swipeMenuItem.setWidth(ScreenUtils.dip2px(itemView.getContext(), 10));
                swipeMenuItem.setBackground(R.color.color_ffffff);

                // 右侧添加一个 Menu。
                rightMenu.addMenuItem(swipeMenuItem);// 添加一个按钮到右侧侧边栏。

                // The delete button is the second right-hand item, at index 1, after the 10dp
                // white spacer; onItemClick relies on that position.
                SwipeMenuItem deleteItem = new SwipeMenuItem(itemView.getContext());
                deleteItem.setText(R.string.delete);
                deleteItem.setTextColor(itemView.getContext().getResources().getColor(R.color.color_ffffff));
                deleteItem.setHeight(-1);
                deleteItem.setWidth(ScreenUtils.dip2px(itemView.getContext(), 70));
                deleteItem.setBackground(R.drawable.shape_solid_d94646_radius_5);
                rightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧侧边栏。
            });
            recyclerView.setOnItemMenuClickListener(this);
        }
        payeeAmount = itemView.findViewById(R.id.item_dt_payee_count_view);
        addPayee = itemView.findViewById(R.id.item_dt_payee_add_view);
        // The adapter is set only after the swipe menu creator and menu listener, the order this
        // swipe library expects.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void bindData(ApplyDetailBean.DataBean.DtComponentListBean bean) {
        setDataContent(bean);
    }


    private void setDataContent(ApplyDetailBean.DataBean.DtComponentListBean bean) {
        titleView.setText(bean.getLabel());
        // Payees are read from the shared manager on every bind; a null list leaves both the
        // adapter's items and its modify flag unchanged.
        List<PayeeBean> payeeBeans = ReimbursementManager.getInstance().getPayeeBeans();
        if (payeeBeans != null) {
            adapter.addData(payeeBeans);
            adapter.canModify(bean.isCanModify());
        }

        // The add button needs the holder flag and the bean flag; tapping it reaches onClick,
        // which opens the payee screen.
        if(isCanEdit&&bean.isCanModify()) {
            addPayee.setVisibility(View.VISIBLE);
        addPayee.setOnClickListener(this);
        }else {
            addPayee.setVisibility(View.GONE);
        }
        setPayeeAmount();
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition) {
        menuBridge.closeMenu();
        // Right-menu positions start at 0, so 0 is the spacer and 1 is the delete button.
        int direction = menuBridge.getDirection(); // 左侧还是右侧菜单。
        // 删除对应数据
        if (direction == SwipeRecyclerView.RIGHT_DIRECTION && menuBridge.getPosition() == 1) {
            // Removes the payee from the list returned by getBeans, refreshes the whole adapter
            // and redraws the count; three payees become two and the count shows 2.
            adapter.getBeans().remove(adapterPosition);
            adapter.notifyDataSetChanged();
            setPayeeAmount();
        }
    }

    /**
     * Editable holders format the count with the payee_sum string resource and read-only ones with
     * an inline pattern; both insert the size as a string and pass the result through
     * Html.fromHtml, so markup in the pattern is rendered.
     */
    void setPayeeAmount() {
        if(isCanEdit) {
            payeeAmount.setText(Html.fromHtml(String.format(itemView.getContext().getResources().getString(R.string.payee_sum), "" + adapter.getBeans().size())));
        }else {
            payeeAmount.setText(Html.fromHtml(String.format("\u5171 %s \u4eba", "" + adapter.getBeans().size())));
        }
    }

    @Override
    public void onClick(View v) {
        // The view's context must be a BaseActivity; 11022 is handed to jumpPayee unchanged.
        JumpActivityUtils.jumpPayee((BaseActivity) v.getContext(), 11022);
    }
}
