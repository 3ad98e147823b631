/*
 * Shows the label and text value of one detail-form component. For components whose id is 25, a
 * long press on the value copies it to the clipboard. bindData decides for each bound item whether
 * the long-press listener is attached, and onLongClick reads whatever text is currently displayed.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.BaseApplyViewHolder;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;

public class DTMoreTextViewHolder extends BaseApplyViewHolder implements View.OnLongClickListener{


    private final TextView label;
    //公用的内容
    private final TextView content;

    public DTMoreTextViewHolder(View itemView) {
        super(itemView);
        label = itemView.findViewById(R.id.table_header);
        content = itemView.findViewById(R.id.table_content);
        // rootView is inherited from BaseApplyViewHolder and is set here from the layout.
        rootView=itemView.findViewById(R.id.root_view);
    }

    @Override
    public void bindData(Object object) {
        // Objects of any other type are ignored, and the previous texts stay in place.
        if(object instanceof ApplyDetailBean.DataBean.DtComponentListBean) {
            ApplyDetailBean.DataBean.DtComponentListBean singleData = (ApplyDetailBean.DataBean.DtComponentListBean) object;
            if(singleData.getComponentId()==25){
                content.setOnLongClickListener(this);
            }else{
                // Clearing matters because holders are reused; otherwise a row bound earlier with
                // id 25 would keep copy-on-long-press.
                content.setOnLongClickListener(null);
            }
            content.setText(singleData.getData());
            label.setText(singleData.getLabel());
        }
    }

    @Override
    public boolean onLongClick(View view) {
        ClipboardManager cm = (ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText(null, content.getText());
        cm.setPrimaryClip(mClipData);
        ToastUtils.show("已复制");
        // Returning false leaves the long click unconsumed.
        return false;
    }
}
