/*
 * Chooses which backend environment the app talks to. setBaseUrl maps a Pattern to a pair of base
 * addresses, one for the API and one for the web pages, and stores both in public static fields.
 * It also records the chosen Pattern and hands the API address to PushHeaderModel and BaseApi. All
 * of this state is static and shared by the whole process, so readers of BASE_URL see whatever the
 * last call set. Before the first call the fields hold the release pair, and this class has not
 * yet pushed anything to the two dependents.
 */
package com.daltaza.fkb.saas.android.common;

import app.quanotec.net.basemoudel.remote.EncrypType;
import app.quanotec.net.basemoudel.remote.model.PushHeaderModel;

import com.jalbevia.trip.reimbursement.common.BaseApi;
import com.daltaza.fkb.saas.android.GWYXApplication;

/**
 * @desc 公共接口
 */

public class BaseAPI {
    /**
     * Asks GWYXApplication directly and never looks at the current pattern, so the result is
     * independent of which URL is active.
     */
    public static boolean isTest(){
        return GWYXApplication.isTestModel();
    }
    //region 正式地址
    private static final String BASE_URL_RELEASE = "https://api.release.example/api/";
    /**
     * Each environment has two constants: an API base ending in "api/" and a web base ending in
     * "saasnewh5/#/".
     */
    private static final String BASE_WEB_URL_RELEASE = "https://api.release.example/saasnewh5/#/";
    //endregion
    //region 测试地址
    private static final String BASE_URL_RELEASE_TEST = "https://api-test.release.example/api/";
    private static final String BASE_WEB_URL_RELEASE_TEST = "https://api-test.release.example/saasnewh5/#/";
    //endregion
    //region k8s BASE_URL = k8s
    private static final String BASE_GWYX_K8S = "http://api.dev-k8s.example:18080/api/";
    private static final String BASE_WEB_URL_K8S = "http://api.dev-k8s.example:18080/saasnewh5/#/";
    //endregion
    private static Pattern pattern = Pattern.RELEASE;

    //region 电商测试地址
    private static final String BASE_GDT_TEST = "http://api.dev-gdt.example:18080/api/";
    private static final String BASE_WEB_URL_GDT = "http://api.dev-gdt.example:18080/saasnewh5/#/";
    //endregion

    //region 专属测试
    private static final String BASE_GWYX_ZSC = "http://192.168.82.41:30002/api/";
    private static final String BASE_WEB_URL_ZSC = "http://192.168.82.41:30002/saasnewh5/#/";
    //endregion

    public static String BASE_URL = BASE_URL_RELEASE;
    public static String WEB_GROUP_URL = BASE_WEB_URL_RELEASE;



    public static void setBaseUrl(Pattern mode) {
        pattern = mode;
        // Every branch sets the same content type, "application/jsonx;charset=utf-8", so changing
        // the environment changes only the addresses.
        switch (mode) {
            case PRE_RELEASE://预发布地址 pre-release  采用的加密方式(加密有压缩 请用第三方工具解密)
                EncrypType.setEntrcyType("application/jsonx;charset=utf-8");
                // PRE_RELEASE uses the ZSC address pair.
                BASE_URL = BASE_GWYX_ZSC;
                WEB_GROUP_URL = BASE_WEB_URL_ZSC;
                break;
            case K8S://测试地址   k8s  采用的加密方式(加密有压缩 请用第三方工具解密)
                EncrypType.setEntrcyType("application/jsonx;charset=utf-8");
                BASE_URL = BASE_GWYX_K8S;
                WEB_GROUP_URL = BASE_WEB_URL_K8S;
                break;
            case GDT://电商测试地址   k8s  采用的加密方式(加密有压缩 请用第三方工具解密)
                EncrypType.setEntrcyType("application/jsonx;charset=utf-8");
                BASE_URL = BASE_GDT_TEST;
                WEB_GROUP_URL = BASE_WEB_URL_GDT;
                break;
            case RELEASE_TEST://正式地址 test-release   采用的加密方式
                EncrypType.setEntrcyType("application/jsonx;charset=utf-8");
                BASE_URL = BASE_URL_RELEASE_TEST;
                WEB_GROUP_URL = BASE_WEB_URL_RELEASE_TEST;
                break;
            case RELEASE: //正式地址
            // RELEASE shares its branch with default, so any Pattern value without its own case
            // gets the release addresses.
            default:
                EncrypType.setEntrcyType("application/jsonx;charset=utf-8");
                BASE_URL = BASE_URL_RELEASE;
                WEB_GROUP_URL = BASE_WEB_URL_RELEASE;
                break;
        }
        // This must run after the switch, so that both dependents receive the address that was
        // just chosen.
        PushHeaderModel.BASE_URL = BASE_URL;
        BaseApi.setBaseUrl(BASE_URL);
    }

    /**
     * Returns the mode last passed to setBaseUrl, or RELEASE if it has not been called.
     */
    public static Pattern getUrlMode() {
        return pattern;
    }
}
