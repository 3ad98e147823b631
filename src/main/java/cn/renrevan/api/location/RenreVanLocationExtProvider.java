/*
 * Connects a device location provider, created by reflection and kept in the static INSTANCE, to
 * RenreVan location and device listeners. getInstance keeps one process-wide object. Its
 * constructor loads the provider, and init registers this object as the provider's update and
 * device listener and then sets GnssWifi mode. Device events go first to the single listener from
 * setDeviceListener and then to each registered listener. Location updates are filtered, converted
 * by createLocation and delivered the same way, and Wi-Fi lists go to extAdapter. onUpdateLocation
 * reads the option stored by setLocationOption, and after onDestroy isLoadSuccess is false, so
 * start and stop return false.
 */
package cn.renrevan.api.location;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import cn.renrevan.api.location.device.BluetoothDeviceInfo;
import cn.renrevan.api.location.device.DeviceParam;
import cn.renrevan.api.location.device.DeviceStatus;
import cn.renrevan.api.location.device.ExtScanResult;
import cn.renrevan.api.location.device.ExtWifiInfo;
import cn.renrevan.api.location.device.IBluetoothDeviceLocationProvider;
import cn.renrevan.api.location.device.Mode;
import cn.renrevan.api.location.device.OnBluetoothDeviceListener;
import cn.renrevan.api.location.device.OnLocationUpdateListener;
import cn.renrevan.api.location.device.PlatformStatus;
import cn.renrevan.api.location.util.LogUitl;
import cn.renrevan.commons.coordinate.CoordType;
import cn.renrevan.commons.coordinate.CoordinateConverter;
import cn.renrevan.commons.coordinate.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Bridges an optional device location provider, loaded by class name, to the RenreVan location and
 * device listeners. Every device call is guarded by isLoadSuccess, so the class still works when
 * that provider class cannot be loaded.
 */
public class RenreVanLocationExtProvider implements OnLocationUpdateListener, OnBluetoothDeviceListener {

    public final String TAG = RenreVanLocationExtProvider.class.getSimpleName();

    /**
     * Process-wide object handed out by getInstance; it is set on the first call and never reset
     * here, so it outlives onDestroy.
     */
    public static RenreVanLocationExtProvider PROVIDER_INSTANCE = null;
    /**
     * Device provider shared by every object of this class: the constructor creates it only while
     * it is still null, and onDestroy clears only the per-object field, not this one.
     */
    public static IBluetoothDeviceLocationProvider INSTANCE;

    /**
     * Single device listener, called before the ones in deviceListeners.
     */
    public OnBluetoothDeviceListener onBluetoothDeviceListener;
    /**
     * Created only in init, which runs only when the provider was loaded; the add and remove
     * methods use it directly.
     */
    public List<OnBluetoothDeviceListener> deviceListeners;
    public IBluetoothDeviceLocationProvider bluetoothDeviceLocationProvider;
    public RenreVanLocationClientOption option;
    /**
     * Last fix passed to the location listeners, already in SG coordinates; stays null until the
     * first delivered update.
     */
    public RenreVanLocation mLastLocation;
    /**
     * Receives the Wi-Fi lists from onUpdateWIFIList; while it is null those lists are only
     * logged.
     */
    public RenreVanLocationExtAdapter extAdapter;
    public Context mContext;
    public RenreVanLocationListener locationListener;
    public List<RenreVanLocationListener> locationListeners;

    /**
     * Synchronized so that concurrent first calls build only one object; the context from the
     * first call is kept and later contexts are ignored.
     */
    public synchronized static RenreVanLocationExtProvider getInstance(Context context) {

        if (PROVIDER_INSTANCE == null) {
            PROVIDER_INSTANCE = new RenreVanLocationExtProvider(context);
        }
        Log.i("TAG", "RenreVanLocationExtProvider=" + PROVIDER_INSTANCE);
        return PROVIDER_INSTANCE;
    }

    public void setExtAdapter(RenreVanLocationExtAdapter extAdapter) {
        this.extAdapter = extAdapter;
    }


