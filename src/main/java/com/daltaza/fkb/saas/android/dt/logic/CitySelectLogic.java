/*
 * Opens an address-picker dialog for a clicked address component and saves the picked address back
 * into the shared DTViewModel. Before the dialog is shown, it is seeded from other components in
 * the same view model: the opposite address (component 4 or 5), the use type in component 1, and
 * the use date in component 3. When the user picks an address, the listener writes it to the
 * clicked component. Values that are missing or malformed are caught, so the dialog still opens
 * with defaults.
 */
package com.daltaza.fkb.saas.android.dt.logic;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;

import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.ChooseAddressParameter;
import com.daltaza.fkb.saas.android.bean.DidiAddressBean;
import com.daltaza.fkb.saas.android.listener.DidiSelectAddressListener;
import com.daltaza.fkb.saas.android.view.dialog.DidiChooseAddressDialog;
import com.daltaza.fkb.saas.android.viewmodel.dt.DTViewModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返程地
 * 选择地址
 */
public class CitySelectLogic extends BaseLogic {
    public CitySelectLogic(Context context) {
        super(context);
    }

    @Override
    public void onClick(ApplyDetailBean.DataBean.DtComponentListBean bean) {
        showAddressDialog(bean.getComponentId());
    }

    /**
     * The view model is scoped to the hosting BaseActivity, so every logic class in that activity
     * reads and writes the same component beans.
     */
    private void showAddressDialog(int componentid) {
        DTViewModel viewModel = new ViewModelProvider(((BaseActivity) context)).get(DTViewModel.class);
        DidiChooseAddressDialog addressDialog = new DidiChooseAddressDialog(context);
        ChooseAddressParameter parameter = new ChooseAddressParameter();
        // By default the dialog is seeded with component 5's stored address and import type 1.
        // When component 5 itself is clicked, component 4's address and import type 2 are used
        // instead.
        String addressValue = viewModel.getBeanForID(5).getValue().getValue();
        //导入类型
        int importType = 1;
        if (componentid == 5) {
            importType = 2;
            addressValue = viewModel.getBeanForID(4).getValue().getValue();
        }
        DidiAddressBean addressBean = null;
        // An empty or non-JSON stored value leaves addressBean null, so the dialog starts with no
        // preset address.
        if (JsonUtils.isGoodJson(addressValue)) {
            addressBean = JsonUtils.jsonToObject(addressValue, DidiAddressBean.class);
        }

        parameter.setImportType(importType);
        parameter.setAddressBean(addressBean);
        //用车类型
        try {
            // If component 1's value isn't an integer, the NumberFormatException is caught and no
            // use type is set.
            parameter.setUseType(Integer.parseInt(viewModel.getBeanForID(1).getValue().getValue()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        ApplyDetailBean.DataBean.DtComponentListBean timeBean = viewModel.getBeanForID(3).getValue();
        long time = 0;
        try {
            // If component 3's value isn't a JSON object with a numeric useDate, a JSONException
            // is caught and time stays 0.
            time = new JSONObject(timeBean.getValue()).getLong("useDate");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //用车时间
        parameter.setTime(time);
        addressDialog.setParameter(parameter);
        addressDialog.setSelectAddressListener(new DidiSelectAddressListener() {
            @Override
            public void selectAddress(DidiAddressBean address) {
                // The short address becomes the display text, and the full address as JSON becomes
                // the value that the next dialog opening parses back.
                viewModel.upDateBeanForId(componentid, address.getShortAddress(), JsonUtils.objectToJson(address));
            }
        });
        addressDialog.show();
    }

}
