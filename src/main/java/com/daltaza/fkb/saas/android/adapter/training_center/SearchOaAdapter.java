/*
 * Lists OA search results with a checkbox each and keeps a separate selectList of entries the user
 * has ticked, matched by id ignoring case. Tapping a checkbox adds or removes the entry and
 * reports the new count and list through SelectCallBack. Each bind first unticks the box and then
 * re-ticks it when its id is found in selectList, so ticks follow ids rather than recycled views.
 * Callers can preload a selection with setSelectList and read it back as entries or as ids.
 */
package com.daltaza.fkb.saas.android.adapter.training_center;

import android.text.TextUtils;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.TrainingSearchOaBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索OA
 */
public class SearchOaAdapter extends BaseQuickAdapter<TrainingSearchOaBean.DataBean, BaseViewHolder> {

    /**
     * Kept in the order entries were ticked; getSelectList hands out this same list, not a copy.
     */
    private ArrayList<TrainingSearchOaBean.DataBean> selectList = new ArrayList<>();
    private int type;

    public SearchOaAdapter(List<TrainingSearchOaBean.DataBean> data, int type) {
        super(R.layout.item_search_oa, data);
        this.type = type;
    }

    private SelectCallBack selectCallBack;

    public void setCallBack(SelectCallBack selectCallBack) {
        this.selectCallBack = selectCallBack;
    }

    @Override
    protected void convert(BaseViewHolder helper, TrainingSearchOaBean.DataBean item) {
        if (item == null) {
            return;
        }

        // Reset before restoring from selectList, so a recycled checkbox does not keep the
        // previous row's tick.
        helper.setChecked(R.id.checkBox, false);
        helper.setOnCheckedChangeListener(R.id.checkBox, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only changes made by touch count. The programmatic setChecked calls during
                // binding can also fire this listener and are dropped here, so they never alter
                // selectList.
                if (!buttonView.isPressed()) {
                    return;
                }

                // Removes only the first selected entry whose id matches, then stops.
                if (!isChecked) {//移除选中
                    for (TrainingSearchOaBean.DataBean data : selectList) {
                        if (item.getId().equalsIgnoreCase(data.getId())) {
                            selectList.remove(data);
                            break;
                        }
                    }
                    // With type 1, the unticked entry is also removed from the shown results and
                    // the list is redrawn, so it disappears from view.
                    if (type == 1) {
                        for (TrainingSearchOaBean.DataBean data : getData()) {
                            if (item.getId().equalsIgnoreCase(data.getId())) {
                                getData().remove(data);
                                notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                } else {//选中
                    // Ticking adds the item without looking for an existing entry with the same
                    // id.
                    selectList.add(item);
                }
                if (selectCallBack != null) {
                    selectCallBack.select(selectList.size(), selectList);
                }
            }
        });

        for (TrainingSearchOaBean.DataBean data : selectList) { // 已经选中的，不走上面事件，手动去勾上
            if (item.getId().equalsIgnoreCase(data.getId())) {
                helper.setChecked(R.id.checkBox, true);
                break;
            }
        }

        // Uses the same split as the name field: text before the first slash is the name and the
        // rest is the department. For example, Ann/Sales/East gives Ann and Sales/East.
        if (!TextUtils.isEmpty(item.getOn())) {
            String arr[] = item.getOn().split("/");
            String name = arr[0];
            String department = name.length() < item.getOn().length() ? item.getOn().substring(name.length() + 1) : "";
            helper.setText(R.id.tvName, name);
            helper.setText(R.id.tvDepartment, department);
        }

    }

    public void clearSelectList() {
        if (selectList != null) {
            selectList.clear();
        }
    }

    public ArrayList<TrainingSearchOaBean.DataBean> getSelectList() {
        return selectList;
    }

    public int getSelectSize() {
        if (selectList != null) {
            return selectList.size();
        }
        return 0;
    }

    //带过来已选中的数据
    public void setSelectList(ArrayList<TrainingSearchOaBean.DataBean> selectList) {
        if (selectList != null) {
            this.selectList.clear();
            this.selectList.addAll(selectList);
        }
    }

    /**
     * Ids come out in the same order as selectList.
     */
    public ArrayList<String> getIdList() {
        ArrayList<String> idList = new ArrayList<>();
        if (selectList != null) {
            for (TrainingSearchOaBean.DataBean data : selectList) {
                idList.add(data.getId());
            }
        }
        return idList;
    }

    public interface SelectCallBack {
        void select(int size, ArrayList<TrainingSearchOaBean.DataBean> list);
    }
}
