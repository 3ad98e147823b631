/*
 * Holds display settings for a clock-in calendar: flags for the title and week header, colour ints
 * for each kind of day cell, the title date pattern, an optional selected start and end date, and
 * the calendar mode. A new instance already has usable defaults, so callers set only what differs.
 * The setters store values as given with no validation or copying. The colour defaults are built
 * by Color.parseColor from hex strings, so they are full ARGB ints.
 */
package com.evtevia.jalbevia.calendar.model;

import android.graphics.Color;

import com.evtevia.jalbevia.calendar.constant.PatrolCalendarType;

import java.util.Date;

/**
 * 类的用途: 打卡界面日历配置
 */
public class PatrolCalendarConfig {
    /**
     * 是否显示标题布局（日期和返回当前日期按钮）
     */
    private boolean calendarShowTitle = false;

    /**
     * 是否显示日历顶部显示周星期
     */
    private boolean calendarShowWeek = true;

    /**
     * 标题文本颜色
     */
    private int calendarTitleColor = Color.parseColor("#313333");

    /**
     * 日历顶部周星期文本颜色
     */
    private int calendarWeekTextColor = Color.parseColor("#949999");

    /**
     * 正常公历日期文本颜色
     */
    private int calendarSolarColor = Color.parseColor("#313333");

    /**
     * 不是当前月日历日期颜色
     */
    private int calendarColorOtherMonth = Color.parseColor("#CCCCCC");

    /**
     * 选中的日期文本颜色
     */
    private int calendarSelectTextColor = Color.parseColor("#FFFFFF");

    /**
     * 选中的日期文本背景颜色
     */
    private int calendarDateRangeBgColor = Color.parseColor("#10D6DE");

    /**
     * 周末日期文本颜色
     */
    private int calendarWeekendColor = Color.parseColor("#EC6941");

    /**
     * 可选的日期文本颜色
     */
    private int calendarCanChoiceDayTextColor = Color.parseColor("#313333");

    /**
     * 不可选的日期文本颜色
     */
    private int calendarCannotChoiceDateTextColor = Color.parseColor("#CCCCCC");

    /**
     * 今日的背景颜色
     */
    private int todayBgColor = Color.parseColor("#E9EFFA");

    /**
     * 日历标题日期展示格式
     */
    private String calendarTitleDateFormat = "yyyy年M月";

    ///选择的开始时间
    private Date selectStartDate;

    ///选择的结束时间
    private Date selectEndDate;

    /**
     * Defaults to CLOCK, so a config built without setPatrolCalendarType runs in that mode.
     */
    private PatrolCalendarType patrolCalendarType = PatrolCalendarType.CLOCK;

    /**
     * Leaves every field at its declared default, and both select dates start as null.
     */
    public PatrolCalendarConfig() {
    }


    /**
     * Returns false unless setCalendarShowTitle(true) was called, since the field starts false.
     */
    public boolean isCalendarShowTitle() {
        return calendarShowTitle;
    }

    public void setCalendarShowTitle(boolean calendarShowTitle) {
        this.calendarShowTitle = calendarShowTitle;
    }

    /**
     * Starts true, so the week header shows unless it is turned off.
     */
    public boolean isCalendarShowWeek() {
        return calendarShowWeek;
    }

    public void setCalendarShowWeek(boolean calendarShowWeek) {
        this.calendarShowWeek = calendarShowWeek;
    }

    public int getCalendarTitleColor() {
        return calendarTitleColor;
    }

    /**
     * Stores any int as given, as do the other colour setters. Pass a full ARGB value such as one
     * from Color.parseColor, because a bare 0x313333 has zero alpha and is fully transparent.
     */
    public void setCalendarTitleColor(int calendarTitleColor) {
        this.calendarTitleColor = calendarTitleColor;
    }

    public int getCalendarWeekTextColor() {
        return calendarWeekTextColor;
    }

    public void setCalendarWeekTextColor(int calendarWeekTextColor) {
        this.calendarWeekTextColor = calendarWeekTextColor;
    }

    public int getCalendarSolarColor() {
        return calendarSolarColor;
    }

    public void setCalendarSolarColor(int calendarSolarColor) {
        this.calendarSolarColor = calendarSolarColor;
    }

    public int getCalendarColorOtherMonth() {
        return calendarColorOtherMonth;
    }

