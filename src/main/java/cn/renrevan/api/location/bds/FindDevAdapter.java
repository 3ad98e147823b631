/*
 * Shows nearby Bluetooth positioning devices in a RecyclerView, one row per list entry, each with
 * a connect link. Each ListHolder looks up the shared location provider when it is created.
 * Binding a row sets its icon and label from the device name and marks the provider's current
 * device as connected or connecting. It then schedules one recheck three seconds later on the
 * holder's own Handler, which a rebind or recycle cancels. Clicking the link pushes stored account
 * and platform settings into the provider, selects the device by name, records it in a saved list
 * and rebinds every row.
 */
package cn.renrevan.api.location.bds;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.renrevan.api.location.RenreVanLocationExtProvider;
import cn.renrevan.api.location.device.BluetoothDeviceInfo;
import cn.renrevan.api.location.device.DeviceStatus;
import cn.renrevan.api.location.device.IBluetoothDeviceLocationProvider;
import cn.renrevan.api.location.device.PlatformStatus;
import cn.renrevan.api.mapsdk.R;
import cn.renrevan.api.utils.ToastUtil;
import cn.renrevan.commons.utils.SharedPreferencesUtil;
import cn.renrevan.commons.utils.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are read by position from the list reference passed to the constructor, in both binding and
 * clicks, so that list is the single source for positions.
 */
public class FindDevAdapter extends RecyclerView.Adapter<FindDevAdapter.ListHolder> {
    Context mContext;
    List<BluetoothDeviceInfo> deviceList;
    /**
     * Read only with a null check before each use.
     */
    CallbackInterface callbackInterface;

    /**
     * connected receives the row's device whenever a bind or the delayed recheck finds it in the
     * Already state, so it can fire more than once for the same device.
     */
    public interface CallbackInterface {
        void callbackMethod(int position);

        void connected(BluetoothDeviceInfo deviceInfo);
    }

    public FindDevAdapter(List<BluetoothDeviceInfo> deviceInfoList, Context context) {
        this.deviceList = deviceInfoList;
        this.mContext = context;
    }

