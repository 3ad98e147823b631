/*
 * Two flows share this object. searchDevice registers a receiver and starts discovery, then ends
 * the search on the system's finished broadcast or on a timer, whichever comes first, and reports
 * the collected devices once. selectDevice drops any old link and starts a fresh thread that opens
 * the socket and reads sentences. connectThread and socket act as a token, so a thread whose
 * selection was replaced stops without reporting. Status changes and fixes are posted to the main
 * looper before they reach the listeners, while parsing runs on the reading thread.
 */
package cn.renrevan.api.location.device;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The Bluetooth location receiver, loaded by name by RenreVanLocationExtProvider. It finds
 * receivers with Android's Bluetooth (bonded ones and those discovery finds), connects to the
 * selected one over the serial port profile and turns its NMEA sentences (GGA for position and
 * fix quality, RMC for speed and bearing) into fixes. The correction platform's address and
 * account are kept for the receiver; this provider does not open the platform connection itself,
 * so the platform stays Disconnected.
 */
@SuppressLint("MissingPermission")
public class DefaultBluetoothDeviceLocationProvider implements IBluetoothDeviceLocationProvider {

    /**
     * The standard Serial Port Profile service UUID, used to open the RFCOMM channel to the
     * receiver.
     */
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public Context context;
    public BluetoothAdapter adapter;
    public OnLocationUpdateListener updateListener;
    public OnBluetoothDeviceListener deviceListener;
    public Mode mode = Mode.None;
    public long frequency = 1000;
    public boolean autoConnect;
    public String platformIp;
    public int platformPort;
    public String mount;
    public String user;
    public String password;
    public DeviceStatus deviceStatus = DeviceStatus.None;
    public PlatformStatus platformStatus = PlatformStatus.Disconnected;
    public BluetoothDeviceInfo currentDevice;
    /**
     * Keyed by address, so a device that is both bonded and discovered appears once; insertion
     * order puts bonded devices first in the result list.
     */
    public final Map<String, BluetoothDevice> found = new LinkedHashMap<>();
    public boolean locating;
    /**
     * Volatile because disconnect, on the caller's thread, clears it while the reading loop polls
     * it.
     */
    public volatile BluetoothSocket socket;
    private volatile Thread connectThread;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public BroadcastReceiver discoveryReceiver;
    /**
     * Holds the latest RMC speed and bearing so the next GGA fix can carry them, since the two
     * arrive in separate sentences.
     */
    public Location speedAndBearing = new Location();

    @Override
    public void init(Context context) {
        // Keeps the application context, which outlives any activity that was passed in.
        this.context = context.getApplicationContext();
        BluetoothManager manager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        // Without the service, adapter stays null; searchDevice then reports Bluetooth off and
        // selectDevice sees no bonded devices.
        adapter = manager == null ? null : manager.getAdapter();
    }

    @Override
    public void setUpdateListener(OnLocationUpdateListener listener) {
        updateListener = listener;
    }

    @Override
    public void setDeviceListener(OnBluetoothDeviceListener listener) {
        deviceListener = listener;
    }

    @Override
    public void setMode(Mode mode) {
        this.mode = mode;
    }

    @Override
    public void setFrequency(long frequency) {
        this.frequency = frequency;
    }

    @Override
    public void setAutoConnect(boolean autoConnect) {
        this.autoConnect = autoConnect;
    }

