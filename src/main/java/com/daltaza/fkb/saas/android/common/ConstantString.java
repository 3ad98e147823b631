/*
 * App-wide string keys: field names such as status, token and Content-Type, the key for the stored
 * city database version, and the name of the preferences file that holds environment settings.
 */
package com.daltaza.fkb.saas.android.common;

/**
 * app用常量
 */

public class ConstantString {


    public static final String KEY_STATUS = "status";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_CONTENT_TYPE = "Content-Type";
    public static final String KEY_USER_READ = "user_read";
    public static final String KEY_DEVICE_TYPE = "device_type";

    public static final String BASIC_CITY_DATABASE_VERSION = "basic_city_database_version";


    /**
     * ConfigureClass opens this preferences file; the key inside it is
     * ConstantInt.EnvironmentKey.ENVIRONMENT_TYPE.
     */
    public static  final class EnvironmentKey {
        public static final String NAME = "EnvironmentConfig";
    }



}
