/*
 * Shows a dropdown filter popup with two pairs of mutually exclusive toggles (cost type or WBS,
 * overtime or out) and a start/end date range, and returns the choices as integer codes through
 * Callback. Date fields open a separate screen, and the picked Date comes back as an EventBus
 * Message handled by selectCode. The constructor registers on the bus at once. Dismissing
 * unregisters, resets every selection and calls the dismiss listener, so setDissMissListener must
 * be called before the popup is first dismissed. show re-registers if needed, loads the passed
 * state, and either opens the popup or dismisses it if it is already open.
 */
package com.daltaza.fkb.saas.android.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.utils.DateUtil;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.bigkoo.pickerview.view.TimePickerView;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.common.ConstantInt;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 弹窗工具类
 */
public class DidiReimbursePopUp implements View.OnClickListener {
    private TextView tvOverTime;
    private TextView tvOutTime;
    private TextView tvWbs;
    private TextView tvOk;
    private TextView tvCostType;
    private EditText etWbs;
    private LinearLayout linWbs;
    /**
     * Each flag mirrors the selected state of its toggle view and is what the OK handler encodes;
     * the pairs cost/WBS and overtime/out are kept mutually exclusive by onClick.
     */
    private boolean boolOverTime;
    private boolean boolOut;
    private boolean boolWbs;
    private boolean boolCost;

    private TimePickerView pvTimeStart;
    private TimePickerView pvTimeEnd;

    private Context context;
    private PopupWindow popupWindow;
    private TextView tvStartDate;
    private TextView tvEndDate;
    /**
     * Empty string means unset; compareDate parses these with the pattern yyyy-MM-dd, and they are
     * passed unchanged to the date screen and to the callback.
     */
    private String startDate;
    private String endDate;

    private PopupWindow.OnDismissListener disMissListener;
    /**
     * Set when the dismiss handler unregisters from the event bus; show checks it so the instance
     * is registered again before reopening.
     */
    private boolean unRegistered;
    /**
     * 标记选择的是开始时间还是结束时间
     */
    private int tempDate;//1开始时间 2结束时间

    /**
     * Goes through the dismiss listener below, so this also clears all selections and calls
     * disMissListener.
     */
    public void dissMiss(){
        popupWindow.dismiss();
    }

