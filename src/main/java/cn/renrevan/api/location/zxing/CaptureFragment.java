/*
 * Shows a camera preview, decodes QR codes and uses the decoded text as a device id, connecting to
 * it through the location provider handed to the constructor. The lifecycle creates the layout,
 * and initUI wires the views, builds the decoder and camera scanner, then starts the camera once
 * camera permission is confirmed. A scan result is handled only while isDone is false: it
 * configures the provider from stored platform settings, selects the device, stops the camera and
 * starts a one-second timeout poll on the handler. An outside caller reports progress through
 * onDeviceReady, which records the device in the "listBean" history kept in SharedPreferences and
 * opens the detail page. The flags isDone, isGone and hasPermission and the counter recLen are
 * shared between these callbacks and the poll.
 */
package cn.renrevan.api.location.zxing;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.fragment.app.Fragment;

import cn.renrevan.api.location.bds.BdsDetailActivity;
import cn.renrevan.api.location.bds.BdsMainTabActivity;
import cn.renrevan.api.location.bds.BluetoothInfo;
import cn.renrevan.api.location.bds.BluetoothSpV2Util;
import cn.renrevan.api.location.bds.SelfDialog;
import cn.renrevan.api.location.bds.SelfLoading;
import cn.renrevan.api.location.device.BluetoothDeviceInfo;
import cn.renrevan.api.location.device.DeviceParam;
import cn.renrevan.api.location.device.DeviceStatus;
import cn.renrevan.api.location.device.IBluetoothDeviceLocationProvider;
import cn.renrevan.api.location.device.PlatformStatus;
import cn.renrevan.api.location.zxing.analyze.MultiFormatAnalyzer;
import cn.renrevan.api.location.zxing.util.BrandsUtils;
import cn.renrevan.api.location.zxing.util.LoadingDialog;
import cn.renrevan.api.location.zxing.util.LogUtils;
import cn.renrevan.api.location.zxing.util.PermissionUtils;
import cn.renrevan.api.mapsdk.R;
import cn.renrevan.api.utils.ToastUtil;
import cn.renrevan.commons.utils.SharedPreferencesUtil;

import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 扫描fragment
 */
public class CaptureFragment extends Fragment implements CameraScan.OnScanResultCallback {
    private static final String TAG = "CaptureFragment";

    private final static int PERMISSON_REQUESTCODE = 0;

    /**
     * 相机权限请求码
     */
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 0x86;


    /**
     * Request code used when opening the system or vendor permission settings; onActivityResult
     * resets the camera whatever code comes back.
     */
    private static final int CODE_REQUEST_CAMERA_PERMISSIONS = 1;

    /**
     * Created in initCameraScan and null before initUI runs, which is why each use is
     * null-checked.
     */
    private CameraScan mCameraScan;

    private View mRootView;

    /**
     * {@link PreviewView}
     */
    protected PreviewView previewView;
    /**
     * 扫描动画
     */
    protected ViewfinderView viewfinderView;
    /**
     * 闪光灯开关按钮
     */
    protected View ivFlashlight;
    private TextView tvFlashlight;
    /**
     * Captured in onCreateView and used as the Intent context when opening the detail page.
     */
    private Activity mActivity;
    /**
     * Connection-failure dialog, built lazily on the first timeout and reused after that.
     */
    private SelfDialog selfDialog;
    private SelfDialog permissionDialog;

    private SelfLoading selfLoading;
    private ProgressDialog progressDialog;
    /**
     * Last decoded QR text; it is the id passed to selectDevice, the name matched when
     * deduplicating history, and the "name" extra for the detail page.
     */
    private String selectId = "";

    private DeviceStatus mDeviceStatus = DeviceStatus.None;
    private PlatformStatus mPlatformStatus = PlatformStatus.None;

    /**
     * Device history, reloaded from SharedPreferences in initUI and on every resume, then
     * rewritten whole after a successful connection.
     */
    private ArrayList<BluetoothInfo> listBean = new ArrayList<>();

    /**
     * One-scan guard: set on the first result so later frames are ignored; cleared by
     * onCreateView, the connection timeout and resetCamera.
     */
    private boolean isDone = false;

