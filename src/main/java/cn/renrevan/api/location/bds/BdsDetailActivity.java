/*
 * Shows a map and the live readings of a paired Bluetooth positioning device, switching between a
 * position panel and a status panel according to the fix flag of each location update. onCreate
 * requests the map and binds the views. Once the map style loads, initLocation builds a location
 * client, registers the device listener and starts continuous updates. Location callbacks, device
 * callbacks and button clicks all write into the same view fields and share the cached device
 * name, battery text and last location, so any of them can redraw the status panel. onDestroy
 * unregisters the listener and tears down the client and the map.
 */
package cn.renrevan.api.location.bds;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.renrevan.api.camera.CameraPosition;
import cn.renrevan.api.camera.CameraUpdateFactory;
import cn.renrevan.api.geometry.LatLng;
import cn.renrevan.api.location.RenreVanLocation;
import cn.renrevan.api.location.RenreVanLocationClient;
import cn.renrevan.api.location.RenreVanLocationClientOption;
import cn.renrevan.api.location.RenreVanLocationExtProvider;
import cn.renrevan.api.location.RenreVanLocationListener;
import cn.renrevan.api.location.device.BluetoothDeviceInfo;
import cn.renrevan.api.location.device.DeviceParam;
import cn.renrevan.api.location.device.DeviceStatus;
import cn.renrevan.api.location.device.IBluetoothDeviceLocationProvider;
import cn.renrevan.api.location.device.OnBluetoothDeviceListener;
import cn.renrevan.api.location.device.PlatformStatus;
import cn.renrevan.api.maps.MapView;
import cn.renrevan.api.maps.OnMapReadyCallback;
import cn.renrevan.api.maps.RenreVan;
import cn.renrevan.api.maps.Style;
import cn.renrevan.api.mapsdk.R;
import cn.renrevan.api.plugins.location.LocationLayerPlugin;
import cn.renrevan.api.utils.ToastUtil;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Handles clicks for its own buttons through onClick; the back-to-location button uses a separate
 * anonymous listener.
 */
public class BdsDetailActivity extends Activity implements View.OnClickListener {
    private static String TAG = "BdsDetailActivity";
    private TextView bdsPlatformStatus, bdsDeviceStatus, bdsQuantityOfElectricity, bdsFlag, bdsCardName;
    private TextView bdsDetailLocation, bdsDetailAltitude, bdsDetailSpeed, bdsDetailAngle;
    private TextView bdsDisconnect, bdsDisconnect_white, resetConnect;
    private ImageView iv_setting, iv_back, iv_xinhao, iv_type, iv_status;
    private View bdsCopy;
    private LinearLayout rl_configure_2, ll_status, ll_loc_info;
    private Context mContext;
    private RelativeLayout rl_loc_detail, rl_no_loc;
    private TextView tv_status;
    private RenreVan mRenreVan;
    private MapView mapView;
    /**
     * Initial camera target used before any fix arrives; the first location update moves the
     * camera away from it.
     */
    private LatLng target = new LatLng(39.906359208716, 116.40097959225);
    private RenreVanLocationClient renreVanLocationClient;
    private IBluetoothDeviceLocationProvider iBluetoothDeviceLocationProvider;
    private LocationLayerPlugin locationLayerPlugin;
    /**
     * Cleared by the first location update that reaches the camera step, so the map jumps to the
     * device only once and later updates leave the camera where the user put it.
     */
    private boolean isFirstLoc = true;
    private ClipboardManager clipboardManager;
    /**
     * Latest update of any flag, kept as a fallback for the back-to-location button when the
     * client has no last known location.
     */
    private Location mCurrentLocation;
    /**
     * One dialog instance shared by the disconnect prompt and the device-lost notice; whichever
     * path creates it first picks the constructor, and later paths only change its text and
     * buttons.
     */
    private SelfDialog selfDialog;
    /**
     * Set to false when the user confirms disconnecting; otherwise it is only logged when the
     * screen is left.
     */
    boolean isConnect = true;

