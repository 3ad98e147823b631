/*
 * Bottom popup for starting a task clock-in: the user types remarks, and confirming either posts
 * an EventBus message carrying the remarks or opens the clock-in page. Callers set the
 * second-clock-in flag and the date string before the user confirms, because the confirm listener
 * reads both only at click time. A text watcher copies the input into the remarks field after each
 * edit, so confirm sends the text as of the last change.
 */
package com.daltaza.fkb.saas.android.window;

import android.content.Context;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.common.EventBusMsgId;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择任务打卡弹窗
 */
public class LaunchClockInWindow extends BottomPopupView {

    private TextView locationView;

    /**
     * Starts empty so confirming without typing sends an empty string rather than null.
     */
    private String inputRemarks = "";

    /**
     * Forwarded with the remarks to the clock-in page; this class gives them no values besides
     * these initial ones.
     */
    private double longitude = 0;
    private double latitude = 0;
    private String cityName = "";
    private String address = "";

    //是否是打第二次卡
    private boolean isSecondClockIn;
    //当前日期
    private String dateStr;

    public void setSecondClockIn(boolean isSecondClockIn) {
        this.isSecondClockIn = isSecondClockIn;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
    }

    public LaunchClockInWindow(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        TextView titleView = findViewById(R.id.window_lci_title_view);
        titleView.getPaint().setFakeBoldText(true);
        locationView = findViewById(R.id.window_lci_location_view);

        EditText inputRemarksView = findViewById(R.id.window_lci_input_remarks_view);
        TextView lengthHintView = findViewById(R.id.window_lci_length_hint_view);
        inputRemarksView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                inputRemarks = s.toString();
                // Shows the current length over 100, e.g. 12 characters gives "12/100";
                // Locale.CHINA fixes how the number is formatted whatever the device locale is.
                lengthHintView.setText(String.format(Locale.CHINA, "%d/100", s.length()));
            }
        });

        TextView leftView = findViewById(R.id.window_lci_left_view);
        TextView rightView = findViewById(R.id.window_lci_right_view);
        leftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        rightView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup closes before either action runs, so the window is gone whether an
                // event is posted or a page opens.
                dismiss();

                if (isSecondClockIn){
                    Message message = Message.obtain();
                    message.what = EventBusMsgId.PATROL_SECOND_CLOCK_IN;
                    message.obj = inputRemarks;
                    // Subscribers tell this message apart by its what id; obj carries the remarks
                    // string.
                    EventBus.getDefault().post(message);

                } else {
                    JumpActivityUtils.jumpClockInPage(getContext(), dateStr, inputRemarks, longitude, latitude, cityName, address);
                }
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_launch_clock_in;
    }
}
