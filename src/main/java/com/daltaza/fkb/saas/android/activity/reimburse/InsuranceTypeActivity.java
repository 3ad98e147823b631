/*
 * Reuses the code-selection screen to pick an insurance type and return it as JSON under the
 * result extra "data". remoteData puts the adapter into insurance mode and loads the options
 * through applyCodeModel. Both a row tap and the right-bar button end in selectFinish.
 */
package com.daltaza.fkb.saas.android.activity.reimburse;

import android.content.Intent;
import android.view.View;

import app.quanotec.net.basemoudel.remote.utils.AppUtils;

import com.google.gson.Gson;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.activity.apply.CodeSelectActivity;
import com.daltaza.fkb.saas.android.bean.ApplyCommonBean;

/**
 * Description:保险类型;
 */
public class InsuranceTypeActivity extends CodeSelectActivity {

    @Override
    public void remoteData() {
        adapter.setInsurance(true);
        applyCodeModel.getInsuranceData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                AppUtils.hideInput(this);
                finish();
                break;
            case R.id.right_bar:
                selectFinish();
                break;
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        // selectOne reports whether this tap completes the choice, and only then does the screen
        // return at once.
        boolean selectFinish = adapter.selectOne(position);
        if(selectFinish){
            selectFinish();
        }
    }


    private void selectFinish() {
        ApplyCommonBean.DataBean.ListBean selectBean = adapter.getSelect();
        // With nothing selected the user sees a prompt and the screen stays open.
        if(selectBean == null){
            showText("请选择");
            return;
        }
        AppUtils.hideInput(this);
        Intent intent = new Intent();
        intent.putExtra("data", new Gson().toJson(selectBean));
        setResult(RESULT_OK,intent);
        finish();
    }
}
