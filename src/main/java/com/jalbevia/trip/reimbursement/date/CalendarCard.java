/*
 * Draws one month from a static field shared by all cards and maps taps to days through the
 * listener. The constructor resets that month to the current one and reports it; the slide methods
 * move it by one month, report and redraw. onDraw and clickCell both call dayAt, so drawn days and
 * tapped days use the same layout. CustomDate months count from 1 and Calendar months from 0,
 * hence the minus and plus one at each conversion.
 */
package com.jalbevia.trip.reimbursement.date;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

/**
 * One month as a grid of six weeks, Sunday first. A tap on a day of the month reports it through
 * OnCellClickListener.clickDate; changing the month reports the new month through changeDate.
 */
public class CalendarCard extends View {

    /**
     * Six rows fit any month: the 1st falls in column 6 at the latest, and 31 days then need 37 of
     * the 42 cells.
     */
    private static final int ROWS = 6;
    private static final int COLUMNS = 7;

    private final OnCellClickListener listener;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint todayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Shared by the cards of one pager, so each slide moves on from the month last shown. */
    private static CustomDate showDate;
    private float downX;
    private float downY;

    public interface OnCellClickListener {
        void clickDate(CustomDate date);

        void changeDate(CustomDate date);
    }

    public CalendarCard(Context context, OnCellClickListener listener) {
        super(context);
        this.listener = listener;
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        todayPaint.setColor(Color.parseColor("#3D7EFF"));
        CustomDate today = new CustomDate();
        showDate = new CustomDate(today.getYear(), today.getMonth(), 1);
        notifyMonth();
    }

    public CustomDate getShowDate() {
        return showDate;
    }

    /** 下一个月 */
    public void rightSlide() {
        moveMonth(1);
    }

    /** 上一个月 */
    public void leftSlide() {
        moveMonth(-1);
    }

    private void moveMonth(int step) {
        Calendar calendar = Calendar.getInstance();
        // The lenient Calendar rolls an out-of-range month over: month 12 with step 1 sets
        // Calendar month 12, which becomes month 0 of the next year and is stored as month 1.
        calendar.set(showDate.getYear(), showDate.getMonth() - 1 + step, 1);
        showDate = new CustomDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, 1);
        notifyMonth();
        invalidate();
    }

    private void notifyMonth() {
        if (listener != null) {
            listener.changeDate(showDate);
        }
    }

    /** Column of the 1st of the shown month, 0 for Sunday. */
    private int firstColumn() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(showDate.getYear(), showDate.getMonth() - 1, 1);
        // DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7, so subtracting 1 gives the
        // Sunday-first column.
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysInMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(showDate.getYear(), showDate.getMonth() - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Day of the month in the given cell, or 0 when the cell lies outside the month.
     */
    public int dayAt(int row, int column) {
        // Example: a month starting on Wednesday has firstColumn 3, so cell (0, 3) is day 1, while
        // (0, 0) gives -2 and (5, 6) gives 39, both reported as 0.
        int day = row * COLUMNS + column - firstColumn() + 1;
        return day >= 1 && day <= daysInMonth() ? day : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / (float) COLUMNS;
        float cellHeight = getHeight() / (float) ROWS;
        textPaint.setTextSize(Math.min(cellWidth, cellHeight) / 2.5f);
        CustomDate today = new CustomDate();
        for (int row = 0; row < ROWS; row++) {
            for (int column = 0; column < COLUMNS; column++) {
                int day = dayAt(row, column);
                if (day == 0) {
                    continue;
                }
                float x = cellWidth * (column + 0.5f);
                float y = cellHeight * (row + 0.5f);
                if (today.getYear() == showDate.getYear() && today.getMonth() == showDate.getMonth()
                        && today.getDay() == day) {
                    canvas.drawCircle(x, y, Math.min(cellWidth, cellHeight) / 2.5f, todayPaint);
                }
                // ascent is negative, so this moves the baseline down to centre the digits on y;
                // ascent -30 and descent 8 put it 11 pixels below.
                canvas.drawText(String.valueOf(day), x, y - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Claiming ACTION_DOWN keeps the gesture in this view, so the matching ACTION_UP
                // is delivered here.
                return true;
            case MotionEvent.ACTION_UP:
                // A view not yet laid out has zero-size cells; dividing by them would give
                // infinite or NaN coordinates, so the tap is dropped.
                if (getWidth() == 0 || getHeight() == 0) {
                    return true;
                }
                // Uses the press position, not the release point; a width of 700 gives 100-wide
                // cells, so downX 250 is column 2.
                int column = (int) (downX / (getWidth() / (float) COLUMNS));
                int row = (int) (downY / (getHeight() / (float) ROWS));
                clickCell(row, column);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Reports the day in the cell; cells outside the month do nothing.
     */
    public void clickCell(int row, int column) {
        int day = dayAt(row, column);
        if (day != 0 && listener != null) {
            listener.clickDate(new CustomDate(showDate.getYear(), showDate.getMonth(), day));
        }
    }
}
