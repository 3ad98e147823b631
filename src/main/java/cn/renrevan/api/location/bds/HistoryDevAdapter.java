/*
 * Lists saved Bluetooth device records. Each row shows a device type, a connection state and a
 * connect button, and offers a long-press delete. The row's look comes from two sources: the
 * location provider's current device and status, and a status string kept on each BluetoothInfo. A
 * connect click writes "connecting" to that string and configures the provider from
 * BluetoothSpV2Util settings. A deleted record leaves both the list in SharedPreferences and the
 * adapter's list. After a connect or a delete, every row is rebound, so setData recomputes all
 * states.
 */
package cn.renrevan.api.location.bds;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.renrevan.api.location.RenreVanLocationExtProvider;
import cn.renrevan.api.location.device.BluetoothDeviceInfo;
import cn.renrevan.api.location.device.DeviceStatus;
import cn.renrevan.api.location.device.IBluetoothDeviceLocationProvider;
import cn.renrevan.api.mapsdk.R;
import cn.renrevan.api.utils.ToastUtil;
import cn.renrevan.commons.utils.SharedPreferencesUtil;
import cn.renrevan.commons.utils.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class HistoryDevAdapter extends RecyclerView.Adapter<HistoryDevAdapter.ListHolder> {

    /**
     * 已连接的蓝牙.
     */
    List<BluetoothInfo> connectedDeviceList;

    Context mContext;

    /**
     * One dialog field is shared by every holder, so at most one delete prompt is tracked at a
     * time.
     */
    private SelfDialog selfDialog;

    //定义回调接口
    CallbackInterface callbackInterface;

    /**
     * Keeps the caller's list reference as the data source. A delete removes the record from it.
     */
    public HistoryDevAdapter(List<BluetoothInfo> connectedDeviceList,Context context) {
        this.connectedDeviceList = connectedDeviceList;
        this.mContext=context;
    }

    @Override
    public ListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same item layout is inflated for every viewType. The adapter's context, not the
        // parent's, goes to the holder for resources and toasts.
        View view = View.inflate(parent.getContext(), R.layout.item_bluetooth_history, null);
        ListHolder holder = new ListHolder(view, mContext);
        return holder;
    }

    @Override
    public void onBindViewHolder(ListHolder holder, int position) {
        // The position indexes connectedDeviceList directly, so the list must not change without a
        // matching notify call.
        BluetoothInfo item = connectedDeviceList.get(position);
        holder.setData(item);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving 0 rows instead of throwing.
        int count = 0;
        if (null != connectedDeviceList) {
            count = connectedDeviceList.size();
        }
        return count;
    }

    /**
     * callbackMethod gets the adapter position after a connect click. connected fires from setData
     * each time a row is bound whose device the provider reports as Already, so it can fire
     * repeatedly for the same record.
     */
    public interface CallbackInterface {
        void callbackMethod(int num);
        void connected(BluetoothInfo bluetoothInfo);
    }

    /**
     * Each holder wires its connect button, its row click and its long-press delete once, in the
     * constructor. setData restyles the holder on every bind.
     */
    class ListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private IBluetoothDeviceLocationProvider iBluetoothDeviceLocationProvider;
        Context listContext;
        RelativeLayout rlDevConnected;
        TextView tvDeviceName;
        ImageView iv_type;
        TextView tv_status;
        TextView tv_id;
        TextView clickLink;
        private ListDataSave dataSave;

        public ListHolder(View itemView, Context context) {
            super(itemView);
            tvDeviceName = itemView.findViewById(R.id.tv_deviceName);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_id = itemView.findViewById(R.id.tv_id);
            iv_type = itemView.findViewById(R.id.iv_type);
            clickLink = itemView.findViewById(R.id.clickLink);
            rlDevConnected = itemView.findViewById(R.id.rl_dev_connected);
            clickLink.setOnClickListener(this);
            rlDevConnected.setOnClickListener(this);
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // The record is looked up by the holder's position at the moment of the press,
                    // and the dialog callbacks below capture it.
                    BluetoothInfo bean = connectedDeviceList.get(getAdapterPosition());
                    String name = "";
                    if (bean != null){
                        name = bean.getName();
                    }
                    // The dialog is built again on each long press while it is not showing, so it
                    // names and deletes the row that was pressed.
                    if (selfDialog == null || !selfDialog.isShowing()){
                        // The first button listener only dismisses the dialog. The second one
                        // performs the delete.
                        selfDialog = new SelfDialog(mContext);
                        selfDialog.setTitle("提示");
                        String tip = "是否删除这个设备的连接记录：" + name + "?";
                        selfDialog.setMessage(tip);
                        selfDialog.setYesOnclickListener("取消", new SelfDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                selfDialog.dismiss();
                            }
                        });
                        selfDialog.setNoOnclickListener("确定", new SelfDialog.onNoOnclickListener() {
                            @Override
                            public void onNoClick() {
                                selfDialog.dismiss();
                                // The persisted history is read again under the "listBean" key on
                                // each confirm, so the delete works on the latest saved copy.
                                ArrayList<BluetoothInfo> listBean = SharedPreferencesUtil.getList("listBean", BluetoothInfo.class);
                                if (listBean != null){
                                    Log.i("remove","befor remove, listbean count is "+ listBean.size());
                                    for (BluetoothInfo info : listBean){
                                        Log.i("remove","listBean is "+ info.getName());
                                        // Records match by name, and only the first match is
                                        // removed; break ends the loop right after the removal,
                                        // because continuing a for-each over a list just modified
                                        // would throw ConcurrentModificationException.
                                        if (info != null && bean != null && info.getName().equals(bean.getName())){
                                            listBean.remove(info);
                                            break;
                                        }
                                    }
                                    //保存集合
                                    SharedPreferencesUtil.saveList("listBean", listBean);
                                    // If no saved list exists, this whole block is skipped, so the
                                    // row also stays in the adapter.
                                    Log.i("remove","after remove, listbean count is "+ listBean.size());
                                    // The record also leaves the list passed to the constructor.
                                    connectedDeviceList.remove(bean);
                                    // A full refresh is used instead of a per-item notify, so
                                    // every row, including positions after the removed one, is
                                    // rebound.
                                    HistoryDevAdapter.this.notifyDataSetChanged();
                                }

                            }
                        });
                    }
                    if (selfDialog != null && !selfDialog.isShowing()){
                        selfDialog.show();
                    }
                    // Returning false leaves the long press unconsumed, so other handlers on the
                    // view can still receive it.
                    return false;
                }
            });
            // The provider is fetched once per holder. The saved history is read before a delete.
            this.listContext = context;
            // When the provider is null, setData shows only the default "not connected" style, and
            // onClick skips the provider calls.
            if (iBluetoothDeviceLocationProvider == null) {
                iBluetoothDeviceLocationProvider = RenreVanLocationExtProvider.getInstance(context).getLocationProvider();
            }
        }
        @Override
        public void onClick(View v) {
            // Only a connect click with a saved IP marks the record "connecting". A tap on
            // rlDevConnected starts no connection.
            BluetoothInfo bluetoothInfo = connectedDeviceList.get(getAdapterPosition());
            // A tap on the connect button runs the connect path; other views that share this
            // listener fall through without effect.
            if(bluetoothInfo != null){
                if (v.getId() == R.id.clickLink) {
                    // A connect is tried only when a non-empty IP and a numeric port are saved.
                    if (!TextUtils.isEmpty(BluetoothSpV2Util.getIp())) {
                        int port;
                        try {
                            // A non-numeric port, such as "abc", shows a toast and returns before
                            // the status is set, so the row keeps its current look.
                            port = Integer.parseInt(BluetoothSpV2Util.getPort());
                        } catch (NumberFormatException e) {
                            ToastUtil.show(listContext, "当前还未配置有效的端口。");
                            return;
                        }
                        // The status is set before the refresh below. When the provider's current
                        // device is not this record, setData then takes the "connecting" branch
                        // and shows the green in-progress style.
                        bluetoothInfo.setStatus("connecting");
                        if (iBluetoothDeviceLocationProvider != null) {
                            // Authentication and platform address are configured before
                            // selectDevice, so the provider has both when the device is chosen by
                            // name.
                            iBluetoothDeviceLocationProvider.configAuth(BluetoothSpV2Util.getMount(), BluetoothSpV2Util.getUser(), BluetoothSpV2Util.getPasswd());
                            iBluetoothDeviceLocationProvider.configPlatform(BluetoothSpV2Util.getIp(), port);
                            iBluetoothDeviceLocationProvider.selectDevice(bluetoothInfo.getName());
                            Log.d("HistoryAdapter","selectDevice()");
                        }
                        if (callbackInterface != null){
                            callbackInterface.callbackMethod(getAdapterPosition());
                        }
                        // Rebinding all rows lets other records drop back to their own state while
                        // this one shows the connecting style.
                        HistoryDevAdapter.this.notifyDataSetChanged();
                    } else {
                        ToastUtil.show(listContext, "当前还未配置有效的账号和密码。");
                    }
                }
            }
        }
        /**
         * Picks an icon and label from the record name, resets the row to the not-connected style,
         * and then overrides it with the provider's or the record's state. The reset matters
         * because holders are recycled and would otherwise keep another row's colors.
         */
        public void setData(BluetoothInfo bluetoothInfo) {
            int resId = R.drawable.icon_danpindingweiyi;
            String deviceName = "北斗单频定位仪";
            if (!TextUtils.isEmpty(bluetoothInfo.getName())) {
                // Examples: a name starting "204" and containing "RT" gets the bracelet icon and
                // label. "2041" keeps the single-frequency default. "2050…" gets the
                // dual-frequency icon and label. A null, empty or unmatched name keeps the
                // defaults.
                if (bluetoothInfo.getName().startsWith("204")) {
                    if(bluetoothInfo.getName().contains("RT")){
                        resId = R.drawable.icon_zhinengshouhuan;
                        deviceName = "北斗智能手环";
                    }else{
                        resId = R.drawable.icon_danpindingweiyi;
                    }
                } else if (bluetoothInfo.getName().startsWith("2050")) {
                    resId = R.drawable.icon_shuangpindingweiyi;
                    deviceName = "北斗双频定位仪";
                }
            }
            if (tvDeviceName != null) {
                tvDeviceName.setText(deviceName);
            }
            if (iv_type != null) {
                iv_type.setBackground(listContext.getResources().getDrawable(resId));
            }
            if (tv_id != null) {
                tv_id.setText(bluetoothInfo.getName());
            }
            if (tv_status != null) {
                tv_status.setTextColor(listContext.getResources().getColor(R.color.gray));
            }
            //默认未连接
            if (tv_status != null) {
                tv_status.setText("未连接");
            }
            if (clickLink != null) {
                clickLink.setTextColor(listContext.getResources().getColor(R.color.aegis_bddwy_blue));
            }
            if (clickLink != null) {
                clickLink.setBackground(listContext.getResources().getDrawable(R.drawable.aegis_bg_round_rect_empty_blue));
            }
            if (clickLink != null) {
                clickLink.setText("点击连接");
            }
            if (tv_id != null){
                tv_id.setText(bluetoothInfo.getName());
            }
            //判断设备是否已经连接 ，是否需要更新UI
            if (iBluetoothDeviceLocationProvider != null) {
                BluetoothDeviceInfo device = iBluetoothDeviceLocationProvider.getCurrentDevice();
                // Only the record whose name equals the provider's current device uses the live
                // DeviceStatus. Every other record falls back to its stored status string.
                if (device != null && device.getName().equals(bluetoothInfo.getName())) { //判断当前记录的设备是否与设备连接设备一致
                    DeviceStatus deviceStatus = iBluetoothDeviceLocationProvider.getDeviceStatus();
                    if (tv_status != null) {
                        tv_status.setTextColor(listContext.getResources().getColor(R.color.green));
                    }
                    if (clickLink != null) {
                        clickLink.setTextColor(listContext.getResources().getColor(R.color.white));
                    }
                    if (clickLink != null) {
                        clickLink.setBackground(listContext.getResources().getDrawable(R.drawable.bg_round_green));
                    }
                    // With Already, the row shows connected, the callback is notified, and
                    // "connected" is stored on the record.
                    if (deviceStatus == DeviceStatus.Already) {
                        if (tv_status != null) {
                            tv_status.setText("已连接");
                        }
                        if (clickLink != null) {
                            clickLink.setText("已连接");
                        }
                        if (callbackInterface != null){
                            callbackInterface.connected(bluetoothInfo);
                        }
                        bluetoothInfo.setStatus("connected");
                    }else if (bluetoothInfo != null && bluetoothInfo.getStatus() != null && bluetoothInfo.getStatus().equals("fail")){
                        if (tv_status != null) {
                            tv_status.setTextColor(listContext.getResources().getColor(R.color.aegis_red));
                        }
                        if (clickLink != null) {
                            clickLink.setTextColor(listContext.getResources().getColor(R.color.aegis_red));
                        }
                        if (clickLink != null) {
                            clickLink.setBackground(listContext.getResources().getDrawable(R.drawable.bg_round_rect_empty_red));
                        }
                        if (tv_status != null) {
                            tv_status.setText("设备连接失败");
                        }
                        if (clickLink != null) {
                            clickLink.setText("重新连接");
                        }
                    }else {
                        if (tv_status != null) {
                            tv_status.setText("设备连接中...");
                        }
                        if (clickLink != null) {
                            clickLink.setText("正在连接");
                        }
                    }
                } else if ( bluetoothInfo != null && bluetoothInfo.getStatus() !=null && bluetoothInfo.getStatus().equals("connecting")){
                    if (tv_status != null) {
                        tv_status.setTextColor(listContext.getResources().getColor(R.color.green));
                    }
                    if (clickLink != null) {
                        clickLink.setTextColor(listContext.getResources().getColor(R.color.white));
                    }
                    if (clickLink != null) {
                        clickLink.setBackground(listContext.getResources().getDrawable(R.drawable.bg_round_green));
                    }
                    if (tv_status != null) {
                        tv_status.setText("设备连接中...");
                    }
                    if (clickLink != null) {
                        clickLink.setText("正在连接");
                    }
                }else if ( bluetoothInfo != null && bluetoothInfo.getStatus() !=null && bluetoothInfo.getStatus().equals("fail")){
                    if (tv_status != null) {
                        tv_status.setTextColor(listContext.getResources().getColor(R.color.aegis_red));
                    }
                    if (clickLink != null) {
                        clickLink.setTextColor(listContext.getResources().getColor(R.color.aegis_red));
                    }
                    if (clickLink != null) {
                        clickLink.setBackground(listContext.getResources().getDrawable(R.drawable.bg_round_rect_empty_red));
                    }
                    if (tv_status != null) {
                        tv_status.setText("设备连接失败");
                    }
                    if (clickLink != null) {
                        clickLink.setText("重新连接");
                    }
                }
            }
        }
    }
}