    /**
     * Loads the device provider by reflection; on any of the three caught exceptions the field
     * stays null, init is skipped and every guarded call becomes a no-op.
     */
    public RenreVanLocationExtProvider(Context context) {
        try {
            // Created only once per process, so a second object reuses the same provider and
            // registers itself on it again in init.
            if (INSTANCE == null) {
                INSTANCE = (IBluetoothDeviceLocationProvider) Class.forName("cn.renrevan.api.location.device.DefaultBluetoothDeviceLocationProvider").newInstance();
            }
            bluetoothDeviceLocationProvider = INSTANCE;
            if (bluetoothDeviceLocationProvider != null) {
                init(context);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Log.e(TAG, e.toString());
            bluetoothDeviceLocationProvider = null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Log.e(TAG, e.toString());
            bluetoothDeviceLocationProvider = null;
        } catch (InstantiationException e) {
            e.printStackTrace();
            Log.e(TAG, e.toString());
            bluetoothDeviceLocationProvider = null;
        }
    }

    /**
     * The listener lists are created before the provider is initialised and given this object as
     * listener, so callbacks that arrive from then on find them in place. GnssWifi is the starting
     * mode until setLocationOption maps the option's mode.
     */
    private void init(Context context) {

        Log.i(TAG, "init() isLoadSuccess=" + isLoadSuccess());
        mContext = context;
        locationListeners = new ArrayList<>();
        deviceListeners = new ArrayList<>();
        if (this.isLoadSuccess()) {
            LogUitl.saveExtData("init() isLoadSuccess=" + isLoadSuccess() );
            bluetoothDeviceLocationProvider.init(context);
            bluetoothDeviceLocationProvider.setUpdateListener(this);
            bluetoothDeviceLocationProvider.setDeviceListener(this);
            setMode(Mode.GnssWifi);
        }
    }

    /**
     * Raises any value below 100 to 100 before passing it on, for example 50 becomes 100 while
     * 2000 stays 2000.
     */
    private void setFrequency(long frequency) {
        Log.i(TAG, "setFrequency() frequency=" + frequency);
        if (this.isLoadSuccess()) {
            if (frequency < 100) {
                frequency = 100;
            }
            frequency = (long) Math.floor(frequency);
            Log.i(TAG, "setFrequency() end  frequency=" + frequency);
            bluetoothDeviceLocationProvider.setFrequency(frequency);
        }
    }

    private void setMode(Mode mode) {
        if (this.isLoadSuccess()) {
            Log.i(TAG, "setMode() mode=" + mode.name());
            LogUitl.saveExtData(LogUitl.getCurTime() + ", setMode() mode=" + mode.name());
            bluetoothDeviceLocationProvider.setMode(mode);
        }
    }

    public boolean isLoadSuccess() {
        return bluetoothDeviceLocationProvider != null;
    }

    public void setDeviceListener(OnBluetoothDeviceListener listener) {
        this.onBluetoothDeviceListener = listener;
    }

    public void setLocationListener(RenreVanLocationListener listener) {
        Log.i(TAG, "setLocationListener()");
        LogUitl.saveExtData("setLocationListener()");
        locationListener = listener;
    }

    public void addDeviceListener(OnBluetoothDeviceListener listener) {
        if (!this.deviceListeners.contains(listener)) {
            this.deviceListeners.add(listener);
        }
    }

    public void addLocationListener(RenreVanLocationListener listener) {
        if (!this.locationListeners.contains(listener)) {
            this.locationListeners.add(listener);
        }
    }

    public boolean removeDeviceListener(OnBluetoothDeviceListener listener) {
        return this.deviceListeners.remove(listener);
    }

    public boolean removeLocationListener(RenreVanLocationListener listener) {
        return this.locationListeners.remove(listener);
    }

    public IBluetoothDeviceLocationProvider getLocationProvider() {
        return bluetoothDeviceLocationProvider;
    }

    /**
     * Updates the static RenreVanLocationClient.isExtEnable flag on every call, then, only when
     * the provider is loaded, pushes the interval through setFrequency and the mapped mode through
     * setMode.
     */
    public void setLocationOption(RenreVanLocationClientOption option) {
        Log.i(TAG, "setLocationOption()");
        this.option = option;

        RenreVanLocationClient.isExtEnable = option.isExtLocationProviderEnable();

        if (this.isLoadSuccess() && option != null) {
            setFrequency(option.getInterval());
            setMode(convertLocationMode(option));
        }
    }

    /**
     * Maps the client mode to the device mode: HIGHT_ACCURACY to GnssWifi, BATTERY_SAVING to Wifi,
     * DEVICE_SENSORS to Gnss, and anything else to None.
     */
    private Mode convertLocationMode(RenreVanLocationClientOption option) {
        Log.i(TAG, "convertLocationMode() locationmode=" + option.getLocationMode());

        Mode mode = Mode.None;
        switch (option.getLocationMode()) {
            case HIGHT_ACCURACY:
                mode = Mode.GnssWifi;
                break;
            case BATTERY_SAVING:
                mode = Mode.Wifi;
                break;
            case DEVICE_SENSORS:
                mode = Mode.Gnss;
                break;
            default:
                mode = Mode.None;
        }

        return mode;
    }

    /**
     * Stops the provider and passes null as its update and device listener before dropping the
     * reference; the listener lists and mLastLocation are kept.
     */
    public void onDestroy() {
        Log.i(TAG, "onDestroy()");
        LogUitl.saveExtData(LogUitl.getCurTime() + ",onDestroy() ");
        if (this.isLoadSuccess()) {
            bluetoothDeviceLocationProvider.stopLocation();
            bluetoothDeviceLocationProvider.setUpdateListener(null);
            bluetoothDeviceLocationProvider.setDeviceListener(null);
            bluetoothDeviceLocationProvider = null;
        }
    }

    /**
     * Returns the provider's own result, or false when it was never loaded or onDestroy has run.
     */
    public boolean startLocation() {
        Log.i(TAG, "start() isLoadSuccess=" + isLoadSuccess());
        LogUitl.saveExtData(LogUitl.getCurTime() + ",start() isLoadSuccess=" + isLoadSuccess());
        if (this.isLoadSuccess()) {
            return bluetoothDeviceLocationProvider.startLocation();
        }
        return false;
    }

    public boolean stopLocation() {
        Log.i(TAG, "stop()");
        LogUitl.saveExtData(LogUitl.getCurTime() + ", stop()");
        if (this.isLoadSuccess()) {
            return bluetoothDeviceLocationProvider.stopLocation();
        }
        return false;
    }


    /**
     * Fans the value out: the single listener first, then each listener in deviceListeners in
     * insertion order. The four device callbacks below follow the same order.
     */
    @Override
    public void onDeviceElectricity(float electricity) {
        Log.i(TAG, "DeviceListener onDeviceElectricity:" + electricity);
        if (onBluetoothDeviceListener != null) {
            onBluetoothDeviceListener.onDeviceElectricity(electricity);
        }

        if (this.deviceListeners != null) {
            for (OnBluetoothDeviceListener listener : this.deviceListeners) {
                listener.onDeviceElectricity(electricity);
            }
        }
    }

    @Override
    public void onDeviceReady(DeviceStatus status) {
        Log.i(TAG, "DeviceListener onDeviceReady:" + status);
        if (onBluetoothDeviceListener != null) {
            onBluetoothDeviceListener.onDeviceReady(status);
        }

        if (this.deviceListeners != null) {
            for (OnBluetoothDeviceListener listener : this.deviceListeners) {
                listener.onDeviceReady(status);
            }
        }
    }

    @Override
    public void onPlatformReady(PlatformStatus status) {
        Log.i(TAG, "DeviceListener onPlatformReady:" + status);
        if (onBluetoothDeviceListener != null) {
            onBluetoothDeviceListener.onPlatformReady(status);
        }

        if (this.deviceListeners != null) {
            for (OnBluetoothDeviceListener listener : this.deviceListeners) {
                listener.onPlatformReady(status);
            }
        }
    }

    @Override
    public void onQueryDeviceParam(DeviceParam param) {
        Log.i(TAG, "DeviceListener onQueryDeviceParam:" + param);
        if (onBluetoothDeviceListener != null) {
            onBluetoothDeviceListener.onQueryDeviceParam(param);
        }

        if (this.deviceListeners != null) {
            for (OnBluetoothDeviceListener listener : this.deviceListeners) {
                listener.onQueryDeviceParam(param);
            }
        }
    }

    @Override
    public void onSearchResult(List<BluetoothDeviceInfo> infos, String error) {
        // The log shows only the error text; the device list is passed on unchanged.
        Log.i(TAG, "DeviceListener onSearchResult:" + error);
        if (onBluetoothDeviceListener != null) {
            onBluetoothDeviceListener.onSearchResult(infos, error);
        }

        if (this.deviceListeners != null) {
            for (OnBluetoothDeviceListener listener : this.deviceListeners) {
                listener.onSearchResult(infos, error);
            }
        }
    }

    /**
     * Delivers a fix only when its latitude is above 0; with the ext provider enabled in the
     * option it also needs a flag of at least 1. For example, a fix at latitude 30.5 with flag 0
     * is dropped when enabled and delivered when disabled, and a fix at latitude -12.0 is always
     * dropped.
     */
    @Override
    public void onUpdateLocation(cn.renrevan.api.location.device.Location location) {

        // Writes every raw update, labelled as BDS CGCS2000, before any filtering, so rejected
        // fixes also appear in this log.
        LogUitl.saveLZFData(LogUitl.getTime(
                location.getTime()) + " , onUpdateLocation()  lat="
                + location.getLatitude() + " ,lon="
                + location.getLongitude() + ",alt="
                + location.getAltitude()+",bds-cgcs2000"
                + " , " + location.getTime() + "，flag="
                + location.getFlag() + ",speed="
                + location.getSpeed() + ",bearing="
                + location.getBearing());

        Log.i(TAG, "onUpdateLocation()  " + location);

        if (location != null) {
            if (location.getLatitude() > 0.0) {

                // Read from the option on each update, so a later setLocationOption changes the
                // filter at once.
                boolean extEnable = option.isExtLocationProviderEnable();
                if (extEnable) {

                    if (location.getFlag() >= 1) {
                        RenreVanLocation renreVanLocation = createLocation(location);
                        // Stored before the listeners run, so a listener that calls
                        // getLastKnownLocation sees this fix.
                        mLastLocation = renreVanLocation;
                        if (locationListener != null) {
                            locationListener.onLocationChanged(renreVanLocation);
                        }
                        // The loop variable shadows the locationListener field; each registered
                        // listener is called after the single one.
                        for (RenreVanLocationListener locationListener : locationListeners) {
                            locationListener.onLocationChanged(renreVanLocation);
                        }
                    }

                } else {
                    RenreVanLocation renreVanLocation = createLocation(location);
                    mLastLocation = renreVanLocation;
                    if (locationListener != null) {
                        locationListener.onLocationChanged(renreVanLocation);
                    }
                    for (RenreVanLocationListener locationListener : locationListeners) {
                        locationListener.onLocationChanged(renreVanLocation);
                    }

                }


            }
        }
    }

    /**
     * Builds the delivered location: coordinates go through cgcs2000ToSG, the coordinate type is
     * always marked SG even when the pass-through branch is taken, and altitude, bearing, speed,
     * time and flag are copied from the device fix.
     */
    private RenreVanLocation createLocation(cn.renrevan.api.location.device.Location location) {
        RenreVanLocation renreVanLocation = new RenreVanLocation("dummyprovider");
        cgcs2000ToSG(location.getLatitude(), location.getLongitude(), renreVanLocation);
        renreVanLocation.setCoordType(CoordType.SG.name());
        renreVanLocation.setAltitude(location.getAltitude());
        renreVanLocation.setBearing(location.getBearing());
        renreVanLocation.setSpeed(location.getSpeed());
        renreVanLocation.setTime(location.getTime());
        renreVanLocation.setFlag(location.getFlag());
        // The provider is set to EXT_PROVIDER; RenreVanLocationTimerHelper picks these fixes by flag
        // rather than by accuracy.
        renreVanLocation.setProvider(RenreVanLocationClient.EXT_PROVIDER);

        Log.i(TAG, "createLocation() " + location.getLatitude() + "," + location.getLongitude()
                + ", flag = " + location.getFlag()
                + " , time=" + location.getTime()
                + ", speed=" + location.getSpeed());
        return renreVanLocation;
    }

    /**
     * Writes coordinates into the given location. With RenreVanLocationClient.isBdsCgcs2000 set
     * they are copied unchanged; otherwise they are converted through CoordinateConverter, and if
     * the converter returns null the coordinates are not set here.
     */
    private void cgcs2000ToSG(double lat, double lon, Location location) {

        Log.i(TAG, "cgcs2000ToSG()  isBdsCgcs2000 = " + RenreVanLocationClient.isBdsCgcs2000);

        if (RenreVanLocationClient.isBdsCgcs2000) {
            if (location != null) {
                location.setLongitude(lon);
                location.setLatitude(lat);
            }
        } else {
            // GeoPoint takes longitude first, then latitude, tagged WGS84 as the converter's input
            // point.
            GeoPoint resultPoint = new GeoPoint(lon, lat, CoordType.WGS84);
            GeoPoint targetPoint = CoordinateConverter.getInstance().cgcs2000ToSG(resultPoint);
            if (location != null && targetPoint != null) {
                location.setLongitude(targetPoint.getLongitude());
                location.setLatitude(targetPoint.getLatitude());
            }
        }
    }


    /**
     * Logs the update, then hands the connection info and the scan list to extAdapter; with no
     * adapter set the data goes nowhere.
     */
    @Override
    public void onUpdateWIFIList(ExtWifiInfo extWifiInfo, List<ExtScanResult> scanResults) {
        LogUitl.saveExtData(LogUitl.getCurTime() + " , onUpdateWIFIList()  ");

        if (scanResults != null) {
            Log.i(TAG, "onUpdateWIFIList() size=" + scanResults.size());
        }
        if (this.extAdapter != null) {
            this.extAdapter.updateData(extWifiInfo, scanResults);
        }
    }

    /**
     * 上次定位的结果
     */
    public RenreVanLocation getLastKnownLocation() {
        // Null until onUpdateLocation has delivered a fix; onDestroy does not clear it.
        return mLastLocation;
    }
}
