/*
 * Edits one supplementary clock-in entry of a dynamic form: a time picked from an hour and minute
 * picker, a city chosen on a city list screen, and a typed reason. The reason and picked date are
 * written into the bound bean, and the picked time is also published as epoch millis through
 * PostClockInViewModel. The city label follows the DTViewModel LiveData for the bean's component
 * id. bindData must run before the user edits the reason or picks a time, because both handlers
 * write into bean. Both view models are shared at activity scope and are obtained only when the
 * item's context is an AppCompatActivity.
 */
package com.daltaza.fkb.saas.android.adapter.view_holder.patrol;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.utils.DateUtil;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.dtviewholder.DTBaseViewHolder;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.common.ActivityCode;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.viewmodel.dt.DTViewModel;
import com.daltaza.fkb.saas.android.viewmodel.patrol.PostClockInViewModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * @类说明：保卡申请->添加补卡信息
 */
public class AddSupplementClockInInfoViewHolder extends DTBaseViewHolder implements View.OnClickListener,
        TextWatcher {

    private Context context;
    /**
     * Display format for the time label after a pick. It differs from the format stored into the
     * bean.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm",
            Locale.CHINA);
    /**
     * Starting position of the time picker: now at first, then replaced by updateClockInDate or by
     * each confirmed pick.
     */
    private Date selectDate = new Date();

    private TextView timeView;
    private TextView clockInCountView;
    private TextView reasonCountView;
    private TextView selectCityView;

    private EditText inputReasonView;

    /**
     * Component being edited; it stays null until bindData sets it.
     */
    private ApplyDetailBean.DataBean.DtComponentListBean bean;

    private PostClockInViewModel postClockInViewModel;
    private DTViewModel dtViewModel;

    public AddSupplementClockInInfoViewHolder(View itemView) {
        super(itemView);

        context = itemView.getContext();

        TextView clockInTimeTitleView = itemView.findViewById(R.id.item_patrol_s_clock_in_time_label_view);
        clockInTimeTitleView.getPaint().setFakeBoldText(true);

        timeView = itemView.findViewById(R.id.item_s_clock_in_time_view);

        clockInCountView = itemView.findViewById(R.id.item_patrol_s_clock_in_count_view);

        reasonCountView = itemView.findViewById(R.id.item_patrol_s_clock_in_reason_count_view);

        selectCityView = itemView.findViewById(R.id.item_s_clock_in_select_city_view);

        inputReasonView = itemView.findViewById(R.id.item_s_clock_in_input_reason_view);
        // The watcher writes into bean, so the reason text should only change once bindData has
        // set bean.
        inputReasonView.addTextChangedListener(this);

        timeView.setOnClickListener(this);
        selectCityView.setOnClickListener(this);

        // Activity scope lets these view models be shared with the activity and other holders;
        // they stay null for any other context type.
        if (context instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) context;
            dtViewModel = new ViewModelProvider(activity).get(DTViewModel.class);
            postClockInViewModel = new ViewModelProvider(activity).get(PostClockInViewModel.class);
        }
    }

    /**
     * Empty input changes nothing. If parsing fails, the stack trace is logged and selectDate
     * keeps its previous value, but the label still shows the given string.
     */
    public void updateClockInDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return;
        }
        try {
            selectDate = DateUtil.DATE_FORMAT_DATE_TIME_YY.parse(date);
        }catch (ParseException e){
            MyLog.printStackTrace(e);
        }
        timeView.setText(date);
    }

    public void updatePostClockInCount(int count) {
        // The count is inserted as a plain integer with Locale.CHINA, so 3 gives the sentence
        // ending in 3 times.
        clockInCountView.setText(String.format(Locale.CHINA, "本月已申请补卡%d次", count));
    }

    /**
     * Needs dtViewModel from the constructor, and casts the item view's context to BaseActivity.
     * Each call replaces the previously registered observer tied to the activity's lifecycle.
     */
    @Override
    public void bindData(ApplyDetailBean.DataBean.DtComponentListBean bean) {
        super.bindData(bean);
        this.bean = bean;
        BaseActivity context = ((BaseActivity) itemView.getContext());
        // When the component with this id changes in DTViewModel, its data becomes the city label
        // text.
        observeForBinding(dtViewModel.getBeanForID(bean.getComponentId()), context,
                new Observer<ApplyDetailBean.DataBean.DtComponentListBean>() {
                    @Override
                    public void onChanged(ApplyDetailBean.DataBean.DtComponentListBean shuttleDetailBean) {
                        selectCityView.setText(shuttleDetailBean.getData());
                    }
                });
        // setText fires afterTextChanged, which writes the same reason back into bean and
        // refreshes the counter.
        inputReasonView.setText(bean.getCardReplacementReason());

    }

    /**
     * The picker opens at selectDate. On confirm, the callback updates selectDate and publishes
     * the millis to the time LiveData, then stores the date in bean with DATE_FORMAT_DATE and
     * shows it with the yyyy-MM-dd HH:mm format.
     */
    private void selectTime() {
        OnTimeSelectListener listener = new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                selectDate = date;
                // LiveData.setValue must run on the main thread, which holds here because the
                // picker calls back from UI interaction.
                postClockInViewModel.getTimeLiveData().setValue(date.getTime());
                bean.setCardReplacementDate(DateUtil.DATE_FORMAT_DATE.format(date));
                timeView.setText(simpleDateFormat.format(date));
            }
        };

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(selectDate);

        // The picker is attached inside the activity's content view; this cast needs the context
        // to be an Activity.
        ViewGroup decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);

        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(context, listener);

        // The flags follow the picker's year, month, day, hour, minute, second order, so only the
        // hour and minute wheels are shown.
        timePickerBuilder.setType(new boolean[]{false, false, false, true, true, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setSubmitColor(context.getResources().getColor(R.color.color_217cf0))
                .setCancelColor(context.getResources().getColor(R.color.color_333333))
                .setDate(calendar)
                .isCenterLabel(false)
                .setContentTextSize(23)
                .setLineSpacingMultiplier(1.8f)
                .setDecorView(decorView)
                .build()
                .show();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the city list with request code JUMP_CITY. Within this holder, the city label
            // changes only through the DTViewModel observer set in bindData.
            case R.id.item_s_clock_in_select_city_view:
                //选择城市
                JumpActivityUtils.jumpCityListActivity((Activity) context,
                        ActivityCode.JUMP_CITY, 1,
                        "选择补卡城市",
                        "",
                        "startCity",
                        "");
                break;

            case R.id.item_s_clock_in_time_view:
                selectTime();
                break;

            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Stores the reason on every edit and shows its length out of 100; for example, typing three
     * characters gives "3/100". The length is not capped here.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        bean.setCardReplacementReason(editable.toString());
        if (TextUtils.isEmpty(editable)) {
            reasonCountView.setText("0/100");
        } else {
            String str = editable.length() + "/100";
            reasonCountView.setText(str);
        }

    }
}
