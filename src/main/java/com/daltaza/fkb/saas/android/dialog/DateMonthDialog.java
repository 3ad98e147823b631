package com.daltaza.fkb.saas.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evtevia.trip.utils.DateUtils;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.adapter.CalendarViewAdapter;
import com.daltaza.fkb.saas.android.utils.CustomDate;
import com.daltaza.fkb.saas.android.view.CalendarCard;

import java.util.Date;

/**
 * Bottom dialog showing one month per pager page. Tapping a date that passes the checks closes it
 * and reports the date.
 */
public class DateMonthDialog extends Dialog implements View.OnClickListener, CalendarCard.OnCellClickListener {
    /**
     * High starting page, which leaves room to page left from the start.
     */
    private static final int DEF_CURRENT_PAGER = 300;
    private TextView monthText;
    private CalendarViewAdapter<CalendarCard> adapter;
    private ViewPager mViewPager;
    private SlideDirection mDirection = SlideDirection.NO_SLIDE;
    private int mCurrentIndex = DEF_CURRENT_PAGER;
    private ChooseDateListener chooseDateListener;
    private TextView mTvTitle;
    private Date SelectDate;
    private boolean isClickFront = true;
    private Date clickFirstDate;
    boolean isRange = false;
    Date startRangeDate;
    Date endRangeDate;

    public DateMonthDialog(Context context) {
        super(context, R.style.bottom_menu);
        View view = getContentView(context);
        setContentView(view);
    }

    /**
     * Range settings must be given here to reach the cards, because getContentView builds them
     * during construction.
     */
    public DateMonthDialog(Context context, boolean isRange, Date startRangeDate, Date endRangeDate) {
        super(context, R.style.bottom_menu);
        this.isRange = isRange;
        this.startRangeDate = startRangeDate;
        this.endRangeDate = endRangeDate;
        View view = getContentView(context);
        setContentView(view);
    }

    public Date getClickFirstDate() {
        return clickFirstDate;
    }

    public void setClickFirstDate(Date clickFirstDate) {
        this.clickFirstDate = clickFirstDate;
    }

    /**
     * Only updates the fields. Cards already built in the constructor keep the values they got
     * then.
     */
    public void setRange(boolean isRange, Date startRangeDate, Date endRangeDate) {
        this.isRange = isRange;
        this.startRangeDate = startRangeDate;
        this.endRangeDate = endRangeDate;
    }

    private View getContentView(Context context) {
        View view = View.inflate(context, R.layout.view_date_month_dialog, null);
        mTvTitle = view.findViewById(R.id.tv_title);
        Button btn_sure = view.findViewById(R.id.btn_sure);
        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_sure.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);

        mViewPager = view.findViewById(R.id.vp_calendar);
        ImageButton preBtn = view.findViewById(R.id.btn_pre_month);
        ImageButton nextBtn = view.findViewById(R.id.btn_next_month);
        monthText = view.findViewById(R.id.main_year_month);
        preBtn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        // Three cards are shared by all pages, and page p uses card p % 3.
        CalendarCard[] views = new CalendarCard[3];
        for (int i = 0; i < 3; i++) {
            if (isRange) {
                views[i] = new CalendarCard(context, this, true, startRangeDate, endRangeDate);
            } else {
                views[i] = new CalendarCard(context, this);
            }
        }
        adapter = new CalendarViewAdapter<>(views);
        setViewPager();
        return view;
    }

    public void show() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        // Full width and bottom gravity are set before super.show. With no window the dialog is
        // not shown.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        super.show();
    }

    public void setTitle(CharSequence title) {
        // Ignored while mTvTitle is null. The text goes to the layout title, not the window title.
        if (mTvTitle == null) {
            return;
        }

        mTvTitle.setText(title);
    }

    @Override
    public void setTitle(int resId) {
        CharSequence title = getContext().getString(resId);
        setTitle(title);
    }

    private void setViewPager() {
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(mCurrentIndex);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // Direction must be measured before updateCalendarView, which reads it and then
                // resets it.
                measureDirection(arg0);
                updateCalendarView(arg0);

            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_pre_month) {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
        } else if (id == R.id.btn_next_month) {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
        } else if (id == R.id.btn_cancel) {
            dismiss();
        }
    }

    @Override
    public void clickDate(CustomDate date) {
        // Slashes in the date text are replaced with dashes before parsing.
        Date currentDate = DateUtils.formatDate(date.toString().replaceAll("/", "-"));//选中的日期

        //校验点击日期是否符合条件
        if (clickFirstDate != null && clickFirstDate.getTime() > currentDate.getTime()) {
            return;
        }

        //不能比当前日期要早
        if (!isClickFront) {
            // Formatting now and parsing it back drops the time of day, so today itself passes the
            // check below.
            Date nowDate = DateUtils.formatDate(DateUtils.DATE_FORMAT_DATE.format(new Date()));//当前日期
            if (nowDate.getTime() > currentDate.getTime()) {
                return;
            }
        }


        // Closes before the listener check, so a valid tap dismisses even with no listener set.
        dismiss();
        if (chooseDateListener == null) {
            return;
        }
        chooseDateListener.callChooseCalendarDate(date);
    }

    @Override
    public void changeDate(CustomDate date) {
        //更新标题
        String dateText = String.format("%s年%s月", date.getYear(), date.getMonth());
        monthText.setText(dateText);
    }

    public void setClickFront(boolean clickFront) {
        isClickFront = clickFront;
    }

    private void measureDirection(int arg0) {

        // Example: moving from page 300 to 301 sets RIGHT, and card 301 % 3 = 1 slides. An equal
        // page leaves the direction unchanged.
        if (arg0 > mCurrentIndex) {
            mDirection = SlideDirection.RIGHT;

        } else if (arg0 < mCurrentIndex) {
            mDirection = SlideDirection.LEFT;
        }
        mCurrentIndex = arg0;
    }

    /**
     * Only the card for the new page slides. The reset to NO_SLIDE means a reselect of the same
     * page moves nothing.
     */
    private void updateCalendarView(int arg0) {
        CalendarCard[] mShowViews = adapter.getAllItems();
        if (mDirection == SlideDirection.RIGHT) {
            mShowViews[arg0 % mShowViews.length].rightSlide();
        } else if (mDirection == SlideDirection.LEFT) {
            mShowViews[arg0 % mShowViews.length].leftSlide();
        }
        mDirection = SlideDirection.NO_SLIDE;
    }


    public void setChooseDateListener(ChooseDateListener chooseDateListener) {
        this.chooseDateListener = chooseDateListener;
    }

    enum SlideDirection {
        RIGHT, LEFT, NO_SLIDE
    }

    public Date getSelectDate() {
        return SelectDate;
    }

    public void setSelectDate(Date selectDate) {
        SelectDate = selectDate;
    }

    public interface ChooseDateListener {
        void callChooseCalendarDate(CustomDate date);
    }

}
