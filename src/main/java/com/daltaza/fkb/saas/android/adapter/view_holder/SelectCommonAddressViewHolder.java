/*
 * Shows one address row, with the short name above the full address when a short name exists, and
 * a separator view under the rows that end the history and address sections. Taps reach the
 * listener only through the address text view. Taps on position 0 and on the row just after the
 * history section are dropped.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.daltaza.fkb.saas.android.R;

public class SelectCommonAddressViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TextView tvAddress;
    private View view;
    private OnItemClickListener listener;
    private int historyEndPosition;

    public SelectCommonAddressViewHolder(View itemView) {
        super(itemView);
        view = itemView.findViewById(R.id.view);
        tvAddress = itemView.findViewById(R.id.tv_address);
        tvAddress.setOnClickListener(this);

    }

    public void addListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void bindData(String shortName, String address, int historyEndPosition, int addressEndPosition) {
        // Stored because onClick needs the history end to find the row that follows it.
        this.historyEndPosition = historyEndPosition;
        // Example: with historyEndPosition 3 and addressEndPosition 8, only rows 3 and 8 show the
        // separator.
        view.setVisibility(getAdapterPosition() == historyEndPosition || getAdapterPosition() == addressEndPosition ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(shortName)) {
            // A non-empty short name goes on its own line above the address; otherwise only the
            // address is shown.
            tvAddress.setText(shortName + "\n" + address);
        } else {
            tvAddress.setText(address);
        }
    }

    @Override
    public void onClick(View v) {
        // the first row and the row after the history section are not clickable
        if (listener != null && getAdapterPosition() != 0 && getAdapterPosition() != historyEndPosition + 1) {
            listener.onItemClick(getAdapterPosition());
        }
    }


}
