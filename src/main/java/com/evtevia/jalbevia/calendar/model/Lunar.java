/*
 * Plain data holder for a lunar year, month, day and leap flag.
 */
package com.evtevia.jalbevia.calendar.model;

public class Lunar {
    public boolean isLeap;
    public int lunarYear;
    public int lunarMonth;
    public int lunarDay;
}
