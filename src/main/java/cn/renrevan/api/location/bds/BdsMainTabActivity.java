/*
 * Hosts three tabs of Bluetooth device fragments: scan, nearby and history. onCreate reads the
 * shared location provider and checks whether it already reports a named device in the Already
 * state. If so, it opens BdsDetailActivity and finishes. Otherwise it turns off auto-connect,
 * registers a device listener and shows the nearby fragment in home_container. Tab selection hides
 * and shows fragments in that one container and records currentFragmentPosition. The listener
 * reads that position to forward each device callback to the visible tab's fragment only.
 * onDestroy removes the listener again.
 */
package cn.renrevan.api.location.bds;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import cn.renrevan.api.location.RenreVanLocationExtProvider;
import cn.renrevan.api.location.device.BluetoothDeviceInfo;
import cn.renrevan.api.location.device.DeviceParam;
import cn.renrevan.api.location.device.DeviceStatus;
import cn.renrevan.api.location.device.IBluetoothDeviceLocationProvider;
import cn.renrevan.api.location.device.OnBluetoothDeviceListener;
import cn.renrevan.api.location.device.PlatformStatus;
import cn.renrevan.api.location.zxing.CaptureFragment;
import cn.renrevan.api.mapsdk.R;
import cn.renrevan.commons.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class BdsMainTabActivity extends FragmentActivity implements CustomTabView.OnTabCheckListener {
    public static final String TAG = BdsMainTabActivity.class.getSimpleName();
    private CustomTabView mCustomTabView;
    /**
     * The index order is 0 capture, 1 find, 2 history. It must match the tab order in initView and
     * the casts in onTabItemSelected and the listener, or those casts throw ClassCastException.
     */
    private Fragment[] mFragmensts;
    private ArrayList<String> mPermissionList = new ArrayList<>();
    private IBluetoothDeviceLocationProvider iBluetoothDeviceLocationProvider;

    /**
     * Holds the fragment currently visible in home_container; each tab switch hides it before
     * showing the new one.
     */
    private Fragment mContent;
    private Context mContext;
    private BluetoothAdapter mBluetoothAdapter;
    private AlertDialog mAlertDialog;
    private SelfDialog selfDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i("Activity", "BdsMainTabActivity 中：onActivityResult: oncreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_tab_ac_layout);
        mContext = BdsMainTabActivity.this;

        // isAutoConnect is never changed, so the provider is always told to stop auto-connecting
        // here.
        boolean deviceIsAlready = false;
        boolean isAutoConnect = false;
        String name = "";
        iBluetoothDeviceLocationProvider = RenreVanLocationExtProvider.getInstance(BdsMainTabActivity.this).getLocationProvider();
        // The redirect needs both the Already status and a non-empty device name; a ready device
        // without a name keeps this screen open.
        if (iBluetoothDeviceLocationProvider != null && iBluetoothDeviceLocationProvider.getDeviceStatus().equals(DeviceStatus.Already)) {
            BluetoothDeviceInfo info = iBluetoothDeviceLocationProvider.getCurrentDevice();
            if (info != null && !TextUtils.isEmpty(info.getName())) {
                name = info.getName();
                deviceIsAlready = true;
            }

        }
        iBluetoothDeviceLocationProvider = RenreVanLocationExtProvider.getInstance(BdsMainTabActivity.this).getLocationProvider();
        if (iBluetoothDeviceLocationProvider != null) {
            iBluetoothDeviceLocationProvider.setAutoConnect(isAutoConnect);
            // Paired with removeDeviceListener in onDestroy; the listener is registered even when
            // the redirect below finishes this activity.
            RenreVanLocationExtProvider.getInstance(BdsMainTabActivity.this).addDeviceListener(onBluetoothDeviceListener);
        } else {
            Log.d(TAG, "iBluetoothDeviceLocationProvider is null ");
        }

        if (savedInstanceState != null) {
            // Fragments restored by the system are replaced by the new instances below.
            FragmentTransaction restoredFt = getSupportFragmentManager().beginTransaction();
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                restoredFt.remove(restored);
            }
            restoredFt.commit();
        }
        mFragmensts = getFragments();
        // Set before the default fragment is added, so device callbacks that arrive before any tab
        // click go to FindDevFragment, matching setCurrentItem(1) in initView.
        currentFragmentPosition = 1;
        setDefaultFragment(mFragmensts[1]);
        initView();
        //init share
        SharedPreferencesUtil.init(BdsMainTabActivity.this);

        // a ready device goes straight to the detail screen
        if (deviceIsAlready) {
            // The device name travels under the extra key "name"; this activity finishes right
            // after the launch.
            Intent intent = new Intent(BdsMainTabActivity.this, BdsDetailActivity.class);
            intent.putExtra("name", name);
            startActivityForResult(intent, 10030);
            this.finish();
        }

    }


    /**
     * Each call makes new fragment instances that share the provider, which may be null if the
     * provider lookup in onCreate returned none.
     */
    public Fragment[] getFragments() {

        Fragment[] fragments = new Fragment[3];
        fragments[0] = new CaptureFragment(iBluetoothDeviceLocationProvider);
        fragments[1] = new FindDevFragment("find", iBluetoothDeviceLocationProvider);
        fragments[2] = new HistoryDevFragment("history", iBluetoothDeviceLocationProvider);
        return fragments;
    }

    /**
     * The tabs are added in the order scan, nearby, history, so a tab's position equals its
     * fragment index in mFragmensts.
     */
    private void initView() {
        mCustomTabView = (CustomTabView) findViewById(R.id.custom_tab_container);
        CustomTabView.Tab tab_scan = new CustomTabView.Tab().setText("扫码添加").setColor(getResources().getColor(android.R.color.black)).setCheckedColor(getResources().getColor(R.color.aegis_bddwy_blue)).setNormalIcon(R.drawable.icon_tianjia).setPressedIcon(R.drawable.icon_tianjia_selected);
        mCustomTabView.addTab(tab_scan);

        CustomTabView.Tab tab_find = new CustomTabView.Tab().setText("附近设备").setColor(getResources().getColor(android.R.color.black)).setCheckedColor(getResources().getColor(R.color.aegis_bddwy_blue)).setNormalIcon(R.drawable.icon_fujinshebei).setPressedIcon(R.drawable.icon_fujinshebei_selected);

        mCustomTabView.addTab(tab_find);

        CustomTabView.Tab tab_history = new CustomTabView.Tab().setText("历史设备").setColor(getResources().getColor(android.R.color.black)).setCheckedColor(getResources().getColor(R.color.aegis_bddwy_blue)).setNormalIcon(R.drawable.icon_lishishebei).setPressedIcon(R.drawable.icon_lishishebei_selected);

        mCustomTabView.addTab(tab_history);
        mCustomTabView.setOnTabCheckListener(this);
        mCustomTabView.setCurrentItem(1);
    }

    /**
     * Uses add rather than replace, so later tab switches can hide this fragment and keep its
     * state.
     */
    private void setDefaultFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(R.id.home_container, fragment).commit();
        mContent = fragment;
    }

    @Override
    public void onTabSelected(View view, int position) {
        onTabItemSelected(position);
    }
    /**
     * Starts at 0 but is set to 1 in onCreate before any callback can read it.
     */
    private int currentFragmentPosition = 0;

    /**
     * The find and capture fragments get refresh() on every selection, even when they are already
     * showing; history is not refreshed. The first visit to a tab adds its fragment, and later
     * visits only show it. For example, with find showing, choosing 2 hides find and adds history;
     * choosing 1 again hides history and shows the existing find instance. A position outside 0–2
     * still updates currentFragmentPosition, but no fragment is shown, and the listener then
     * forwards events to none.
     */
    private void onTabItemSelected(int position) {
        Fragment to = null;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        currentFragmentPosition = position;
        switch (position) {
            case 1:
                to = mFragmensts[1];
                ((FindDevFragment) to).refresh();
                break;
            case 2:
                to = mFragmensts[2];
                break;
            case 0:
                to = mFragmensts[0];
                ((CaptureFragment) to).refresh();
                break;
        }

        // If the target is already mContent, the transaction is left uncommitted and nothing
        // changes on screen.
        if (to != null) {
            if (mContent != to) {
                if (to.isAdded()) {
                    ft.hide(mContent).show(to).commit();
                } else {
                    ft.hide(mContent).add(R.id.home_container, to).commit();
                }

                mContent = to;
            }
        }
    }


    /**
     * Switches tabs through the tab view; it does nothing until initView has created it.
     */
    public void onItemSelected(int itemId) {
        if (mCustomTabView != null ) {
            mCustomTabView.setCurrentItem(itemId);
        }
    }

    public void onFinish() {
        finish();
    }

    /**
     * A resultCode of 10031 closes this screen. Any other result is passed to every fragment held
     * by the fragment manager, hidden ones included.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        Log.i("Activity", "BdsMainTabActivity 中：onActivityResult: requestCode == " + requestCode + ",resultCode=" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 10031) {
            this.finish();
        } else {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            if (fragments == null) return;
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }


    }

    /**
     * Forwards each callback only to the fragment at currentFragmentPosition, so hidden tabs miss
     * the events sent while they are hidden.
     */
    private OnBluetoothDeviceListener onBluetoothDeviceListener = new OnBluetoothDeviceListener() {
        @Override
        public void onDeviceReady(DeviceStatus status) {
            Log.d(TAG, "blue postion onDeviceReady=" + currentFragmentPosition);
            if (currentFragmentPosition == 0) {
                ((CaptureFragment) (mFragmensts[0])).onDeviceReady(status);
            } else if (currentFragmentPosition == 1) {
                ((FindDevFragment) (mFragmensts[1])).onDeviceReady(status);
            } else if (currentFragmentPosition == 2) {
                ((HistoryDevFragment) (mFragmensts[2])).onDeviceReady(status);
            }

        }

        @Override
        public void onSearchResult(List<BluetoothDeviceInfo> result, String status) {
            Log.d(TAG, "blue postion onSearchResult=" + currentFragmentPosition);
            if (currentFragmentPosition == 0) {
                ((CaptureFragment) (mFragmensts[0])).onSearchResult(result, status);
            } else if (currentFragmentPosition == 1) {
                ((FindDevFragment) (mFragmensts[1])).onSearchResult(result, status);
            } else if (currentFragmentPosition == 2) {
                ((HistoryDevFragment) (mFragmensts[2])).onSearchResult(result, status);
            }

        }

        @Override
        public void onQueryDeviceParam(DeviceParam deviceParam) {
            Log.d(TAG, "blue postion onQueryDeviceParam=" + currentFragmentPosition);
            if (currentFragmentPosition == 0) {
                ((CaptureFragment) (mFragmensts[0])).onQueryDeviceParam(deviceParam);
            } else if (currentFragmentPosition == 1) {
                ((FindDevFragment) (mFragmensts[1])).onQueryDeviceParam(deviceParam);
            } else if (currentFragmentPosition == 2) {
                ((HistoryDevFragment) (mFragmensts[2])).onQueryDeviceParam(deviceParam);
            }
        }

        @Override
        public void onDeviceElectricity(float electricity) {
            Log.d(TAG, "blue postion onDeviceElectricity=" + currentFragmentPosition);
            if (currentFragmentPosition == 0) {
                ((CaptureFragment) (mFragmensts[0])).onDeviceElectricity(electricity);
            } else if (currentFragmentPosition == 1) {
                ((FindDevFragment) (mFragmensts[1])).onDeviceElectricity(electricity);
            } else if (currentFragmentPosition == 2) {
                ((HistoryDevFragment) (mFragmensts[2])).onDeviceElectricity(electricity);
            }
        }

        @Override
        public void onPlatformReady(PlatformStatus status) {
            Log.d(TAG, "blue postion onPlatformReady=" + currentFragmentPosition);
            if (currentFragmentPosition == 0) {
                ((CaptureFragment) (mFragmensts[0])).onPlatformReady(status);
            } else if (currentFragmentPosition == 1) {
                ((FindDevFragment) (mFragmensts[1])).onPlatformReady(status);
            } else if (currentFragmentPosition == 2) {
                ((HistoryDevFragment) (mFragmensts[2])).onPlatformReady(status);
            }
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this removal, the provider would keep this listener, and through it this
        // activity, after destruction.
        RenreVanLocationExtProvider.getInstance(BdsMainTabActivity.this).removeDeviceListener(onBluetoothDeviceListener);
    }
}
