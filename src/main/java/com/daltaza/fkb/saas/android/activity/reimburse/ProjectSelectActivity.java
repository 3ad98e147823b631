/*
 * Selects one or more project entries loaded from ProductModel for a trip order and returns them
 * as JSON. initData sets the title, single or multiple choice from maxchoose, the locked codes and
 * the preselected codes, all read from the intent. remoteData then requests the list for
 * trip_order_no, and onSuccessBack adds the results to the adapter. returnData turns each selected
 * item into an option bean that holds its description and value.
 */
package com.daltaza.fkb.saas.android.activity.reimburse;

import android.content.Intent;
import android.view.View;

import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;

import com.google.gson.Gson;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.activity.CustomSelectActivity;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.BaseSelectBean;
import com.daltaza.fkb.saas.android.bean.ProductListBean;
import com.daltaza.fkb.saas.android.model.ProductModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Description:
 * 项目
 */

public class ProjectSelectActivity extends CustomSelectActivity implements HttpResultCallBack {
    ProductModel productModel;

    @Override
    public void remoteData() {
        super.remoteData();
        LoadingDialogHelper.showLoad(this);
        productModel = new ProductModel(this,this);
        productModel.getProductList(getIntent().getStringExtra("trip_order_no"));
    }


    @Override
    public void initData() {
        Intent intent = getIntent();
        title.setText(intent.getStringExtra("title"));
        // maxchoose defaults to 1, and a value of 1 hides the right-bar button.
        int maxchoose = intent.getIntExtra("maxchoose", 1);
        adapter.setMode(maxchoose);
        if(maxchoose == 1){
            rightBar.setVisibility(View.GONE);
        }
        String noSelect = intent.getStringExtra("can_no_select");
        // can_no_select is a comma-separated list: "A,B" becomes two entries passed to setNotEdit.
        if (noSelect != null)
            adapter.setNotEdit(noSelect.split(","));
        String[] select = getIntent().getStringArrayExtra("select_code");
        if (select != null && select.length > 0)
            adapter.setSelect(Arrays.asList(select));
    }

    @Override
    public void onSuccessBack(Object obj, int requestCode) {
        LoadingDialogHelper.dismissDialog();
        switch (requestCode){
            // Every request code falls to the default branch, and its result is cast to
            // ProductListBean.
            default:
                adapter.addData(((ProductListBean)obj).getData());
        }
    }

    @Override
    public void onFailureBack(int requestCode) {
        LoadingDialogHelper.dismissDialog();
    }

    @Override
    protected void returnData() {
        List<BaseSelectBean> selectBeanList = adapter.getSelect();
        // An empty selection shows a prompt and returns without setting a result.
        if (selectBeanList.size() == 0){
            showText("请选择");
            return;
        }
        List<ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean> list = new ArrayList<>();
        ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean bean;
        for(BaseSelectBean baseSelectBean:selectBeanList){
            // Each selected item is cast to the dictionary bean type that this screen loaded into
            // the adapter.
            ProductListBean.DataBean.DtDictsBean selectBean = (ProductListBean.DataBean.DtDictsBean)baseSelectBean;
            bean =
                    new ApplyDetailBean.DataBean.DtComponentListBean.OptionsJsonObjectBean(
                            selectBean.getDictdesc(), selectBean.getDictvalue());
            list.add(bean);
        }
        Intent intent = new Intent();
        intent.putExtra("data", new Gson().toJson(list));
        setResult(RESULT_OK,intent);
        finish();
    }
}
