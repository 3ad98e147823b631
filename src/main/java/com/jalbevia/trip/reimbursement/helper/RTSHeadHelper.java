/*
 * Keeps one process-wide, mutable map of HTTP request headers, seeded when the singleton is built
 * with a Content-Type from EncrypType and an encFlag of "2". Callers add, replace or remove
 * entries through the instance. getRequestHeard returns the live map rather than a copy, so later
 * edits reach everyone holding it.
 */
package com.jalbevia.trip.reimbursement.helper;

import android.os.Build;

import app.quanotec.net.basemoudel.remote.EncrypType;
import app.quanotec.net.basemoudel.remote.utils.MyLog;

import java.util.HashMap;
import java.util.Map;

public class RTSHeadHelper {

  private Map<String, String> requestHeard = new HashMap<>();
  private static RTSHeadHelper helper;

  public synchronized static RTSHeadHelper getInstance() {
    if (helper == null) {
      helper = new RTSHeadHelper();
    }
    return helper;
  }

  private RTSHeadHelper() {
    init();
  }

  private void init() {
    requestHeard.put("Content-Type", EncrypType.getTypeReal());
    requestHeard.put("encFlag", "2");
  }

  public void initDevice() {
    // Not added by init, so device_type is absent until this runs. The value is Build.MODEL and
    // the release joined by two spaces.
    requestHeard.put("device_type", Build.MODEL + "  " + Build.VERSION.RELEASE);
  }

  public Map<String, String> getRequestHeard() {
    if (requestHeard != null) {
      MyLog.e("===head====", requestHeard.toString());
    }
    return requestHeard;
  }

  public void addHead(String key, String value) {
    MyLog.e("  添加 ", "  key  " + key);
    requestHeard.put(key, value);
  }

  public void deleteHead(String key) {
    requestHeard.remove(key);
  }


}
