/*
 * Shows a self-payment component of a form: a title, a swipeable list of cost records decoded from
 * the component's JSON value, and a summary line with the record count and total amount.
 * bindData(bean) either renders the bean at once or observes the view model's LiveData for that
 * component id, so later changes re-render through setData. setData decodes the value, fills
 * BillListAdapter and recomputes the totals. Deleting a row through the right swipe menu removes
 * it from list, writes list back into the bean's value as JSON and recomputes. The constructor
 * type picks the view model (1 gives SupplementViewModel, others DTViewModel), and type 3 enables
 * the expand/collapse toggle.
 */
package com.daltaza.fkb.saas.android.adapter.dtviewholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.utils.ScreenUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.bill.BillListAdapter;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.CostListBean;
import com.daltaza.fkb.saas.android.listener.OnMoreItemClickListener;
import com.daltaza.fkb.saas.android.utils.BigDecimalUtils;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.view.DividerLine;
import com.daltaza.fkb.saas.android.viewmodel.dt.BaseViewModel;
import com.daltaza.fkb.saas.android.viewmodel.dt.DTViewModel;
import com.daltaza.fkb.saas.android.viewmodel.dt.SupplementViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自付款添加选择ViewHolder
 */
public class SelfPaymentAddViewHolder extends DTBaseViewHolder implements View.OnClickListener, OnMoreItemClickListener, OnItemMenuClickListener {
    private final TextView titleView;
    private final TextView orderInfo;
    private final View addOrderView;
    /**
     * Resolved from the hosting activity, so holders in the same activity share one instance; only
     * a SupplementViewModel receives the total from computeAmount.
     */
    private final BaseViewModel supplementViewModel;
    private BillListAdapter adapter;
    /**
     * Records on screen. setData replaces it from JSON, while bindData(List) and swipe deletion
     * change it in place; computeAmount and getJson both read it.
     */
    private List<CostListBean.DataBean.ResultBean> list = new ArrayList<>();
    /**
     * Bean last passed to setData; null until then, and onItemClick chooses its target screen by
     * that null.
     */
    private ApplyDetailBean.DataBean.DtComponentListBean mBean;
    /**
     * isCanAdd is changed by setCanAdd and gates the amount push; isCanEdit is fixed at
     * construction and decides whether a swipe menu exists.
     */
    private boolean isCanAdd = true, isCanEdit;
    private SwipeRecyclerView recyclerView;
    /**
     * Starts false, so the first tap on unfoldIV shows the list and switches to the open image.
     */
    private boolean unfold = false;
    private final ImageView unfoldIV;
    /**
     * Summary string resource formatted with the count first and the amount second; bindData picks
     * it from isCanModify before any rendering.
     */
    private int labelId = R.string.label_amount_html;
    /**
     * Kept as one instance in a field so bindData can remove exactly this observer from the
     * previous LiveData before attaching it to another.
     */
    private final Observer<ApplyDetailBean.DataBean.DtComponentListBean> beanObserver = this::setData;
    private MutableLiveData<ApplyDetailBean.DataBean.DtComponentListBean> observedBean;

