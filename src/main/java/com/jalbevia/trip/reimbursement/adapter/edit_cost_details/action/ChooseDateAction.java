/*
 * Lets the user pick a date for a template's field. action stores the template and opens a month
 * date dialog with this class as listener. When a date is chosen, callChooseCalendarDate parses
 * it, and checkSelectData checks it against today before writing the formatted date into the form
 * body and refreshing. The stored template links the two calls, so action must run before the
 * callback.
 */
package com.jalbevia.trip.reimbursement.adapter.edit_cost_details.action;

import android.os.Message;
import android.text.TextUtils;

import app.quanotec.net.basemoudel.remote.utils.DateUtil;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.jalbevia.trip.reimbursement.adapter.core.BaseAction;
import com.jalbevia.trip.reimbursement.bean.FromBody;
import com.jalbevia.trip.reimbursement.bean.Template;
import com.jalbevia.trip.reimbursement.date.CustomDate;
import com.jalbevia.trip.reimbursement.date.RTSDateMonthDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ChooseDateAction extends BaseAction<Template> implements RTSDateMonthDialog.ChooseDateListener {

    /**
     * The template from the latest action call, read later by the date callback.
     */
    private Template template;

    @Override
    public void action(Message message) {
        template = (Template) message.obj;
        int componentId = message.what;
        RTSDateMonthDialog dateMonthDialog = new RTSDateMonthDialog(getContext());
        dateMonthDialog.setChooseDateListener(this);
        dateMonthDialog.show();
    }

    @Override
    public void callChooseCalendarDate(CustomDate customDate) {
        FromBody fBody = template.getFromBody();
        if (fBody!=null){
            String format = "yyyy年MM月dd日";
            if (TextUtils.isEmpty(format))format = DateUtil.APPROVE_LIST_DATE_FORMAT_DATE.toPattern();
            SimpleDateFormat sf = new SimpleDateFormat(format);
            // The picked date's text is parsed with the approve-list date format; a null result
            // drops the choice silently.
            Date date = DateUtil.formatDate(DateUtil.APPROVE_LIST_DATE_FORMAT_DATE, customDate.toString());

            if (date==null)return;
            checkSelectData(fBody,date,sf);
        }
    }


    /**
     * 校验日期
     * @param fromBody
     * @param tempDate
     * @param sf
     */
    public void  checkSelectData(FromBody fromBody,Date tempDate,SimpleDateFormat sf){
        Date currtDate = new Date();
        // Component 110008 accepts only dates that are not after the current moment, for example
        // when a spending date may not lie in the future.
        if (fromBody.getComponentId() == 110008){
            if (tempDate.after(currtDate)){
                ToastUtils.show("不能选当前日期之后的日期");
                return;
            }
            String format = sf.format(tempDate);
            fromBody.setValue(format);
            fromBody.setValueData(format);
            notifyDataSetChanged();
        }else {
            // Every other component compares against now minus 24 hours, so today at midnight
            // passes while yesterday at midnight is rejected.
            currtDate.setTime(currtDate.getTime() - (24 * 60 * 60 * 1000));
            if (tempDate.before(currtDate)){
                ToastUtils.show("不能选当前日期之前的日期");
                return;
            }
            // Both value and value data receive the same formatted text before the list refreshes.
            String format = sf.format(tempDate);
            fromBody.setValue(format);
            fromBody.setValueData(format);
            notifyDataSetChanged();
        }

    }


}
