/*
 * Builds an OfflineMapAllCityListAdapter over one province that has no entry in the city
 * SparseArray. It checks that the group row for that province is still created and shows the
 * province name.
 */
package cn.renrevan.offline.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.renrevan.api.mapsdk.R;
import cn.renrevan.commons.utils.SharedPreferencesUtil;
import cn.renrevan.offline.api.OfflineMapManager;
import cn.renrevan.offline.model.OfflineMapCity;
import cn.renrevan.offline.model.OfflineMapProvince;
import cn.renrevan.offline.widget.OfflineDownloadTabView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** The all-city list shows one group per province. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OfflineMapAllCityListAdapterTest {

    @Test
    public void aProvinceWithoutCitiesIsDrawn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Initialised before any offline widget or manager is built with this activity.
        SharedPreferencesUtil.init(activity);
        OfflineDownloadTabView tabView = new OfflineDownloadTabView(activity, null);
        OfflineMapProvince province = new OfflineMapProvince();
        province.setAdCode(320000);
        province.setProvinceName("江苏省");
        ArrayList<OfflineMapProvince> provinces = new ArrayList<>();
        provinces.add(province);
        // The empty SparseArray means no cities are keyed under adcode 320000, which is the case
        // under test.
        OfflineMapAllCityListAdapter adapter = new OfflineMapAllCityListAdapter(tabView, provinces,
                new SparseArray<ArrayList<OfflineMapCity>>(), new OfflineMapManager(activity, tabView));

        // Group 0 is the only province. A null convertView gives the adapter no row to reuse, and
        // the FrameLayout serves as the parent.
        View row = adapter.getGroupView(0, false, null, new FrameLayout(activity));
        assertEquals("江苏省", ((TextView) row.findViewById(R.id.tv_group_name)).getText().toString());
    }
}
