/*
 * Shows a titled list of linked orders for one dynamic form component, parsed with Gson from the
 * component's JSON data string. The constructor flag sets the mode. When adding is allowed, the
 * add icon shows and tapping the title row forwards the holder position to the shared listener. In
 * that mode each row also gets a swipe menu whose delete entry removes the order and writes the
 * remaining list back as JSON into the bean's value and data. In read-only mode the title
 * drawables are cleared, and an empty component hides the whole row.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.ScreenUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.PayOrderListAdapter;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.SGCCTripOrderBean;
import com.daltaza.fkb.saas.android.view.DividerLine;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 关联申请单单条布局ViewHolder
 */
public class RelationApplyItemViewHolder extends BaseApplyViewHolder implements View.OnClickListener, OnItemMenuClickListener {
    private TextView title;
    private RelativeLayout title_layout;
    private ImageView addIcon;
    private SwipeRecyclerView recyclerView;
    private PayOrderListAdapter adapter;
    private ApplyDetailBean.DataBean.DtComponentListBean mBean;
    private List<SGCCTripOrderBean.DataBean.ListBean> selectData = new ArrayList<>();
    /**
     * Set once in the constructor; decides whether the title tap, swipe menu and add icon are set
     * up.
     */
    private boolean isCanAdd;

    public RelationApplyItemViewHolder(final View itemView, boolean isC) {
        super(itemView);
        isCanAdd = isC;
        title = itemView.findViewById(R.id.title);
        title_layout = itemView.findViewById(R.id.title_layout);
        recyclerView = itemView.findViewById(R.id.recyclerView);
        addIcon = itemView.findViewById(R.id.addIcon);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false));
        DividerLine dividerLine = new DividerLine(itemView.getContext(), LinearLayoutManager.VERTICAL, R.drawable.divider_double);
        dividerLine.setDrawTopLine(false);
        recyclerView.addItemDecoration(dividerLine);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new PayOrderListAdapter(itemView.getContext());
        adapter.setShowSelect(false);
        DecimalFormat df = new DecimalFormat("##0.00");
        df.format(0L);
        addIcon.setVisibility(isCanAdd ? View.VISIBLE : View.GONE);//设置是否可以制定订单
        if (isCanAdd) {
            title_layout.setOnClickListener(this);
            // The right menu holds two items: a 10 dp white spacer at index 0 and the 70 dp delete
            // button at index 1, which onItemClick checks for.
            recyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
                @Override
                public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                    SwipeMenuItem space = new SwipeMenuItem(itemView.getContext());
                    space.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    //设置宽度（单位dp）
                    int width = ScreenUtils.dip2px(itemView.getContext(), 10);
                    space.setWidth(width);
                    //设置背景色
                    space.setBackground(R.color.color_ffffff);
                    swipeRightMenu.addMenuItem(space);

                    SwipeMenuItem deleteItem = new SwipeMenuItem(itemView.getContext());
                    deleteItem.setText("删除");
                    deleteItem.setTextColor(itemView.getContext().getResources().getColor(R.color.color_ffffff));
                    deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    //设置宽度（单位dp）
                    int width2 = ScreenUtils.dip2px(itemView.getContext(), 70);
                    deleteItem.setWidth(width2);
                    //设置背景色
                    deleteItem.setBackground(R.drawable.shape_solid_d94646_radius_5);
                    swipeRightMenu.addMenuItem(deleteItem);
                }
            });
        } else {
            title.setCompoundDrawables(null, null, null, null);
        }
        recyclerView.setOnItemMenuClickListener(this);
        recyclerView.setAdapter(adapter);
        // rootView is the child with the id rootView, and it is the view hidden or shown in
        // bindData.
        rootView = itemView.findViewById(R.id.rootView);
    }


    @Override
    public void bindData(Object object) {
        mBean = (ApplyDetailBean.DataBean.DtComponentListBean) object;
        title.setText(mBean.getLabel());
        String data = mBean.getData();
        // Empty data clears the list when adding is allowed, so the user can still add orders;
        // read-only holders hide the row instead.
        if (TextUtils.isEmpty(data) || !(data.length() > 0)) {
            //没有数据得时候
            if (isCanAdd) {
                adapter.clear();
            } else {
                rootView.setVisibility(View.GONE);
            }
        } else {
            //有数据
            rootView.setVisibility(View.VISIBLE);
            getData(data);
        }
    }

    private void getData(String value) {
        // Malformed JSON returns early, leaving selectData and the adapter as they were.
        if (JsonUtils.isBadJson(value)) return;
        Gson gson = new Gson();
        selectData.clear();
        // Gson builds a new list that replaces selectData, so later deletions act on the parsed
        // orders.
        selectData = gson.fromJson(value, new TypeToken<List<SGCCTripOrderBean.DataBean.ListBean>>() {
        }.getType());
        adapter.addAll(selectData);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_layout:
                //添加订单
                listener.onItemClick(view, getAdapterPosition());
                break;
            default:
                break;
        }
    }

    /**
     * 动态组件集合转json
     */
    private void getJson() {
        // An empty list is stored as null in both value and data rather than as an empty JSON
        // array, so the next bind treats it as no data.
        String json = null;
        if (selectData.size() > 0) {
            json = JsonUtils.objectToJson(selectData);
        }
        mBean.setValue(json);
        mBean.setData(json);
    }

    @Override
    public synchronized void onItemClick(SwipeMenuBridge menuBridge, int position) {
        // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
        menuBridge.closeMenu();
        // 左侧还是右侧菜单，1左侧，-1右侧
        int direction = menuBridge.getDirection();
        // Only the right menu item at index 1, the delete button, acts; a tap on the spacer at
        // index 0 does nothing.
        if (direction == SwipeRecyclerView.RIGHT_DIRECTION && menuBridge.getPosition() == 1) {
            //删除
            selectData.remove(position);
            // After the removal, the adapter is given the shortened list and the bean's JSON is
            // rewritten to match it.
            adapter.addAll(selectData);
            getJson();
        }
    }

}
