/*
 * Modes a calendar can run in; PatrolCalendarConfig defaults to CLOCK.
 */
package com.evtevia.jalbevia.calendar.constant;

public enum PatrolCalendarType {
    CLOCK,
    APPROVAL_CLICK,
    DATE_RANGE, SELECT_DATE
}
