/*
 * Holds one shared, replaceable server base address; setBaseUrl overwrites it for all readers.
 */
package com.jalbevia.trip.reimbursement.common;

public class BaseApi {

// 不同态请求地址不同
    public static String baseUrl = "https://reimb-api.example/api/";
    public static void setBaseUrl(String baseUrl) {
        BaseApi.baseUrl = baseUrl;
    }
}