    public SelfPaymentAddViewHolder(View itemView, boolean isCanEdit, int type) {
        super(itemView);
        this.isCanEdit = isCanEdit;
        titleView = itemView.findViewById(R.id.title);
        addOrderView = itemView.findViewById(R.id.addIcon);
        addOrderView.setOnClickListener(this);
        orderInfo = itemView.findViewById(R.id.order_info);
        recyclerView = itemView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        DividerLine dividerLine = new DividerLine(itemView.getContext(), OrientationHelper.VERTICAL, R.drawable.divider_double);
        dividerLine.setDrawTopLine(false);
        recyclerView.addItemDecoration(dividerLine);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new BillListAdapter(itemView.getContext());
        adapter.addListener(this);
        adapter.setVisibleStatus(false);
        // The item view must be inflated with a BaseActivity context; the cast fails otherwise,
        // and that activity is also the ViewModel and LiveData owner.
        BaseActivity context = (BaseActivity) itemView.getContext();
        unfoldIV = itemView.findViewById(R.id.unfoldIV);
        if (type == 1) {
            supplementViewModel = new ViewModelProvider(context).get(SupplementViewModel.class);
        } else {
            supplementViewModel = new ViewModelProvider(context).get(DTViewModel.class);
        }
        if (type == 3)
            itemView.findViewById(R.id.unfoldIV).setOnClickListener(this);
        if (!isCanEdit) {
            addOrderView.setVisibility(View.GONE);
        } else {
            // The right menu gets a 10dp spacer at index 0 and a 70dp delete item at index 1,
            // which is why the menu click handler acts only on position 1.
            recyclerView.setSwipeMenuCreator((leftMenu, rightMenu, position) -> {
                int spacingSize = ScreenUtils.dip2px(itemView.getContext(), 10);
                int width = ScreenUtils.dip2px(itemView.getContext(), 70);
                SwipeMenuItem spacing = new SwipeMenuItem(itemView.getContext());
                spacing.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                spacing.setWidth(spacingSize);
                rightMenu.addMenuItem(spacing);
                SwipeMenuItem deleteItem = new SwipeMenuItem(itemView.getContext());
                deleteItem.setImage(R.mipmap.list_card_icon_delete);
                deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                deleteItem.setWidth(width);
                rightMenu.addMenuItem(deleteItem);
            });
            recyclerView.setOnItemMenuClickListener(this);
        }
        recyclerView.setAdapter(adapter);
    }

    public void setCanAdd(boolean canAdd) {
        isCanAdd = canAdd;
        // The add icon shows only when both the constructor flag and canAdd are true.
        addOrderView.setVisibility(isCanEdit && canAdd ? View.VISIBLE : View.GONE);
        // 自付款查看时隐藏右侧修改图标
        if (!isCanAdd) {
            // Passing true later does not restore the swipe menu or its listener.
            recyclerView.setSwipeMenuCreator(null);
            recyclerView.setOnItemMenuClickListener(null);
        }
    }

    public TextView getTitleView() {
        return titleView;
    }

    @Override
    public void bindData(ApplyDetailBean.DataBean.DtComponentListBean bean) {
        // The label must be set before setData runs, because computeAmount reads labelId.
        if (bean.isCanModify()) {
            labelId = R.string.label_amount_html;
        } else {
            labelId = R.string.label_ash_select_order_count_amount;
        }
        // 获取LiveData
        MutableLiveData<ApplyDetailBean.DataBean.DtComponentListBean> liveBean = supplementViewModel.getBeanForID(bean.getComponentId());
        // A recycled holder would otherwise keep receiving updates for the component it showed
        // before.
        if (observedBean != null) {
            observedBean.removeObserver(beanObserver);
            observedBean = null;
        }
        if (liveBean == null) {
            // LiveData为空，直接设置数据
            setData(bean);
        } else {
            // LiveData不为空，刷新数据
            observedBean = liveBean;
            // With the activity as lifecycle owner, an already set LiveData value is delivered
            // right away and calls setData; later values re-render the row.
            liveBean.observe((BaseActivity) itemView.getContext(), beanObserver);
        }
    }

    private void setData(ApplyDetailBean.DataBean.DtComponentListBean bean) {
        this.mBean = bean;
        titleView.setText(bean.getLabel());
        if (bean.isCanModify()) {
            titleView.setTextColor(Color.parseColor("#313333"));
        } else {
            titleView.setTextColor(Color.parseColor("#CCCCCC"));
        }
        // A null or empty value keeps whatever list held from earlier bindings and leaves the
        // adapter as it was.
        if (!TextUtils.isEmpty(bean.getValue())) {
            list = JsonUtils.jsonToObject(bean.getValue(), new TypeToken<List<CostListBean.DataBean.ResultBean>>() {
            }.getType());
            getData();
        }
        // setCanAdd runs before computeAmount because computeAmount reads isCanAdd to decide
        // whether to push the total.
        setCanAdd(bean.isCanModify());
        computeAmount();
    }

