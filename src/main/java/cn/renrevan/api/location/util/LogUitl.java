/*
 * Debug file logging that does nothing while DEBUG is false. When DEBUG is on, five save methods
 * each append one line to their own text file under SG_PATH_LOG. Each creates its file through its
 * create method when the shared static reference is null or the file no longer exists. File names
 * start with the current minute, so a file recreated within the same minute reuses the same path
 * and one recreated later gets a new name. saveBluetoothLog instead starts logcat from a
 * background thread to write filtered system log output to a separate file.
 */
package cn.renrevan.api.location.util;

import android.util.Log;

import cn.renrevan.api.location.RenreVanLocation;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LogUitl {

    public static final String TAG = "LogUitl";

    /**
     * Passed to FileOutputStream: true appends and false truncates. Every saver resets it to
     * true after its first successful write, so false clears only one file, once.
     */
    public static boolean isAppend = true;
    /**
     * sdf_detail stamps log lines and getCurTime/getTime to the second, while sdf names files to
     * the minute. All files created within one minute therefore share a prefix and differ only by
     * suffix.
     */
    public static SimpleDateFormat sdf_detail = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /** 是否开启日志 true 为开启 ， 反之 ，关闭 */
    public static boolean DEBUG = false;

    /**
     * Each file path is this string, then a minute prefix, then a suffix such as _ext.txt, so this
     * value must end with a separator.
     */
    public static String SG_PATH_LOG = "/sdcard/renrevan/location/log/";
    /**
     * Each of these is the current target of one save method. It stays null until the matching
     * create method runs with DEBUG on. onDestroy resets it, except for lzfFile.
     */
    public static File sgFile = null;
    public static File extFile = null;
    public static File mixFile = null; // 融合定位输出数据
    public static File mixSelectFile = null; // 精选后的定位点
    public static File lzfFile = null;

    /**
     * Points extFile at a File named from the current minute and creates parent directories and an
     * empty file if the file is absent. An existing file with that name is reused, not truncated.
     * A failed createNewFile is only logged, leaving extFile pointing at a missing file, so the
     * next saveExtData calls this again.
     */
    public static void createExtFile() {
        if (DEBUG) {
            long currentTimeMillis = System.currentTimeMillis();
            String str_time = sdf.format(currentTimeMillis);
            Log.d(TAG, "createExtFile() str_time=" + str_time);
            extFile = new File(SG_PATH_LOG + str_time + "_ext.txt");
            if (!extFile.exists()) {
                extFile.getParentFile().mkdirs();//这一句的作用是创建该文件的所有父目录
                try {
                    extFile.createNewFile();
                } catch (IOException e) {
                    Log.e(TAG, e.toString());
                    e.printStackTrace();
                }
            }
            Log.d(TAG, "createExtFile() path=" + extFile.getAbsolutePath());
        }

    }

    /**
     * Same steps as createExtFile, but for lzfFile with the _lzf.txt suffix.
     */
    public static void createLZFFile() {
        if (DEBUG) {
            long currentTimeMillis = System.currentTimeMillis();
            String str_time = sdf.format(currentTimeMillis);
            Log.d(TAG, "createLZFFile() str_time=" + str_time);
            lzfFile = new File(SG_PATH_LOG + str_time + "_lzf.txt");
            if (!lzfFile.exists()) {
                lzfFile.getParentFile().mkdirs();//这一句的作用是创建该文件的所有父目录
                try {
                    lzfFile.createNewFile();
                } catch (IOException e) {
                    Log.e(TAG, e.toString());
                    e.printStackTrace();
                }
            }
            Log.d(TAG, "createLZFFile() path=" + lzfFile.getAbsolutePath());
        }

    }

    /**
     * Same steps as createExtFile, but for mixFile. An IOException from createNewFile is printed
     * and not sent to Log.e.
     */
    public static void createMixFile() {
        if (DEBUG) {
            long currentTimeMillis = System.currentTimeMillis();
            String str_time = sdf.format(currentTimeMillis);
            Log.d(TAG, "createMixFile() str_time=" + str_time);
            mixFile = new File(SG_PATH_LOG + str_time + "_mix.txt");
            if (!mixFile.exists()) {
                mixFile.getParentFile().mkdirs();  //创建该文件的所有父目录
                try {
                    mixFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Log.d(TAG, "createMixFile() path=" + mixFile.getAbsolutePath());
        }

    }

    /**
     * Same as createMixFile, but for mixSelectFile with the _mix_select.txt suffix.
     */
    public static void createMixSelectFile() {
        if (DEBUG) {
            long currentTimeMillis = System.currentTimeMillis();
            String str_time = sdf.format(currentTimeMillis);
            Log.d(TAG, "createMixSelectFile() str_time=" + str_time);
            mixSelectFile = new File(SG_PATH_LOG + str_time + "_mix_select.txt");
            if (!mixSelectFile.exists()) {
                mixSelectFile.getParentFile().mkdirs();  //创建该文件的所有父目录
                try {
                    mixSelectFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Log.d(TAG, "createMixSelectFile() path=" + mixSelectFile.getAbsolutePath());
        }

    }

    /**
     * Same steps as createExtFile, but for sgFile with the _sg.txt suffix.
     */
    public static void createSGFile() {
        if (DEBUG) {
            long currentTimeMillis = System.currentTimeMillis();
            String str_time = sdf.format(currentTimeMillis);
            Log.d(TAG, "createSGFile() str_time=" + str_time);
            sgFile = new File(SG_PATH_LOG + str_time + "_sg.txt");
            if (!sgFile.exists()) {
                sgFile.getParentFile().mkdirs();//这一句的作用是创建该文件的所有父目录
                try {
                    sgFile.createNewFile();
                } catch (IOException e) {
                    Log.e(TAG, e.toString());
                    e.printStackTrace();
                }
            }
            Log.d(TAG, "createSGFile() path=" + sgFile.getAbsolutePath());
        }

    }

    /**
     * Formats the current time as yyyy-MM-dd HH:mm:ss through the shared sdf_detail.
     */
    public static String getCurTime() {

        String time = sdf_detail.format(new Date());
        return time;
    }

    /**
     * Formats epoch milliseconds with sdf_detail; DateFormat.format(Object) accepts the boxed long
     * as a Number.
     */
    public static String getTime(long temp) {

        String time = sdf_detail.format(temp);
        return time;
    }

    /**
     * Drops four of the file references, so the next save in each of those streams runs its create
     * method again; lzfFile is left as is. After a minute boundary, that create step opens a new
     * file.
     */
    public static void onDestroy() {

        sgFile = null;
        extFile = null;
        mixFile = null;
        mixSelectFile = null;
    }

    /**
     * Starts a thread that launches logcat writing to a minute-stamped _logcat.txt file, then
     * sleeps one second and ends. The logcat process keeps running on its own, and its Process
     * handle is discarded.
     */
    public static void saveBluetoothLog() {
        Log.d(TAG, "saveBluetoothLog()");
        if (DEBUG) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {

                        long currentTimeMillis = System.currentTimeMillis();
                        // Uses a fresh SimpleDateFormat with the same pattern as sdf, so this file
                        // shares the minute prefix of the other files.
                        String str_time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(currentTimeMillis);
                        String path = SG_PATH_LOG + str_time + "_logcat.txt";
                        Log.d(TAG, "saveBluetoothLog()  path = " + path);
                        File logFile = new File(path);
                        if (!logFile.exists()) {
                            logFile.getParentFile().mkdirs();
                            try {
                                logFile.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        try {
                            // -f sends output to path and -v time adds timestamps. Each Tag:Level
                            // entry shows that tag at that priority or higher.
                            List<String> commandLine = new ArrayList<>();
                            commandLine.add("logcat");
                            commandLine.add("-f");
                            commandLine.add(path);
                            commandLine.add("-v");
                            commandLine.add("time");
                            commandLine.add("BluetoothServer:E");
                            commandLine.add("LocationProvider:E");
                            commandLine.add("PlatformServer:E");
                            commandLine.add("miio-bluetooth:V");
                            commandLine.add("Packet:E");
                            commandLine.add("*:S");                 // 屏蔽所有其他Tag
                            try {
                                // exec returns once the process starts, so the one-second sleep
                                // only delays the completion log below.
                                Runtime.getRuntime().exec(commandLine.toArray(new String[commandLine.size()]));
                                sleep(1000);
                            } catch (Exception e) {
                                Log.e(TAG, "CollectorThread == >" + e.getMessage(), e);
                            }

                        } catch (Exception e) {
                            try {
                                sleep(100);
                            } catch (InterruptedException e1) {
                                e1.printStackTrace();
                            }
                        }
                    } catch (Exception ex) {
                        Log.d(TAG, ex.getMessage());
                    }
                    // Logged on every run, because each failure path above is caught before
                    // reaching this line.
                    Log.d(TAG, "收集日志循环已完全启动!!!");

                }
            }.start();
        }
    }

    /**
     * Appends data and a line separator to extFile, recreating it first through createExtFile when
     * the reference is null or the file is gone. Each call opens and closes its own writer, so the
     * line is written out before return. An I/O failure is printed and that line is dropped.
     */
    public static void saveExtData(String data) {

        if (DEBUG) {
            // 先判断文件是否存在
            if (extFile == null || !extFile.exists()) {
                createExtFile();
            }

            // 追加数据内容
            try (BufferedWriter br2 = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(extFile, isAppend)))) {
                br2.write(data);
                br2.newLine();
                br2.flush();
                br2.close();
                if (!isAppend) {
                    isAppend = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Same steps as saveExtData, but for lzfFile, recreated through createLZFFile.
     */
    public static void saveLZFData(String data) {

        if (DEBUG) {
            // 先判断文件是否存在
            if (lzfFile == null || !lzfFile.exists()) {
                createLZFFile();
            }

            // 追加数据内容
            try (BufferedWriter br2 = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(lzfFile, isAppend)))) {
                br2.write(data);
                br2.newLine();
                br2.flush();
                br2.close();
                if (!isAppend) {
                    isAppend = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * 保存融合定位库的输出点
     *
     * @param location
     */
    public static void saveMixData(RenreVanLocation location) {
        // The file check runs before the null test, so a null location still creates the mix file
        // but writes nothing. Each non-null location becomes one line of nine pipe-separated
        // fields: formatted time, latitude, longitude, accuracy, speed, bearing, provider, flag
        // and location type. For example, latitude 30.5 and longitude 114.2 appear as
        // "...|30.5|114.2|...".
        if (DEBUG) {
            // 先判断文件是否存在
            if (mixFile == null || !mixFile.exists()) {
                createMixFile();
            }
            if (location != null) {
                // The buffer starts at 256 characters and grows if needed. A null provider is
                // appended as the text "null".
                StringBuffer tempStr1 = new StringBuffer(256);
                double lat = location.getLatitude();
                double lng = location.getLongitude();
                long time = location.getTime();
                float accuracy = location.getAccuracy();
                float speed = location.getSpeed();
                float bearing = location.getBearing();
                String provider = location.getProvider();
                int flag = location.getFlag();
                int locationType = location.getLocationType();
                tempStr1.append(sdf_detail.format(time)).append("|").append(lat)
                        .append("|").append(lng).append("|").append(accuracy)
                        .append("|").append(speed)
                        .append("|").append(bearing)
                        .append("|").append(provider)
                        .append("|").append(flag)
                        .append("|").append(locationType);

                // 追加数据内容
                try (BufferedWriter br2 = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(mixFile, isAppend)))) {
                    br2.write(tempStr1.toString());
                    br2.newLine();
                    br2.flush();
                    br2.close();
                    if (!isAppend) {
                        isAppend = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 保存精选后的融合定位点
     *
     * @param location
     */
    public static void saveMixSelectLoc(RenreVanLocation location) {
        // Writes the same nine-field line as saveMixData, but to mixSelectFile through
        // createMixSelectFile. A null location likewise creates the file and writes nothing.
        if (DEBUG) {
            // 先判断文件是否存在
            if (mixSelectFile == null || !mixSelectFile.exists()) {
                createMixSelectFile();
            }
            if (location != null) {
                StringBuffer tempStr1 = new StringBuffer(256);
                double lat = location.getLatitude();
                double lng = location.getLongitude();
                long time = location.getTime();
                float accuracy = location.getAccuracy();
                float speed = location.getSpeed();
                float bearing = location.getBearing();
                String provider = location.getProvider();
                int flag = location.getFlag();
                int locationType = location.getLocationType();
                tempStr1.append(sdf_detail.format(time)).append("|").append(lat)
                        .append("|").append(lng).append("|").append(accuracy)
                        .append("|").append(speed)
                        .append("|").append(bearing)
                        .append("|").append(provider)
                        .append("|").append(flag)
                        .append("|").append(locationType);

                // 追加数据内容
                try (BufferedWriter br2 = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(mixSelectFile, isAppend)))) {
                    br2.write(tempStr1.toString());
                    br2.newLine();
                    br2.flush();
                    br2.close();
                    if (!isAppend) {
                        isAppend = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 保存SG APK 回传的定位点
     *
     * @param data
     */
    public static void saveSGData(String data) {
        // Same steps as saveExtData, but for sgFile, writing data unchanged as one line.
        if (DEBUG) {
            // 先判断文件是否存在
            if (sgFile == null || !sgFile.exists()) {
                createSGFile();
            }
            // 追加数据内容
            try (BufferedWriter br2 = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(sgFile, isAppend)))) {
                br2.write(data);
                br2.newLine();
                br2.flush();
                br2.close();
                if (!isAppend) {
                    isAppend = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
