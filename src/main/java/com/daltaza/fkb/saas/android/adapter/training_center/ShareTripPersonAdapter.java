/*
 * Shows the persons of one department with checkboxes that read and write the selection in
 * SearchTripManager, and reports each user toggle through SelectItemCallBack. setCurrentId and
 * setCurrentDeptNo must be called before binding, because convert and the listener read deptId and
 * deptNo from these fields. A department id in the id list means every person is checked and its
 * person list is cleared; otherwise only persons in that list are checked.
 */
package com.daltaza.fkb.saas.android.adapter.training_center;

import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.TrainingTripBean;
import com.daltaza.fkb.saas.android.manager.SearchTripManager;

import java.util.List;

public class ShareTripPersonAdapter extends BaseQuickAdapter<TrainingTripBean.DataBean, BaseViewHolder> {

    private SelectItemCallBack callBack;

    /**
     * Stays 0 until setCurrentId is called; it is read both when binding and when a tap is
     * handled.
     */
    private int deptId;

    /**
     * When the chosen count plus one reaches this value, the department switches to
     * whole-department selection.
     */
    private int deptNo;

    private SearchTripManager manager = SearchTripManager.getInstance();

    public void setCallBack(SelectItemCallBack callBack) {
        this.callBack = callBack;
    }

    public ShareTripPersonAdapter(List<TrainingTripBean.DataBean> data) {
        super(R.layout.share_trip_person_item, data);
    }

    public void setCurrentId(int id) {
        this.deptId = id;
    }

    public void setCurrentDeptNo(int deptNo) {
        this.deptNo = deptNo;
    }

    @Override
    protected void convert(BaseViewHolder helper, final TrainingTripBean.DataBean item) {
        if (item == null) {
            return;
        }
        helper.setText(R.id.tvName, item.getName());
        helper.setText(R.id.tvPosition, item.getPost() + "  " + item.getTel());
        // Uncheck first, because recycled views may carry an earlier row's check mark.
        helper.setChecked(R.id.checkBox, false);
        if (manager.getIdList().contains(deptId)) {
            helper.setChecked(R.id.checkBox, true);
        } else {
            // The manager is expected to return a non-null list for deptId here, since it is
            // iterated without a check.
            for (TrainingTripBean.DataBean itemBean : manager.getSelectPersons(deptId)) {
                if (itemBean.getId().equalsIgnoreCase(item.getId())) {
                    helper.setChecked(R.id.checkBox, true);
                    break;
                }
            }
        }
        helper.setOnCheckedChangeListener(R.id.checkBox, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ignores changes made by setChecked during binding, so that only real taps edit
                // the selection.
                if (!buttonView.isPressed()) {
                    return;
                }
                if (isChecked) {//选中
                    // Example: deptNo 3 with 2 already chosen, so 2 + 1 == 3. The department id
                    // joins the id list and the person list is cleared instead of the person being
                    // added.
                    if (manager.getSelectPersons(deptId).size() + 1 == deptNo) {
                        manager.getIdList().add(deptId);
                        manager.getSelectPersons(deptId).clear();
                    } else {
                        manager.getSelectPersons(deptId).add(item);
                    }
                } else {//取消选择
                    // Unchecking inside a wholly selected department rebuilds the person list from
                    // every row of this adapter, minus this person.
                    if (manager.getIdList().contains(deptId)) {
                        manager.getIdList().remove((Integer) deptId);
                        manager.getSelectPersons(deptId).addAll(getData());
                        manager.getSelectPersons(deptId).remove(item);
                    } else {
                        // Removes the first entry with the same id, ignoring case; the break
                        // avoids iterating further over the list after it has been changed.
                        for (TrainingTripBean.DataBean bean : manager.getSelectPersons(deptId)) {
                            if (item.getId().equalsIgnoreCase(bean.getId())) {
                                manager.getSelectPersons(deptId).remove(bean);
                                break;
                            }
                        }
                    }
                }
                // Called after the manager is updated, so the receiver sees the new state.
                // setCallBack must have been called before the first tap.
                callBack.select(isChecked, deptId);
            }
        });
    }


    public interface SelectItemCallBack {
        void select(boolean isChecked, int id);
    }
}
