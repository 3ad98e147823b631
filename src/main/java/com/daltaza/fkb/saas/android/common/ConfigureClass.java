/*
 * Applies the debug flag to logging and UI helpers and selects the backend environment through
 * BaseAPI.setBaseUrl. A non-debug build always gets Pattern.RELEASE. A debug build reads a stored
 * environment index from the preferences file named by ConstantString.EnvironmentKey.NAME.
 */
package com.daltaza.fkb.saas.android.common;

import android.content.Context;
import android.content.SharedPreferences;

import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.evtevia.trip.Variables;
import com.evtevia.ui.helper.LoadingDialogHelper;

public class ConfigureClass {

    public static void openDebug(Context context , boolean isDebug) {
        SharedPreferences sharedPreferences =context.getSharedPreferences(ConstantString.EnvironmentKey.NAME, 0);
        int environmentType = Pattern.RELEASE.getType();
        // Stored index mapping: 0 is PRE_RELEASE, 1 is K8S, 2 is GDT, 3 is RELEASE and 4 is
        // RELEASE_TEST. A missing key falls back to Pattern.K8S.getType(). For example, a stored 2
        // selects GDT.
        if (isDebug) {
            environmentType = sharedPreferences
                    .getInt(ConstantInt.EnvironmentKey.ENVIRONMENT_TYPE, Pattern.K8S.getType());
        }
        MyLog.setIsDebug(isDebug);
        // 开启调试
        Variables.INSTANCE.setDebug(isDebug);
        LoadingDialogHelper.INSTANCE.setDebug(isDebug);

        if(isDebug){  //debug
            // An index outside 0 to 4 matches no case, so setBaseUrl is not called and BaseAPI
            // keeps the addresses it already held.
            switch (environmentType) {
                case 0: //预发布地址
                    BaseAPI.setBaseUrl(Pattern.PRE_RELEASE);
                    break;
                case 1:
                    BaseAPI.setBaseUrl(Pattern.K8S);
                    break;
                case 2:
                    BaseAPI.setBaseUrl(Pattern.GDT);
                    break;
                case 3:
                    BaseAPI.setBaseUrl(Pattern.RELEASE);
                    break;
                case 4:
                    BaseAPI.setBaseUrl(Pattern.RELEASE_TEST);
                    break;
            }
        }else{
            BaseAPI.setBaseUrl(Pattern.RELEASE);
        }
    }
}
