/*
 * Turns a numeric style type into a new view holder for the reimbursement list screens. Every
 * branch builds a BaseViewHolder typed on Template and returns it as an IViewHolder, so callers
 * receive only the interface. A fresh holder is created on every call, and nothing is cached or
 * shared between calls or between manager instances. Style types with no case give null.
 */
package com.jalbevia.trip.reimbursement.view.holder;

import com.jalbevia.trip.reimbursement.adapter.core.BaseViewHolder;
import com.jalbevia.trip.reimbursement.adapter.core.IViewHolder;
import com.jalbevia.trip.reimbursement.adapter.edit_bill.viewholder.BillHeadViewHolder;
import com.jalbevia.trip.reimbursement.adapter.edit_cost_details.viewholder.ApportionHolder;
import com.jalbevia.trip.reimbursement.adapter.edit_cost_details.viewholder.ApportionUnmodifyViewHolder;
import com.jalbevia.trip.reimbursement.adapter.edit_cost_details.viewholder.BillRecordUnModifyViewHolder;
import com.jalbevia.trip.reimbursement.adapter.edit_cost_details.viewholder.BillRecordViewHolder;
import com.jalbevia.trip.reimbursement.adapter.edit_cost_details.viewholder.CarNumberShowViewHolder;
import com.jalbevia.trip.reimbursement.adapter.edit_cost_details.viewholder.CarNumberViewHolder;
import com.jalbevia.trip.reimbursement.adapter.edit_cost_details.viewholder.CostDetailsReasonViewHolder;
import com.jalbevia.trip.reimbursement.adapter.edit_cost_details.viewholder.FeeRecordUnModifyViewHolder;
import com.jalbevia.trip.reimbursement.adapter.edit_cost_details.viewholder.FeeRecordViewHolder;
import com.jalbevia.trip.reimbursement.adapter.edit_cost_details.viewholder.InputViewHolder;
import com.jalbevia.trip.reimbursement.adapter.edit_cost_details.viewholder.PicUpDetailViewHolder;
import com.jalbevia.trip.reimbursement.adapter.edit_cost_details.viewholder.PicUpViewHolder;
import com.jalbevia.trip.reimbursement.adapter.edit_cost_details.viewholder.RTSReasonViewHolder;
import com.jalbevia.trip.reimbursement.adapter.edit_cost_details.viewholder.SelectPayerViewHolder;
import com.jalbevia.trip.reimbursement.adapter.edit_cost_details.viewholder.SelectSumHolder;
import com.jalbevia.trip.reimbursement.adapter.edit_cost_details.viewholder.SelectViewDialogHolder;
import com.jalbevia.trip.reimbursement.adapter.edit_cost_details.viewholder.SelectViewEnterViewHolder;
import com.jalbevia.trip.reimbursement.adapter.edit_cost_details.viewholder.SelectViewHolder;
import com.jalbevia.trip.reimbursement.adapter.edit_cost_details.viewholder.SelectViewProjectHolder;
import com.jalbevia.trip.reimbursement.adapter.edit_cost_details.viewholder.ShowDataViewHolder;
import com.jalbevia.trip.reimbursement.adapter.edit_cost_details.viewholder.ViewPayerViewHolder;
import com.jalbevia.trip.reimbursement.adapter.viewdetails.ApproveFlowViewHolder;
import com.jalbevia.trip.reimbursement.adapter.viewdetails.ApproveSystemViewHolder;
import com.jalbevia.trip.reimbursement.bean.Template;

public class ViewHolderManager {

    /**
     * Each call returns a new manager; the class holds no fields, so any instance behaves the
     * same.
     */
    public static ViewHolderManager create() {
        return new ViewHolderManager();
    }

    /**
     * Looks the style type up in the switch and returns the matching holder. For example 201
     * yields a SelectPayerViewHolder and 3 yields an InputViewHolder, while 7, which no case
     * lists, leaves holder null, so the caller must handle null before binding data.
     */
    public IViewHolder get(int styleType) {
        // Declared as BaseViewHolder of Template, so every holder added to the switch must extend
        // that type or the assignment will not compile.
        BaseViewHolder<Template> holder = null;
        // The order of the cases carries no meaning and the values are not contiguous. Each style
        // type may appear only once, since duplicate case labels fail to compile.
        switch (styleType) {
            case 1:
                holder = new SelectViewHolder();
                break;
            case 201:
                holder = new SelectPayerViewHolder();
                break;
            case 202:
                holder = new ViewPayerViewHolder();
                break;
            case 203:
                holder = new CostDetailsReasonViewHolder();
                break;
            case 20:
                holder = new PicUpDetailViewHolder();
                break;
            case 8:
                holder = new SelectViewProjectHolder();
                break;
            case 21:
                holder = new PicUpViewHolder();
                break;
            case 22:
                holder = new RTSReasonViewHolder();
                break;
            case 9:
                holder = new SelectViewEnterViewHolder();
                break;
            case 25:
                holder = new SelectViewDialogHolder();
                break;
            // Holders from the edit_bill and viewdetails packages are mapped here as well,
            // alongside the cost-details holders.
            case 104:
                holder = new ApproveSystemViewHolder();
                break;
            case 102:
                holder = new ApproveFlowViewHolder();
                break;
            case 6:
                holder = new BillHeadViewHolder();
                break;
            case 2:
                holder = new BillRecordViewHolder();
                break;
            case 24:
                holder = new FeeRecordViewHolder();
                break;
            case 101:
                holder = new FeeRecordUnModifyViewHolder();
                break;
            case 12:
                holder = new ApportionHolder();
                break;
            case 11:
                holder = new ApportionUnmodifyViewHolder();
                break;
            case 200:
                holder = new BillRecordUnModifyViewHolder();
                break;
            case 5:
                holder = new SelectSumHolder();
                break;
            case 204:
                holder = new CarNumberViewHolder();
                break;
            case 205:
                holder = new CarNumberShowViewHolder();
                break;
            case 4:
                holder = new ShowDataViewHolder();
                break;
            case 3:
                holder = new InputViewHolder();
                break;
            // Unknown style types leave holder null.
            default:
                break;


        }
        // Returned through the IViewHolder interface, so members specific to BaseViewHolder are
        // not visible to callers without a cast.
        return holder;
    }
}
