/*
 * Stores the user id and organisation id in preferences through SPUtils, behind a lazily created
 * singleton. Both read back as 0 when nothing has been saved.
 */
package com.jalbevia.trip.reimbursement.helper;

import android.content.Context;

import app.quanotec.net.basemoudel.remote.utils.SPUtils;

public class RTSUserManager {

  private final SPUtils spUtils;
  private static RTSUserManager userManager;

  /**
   * Only the first caller's context builds the SPUtils; contexts passed on later calls are
   * ignored.
   */
  public static RTSUserManager getInstance(Context context) {
    if (userManager == null) {
      userManager = new RTSUserManager(context);
    }
    return userManager;
  }

  private RTSUserManager(Context context) {
    spUtils = new SPUtils(context);
  }

  public void setUserId(int userId) {
    spUtils.putInt("userId", userId);
  }


  public int getUserId() {
    return  spUtils.getInt("userId",0);
  }

  public void setOrgId(int orgId) {
    spUtils.putInt("orgId", orgId);
  }

  public int getOrgId() {
    return  spUtils.getInt("orgId",0);
  }
}
