/*
 * Reports a fixed version code and name, 310 and "3.1.0".
 */
package cn.renrevan.api.services;

public class SearchVersion {
    public static int getVersionCode(){
        return 310;
    }

    public static String getVersionName(){
        return "3.1.0";
    }
}
