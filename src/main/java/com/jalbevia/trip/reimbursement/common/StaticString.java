/*
 * Names common request keys; KEY_CONTENT_TYPE uses the standard HTTP header spelling
 * "Content-Type".
 */
package com.jalbevia.trip.reimbursement.common;

/**
 * 公共参数
 */

public class StaticString {
    public static final String KEY_VERSION = "version";
    public static final String KEY_DEVICE_TYPE = "device_type";
    public static final String KEY_VISION_CODE = "version-code";
    public static final String KEY_CONTENT_TYPE = "Content-Type";
    public static final String KEY_KOTEN = "token";
}
