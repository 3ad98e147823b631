/*
 * Holds the calendar's settings, with defaults set in the field initializers so an untouched
 * Builder gives a working config. The Builder writes straight into one instance and build returns
 * that same instance, so Builder calls made after build still change the config already handed
 * out, and two build calls give one object. Every colour setter goes through Color.parseColor,
 * which throws IllegalArgumentException on a string it cannot read, leaving that field at its
 * earlier value.
 */
package com.jalbevia.trip.common.view.calendar.model;

import android.graphics.Color;

/**
 * Settings of MNCalendarVertical, made with its Builder. Colours are "#RRGGBB" strings. countMonth
 * months are shown from the current one; selectMode true picks single days, false a start and an
 * end; with controlTime only days between mixDate and maxDate (epoch milliseconds, whole days)
 * can be picked, otherwise days before today cannot.
 */
public class MNCalendarVerticalConfig {
    private boolean showWeek = true;
    private boolean showLunar;
    private int colorWeek = Color.parseColor("#313333");
    private int colorWeekend = Color.parseColor("#FF6C3F");
    /**
     * SimpleDateFormat pattern for each month's title; the default prints a four-digit year and a
     * two-digit month.
     */
    private String titleFormat = "yyyy年MM月";
    private int colorTitle = Color.parseColor("#636666");
    private int colorSolar = Color.parseColor("#313333");
    private int colorLunar = Color.parseColor("#16C9C5");
    private int colorBeforeToday = Color.parseColor("#C6CCCC");
    private int colorRangeBg = Color.parseColor("#DFF9F9");
    private int colorRangeText = Color.parseColor("#313333");
    private int colorStartAndEndBg = Color.parseColor("#16C9C5");
    private int colorStartAndEndText = Color.parseColor("#FFFFFF");
    /**
     * Number of month items the calendar lists; the default 6 is the current month and the five
     * after it.
     */
    private int countMonth = 6;
    /**
     * Default true: taps pick single days unless the Builder turns this off.
     */
    private boolean selectMode = true;
    /**
     * Default false, in which case maxDate and mixDate are not consulted at all.
     */
    private boolean controlTime;
    /**
     * Epoch milliseconds; the calendar truncates both bounds to local midnight and treats them as
     * inclusive, so any time within the last allowed day works.
     */
    private long maxDate;
    private long mixDate;

    public boolean isShowWeek() {
        return showWeek;
    }

    public boolean isShowLunar() {
        return showLunar;
    }

    public int getColorWeek() {
        return colorWeek;
    }

    public int getColorWeekend() {
        return colorWeekend;
    }

    public String getTitleFormat() {
        return titleFormat;
    }

    public int getColorTitle() {
        return colorTitle;
    }

    public int getColorSolar() {
        return colorSolar;
    }

    public int getColorLunar() {
        return colorLunar;
    }

    public int getColorBeforeToday() {
        return colorBeforeToday;
    }

    public int getColorRangeBg() {
        return colorRangeBg;
    }

    public int getColorRangeText() {
        return colorRangeText;
    }

    public int getColorStartAndEndBg() {
        return colorStartAndEndBg;
    }

    public int getColorStartAndEndText() {
        return colorStartAndEndText;
    }

    public int getCountMonth() {
        return countMonth;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public boolean isControlTime() {
        return controlTime;
    }

    public long getMaxDate() {
        return maxDate;
    }

    public long getMixDate() {
        return mixDate;
    }

    public static class Builder {
        /**
         * The one instance every setter writes into and build returns.
         */
        private final MNCalendarVerticalConfig config = new MNCalendarVerticalConfig();

        public Builder setMnCalendar_showWeek(boolean showWeek) {
            config.showWeek = showWeek;
            return this;
        }

        public Builder setMnCalendar_showLunar(boolean showLunar) {
            config.showLunar = showLunar;
            return this;
        }

        public Builder setMnCalendar_colorWeek(String color) {
            config.colorWeek = Color.parseColor(color);
            return this;
        }

        public Builder setMnCalendar_colorWeekend(String color) {
            config.colorWeekend = Color.parseColor(color);
            return this;
        }

        public Builder setMnCalendar_titleFormat(String titleFormat) {
            config.titleFormat = titleFormat;
            return this;
        }

        public Builder setMnCalendar_colorTitle(String color) {
            config.colorTitle = Color.parseColor(color);
            return this;
        }

        public Builder setMnCalendar_colorSolar(String color) {
            config.colorSolar = Color.parseColor(color);
            return this;
        }

        public Builder setMnCalendar_colorLunar(String color) {
            config.colorLunar = Color.parseColor(color);
            return this;
        }

        public Builder setMnCalendar_colorBeforeToday(String color) {
            config.colorBeforeToday = Color.parseColor(color);
            return this;
        }

        public Builder setMnCalendar_colorRangeBg(String color) {
            config.colorRangeBg = Color.parseColor(color);
            return this;
        }

        public Builder setMnCalendar_colorRangeText(String color) {
            config.colorRangeText = Color.parseColor(color);
            return this;
        }

        public Builder setMnCalendar_colorStartAndEndBg(String color) {
            config.colorStartAndEndBg = Color.parseColor(color);
            return this;
        }

        /**
         * Despite the name, this sets the text colour of the start and end cells, read through
         * getColorStartAndEndText.
         */
        public Builder setMnCalendar_colorStartAndEndColor(String color) {
            config.colorStartAndEndText = Color.parseColor(color);
            return this;
        }

        /**
         * Taken as given, with no range check.
         */
        public Builder setMnCalendar_countMonth(int countMonth) {
            config.countMonth = countMonth;
            return this;
        }

        public Builder setMnCalendar_selectMode(boolean selectMode) {
            config.selectMode = selectMode;
            return this;
        }

        public Builder setIsControlTime(boolean controlTime) {
            config.controlTime = controlTime;
            return this;
        }

        public Builder setMaxDate(long maxDate) {
            config.maxDate = maxDate;
            return this;
        }

        /**
         * Lower bound of the pickable days, read through getMixDate.
         */
        public Builder setMixDate(long mixDate) {
            config.mixDate = mixDate;
            return this;
        }

        public MNCalendarVerticalConfig build() {
            return config;
        }
    }
}
