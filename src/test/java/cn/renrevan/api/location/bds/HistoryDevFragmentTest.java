/*
 * Checks HistoryDevFragment. Receivers stored under the "listBean" key through
 * SharedPreferencesUtil are listed when the history tab opens, and confirming the delete-all
 * dialog empties the stored list and shows the no-data text. SharedPreferencesUtil.init must run
 * before saveList. The list is saved before the activity is built, so the fragment finds it when
 * it loads.
 */
package cn.renrevan.api.location.bds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.renrevan.api.RenreVanManager;
import cn.renrevan.api.mapsdk.R;
import cn.renrevan.commons.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HistoryDevFragmentTest {

    @Test
    public void savedReceiversAreListedAndClearedAfterConfirming() {
        Application app = RuntimeEnvironment.getApplication();
        RenreVanManager.getInstance(app);
        SharedPreferencesUtil.init(app);
        ArrayList<BluetoothInfo> saved = new ArrayList<>();
        // A single BluetoothInfo holding a name, an address and a long value should give a single
        // row.
        saved.add(new BluetoothInfo("BDS-00042", "00:11:22:33:44:55", 1L));
        SharedPreferencesUtil.saveList("listBean", saved);

        BdsMainTabActivity activity = Robolectric.buildActivity(BdsMainTabActivity.class).setup().get();
        ((CustomTabView) activity.findViewById(R.id.custom_tab_container)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rv_connected_dev);
        assertEquals(1, list.getAdapter().getItemCount());

        activity.findViewById(R.id.tv_delete_all).performClick();
        // The delete-all click opens a SelfDialog, and clicking its yes view confirms.
        SelfDialog dialog = (SelfDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.yes).performClick();
        // Idling lets posted work finish before the stored list and the empty view are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SharedPreferencesUtil.getList("listBean", BluetoothInfo.class).isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_data).getVisibility());
    }
}
