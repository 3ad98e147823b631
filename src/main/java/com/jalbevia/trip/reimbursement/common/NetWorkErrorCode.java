/*
 * Three distinct codes for failed requests: empty data, error data, network failure.
 */
package com.jalbevia.trip.reimbursement.common;

public class NetWorkErrorCode {

    public static final int EMPTY_DATA = 1; //  数据为空
    public static final int ERROR_DATA = 2; // 数据报错
    public static final int NET_ERROR = 3;  // 网络错误
}
