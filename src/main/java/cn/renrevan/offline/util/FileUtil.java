package cn.renrevan.offline.util;

import android.content.Context;

import cn.renrevan.offline.model.OfflineParams;

import java.io.File;

/**
 * Paths of the offline data. Each kind has its own folder under the data storage: map packages
 * in vnavi (unpacked into vmap), POI packages "p<adcode>.zip" in poi, route packages
 * "ra<adcode>.zip" in route (unpacked into "a<adcode>").
 */
public class FileUtil {

    public static String getSDCardDbPath(Context context) {
        File dir = new File(OfflineDataFileUtil.getCurrentOfflineDataStorage(context), "offline/backup");
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }

    public static String getDatabasesDirPath(Context context) {
        File dir = context.getDatabasePath("offline").getParentFile();
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }

    public static String getAppSDCardDbPath(Context context) {
        File dir = new File(OfflineDataFileUtil.getCurrentOfflineDataStorage(context), "offline/db");
        dir.mkdirs();
        return dir.getAbsolutePath() + "/";
    }

    public static String getAppSDCardMapPath(Context context, String type) {
        String folder;
        if (OfflineParams.OFFLINE_POI.equals(type)) {
            folder = "poi";
        } else if (OfflineParams.OFFLINE_ROUTE.equals(type)) {
            folder = "route";
        } else {
            folder = "vnavi";
        }
        File dir = new File(OfflineDataFileUtil.getCurrentOfflineDataStorage(context), "offline/" + folder);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** The package name of the city for the kind, with a leading "/"; "" without a city code. */
    public static String getZipNameFromAllCity(Context context, Integer adCode, String type) {
        if (adCode == null) {
            return "";
        }
        if (OfflineParams.OFFLINE_POI.equals(type)) {
            return "/p" + adCode + ".zip";
        }
        if (OfflineParams.OFFLINE_ROUTE.equals(type)) {
            return "/ra" + adCode + ".zip";
        }
        return "/" + adCode + ".zip";
    }

    /**
     * Deletes the unpacked data of a city: flag 0 the POI data named name, flag 1 the route data
     * "a" + name.
     */
    public static boolean removeDataFile(Context context, Integer adCode, String name, int flag) {
        File target;
        if (flag == 1) {
            target = new File(getAppSDCardMapPath(context, OfflineParams.OFFLINE_ROUTE), "a" + name);
        } else {
            target = new File(getAppSDCardMapPath(context, OfflineParams.OFFLINE_POI), name);
        }
        return delete(target);
    }

    private static boolean delete(File file) {
        if (!file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
