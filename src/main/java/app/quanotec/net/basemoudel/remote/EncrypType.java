/*
 * Process-wide static settings for the request encryption mode: a content-type string, a numeric
 * code derived from it, and an on/off flag that are shared by every caller.
 */
package app.quanotec.net.basemoudel.remote;

public class EncrypType {
    public static final String JSON = "application/json;charset=utf-8";
    public static final String JSONS = "application/jsons;charset=utf-8";

    public static final String JSONX = "application/jsonx;charset=utf-8";

    public static boolean isEncryption = true;


    private static int typeValue = 1;

    public static String type = JSONX;

    /**
     * Changes only type through an instance and leaves typeValue as it was, unlike setEntrcyType.
     */
    public void setType(String type){
        EncrypType.type = type;
    }
    public static void setIsEncryption(boolean flag) {
        EncrypType.isEncryption = flag;
    }

    /**
     * 设置加密类型
     */
    public static void setEntrcyType(String type) {
        EncrypType.type = type;
        // Maps plain JSON to code 2; any other string, including JSONS, JSONX or null, gives 1,
        // which matches the initial JSONX/1 pairing.
        if (JSON.equals(type)) {
            typeValue = 2;
        } else {
            typeValue = 1;
        }
    }

    public static String getType() {
        return type;
    }

    public static String getTypeReal() {
        return type;
    }

    public static int getTypeValue() {
        return typeValue;
    }
}