    /** Lists the bonded receivers and those found within the given seconds. */
    @Override
    public void searchDevice(int seconds) {
        // Each search starts from an empty map, so devices from an earlier search are not reported
        // again unless they show up again.
        found.clear();
        if (adapter == null || !adapter.isEnabled()) {
            report(new ArrayList<BluetoothDeviceInfo>(), "蓝牙未开启");
            return;
        }
        // Bonded devices are listed even when out of range; discovery only adds to them.
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            found.put(device.getAddress(), device);
        }
        // Ends any earlier search's receiver and discovery so that only one receiver is registered
        // at a time.
        stopDiscovery();
        discoveryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (device != null) {
                        found.put(device.getAddress(), device);
                    }
                } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent.getAction())) {
                    finishSearch();
                }
            }
        };
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        context.registerReceiver(discoveryReceiver, filter);
        adapter.startDiscovery();
        // The timer captures this search's receiver. If a later search has replaced it, or the
        // finished broadcast has already ended this search, the stale timer does nothing.
        final BroadcastReceiver receiver = discoveryReceiver;
        // A zero or negative time is raised to one second: seconds 0 waits 1000 ms, and seconds 12
        // waits 12000 ms.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (discoveryReceiver == receiver) {
                    finishSearch();
                }
            }
        }, Math.max(1, seconds) * 1000L);
    }

    private void finishSearch() {
        // Whichever of the broadcast and the timer comes second finds the receiver already cleared
        // and returns, so results are reported once per search.
        if (discoveryReceiver == null) {
            return;
        }
        stopDiscovery();
        List<BluetoothDeviceInfo> infos = new ArrayList<>();
        for (BluetoothDevice device : found.values()) {
            infos.add(info(device));
        }
        // An empty list comes with an error text, and a non-empty one with a null error.
        report(infos, infos.isEmpty() ? "未找到设备" : null);
    }

    private void stopDiscovery() {
        if (discoveryReceiver != null) {
            context.unregisterReceiver(discoveryReceiver);
            discoveryReceiver = null;
        }
        if (adapter != null && adapter.isDiscovering()) {
            adapter.cancelDiscovery();
        }
    }

    private void report(List<BluetoothDeviceInfo> infos, String error) {
        if (deviceListener != null) {
            deviceListener.onSearchResult(infos, error);
        }
    }

    private static BluetoothDeviceInfo info(BluetoothDevice device) {
        return new BluetoothDeviceInfo(device.getName(), device.getAddress(), String.valueOf(device.getType()));
    }

    /** Connects to the receiver of that name (found or bonded); null disconnects. */
    @Override
    public void selectDevice(String name) {
        // The previous connection is closed first, even when name is null.
        disconnect();
        if (name == null) {
            return;
        }
        BluetoothDevice target = null;
        // Bonded devices are merged in so a device can be selected without a search first.
        if (adapter != null) {
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                found.put(device.getAddress(), device);
            }
        }
        // The loop does not stop at a match, so when several devices share a name the last one in
        // the map wins.
        for (BluetoothDevice device : found.values()) {
            if (name.equals(device.getName())) {
                target = device;
            }
        }
        if (target == null) {
            setDeviceStatus(DeviceStatus.NotReady);
            return;
        }
        currentDevice = info(target);
        // Found is posted before the thread starts, so listeners get it before Connected or
        // Disconnected.
        setDeviceStatus(DeviceStatus.Found);
        final BluetoothDevice device = target;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                connect(device);
            }
        }, "bds-receiver");
        // The thread is recorded as current before it starts, so its first check in connect finds
        // itself.
        connectThread = thread;
        thread.start();
    }

    private void connect(BluetoothDevice device) {
        BluetoothSocket s = null;
        try {
            s = device.createRfcommSocketToServiceRecord(SPP_UUID);
            // If selectDevice or disconnect ran while the socket was being created, this thread is
            // no longer current and gives up before publishing its socket.
            synchronized (this) {
                if (connectThread != Thread.currentThread()) {
                    throw new IOException("device deselected");
                }
                socket = s;
            }
            // This blocks; disconnect can close the published socket from another thread, which
            // makes it throw.
            s.connect();
            synchronized (this) {
                // Checked again after the blocking connect, so a deselected link never reports
                // Connected.
                if (socket != s) {
                    throw new IOException("device deselected");
                }
                setDeviceStatus(DeviceStatus.Connected);
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), "US-ASCII"));
            String line;
            // The loop ends when disconnect clears socket, when the stream ends, or when closing
            // the socket makes readLine throw.
            while (socket == s && (line = reader.readLine()) != null) {
                try {
                    // A sentence with a bad number is dropped, and reading goes on with the next
                    // line.
                    onSentence(line.trim());
                } catch (NumberFormatException e) {
                    // a garbled sentence is skipped
                }
            }
        } catch (IOException e) {
            // the connection failed or was closed
        }
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
        synchronized (this) {
            // Only the current thread reports Disconnected, after a loss it did not ask for;
            // disconnect has already set None, so a deliberate drop makes no callback.
            if (connectThread == Thread.currentThread() && deviceStatus != DeviceStatus.None) {
                setDeviceStatus(DeviceStatus.Disconnected);
            }
        }
    }

    /** Takes one NMEA sentence from the receiver. */
    public void onSentence(String sentence) {
        // Text after '*' (the checksum) is cut off, and limit -1 keeps trailing empty fields so
        // field positions stay fixed.
        String[] f = sentence.split("\\*")[0].split(",", -1);
        // RMC field 2 must be "A". Field 7 is the speed in knots, converted to metres per second,
        // so 10 knots becomes about 5.14. Field 8 is the track in degrees.
        if (f[0].endsWith("RMC") && f.length > 8 && "A".equals(f[2])) {
            speedAndBearing.setSpeed(f[7].isEmpty() ? 0 : (float) (Double.parseDouble(f[7]) * 0.514444));
            speedAndBearing.setBearing(f[8].isEmpty() ? 0 : Float.parseFloat(f[8]));
        } else if (f[0].endsWith("GGA") && f.length > 9 && !f[2].isEmpty() && !f[4].isEmpty()) {
            Location location = new Location();
            location.setLatitude(degrees(f[2], "S".equals(f[3])));
            location.setLongitude(degrees(f[4], "W".equals(f[5])));
            location.setFlag(f[6].isEmpty() ? 0 : Integer.parseInt(f[6]));
            location.satellites = f[7].isEmpty() ? 0 : Integer.parseInt(f[7]);
            location.setAltitude(f[9].isEmpty() ? 0 : Double.parseDouble(f[9]));
            // Speed and bearing come from the last valid RMC, or are 0 before any has arrived.
            location.setSpeed(speedAndBearing.speed);
            location.bearing = speedAndBearing.bearing;
            location.time = System.currentTimeMillis();
            // The first fix after connecting moves the status to Already; later fixes find it
            // already set.
            if (currentDevice != null && deviceStatus != DeviceStatus.Already) {
                setDeviceStatus(DeviceStatus.Already);
            }
            // Fixes are parsed even while locating is off, but they are only delivered while it is
            // on.
            if (locating && updateListener != null) {
                final Location fix = location;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on the main thread because the listener may have been
                        // cleared after the post.
                        if (updateListener != null) {
                            updateListener.onUpdateLocation(fix);
                        }
                    }
                });
            }
        }
    }

    /** "ddmm.mmmm" (or "dddmm.mmmm") to degrees. */
    private static double degrees(String value, boolean negative) {
        // Example: "3014.5678" gives whole 30 and 14.5678 minutes, so 30 + 14.5678 / 60 is about
        // 30.2428 degrees; a three-digit longitude works the same way.
        double raw = Double.parseDouble(value);
        int whole = (int) (raw / 100);
        double result = whole + (raw - whole * 100) / 60.0;
        return negative ? -result : result;
    }

    private void setDeviceStatus(final DeviceStatus status) {
        // The field changes at once on the calling thread, while the listener hears of it later on
        // the main thread.
        deviceStatus = status;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (deviceListener != null) {
                    deviceListener.onDeviceReady(status);
                }
            }
        });
    }

    private void disconnect() {
        BluetoothSocket s;
        synchronized (this) {
            // Taking and clearing socket and connectThread under the lock that connect uses makes
            // any reading thread see itself deselected.
            s = socket;
            socket = null;
            connectThread = null;
        }
        if (s != null) {
            try {
                // Closing the socket outside the lock unblocks a thread waiting in connect or
                // readLine.
                s.close();
            } catch (IOException ignored) {
            }
        }
        currentDevice = null;
        // Set directly, without telling the listener, so a deselect makes no callback.
        deviceStatus = DeviceStatus.None;
    }

    @Override
    public BluetoothDeviceInfo getCurrentDevice() {
        return currentDevice;
    }

    @Override
    public DeviceStatus getDeviceStatus() {
        return deviceStatus;
    }

    @Override
    public PlatformStatus getPlatformStatus() {
        return platformStatus;
    }

    @Override
    public void configAuth(String mount, String user, String password) {
        this.mount = mount;
        this.user = user;
        this.password = password;
    }

    @Override
    public void configPlatform(String ip, int port) {
        this.platformIp = ip;
        this.platformPort = port;
    }

    /** Tells the listener the receiver's parameters as far as they are known here. */
    @Override
    public void queryDeviceParam() {
        if (deviceListener != null && currentDevice != null) {
            DeviceParam param = new DeviceParam();
            // Only the device name is filled in; other parameters keep what DeviceParam's
            // constructor gives them.
            param.deviceId = currentDevice.getName();
            deviceListener.onQueryDeviceParam(param);
        }
    }

    @Override
    public boolean startLocation() {
        // This only switches delivery of fixes in onSentence; the connection runs either way, and
        // true is returned each time.
        locating = true;
        return true;
    }

    @Override
    public boolean stopLocation() {
        locating = false;
        return true;
    }
}
