/*
 * Builds the edit-cost-details action objects by numeric id and gives each one the same
 * configuration. A caller first stores a context, handler, bound list and bundle with
 * setActionConing, then calls getAction for each id it needs. Each call constructs a fresh action
 * and pushes the stored values into it through its setters. getAction reads the fields at call
 * time, so actions built before a later setActionConing call keep the earlier values, and actions
 * built before any configuration receive nulls. Ids that are not listed produce no action.
 */
package com.jalbevia.trip.reimbursement.view.action;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.jalbevia.trip.reimbursement.adapter.core.IAction;
import com.jalbevia.trip.reimbursement.adapter.edit_cost_details.action.ApportionrAction;
import com.jalbevia.trip.reimbursement.adapter.edit_cost_details.action.ApportionrViewAction;
import com.jalbevia.trip.reimbursement.adapter.edit_cost_details.action.BillHintMessageMaxCountAction;
import com.jalbevia.trip.reimbursement.adapter.edit_cost_details.action.BillRecordAction;
import com.jalbevia.trip.reimbursement.adapter.edit_cost_details.action.BillRecordViewDetailsAction;
import com.jalbevia.trip.reimbursement.adapter.edit_cost_details.action.ChooseAssetNumberAction;
import com.jalbevia.trip.reimbursement.adapter.edit_cost_details.action.ChooseBillDepartmentAction;
import com.jalbevia.trip.reimbursement.adapter.edit_cost_details.action.ChooseCarLicensePlateAction;
import com.jalbevia.trip.reimbursement.adapter.edit_cost_details.action.ChooseContractAction;
import com.jalbevia.trip.reimbursement.adapter.edit_cost_details.action.ChooseDateAction;
import com.jalbevia.trip.reimbursement.adapter.edit_cost_details.action.ChooseFarmServiceBillAction;
import com.jalbevia.trip.reimbursement.adapter.edit_cost_details.action.ChooseInnerOrderAction;
import com.jalbevia.trip.reimbursement.adapter.edit_cost_details.action.ChoosePayeeAction;
import com.jalbevia.trip.reimbursement.adapter.edit_cost_details.action.ChooseWBSAction;
import com.jalbevia.trip.reimbursement.adapter.edit_cost_details.action.ClickZoomImageAction;
import com.jalbevia.trip.reimbursement.adapter.edit_cost_details.action.EditBillDetailsAction;
import com.jalbevia.trip.reimbursement.adapter.edit_cost_details.action.FeeCostDelAction;
import com.jalbevia.trip.reimbursement.adapter.edit_cost_details.action.FeeTypeViewDetailsAction;
import com.jalbevia.trip.reimbursement.adapter.edit_cost_details.action.InputAmountCommonAction;
import com.jalbevia.trip.reimbursement.adapter.edit_cost_details.action.MenuSelectAction;
import com.jalbevia.trip.reimbursement.adapter.edit_cost_details.action.NotifyDataSetAction;
import com.jalbevia.trip.reimbursement.adapter.edit_cost_details.action.PaymentAmountAction;
import com.jalbevia.trip.reimbursement.adapter.edit_cost_details.action.PicUpAction;
import com.jalbevia.trip.reimbursement.adapter.edit_cost_details.action.SecondFeeTypeAction;
import com.jalbevia.trip.reimbursement.adapter.edit_cost_details.action.SelectViewProjectAction;
import com.jalbevia.trip.reimbursement.adapter.edit_cost_details.action.VatSelectAction;

import java.util.List;

public class ActionManager {
    /**
     * Handler given to every action built after setActionConing; it stays null until that method
     * runs.
     */
    private Handler handler;
    private Context context;
    /**
     * Raw List passed to each action's setBindDateList; its element type is not fixed here.
     */
    private List list;
    private Bundle bundle;

    /**
     * Plain factory: each call returns a new, unconfigured manager, so configuration is not shared
     * between instances.
     */
    public static ActionManager create() {
        return new ActionManager();
    }

    /**
     * Maps the id to an action class, then configures it. For example 9998 yields a
     * VatSelectAction whose action id is set to 9998, while an unlisted id such as 100002 falls
     * through the switch and the method returns null, so callers must check the result.
     */
    public IAction getAction(int actonId) {
        IAction action = null;
        // The ids are not contiguous and the order of the cases has no effect. A new action needs
        // a case with an id that no other case uses, since Java rejects duplicate case labels at
        // compile time.
        switch (actonId) {
            case 9997:
                action = new MenuSelectAction();
                break;
            case 9998:
                action = new VatSelectAction();
                break;
            case 9999:
                action = new FeeCostDelAction();
                break;
            case 10000:
                action = new PicUpAction();
                break;
            case 100001:
                action = new SecondFeeTypeAction();
                break;
            case 100003:
                action = new ChooseFarmServiceBillAction();
                break;
            case 100004:
                action = new EditBillDetailsAction();
                break;
            case 100005:
                action = new ChoosePayeeAction();
                break;
            case 100007:
                action = new ChooseAssetNumberAction();
                break;
            case 100008:
                action = new ChooseCarLicensePlateAction();
                break;
            case 100009:
                action = new ChooseWBSAction();
                break;
            case 100010:
                action = new ChooseContractAction();
                break;
            case 100011:
                action = new ChooseBillDepartmentAction();
                break;
            case 100012:
                action = new ChooseInnerOrderAction();
                break;
            case 100013:
                action = new PaymentAmountAction();
                break;
            case 200000:
                action = new SelectViewProjectAction();
                break;
            case 400000:
                action = new InputAmountCommonAction();
                break;
            case 300002:
                action = new BillRecordViewDetailsAction();
                break;
            case 300003:
                action = new FeeTypeViewDetailsAction();
                break;
            case 300000:
                action = new ClickZoomImageAction();
                break;
            case 300001:
                action = new BillRecordAction();
                break;
            case 300004:
                action = new NotifyDataSetAction();
                break;
            case 100016:
                action = new ApportionrAction();
                break;
            case 500014:
                action = new ApportionrViewAction();
                break;
            case 300005:
                action = new BillHintMessageMaxCountAction();
                break;
            case 110008:
                action = new ChooseDateAction();
                break;

        }
        // Skipped for unknown ids, so no setter is called on null.
        if (action != null) {
            // The requested id is stored on the action, so the action carries the id it was
            // requested with.
            action.setActionId(actonId);
            action.setHandler(handler);
            action.setContext(context);
            action.setBindDateList(list);
            action.setArguments(bundle);
        }
        return action;
    }

    /**
     * Must run before getAction for the actions to receive these values; it only stores the
     * references and does nothing else with them.
     */
    public void setActionConing(Context context, Handler handler, List list, Bundle bundle) {
        this.handler = handler;
        this.context = context;
        this.list = list;
        this.bundle = bundle;
    }

}
