/*
 * Tests the training detail screen. It asks one detail path when page_type 1 is passed and another
 * when it is not, and the components in the answer become rows. The bottom operation button and
 * the qrCodeStatus in the answer decide what the screen does next. The shared detail() answer
 * differs only in qrCodeStatus, so each test chooses its branch through that one number.
 */
package com.daltaza.fkb.saas.android.activity.training_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Message;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.StandInScreens;
import com.daltaza.fkb.saas.android.activity.apply.ApplyCreateActivity;
import com.evtevia.ui.dialog.IOSDialog;
import com.evtevia.ui.helper.LoadingDialogHelper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A training's detail, opened from the list (page_type 1) or a scanned invitation (none). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class TrainingDetailActivityTest extends StandInScreens {

    /**
     * dtContent is a JSON document carried as a string inside the answer, hence the doubled
     * escaping; its list holds one component, which is why a loaded screen shows one row.
     */
    private static String detail(int qrCodeStatus) {
        return ok("{\"trainNo\":\"PX01\",\"orderNo\":\"SQ09\",\"trainListDetailButtonType\":1,\"qrCodeStatus\":" + qrCodeStatus
                + ",\"qrCodeStatusMsg\":\"请先维护证件\",\"dtContent\":\"{\\\"dtComponentTrainDTOList\\\":"
                + "[{\\\"componentid\\\":1,\\\"label\\\":\\\"培训名称\\\",\\\"data\\\":\\\"安全培训\\\"}]}\"}");
    }

    @Test
    public void joiningWithAnApplicationOpensTheApplicationForm() throws Exception {
        api.answer("dt/biztraininfo/trainingListDetail", detail(1));
        api.answer("dt/biztraininfo/join", ok("{\"templateId\":5}"));
        TrainingDetailActivity activity = launch(TrainingDetailActivity.class,
                intent(TrainingDetailActivity.class).putExtra("id", "PX01").putExtra("page_type", 1));
        assertTrue(body("dt/biztraininfo/trainingListDetail").contains("\"trainNo\":\"PX01\""));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(activity.getString(R.string.label_training_participate_in), text(activity, R.id.operation_tv));

        ((CheckBox) activity.findViewById(R.id.check_list_apply)).setChecked(true);
        activity.findViewById(R.id.operation_tv).performClick();
        JSONObject sent = new JSONObject(body("dt/biztraininfo/join"));
        assertEquals("PX01", sent.getString("trainNo"));
        assertEquals(1, sent.getInt("checkStatus"));
        // The form starts only after the join answer comes back, so the test waits for it before
        // taking the intent.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApplyCreateActivity.class.getName(), form.getComponent().getClassName());
        // The form gets the orderNo from the detail answer, SQ09, not the templateId 5 from the
        // join answer, and opens with type 3.
        assertEquals("SQ09", form.getStringExtra("id"));
        assertEquals(3, form.getIntExtra("type", 0));
    }

    @Test
    public void scannedInvitationWithoutCertificateOffersToCancel() {
        // With no page_type the screen asks the invitation path; qrCodeStatus 3 with its message
        // makes it show a dialog instead of rows.
        api.answer("dt/biztraininfo/trainingInviteDetail", detail(3));
        TrainingDetailActivity activity = launch(TrainingDetailActivity.class,
                intent(TrainingDetailActivity.class).putExtra("id", "PX01"));
        IOSDialog dialog = shownDialog(IOSDialog.class);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // The dialog's negative button closes the detail screen.
        dialog.mBtnNegative.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRefreshWithoutDetailLeavesTheButtonDoingNothing() {
        api.answer("dt/biztraininfo/trainingListDetail", detail(1));
        TrainingDetailActivity activity = launch(TrainingDetailActivity.class,
                intent(TrainingDetailActivity.class).putExtra("id", "PX01").putExtra("page_type", 1));
        await(() -> ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 1);
        // The next answer for the same path is the literal null, so the refresh replaces the
        // loaded detail with none.
        api.answer("dt/biztraininfo/trainingListDetail", ok("null"));
        Message refresh = Message.obtain();
        // This what value makes the screen send its detail request again; that request is the one
        // read below at index 1.
        refresh.what = 65571;
        EventBus.getDefault().post(refresh);
        body("dt/biztraininfo/trainingListDetail", 1);
        // Waiting for the loading dialog to close lets the null answer be handled before the
        // button is pressed.
        await(() -> !LoadingDialogHelper.isShow());

        activity.findViewById(R.id.operation_tv).performClick();
        // With no detail held, the button sends no join request.
        assertTrue(api.requests("dt/biztraininfo/join").isEmpty());
    }
}