    //是否有权限
    private boolean hasPermission = false;

    /**
     * Set just before moving to the detail page; it stops the timeout poll from rescheduling and
     * keeps the loading dialog from being dismissed.
     */
    private boolean isGone = false;


    /**
     * Stays null when the no-argument constructor is used, which is also the one the framework
     * calls when it recreates a fragment; a scan then only shows a failure toast.
     */
    private IBluetoothDeviceLocationProvider iBluetoothDeviceLocationProvider = null;


    public CaptureFragment() {
    }

    public CaptureFragment(IBluetoothDeviceLocationProvider iBluetoothDeviceLocation) {
        this.iBluetoothDeviceLocationProvider = iBluetoothDeviceLocation;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // isContentView returns true here, so the root view is inflated unless a subclass
        // overrides that hook.
        if (isContentView()) {
            mRootView = createRootView(inflater, container);
        }
        // A fresh view starts ready to accept a new scan.
        isDone = false;
        mActivity = getActivity();
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initUI looks up every view through mRootView, so it must run after onCreateView has set
        // it.
        initUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads history so entries saved while another screen was in front are seen before the
        // next deduplication.
        refresh();
        Log.d(TAG, "CaptureFragment onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "CaptureFragment onpause");
    }

    @Override
    public void onDestroy() {
        // Removes any pending timeout poll so it cannot show a dialog after the fragment is
        // destroyed.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }


    /**
     * 初始化
     */
    public void initUI() {
        //实例化预览控件
        previewView = mRootView.findViewById(getPreviewViewId());
        //实例化扫码动作
        int viewfinderViewId = getViewfinderViewId();
        // An id of 0 or -1 means "no such view", letting a subclass drop the viewfinder, torch or
        // back button by overriding the id getter.
        if (viewfinderViewId != 0 && viewfinderViewId != -1) {
            viewfinderView = mRootView.findViewById(viewfinderViewId);
        }
        //实例化闪光Layout
        int flashlightId = getFlashlightId();
        if (flashlightId != 0 && flashlightId != -1) {
            ivFlashlight = mRootView.findViewById(flashlightId);
            if (ivFlashlight != null) {
                ivFlashlight.setOnClickListener(v -> onClickFlashlight());
            }
        }

        // Looked up by a fixed resource id rather than through an overridable getter;
        // toggleTorchState skips it when absent.
        tvFlashlight = mRootView.findViewById(R.id.tvFlashlight);

        //显示返回按钮
        int id = getBackId();
        if (id != 0 && id != -1) {
            ImageView back = mRootView.findViewById(id);
            if (back != null) {
                back.setOnClickListener(v -> onClickFlashBack());
            }
        }

        listBean = SharedPreferencesUtil.getList("listBean", BluetoothInfo.class);

        //初始化相机
        initCameraScan();
        // 设置解码配置
        DecodeConfig decodeConfig = new DecodeConfig();

        // This config is handed to the MultiFormatAnalyzer installed on the scanner further down.
        decodeConfig.setHints(DecodeFormatManager.QR_CODE_HINTS)
                // 设置是否支持垂直条形码
                .setSupportVerticalCode(true)
                // 设置是否支持识别反色码
                .setSupportLuminanceInvert(true)
                //设置图片分析区域范围（取值范围0~1）
                .setAreaRectRatio(0.8f)
                // 设置是否全区域识别，false时只识别限定区域内条码
                .setFullAreaScan(false);

        getCameraScan()
                // 设置蜂鸣音，true为开启
                .setPlayBeep(true)
                // 设置自动缩放，自动根据二维码的远近调整焦距
                .setNeedAutoZoom(false)
                // 设置触摸缩放
                .setNeedTouchZoom(true)
                // 设置光线昏暗的阀值
                .setDarkLightLux(45f)
                // 设置光线足够亮的阀值
                .setBrightLightLux(100f)
                //回调监听
                .setOnScanResultCallback(this)
                // 设置二维码分析器
                .setAnalyzer(new MultiFormatAnalyzer(decodeConfig))
                // 是否需要分析二维码，true为开启
                .setAnalyzeImage(true);

        //启动摄像头
        startCameraWithPermission();
    }

    /**
     * 点击闪光灯按钮的回调
     */
    protected void onClickFlashlight() {
        toggleTorchState();
    }

    /**
     * 点击返回按钮的回调
     */
    protected void onClickFlashBack() {
            // The host activity must be a BdsMainTabActivity, otherwise this cast throws.
            BdsMainTabActivity activity = (BdsMainTabActivity) getActivity();
        if (activity != null) {
            activity.onFinish();
        }
    }

    public void initCameraScan() {
        //实例化预览对象
        mCameraScan = new DefaultCameraScan(this, previewView);
        mCameraScan.setOnScanResultCallback(this);
    }

    /**
     * 开启摄像头，无权限时申请相机权限
     */
    public void startCameraWithPermission() {
        // Without a scanner this does nothing; with one it either starts the camera or asks for
        // permission, whose answer arrives in onRequestPermissionsResult.
        if (mCameraScan != null) {
            String permission = "android.permission.CAMERA";

            if (PermissionUtils.checkPermission(getContext(), permission)) {
                hasPermission = true;
                //假如已经赋予权限
                Log.i(TAG, "startCameraWithPermission checked!");
                mCameraScan.startCamera();
                //恢复动画
                if (viewfinderView != null) {
                    viewfinderView.showScanner();
                }
            } else
            //假如没有赋予权限
            {
                LogUtils.d("checkPermissionResult != PERMISSION_GRANTED");
                //请求权限
                PermissionUtils.requestPermission(this, permission, CAMERA_PERMISSION_REQUEST_CODE);
            }
        }
    }


    /**
     * 释放相机
     */
    private void releaseCamera() {
        if (mCameraScan != null) {
            mCameraScan.release();
        }
    }

    protected void toggleTorchState() {
        if (mCameraScan != null) {
            // The new state is the inverse of the current one, and the label offers the next
            // action: if the torch was off it is switched on and the text changes to "点击关闭手电筒".
            boolean isTorch = mCameraScan.isTorchEnabled();
            mCameraScan.enableTorch(!isTorch);
            if (ivFlashlight != null) {
                ivFlashlight.setSelected(!isTorch);
            }
            if (tvFlashlight != null) {
                tvFlashlight.setText("点击" + (isTorch ? "打开" : "关闭") + "手电筒");
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            requestCameraPermissionResult(permissions, grantResults);
        } else {
            Log.d(TAG, " onRequestPermissionsResult grantResults" + grantResults.length);
        }
    }


    /**
     * 申请相机权限回调
     *
     * @param permissions  permissions
     * @param grantResults grantResults
     */
    public void requestCameraPermissionResult(String[] permissions, int[] grantResults) {
        // On a grant this goes back through startCameraWithPermission, which checks the permission
        // again before starting the camera.
        if (PermissionUtils.requestPermissionsResult("android.permission.CAMERA", permissions, grantResults)) {
            // 允许权限
            hasPermission = true;
            startCameraWithPermission();
        } else {
            // 拒绝权限
            if (permissionDialog == null) {
                // The listeners below refer to the field, so the dialog is created only once and
                // reused on later denials.
                permissionDialog = new SelfDialog(getActivity());
                permissionDialog.setTitle("相机权限未开启");
                permissionDialog.setMessage("请在设置中打开相机权限");
                permissionDialog.setYesOnclickListener("前往设置", new SelfDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        permissionDialog.dismiss();
                        settingPermissionActivity(getActivity());
                    }
                });
                permissionDialog.setNoOnclickListener("我知道了", new SelfDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        permissionDialog.dismiss();
                        if (getActivity() != null) {
                            // Declining to open settings closes the whole host activity, since the
                            // screen cannot scan without the camera.
                            getActivity().finish();
                        }
                    }
                });

            }
            // Camera and scan animation stay stopped while the dialog is up; resetCamera restarts
            // them when a result comes back in onActivityResult.
            if (permissionDialog != null && !permissionDialog.isShowing()) {
                permissionDialog.show();
                //停止相机
                if (mCameraScan != null) {
                    mCameraScan.stopCamera();
                }
                if (viewfinderView != null) {
                    viewfinderView.stopScanner();
                }
            }
        }
    }


    /**
     * On MIUI it tries the vendor permission editor first and falls back to the standard
     * app-details settings page when that intent does not resolve or on any other system.
     */
    public static void settingPermissionActivity(Activity cxt) {
        boolean isMiui = TextUtils.equals(BrandsUtils.getSystemInfo().getOs(), "sys_miui");
        Intent localIntent = null;
        if (isMiui) {
            localIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            localIntent.putExtra("extra_pkgname", cxt.getPackageName());
            // Checking that some activity resolves the intent prevents ActivityNotFoundException
            // on MIUI builds without this editor.
            if (cxt.getPackageManager().queryIntentActivities(localIntent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                cxt.startActivityForResult(localIntent, CODE_REQUEST_CAMERA_PERMISSIONS);
                return;
            }
        }
        localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The app-details settings action expects a "package:" URI naming the app.
        Uri localUri = Uri.fromParts("package", cxt.getPackageName(), null);
        localIntent.setData(localUri);
        cxt.startActivityForResult(localIntent, CODE_REQUEST_CAMERA_PERMISSIONS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "fragment中： onActivityResult:" + requestCode + "，resultCode=" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_REQUEST_CAMERA_PERMISSIONS) {
            Log.i(TAG, "onActivityResult requestCode is CODE_REQUEST_CAMERA_PERMISSIONS ");
        }
        // Runs for every request code, including 10030 from the detail page, so returning to this
        // fragment always re-arms scanning.
        resetCamera();
    }


    public void refresh() {
        listBean = SharedPreferencesUtil.getList("listBean", BluetoothInfo.class);
        Log.d("blue123", "capturefragment refresh=" + listBean);
    }

    @Override
    public void onDestroyView() {
        // The preview is tied to this view, so the camera is released with the view instead of
        // waiting for onDestroy.
        releaseCamera();
        super.onDestroyView();
    }


    /**
     * 是否创建内容View
     *
     * @return true 是  false 不是
     */
    public boolean isContentView() {
        return true;
    }


    /**
     * create root View
     *
     * @param inflater  inflater
     * @param container container
     * @return View
     */
    public View createRootView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    /**
     * 布局id
     *
     * @return int
     */
    public int getLayoutId() {
        // These id getters are override points; returning 0 or -1 from the optional ones makes
        // initUI skip that view.
        return R.layout.capture_fragment_layout;
    }

    /**
     * 扫码取景动画view
     *
     * @return int
     */
    public int getViewfinderViewId() {
        return R.id.viewfinderView;
    }

    /**
     * 扫码预览view
     *
     * @return int
     */
    public int getPreviewViewId() {
        return R.id.previewView;
    }

    /**
     * 闪光灯view
     *
     * @return int
     */
    public int getFlashlightId() {
        return R.id.ivFlashlight;
    }

    /**
     * 返回按钮
     *
     * @return int
     */
    public int getBackId() {
        return R.id.ivBack;
    }

    /**
     * get CameraScan
     *
     * @return CameraScan
     */

    public CameraScan getCameraScan() {
        // Returns null until initCameraScan has run.
        return mCameraScan;
    }

    @Override
    public boolean onScanResultCallback(Result result) {
        // The analyzer can report the same code on several frames; only the first is handled until
        // isDone is cleared.
        if (!isDone) {
            isDone = true;
            selectId = result.getText();
            Log.i(TAG, "onScanResultCallback: 进入处理" + selectId);
            // An empty stored IP means no platform account is set up; isDone then stays true, so
            // further scans are ignored until resetCamera.
            if (!cn.renrevan.commons.utils.TextUtils.isEmpty(BluetoothSpV2Util.getIp())) {
                if (iBluetoothDeviceLocationProvider != null) {
                    iBluetoothDeviceLocationProvider.configAuth(BluetoothSpV2Util.getMount(), BluetoothSpV2Util.getUser(), BluetoothSpV2Util.getPasswd());
                    // The stored port must be a decimal integer, or Integer.parseInt throws
                    // NumberFormatException.
                    iBluetoothDeviceLocationProvider.configPlatform(BluetoothSpV2Util.getIp(), Integer.parseInt(BluetoothSpV2Util.getPort()));
                    iBluetoothDeviceLocationProvider.setAutoConnect(false);
                    iBluetoothDeviceLocationProvider.selectDevice(selectId);
                    // Restarts the timeout count; the first poll runs after 100 ms, then once a
                    // second.
                    recLen = 0;
                    handler.postDelayed(runnable, 100);

                    Log.i(TAG, "历史设备，开始连接。。。。");

                    // The loading dialog is created once and re-shown on later scans; the timeout
                    // poll hides it on failure.
                    if (progressDialog == null) {
                        progressDialog = new LoadingDialog(getActivity());
                        progressDialog.show();
                    } else if (!progressDialog.isShowing()) {
                        progressDialog.show();
                    }

                    //停止相机
                    if (mCameraScan != null) {
                        // The camera stays off while connecting; it comes back when the user
                        // confirms the failure dialog or through resetCamera.
                        mCameraScan.stopCamera();
                    }
                    if (viewfinderView != null) {
                        viewfinderView.stopScanner();
                    }
                } else {
                    Log.i(TAG, "iBluetoothDeviceLocationProvider is null");
                    ToastUtil.show(getActivity(), "加载定位扩展库失败。");
                }
            } else {
                Log.i(TAG, "onScanResultCallback: 当前还未配置有效的账号和密码");
                ToastUtil.show(getActivity(), "当前还未配置有效的账号和密码。");
            }

        } else {
            Log.i(TAG, "onScanResultCallback: 正在处理");
        }
        return true;
    }

    /**
     * Called from outside this class; only DeviceStatus.Already acts, and it relies on
     * iBluetoothDeviceLocationProvider being non-null.
     */
    public void onDeviceReady(DeviceStatus deviceStatus) {
        Log.d(TAG, "onDeviceReady() deviceStatus=" + deviceStatus.name());
        mDeviceStatus = deviceStatus;
        if (deviceStatus == DeviceStatus.Already) {
            //更新 历史车辆数据，
            BluetoothDeviceInfo deviceInfo = iBluetoothDeviceLocationProvider.getCurrentDevice();
            Log.d(TAG, "cur   name=" + deviceInfo.getName() + " , address=" + deviceInfo.getAddress());
            //空  添加。 不空  重名   删除旧的  添加新的
            if (listBean != null && listBean.size() > 0) {
                for (BluetoothInfo bluetoothInfo : listBean) {
                    if (bluetoothInfo != null) {
                        if (bluetoothInfo.getName().equals(selectId)) {
                            // Leaving the loop right after the removal matters, because continuing
                            // a for-each over a list just modified would throw
                            // ConcurrentModificationException.
                            listBean.remove(bluetoothInfo);
                            break;
                        }
                    }
                }
            }
            if (deviceInfo != null && !cn.renrevan.commons.utils.TextUtils.isEmpty(deviceInfo.getName())) {
                Log.i(TAG, "BluetoothInfo add " + System.currentTimeMillis());
                // The refreshed entry goes at the end with the current time, so rescanning A in
                // [A, B] yields [B, A] with a new timestamp.
                BluetoothInfo temp = new BluetoothInfo(deviceInfo.getName(), deviceInfo.getAddress(), System.currentTimeMillis());
                listBean.add(temp);
                SharedPreferencesUtil.saveList("listBean", listBean);
            }

            //设备就绪后，跳转到详情页面
            BdsMainTabActivity activity = (BdsMainTabActivity) getActivity();
            if (mActivity != null && isAdded()) {
                // Marked before navigating so the timeout poll stops and cannot report a failure
                // once the device is ready.
                isGone = true;
                Intent intent = new Intent(mActivity, BdsDetailActivity.class);
                intent.putExtra("name", selectId);
                // The detail page is started with request code 10030, and the host activity is
                // finished right after.
                startActivityForResult(intent, 10030);
                if (activity != null) {
                    activity.finish();
                }
            } else {
                Log.i(TAG, "onScanResultCallback: 跳转失败，activity为空");
            }

        }


    }

    /**
     * Only formats the parameters for the log; nothing is shown or stored.
     */
    public void onQueryDeviceParam(DeviceParam params) {
        StringBuffer stringBuffer = new StringBuffer("");

        stringBuffer.append("设备号：" + params.getDeviceId() + "\n");
        stringBuffer.append("剩余电量：" + params.getElectricity() + "%\n");
        stringBuffer.append("btversion ：" + params.getBtVersion() + "\n");
        stringBuffer.append("gnnsversion ：" + params.getGnssVersion() + "\n");
        stringBuffer.append("mcuversion ：" + params.getMcuVersion() + "\n");
        stringBuffer.append("wifiversion ：" + params.getWifiVersion() + "\n");
        Log.d(TAG, "onQueryDeviceParam() " + stringBuffer.toString());
    }


    public void onDeviceElectricity(float v) {
        Log.d(TAG, "onDeviceElectricity() v=" + v);
    }

    public void onPlatformReady(PlatformStatus platformStatus) {
        Log.d(TAG, "onPlatformReady() platformStatus=" + platformStatus);
        // Stored for reference only; nothing in this class branches on the platform status.
        this.mPlatformStatus = platformStatus;
        Log.i(TAG, "platformStatus:" + mPlatformStatus);
    }


    /**
     * Number of one-second poll ticks since the current connection attempt began.
     */
    int recLen = 0;
    /**
     * Created with the thread that constructs the fragment, so the poll runs on that thread's
     * looper.
     */
    Handler handler = new Handler();
    /**
     * Connection timeout poll. It only reports failure while the camera permission is held and the
     * fragment has not moved on to the detail page. Until the fragment moves on, it otherwise keeps
     * counting and rescheduling itself every second.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Starting from 0, the ticks at about 0.1 s, 1.1 s and 2.1 s raise recLen to 1, 2 and
            // 3, and the tick at about 3.1 s reports failure.
            if (recLen > 2 && hasPermission && !isGone) {
                recLen = 0;
                if (getActivity() != null) {
                    hideWaitingDialog();
                    // Clearing the guard lets the next scan be processed once the camera is
                    // restarted from the dialog.
                    isDone = false;
                    Log.i(TAG, "历史设备，连接失败。。。。");
                    if (selfDialog == null) {
                        // Built once and reused; its confirm button restarts the camera through
                        // the permission path.
                        selfDialog = new SelfDialog(getActivity(), true);
                        selfDialog.setTitle("连接失败");
                        selfDialog.setMessage("请检查二维码是否正确或定位仪是否已开启");
                        selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                selfDialog.dismiss();
                                startCameraWithPermission();
                            }
                        });
                    }
                    if (selfDialog != null && !selfDialog.isShowing()) {
                        selfDialog.show();
                    }
                }
            } else if (!isGone) {
                recLen++;
                handler.postDelayed(this, 1000);
            }

        }
    };

    private void hideWaitingDialog() {
        // Leaves the dialog alone once the fragment has moved to the detail page.
        if (!isGone) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }


    public View getRootView() {
        return mRootView;
    }


    public void resetCamera() {
        // Re-arms scanning first, then either restarts the camera directly or routes through the
        // permission check when none was seen.
        isDone = false;
        // 1、判断是否有权限(false时应获取权限,true时重新开启相机)
        if (hasPermission) {
            Log.i(TAG, "PERMISSIONS resetCamera start Camera,hasPermission:" + hasPermission);
            // 2、开启相机
            if (mCameraScan != null) {
                mCameraScan.startCamera();
            }
            // 3、开启（恢复）动画
            if (viewfinderView != null) {
                viewfinderView.showScanner();
            }
        } else {
            startCameraWithPermission();
        }
    }

    /**
     * Required by the provider callbacks but intentionally does nothing here.
     */
    public void onSearchResult(List<BluetoothDeviceInfo> bluetoothDeviceInfos, String s) {
    }

}
