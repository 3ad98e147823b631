/*
 * Holds a nested vertical list of record rows inside an apportion content cell. The constructor
 * finds the list and status views, gives the list a linear layout and attaches an
 * EditApportionContentRecordAdapter. It then seeds that adapter with two empty strings, so every
 * holder built shows two placeholder rows. bindData changes nothing.
 */
package com.jalbevia.trip.reimbursement.adapter.apportion.content;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.quanotec.net.basemoudel.remote.view.StatusView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.viewutils.RecyclerViewUtils;

import java.util.ArrayList;
import java.util.List;

public class EditApportionContentViewHolder extends RecyclerView.ViewHolder {
    private final RecyclerView recyclerView;
    private final StatusView statusView;
    private final EditApportionContentRecordAdapter recordAdapter;

    public EditApportionContentViewHolder(View view) {
        super(view);
        recyclerView = view.findViewById(R.id.rvRecyclerView);
        statusView = view.findViewById(R.id.svStatusView);
        RecyclerViewUtils.create().initLinearLayout(recyclerView, recyclerView.getContext());
        recordAdapter = new EditApportionContentRecordAdapter(LayoutInflater.from(recyclerView.getContext()));
        recyclerView.setAdapter(recordAdapter);
        // The strings' contents never reach the screen, because the record adapter's convert binds
        // nothing; only the count of two matters.
        List<String> list = new ArrayList<>();
        list.add("");
        list.add("");
        recordAdapter.addData(list);
    }

    public void bindData() {

    }
}