    @NonNull
    @Override
    public ListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null root, the item layout's own root layout params are not resolved against the
        // parent.
        View view = View.inflate(parent.getContext(), R.layout.item_bluetooth_connected, null);
        // Hands the holder the adapter's context rather than the parent's; the holder uses it for
        // resources, toasts and the provider lookup.
        return new ListHolder(view, mContext);
    }

    @Override
    public void onBindViewHolder(@NonNull ListHolder holder, int position) {
        BluetoothDeviceInfo deviceInfo = deviceList.get(position);
        holder.setData(deviceInfo);
    }

    @Override
    public void onViewRecycled(@NonNull ListHolder holder) {
        super.onViewRecycled(holder);
        // Drops the pending delayed recheck so it cannot update the views of a holder that is
        // being reused for another row.
        holder.statusHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list instead of throwing.
        return deviceList != null ? deviceList.size() : 0;
    }


    /**
     * Non-static so it can read deviceList and callbackInterface and call notifyDataSetChanged on
     * the enclosing adapter.
     */
    class ListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvDeviceName, tv_id, clickLink;
        ImageView iv_type;
        private IBluetoothDeviceLocationProvider iBluetoothDeviceLocationProvider;
        Context listContext;
        RelativeLayout rlDevConnected;
        /**
         * One Handler per holder, so removing callbacks cancels only this row's checks; it is
         * bound to the Looper of the thread that creates the holder.
         */
        private final Handler statusHandler = new Handler();


        public ListHolder(@NonNull View itemView, Context mContext) {
            super(itemView);
            tvDeviceName = itemView.findViewById(R.id.tv_deviceName);
            tv_id = itemView.findViewById(R.id.tv_id);
            iv_type = itemView.findViewById(R.id.iv_type);
            clickLink = itemView.findViewById(R.id.clickLink);
            rlDevConnected = itemView.findViewById(R.id.rl_dev_connected);
            // Both the link and the row container get this listener, but onClick acts only when
            // the clicked view is the link.
            if (clickLink != null) {
                clickLink.setOnClickListener(this);
            }
            if (rlDevConnected != null) {
                rlDevConnected.setOnClickListener(this);
            }
            listContext = mContext;
            // The field is still null at this point, so the provider is fetched for every new
            // holder.
            if (iBluetoothDeviceLocationProvider == null) {
                iBluetoothDeviceLocationProvider = RenreVanLocationExtProvider.getInstance(mContext).getLocationProvider();
            }
        }


        @Override
        public void onClick(View v) {
            // The adapter position can be NO_POSITION while the adapter is updating; the click is
            // then ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            BluetoothDeviceInfo bluetoothDeviceInfo = deviceList.get(position);
            if (bluetoothDeviceInfo != null && listContext != null && v.getId() == R.id.clickLink) {
                // An empty stored IP skips configuration and the saved-list update and only shows
                // a toast.
                if (!TextUtils.isEmpty(BluetoothSpV2Util.getIp())) {
                    if (iBluetoothDeviceLocationProvider != null) {
                        int port;
                        try {
                            // Example: a stored port of "2101" parses to 2101, while "" or "abc"
                            // throws and ends the click with a toast before anything is configured
                            // or saved.
                            port = Integer.parseInt(BluetoothSpV2Util.getPort());
                        } catch (NumberFormatException e) {
                            ToastUtil.show(listContext, "当前还未配置有效的端口。");
                            return;
                        }
                        // The provider receives mount, user and password, then IP and port, and
                        // only then is told which device to select by name.
                        iBluetoothDeviceLocationProvider.configAuth(BluetoothSpV2Util.getMount(), BluetoothSpV2Util.getUser(), BluetoothSpV2Util.getPasswd());
                        // The port is parsed above; an empty or non-numeric port stops the connect.
                        iBluetoothDeviceLocationProvider.configPlatform(BluetoothSpV2Util.getIp(), port);
                        iBluetoothDeviceLocationProvider.selectDevice(bluetoothDeviceInfo.getName());
                        Log.d("Adapter", "selectDevice()");
                    }

                    // The saved list is read on each click and saved back under the same key,
                    // replacing whatever is stored.
                    ArrayList<BluetoothInfo> listBean = SharedPreferencesUtil.getList("listBean", BluetoothInfo.class);
                    // Removes only the first saved entry with the same name. Breaking right after
                    // the removal keeps the for-each loop from going on over a modified list,
                    // which would throw ConcurrentModificationException.
                    if (listBean != null && listBean.size() > 0) {
                        for (BluetoothInfo bluetoothInfo : listBean) {
                            if (bluetoothInfo != null && bluetoothInfo.getName().equals(bluetoothDeviceInfo.getName())) {
                                listBean.remove(bluetoothInfo);
                                break;
                            }
                        }
                    }


                    if (bluetoothDeviceInfo != null && bluetoothDeviceInfo.getName() != null) {
                        // Adding the entry again at the end with the current time moves the
                        // clicked device to the tail, so the saved list ends up ordered by last
                        // click.
                        BluetoothInfo info = new BluetoothInfo(bluetoothDeviceInfo.getName(), bluetoothDeviceInfo.getAddress(), System.currentTimeMillis());
                        listBean.add(info);
                        SharedPreferencesUtil.saveList("listBean", listBean);
                    }
                    // Rebinds every row so each holder compares itself again with the provider's
                    // current device.
                    notifyDataSetChanged();

                } else {
                    ToastUtil.show(listContext, "当前还未配置有效的账号和密码。");
                }
            }
        }

        public void setData(BluetoothDeviceInfo item) {
            // Clears any recheck left over from the item this holder showed before.
            statusHandler.removeCallbacksAndMessages(null);
            //北斗单频
            int imgId = R.drawable.icon_danpindingweiyi;
            String name = "北斗单频定位仪";
            if (!TextUtils.isEmpty(item.getName())) {
                // Example: "204RT1" gets icon_zhinengshouhuan, "20412" keeps the default icon and
                // label, "20501" gets icon_shuangpindingweiyi, and "2051" falls back to the
                // defaults.
                if (item.getName().startsWith("204")) {
                    if (item.getName().contains("RT")) {
                        imgId = R.drawable.icon_zhinengshouhuan;
                        name = "北斗智能手环";
                    } else {
                        imgId = R.drawable.icon_danpindingweiyi;

                    }
                } else if (item.getName().startsWith("2050")) {
                    imgId = R.drawable.icon_shuangpindingweiyi;
                    name = "北斗双频定位仪";//2050
                }
            }

            if (tvDeviceName != null) {
                tvDeviceName.setText(name);
            }
            if (iv_type != null) {
                // The row holds this context, so resources come from it rather than from the item
                // view.
                iv_type.setBackground(listContext.getResources().getDrawable(imgId));

            }
            if (tv_id != null) {
                tv_id.setText(item.getName());
            }

            // Resets the link to its idle blue style first, because a reused holder may still show
            // another row's connected or failed state.
            if (clickLink != null) {
                clickLink.setTextColor(listContext.getResources().getColor(R.color.aegis_bddwy_blue));
            }
            if (clickLink != null) {
                clickLink.setBackground(listContext.getResources().getDrawable(R.drawable.aegis_bg_round_rect_empty_blue));
            }
            if (clickLink != null) {
                clickLink.setText("点击连接");
            }
            if (tv_id != null) {
                tv_id.setText(item.getName());
            }


            // Only the row whose name equals the provider's current device turns green. The
            // Already state reads as connected and fires the callback; every other state reads as
            // connecting.
            if (iBluetoothDeviceLocationProvider != null) {
                BluetoothDeviceInfo deviceInfo = iBluetoothDeviceLocationProvider.getCurrentDevice();
                if (deviceInfo != null) {
                    if (deviceInfo.getName().equals(item.getName())) {
                        DeviceStatus deviceStatus = iBluetoothDeviceLocationProvider.getDeviceStatus();
                        if (clickLink != null) {
                            clickLink.setTextColor(listContext.getResources().getColor(R.color.white));
                            clickLink.setBackground(listContext.getResources().getDrawable(R.drawable.bg_round_green));
                            if (deviceStatus == DeviceStatus.Already) {
                                clickLink.setText("已连接");
                                if (callbackInterface != null) {
                                    callbackInterface.connected(item);
                                }
                            } else {
                                clickLink.setText("正在连接");
                            }
                        }

                    }
                }
            }

            // Re-check the connection state after a short delay
            statusHandler.postDelayed(new Runnable() {
                // Runs 3000 ms after binding, on the Looper of the holder's thread. A new bind or
                // recycling cancels the pending check of this holder.
                public void run() {
                    // The recheck repeats the bind-time name comparison once and does not post
                    // itself again, so each bind updates the row at most one more time.
                    BluetoothDeviceInfo deviceInfo = iBluetoothDeviceLocationProvider.getCurrentDevice();
                    if (deviceInfo != null) {
                        if (deviceInfo.getName().equals(item.getName())) {
                            DeviceStatus deviceStatus = iBluetoothDeviceLocationProvider.getDeviceStatus();
                            Log.i("FindDevFragment", "deviceStatus------" + deviceStatus);

                            if (clickLink != null) {
                                clickLink.setTextColor(listContext.getResources().getColor(R.color.white));
                                clickLink.setBackground(listContext.getResources().getDrawable(R.drawable.bg_round_green));

                                // The row switches to the red retry style with a toast only when
                                // both the device and the platform report Disconnected. Any other
                                // state that is not Already keeps the connecting label.
                                if (deviceStatus == DeviceStatus.Already) {
                                    clickLink.setText("已连接");
                                    if (callbackInterface != null) {
                                        callbackInterface.connected(item);
                                    }
                                } else if (deviceStatus == DeviceStatus.Disconnected &&
                                        iBluetoothDeviceLocationProvider.getPlatformStatus() == PlatformStatus.Disconnected) {
                                    ToastUtil.show(mContext, "连接失败，请检查定位仪");
                                    Log.i("FindDevFragment", "搜索附近设备，连接失败。。。。");
                                    if (clickLink != null) {
                                        clickLink.setTextColor(listContext.getResources().getColor(R.color.aegis_red));
                                    }
                                    if (clickLink != null) {
                                        clickLink.setBackground(listContext.getResources().getDrawable(R.drawable.bg_round_rect_empty_red));
                                    }
                                    if (clickLink != null) {
                                        clickLink.setText("重新连接");
                                    }
                                } else {
                                    // Example: a Disconnected device while the platform is not
                                    // Disconnected still shows as connecting.
                                    clickLink.setText("正在连接");
                                }
                            }

                        }
                    }
                }
            }, 3000);
        }


    }


}
