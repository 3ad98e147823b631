/*
 * Shows one candidate entity with its code, its name behind a fixed label prefix, and a check icon
 * whose image follows the entity's flag. Clicking the icon toggles the flag and reports the new
 * state through CheckedChangedListener, asking IsUpMaxCountListener first when the click would add
 * a check.
 */
package com.jalbevia.trip.reimbursement.adapter.asset_number.content;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.bean.MainEntity;
import com.jalbevia.trip.reimbursement.listener.IsUpMaxCountListener;
import com.jalbevia.trip.reimbursement.utils.HtmlUtils;

public class AssetNumberContentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView tvCode;
    private TextView tvName;
    private ImageView cbCheckBox;
    /**
     * Entity bound last; clicks act on it, so they are ignored until setBindView has run.
     */
    MainEntity entity;
    private CheckedChangedListener listener;
    IsUpMaxCountListener upMaxCountListener ;

    public void setUpMaxCountListener(IsUpMaxCountListener upMaxCountListener) {
        this.upMaxCountListener = upMaxCountListener;
    }

    public AssetNumberContentHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    public void setCheckedChangedListenerListener(CheckedChangedListener listener) {
        this.listener = listener;
    }

    private void initView(View itemView) {
        tvCode = itemView.findViewById(R.id.tvCode);
        tvName = itemView.findViewById(R.id.tvName);
        cbCheckBox = itemView.findViewById(R.id.ivCheckBox);
        cbCheckBox.setOnClickListener(this);
    }

    /**
     * The icon follows the entity's flag, not any state of the view, so redrawing after a data
     * change is enough to update it.
     */
    public void setBindView(MainEntity entity) {
        this.entity = entity;
        tvCode.setText(entity.getCode());
        // HtmlUtils joins the fixed label prefix with the entity name in two styles.
        tvName.setText(HtmlUtils.jointColorGrayAndBaclk("\u8d44\u4ea7\u63cf\u8ff0\uff1a", entity.getName()));
        if(entity.isFlg()){
            cbCheckBox.setImageResource(R.drawable.mutil_green_select_icon);
        }else{
            cbCheckBox.setImageResource(R.drawable.mutil_empty_select_icon);
        }
    }

    public interface CheckedChangedListener {
        void onCheckedChanged(MainEntity entity, boolean isChecked);
    }

    /**
     * Unchecking is always allowed; a check is set only when the limit listener reports the limit
     * not yet reached, and the listener gets the flag after it has changed.
     */
    @Override
    public void onClick(View v) {
        if (listener != null && entity != null) {
            if (entity.isFlg()) {
                entity.setFlg(false);
                listener.onCheckedChanged(entity,entity.isFlg());
            } else {
                if (!upMaxCountListener.isUpMaxCount()) {
                    entity.setFlg(true);
                    listener.onCheckedChanged(entity,entity.isFlg());
                }
            }
        }
    }
}
