/*
 * Binds invoice records into read-only rows using the unmodifiable layout: type label, amount, tax
 * rate, a rounded Glide thumbnail and an optional horizontal list of verification statuses. A tap
 * anywhere on a row is forwarded to the OnItemClickListener with the bind-time position and the
 * row view. As in the editable variant, convert fills llShow and recyclerView immediately before
 * showVerifyStatus reads them, so these steps must stay in that order.
 */
package com.jalbevia.trip.reimbursement.adapter.edit_cost_details;

import android.content.Context;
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
import com.jalbevia.trip.reimbursement.listener.OnItemClickListener;
import com.jalbevia.trip.reimbursement.utils.BigDecimalUtils;

public class BillRecordDetailsAdapter extends BaseRecyclerAdapter<BillItemData> {

    OnItemClickListener onItemClickListener;
    Context context;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public BillRecordDetailsAdapter(Context context) {
        super(LayoutInflater.from(context));
        this.context = context;
    }

    @Override
    public int setItemLayoutId(int viewType) {
        return R.layout.rts_item_costdetails_bill_record_style_view_unmodify;
    }

    @Override
    public void convert(final BaseViewHolder holder, BillItemData billItemData, final int position) {

        final ImageView ivImage = (ImageView) holder.getView(R.id.ivImage);

        holder.setText(R.id.tvName, getInvoiceName(billItemData.getInvoiceType()));
        // An amount that already contains a comma, such as "1,200.00", is shown unchanged;
        // anything else, including null or empty, goes through BigDecimalUtils.format.
        if (!TextUtils.isEmpty(billItemData.getInvoiceAmount()) && billItemData.getInvoiceAmount().contains(",")) {
            holder.setText(R.id.tvBillMoney, billItemData.getInvoiceAmount());
        } else {
            String invoiceAmount = BigDecimalUtils.format(billItemData.getInvoiceAmount());
            holder.setText(R.id.tvBillMoney, invoiceAmount);
        }
        String taxRate = billItemData.getTaxRate();
        // TextUtils.isEmpty treats null and empty alike, and both are shown as 0%.
        if (TextUtils.isEmpty(taxRate)) {
            taxRate = "0%";
        }
        holder.setText(R.id.tvTaxRate, taxRate);

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.centerCrop();
        // centerCrop fills the view, then the loaded bitmap is wrapped in a rounded drawable using
        // the distance_3 dimension as corner radius, replacing the plain bitmap that super sets.
        Glide.with(context).asBitmap()
                .load(billItemData.getImageUrl()).apply(requestOptions).into(new BitmapImageViewTarget(ivImage) {
            @Override
            protected void setResource(Bitmap resource) {
                super.setResource(resource);
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                circularBitmapDrawable.setCircular(true);
                circularBitmapDrawable.setCornerRadius(context.getResources().getDimension( R.dimen.distance_3));
                ivImage.setImageDrawable(circularBitmapDrawable);
            }
        });
        // onItemClickListener is called without a null check, so it must be set before any row is
        // clicked; position is the value captured when this row was bound.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.clickItem(position, holder.getConvertView());
            }
        });

        //显示核验状态
        llShow = holder.getView(R.id.rts_ll_verify);
        recyclerView = (RecyclerView) holder.getView(R.id.rts_rv_verify);
        showVerifyStatus(holder, billItemData);
    }




    /**
     * Overwritten on every bind; they only refer to the views of the row most recently passed to
     * convert.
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
        // An empty or null list hides the container so recycled rows lose old statuses; otherwise
        // the nested list gets a new horizontal layout manager and adapter on each bind.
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
     * A null invoiceType is treated as empty.
     * Empty or unknown codes return null.
     */
    private String getInvoiceName(String invoiceType) {

        String invoiceName = null;

        // Switching on a null String throws NullPointerException, so null becomes the empty
        // string, which matches no case and leaves the result null; for example "4" yields the
        // same label as "0".
        switch (invoiceType == null ? "" : invoiceType) {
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

}