    /**
     * Defaults to the parsed #CCCCCC, the same value as the cannot-choose text colour, so the two
     * look alike until one is changed.
     */
    public void setCalendarColorOtherMonth(int calendarColorOtherMonth) {
        this.calendarColorOtherMonth = calendarColorOtherMonth;
    }

    public int getCalendarSelectTextColor() {
        return calendarSelectTextColor;
    }

    public void setCalendarSelectTextColor(int calendarSelectTextColor) {
        this.calendarSelectTextColor = calendarSelectTextColor;
    }

    public int getCalendarDateRangeBgColor() {
        return calendarDateRangeBgColor;
    }

    public void setCalendarDateRangeBgColor(int calendarDateRangeBgColor) {
        this.calendarDateRangeBgColor = calendarDateRangeBgColor;
    }

    public int getCalendarWeekendColor() {
        return calendarWeekendColor;
    }

    public void setCalendarWeekendColor(int calendarWeekendColor) {
        this.calendarWeekendColor = calendarWeekendColor;
    }

    public int getCalendarCanChoiceDayTextColor() {
        return calendarCanChoiceDayTextColor;
    }

    public void setCalendarCanChoiceDayTextColor(int calendarCanChoiceDayTextColor) {
        this.calendarCanChoiceDayTextColor = calendarCanChoiceDayTextColor;
    }

    public int getCalendarCannotChoiceDateTextColor() {
        return calendarCannotChoiceDateTextColor;
    }

    public void setCalendarCannotChoiceDateTextColor(int calendarCannotChoiceDateTextColor) {
        this.calendarCannotChoiceDateTextColor = calendarCannotChoiceDateTextColor;
    }

    public int getTodayBgColor() {
        return todayBgColor;
    }

    public void setTodayBgColor(int todayBgColor) {
        this.todayBgColor = todayBgColor;
    }

    /**
     * Stored as given, with no check that it forms a valid date pattern.
     */
    public String getCalendarTitleDateFormat() {
        return calendarTitleDateFormat;
    }

    public void setCalendarTitleDateFormat(String calendarTitleDateFormat) {
        this.calendarTitleDateFormat = calendarTitleDateFormat;
    }

    /**
     * Null until setSelectStartDate is called, and nothing here checks that it falls before
     * selectEndDate.
     */
    public Date getSelectStartDate() {
        return selectStartDate;
    }

    /**
     * Keeps the caller's Date object itself, so later changes to that object show through this
     * config.
     */
    public void setSelectStartDate(Date selectStartDate) {
        this.selectStartDate = selectStartDate;
    }

    public Date getSelectEndDate() {
        return selectEndDate;
    }

    /**
     * Same as the start date: null by default and stored by reference.
     */
    public void setSelectEndDate(Date selectEndDate) {
        this.selectEndDate = selectEndDate;
    }

    public PatrolCalendarType getPatrolCalendarType() {
        return patrolCalendarType;
    }

    /**
     * Accepts null, and once null is set the getter returns null rather than the CLOCK default.
     */
    public void setPatrolCalendarType(PatrolCalendarType patrolCalendarType) {
        this.patrolCalendarType = patrolCalendarType;
    }

    @Override
    public String toString() {
        // Lists the fields in declaration order, leaving out todayBgColor. The two dates print
        // through Date.toString, or as null when unset.
        return "PatrolCalendarConfig{" +
                "calendarShowTitle=" + calendarShowTitle +
                ", calendarShowWeek=" + calendarShowWeek +
                ", calendarTitleColor=" + calendarTitleColor +
                ", calendarWeekTextColor=" + calendarWeekTextColor +
                ", calendarSolarColor=" + calendarSolarColor +
                ", calendarColorOtherMonth=" + calendarColorOtherMonth +
                ", calendarSelectTextColor=" + calendarSelectTextColor +
                ", calendarDateRangeBgColor=" + calendarDateRangeBgColor +
                ", calendarWeekendColor=" + calendarWeekendColor +
                ", calendarCanChoiceDayTextColor=" + calendarCanChoiceDayTextColor +
                ", calendarCannotChoiceDateTextColor=" + calendarCannotChoiceDateTextColor +
                ", calendarTitleDateFormat='" + calendarTitleDateFormat + '\'' +
                ", selectStartDate=" + selectStartDate +
                ", selectEndDate=" + selectEndDate +
                ", patrolCalendarType=" + patrolCalendarType +
                '}';
    }
}
