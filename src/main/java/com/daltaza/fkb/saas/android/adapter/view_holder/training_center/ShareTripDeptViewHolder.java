/*
 * Renders one department row in a trip-sharing picker: the checkbox selects the whole department,
 * and a tap on the count or the arrow expands a nested list of its people. People are fetched on
 * first expansion through InvitationModel with tag 7, cached per department id in the shared
 * SearchTripManager, and read from that cache afterwards. Selection lives in the manager as a list
 * of wholly selected department ids plus the selected persons of each department. The checkbox
 * listener and the nested adapter's callback both rewrite the count label from that state and
 * forward to the outer callBack. setCallBack must be called before any selection, since callBack
 * is used without a null check.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.training_center;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.training_center.ShareTripPersonAdapter;
import com.daltaza.fkb.saas.android.bean.TrainingTripBean;
import com.daltaza.fkb.saas.android.manager.SearchTripManager;
import com.daltaza.fkb.saas.android.model.InvitationModel;
import com.daltaza.fkb.saas.android.utils.ShowLoadUtils;

import java.util.ArrayList;
import java.util.Objects;

public class ShareTripDeptViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, HttpResultCallBack {

    private CheckBox checkBox;

    private TextView tvDepartName;
    private RecyclerView recyclerView;
    private ImageView ivStatus;
    private TextView tvCount;
    /**
     * Created with this holder as its listener, so request results arrive in onSuccessBack and
     * onFailureBack.
     */
    private InvitationModel model;
    /**
     * True while the people list is expanded; flipped on each tap, and flipped back when a load
     * returns no people.
     */
    private boolean isShow;
    private ShareTripPersonAdapter adapter;
    /**
     * Shared singleton whose getAllMap caches people by department id, so a department's people
     * load only once for all rows.
     */
    private SearchTripManager manager = SearchTripManager.getInstance();
    private ShareTripPersonAdapter.SelectItemCallBack callBack;
    /**
     * Department of the current binding; onClick and the async callbacks read this field rather
     * than a bound item. It is 0 until the first bind.
     */
    private int currentDeptId;

    /**
     * The outer callback hears of every selection change, always with 0 as the department id.
     */
    public void setCallBack(ShareTripPersonAdapter.SelectItemCallBack callBack) {
        this.callBack = callBack;
    }

    public ShareTripDeptViewHolder(View itemView) {
        super(itemView);
        checkBox = itemView.findViewById(R.id.checkBox);
        tvDepartName = itemView.findViewById(R.id.tvDepartName);
        recyclerView = itemView.findViewById(R.id.recyclerView);
        ivStatus = itemView.findViewById(R.id.ivStatus);
        tvCount = itemView.findViewById(R.id.tvCount);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.VERTICAL, false));
        model = new InvitationModel(itemView.getContext(), this);
        // One adapter per holder, reused across bindings; setNewData swaps its rows when the
        // holder shows another department.
        adapter = new ShareTripPersonAdapter(null);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // The flag is toggled before the data is known; an empty load result toggles it back in
        // onSuccessBack.
        isShow = !isShow;
        if (isShow) {

            // A missing or empty cache entry triggers a request, and the list appears only when
            // the response arrives; otherwise it is shown at once from the cache.
            if (manager.getAllMap().get(currentDeptId) == null || manager.getAllMap().get(currentDeptId).size() == 0) {
                // The item view's context must be a BaseActivity, or this cast throws
                // ClassCastException.
                ShowLoadUtils.showLoad((BaseActivity) itemView.getContext());
                // Tag 7 is the value both callbacks check to recognise this response.
                model.GetTrainingTrip(7, currentDeptId, null);
            } else {
                ivStatus.setBackgroundResource(R.drawable.icon_up_676767);
                recyclerView.setVisibility(View.VISIBLE);
                adapter.setCurrentId(currentDeptId);
                adapter.setCurrentDeptNo(manager.getDeptNo(currentDeptId));
                adapter.setNewData(manager.getAllMap().get(currentDeptId));
            }
        } else {
            ivStatus.setBackgroundResource(R.drawable.icon_right_676767);
            recyclerView.setVisibility(View.GONE);
        }
    }

    public void bindData(TrainingTripBean.DataBean item) {
        if (currentDeptId != item.getDeptId()) {
            isShow = false;
        }
        currentDeptId = item.getDeptId();
        // The nested adapter gets the department id and count before any data, so person rows are
        // drawn against the right department.
        adapter.setCurrentId(item.getDeptId());
        adapter.setCurrentDeptNo(manager.getDeptNo(item.getDeptId()));
        // isShow belongs to the holder, not the department, so it is cleared when the holder is
        // bound to a different department. The list is shown only if the department already has cached
        // people.
        if (isShow) {
            if (manager.getAllMap().get(item.getDeptId()) != null && !Objects.requireNonNull(manager.getAllMap().get(item.getDeptId())).isEmpty()) {
                ivStatus.setBackgroundResource(R.drawable.icon_up_676767);
                recyclerView.setVisibility(View.VISIBLE);
                adapter.setNewData(manager.getAllMap().get(item.getDeptId()));
            } else {
                ivStatus.setBackgroundResource(R.drawable.icon_right_676767);
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            ivStatus.setBackgroundResource(R.drawable.icon_right_676767);
            recyclerView.setVisibility(View.GONE);
        }
        // Unchecked before the new listener is attached; the previous binding's listener is still
        // set here, but it returns early because the box is not pressed.
        checkBox.setChecked(false);
        tvDepartName.setText(item.getDept());
        // Only the count label and the arrow toggle the list; the rest of the row does not.
        tvCount.setOnClickListener(this);
        ivStatus.setOnClickListener(this);
        // Rebuilt on every bind so it writes to this holder's views. After a person is toggled,
        // the row state comes from the manager, not from isCheck: a department id in the id list
        // means a checked box and getDeptNo's count, otherwise the box is cleared and the count is
        // the size of the selected-persons list.
        adapter.setCallBack(new ShareTripPersonAdapter.SelectItemCallBack() {
            @Override
            public void select(boolean isCheck, int deptId) {
                MyLog.e(deptId + " " + JsonUtils.objectToJson(manager.getSelectMap()));
                MyLog.e(deptId + " " + JsonUtils.objectToJson(manager.getIdList()));
                if (manager.getIdList().contains(deptId)) {
                    checkBox.setChecked(true);
                    tvCount.setText("已选" + manager.getDeptNo(deptId) + "人");
                } else {
                    int selectCount = manager.getSelectPersons(deptId).size();
                    tvCount.setText("已选" + selectCount + "人");
                    checkBox.setChecked(false);
                }
                callBack.select(isCheck, 0);
            }
        });
        // Same rule as the callback above; the else branch needs no setChecked because the box was
        // cleared above.
        if (manager.getIdList().contains(item.getDeptId())) {
            checkBox.setChecked(true);
            tvCount.setText("已选" + manager.getDeptNo(item.getDeptId()) + "人");
        } else {
            int selectCount = manager.getSelectPersons(item.getDeptId()).size();
            tvCount.setText("已选" + selectCount + "人");
        }

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only user touches run the selection logic; programmatic setChecked calls made
                // during binding or from the person callback stop here.
                if (!buttonView.isPressed()) {
                    return;
                }
                // Unchecking removes the department id and clears any individually selected
                // persons, so the count resets to 0.
                if (!isChecked) {
                    tvCount.setText("已选0人");
                    // i is a boxed Integer, so remove takes the element, not an index; ids are
                    // compared by value, as the search screen adds its own boxed ids. The loop
                    // breaks right after removing, so the iterator never advances over the
                    // modified list.
                    for (Integer i : manager.getIdList()) {
                        if (item.getDeptId().equals(i)) {
                            manager.getIdList().remove(i);
                            break;
                        }
                    }
                    manager.getSelectPersons(item.getDeptId()).clear();
                } else {
                    // Checking selects the whole department: the label shows its head count, and
                    // any per-person picks for it are dropped in favour of the department-level
                    // selection.
                    tvCount.setText("已选" + item.getDeptNo() + "人");
                    manager.getIdList().add(item.getDeptId());
                    if (manager.getSelectMap().get(item.getDeptId()) != null) {
                        manager.getSelectMap().get(item.getDeptId()).clear();
                    }
                }
                callBack.select(isChecked, 0);
                // Refreshes the nested rows so each person's state reflects the new department
                // selection.
                adapter.setCurrentId(item.getDeptId());
                adapter.setCurrentDeptNo(manager.getDeptNo(item.getDeptId()));
                adapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    public void onSuccessBack(Object object, int tag) {
        // Dismissed before the tag check, for any response.
        LoadingDialogHelper.dismissDialog();
        if (tag == 7) {
            TrainingTripBean bean = (TrainingTripBean) object;
            if (bean == null || bean.getData() == null || bean.getData().size() == 0) {
                // An empty response caches nothing and collapses the flag back, so the next tap
                // requests again.
                isShow = !isShow;
                ToastUtils.show("暂无数据");
            } else {
                // The cast requires getData to return an ArrayList at runtime. The people are
                // stored under currentDeptId, the department the holder is bound to when the
                // response arrives.
                manager.setAllMap(currentDeptId, (ArrayList<TrainingTripBean.DataBean>) bean.getData());
                ivStatus.setBackgroundResource(R.drawable.icon_up_676767);
                recyclerView.setVisibility(View.VISIBLE);
                adapter.setCurrentId(currentDeptId);
                adapter.setCurrentDeptNo(manager.getDeptNo(currentDeptId));
                adapter.setNewData(bean.getData());
            }

        }
    }

    @Override
    public void onFailureBack(int tag) {
        LoadingDialogHelper.dismissDialog();
        if (tag == 7) {
            // Nothing was expanded, so the next tap retries.
            isShow = false;
        }
    }
}
