/*
 * Lets the user choose a profit centre from a list fetched from the server once and cached for
 * later clicks. The first click shows a loader and requests the list; onSuccessBack caches it and
 * opens the menu. Later clicks reuse the cache: they show the menu or, for an empty list, the
 * server's message. A menu pick writes the entry's name and code into the clicked component
 * through the shared DTViewModel.
 */
package com.daltaza.fkb.saas.android.dt.logic;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.bean.ApplyCommonBean;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.common.CodeType;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.model.ReimburseModel;
import com.daltaza.fkb.saas.android.utils.ShowLoadUtils;
import com.daltaza.fkb.saas.android.view.SelectListMenu;
import com.daltaza.fkb.saas.android.viewmodel.dt.DTViewModel;

/**
 * 利润中心
 */
public class ProfitCentreLogic extends BaseLogic implements OnItemClickListener, HttpResultCallBack {


    /**
     * A single menu is created at construction, with this object as its item listener, and reused
     * for every click.
     */
    private SelectListMenu selectListMenu;
    private final ReimburseModel reimburseModel;
    /**
     * Null until the first successful response; once set, it is never refreshed.
     */
    private ApplyCommonBean profitCenterData;
    private final int orgId;
    private final String orgCode;

    //组件id
    private int componentId;

    public ProfitCentreLogic(Context context) {
        super(context);
        selectListMenu = new SelectListMenu(context);
        selectListMenu.addListener(this);
        reimburseModel = new ReimburseModel(context, this);
        UserManager userManager = UserManager.getInstance(context);
        orgId = userManager.getOrgId();
        orgCode = userManager.getOrgCode();
    }

    /**
     * 获取利润中心列表
     */
    @Override
    public void onClick(ApplyDetailBean.DataBean.DtComponentListBean bean) {
        // Saved for onItemClick, which only receives a position.
        componentId = bean.getComponentId();
        // A cached but empty list toasts the cached message and never triggers a refetch.
        if (profitCenterData != null) {
            if (profitCenterData.getData().getList().size() > 0) {
                selectListMenu.setCommonData(profitCenterData.getData().getList());
                selectListMenu.show();
            } else {
                ToastUtils.show(profitCenterData.getMsg());
            }
        } else {
            ShowLoadUtils.showLoad((BaseActivity) context);
            // A failed request leaves the cache null, so the next click asks the server again.
            reimburseModel.getProfitCenter(orgId, orgCode, CodeType.PROFIT_CENTRE.getValue());
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        selectListMenu.dismiss();
        // The position indexes the cached list, which is the same list that was given to the menu.
        ApplyCommonBean.DataBean.ListBean listBean = profitCenterData.getData().getList().get(position);
        DTViewModel viewModel = new ViewModelProvider(((BaseActivity) context)).get(DTViewModel.class);
        viewModel.upDateBeanForId(componentId, listBean.getName(), listBean.getCode());
    }

    @Override
    public void onSuccessBack(Object object, int requestId) {
        LoadingDialogHelper.dismissDialog();
        // Unlike the cached path in onClick, this path opens the menu even when the list is empty.
        profitCenterData = (ApplyCommonBean) object;
        selectListMenu.setCommonData(profitCenterData.getData().getList());
        selectListMenu.show();
    }

    @Override
    public void onFailureBack(int requestId) {
        // Only the loader is closed, with no message shown.
        LoadingDialogHelper.dismissDialog();
    }
}
