/*
 * Pins how AppUtils counts days and how DigitUtil rounds amounts: getBetweenDay counts calendar
 * days including both ends, getBetweenDayPay counts the nights between them, and both DigitUtil
 * helpers round half up to cents.
 */
package app.quanotec.net.basemoudel.remote.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The day counts trip and hotel forms show, and the money rounding reimbursement totals use.
 */
public class DayAndMoneyRulesTest {
    private static Date at(String text) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(text);
    }

    @Test
    public void tripDaysCountBothEndsAndHotelNightsDoNot() throws Exception {
        // Times of day are ignored: 23:00 on the 1st to 08:00 on the 3rd is 3 days but 2 nights,
        // and a same-day span is 1 day and 0 nights.
        assertEquals(3, AppUtils.getBetweenDay(at("2024-03-01 23:00"), at("2024-03-03 08:00")));
        assertEquals(1, AppUtils.getBetweenDay(at("2024-03-01 08:00"), at("2024-03-01 20:00")));
        assertEquals(2, AppUtils.getBetweenDayPay(at("2024-03-01 23:00"), at("2024-03-03 08:00")));
        assertEquals(0, AppUtils.getBetweenDayPay(at("2024-03-01 08:00"), at("2024-03-01 20:00")));
        // across a month end, and with a date not chosen yet
        assertEquals(3, AppUtils.getBetweenDayPay(at("2024-02-28 10:00"), at("2024-03-02 10:00")));
        assertEquals(0, AppUtils.getBetweenDay(null, at("2024-03-01 08:00")));
    }

    @Test
    public void hotelNightsAcrossAClockChangeAreWhole() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            // The span crosses a clock change in this zone, so it is not two whole 24-hour days,
            // yet it must still count 2 nights.
            assertEquals(2, AppUtils.getBetweenDayPay(at("2024-03-09 10:00"), at("2024-03-11 10:00")));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void moneyRoundsHalfUpToCents() {
        // Rounding works on the decimal value: 10.005 gives 10.01, and 0.1 + 0.2 prints as 0.30
        // despite binary floating-point error.
        assertEquals(10.01, DigitUtil.twoDouble(10.005), 0);
        assertEquals(30.75, DigitUtil.twoDouble(10.5 + 20.25), 0);
        assertEquals("30.70", DigitUtil.bigTwo(30.7));
        assertEquals("0.30", DigitUtil.bigTwo(0.1 + 0.2));
    }
}
