/*
 * Lowercases the device manufacturer and picks one of four system labels by substring match,
 * tested in a fixed order. A null manufacturer becomes an empty string and falls through to
 * sys_other.
 */
package cn.renrevan.api.location.zxing.util;

import android.os.Build;

/** Which phone system the device runs: "sys_miui", "sys_emui", "sys_flyme" or "sys_other". */
public class BrandsUtils {

    public static SystemInfo getSystemInfo() {
        String os;
        String brand = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        // A brand string that contains two of the names gets the label of the first branch that
        // matches.
        if (brand.contains("xiaomi") || brand.contains("redmi")) {
            os = "sys_miui";
        } else if (brand.contains("huawei") || brand.contains("honor")) {
            os = "sys_emui";
        } else if (brand.contains("meizu")) {
            os = "sys_flyme";
        } else {
            os = "sys_other";
        }
        return new SystemInfo(os);
    }

    public static class SystemInfo {
        private final String os;

        public SystemInfo(String os) {
            this.os = os;
        }

        public String getOs() {
            return os;
        }
    }
}