    /**
     * dismiss监听
     */
    public void setDissMissListener(PopupWindow.OnDismissListener listener) {
        disMissListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.viewEmpty:
                if (popupWindow.isShowing())
                    popupWindow.dismiss();
                break;
            // Clears the same state as the dismiss handler, but the popup stays open, stays
            // registered and the external listener is not called.
            case R.id.tvReset:
                boolCost = false;
                tvCostType.setSelected(false);
                boolWbs = false;
                tvWbs.setSelected(false);
                boolOverTime = false;
                tvOverTime.setSelected(false);
                boolOut = false;
                tvOutTime.setSelected(false);
                startDate = "";
                endDate = "";
                tvStartDate.setText("");
                tvEndDate.setText("");
                linWbs.setVisibility(View.GONE);
                etWbs.setText("");
                tvStartDate.setTypeface(null, Typeface.NORMAL);
                tvEndDate.setTypeface(null, Typeface.NORMAL);
                break;
            case R.id.tvCostType:
                boolCost = !boolCost;
                tvCostType.setSelected(boolCost);
                // When cost becomes selected, the assignment sets boolWbs to false and passes
                // false, so WBS is deselected; when cost is turned off, WBS keeps its own state.
                tvWbs.setSelected(boolCost ? (boolWbs = false) : boolWbs);
                linWbs.setVisibility(View.GONE);
                break;
            case R.id.tvWbs:
                boolWbs = !boolWbs;
                tvWbs.setSelected(boolWbs);
                // Same pattern in reverse: turning WBS on clears boolCost through the assignment,
                // and turning it off leaves the cost view deselected as well.
                tvCostType.setSelected(boolWbs ? (boolCost = false) : boolWbs);
                linWbs.setVisibility(boolWbs ? View.VISIBLE : View.GONE);
                // The OK handler always sends the field's text, so it is cleared here to keep an
                // old number from being sent once WBS is off.
                if (!boolWbs) {
                    etWbs.setText("");
                }
                break;
            case R.id.tvOverTime:
                boolOverTime = !boolOverTime;
                tvOverTime.setSelected(boolOverTime);
                // Overtime and out follow the same exclusive rule: selecting one forces the other
                // flag and view to false.
                tvOutTime.setSelected(boolOverTime ? (boolOut = false) : boolOut);
                break;
            case R.id.tvOutTime:
                boolOut = !boolOut;
                tvOutTime.setSelected(boolOut);
                tvOverTime.setSelected(boolOut ? (boolOverTime = false) : boolOverTime);
                break;
            case R.id.tvStartDate:
                // Records which field asked for a date, because the reply in selectCode carries
                // only the Date and not its target.
                tempDate = 1;
                JumpActivityUtils.jumpDidiTimeActivity(context, startDate, endDate, 1);
                break;
            case R.id.tvEndDate:
                tempDate = 2;
                JumpActivityUtils.jumpDidiTimeActivity(context, startDate, endDate, 2);
                break;
        }
    }

    /**
     * 获取选中的日期
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void selectCode(Message msg) {
        switch (msg.what) {
            case ConstantInt.CODE_UPDATE_DATA:
                Date date = (Date) msg.obj;
                if (tempDate == 1) {//选择开始时间
                    // The stored value uses the machine format for comparison and the callback,
                    // while the label shows the Chinese format.
                    startDate = DateUtil.DATE_FORMAT_DATE.format(date);
                    tvStartDate.setText(DateUtil.DATE_FORMAT_DATE_CN.format(date));
                    tvStartDate.setTypeface(null, Typeface.BOLD);
                    if (!TextUtils.isEmpty(endDate)) {
                        //如果开始日期在结束日期之后，则清空结束日期
                        if (compareDate(startDate, endDate)) {
                            endDate = "";
                            tvEndDate.setText("");
                            tvEndDate.setTypeface(null, Typeface.NORMAL);
                        }
                    }
                } else {//选择结束时间
                    endDate = DateUtil.DATE_FORMAT_DATE.format(date);
                    tvEndDate.setText(DateUtil.DATE_FORMAT_DATE_CN.format(date));
                    tvEndDate.setTypeface(null, Typeface.BOLD);
                }

                break;
            default:
                break;
        }
    }

    /**
     * 比较日期大小
     *
     * @return true:startDate在endDate之后
     */
    private boolean compareDate(String startDate, String endDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date start = null;
        Date end = null;
        try {
            start = sdf.parse(startDate);
            end = sdf.parse(endDate);
            if (start.after(end)) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Registration happens here, so date messages are received from construction on, even before
     * show.
     */
    public DidiReimbursePopUp(Context context) {
        this.context = context;
        initData();
    }

    private void initData() {
        EventBusUtils.register(this);

        View view = LayoutInflater.from(context).inflate(R.layout.pop_didi_reimburse, null);

        // The window is focusable and has a non-null transparent background, so outside touches
        // and the back key dismiss it, which also runs the reset below.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(android.R.color.transparent));
        popupWindow.setFocusable(true);

        tvWbs = view.findViewById(R.id.tvWbs);
        tvCostType = view.findViewById(R.id.tvCostType);
        tvOverTime = view.findViewById(R.id.tvOverTime);
        tvOutTime = view.findViewById(R.id.tvOutTime);
        tvStartDate = view.findViewById(R.id.tvStartDate);
        tvEndDate = view.findViewById(R.id.tvEndDate);
        linWbs = view.findViewById(R.id.linWbs);
        etWbs = view.findViewById(R.id.etWbs);
        TextView tvReset = view.findViewById(R.id.tvReset);
        tvOk = view.findViewById(R.id.tvOk);

        // viewEmpty is the area that, when tapped, closes the popup.
        view.findViewById(R.id.viewEmpty).setOnClickListener(this);
        tvReset.setOnClickListener(this);
        tvWbs.setOnClickListener(this);
        tvCostType.setOnClickListener(this);
        tvOverTime.setOnClickListener(this);
        tvOutTime.setOnClickListener(this);
        tvStartDate.setOnClickListener(this);
        tvEndDate.setOnClickListener(this);
        // Runs on every dismissal, including the one after OK. It stops date messages while hidden
        // and restores all defaults, because show sets only the values it is given.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                EventBusUtils.unRegister(DidiReimbursePopUp.this);
                unRegistered = true;
                boolCost = false;
                tvCostType.setSelected(boolCost);
                boolWbs = false;
                tvWbs.setSelected(boolWbs);
                boolOverTime = false;
                tvOverTime.setSelected(boolOverTime);
                boolOut = false;
                tvOutTime.setSelected(boolOut);
                startDate = "";
                endDate = "";
                tvStartDate.setText("");
                tvEndDate.setText("");
                linWbs.setVisibility(View.GONE);
                etWbs.setText("");
                tvStartDate.setTypeface(null, Typeface.NORMAL);
                tvEndDate.setTypeface(null, Typeface.NORMAL);
                // Called directly, so a listener must have been set before any dismissal.
                disMissListener.onDismiss();
            }
        });
    }

    /**
     * costType 1 selects cost and 2 selects WBS with wbsNumber; useType 1 selects overtime and 2
     * selects out; other values select nothing. Non-empty start or end must contain at least two
     * hyphens, or replace throws.
     */
    public void show(View anchor, int costType, int useType, String wbsNumber, String start, String end, Callback callback) {
        // Values are only ever set to true here; false defaults come from the dismiss reset, or
        // from field defaults on the first show.
        if (costType == 1) {//报销费用
            boolCost = true;
            tvCostType.setSelected(boolCost);
        }
        if (costType == 2) {//WBS选中
            boolWbs = true;
            tvWbs.setSelected(boolWbs);
            linWbs.setVisibility(View.VISIBLE);
            etWbs.setText(wbsNumber);
        }
        if (useType == 1) {
            boolOverTime = true;
            tvOverTime.setSelected(boolOverTime);
        }
        if (useType == 2) {
            boolOut = true;
            tvOutTime.setSelected(boolOut);
        }
        if (!TextUtils.isEmpty(start)) {
            startDate = start;
            tvStartDate.setText(replace(start));
            tvStartDate.setTypeface(null, Typeface.BOLD);
        }
        if (!TextUtils.isEmpty(end)) {
            endDate = end;
            tvEndDate.setText(replace(end));
            tvEndDate.setTypeface(null, Typeface.BOLD);
        }
        // Replaced on each show, so OK always reports to the callback given to the most recent
        // call.
        tvOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // If WBS is chosen but the field is blank, the hint is shown as a toast and the
                // popup stays open.
                if (boolWbs && TextUtils.isEmpty(etWbs.getText().toString().trim())) {
                    ToastUtils.show(etWbs.getHint());
                    return;
                }
                // Encoding is 1 for cost, 2 for WBS and 0 for neither; the both-true case also
                // maps to 0, though the toggles never produce it. Example: only WBS on gives 2.
                int costType = boolCost ? (boolWbs ? 0 : 1) : (boolWbs ? 2 : 0);
                // Uses the same encoding for use type: 1 for overtime, 2 for out, 0 for neither.
                int useType = boolOverTime ? (boolOut ? 0 : 1) : (boolOut ? 2 : 0);
                callback.onCallBack(costType, useType, startDate, endDate, etWbs.getText().toString());
                popupWindow.dismiss();
            }
        });
        // Calling show while the popup is open closes it, and the dismiss handler then clears the
        // state just loaded above.
        if (!popupWindow.isShowing()) {
            if (unRegistered) {
                EventBusUtils.register(this);
                unRegistered = false;
            }
            popupWindow.showAsDropDown(anchor);
        } else {
            popupWindow.dismiss();
        }
    }

    /**
     * Turns a hyphenated date into Chinese year/month/day text, keeping each part as written, so
     * yyyy-MM-dd becomes yyyy年MM月dd日 with leading zeros.
     */
    private String replace(String date) {
        String[] split = date.split("-");
        StringBuilder sb = new StringBuilder();
        sb.append(split[0]).append("年")
                .append(split[1]).append("月")
                .append(split[2]).append("日");
        return sb.toString();
    }

    /**********************************接口************************************/

    public interface Callback {
        /**
         * Receives the codes produced by the OK handler, the stored date strings (empty if unset)
         * and the raw WBS field text.
         */
        void onCallBack(int costType, int useType, String startDate, String endDate, String wbsNumber);
    }

}
