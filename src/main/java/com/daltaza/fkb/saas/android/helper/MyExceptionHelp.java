/*
 * Installs a process-wide handler for uncaught exceptions. It writes a crash report file, shows a
 * toast, and then passes the crash on to whatever handler was the default before it. The first
 * create call stores the application context weakly and registers the handler. Later calls return
 * the same instance and ignore their argument. On a crash, saveToSDCard writes the timestamp, app
 * and device info, and the stack trace to a Log folder under the external cache directory.
 * uncaughtException then shows the toast and hands the crash on.
 */
package com.daltaza.fkb.saas.android.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.daltaza.fkb.saas.android.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MyExceptionHelp implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "MyExceptionHelp";
    private static final String DEFAULT_FORMAT = "yyyy-MM-dd-HH-mm-ss";
    /**
     * The pattern gives hyphen-separated fields from year down to second. File names built from it
     * therefore sort by time and contain no colons.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(DEFAULT_FORMAT, Locale.CHINA);
    private static final String LOG_FILE_DIR = "Log";
    /**
     * This is the extension added after the timestamp, so a file is named "<timestamp>.log".
     */
    private static final String FILE_NAME = ".log";

    private static MyExceptionHelp instance = null;
    private final Thread.UncaughtExceptionHandler mDefaultCrashHandler;
    private final WeakReference<Context> contextWeakReference;

    private MyExceptionHelp(WeakReference<Context> contextWeakReference) {
        // The old default handler is read before this one replaces it. In the reverse order, the
        // handler would chain to itself.
        mDefaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        this.contextWeakReference = contextWeakReference;
    }

    public static synchronized MyExceptionHelp create(Context context) {
        if (instance == null) {
            // The application context is stored instead of the caller's, so the weak reference
            // never points at an Activity.
            instance = new MyExceptionHelp(new WeakReference<>(context.getApplicationContext()));
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The report is written before the toast and before the handoff, while the process is
        // still alive.
        saveToSDCard(ex);
        if (null != contextWeakReference.get()) {
            ToastUtils.show(contextWeakReference.get().getResources().getString(R.string.error_and_exit) + ex.getLocalizedMessage());

        }
        // With no earlier handler, the trace is logged and the process is killed here.
        if (mDefaultCrashHandler != null) {
            mDefaultCrashHandler.uncaughtException(thread, ex);
        } else {
            MyLog.printStackTrace(ex);
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    private void saveToSDCard(Throwable throwable) {
        if (null == contextWeakReference.get())
            return;

        // mkdir creates only the Log folder. If that fails, the result is logged, and the
        // FileWriter below then throws an IOException, which is caught.
        String dirPath = contextWeakReference.get().getExternalCacheDir() + File.separator + LOG_FILE_DIR;
        MyLog.d(TAG, "dirPath = " + dirPath);
        File dir = new File(dirPath);
        if (!dir.exists()) {
            boolean success = dir.mkdir();
            MyLog.d(TAG, "mkdir = " + success);
        }

        // Two crashes in the same second get the same name, and FileWriter truncates, so the
        // second report replaces the first.
        File file = new File(dir.getPath(), getDataTime() + FILE_NAME);
        FileWriter writer = null;
        BufferedWriter bufferedWriter = null;
        PrintWriter printWriter = null;

        try {
            writer = new FileWriter(file);
            bufferedWriter = new BufferedWriter(writer);
            printWriter = new PrintWriter(bufferedWriter);
            // The timestamp is taken again here, so it may be one second later than the one in the
            // file name.
            printWriter.println(getDataTime());
            savePhoneInfo(printWriter);
            printWriter.println();
            // The trace goes into the file through MyLog, and the next line also prints it to
            // standard error.
            MyLog.printStackTrace(throwable, printWriter);
            throwable.printStackTrace();
        } catch (IOException | PackageManager.NameNotFoundException e) {
            MyLog.printStackTrace(e);
        } finally {
            // Closing the PrintWriter also closes the writers it wraps, so the later close calls
            // have nothing left to do.
            if (printWriter != null) {
                printWriter.close();
            }
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close();
                } catch (IOException e) {
                    MyLog.printStackTrace(e);
                }
            }
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    MyLog.printStackTrace(e);
                }
            }
        }
    }

    private void savePhoneInfo(PrintWriter printWriter) throws PackageManager.NameNotFoundException {
        if (null == contextWeakReference.get())
            return;

        // Each field is written as "Label: value" followed by a blank line. Versions appear as
        // name_code, and the OS as release_SDK level.
        PackageInfo info = contextWeakReference.get().getPackageManager().getPackageInfo(contextWeakReference.get().getPackageName(), PackageManager.GET_ACTIVITIES);
        printWriter.print("App Version: ");
        printWriter.print(info.versionName);
        printWriter.print('_');
        printWriter.println(info.versionCode);
        printWriter.println();

        printWriter.print("OS Version: ");
        printWriter.print(Build.VERSION.RELEASE);
        printWriter.print("_");
        printWriter.println(Build.VERSION.SDK_INT);
        printWriter.println();

        printWriter.print("Manufacturer: ");
        printWriter.println(Build.MANUFACTURER);
        printWriter.println();

        printWriter.print("Model: ");
        printWriter.println(Build.MODEL);
        printWriter.println();
    }

    private String getDataTime() {
        Date date = new Date();
        return DATE_FORMAT.format(date);
    }
}
