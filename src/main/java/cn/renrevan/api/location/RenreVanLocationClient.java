/*
 * Collects fixes from two paths into one RenreVanLocationTimerHelper: systemListener wraps each
 * platform GPS or network update, and extListener forwards each update from the external receiver.
 * The timer helper calls back with the fix it picks, which is stored as lastLocation and passed to
 * the listener, and updates end there when the option asks for a single fix. Call
 * setLocationOption before startLocation, because startLocation reads the option at that moment.
 * startLocation first stops any running session, so a second start replaces the first instead of
 * adding to it.
 */
package cn.renrevan.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import cn.renrevan.api.location.device.IBluetoothDeviceLocationProvider;

/**
 * The location client: takes fixes from the device's GPS and network providers and, when the
 * option enables it, from the external Bluetooth receiver (RenreVanLocationExtProvider), and hands
 * the best fix of each interval (RenreVanLocationTimerHelper) to the listener.
 */
public class RenreVanLocationClient {

    /** Provider name of fixes from the external receiver. */
    public static final String EXT_PROVIDER = "ext";
    /** When set, receiver coordinates (CGCS2000) are passed on unconverted. */
    public static boolean isBdsCgcs2000 = false;
    /** Whether the external receiver is used; set from the option. */
    public static boolean isExtEnable = false;

    public Context mContext;
    public RenreVanLocationClientOption option = new RenreVanLocationClientOption();
    public RenreVanLocationListener listener;
    public RenreVanLocation lastLocation;
    public RenreVanLocationTimerHelper timerHelper;
    public LocationManager locationManager;
    public boolean started;

    public final LocationListener systemListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Platform fixes are wrapped so they carry the extra fields, which stay at their
            // defaults: flag 0 and empty strings.
            timerHelper.putLocation(new RenreVanLocation(location));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public final RenreVanLocationListener extListener = new RenreVanLocationListener() {
        @Override
        public void onLocationChanged(RenreVanLocation location) {
            timerHelper.putLocation(location);
        }
    };

    public RenreVanLocationClient(Context context) {
        mContext = context.getApplicationContext();
        locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        timerHelper = new RenreVanLocationTimerHelper(mContext);
        timerHelper.setLocationListener(new RenreVanLocationTimerHelper.RenreVanLocationTimeHelperListener() {
            @Override
            public void onMixLocationChanged(RenreVanLocation location) {
                // lastLocation is stored before the listener runs, so getLastKnownLocation already
                // returns this fix inside the callback.
                lastLocation = location;
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
                if (option.isOnceLocation()) {
                    // With a once option, the first fix delivered ends the session; a later
                    // stopLocation call returns at once because started is already false.
                    stopLocation();
                }
            }
        });
    }

    public void setLocationOption(RenreVanLocationClientOption option) {
        // A null option is ignored and the previous option is kept.
        if (option != null) {
            this.option = option;
            // isExtEnable is static, so setting an option on one client changes the flag that
            // every client sees.
            isExtEnable = option.isExtLocationProviderEnable();
        }
    }

    public void setLocationListener(RenreVanLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        stopLocation();
        started = true;
        timerHelper.setLocationOption(option);
        timerHelper.start();
        // Without fine location permission or a LocationManager, only the external receiver can
        // supply fixes.
        if (mContext.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && locationManager != null) {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (locationManager.getAllProviders().contains(provider)) {
                    // Updates arrive on the main looper at the option's interval with no minimum
                    // distance, and providers the device lacks are skipped.
                    locationManager.requestLocationUpdates(provider, option.getInterval(), 0, systemListener, Looper.getMainLooper());
                }
            }
        }
        RenreVanLocationExtProvider ext = RenreVanLocationExtProvider.getInstance(mContext);
        // The receiver is used only when the option enables it and its provider has loaded.
        if (option.isExtLocationProviderEnable() && ext.isLoadSuccess()) {
            ext.setLocationOption(option);
            ext.addLocationListener(extListener);
            ext.startLocation();
        }
    }

    public void stopLocation() {
        // Returns early when nothing is running, so onDestroy and repeated calls do no extra work.
        if (!started) {
            return;
        }
        started = false;
        timerHelper.stop();
        if (locationManager != null) {
            locationManager.removeUpdates(systemListener);
        }
        // Uses the existing PROVIDER_INSTANCE, which may be null when none has been made.
        RenreVanLocationExtProvider ext = RenreVanLocationExtProvider.PROVIDER_INSTANCE;
        if (ext != null && ext.isLoadSuccess()) {
            // Only this client's listener is removed here; the receiver itself is stopped only by
            // disConnectDevice.
            ext.removeLocationListener(extListener);
        }
    }

    public RenreVanLocation getLastKnownLocation() {
        return lastLocation;
    }

    /** The external receiver's provider, or null when none is loaded. */
    public IBluetoothDeviceLocationProvider getLocationProvider() {
        return RenreVanLocationExtProvider.getInstance(mContext).getLocationProvider();
    }

    /** Stops the external receiver's fixes. */
    public void disConnectDevice() {
        RenreVanLocationExtProvider ext = RenreVanLocationExtProvider.PROVIDER_INSTANCE;
        if (ext != null && ext.isLoadSuccess()) {
            ext.removeLocationListener(extListener);
            ext.stopLocation();
        }
    }

    public void onDestroy() {
        stopLocation();
        // After stopLocation, the helper's own teardown runs, and the listener is dropped so no
        // later callback reaches it.
        timerHelper.onDestroy();
        listener = null;
    }
}