    private boolean alreadyToast = false;

    /**
     * Stops the no-network toast from repeating: it is set when the toast is shown and cleared
     * when a later update finds a network, so the warning appears once per outage.
     */
    private boolean netToast = false;
    private boolean showNoAuthDialog = false;
    private boolean showBluetoothDisconnectDialog = false;
    /**
     * The cached device name and battery text are restored into their views by setViewStatus,
     * which skips each one while it is still empty.
     */
    private String bdsName = "";
    private String bdsElectricity = "";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("Activity", "BdsDetailActivity 中：" + "onActivityResult: oncreate");
        setContentView(R.layout.activity_bds_detail);
        mContext = this;
        mapView = (MapView) findViewById(R.id.mapView);
        // MapView must receive the activity's lifecycle calls, starting here with the saved state;
        // the overrides below forward the rest.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final RenreVan renreVan) {
                mRenreVan = renreVan;
                renreVan.getUiSettings().setTiltGesturesEnabled(false);
                CameraPosition position = new CameraPosition.Builder().target(target).zoom(12).build();
                renreVan.setCameraPosition(position);
                // Location setup waits for the style, because the location layer plugin and the
                // first-fix camera move both need a loaded map.
                renreVan.setStyle("aegis://styles/aegis/Streets-App-v2", new Style.OnStyleLoaded() {
                    @Override
                    public void onStyleLoaded(Style style) {
                        // The plugin is created before initLocation so that usable fixes can be
                        // pushed into it with forceLocationUpdate.
                        locationLayerPlugin = new LocationLayerPlugin(mapView, mRenreVan);
                        locationLayerPlugin.setLocationLayerVisibility(true);
                        initLocation();
                        // The provider was just set by initLocation, so the device card is filled
                        // from the device already selected, if there is one.
                        if (iBluetoothDeviceLocationProvider != null) {
                            BluetoothDeviceInfo bluetoothDeviceInfo = iBluetoothDeviceLocationProvider.getCurrentDevice();
                            if (bluetoothDeviceInfo != null) {
                                bdsDeviceStatus.setText(bluetoothDeviceInfo.getName());
                                bdsName = bluetoothDeviceInfo.getName();
                                // The card defaults to the single-frequency label and icon, and
                                // the name prefix overrides it. A name starting with "204" that
                                // contains "RT" gets the wristband entry, and one starting with
                                // "2050" gets the dual-frequency entry. For example, "204RT1" gets
                                // the wristband, while "2050A" fails the "204" test and gets
                                // dual-frequency.
                                String bdsType = "北斗单频定位仪";
                                int type = R.drawable.icon_danpindingweiyi;
                                if (!TextUtils.isEmpty(bluetoothDeviceInfo.getName())) {
                                    if (bluetoothDeviceInfo.getName().startsWith("204")) {
                                        if (bluetoothDeviceInfo.getName().contains("RT")) {
                                            type = R.drawable.icon_zhinengshouhuan;
                                            bdsType = "北斗智能手环";
                                        } else {
                                            type = R.drawable.icon_danpindingweiyi;
                                            bdsType = "北斗单频定位仪";
                                        }
                                    } else if (bluetoothDeviceInfo.getName().startsWith("2050")) {
                                        bdsType = "北斗双频定位仪";
                                        type = R.drawable.icon_shuangpindingweiyi;
                                    }
                                }
                                if (bdsCardName != null) {
                                    bdsCardName.setText(bdsType);
                                }
                                if (iv_type != null) {
                                    iv_type.setBackground(getResources().getDrawable(type));
                                }
                            }
                            // Asks the device for its parameters; the reply arrives in
                            // onQueryDeviceParam, which fills in the battery text.
                            iBluetoothDeviceLocationProvider.queryDeviceParam();
                        }
                    }
                });
            }
        });
        // Runs right after the map is requested and binds every view field that the map and device
        // callbacks write to.
        initView();
    }

    private void initView() {
        // Clipboard is taken from the application context and used only by the copy button.
        clipboardManager = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        bdsPlatformStatus = (TextView) findViewById(R.id.bdsPlatformStatus);
        bdsQuantityOfElectricity = (TextView) findViewById(R.id.bdsQuantityOfElectricity);
        bdsCardName = (TextView) findViewById(R.id.bdsCardName);
        iv_type = (ImageView) findViewById(R.id.iv_type);
        iv_xinhao = (ImageView) findViewById(R.id.iv_xinhao);
        rl_loc_detail = (RelativeLayout) findViewById(R.id.rl_loc_detail);
        ll_loc_info = (LinearLayout) findViewById(R.id.ll_loc_info);
        rl_no_loc = (RelativeLayout) findViewById(R.id.rl_no_loc);
        rl_configure_2 = (LinearLayout) findViewById(R.id.rl_configure_2);
        bdsDetailLocation = (TextView) findViewById(R.id.bdsDetailLocation);
        bdsDetailAltitude = (TextView) findViewById(R.id.bdsDetailAltitude);
        bdsDetailSpeed = (TextView) findViewById(R.id.bdsDetailSpeed);
        bdsDetailAngle = (TextView) findViewById(R.id.bdsDetailAngle);

        bdsFlag = (TextView) findViewById(R.id.bdsFlag);
        bdsDeviceStatus = (TextView) findViewById(R.id.bdsDeviceStatus);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_setting = (ImageView) findViewById(R.id.iv_setting);
        bdsDisconnect = (TextView) findViewById(R.id.bdsDisconnect);
        bdsDisconnect_white = (TextView) findViewById(R.id.bdsDisconnect_white);
        resetConnect = (TextView) findViewById(R.id.resetConnect);
        bdsCopy = findViewById(R.id.bdsCopy);
        ll_status = (LinearLayout) findViewById(R.id.ll_status);
        iv_status = (ImageView) findViewById(R.id.iv_status);
        tv_status = (TextView) findViewById(R.id.tv_status);
        iv_back.setOnClickListener(this);
        iv_setting.setOnClickListener(this);
        bdsDisconnect.setOnClickListener(this);
        bdsDisconnect_white.setOnClickListener(this);
        resetConnect.setOnClickListener(this);
        bdsCopy.setOnClickListener(this);
        // Waits for the style and creates the client if none exists. It then animates over 300 ms
        // to the client's last known location or, failing that, the cached update. With neither,
        // it does nothing.
        findViewById(R.id.sg_back_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mRenreVan != null) {
                    mRenreVan.getStyle(new Style.OnStyleLoaded() {
                        @Override
                        public void onStyleLoaded(Style style) {
                            Location last = mCurrentLocation;
                            // Calling initLocation here also registers the device listener and
                            // starts updates.
                            if (renreVanLocationClient == null) {
                                initLocation();
                            }
                            if (renreVanLocationClient != null && renreVanLocationClient.getLastKnownLocation() != null) {
                                last = renreVanLocationClient.getLastKnownLocation();
                            }
                            if (last != null) {
                                mRenreVan.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(last.getLatitude(), last.getLongitude())), 300);
                            }
                        }
                    });
                }
            }
        });

    }

    /**
     * Each call builds a new client and registers the device listener on the shared
     * RenreVanLocationExtProvider instance; onDestroy removes it. The location listener is attached
     * before setBdsConfig starts updates.
     */
    public void initLocation() {
        renreVanLocationClient = new RenreVanLocationClient(this);
        // This provider serves the device queries made in the style callback and onDeviceReady,
        // and the disconnect in onClick.
        iBluetoothDeviceLocationProvider = renreVanLocationClient.getLocationProvider();
        RenreVanLocationExtProvider.getInstance(this).addDeviceListener(onBluetoothDeviceListener);
        renreVanLocationClient.setLocationListener(new RenreVanLocationListener() {
            @Override
            public void onLocationChanged(RenreVanLocation renreVanLocation) {
                // Cached before any checks, so the back-to-location button can also use weak or
                // failed fixes.
                mCurrentLocation = renreVanLocation;
                if (!isNetworkConnected(mContext)) {
                    if (!netToast) {
                        netToast = true;
                        ToastUtil.show(mContext, "当前无网络连接，无法获取北斗高精度定位");
                    }
                } else {
                    netToast = false;
                }

                // Flag meanings follow getFlag. 1 is single-point, 2, 4 and 5 are differential or
                // RTK fixes, and every other value, including 0 and 6, is treated as a weak
                // signal.
                int type = renreVanLocation.getFlag();
                Log.i(TAG, "onLocationChanged flag:" + type);
                // A single-point fix shows the platform-error panel with the reconnect button. The
                // return skips the text fields and the first-fix camera move, so a flag-1 update
                // never changes the readings or moves the map.
                if (type == 1) {
                    connectFailCount++;
                    setViewStatus("1");
                    return;
                } else {
                    connectFailCount = 0;
                    // Flags 2, 4 and 5 count as a usable fix, and the detail panel replaces the
                    // status panel. Flag 2 shows the medium signal icon, while 4 and 5 show the
                    // strong one.
                    if (type == 5 || type == 4 || type == 2) {
                        alreadyToast = false;
                        if (iv_xinhao != null) {
                            if (type == 2) {
                                iv_xinhao.setBackground(getResources().getDrawable(R.drawable.icon_xinhaozhong));
                            } else {
                                iv_xinhao.setBackground(getResources().getDrawable(R.drawable.icon_xinhaoqiang));
                            }
                            iv_xinhao.setVisibility(View.VISIBLE);
                        }
                        if (rl_loc_detail != null) {
                            rl_loc_detail.setVisibility(View.VISIBLE);
                        }
                        if (rl_no_loc != null) {
                            rl_no_loc.setVisibility(View.GONE);
                        }
                        if (rl_configure_2 != null) {
                            rl_configure_2.setVisibility(View.VISIBLE);
                        }
                        if (ll_loc_info != null) {
                            ll_loc_info.setVisibility(View.VISIBLE);
                        }
                        if (bdsCopy != null) {
                            bdsCopy.setVisibility(View.VISIBLE);
                        }
                        // The location layer gets a forced update only here, for usable fixes.
                        locationLayerPlugin.forceLocationUpdate(renreVanLocation);
                        if (ll_status != null) {
                            ll_status.setVisibility(View.GONE);
                        }
                        // While a fix is usable, only the normal disconnect button is offered and
                        // reconnect is hidden.
                        bdsDisconnect.setVisibility(View.VISIBLE);
                        bdsDisconnect_white.setVisibility(View.GONE);
                        resetConnect.setVisibility(View.GONE);
                    } else {
                        // Any other flag shows the weak-satellite status text but, unlike flag 1,
                        // still falls through to fill the readings below.
                        setViewStatus("0");
                    }
                }

                // For example, flag 4 with longitude 120.5 and latitude 30.25 shows the RTK-fixed
                // label in parentheses and "120.500000，30.250000", with longitude first, six
                // decimals and a full-width comma.
                bdsFlag.setText("(" + getFlag(type) + ")");
                String str = locToString(renreVanLocation.getLongitude()) + "，" + locToString(renreVanLocation.getLatitude());
                bdsDetailLocation.setText(str);

                String alt = doubleToString(renreVanLocation.getAltitude());
                bdsDetailAltitude.setText(alt + "米");

                // Speed is formatted by doubleToString to two decimals and given the km/h label.
                String speed = doubleToString(renreVanLocation.getSpeed());
                bdsDetailSpeed.setText(speed + "公里/小时");

                // Heading is shown only when speed is above 1. A speed of 0.8 shows "--度", while
                // 1.2 shows the formatted bearing.
                if (renreVanLocation.getSpeed() > 1) {
                    String angle = doubleToString(renreVanLocation.getBearing());
                    bdsDetailAngle.setText(angle + "度");
                } else {
                    bdsDetailAngle.setText("--度");
                }
                //首次定位时将地图移至当前位置
                if (isFirstLoc) {
                    isFirstLoc = false;
                    LatLng latLng = new LatLng();
                    latLng.setLongitude(renreVanLocation.getLongitude());
                    latLng.setLatitude(renreVanLocation.getLatitude());
                    // The builder sets only the target, so the zoom and other camera values stay
                    // as they are.
                    CameraPosition cameraPosition = new CameraPosition.Builder().target(latLng).build();
                    mRenreVan.setCameraPosition(cameraPosition);
                }
            }
        });
        setBdsConfig();
    }

    /**
     * Switches to the status panel: it hides the position info, copy button and configure row,
     * shows the weak-signal icon, and restores the cached name and battery. "1" shows the
     * platform-error text with the white disconnect and reconnect buttons. "0" shows the
     * weak-satellite text with the normal disconnect button. Any other string keeps the platform
     * text and leaves the buttons unchanged.
     */
    private void setViewStatus(String connectStatus) {
        if (bdsQuantityOfElectricity != null && !TextUtils.isEmpty(bdsElectricity)) {
            bdsQuantityOfElectricity.setText(bdsElectricity);
        }
        if (bdsDeviceStatus != null && !TextUtils.isEmpty(bdsName)) {
            bdsDeviceStatus.setText(bdsName);
        }
        // Default text is the platform-connection error; only "0" replaces it.
        String status = "北斗差分平台\n连接异常请检查";
        if (connectStatus.equals("1")) {
            bdsDisconnect.setVisibility(View.GONE);
            bdsDisconnect_white.setVisibility(View.VISIBLE);
            resetConnect.setVisibility(View.VISIBLE);
        } else if (connectStatus.equals("0")) {
            bdsDisconnect.setVisibility(View.VISIBLE);
            bdsDisconnect_white.setVisibility(View.GONE);
            resetConnect.setVisibility(View.GONE);
            status = "当前北斗卫星信号弱\n请移动至开阔区域";
        }

        if (iv_xinhao != null) {
            iv_xinhao.setBackground(getResources().getDrawable(R.drawable.icon_xinhaoruo));
            iv_xinhao.setVisibility(View.VISIBLE);
        }
        if (ll_loc_info != null) {
            ll_loc_info.setVisibility(View.GONE);
        }
        if (rl_no_loc != null) {
            rl_no_loc.setVisibility(View.GONE);
        }
        if (rl_configure_2 != null) {
            rl_configure_2.setVisibility(View.GONE);
        }
        if (bdsCopy != null) {
            bdsCopy.setVisibility(View.GONE);
        }
        if (ll_status != null) {
            ll_status.setVisibility(View.VISIBLE);
            if (tv_status != null) {
                tv_status.setText(status);
            }
            if (iv_status != null) {
                iv_status.setBackground(getResources().getDrawable(R.drawable.xxhdpi_icon_xinhr));
            }
        }
    }

    @Override
    public void onBackPressed() {
        Log.i("Activity", "BdsDetailActivity 中：" + "onActivityResult: onBackPressed" + isConnect);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; ids not listed here do nothing.
        int i = view.getId();
        if (i == R.id.iv_back) {
            onBackPressed();
        } else if (i == R.id.bdsDisconnect || i == R.id.bdsDisconnect_white) {
            // The dialog is built and wired only when none exists yet; later taps reuse whatever
            // title and listeners the shared dialog holds at that point.
            if (selfDialog == null) {
                selfDialog = new SelfDialog(mContext);
                selfDialog.setTitle("提示");
                selfDialog.setMessage("是否断开当前定位仪连接");
                selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        selfDialog.dismiss();
                        // Confirming stops the provider's location, clears its selected device,
                        // resets the device card text, hides all three connection buttons and
                        // leaves the screen.
                        isConnect = false;
                        // Falls back to the shared ext provider's location provider when
                        // initLocation has not run yet.
                        if (iBluetoothDeviceLocationProvider == null) {
                            iBluetoothDeviceLocationProvider = RenreVanLocationExtProvider.getInstance(BdsDetailActivity.this).getLocationProvider();
                        }
                        if (iBluetoothDeviceLocationProvider != null) {
                            iBluetoothDeviceLocationProvider.stopLocation();
                            iBluetoothDeviceLocationProvider.selectDevice(null);
                        }
                        if (bdsDeviceStatus != null) {
                            bdsDeviceStatus.setText("-");
                        }
                        if (bdsPlatformStatus != null) {
                            bdsPlatformStatus.setText("未连接");
                        }
                        if (bdsQuantityOfElectricity != null) {
                            bdsQuantityOfElectricity.setText("剩余电量--");
                        }
                        ToastUtil.show(mContext, "设备已断开");
                        if (bdsDisconnect != null) {
                            bdsDisconnect.setVisibility(View.GONE);
                        }
                        if (bdsDisconnect_white != null) {
                            bdsDisconnect_white.setVisibility(View.GONE);
                        }
                        if (resetConnect != null) {
                            resetConnect.setVisibility(View.GONE);
                        }
                        onBackPressed();
                    }
                });
                selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        selfDialog.dismiss();
                    }
                });
            }
            // Skips show while the dialog is already on screen, so repeated taps do not stack it.
            if (selfDialog != null && !selfDialog.isShowing()) {
                selfDialog.show();
            }
        } else if (i == R.id.bdsCopy) {
            // Copies exactly the text on screen, longitude then latitude as formatted by
            // locToString; before the first update this is whatever the layout shows.
            String location = bdsDetailLocation.getText().toString();
            ClipData clipData = ClipData.newPlainText("Label", location);
            clipboardManager.setPrimaryClip(clipData);

            Toast.makeText(BdsDetailActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
        } else if (i == R.id.iv_setting || i == R.id.resetConnect) {
            // Settings and reconnect both open the configure screen with the "detail" extra
            // marking the caller, and this activity stays underneath.
            Intent intent = new Intent(BdsDetailActivity.this, BdsConfigureActivity.class);
            intent.putExtra("from", "detail");
            startActivity(intent);
        }
    }

    private void setBdsConfig() {
        // Enables the external provider, asks for continuous updates and skips the address lookup.
        RenreVanLocationClientOption option = new RenreVanLocationClientOption();
        option.setExtLocationProviderEnable(true);
        option.setNeedAddress(false); //是否获取地址信息
        option.setOnceLocation(false);//是否单次定位
        renreVanLocationClient.setLocationOption(option);
        renreVanLocationClient.startLocation();
    }


    /**
     * Always gives two decimals, so 3.1 gives "3.10" and 0 gives "0.00"; the decimal separator
     * follows the default locale because no locale is passed.
     */
    public static String doubleToString(double num) {
        //使用0.00不足位补0，#.##仅保留有效位
        return new DecimalFormat("0.00").format(num);
    }

    public static String locToString(double num) {
        // Always gives six decimals, so 116.4 gives "116.400000", with the same locale dependence
        // as doubleToString.
        return new DecimalFormat("0.000000").format(num);
    }

    /**
     * 获取网络状态，true为网络连接成功，否则网络连接失败
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the method returns false; a network that is still connecting
        // counts as connected.
        NetworkInfo netWorkInfo = connectivity.getActiveNetworkInfo();
        return netWorkInfo != null && netWorkInfo.isConnectedOrConnecting();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle override forwards to the MapView after the superclass call.
        mapView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mapView.onStop();

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The location layer is released first, then the device listener is removed from the
        // shared provider, so it no longer receives callbacks.
        if (locationLayerPlugin != null) {
            locationLayerPlugin.onDestory();
        }
        RenreVanLocationExtProvider.getInstance(this).removeDeviceListener(onBluetoothDeviceListener);
        if (renreVanLocationClient != null) {
            // The location listener is cleared before the client is destroyed, so a late update
            // has no listener to reach; the device is then disconnected.
            renreVanLocationClient.setLocationListener(null);
            renreVanLocationClient.onDestroy();
            renreVanLocationClient.disConnectDevice();
        }
        // The map view is destroyed last, after everything that draws on it has been released.
        mapView.onDestroy();

    }

    /**
     * 当前系统流程
     * 平台准备完成，设备准备完成，获取设备参数，更新电量
     * 监听定位回调，
     * 设备任何操作，使用iBluetoothDeviceLocationProvider 调用其方法。
     */
    private OnBluetoothDeviceListener onBluetoothDeviceListener = new OnBluetoothDeviceListener() {
        // ConfigUtil turns the platform status into text, which is logged and shown in
        // parentheses.
        @Override
        public void onPlatformReady(PlatformStatus platformStatus) {

            Log.i("BluetoothListener", "当前平台状态：" + ConfigUtil.getPlatformStatus(platformStatus));
            bdsPlatformStatus.setText("(平台" + ConfigUtil.getPlatformStatus(platformStatus) + ")");
        }

        @Override
        public void onDeviceReady(DeviceStatus deviceStatus) {
            // Every device status change re-queries the parameters, and a Disconnected status also
            // shows the lost-connection dialog.
            Log.i("BluetoothListener", "当前设备状态:" + ConfigUtil.getBluetoothStatus(deviceStatus));
            iBluetoothDeviceLocationProvider.queryDeviceParam();
            if (deviceStatus == DeviceStatus.Disconnected) {
                // The shared dialog is reused if the disconnect prompt created it; its title,
                // message and confirm action are overwritten, and confirming closes the screen.
                if (selfDialog == null) {
                    selfDialog = new SelfDialog(mContext, true);
                }
                if (selfDialog != null) {
                    selfDialog.setTitle("当前连接已断开");
                    selfDialog.setMessage("请检查当前蓝牙状态、定位设备是否关机或距离过远");
                    selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            BdsDetailActivity.this.finish();
                        }
                    });
                    if (!selfDialog.isShowing()) {
                        selfDialog.show();
                    }
                }
            }
        }

        @Override
        public void onQueryDeviceParam(DeviceParam deviceParam) {
            // A parameter reply first switches to the weak-satellite status panel, then stores and
            // shows the battery level. For example, 85 gives "剩余电量85%", and the next usable fix
            // switches back to the detail panel.
            setViewStatus("0");
            bdsElectricity = "剩余电量" + deviceParam.getElectricity() + "%";
            bdsQuantityOfElectricity.setText("剩余电量" + deviceParam.getElectricity() + "%");
        }

        @Override
        public void onDeviceElectricity(float electricity) {
            // Float concatenation keeps one decimal, so 85.0f shows "剩余电量85.0%"; the text is
            // cached so setViewStatus can restore it.
            bdsElectricity = "剩余电量" + electricity + "%";
            bdsQuantityOfElectricity.setText("剩余电量" + electricity + "%");
        }

        @Override
        public void onSearchResult(List<BluetoothDeviceInfo> list, String platId) {

        }
    };

    /**
     * Counts consecutive flag-1 updates; any other flag resets it to zero.
     */
    int connectFailCount = 0;

    /**
     * Maps a fix flag to its label. Flag 3, negative values and values above 6 fall to the
     * default, which gives the same label as 0.
     */
    public static String getFlag(int type) {
        String ret;
        switch (type) {
            case 0:
                ret = "无效"; //0-无效
                break;
            case 1:
                ret = "单点定位"; //1-单点定位
                break;
            case 2:
                ret = "差分定位"; //2-差分定位
                break;
            case 4:
                ret = "RTK固定解定位";//4-RTK固定解定位
                break;
            case 5:
                ret = "RTK浮点解定位";//5-RTK浮点解定位
                break;
            case 6:
                ret = "推算定位";//6-推算定位
                break;
            default:
                ret = "无效";
                break;
        }
        return ret;
    }
}
