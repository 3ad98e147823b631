/*
 * Scans for Bluetooth devices through an injected IBluetoothDeviceLocationProvider, lists them,
 * and when one is picked records it in a history persisted under the key "listBean" before opening
 * BdsDetailActivity. Once the view is created and permissions are granted, initData clears the
 * list, binds the adapter, starts the provider's search and a wave animation, then sets a 15 s
 * timer that switches to a found or failed panel. Public callbacks such as onSearchResult and
 * onDeviceReady push provider events in. deviceList is shared with FindDevAdapter, and
 * isHandConnect decides whether incoming results are still accepted for the current search.
 */
package cn.renrevan.api.location.bds;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.renrevan.api.location.device.BluetoothDeviceInfo;
import cn.renrevan.api.location.device.DeviceParam;
import cn.renrevan.api.location.device.DeviceStatus;
import cn.renrevan.api.location.device.IBluetoothDeviceLocationProvider;
import cn.renrevan.api.location.device.PlatformStatus;
import cn.renrevan.api.location.zxing.util.BrandsUtils;
import cn.renrevan.api.mapsdk.R;
import cn.renrevan.api.utils.ToastUtil;
import cn.renrevan.commons.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class FindDevFragment extends Fragment {

    private static final String TAG = "FindDevFragment";

    private String mFrom;

    private static final int PERMISSON_REQUESTCODE = 0;

    private RecyclerView rvBluetooth;
    /**
     * Same instance is handed to FindDevAdapter, so it is only cleared and appended to, never
     * reassigned; a new list would leave the adapter showing the old one.
     */
    private ArrayList<BluetoothDeviceInfo> deviceList = new ArrayList<>();
    private DeviceStatus mDeviceStatus = DeviceStatus.None;
    private PlatformStatus mPlatformStatus = PlatformStatus.None;
    /**
     * Set true whenever a search starts and set false after the first non-empty batch in
     * onSearchResult, so later batches are ignored until the next search.
     */
    private boolean isHandConnect = false;
    private WaveView mWaveView;
    private TextView tvRefresh;

    /**
     * Exactly one of these three panels is made visible by setSearchStatus.
     */
    private RelativeLayout searching, searched, searchFailed;

    private FindDevAdapter deviceAdapter;

    public FindDevFragment() {
    }

    /**
     * The string argument is ignored. When the no-arg constructor is used, for example when
     * Android recreates the fragment, the provider stays null and initData skips the search.
     */
    public FindDevFragment(String s, IBluetoothDeviceLocationProvider iBluetoothDeviceLocationProvider) {
        this.iBluetoothDeviceLocationProvider = iBluetoothDeviceLocationProvider;
    }

    private RelativeLayout rlOther;

    private TextView other_dev;
    private static final int CODE_REQUEST_CAMERA_PERMISSIONS = 1;

    /**
     * History of devices the user connected to, loaded from SharedPreferences in onCreateView and
     * refresh and rewritten in the adapter's connected callback.
     */
    private ArrayList<BluetoothInfo> listBean = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them mFrom stays null.
        if (getArguments() != null) {
            mFrom = getArguments().getString("from");
        }
    }

    private View rootView;

    @SuppressLint("MissingPermission")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached across onCreateView calls, so it must be detached from any
        // earlier parent before being returned, otherwise adding it to the new container throws
        // IllegalStateException.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.find_dev_fragment_layout, null);
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        ImageView ivLeft = rootView.findViewById(R.id.iv_left);
        rvBluetooth = rootView.findViewById(R.id.rv_bluetooth);
        tvRefresh = rootView.findViewById(R.id.tv_refresh);
        other_dev = rootView.findViewById(R.id.other_dev);
        TextView btnSearchAgain = rootView.findViewById(R.id.btn_search_again);
        rlOther = rootView.findViewById(R.id.rl_other);
        searching = rootView.findViewById(R.id.searching);
        searched = rootView.findViewById(R.id.searched);
        searchFailed = rootView.findViewById(R.id.search_failed);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Assumes the host is a BdsMainTabActivity; any other host makes this cast throw
                // ClassCastException.
                BdsMainTabActivity bdsMainTabActivity = (BdsMainTabActivity) getActivity();
                if (bdsMainTabActivity != null) {
                    bdsMainTabActivity.onFinish();
                }
            }
        });
        tvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });
        btnSearchAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });
        mWaveView = rootView.findViewById(R.id.wave_view);
        mWaveView.setDuration(7000);
        mWaveView.setStyle(Paint.Style.FILL);
        mWaveView.setColor(getResources().getColor(R.color.red));
        mWaveView.setInterpolator(new LinearOutSlowInInterpolator());
        rlOther.setVisibility(View.GONE);
        // Loads the connection history before the adapter callback can read or update it.
        listBean = SharedPreferencesUtil.getList("listBean", BluetoothInfo.class);
        // checkPermission calls initData straight away when everything is already granted;
        // initPermission then issues its own request with code 1001 regardless of the result.
        checkPermission();
        initPermission();
        mWaveView.start();
        // The searching panel and the 15 s timer are set here as well as in initData, so the
        // scanning UI appears even while permission requests are still pending.
        setSearchStatus(0);
        isHandConnect = true;
        // After 15000 ms the animation stops and the panel reflects what arrived: with two devices
        // in deviceList status 1 shows the list, with none status 2 shows the failure panel.
        mWaveView.postDelayed(new Runnable() {
            @Override
            public void run() {

                mWaveView.stop();
                if (deviceList.isEmpty()) {
                    setSearchStatus(2);

                } else {
                    setSearchStatus(1);
                }
            }
        }, 15000);
        return rootView;
    }

    private ArrayList<String> mPermissionList = new ArrayList<>();

    /**
     * On Android 12 (API 31, S) and later this asks for the three Bluetooth runtime permissions,
     * otherwise for coarse and fine location. A result arriving with code 1001 is only logged by
     * onRequestPermissionsResult.
     */
    private void initPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            mPermissionList.add("android.permission.BLUETOOTH_SCAN");
            mPermissionList.add("android.permission.BLUETOOTH_ADVERTISE");
            mPermissionList.add("android.permission.BLUETOOTH_CONNECT");
        }else {
            mPermissionList.add("android.permission.ACCESS_COARSE_LOCATION");
            mPermissionList.add("android.permission.ACCESS_FINE_LOCATION");
        }
        if (mPermissionList.size() > 0 && getActivity() != null) { //申请所需权限
            ActivityCompat.requestPermissions(getActivity(), mPermissionList.toArray(new String[mPermissionList.size()]),
                    1001);
        }
    }

    private static final int BLUETOOTH_PERMISSION_REQUEST_CODE = 111;

    private boolean hasPermission = true;

    /**
     * On S and later the Bluetooth permissions are checked along with both location permissions.
     * The loop stops at the first missing one and requests the whole array with code 111, whose
     * result is routed back through requestCameraPermissionResult.
     */
    private void checkPermission() {
        //动态权限申请
        String[] permissions = new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions = new String[]{
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_ADVERTISE,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            };
        }
        // Reset before each check so a denial from an earlier call does not stop initData once
        // everything is granted.
        hasPermission = true;
        for (String str : permissions) {
            if (getActivity() != null && ContextCompat.checkSelfPermission(getActivity(), str) != PackageManager.PERMISSION_GRANTED) {
                //申请权限
                ActivityCompat.requestPermissions(getActivity(), permissions, BLUETOOTH_PERMISSION_REQUEST_CODE);
                hasPermission = false;
                break;
            }
        }
        // Only a full grant starts the scan; otherwise a rationale toast may be shown while the
        // request is pending.
        if (hasPermission) {
            initData();
        } else {
            requestBluetoothPermissions();
        }
    }


    /**
     * 缺少蓝牙权限时提示用户
     */
    public void requestBluetoothPermissions() {
        // Acts only on S and later, and only shows the toast when scan or connect is missing and
        // the system reports that a rationale for BLUETOOTH_SCAN should be shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if ((getActivity() != null &&
                ContextCompat.checkSelfPermission(
                    getActivity(),
                    Manifest.permission.BLUETOOTH_SCAN
                ) != PackageManager.PERMISSION_GRANTED
        ) || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        getActivity(),
                        Manifest.permission.BLUETOOTH_SCAN
                )) {
                    ToastUtil.show(getContext(), "无蓝牙权限会影响搜索功能，请授予蓝牙相关权限");
                    Log.d(TAG, "无蓝牙权限会影响搜索功能，请授予蓝牙相关权限");
                }
            }
        }
    }

    private int count = 0;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(TAG, " onRequestPermissionsResult requestCode：" + requestCode + "，grantResults：" + grantResults);
        // Only the request made by checkPermission (code 111) is handled; every other code is just
        // logged.
        if (requestCode == BLUETOOTH_PERMISSION_REQUEST_CODE) {
            requestCameraPermissionResult(permissions, grantResults);
        } else {
            Log.d(TAG, " onRequestPermissionsResult grantResults" + grantResults.length);
        }
    }

    /**
     * 处理请求权限的响应
     */
    public void requestCameraPermissionResult(String[] permissions, int[] grantResults) {
        Log.d(TAG, " requestCameraPermissionResult， count=" + count);
        boolean flag = true;
        // Reads the actual grant state of each requested permission instead of grantResults. Any
        // one still missing sends control back to checkPermission, which requests again, so each
        // denial leads to another request; all granted starts the scan.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(
                    getContext(),
                    permission
            ) != PackageManager.PERMISSION_GRANTED) {
                flag = false;
                break;
            }
        }
        if (!flag) {
            checkPermission();
        } else {
            initData();
        }

    }

    /**
     * 跳转到应用权限设置页面
     */
    public static void settingPermissionActivity(Activity activity) {

        // When BrandsUtils reports this OS string, a vendor permission-editor intent carrying the
        // package name is tried first, and it is started only if queryIntentActivities finds an
        // activity for it.
        if (TextUtils.equals(BrandsUtils.getSystemInfo().getOs(), "sys_miui")) {
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.putExtra("extra_pkgname", activity.getPackageName());
            PackageManager packageManager = activity.getPackageManager();
            List<ResolveInfo> listAll = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (listAll.size() > 0) {
                activity.startActivityForResult(intent, 1);
                return;
            }
        }
        // Fallback for every other system: the standard application details settings screen for
        // this package, started with the same request code 1.
        Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(localIntent, 1);
    }

    /**
     * Runs on every onResume, so history written elsewhere is reloaded before the adapter is asked
     * to redraw.
     */
    public void refresh() {
        listBean = SharedPreferencesUtil.getList("listBean", BluetoothInfo.class);

        Log.d("blue123", "finddev refresh=" + listBean);
        if (deviceAdapter != null) {
            deviceAdapter.notifyDataSetChanged();
        }
    }


    private void initData() {
        // Returns early when the fragment is not attached, since the adapter and provider search
        // need the activity.
        if (getActivity() == null) {
            return;
        }
        if (deviceList != null) {
            // Clearing and notifying before the new search removes rows from the previous scan at
            // once, so the 15 s check only counts fresh results.
            deviceList.clear();
        }
        if (deviceAdapter != null) {
            deviceAdapter.notifyDataSetChanged();
        }
        preDeviceAdapter();
        if (iBluetoothDeviceLocationProvider != null) {
            // Without a provider no search is started, but the timer still runs and ends on the
            // failure panel.
            iBluetoothDeviceLocationProvider.searchDevice(10);
        }
        Log.d(TAG, "search_device() ");
        mWaveView.start();
        setSearchStatus(0);
        // Re-opens the gate so onSearchResult accepts the first non-empty batch of this search.
        isHandConnect = true;
        mWaveView.postDelayed(new Runnable() {
            @Override
            public void run() {

                mWaveView.stop();
                if (deviceList.isEmpty()) {
                    setSearchStatus(2);

                } else {
                    setSearchStatus(1);
                }
            }
        }, 15000);

    }


    /**
     * 0 means searching, 1 means devices found, and any other value shows the failure panel. The
     * refresh button is visible only in state 1, which also hides other_dev.
     */
    private void setSearchStatus(int isSearched) {
        if (isSearched == 0) {
            tvRefresh.setVisibility(View.GONE);
            searching.setVisibility(View.VISIBLE);
            searched.setVisibility(View.GONE);
            searchFailed.setVisibility(View.GONE);

        } else if (isSearched == 1) {

            tvRefresh.setVisibility(View.VISIBLE);
            searching.setVisibility(View.GONE);
            searched.setVisibility(View.VISIBLE);
            searchFailed.setVisibility(View.GONE);
            other_dev.setVisibility(View.GONE);

        } else {

            tvRefresh.setVisibility(View.GONE);
            searching.setVisibility(View.GONE);
            searched.setVisibility(View.GONE);
            searchFailed.setVisibility(View.VISIBLE);

        }

    }


    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The adapter is created once and reused across searches, but the layout manager, the adapter
     * binding and the callback are set again on every call.
     */
    private void preDeviceAdapter() {
        if (deviceAdapter == null) {
            deviceAdapter = new FindDevAdapter(deviceList, getActivity());
        }
        rvBluetooth.setLayoutManager(new LinearLayoutManager(getContext()));
        rvBluetooth.setAdapter(deviceAdapter);

        deviceAdapter.callbackInterface = new FindDevAdapter.CallbackInterface() {
            @SuppressLint("MissingPermission")
            @Override
            public void callbackMethod(int i) {

            }

            @Override
            public void connected(BluetoothDeviceInfo bluetoothDeviceInfo) {
                Log.d("blue123", "finddev connected=" + listBean);
                // Devices without a name are neither recorded nor opened.
                if (bluetoothDeviceInfo != null && !TextUtils.isEmpty(bluetoothDeviceInfo.getName())) {
                    if (listBean != null && listBean.size() > 0) {
                        for (BluetoothInfo bluetoothInfo : listBean) {
                            if (bluetoothInfo != null && bluetoothInfo.getName().equals(bluetoothDeviceInfo.getName())) {
                                // Breaking right after the removal avoids a
                                // ConcurrentModificationException from the for-each iterator.
                                // Together with the append below, history keeps one entry per name
                                // with the latest last: [A, B] after connecting to A becomes [B,
                                // A(now)].
                                listBean.remove(bluetoothInfo);
                                break;
                            }

                        }
                    }
                    if (bluetoothDeviceInfo != null && !TextUtils.isEmpty(bluetoothDeviceInfo.getName())) {
                        // The timestamp records when this connection was made, and the whole list
                        // is saved again after each change.
                        BluetoothInfo bluetoothInfo = new BluetoothInfo(bluetoothDeviceInfo.getName(), bluetoothDeviceInfo.getAddress(), System.currentTimeMillis());
                        listBean.add(bluetoothInfo);
                        SharedPreferencesUtil.saveList("listBean", listBean);
                    }
                    BdsMainTabActivity bdsMainTabActivity = (BdsMainTabActivity) getActivity();
                    if (bdsMainTabActivity != null) {
                        Intent intent = new Intent(bdsMainTabActivity, BdsDetailActivity.class);
                        intent.putExtra("name", bluetoothDeviceInfo.getName());
                        // The tab activity is finished right after the detail screen is launched,
                        // so that screen replaces the scan flow.
                        startActivityForResult(intent, 1030);
                        bdsMainTabActivity.finish();
                    } else {
                        Log.i(TAG, "activity 为空了啊");
                    }
                }
            }
        };

    }


    private IBluetoothDeviceLocationProvider iBluetoothDeviceLocationProvider = null;


    /**
     * Stores the status, and when it is Already, logs the provider's current device and asks the
     * adapter to redraw.
     */
    public void onDeviceReady(DeviceStatus deviceStatus) {
        Log.d(TAG, "1111111 onDeviceReady() deviceStatus=" + deviceStatus.name());

        mDeviceStatus = deviceStatus;
        if (deviceStatus == DeviceStatus.Already) {
            @SuppressLint("MissingPermission") BluetoothDeviceInfo currDevice = iBluetoothDeviceLocationProvider.getCurrentDevice();
            Log.d(TAG, "cur   name=" + currDevice.getName() + " , address=" + currDevice.getAddress());

            if (deviceAdapter != null) {
                deviceAdapter.notifyDataSetChanged();
            }

        }
        Log.d(TAG, "蓝牙连接状态：" + ConfigUtil.getBluetoothStatus(deviceStatus));

    }

    public void onSearchResult(List<BluetoothDeviceInfo> list, String s) {
        Log.d(TAG, "onSearchResult() list=" + list.size() + " ,s=" + s);
        // Only the first non-empty batch per search is taken. An empty or null batch leaves the
        // gate open for the next one.
        if (isHandConnect && list != null && list.size() > 0) {
            for (BluetoothDeviceInfo blu : list) {
                @SuppressLint("MissingPermission") String address = blu.getAddress();
                @SuppressLint("MissingPermission") String name = blu.getName();
                // Duplicates are detected with List.contains, so they depend on
                // BluetoothDeviceInfo.equals, and unnamed devices are dropped.
                if (!deviceList.contains(blu) && !TextUtils.isEmpty(blu.getName())) {
                    deviceList.add(blu);

                }
                // Relies on initData having built the adapter before the search began.
                deviceAdapter.notifyDataSetChanged();
                if (deviceList.isEmpty()) {
                    rlOther.setVisibility(View.GONE);
                } else {
                    // The other-devices section is shown as soon as at least one named device is
                    // listed.
                    rlOther.setVisibility(View.VISIBLE);
                }
                Log.d(TAG, "address=" + address + " , name= " + name);
            }
            isHandConnect = false;
        }
    }

    /**
     * Builds a multi-line summary of id, battery percentage and firmware versions and only logs
     * it.
     */
    public void onQueryDeviceParam(DeviceParam deviceParam) {

        StringBuffer stringBuffer = new StringBuffer()
                .append("设备号：").append(deviceParam.getDeviceId()).append("\n")
                .append("剩余电量：").append(deviceParam.getElectricity()).append("%\n")
                .append("btversion ：").append(deviceParam.getBtVersion()).append("\n")
                .append("gnnsversion ：").append(deviceParam.getGnssVersion()).append("\n")
                .append("mcuversion ：").append(deviceParam.getMcuVersion()).append("\n")
                .append("wifiversion ：").append(deviceParam.getWifiVersion()).append("\n");
        Log.d(TAG, "onQueryDeviceParam() " + stringBuffer.toString());
    }

    /**
     * The battery reading is only logged; nothing on screen changes.
     */
    public void onDeviceElectricity(float v) {
        Log.d(TAG, "onDeviceElectricity() v=" + v);
    }


    /**
     * Records the latest platform status and logs it.
     */
    public void onPlatformReady(PlatformStatus platformStatus) {
        Log.d(TAG, "onPlatformReady() platformStatus=" + platformStatus);
        mPlatformStatus = platformStatus;
        Log.i(TAG, "platformStatus:" + platformStatus);

    }
}
