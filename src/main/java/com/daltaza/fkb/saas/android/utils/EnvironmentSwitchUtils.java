/*
 * Lets a user pick the server environment and the request encryption mode, and checks the device
 * for a Wi-Fi proxy and root tools. showSwitchUrl lists five environments, saves the chosen type
 * in SharedPreferences, sets the base URL and reports the change through OnUpdateListener.
 * showSwitchEncryptionMode sets the content type held by EncrypType and reports the resulting
 * mode. The static checks are independent, and checkStatus turns their results into toasts.
 */
package com.daltaza.fkb.saas.android.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Proxy;
import android.os.Build;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import app.quanotec.net.basemoudel.remote.EncrypType;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.BaseSelectBean;
import com.daltaza.fkb.saas.android.bean.EnvironmentSwitchBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.common.Pattern;
import com.daltaza.fkb.saas.android.view.SelectCommonListMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EnvironmentSwitchUtils {
    /**
     * Holds the environments in menu order; the menu position indexes straight into this list.
     */
    private final List<BaseSelectBean> selectBeanList = new ArrayList<>();
    private final SharedPreferences sharedPreferences;
    public static final String NAME = "EnvironmentConfig";
    private final OnUpdateListener onUpdateListener;
    /**
     * Index 0 is the encrypted label and index 1 the unencrypted one; the dialog item index
     * chooses the mode.
     */
    private final CharSequence[] jsonModeNameArray = {"加密", "非加密"};

    public EnvironmentSwitchUtils(Context context, OnUpdateListener onUpdateListener) {
        sharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        this.onUpdateListener = onUpdateListener;
        // Filling the list in the constructor has it ready before any menu is shown.
        initEnvironment();
    }

    private void initEnvironment() {
        EnvironmentSwitchBean beanPrdTest = new EnvironmentSwitchBean(Pattern.PRE_RELEASE);
        EnvironmentSwitchBean beanPrdK8s = new EnvironmentSwitchBean(Pattern.K8S);
        EnvironmentSwitchBean beanGdt = new EnvironmentSwitchBean(Pattern.GDT);
        EnvironmentSwitchBean beanRelease = new EnvironmentSwitchBean(Pattern.RELEASE);
        EnvironmentSwitchBean beanReleaseTest = new EnvironmentSwitchBean(Pattern.RELEASE_TEST);
        selectBeanList.add(beanPrdTest);
        selectBeanList.add(beanPrdK8s);
        selectBeanList.add(beanGdt);
        selectBeanList.add(beanRelease);
        selectBeanList.add(beanReleaseTest);
    }

    public void showSwitchUrl(Context activity) {
        SelectCommonListMenu window = new SelectCommonListMenu(activity);
        window.setData(selectBeanList);
        window.addListener((v, position) -> {
            EnvironmentSwitchBean selectBean = (EnvironmentSwitchBean) selectBeanList.get(position);
            Pattern mode = selectBean.getMode();
            // Saves the chosen environment's type under "EnvironmentType" in the
            // "EnvironmentConfig" preferences. apply() writes asynchronously.
            sharedPreferences.edit().putInt("EnvironmentType", mode.getType()).apply();
            // Choosing RELEASE also forces the jsonx content type and reports the encrypted label,
            // whatever mode was active before.
            if (mode == Pattern.RELEASE) {
                String entrcyType = jsonModeNameArray[0].toString();
                onUpdateListener.onUpdateEncryption(entrcyType);
                EncrypType.setEntrcyType("application/jsonx;charset=utf-8");
            }
            String showName = selectBean.getShowName();
            onUpdateListener.onUpdateUrl(showName);
            BaseAPI.setBaseUrl(mode);
            window.dismiss();
        });
        window.show();
    }

    public void showSwitchEncryptionMode(Context activity) {
        DialogInterface.OnClickListener listener = (dialog, which) -> {
            // Item 1 selects plain JSON; item 0, or any other index, selects the jsonx content
            // type.
            if (which == 1) {
                EncrypType.setEntrcyType("application/json;charset=utf-8");
            } else {
                EncrypType.setEntrcyType("application/jsonx;charset=utf-8");
            }
            // The label reported comes from the type value EncrypType returns after the change: 1
            // reports the encrypted label and 2 the unencrypted one. Any other value reports
            // nothing.
            int typeValue = EncrypType.getTypeValue();
            switch (typeValue) {
                case 1:
                    onUpdateListener.onUpdateEncryption("加密");
                    break;
                case 2:
                    onUpdateListener.onUpdateEncryption("非加密");
                    break;
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setItems(jsonModeNameArray, listener);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    public static boolean isWifiProxy(Context context) {
        // On API 14 and later the proxy is read from the http.proxyHost and http.proxyPort system
        // properties; older versions use the android.net.Proxy calls.
        final boolean iccsOrLater = Build.VERSION.SDK_INT >= 14;
        String proxyAddress;
        int proxyPort;
        if (iccsOrLater) {
            proxyAddress = System.getProperty("http.proxyHost");
            String portStr = System.getProperty("http.proxyPort");
            // A missing port becomes -1, which the final check treats as no proxy. A proxy counts
            // only when the host is non-empty and the port is not -1.
            if (portStr == null) {
                portStr = "-1";
            }
            proxyPort = Integer.parseInt(portStr);
        } else {
            proxyAddress = Proxy.getHost(context);
            proxyPort = Proxy.getPort(context);
        }
        return (!TextUtils.isEmpty(proxyAddress)) && (proxyPort != -1);
    }

    /**
     * 设备是否被root
     */
    public static boolean isSuEnable() {
        // Reports root when an executable su file exists in any of these directories. An exception
        // during the scan is logged and the result is false.
        String[] paths = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/", "/su/bin/"};
        try {
            for (String path : paths) {
                File file = new File(path + "su");
                if (file.exists() && file.canExecute()) {
                    return true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Scans the same directories as isSuEnable, but looks for an executable busybox file.
     */
    public static boolean isSuEnable1() {
        String[] paths = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/", "/su/bin/"};
        try {
            for (String path : paths) {
                File file = new File(path + "busybox");
                if (file.exists() && file.canExecute()) {
                    return true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Each check shows its own toast, so a device with both a proxy and these files gets two.
     */
    public static void checkStatus(Context context) {
        if (isWifiProxy(context)) {
            ToastUtils.show(context.getResources().getString(R.string.check_wifi_proxy));
        }
        if (isSuEnable() || isSuEnable1()) {
            ToastUtils.show(context.getResources().getString(R.string.check_is_root));
        }
    }

    public interface OnUpdateListener {
        void onUpdateUrl(String text);

        void onUpdateEncryption(String text);
    }

}
