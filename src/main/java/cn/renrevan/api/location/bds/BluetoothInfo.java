/*
 * Holds one found device, with its name, upper-cased address, a time and a status string that
 * starts as "unConnect", ordered by time.
 */
package cn.renrevan.api.location.bds;

import android.util.Log;

public class BluetoothInfo implements Comparable<BluetoothInfo> {
    private String mName;
    private String mAddress;
    private long mTime;
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public BluetoothInfo(String name, String address, long time) {
        this.mName = name;
        // A null address throws NullPointerException here; upper-casing lets addresses in
        // different letter case compare equal.
        this.mAddress = address.toUpperCase();
        this.mTime = time;
        this.status = "unConnect";
    }

    public String getName() {
        return mName;
    }

    public String getAddress() {
        return mAddress;
    }

    public long getTime() {
        return mTime;
    }

    @Override
    public String toString() {
        return mAddress;
    }

    // newest first
    @Override
    public int compareTo(BluetoothInfo another) {
        // Arguments are reversed: with this time 200 and the other 100, the result is -1, so 200
        // sorts first.
        int result = Long.compare(another.mTime, mTime);
        // Logs on every comparison, so sorting n items writes about n·log n log lines.
        Log.i("BluetoothInfo", another.mTime + "compareTo" + (another.mTime - mTime) + "," + mTime + "," + result);
        return result;
    }
}
