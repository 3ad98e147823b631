/*
 * Shows the devices previously connected over Bluetooth, loaded from persistent storage, and lets
 * the user reconnect to one or clear the whole history. Each onResume reloads the stored list into
 * listBean, then copies it de-duplicated and sorted into connectedDeviceList, which the adapter
 * renders. Tapping a row makes the adapter call callbackMethod, which starts a polling timeout. If
 * the adapter reports connected first, the device moves to the end of the stored history with a
 * fresh timestamp, the detail screen opens and the host activity finishes. The remaining public
 * callbacks store or log device and platform status.
 */
package cn.renrevan.api.location.bds;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.renrevan.api.location.device.BluetoothDeviceInfo;
import cn.renrevan.api.location.device.DeviceParam;
import cn.renrevan.api.location.device.DeviceStatus;
import cn.renrevan.api.location.device.IBluetoothDeviceLocationProvider;
import cn.renrevan.api.location.device.PlatformStatus;
import cn.renrevan.api.mapsdk.R;
import cn.renrevan.api.utils.ToastUtil;
import cn.renrevan.commons.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 历史连接设备界面
 */
public class HistoryDevFragment extends Fragment{
    private final static String TAG = HistoryDevFragment.class.getSimpleName();

    private String mFrom;

    private RecyclerView rvConnectedDev;
    private LinearLayout llConnected;

    private LinearLayout llLoading;

    private HistoryDevAdapter connectedDeviceAdapter;
    /**
     * Rows shown by the adapter. This same object is handed to the adapter once, and the code only
     * clears, fills and sorts it in place, never reassigning it.
     */
    private ArrayList<BluetoothInfo> connectedDeviceList = new ArrayList<>();
    private boolean isSearching = false;
    private DeviceStatus mDeviceStatus = DeviceStatus.None;
    private PlatformStatus mPlatformStatus = PlatformStatus.None;
    /**
     * Persisted history in storage order. refreshNowData replaces it on every call, and each
     * change is written back under the "listBean" key.
     */
    private ArrayList<BluetoothInfo> listBean = new ArrayList<>();

    private boolean isHandConnect = false;

    private String selectId = "";

    /**
     * True from a row tap until connected() or the timeout clears it; the timeout shows its
     * failure toast only while this is still set.
     */
    private boolean waiting = false;

    /**
     * Index into connectedDeviceList of the row being connected, or -1 after the list is rebuilt
     * or cleared.
     */
    private int mPosition = -1;
    Handler handler = new Handler();

    private SelfDialog selfDialog;

