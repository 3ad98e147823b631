/*
 * Holds one shared, mutable map of HTTP request headers for the process. The lazily created
 * singleton fills it with Content-Type and encFlag. initDevice, addHead and deleteHead edit that
 * same map. getRequestHeard returns the live map rather than a copy, so later edits show up for
 * every caller that keeps it.
 */
package com.daltaza.fkb.saas.android.helper;

import android.os.Build;

import app.quanotec.net.basemoudel.remote.EncrypType;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import java.util.HashMap;
import java.util.Map;

public class HeadHelper {
    private static HeadHelper helper;

    public static synchronized HeadHelper getInstance() {
        if (helper == null)
            helper = new HeadHelper();
        return helper;

    }
    private static final String TAG = "HeadHelper";


    private final Map<String, String> requestHeard = new HashMap<>();


    private HeadHelper(){
        init();
    }
    private void init() {
        requestHeard.put("Content-Type", EncrypType.getTypeReal());
        requestHeard.put("encFlag", "2");
    }
    public void initDevice(){
        // The value is the model and the OS release joined by two spaces. Calling this again
        // overwrites the earlier value.
        requestHeard.put("device_type",  Build.MODEL + "  " + Build.VERSION.RELEASE);
    }
    public Map<String, String> getRequestHeard() {
        // only header names are logged, values may carry credentials
        MyLog.e(TAG,"请求头 = "+requestHeard.keySet().toString());
        return requestHeard;
    }
    public void addHead(String key,String value){
        requestHeard.put(key,value);
    }
    public void deleteHead(String key){
        requestHeard.remove(key);
    }
}
