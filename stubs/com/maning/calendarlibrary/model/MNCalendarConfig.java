// Replacement for MNCalendar (com.maning.calendarlibrary), written from the project's callers.
package com.maning.calendarlibrary.model;

import java.util.Date;

/** The days that can be picked, and whether several can. */
public class MNCalendarConfig {
    private Date startDate;
    private Date endDate;
    private boolean moreSelect;

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public boolean isMoreSelect() {
        return moreSelect;
    }

    public static class Builder {
        private final MNCalendarConfig config = new MNCalendarConfig();

        public Builder setStartDate(Date startDate) {
            config.startDate = startDate;
            return this;
        }

        public Builder setEndDate(Date endDate) {
            config.endDate = endDate;
            return this;
        }

        public Builder isMoreSelect(boolean moreSelect) {
            config.moreSelect = moreSelect;
            return this;
        }

        public MNCalendarConfig build() {
            return config;
        }
    }
}