    private TextView tv_no_data;
    private TextView tv_delete_all;
    /**
     * Number of timeout ticks counted by runnable since the last tap.
     */
    int recLen = 0;
    // 连接超时检测：约3秒后仍在等待则提示连接失败
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The first run comes 100 ms after a tap and each later run 1000 ms after the previous
            // one. So recLen goes 0→1 at 0.1 s, 1→2 at 1.1 s and 2→3 at 2.1 s, and this branch is
            // taken at about 3.1 s. A connect before then only clears waiting, so that final run
            // ends silently.
            if (recLen > 2) {
                if(getActivity()!=null) {
                    if(waiting){
                        ToastUtil.show(getActivity(), "连接失败，请检查定位仪");
                        Log.i(TAG, "历史设备，连接失败。。。。");
                        // Bounds check, because clearing all entries or a reload can shrink the
                        // list or reset mPosition while the countdown runs.
                        if (mPosition != -1 && mPosition < connectedDeviceList.size()) {
                            connectedDeviceList.get(mPosition).setStatus("fail");
                            if (connectedDeviceAdapter != null) {
                                connectedDeviceAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                // The runnable is not reposted here, which ends the loop; resetting the counter
                // lets the next tap start from zero.
                recLen = 0;
                waiting = false;
            }else {
                recLen = recLen + 1;
                handler.postDelayed(this, 1000);
            }
        }
    };

    private View rootView;

    private IBluetoothDeviceLocationProvider iBluetoothDeviceLocationProvider;

    /**
     * Only the two-argument constructor sets iBluetoothDeviceLocationProvider, which onDeviceReady
     * reads when the status is Already.
     */
    public HistoryDevFragment(){
    }

    public HistoryDevFragment(String from, IBluetoothDeviceLocationProvider iBluetoothDeviceLocationProvider){
        this.iBluetoothDeviceLocationProvider = iBluetoothDeviceLocationProvider;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mFrom = getArguments().getString("from");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view recreation. A view can have only one parent, so it
        // is detached from its previous container before being returned again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.history_dev_fragment_layout, null);
        }
        ViewGroup p = (ViewGroup) rootView.getParent();
        if (p != null) {
            p.removeView(rootView);
        }

        // These lookups run on every call so the fields and listeners point at the current
        // rootView.
        ImageView view = rootView.findViewById(R.id.iv_left);
        tv_no_data = rootView.findViewById(R.id.tv_no_data);
        tv_delete_all = rootView.findViewById(R.id.tv_delete_all);
        rvConnectedDev = rootView.findViewById(R.id.rv_connected_dev);
        llConnected = rootView.findViewById(R.id.ll_connected);
        llLoading = rootView.findViewById(R.id.ll_loading);


        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BdsMainTabActivity activity = (BdsMainTabActivity)getActivity();
                if(activity!=null){
                    activity.onFinish();
                }
            }
        });
        tv_delete_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With an empty list only a toast is shown. Otherwise a confirmation dialog is
                // built on the first tap and reused on later ones.
                if(connectedDeviceList!=null && connectedDeviceList.isEmpty()){
                    ToastUtil.show(getActivity(),"当前无历史连接设备");
                }else{
                    if (selfDialog == null)
                    {
                        selfDialog = new SelfDialog(getActivity());
                        selfDialog.setTitle("提示");
                        selfDialog.setMessage("是否清空所有历史设备?");

                        selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                selfDialog.dismiss();

                                // Empties and saves the stored list, clears the shown list and
                                // resets mPosition, so a running timeout cannot mark a row that is
                                // gone.
                                if(listBean!=null){
                                    listBean.clear();
                                    SharedPreferencesUtil.saveList("listBean", listBean);
                                    if (tv_delete_all != null) {
                                        tv_delete_all.setVisibility(View.GONE);
                                    }
                                }
                                if(connectedDeviceList!=null){
                                    connectedDeviceList.clear();
                                }
                                mPosition = -1;
                                if(tv_no_data!=null){
                                    tv_no_data.setVisibility(View.VISIBLE);
                                }

                                if (connectedDeviceAdapter != null) {
                                    connectedDeviceAdapter.notifyDataSetChanged();
                                }

                            }
                        });
                        selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
                            @Override
                            public void onNoClick() {
                                selfDialog.dismiss();

                            }
                        });
                    }
                    // The isShowing check stops a second tap from showing the same dialog again.
                    if (selfDialog != null && !selfDialog.isShowing())
                    {
                        selfDialog.show();

                    }
                }
            }
        });

        llConnected.setVisibility(View.GONE);
        llLoading.setVisibility(View.GONE);

        // Must run after rvConnectedDev is found above, since it sets that view's layout manager
        // and adapter.
        preDeviceAdapter();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("blue123", "history refresh onresume");
        // Reloads on every resume, so returning from another screen shows entries saved in the
        // meantime.
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    private void initData() {
        if (getActivity() != null) {
            // refreshNowData sets visibility too but never makes the delete-all button visible;
            // this block shows it when the list is non-empty.
            refreshNowData();
        }
        if (tv_delete_all != null) {
            if (connectedDeviceList.isEmpty()) {
                tv_delete_all.setVisibility(View.GONE);
                if(tv_no_data!=null){
                    tv_no_data.setVisibility(View.VISIBLE);
                }
            } else {
                tv_delete_all.setVisibility(View.VISIBLE);
                if(tv_no_data!=null){
                    tv_no_data.setVisibility(View.GONE);
                }
            }
        }
    }

    public void refresh(){
        if(connectedDeviceAdapter!=null){
            connectedDeviceAdapter.notifyDataSetChanged();
        }
    }

    private void preDeviceAdapter() {
        // The adapter is created once; when the view is recreated it is only reattached to the
        // RecyclerView and keeps the same backing list.
        if (connectedDeviceAdapter == null) {
            connectedDeviceAdapter = new HistoryDevAdapter(connectedDeviceList, getActivity());
        }

        rvConnectedDev.setLayoutManager(new LinearLayoutManager(getContext()));
        rvConnectedDev.setAdapter(connectedDeviceAdapter);

        connectedDeviceAdapter.callbackInterface = new HistoryDevAdapter.CallbackInterface() {
            @Override
            public void callbackMethod(int position) {
                // Cancels any countdown from an earlier tap and restarts it from zero, so only one
                // timeout is pending at a time.
                handler.removeCallbacks(runnable);
                recLen = 0;
                waiting = true;
                mPosition = position;
                handler.postDelayed(runnable, 100);
                Log.i(TAG, "历史设备，开始连接。。。。"+position);
            }

            @Override
            public void connected(BluetoothInfo info) {
                if(info!=null){
                    if(!TextUtils.isEmpty(info.getName())){
                        waiting = false;
                        // Drops the earlier entry with the same name. The loop breaks right after
                        // removing, because continuing a for-each over a list it just changed
                        // throws ConcurrentModificationException. Example: history [A, B] and a
                        // reconnect to A gives [B, A'], where A' holds the current time.
                        if (listBean != null&&listBean.size()>0) {
                            for (BluetoothInfo bluetoothInfo : listBean) {
                                if(bluetoothInfo!=null){
                                    if (bluetoothInfo.getName().equals(info.getName())) {
                                        listBean.remove(bluetoothInfo);
                                        break;
                                    }
                                }
                            }
                        }
                        if(info!=null&&info.getName()!=null){
                            BluetoothInfo info1 = new BluetoothInfo(info.getName(), info.getAddress(),System.currentTimeMillis());

                            listBean.add(info1);
                            SharedPreferencesUtil.saveList("listBean", listBean);
                        }
                        // Opens the detail screen with the device name, then finishes the host tab
                        // activity.
                        Intent intent = new Intent(getActivity(), BdsDetailActivity.class);
                        intent.putExtra("name",info.getName());
                        startActivityForResult(intent, 10030);

                        BdsMainTabActivity activity = (BdsMainTabActivity)getActivity();
                        if(activity!=null){
                            activity.finish();
                        }
                    }
                }
            }
        };
    }

    public void refreshNowData() {
        // Storage is re-read on every call. If it returns null or an empty list,
        // connectedDeviceList keeps its current contents and only the visibility below is updated.
        listBean = SharedPreferencesUtil.getList("listBean", BluetoothInfo.class);
        Log.d("blue123", "history refresh="+listBean+",connectedDeviceList="+connectedDeviceList);
        if(listBean!=null&&!listBean.isEmpty()){
            connectedDeviceList.clear();
            // Reset because row indices change after the rebuild and sort.
            mPosition = -1;
            for(BluetoothInfo b : listBean){
                // Skips entries that BluetoothInfo equality treats as duplicates; the sort then
                // applies BluetoothInfo's natural ordering.
                if(!connectedDeviceList.contains(b)){
                    connectedDeviceList.add(b);
                }
            }
            Collections.sort(connectedDeviceList);
        }

        Log.d("blue123", "history refresh connectedDeviceList="+connectedDeviceList);
        if (connectedDeviceAdapter != null) {
            connectedDeviceAdapter.notifyDataSetChanged();
        }
        // An empty list hides the container and the delete-all button and shows the no-data text;
        // a non-empty list shows the container and hides the text.
        if (connectedDeviceList != null && connectedDeviceList.isEmpty()) {
            if (llConnected != null) {
                llConnected.setVisibility(View.GONE);
            }
            if(tv_delete_all!=null){
                tv_delete_all.setVisibility(View.GONE);
            }
            if(tv_no_data!=null){
                tv_no_data.setVisibility(View.VISIBLE);
            }
        } else {
            if (llConnected != null) {
                llConnected.setVisibility(View.VISIBLE);
            }
            if(tv_no_data!=null){
                tv_no_data.setVisibility(View.GONE);
            }
        }
    }

    public void onDeviceReady(DeviceStatus deviceStatus) {
        Log.d(TAG, "onDeviceReady() deviceStatus=" + deviceStatus.name());
        mDeviceStatus = deviceStatus;
        // Every status is stored and logged, but only Already redraws the list.
        if(deviceStatus == DeviceStatus.Already){
            BluetoothDeviceInfo currentDevice = iBluetoothDeviceLocationProvider.getCurrentDevice();
            Log.d(TAG, "cur   name=" + currentDevice.getName()+" , address="+currentDevice.getAddress());
            refresh();
        }
        Log.d(TAG, "蓝牙连接状态：" + ConfigUtil.getBluetoothStatus(deviceStatus));
    }

    public void onSearchResult(List<BluetoothDeviceInfo> list, String s) {
        Log.d(TAG, "onSearchResult() list=" + list.size() + " ,s=" + s);
    }

    public void onQueryDeviceParam(DeviceParam params) {
        StringBuffer sb = new StringBuffer();
        // The parameters are only written to the log, one field per line.
        sb.append("设备号："+params.getDeviceId()+"\n")
                .append("剩余电量：" + params.getElectricity()+"%"+"\n")
                .append("btversion ："+params.getBtVersion()+"\n")
                .append("gnnsversion ："+params.getGnssVersion()+"\n")
                .append("mcuversion ："+params.getMcuVersion()+"\n")
                .append("wifiversion ："+params.getWifiVersion()+"\n");
        Log.d(TAG, "onQueryDeviceParam() "+sb.toString());
    }

    public void onDeviceElectricity(float electricity) {
        Log.d(TAG, "onDeviceElectricity() v=" + electricity);
    }

    /**
     * 平台状态
     */
    public void onPlatformReady(PlatformStatus platformStatus) {
        Log.d(TAG, "onPlatformReady() platformStatus=" + platformStatus);
        mPlatformStatus = platformStatus;
        Log.i(TAG, "platformStatus:" + platformStatus);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
