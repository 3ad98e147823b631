/*
 * Renders one row of a code picker list. It shows a list bean's code and name, an optional child
 * WBS code and description, and section titles chosen by type, and it marks the row selected when
 * its code equals the selected code. When a filter string is given, bindData passes through
 * setColor, which finds the fields containing it and hands each one to setColorSelect to colour
 * the first match. Clicks on the whole row go to the listener set through addListener, together
 * with the adapter position; until a listener is added, clicks do nothing.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.ApplyCommonBean;

import java.util.Locale;

public class CodeSelectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final TextView code;
    private final TextView des;
    private final TextView title_code;
    private final TextView title_des;
    private final TextView childCode;
    private final TextView childDes;
    private final TextView title_child_des;
    private final TextView title_child_code;
    private final View layout;
    private final LinearLayout bg;//选中背景
    /**
     * Set by addListener after construction; it stays null until then, and onClick checks for
     * that.
     */
    private OnItemClickListener listener;

    public CodeSelectViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
        bg = itemView.findViewById(R.id.bg);
        code = itemView.findViewById(R.id.code);
        des = itemView.findViewById(R.id.description);
        title_code = itemView.findViewById(R.id.title_code);
        title_des = itemView.findViewById(R.id.title_description);
        title_child_des = itemView.findViewById(R.id.title_child_des);
        title_child_code = itemView.findViewById(R.id.title_child_code);

        childCode = itemView.findViewById(R.id.child_des_code);
        childDes = itemView.findViewById(R.id.child_des);
        layout = itemView.findViewById(R.id.child_layout);
    }

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Texts are first set plainly, so a recycled row loses any highlight from its previous item
     * before setColor adds new ones. Type 0 leaves the title texts as they were, type 5 sets all
     * four WBS titles, and any other type sets only the two main titles.
     */
    public void bindData(ApplyCommonBean.DataBean.ListBean listBean, int type, String selectCode, String filterStr) {
        code.setText(listBean.getCode());
        des.setText(listBean.getName());
        setColor(filterStr, listBean);
        // A null selectCode leaves every row unselected.
        if (selectCode != null && selectCode.equals(listBean.getCode())) {
            bg.setSelected(true);
        } else {
            bg.setSelected(false);
        }

        // A null or empty child code hides the whole child block.
        if (listBean.getMonomerWbsCode() != null && listBean.getMonomerWbsCode().length() > 0) {
            layout.setVisibility(View.VISIBLE);
            childCode.setText(listBean.getMonomerWbsCode());
            childDes.setText(listBean.getMonomerWbsDesc());
            // The first setColor call ran before the child texts were filled in, so the two lines
            // above replaced any child highlight with plain text; this second call applies it
            // again.
            setColor(filterStr, listBean);
        } else {
            layout.setVisibility(View.GONE);
        }

        if (type == 5) {
            title_code.setText(R.string.title_wbs_code);
            title_des.setText(R.string.title_wbs_des);
            title_child_code.setText(R.string.title_wbs_child_code);
            title_child_des.setText(R.string.title_wbs_child_des);
        } else if (type != 0) {
            title_code.setText(R.string.title_inner_code);
            title_des.setText(R.string.title_inner_des);
        }
    }

    /**
     * Codes are matched ignoring case, while names and descriptions are matched case-sensitively.
     * setColorSelect uses the same rule to find the start index, so each contains check here
     * guarantees that index is found. getCode is called without a null check, so each bean must
     * carry a code.
     */
    private void setColor(String filterStr, ApplyCommonBean.DataBean.ListBean bean) {
        if (filterStr == null) {
            return;
        }
        if (bean.getCode().toUpperCase(Locale.getDefault()).contains(filterStr.toUpperCase(Locale.getDefault()))) {
            setColorSelect(filterStr, bean.getCode(), code, true);
        }

        if(bean.getMonomerWbsDesc()!=null && bean.getMonomerWbsDesc().contains(filterStr)){
            setColorSelect(filterStr, bean.getMonomerWbsDesc(), childDes, false);
        }

        if(bean.getName()!=null &&bean.getName().contains(filterStr)){
            setColorSelect(filterStr, bean.getName(), des, false);
        }

        if(bean.getMonomerWbsCode()!=null && bean.getMonomerWbsCode().toUpperCase(Locale.getDefault()).contains(filterStr.toUpperCase(Locale.getDefault()))){
            setColorSelect(filterStr, bean.getMonomerWbsCode(), childCode, true);
        }

    }

    /**
     * Colours only the first occurrence. For example, s "AB12CD" with filter "12" gives start 2
     * and a span over indexes 2 to 4, and with ifConvertCase the filter "cd" matches "CD" at index
     * 4.
     */
    private void setColorSelect(String filterStr, String s , TextView tv, boolean ifConvertCase) {
        if (filterStr != null && s != null) {
            SpannableString spannableString = new SpannableString(s);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF00afac"));
            int start;
            if(ifConvertCase){
                start = s.toUpperCase(Locale.getDefault()).indexOf(filterStr.toUpperCase(Locale.getDefault()));
            }else{
                start = s.indexOf(filterStr);
            }
            // Both callers reach this point only after a matching contains check, so start is
            // never -1 here.
            spannableString.setSpan(foregroundColorSpan, start, start + filterStr.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv.setText(spannableString);
        }

    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onItemClick(view, getAdapterPosition());
        }
    }
}
