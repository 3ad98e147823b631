/*
 * Entry point for Record events; count returns at once, so passing an event has no effect.
 */
package app.quanotec.net.basemoudel.remote.statistics;

public class StatisticsUtils {

    // 空实现，不做任何统计
    public static void count(Record event) {
    }

}
