/*
 * Lets the user pick the people and departments to forward a training trip to, then sends the
 * forward request. initData loads the department list through InvitationModel, and onSuccessBack
 * fills the SearchTripManager singleton and the adapter from it. Selections are held in the
 * manager's select map and id list, and setStatus reads both to show the head count and enable the
 * confirm button. On confirm, the selections become id lists for model.forWard. finish clears the
 * manager so the next screen that uses it starts with no selections.
 */
package com.daltaza.fkb.saas.android.activity.training_center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.view.StatusView;

import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.training_center.ShareTripAdapter;
import com.daltaza.fkb.saas.android.adapter.training_center.ShareTripPersonAdapter;
import com.daltaza.fkb.saas.android.bean.TrainingInvitationBean;
import com.daltaza.fkb.saas.android.bean.TrainingTripBean;
import com.daltaza.fkb.saas.android.manager.SearchTripManager;
import com.daltaza.fkb.saas.android.model.InvitationModel;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.utils.ShowLoadUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * description: 转发行程选择团队
 */
public class ShareTripActivity extends BaseActivity implements View.OnClickListener, HttpResultCallBack {
    private Button btConfirm;
    private FrameLayout flSearch;
    private StatusView statusView;
    private InvitationModel model;
    /**
     * Department list from the last department response; setStatus looks up whole-department head
     * counts in it, so it must be loaded before a department id appears in the manager's id list.
     */
    private TrainingTripBean bean;
    private RecyclerView rlOa;
    private ShareTripAdapter adapter;
    /**
     * Shared singleton that holds the select map (department key to chosen items) and the id list
     * of wholly chosen departments; it outlives this activity until finish clears it.
     */
    private SearchTripManager manager;
    private TextView tvPersonCount;
    /**
     * Search box label; the local variable of the same name in initView is the title bar instead.
     */
    private TextView head;

    @Override
    protected void preOnCreate() {
        super.preOnCreate();
        StatusBarUtils.setSystemUiVisibility(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_oa;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        TextView head = findViewById(R.id.title_bar);
        head.setText("选择转发对象");
        rlOa = findViewById(R.id.rlOa);
        btConfirm = findViewById(R.id.btConfirm);
        flSearch = findViewById(R.id.flSearch);
        statusView = findViewById(R.id.statusView);
        tvPersonCount = findViewById(R.id.tvPersonCount);
        // The field is assigned through this. because a local named head is in scope above.
        this.head = findViewById(R.id.head);
        this.head.setText("搜索员工姓名");
    }

    @Override
    public void initData() {
        manager = SearchTripManager.getInstance();
        rlOa.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ShareTripAdapter(this);
        rlOa.setAdapter(adapter);
        statusView.showContent();
        model = new InvitationModel(this, this);
        // The loading dialog is dismissed in both onSuccessBack and onFailureBack.
        ShowLoadUtils.showLoad(this);
        // Answers with tag TRIP_GET_DEPARTMENT, and onSuccessBack stores it in bean, which
        // setStatus reads for department head counts.
        model.GetTrainingTrip(InvitationModel.TRIP_GET_DEPARTMENT, 0, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that carries an Intent, whatever its request or result code, triggers a
        // recount from the manager's current selection; count 0 means only the manager's state is
        // summed.
        if (data == null) {
            return;
        }
        setStatus(0);
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initOnClick() {
        flSearch.setOnClickListener(this);
        btConfirm.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        // Each selection change in the adapter passes a count that setStatus adds on top of the
        // manager's totals.
        adapter.setCallBack(new ShareTripPersonAdapter.SelectItemCallBack() {
            @Override
            public void select(boolean isSelect, int count) {
                setStatus(count);
            }
        });

    }

    /**
     * Sums count plus one figure per select-map entry: a department in the id list counts its full
     * getDeptNo from bean, and any other entry counts its chosen items. Example: count 2, map
     * {5:[a,b], 7:[c]}, id list {5}, department 5 with deptNo 10, gives 2 + 10 + 1 = 13. A
     * department in the id list but missing from bean adds 0.
     */
    private void setStatus(int count) {
        Iterator<Map.Entry<Integer, ArrayList<TrainingTripBean.DataBean>>> iterator = manager.getSelectMap().entrySet().iterator();
        int total = count;
        while (iterator.hasNext()) {
            Map.Entry<Integer, ArrayList<TrainingTripBean.DataBean>> entry = iterator.next();
            int temp = 0;
            if (manager.getIdList().contains(entry.getKey())) {
                for (int i = 0; i < bean.getData().size(); i++) {
                    if (bean.getData().get(i).getDeptId() == entry.getKey()) {
                        temp = bean.getData().get(i).getDeptNo();
                        break;
                    }
                }
            } else {
                temp = entry.getValue().size();
            }
            total += temp;
        }
        tvPersonCount.setText(total + "人");
        // Confirm stays disabled until at least one person is counted.
        btConfirm.setEnabled(total > 0 ? true : false);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.flSearch:
                JumpActivityUtils.jumpSearchTrip(this);
                break;
            case R.id.btConfirm:
                // The trip order number comes from the "trip_order_no" extra of the launching
                // Intent.
                String trip_order_no = getIntent().getStringExtra("trip_order_no");
                ShowLoadUtils.showLoad(this);
                ArrayList<String> company_trip_request_ids = new ArrayList<>();
                ArrayList<String> dept_ids = new ArrayList<>();
                // Item ids come from every select-map entry, including departments that are also
                // listed whole in the id list.
                Iterator<Map.Entry<Integer, ArrayList<TrainingTripBean.DataBean>>> iterator = manager.getSelectMap().entrySet().iterator();
                while (iterator.hasNext()) {
                    ArrayList<TrainingTripBean.DataBean> value = iterator.next().getValue();
                    for (TrainingTripBean.DataBean item : value) {
                        company_trip_request_ids.add(item.getId());
                    }
                }
                // Wholly chosen departments are sent separately as string ids.
                for (Integer item : manager.getIdList()) {
                    dept_ids.add(String.valueOf(item));
                }
                // The reply arrives in onSuccessBack under a tag other than TRIP_GET_DEPARTMENT.
                model.forWard(trip_order_no, "2", company_trip_request_ids, dept_ids);
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onSuccessBack(Object response, int tag) {
        LoadingDialogHelper.dismissDialog();
        // Tag TRIP_GET_DEPARTMENT loads the list. A null or empty list leaves the manager and
        // adapter untouched. Every other tag is read as the forward response.
        if (tag == InvitationModel.TRIP_GET_DEPARTMENT) {
            bean = (TrainingTripBean) response;
            if (bean != null && bean.getData() != null && bean.getData().size() != 0) {
                manager.initMap(bean.getData());
                manager.setDeptList(bean.getData());
                adapter.addData(bean.getData());
            }
        } else {
            // bizCode 0 means success: it shows a toast and closes, and finish also clears the
            // manager. Any other code shows the server message and keeps the screen open. A null
            // data object shows nothing.
            TrainingInvitationBean tempBean = (TrainingInvitationBean) response;
            if (tempBean.getData() != null) {
                 if (tempBean.getData().getBizCode()==0){
                    showText("转发成功");
                    finish();
                }else{
                    showText(tempBean.getData().getMessage());
                }
            }
        }
    }


    @Override
    public void onFailureBack(int tag) {
        // Failures only close the loading dialog, so the user can retry confirm.
        LoadingDialogHelper.dismissDialog();
    }

    @Override
    public void finish() {
        super.finish();
        // Clearing after super.finish covers the back button and a successful forward alike.
        manager.clear();
    }


}
