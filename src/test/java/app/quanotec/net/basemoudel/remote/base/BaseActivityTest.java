/*
 * Drives BaseActivity and BaseFragment subclasses through Robolectric lifecycles and checks the
 * order of their hook calls, the splash launch on recreation, the fixed font scale, and the
 * showLoad and loadDismiss dialog helpers. HookActivity and HookFragment record each hook name in
 * their calls list. Their initView records a different name when the layout or view is not yet
 * available, so one assertion on the list checks both the order and that the layout came before
 * initView.
 */
package app.quanotec.net.basemoudel.remote.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;

import app.quanotec.net.basemodule.R;
import app.quanotec.net.basemoudel.remote.view.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BaseActivityTest {

    /**
     * getLayoutId returns status_view, which contains status_contain, so initView can tell from
     * findViewById whether the layout has already been set.
     */
    public static class HookActivity extends BaseActivity {
        final List<String> calls = new ArrayList<>();

        @Override
        protected void preOnCreate() {
            calls.add("preOnCreate");
        }

        @Override
        public int getLayoutId() {
            calls.add("getLayoutId");
            return R.layout.status_view;
        }

        @Override
        public void initView(Bundle savedInstanceState) {
            // the layout is already set when initView runs
            calls.add(findViewById(R.id.status_contain) != null ? "initView" : "initView-without-layout");
        }

        @Override
        public void initData() {
            calls.add("initData");
        }

        @Override
        public void remoteData() {
            calls.add("remoteData");
        }

        @Override
        public void initOnClick() {
            calls.add("initOnClick");
        }
    }

    /**
     * initView compares the view passed in with the fragment's own view field, so the recorded
     * entry shows the base class stored the inflated view before calling initView.
     */
    public static class HookFragment extends BaseFragment {
        final List<String> calls = new ArrayList<>();

        @Override
        public int getLayoutId() {
            return R.layout.status_view;
        }

        @Override
        public void initView(android.view.View view, Bundle savedInstanceState) {
            calls.add(view == this.view ? "initView" : "initView-without-view");
        }

        @Override
        public void initData() {
            calls.add("initData");
        }

        @Override
        public void remoteData() {
            calls.add("remoteData");
        }

        @Override
        public void initOnClick() {
            calls.add("initOnClick");
        }
    }

    @Test
    public void fragmentRunsHooksInOrderOnTheInflatedView() {
        HookActivity activity = Robolectric.buildActivity(HookActivity.class).setup().get();
        HookFragment fragment = new HookFragment();
        // commitNow attaches the fragment synchronously, so all its hooks have run before the
        // assertion.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals(List.of("initView", "initData", "remoteData", "initOnClick"), fragment.calls);
    }

    @Test
    public void onCreateRunsHooksInOrderAfterTheLayout() {
        HookActivity activity = Robolectric.buildActivity(HookActivity.class).setup().get();
        assertEquals(List.of("preOnCreate", "getLayoutId", "initView", "initData", "remoteData", "initOnClick"),
                activity.calls);
    }

    @Test
    public void recreatedActivityAlsoStartsTheSplashScreen() {
        // setup(new Bundle()) passes a saved state as if the activity were recreated; the next
        // started activity must carry the expected action, and all six hooks still run.
        HookActivity activity = Robolectric.buildActivity(HookActivity.class).setup(new Bundle()).get();
        assertEquals("com.jalbevia.splash",
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(6, activity.calls.size());
    }

    @Test
    public void textSizeIgnoresTheSystemFontScale() {
        // The font scale is raised to 1.5 before the activity exists, yet the activity's own
        // configuration must still report 1.
        org.robolectric.RuntimeEnvironment.setFontScale(1.5f);
        HookActivity activity = Robolectric.buildActivity(HookActivity.class).setup().get();
        assertEquals(1f, activity.getResources().getConfiguration().fontScale, 0f);
    }

    @Test
    public void showLoadShowsTheDialogWithTextAndLoadDismissClosesItLater() {
        HookActivity activity = Robolectric.buildActivity(HookActivity.class).setup().get();
        LoadingDialog dialog = activity.showLoad(activity, "上传中");
        assertTrue(dialog.isShowing());
        assertEquals("上传中", ((TextView) dialog.findViewById(R.id.dl_message_view)).getText().toString());
        // the same dialog is reused by the next call
        assertTrue(dialog == activity.showLoad(activity));

        activity.loadDismiss();
        // loadDismiss does not close the dialog at once: it still shows after 299 ms of idling and
        // is gone once the clock reaches 300 ms.
        ShadowLooper.idleMainLooper(299, TimeUnit.MILLISECONDS);
        assertTrue(dialog.isShowing());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void pauseDismissesAndDropsAShowingDialog() {
        ActivityController<HookActivity> controller = Robolectric.buildActivity(HookActivity.class).setup();
        HookActivity activity = controller.get();
        // Uses the overload taking a number; the test only needs a showing dialog held in
        // loadingProgress.
        LoadingDialog dialog = activity.showLoad(activity, -1);
        assertNotNull(activity.loadingProgress);
        // Pausing must both dismiss the dialog and clear the loadingProgress field.
        controller.pause();
        assertFalse(dialog.isShowing());
        assertTrue(activity.loadingProgress == null);
    }
}