    public void bindData(List<CostListBean.DataBean.ResultBean> list) {
        this.list.clear();
        this.list.addAll(list);
        // Shows the toggle icon only when at least one record arrived; mBean is not touched on
        // this path.
        if (this.list != null && this.list.size() > 0) {
            if (unfoldIV != null) {
                unfoldIV.setVisibility(View.VISIBLE);
            }
        }
        adapter.addFirst(this.list);
        computeAmount();
    }

    /**
     * 计算订单数和总金额
     */
    private void computeAmount() {
        // Sums getAmountDouble over the records; for two records of 12.5 and 7.5 the count is 2,
        // amount is 20.0, and "20.0" is passed through BigDecimalUtils.format. Html.fromHtml
        // renders the markup in the label resource.
        double amount = 0.0d;
        int count = 0;
        if (list != null && list.size() > 0) {
            for (CostListBean.DataBean.ResultBean bean : list) {
                amount += bean.getAmountDouble();
                count++;
            }
        }
        String amountStr = Double.toString(amount);
        amountStr = BigDecimalUtils.format(amountStr);
        String countStr = String.valueOf(count);
        orderInfo.setText(Html.fromHtml(itemView.getContext().getString(labelId, countStr, String.valueOf(amountStr))));
        // Only the supplement view model gets the total, and only while adding is allowed.
        if (isCanAdd && supplementViewModel instanceof SupplementViewModel) {
            ((SupplementViewModel) supplementViewModel).updateSelfAmount(amount);
        }
    }

    /**
     * 初始化数据
     */
    private void getData() {
        // Mode is set before the rows are given, so the adapter draws them with the matching
        // editability; mBean must already be set.
        adapter.canModify(mBean.isCanModify());
        adapter.addFirst(list);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addIcon:
                // Opens the self-payment screen with no first argument, the component id and the
                // current JSON value; needs setData to have run first.
                JumpActivityUtils.jumpSelfPayActivity((BaseActivity) itemView.getContext(), null, mBean.getComponentId(), mBean.getValue());
                break;
            case R.id.unfoldIV: {
                // Toggles list visibility and swaps the arrow image; only reachable when the
                // constructor type was 3.
                if (unfold) {
                    unfold = false;
                    recyclerView.setVisibility(View.GONE);
                    unfoldIV.setImageResource(R.drawable.payment_order_close);
                } else {
                    unfold = true;
                    recyclerView.setVisibility(View.VISIBLE);
                    unfoldIV.setImageResource(R.drawable.payment_order_open);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 遍历实体类转为json数据
     */
    private void getJson() {
        // Each record goes through Gson to text and then into a JSONObject; a record whose text
        // fails to parse is logged and left out. An empty list stores "[]" as the value.
        JSONArray json = new JSONArray();
        if (list != null && list.size() > 0) {
            for (CostListBean.DataBean.ResultBean bean : list) {
                String data = new Gson().toJson(bean);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    json.put(jsonObject);
                } catch (JSONException e) {
                    MyLog.printStackTrace(e);
                }
            }
        }
        // Writing back into the bean keeps the form data in step with the rows after a deletion.
        mBean.setValue(json.toString());
    }

    @Override
    public void onItemClick(int type, int position) {
        // With no bean it opens the detail screen; for a modifiable bean and type 2 it opens the
        // edit screen with request code 1; otherwise the detail screen.
        String id = list.get(position).getId();
        Context context = itemView.getContext();
        if (mBean == null) {
            JumpActivityUtils.jumpSelfDetailActivity(context, id);
        } else {
            if (mBean.isCanModify() && type == 2) {
                JumpActivityUtils.jumpAddSelfOrder((Activity) context, id, "自付单据详情", 1);
            } else {
                JumpActivityUtils.jumpSelfDetailActivity(context, id);
            }
        }
    }

    @Override
    public void onItemClick(SwipeMenuBridge menuBridge, int position) {
        menuBridge.closeMenu();
        int direction = menuBridge.getDirection();
        // Menu position 1 is the delete item and 0 is the spacer. The steps run in order: remove
        // the record, refresh the adapter, write the JSON back, then recompute the totals.
        if (direction == SwipeRecyclerView.RIGHT_DIRECTION && menuBridge.getPosition() == 1) {
            list.remove(position);
            adapter.addFirst(list);
            getJson();
            computeAmount();
        }
    }
}
