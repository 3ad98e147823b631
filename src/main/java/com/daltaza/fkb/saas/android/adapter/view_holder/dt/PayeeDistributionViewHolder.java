/*
 * Shows a titled list of items decoded from a component's JSON value, in a nested RecyclerView
 * driven by MoreItemViewAdapter. bindData renders the bound bean at once. It then gives
 * observeForBinding the LiveData for the same component id from the activity-scoped
 * SupplementViewModel, with setDataContent as the callback, so the first bean and later ones go
 * through one rendering path. The bean's modify flag sets both the title colour and the adapter's
 * edit mode.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.apply.MoreItemViewAdapter;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.DTBaseViewHolder;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.MuiltItemBean;
import com.daltaza.fkb.saas.android.view.DividerLine;
import com.daltaza.fkb.saas.android.viewmodel.dt.SupplementViewModel;

import java.util.List;

public class PayeeDistributionViewHolder extends DTBaseViewHolder {
    final MoreItemViewAdapter adapter;
    private final SupplementViewModel supplementViewModel;
    private final TextView title;


    public PayeeDistributionViewHolder(@NonNull View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title_tv);
        // Removes the drawables the layout sets around the title.
        title.setCompoundDrawables(null, null, null, null);
        RecyclerView recyclerView = itemView.findViewById(R.id.recyclerView);
        DividerLine dividerLine = new DividerLine(itemView.getContext(), LinearLayoutManager.VERTICAL);
        // No divider is drawn below the last item.
        dividerLine.setShowLastLine(false);
        recyclerView.addItemDecoration(dividerLine);
        // The auto-compute view in this shared layout is always hidden for this holder.
        itemView.findViewById(R.id.is_auto_compute).setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.VERTICAL, false));
        adapter = new MoreItemViewAdapter(itemView.getContext());
        recyclerView.setAdapter(adapter);
        supplementViewModel = new ViewModelProvider((BaseActivity) itemView.getContext()).get(SupplementViewModel.class);
    }

    @Override
    public void bindData(ApplyDetailBean.DataBean.DtComponentListBean bean) {
        // Rendering from the bean first fills the row before any value arrives through the
        // LiveData.
        setDataContent(bean);
        MutableLiveData<ApplyDetailBean.DataBean.DtComponentListBean> beanForID = supplementViewModel.getBeanForID(bean.getComponentId());
        observeForBinding(beanForID, (BaseActivity) itemView.getContext(), this::setDataContent);

    }

    private void setDataContent(ApplyDetailBean.DataBean.DtComponentListBean bean) {
        title.setText(bean.getLabel());
        // A null or empty value adds nothing and leaves the adapter's current items as they are.
        if (!TextUtils.isEmpty(bean.getValue())) {
            List<MuiltItemBean> muiltItemBeans = JsonUtils.jsonToObjectList(bean.getValue(), MuiltItemBean.class);
            adapter.addData(muiltItemBeans);
        }
        // Modifiable rows get the dark title colour and read-only rows the light grey one.
        title.setTextColor(itemView.getContext().getResources().getColor(bean.isCanModify() ? R.color.color_313333 : R.color.color_c6cccc));
        setCanEdit(bean.isCanModify());
    }

    /**
     * Public, so the edit mode can also be switched outside a bind; it only passes the flag on to
     * the adapter.
     */
    public void setCanEdit(boolean isCanEdit) {
        adapter.canModify(isCanEdit);
    }
}
