/*
 * Renders one system check result: its risk message, an optional detailed reason and a level icon.
 * When the reason text contains the repeat order number, that number becomes a tappable, coloured,
 * non-underlined span. Tapping it opens the detail screen for that order through
 * JumpActivityUtils.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.reimburse;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.SystemCheckListBean;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;

public class SystemCheckRefuseItemViewHolder extends RecyclerView.ViewHolder {

    private final TextView systemCheckTV;
    private final ImageView systemCheckIV;
    private final TextView systemReason;

    public SystemCheckRefuseItemViewHolder(@NonNull View itemView) {
        super(itemView);
        systemCheckTV = itemView.findViewById(R.id.system_check_content);
        systemCheckIV = itemView.findViewById(R.id.system_check_icon);
        systemReason = itemView.findViewById(R.id.reason_detailed);
    }

    public void bindData(SystemCheckListBean bean) {
        systemCheckTV.setText(bean.getRiskMsg());
        // A null or empty reason hides the reason view entirely, and no span is built.
        if(TextUtils.isEmpty(bean.getRiskReason())){
            systemReason.setVisibility(View.GONE);
        }else{
            systemReason.setVisibility(View.VISIBLE);
            systemReason.setText(bean.getRiskReason());
            String repeatOrderNo = bean.getRepeatOrderNo();
            // Only the first occurrence is linked, because indexOf returns the first match. For
            // example, reason "duplicate of AB12" with order number "AB12" gives start 13 and end
            // 17.
            if(!TextUtils.isEmpty(repeatOrderNo) && bean.getRiskReason().contains(repeatOrderNo)){
                int indexOfStart = bean.getRiskReason().indexOf(repeatOrderNo);
                int indexOfEnd = indexOfStart + repeatOrderNo.length();
                SpannableString ss = new SpannableString(bean.getRiskReason());
                ss.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        JumpActivityUtils.jumpApplyDetail(itemView.getContext(), repeatOrderNo, -1, null);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // Turning the underline off leaves the link marked only by the colour span
                        // added next.
                        ds.setUnderlineText(false);
                    }
                }, indexOfStart, indexOfEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF8620")), indexOfStart, indexOfEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                systemReason.setText(ss);
                // LinkMovementMethod lets the ClickableSpan receive taps; without it the number
                // would be coloured but not clickable.
                systemReason.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
        // Same level-to-icon mapping as the pass item holder: 2 refuse, 3 or 4 warning, 0 waiting,
        // anything else pass.
        switch (bean.getMsgLevel()) {
            case 2:
                systemCheckIV.setImageResource(R.drawable.system_check_refuse);
                break;
            case 3:
            case 4:
                systemCheckIV.setImageResource(R.drawable.system_check_warning);
                break;
            case 0:
                systemCheckIV.setImageResource(R.drawable.system_check_waiting);
                break;
            default:
                systemCheckIV.setImageResource(R.drawable.system_check_pass);
        }
    }
}
