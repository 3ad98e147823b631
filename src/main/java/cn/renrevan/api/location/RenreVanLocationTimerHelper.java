/*
 * Collects location fixes between timer ticks and reports one chosen fix per tick. putLocation
 * appends fixes with positive latitude to locations1. On each tick the runnable clones them into
 * locations2, clears locations1, folds locations2 pairwise through getSelectOne and hands the
 * winner to the listener. Interval and once mode come from setLocationOption and are read when
 * start posts and when the runnable reposts. The lists have no locking; the runnable runs on the
 * looper of the thread that built the helper.
 */
package cn.renrevan.api.location;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cn.renrevan.api.location.util.LogUitl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RenreVanLocationTimerHelper {
    public static final String TAG = "RenreVanLocationTimerHelper";
    public RenreVanLocationTimeHelperListener listener;
    public RenreVanLocationClientOption option;
    /**
     * Fixes received since the last tick; emptied on every tick.
     */
    public List<RenreVanLocation> locations1;
    /**
     * Clones of the previous batch that getBestLocation judges; refilled on every tick.
     */
    public List<RenreVanLocation> locations2;
    public Handler mHandler;
    public Context mContext;
    /**
     * When true the runnable does not repost, so start yields a single tick.
     */
    public boolean isOnceLocation = false;
    /**
     * Delay in milliseconds between ticks, and before the first one, until setLocationOption
     * replaces it.
     */
    public long interval = 2000;

    /**
     * The no-argument Handler binds to the constructing thread's Looper, so this must be built on
     * a thread that has one, such as the main thread.
     */
    public RenreVanLocationTimerHelper(Context context) {
        mContext = context;
        locations1 = new ArrayList<>();
        locations2 = new ArrayList<>();
        mHandler = new Handler();
    }

    public interface RenreVanLocationTimeHelperListener {
        void onMixLocationChanged(RenreVanLocation renreVanLocation);
    }

    /**
     * A tick still reposts when mContext is null; it just skips selection. Working on clones means
     * flag changes made by getSelectOne land on the copies, not on the objects passed to
     * putLocation.
     */
    public Runnable r = new Runnable() {
        @Override
        public void run() {
            if (mContext != null) {
                Log.d(TAG, "run() ");
                locations2.clear();
                for (Iterator<RenreVanLocation> iterator = locations1.iterator(); iterator.hasNext(); ) {
                    RenreVanLocation next = iterator.next();
                    RenreVanLocation tmp = next.clone();
                    Log.d(TAG, "tmp=" + tmp.getLongitude() + "," + tmp.getLatitude() + "," + tmp.getProvider() + " ,time=" + tmp.getTime());
                    locations2.add(tmp);
                }
                Log.d(TAG, "locations2.size=" + locations2.size());
                // Cleared after copying so each fix is judged in exactly one tick.
                locations1.clear();
                if (locations2.size() > 0) {
                    RenreVanLocation bestLocation = getBestLocation();
                    if (bestLocation != null) {
                        Log.d(TAG, "bestLocation =" + bestLocation.getLongitude() + "," + bestLocation.getLatitude() + "," + bestLocation.getProvider() + " ,time=" + bestLocation.getTime());
                        notifyCallback(bestLocation);
                    }

                }
            }

            if (!isOnceLocation) {
                mHandler.postDelayed(this, interval);
            }
        }
    };

    /**
     * Left fold over locations2 in arrival order, so ties depend on position: equal accuracies
     * pick the later fix, equal EXT flags below 4 keep the earlier one, and a later flag-4 fix
     * replaces an earlier one.
     */
    private RenreVanLocation getBestLocation() {

        RenreVanLocation returnLocation = null;

        if (locations2 != null && locations2.size() > 0) {
            for (RenreVanLocation location : locations2) {
                if (returnLocation == null) {
                    returnLocation = location;
                } else {
                    returnLocation = getSelectOne(returnLocation, location);
                }
            }
        }

        return returnLocation;
    }

    /**
     * Picks one of two fixes. Same EXT provider: a flag of 4 wins, checking the second fix first,
     * otherwise the higher flag wins and ties keep the first. Same other provider: the smaller
     * accuracy value wins, ties go to the second. One EXT fix and one other: the EXT fix wins only
     * with a flag of 2 or more, and the winner's flag is overwritten with the EXT fix's flag. For
     * example, EXT flag 1 against a non-EXT fix returns the non-EXT fix carrying flag 1. A null
     * argument returns location1.
     */
    public RenreVanLocation getSelectOne(RenreVanLocation location1, RenreVanLocation location2) {
        RenreVanLocation returnLocation = location1;
        if (location1 == null || location2 == null) {
            returnLocation = location1;
        } else {
            String location1Provider = location1.getProvider();
            String location2Provider = location2.getProvider();

            float location1Accuracy = location1.getAccuracy();
            float location2Accuracy = location2.getAccuracy();

            int flag1 = location1.getFlag();
            int flag2 = location2.getFlag();

            if (location1Provider.equals(location2Provider)) {
                if (location1Provider.equals(RenreVanLocationClient.EXT_PROVIDER)) {
                    if (flag2 == 4) {
                        returnLocation = location2;

                    } else {
                        if (flag1 == 4) {
                            returnLocation = location1;

                        } else {
                            if (flag1 >= flag2) {
                                returnLocation = location1;
                            } else {
                                returnLocation = location2;
                            }

                        }
                    }
                } else {
                    if (location1Accuracy < location2Accuracy) {
                        returnLocation = location1;
                    } else {
                        returnLocation = location2;
                    }
                }
            } else {
                if (location1Provider.equals(RenreVanLocationClient.EXT_PROVIDER)) {
                    if (location1.getFlag() >= 2) {
                        returnLocation = location1;
                    } else {
                        returnLocation = location2;
                    }
                    returnLocation.setFlag(location1.getFlag());
                } else {
                    if (location2Provider.equals(RenreVanLocationClient.EXT_PROVIDER)) {
                        if (location2.getFlag() >= 2) {
                            returnLocation = location2;
                        } else {
                            returnLocation = location1;
                        }

                        returnLocation.setFlag(location2.getFlag());
                    } else {
                        if (location1Accuracy < location2Accuracy) {
                            returnLocation = location1;
                        } else {
                            returnLocation = location2;
                        }
                    }
                }
            }
        }
        return returnLocation;
    }

    /**
     * Every fix goes to the mix log, but only those with latitude above 0 are queued; a fix at
     * latitude 0 or below never reaches selection.
     */
    public void putLocation(RenreVanLocation renreVanLocation) {
        Log.d(TAG, "putLocation() location=" + renreVanLocation.getLongitude() + "," + renreVanLocation.getLatitude() + "," + renreVanLocation.getProvider() + " ,time=" + renreVanLocation.getTime());
        LogUitl.saveMixData(renreVanLocation);
        if (renreVanLocation != null && renreVanLocation.getLatitude() > 0) {
            locations1.add(renreVanLocation);
        }
    }

    public void setLocationListener(RenreVanLocationTimeHelperListener listener) {
        this.listener = listener;
    }

    /**
     * A null option leaves the previous interval and once mode; a new interval takes effect on the
     * next repost, because the runnable reads the field each time.
     */
    public void setLocationOption(RenreVanLocationClientOption option) {
        this.option = option;
        if (option != null) {
            isOnceLocation = option.isOnceLocation();
            interval = option.getInterval();
        }
    }

    /**
     * Removing pending callbacks first keeps repeated start calls from running two timer chains;
     * the first tick comes after one interval, not at once.
     */
    public void start() {
        Log.d(TAG, "start() ");
        LogUitl.createMixFile();
        LogUitl.createMixSelectFile();
        mHandler.removeCallbacks(r);
        mHandler.postDelayed(r, interval);
    }

    public void stop() {
        Log.d(TAG, "stop() ");
        if (mHandler != null) {
            mHandler.removeCallbacks(r);
        }
    }

    /**
     * Stops the timer and discards any queued fixes; the listener and option are kept, so start
     * can be called again.
     */
    public void onDestroy() {
        Log.d(TAG, "onDestroy() ");
        stop();
        if (locations1 != null) {
            locations1.clear();
        }
        if (locations2 != null) {
            locations2.clear();
        }
    }

    /**
     * With no listener the chosen fix is neither logged nor delivered.
     */
    public void notifyCallback(RenreVanLocation location) {
        if (listener != null) {
            LogUitl.saveMixSelectLoc(location);
            listener.onMixLocationChanged(location);
        }
    }

}
