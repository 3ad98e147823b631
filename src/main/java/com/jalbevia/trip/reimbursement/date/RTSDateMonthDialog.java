/*
 * A bottom-anchored dialog for picking one day from a month calendar paged by a ViewPager. Three
 * CalendarCard views are reused by the adapter. Each page change, whether from a swipe or the
 * previous/next buttons, records a slide direction and then tells the card at position mod 3 to
 * slide right or left. A clicked date from a card is checked against lower bounds, closes the
 * dialog and is passed to the listener. Month changes from a card update the header text through
 * changeDate.
 */
package com.jalbevia.trip.reimbursement.date;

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

import app.quanotec.net.basemoudel.remote.utils.AppUtils;
import app.quanotec.net.basemoudel.remote.utils.DateUtil;

import com.jalbevia.trip.reimbursement.R;

import java.util.Date;

/**
 * [选择日期]
 */
public class RTSDateMonthDialog extends Dialog implements View.OnClickListener, CalendarCard.OnCellClickListener {

    /**
     * Direction of the last page change; NO_SLIDE means no move is pending.
     */
    enum SlideDirection {RIGHT, LEFT, NO_SLIDE}

    private CalendarViewAdapter<CalendarCard> adapter;
    private SlideDirection mDirection = SlideDirection.NO_SLIDE;
    /**
     * The pager starts at page 300 so the user can page back as well as forward; 300 % 3 = 0
     * selects the first card.
     */
    private static final int DEF_CURRENT_PAGER = 300;
    private int mCurrentIndex = DEF_CURRENT_PAGER;

    private ViewPager mViewPager;
    private TextView monthText;

    private ChooseDateListener chooseDateListener;

    /**
     * When false, clickDate ignores dates earlier than today.
     */
    private boolean isClickFront = true;

    private Date SelectDate;

    /**
     * Lower bound for clicks: a date earlier than this is ignored, and the same instant is
     * accepted because the check is strict.
     */
    private Date clickFirstDate;

    public Date getClickFirstDate() {
        return clickFirstDate;
    }

    public void setClickFirstDate(Date clickFirstDate) {
        this.clickFirstDate = clickFirstDate;
    }

    private TextView mTvTitle;

    public RTSDateMonthDialog(Context context) {
        // The content view is built here, so the title view and the pager exist before show or
        // setTitle are called.
        super(context, R.style.rts_bottom_menu);
        setContentView(getContentView(context));
    }

    private View getContentView(Context context) {
        View view = View.inflate(context, R.layout.rts_view_date_month_dialog, null);

        mTvTitle = view.findViewById(R.id.tv_title);
        Button btnSure = view.findViewById(R.id.btn_sure);
        Button btnCancel = view.findViewById(R.id.btn_cancel);
        btnSure.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        mViewPager = view.findViewById(R.id.vp_calendar);

        ImageButton preImg = view.findViewById(R.id.btn_pre_month);
        ImageButton nextImg = view.findViewById(R.id.btn_next_month);
        monthText = view.findViewById(R.id.main_year_month);
        preImg.setOnClickListener(this);
        nextImg.setOnClickListener(this);

        // Only three cards exist, and the pager reuses them in turn for every month page.
        CalendarCard[] views = new CalendarCard[3];
        for (int i = 0; i < 3; i++) {
            views[i] = new CalendarCard(context, this);
        }
        adapter = new CalendarViewAdapter<>(views);

        // Must run after the adapter is created, because setViewPager hands it to the pager.
        setViewPager();

        return view;
    }

    /**
     * The view argument is ignored.
     */
    public void show(View view) {
        show();
    }

    /**
     * [显示]
     */
    @Override
    public void show() {
        final Window window = getWindow();
        if (window == null) {
            return;
        }

        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Stretches the dialog to full width and anchors it to the bottom of the screen.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);

        super.show();
    }

    @Override
    public void setTitle(CharSequence title) {
        // Returns quietly if the title view has not been found.
        if (mTvTitle == null) {
            return;
        }

        mTvTitle.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getContext().getString(titleId));
    }

    private void setViewPager() {
        mViewPager.setAdapter(adapter);
        // The start page is set before the listener is attached, so this first selection causes no
        // slide.
        mViewPager.setCurrentItem(mCurrentIndex);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int position) {
                measureDirection(position);
                updateCalendarView(position);
            }

        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_pre_month) {
            // Moving one page fires onPageSelected, so the buttons and swipes share the same slide
            // logic.
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
        } else if (id == R.id.btn_next_month) {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
        } else if (id == R.id.btn_cancel) {
            dismiss();
        }
    }

    @Override
    public void clickDate(CustomDate date) {
        // Slashes in the date text become dashes before AppUtils.formatDate parses it, so both
        // bound checks compare millisecond times.
        Date selectDate = AppUtils.formatDate(date.toString().replaceAll("/", "-"));
        if (clickFirstDate != null && clickFirstDate.getTime() > selectDate.getTime())
            return;

        if (!isClickFront) {
            // Today's date is parsed the same way, so a click on today itself passes because the
            // comparison is strict.
            Date d = AppUtils.formatDate(DateUtil.getToday());
            if (d.getTime() > selectDate.getTime())
                return;
        }

        // The dialog is dismissed before the listener runs, even when no listener is set.
        dismiss();

        if (chooseDateListener == null) {
            return;
        }

        chooseDateListener.callChooseCalendarDate(date);
    }

    @Override
    public void changeDate(CustomDate date) {
        // Builds the header from the year and month of the card's date, using the Chinese year and
        // month characters.
        String text = String.format("%s年%s月", date.getYear(), date.getMonth());

        monthText.setText(text);
    }

    public void setSelectCustomDate(CustomDate date) {
    }

    public void setClickFront(boolean clickFront) {
        isClickFront = clickFront;
    }

    private void measureDirection(int position) {
        // For example, a move from 300 to 301 gives RIGHT. An equal position leaves the direction
        // unchanged, but mCurrentIndex is still updated.
        if (position > mCurrentIndex) {
            this.mDirection = SlideDirection.RIGHT;
        } else if (position < mCurrentIndex) {
            this.mDirection = SlideDirection.LEFT;
        }
        this.mCurrentIndex = position;
    }

    private void updateCalendarView(int arg0) {
        CalendarCard[] views = adapter.getAllItems();
        if (mDirection == SlideDirection.RIGHT) {
            // Position 301 maps to card 301 % 3 = 1, the card now on screen.
            views[arg0 % views.length].rightSlide();
        } else if (mDirection == SlideDirection.LEFT) {
            views[arg0 % views.length].leftSlide();
        }
        // The direction is reset so a later selection at the same index does not slide again.
        mDirection = SlideDirection.NO_SLIDE;
    }

    public interface ChooseDateListener {
        void callChooseCalendarDate(CustomDate startDate);
    }

    public void setChooseDateListener(ChooseDateListener chooseDateListener) {
        this.chooseDateListener = chooseDateListener;
    }

    public Date getSelectDate() {
        return SelectDate;
    }

    public void setSelectDate(Date selectDate) {
        SelectDate = selectDate;
    }
}
