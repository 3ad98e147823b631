package com.loc;

/** Stand-in for the location engine's internal error reporter (not served): logs the failure it is told of. */
public class fc {
    public static void d() {
        android.util.Log.w("fc", "location quality report copy failed");
    }
}
