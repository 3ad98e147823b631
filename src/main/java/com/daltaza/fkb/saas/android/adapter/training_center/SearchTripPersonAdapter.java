/*
 * Binds each person row of a trip search result to a checkbox whose state both reflects and edits
 * the shared SearchTripManager selection. A department id in the manager's id list means the whole
 * department is chosen; otherwise the manager keeps a per-department list of individually chosen
 * persons. The constructor takes a snapshot of the id list and of the select map. Rows already
 * chosen in that snapshot are shown grey and locked. Every other row gets a listener that edits
 * the live manager state, and its check mark is then read back from that state. getOldIdList and
 * getMap expose the snapshot.
 */
package com.daltaza.fkb.saas.android.adapter.training_center;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.TrainingTripBean;
import com.daltaza.fkb.saas.android.manager.SearchTripManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchTripPersonAdapter extends BaseQuickAdapter<TrainingTripBean.DataBean, BaseViewHolder> {

    /**
     * Department ids taken from the manager at construction. Taps only change the manager's own
     * list, so rows locked by this snapshot stay locked for the adapter's lifetime.
     */
    private ArrayList<Integer> idList = new ArrayList<>();
    
    private SearchTripManager manager = SearchTripManager.getInstance();

    /**
     * Checkbox of the row being bound; it is reassigned on every convert call and only used within
     * that call.
     */
    private CheckBox checkBox = null;
    /**
     * Snapshot of per-department chosen persons, read by convert to lock rows that were picked
     * before this adapter was built.
     */
    private HashMap<Integer, ArrayList<TrainingTripBean.DataBean>> selectMap = new HashMap<>();

    public SearchTripPersonAdapter(List<TrainingTripBean.DataBean> data) {
        super(R.layout.share_trip_person_item, data);
        // addAll copies the elements into this adapter's own list, so later adds or removes on the
        // manager's list do not show up here.
        this.idList.addAll(manager.getIdList()) ;
        selectMap  = SearchTripManager.clone(manager.getSelectMap());
    }
    public ArrayList<Integer> getOldIdList(){
        return idList;
    }

    public HashMap<Integer, ArrayList<TrainingTripBean.DataBean>> getMap(){
        return selectMap ;
    }

    @Override
    protected void convert(BaseViewHolder helper, final TrainingTripBean.DataBean item) {
        if (item == null) {
            return;
        }
        final int deptId = item.getDeptId();

        // In the listener, the chosen count plus one is compared with this value to decide when
        // the whole department becomes selected.
        final int deptNo = manager.getDeptNo(deptId) ;
        // The flag is a field shared by every row, so it is reset before each bind.
        tempCheck = false;
        helper.setText(R.id.tvName, item.getName());
        helper.setText(R.id.tvDepartment, item.getDept());
        helper.setText(R.id.tvPosition, item.getPost()+"  "+item.getTel());
        // Reset the row to the unchecked, enabled, normal-colour look, because recycled views may
        // still show the locked look of an earlier row.
        helper.setChecked(R.id.checkBox, false);
        helper.setEnabled(R.id.checkBox, true);
        helper.setTextColor(R.id.tvName, helper.itemView.getResources().getColor(R.color.color_313333));
        helper.setTextColor(R.id.tvDepartment, helper.itemView.getResources().getColor(R.color.color_636666));
        helper.setTextColor(R.id.tvPosition, helper.itemView.getResources().getColor(R.color.color_949999));
        //每次在adapter的convert方法都要重新设置
        checkBox = helper.getView(R.id.checkBox) ;
        checkBox.setButtonDrawable(R.drawable.icon_checkbox_square);
        //当前部门选取的id
        int currentId = deptId ;
            // First locked case: the department was wholly selected in the snapshot and has no
            // individual list there (null or empty), so this person shows checked, disabled and
            // grey.
            if(idList != null && idList.contains(currentId) && (selectMap.get(currentId) == null || selectMap.get(currentId).size() == 0) ){
                  helper.setEnabled(R.id.checkBox, false);
                  helper.setChecked(R.id.checkBox, true);
                  helper.setTextColor(R.id.tvName, helper.itemView.getResources().getColor(R.color.color_cccccc));
                  helper.setTextColor(R.id.tvDepartment, helper.itemView.getResources().getColor(R.color.color_cccccc));
                  helper.setTextColor(R.id.tvPosition, helper.itemView.getResources().getColor(R.color.color_cccccc));
                  checkBox.setButtonDrawable(R.drawable.icon_check_grey);
                  tempCheck = true;
            }else{
                // Second locked case: the person's id matches an entry in the snapshot's list for
                // the department; the loop stops at the first match.
                if(selectMap != null && selectMap.size() != 0 && selectMap.get(currentId) != null) {
                    for (TrainingTripBean.DataBean bean : selectMap.get(currentId)) {
                        if (item.getId().equals(bean.getId())) {
                            helper.setEnabled(R.id.checkBox, false);
                            helper.setChecked(R.id.checkBox, true);
                            helper.setTextColor(R.id.tvName, helper.itemView.getResources().getColor(R.color.color_cccccc));
                            helper.setTextColor(R.id.tvDepartment, helper.itemView.getResources().getColor(R.color.color_cccccc));
                            helper.setTextColor(R.id.tvPosition, helper.itemView.getResources().getColor(R.color.color_cccccc));
                            checkBox.setButtonDrawable(R.drawable.icon_check_grey);
                            tempCheck = true;
                            break ;
                        }
                    }
                }
            }
        // Locked rows return here, before a listener is attached or the live state is read.
        if(tempCheck){
            return ;
        }
        helper.setOnCheckedChangeListener(R.id.checkBox, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only user touches count. setChecked calls made while binding also fire the
                // listener, and without this guard a rebind would change the selection.
                if (!buttonView.isPressed()) {
                    return;
                }

                // If the manager has no list for the department, the tap changes no state.
                if(manager.getSelectPersons(deptId) == null ){
                    return ;
                }

                if(isChecked){
                    // Checking the last missing person (for example deptNo 5 with 4 already
                    // chosen) moves the department to the id list and clears its person list, so a
                    // full department is stored by id alone; otherwise the person is appended.
                    if(manager.getSelectPersons(deptId).size() + 1 == deptNo ){
                        manager.getIdList().add(deptId) ;
                        manager.getSelectPersons(deptId).clear();
                    }else{
                        manager.getSelectPersons(deptId).add(item) ;
                    }
                }else {
                    // Unchecking inside a wholly selected department converts it back to
                    // per-person form: the id is removed, every row in this adapter's data is
                    // added, and then this person is removed.
                    if (manager.getIdList().contains(deptId)) {
                        manager.getIdList().remove((Integer) deptId);
                        manager.getSelectPersons(deptId).addAll(getData()) ;
                        manager.getSelectPersons(deptId).remove(item);
                    }else{
                        // Otherwise the first entry with the same id, ignoring case, is removed;
                        // the break right after the removal stops iteration over the list that was
                        // just changed.
                        for(TrainingTripBean.DataBean bean : manager.getSelectPersons(deptId)){
                            if(item.getId().equalsIgnoreCase(bean.getId())){
                                manager.getSelectPersons(deptId).remove(bean);
                                break ;
                            }
                        }
                    }
                }
 
            }
        });
 

        // Unlocked rows take their check mark from the live manager state: checked if the
        // department is wholly selected, or if the person's id is in its list.
        if(manager.getSelectPersons(item.getDeptId()) == null ){
            return ;
        }

        if(manager.getIdList().contains(deptId)){
            helper.setChecked(R.id.checkBox, true);
            return ;
        }

        for(TrainingTripBean.DataBean bean : manager.getSelectPersons(item.getDeptId())){
            if(item.getId().equals(bean.getId())){
                helper.setEnabled(R.id.checkBox, true);
                helper.setChecked(R.id.checkBox, true);
                helper.setTextColor(R.id.tvName, helper.itemView.getResources().getColor(R.color.color_313333));
                helper.setTextColor(R.id.tvDepartment, helper.itemView.getResources().getColor(R.color.color_636666));
                helper.setTextColor(R.id.tvPosition, helper.itemView.getResources().getColor(R.color.color_949999));
                checkBox.setButtonDrawable(R.drawable.icon_checkbox_square);
                return ;
            }
        }

    }

    private boolean tempCheck;
}
