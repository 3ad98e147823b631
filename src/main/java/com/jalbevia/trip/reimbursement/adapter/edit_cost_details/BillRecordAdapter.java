/*
 * Binds each invoice record of a cost into an editable row: type label, formatted amount, tax
 * rate, a rounded thumbnail loaded by Glide and, when present, a horizontal strip of verification
 * statuses. Tapping the row opens the bill editor for that record, and tapping delete reports the
 * record's id to the registered BillRecordAdapterListener. convert stores the verification
 * container and list in the fields llShow and recyclerView and then calls showVerifyStatus, which
 * reads those fields, so the two steps must keep that order within one bind.
 */
package com.jalbevia.trip.reimbursement.adapter.edit_cost_details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.adapter.BaseRecyclerAdapter;
import com.jalbevia.trip.reimbursement.adapter.BaseViewHolder;
import com.jalbevia.trip.reimbursement.adapter.RTSVerfityStatusAdapter;
import com.jalbevia.trip.reimbursement.bean.BillItemData;
import com.jalbevia.trip.reimbursement.utils.BigDecimalUtils;
import com.jalbevia.trip.reimbursement.utils.StartActivityUtils;

public class BillRecordAdapter extends BaseRecyclerAdapter<BillItemData> {

    /**
     * Used for Glide, resources and the bill-editor launch; the row click casts it to Activity, so
     * the adapter must be built with an Activity context.
     */
    private Context context;
    /**
     * Stays null until setListener is called; BillRecordOnClick checks for null, so a delete tap
     * does nothing without a listener.
     */
    public BillRecordAdapterListener listener = null;

    public BillRecordAdapter(Context context) {
        super(LayoutInflater.from(context));
        this.context = context;
    }

    public void setListener(BillRecordAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public int setItemLayoutId(int viewType) {
        return R.layout.rts_item_costdetails_bill_record_style_view;
    }

    @Override
    public void convert(BaseViewHolder holder, final BillItemData billItemData, final int position) {

        final ImageView ivImage = (ImageView) holder.getView(R.id.ivImage);
        String invoiceAmount = BigDecimalUtils.format(billItemData.getInvoiceAmount());
        holder.setText(R.id.tvName, getInvoiceName(billItemData.getInvoiceType()));
        holder.setText(R.id.tvBillMoney, invoiceAmount);
        String taxRate = billItemData.getTaxRate();
        if (TextUtils.isEmpty(taxRate)) {
            taxRate = "0%";
        }
        holder.setText(R.id.tvTaxRate, taxRate);
        // A new handler is made on each bind and carries this row's record, so a recycled view's
        // delete button refers to the record last bound to it.
        BillRecordOnClick billRecordOnClick = new BillRecordOnClick(billItemData);
        holder.getView(R.id.del_reimbursement).setOnClickListener(billRecordOnClick);
        holder.getView(R.id.llBillItemLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Passes the row's cost id and record id, the request code 4100 and a new empty
                // Intent.
                StartActivityUtils.jumpEditBillDetails((Activity) BillRecordAdapter.this.context, billItemData.getCostId(),
                        billItemData.getId(), 4100, intent);
            }
        });
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.centerCrop();
        Glide.with(context).asBitmap()
                .load(billItemData.getImageUrl()).apply(requestOptions).into(new BitmapImageViewTarget(ivImage) {
            @Override
            protected void setResource(Bitmap resource) {
                // super first shows the plain bitmap, which is then replaced by a rounded drawable
                // whose corner radius is the distance_3 dimension.
                super.setResource(resource);
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                circularBitmapDrawable.setCornerRadius(context.getResources().getDimension( R.dimen.distance_3));
                ivImage.setImageDrawable(circularBitmapDrawable);
            }
        });


        //显示核验状态
        llShow = holder.getView(R.id.rts_ll_verify);
        recyclerView = (RecyclerView) holder.getView(R.id.rts_rv_verify);
        showVerifyStatus(holder, billItemData);

    }

    /**
     * Written by convert for the row being bound and read right after by showVerifyStatus, so they
     * hold the views of the last bound row only.
     */
    View llShow;
    RecyclerView recyclerView;


    /**
     * 显示核验状态
     *
     * @param holder
     * @param carDetailsItemData
     */
    private void showVerifyStatus(BaseViewHolder holder, BillItemData carDetailsItemData) {
        // A null or empty status list hides the whole container, so a recycled row does not keep
        // statuses of an earlier record; otherwise a new horizontal, non-nested-scrolling list and
        // a new RTSVerfityStatusAdapter are built on every bind.
        if (carDetailsItemData.getInvoiceCheckStatusList() == null ||
                carDetailsItemData.getInvoiceCheckStatusList().size() == 0) {
            llShow.setVisibility(View.GONE);
        } else {
            llShow.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(holder.itemView.getContext(),
                    LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setNestedScrollingEnabled(false);
            RTSVerfityStatusAdapter rtsVerfityStatusAdapter = new RTSVerfityStatusAdapter(mLayoutInflater);
            rtsVerfityStatusAdapter.addData(carDetailsItemData.getInvoiceCheckStatusList());
            recyclerView.setAdapter(rtsVerfityStatusAdapter);
        }
    }


    /**
     * Delete handler for one row; it sends the record id and the constant 3, which the listener
     * interface receives as its position argument.
     */
    class BillRecordOnClick implements View.OnClickListener {

        BillItemData billItemData;

        public BillRecordOnClick(BillItemData billItemData) {
            this.billItemData = billItemData;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.notifyDataSetChanged(billItemData.getId(), 3);
            }
        }
    }


    /**
     * Maps the invoice type code to a display label: null or empty gives the string "0", codes 0,
     * 4, 5 and 6 share one label, codes 1, 2 and 3 each have their own, and any other code, for
     * example "7", gives null.
     */
    private String getInvoiceName(String invoiceType) {
        if (invoiceType == null || invoiceType.equals("") || invoiceType.length() == 0) {
            return "0";
        }

        String invoiceName = null;

        switch (invoiceType) {
            case "0":
            case "4":
            case "5":
            case "6":
                invoiceName = "增值税发票";
                break;
            case "3":
                invoiceName = "机打发票";
                break;
            case "2":
                invoiceName = "定额发票";
                break;
            case "1":
                invoiceName = "过路费发票";
                break;
        }
        return invoiceName;
    }

    /**
     * The first argument receives the record id from BillRecordOnClick.
     */
    public interface BillRecordAdapterListener {
        void notifyDataSetChanged(Object costId, int position);
    }
}
