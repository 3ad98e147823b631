/*
 * Shows one choice of a pop-up list as a checked text item and reports every tap as type 1 with
 * the row's adapter position. The constructor hides the row's own divider view when the list uses
 * an item decoration and shows it otherwise, and that choice holds for the holder's lifetime.
 * Binding compares the holder's current adapter position with the selected position passed in.
 * That comparison sets the colour, the check state and, for style 1, the font weight.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.listener.OnMoreItemClickListener;

public class PopUpwindowListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private OnMoreItemClickListener listener;
    private CheckedTextView checkTV;
    private Context context;
    private boolean withItemDecoration;

    public PopUpwindowListViewHolder(View itemView, Context context, boolean withItemDecoration) {
        super(itemView);
        this.context = context;
        this.withItemDecoration = withItemDecoration;
        itemView.setOnClickListener(this);
        View view = itemView.findViewById(R.id.global_line_view_01);
        checkTV = (CheckedTextView) itemView.findViewById(R.id.tv_check);
        if (withItemDecoration) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void addListener(OnMoreItemClickListener listener) {
        this.listener = listener;
    }

    public void bindData(String text, int position, int pageJumpWay) {
        // style 1 shows the selected item in bold
        if (pageJumpWay == 1) {
            if (getAdapterPosition() == position) {
                checkTV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                checkTV.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
        // Relies on getAdapterPosition rather than a bound index. Example: with position 2, only
        // the row now at adapter position 2 gets the highlight colour and is checked, and every
        // other row is reset to the grey colour and unchecked.
        if (getAdapterPosition() == position) {
            checkTV.setTextColor(context.getResources().getColor(R.color.color_217cf0));
            checkTV.setChecked(true);
        } else {
            checkTV.setTextColor(context.getResources().getColor(R.color.color_666666));
            checkTV.setChecked(false);
        }
        checkTV.setText(text);
    }

    @Override
    public void onClick(View v) {
        // Type 1 is the only event type this holder sends.
        listener.onItemClick(1, getAdapterPosition());
    }
}
