/*
 * Exercises the attachment download screens and the payment-documents picker against the
 * Robolectric DownloadManager shadow and canned server replies. Downloads are driven by hand: a
 * test sets the status of the n-th queued request and idles the main looper so the screen's poll
 * reacts. Request counts show when a screen has queued a new download. The picker tests check the
 * query built from the launch extras, the hint shown when nothing is chosen, and the chosen orders
 * returned as a JSON array.
 */
package com.daltaza.fkb.saas.android.activity.reimburse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.evtevia.trip.constant.InvoiceStatusManger;
import com.evtevia.ui.dialog.IOSDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** The attachment screens (file and PDF preview) and the pay documents picker. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ReimburseDocumentScreensTest extends SignedInScreens {

    /**
     * Each call looks up the application's DownloadManager and wraps it in its shadow, so the
     * requests seen are every download queued during the current test.
     */
    private static ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /** Gives the n-th download (1-based) the status and lets the screen's progress poll see it. */
    private static void finishDownload(int n, int status) {
        // Requests are held in queue order, so the 1-based n maps to index n - 1; the second
        // download is n = 2.
        shadowOf(downloads().getRequest(n - 1)).setStatus(status);
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    @Test
    public void fileLoadingDownloadsTheFileAndShowsItWhenDone() {
        // As JumpActivityUtils.getXXXXPermission starts it for a file that is not a PDF.
        Intent intent = intent(FileLoadingActivity.class).putExtra("url", api.url() + "files/notes.txt")
                .putExtra("title", "notes.txt");
        FileLoadingActivity activity = launch(FileLoadingActivity.class, intent);

        assertEquals("notes.txt", text(activity, R.id.fileNameTV));
        // Launching alone queues exactly one download, for the url extra.
        assertEquals(1, downloads().getRequestCount());
        assertTrue(shadowOf(downloads().getRequest(0)).getUri().toString().endsWith("/files/notes.txt"));
        finishDownload(1, DownloadManager.STATUS_SUCCESSFUL);
        assertEquals(View.GONE, activity.findViewById(R.id.loadingLayout).getVisibility());
        // After a successful download, the frame must hold two children; the test takes that as
        // its sign that the file view was added.
        assertEquals(2, ((FrameLayout) activity.findViewById(R.id.frameLayout)).getChildCount());
    }

    @Test
    public void fileLoadingOffersAReloadWhenTheDownloadFails() {
        Intent intent = intent(FileLoadingActivity.class).putExtra("url", api.url() + "files/plan.docx")
                .putExtra("title", "plan.docx");
        FileLoadingActivity activity = launch(FileLoadingActivity.class, intent);

        // A failed status swaps the progress view for the reload text.
        finishDownload(1, DownloadManager.STATUS_FAILED);
        View reload = activity.findViewById(R.id.reloadTV);
        assertEquals(View.VISIBLE, reload.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
        reload.performClick();
        // Reload queues a fresh request, so the count goes from 1 to 2, and the reload text hides
        // again.
        assertEquals(2, downloads().getRequestCount());
        assertEquals(View.GONE, reload.getVisibility());
    }

    @Test
    public void pdfShowsTheDownloadButtonForAnIssuedInvoiceAndAnErrorWhenThePreviewFails() {
        // Invoice status 3 on the shared InvoiceStatusManger singleton is what makes the download
        // button show; the end of the test clears it so later tests do not inherit it.
        InvoiceStatusManger.getInstance().setInvoiceStatus("3");
        Intent intent = intent(OpenAboutPdfActivity.class).putExtra("url", api.url() + "files/invoice.pdf")
                .putExtra("originalUrl", api.url() + "files/invoice-original.pdf");
        OpenAboutPdfActivity activity = launch(OpenAboutPdfActivity.class, intent);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.right_bar).getVisibility());
        // The button's label is compared as a literal string.
        assertEquals("下载", text(activity, R.id.right_bar));
        finishDownload(1, DownloadManager.STATUS_FAILED);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_error).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.pdf_view).getVisibility());
        // With the preview failed, the button still works and queues a second download, for
        // originalUrl rather than url.
        activity.findViewById(R.id.right_bar).performClick();
        assertEquals(2, downloads().getRequestCount());
        assertTrue(shadowOf(downloads().getRequest(1)).getUri().toString().endsWith("/files/invoice-original.pdf"));
        InvoiceStatusManger.getInstance().setInvoiceStatus(null);
    }

    @Test
    public void payDocumentsAsksForTheTravellersOrdersAndWantsOneChosen() throws Exception {
        // One hotel order (ticketType 3) with id H-1 and amount 320.
        api.answer("/ctrip/ticketInfo/noApprovalNoList", ok("{\"list\":[{\"ticketType\":3,\"orderId\":\"H-1\","
                + "\"orderName\":\"Lake Hotel\",\"startDate\":1700000000000,\"endDate\":1700086400000,\"amount\":320}]}"));
        // As JumpActivityUtils.jumpPayMentDoc starts it from the application form.
        Intent intent = intent(PayMentDocActivity.class).putExtra("select_code", "")
                .putExtra("is_after_apply", true)
                .putExtra("business_traveller", new ArrayList<>(Arrays.asList("3", "7")))
                .putExtra("startDate", "2026-12-01").putExtra("endDate", "2026-12-03").putExtra("title", "Orders");
        PayMentDocActivity activity = launch(PayMentDocActivity.class, intent);

        // The query takes startDate and endDate straight from the extras and turns the traveller
        // ids, strings in the extra, into numbers: "7" at index 1 becomes 7.
        JSONObject body = new JSONObject(body("/ctrip/ticketInfo/noApprovalNoList"));
        assertEquals("2026-12-01", body.getString("startDate"));
        assertEquals("2026-12-03", body.getString("endDate"));
        assertEquals(7, body.getJSONArray("userIds").getInt(1));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Lake Hotel", rowText(list, 0, R.id.hotel_name));

        // Confirming with no order chosen shows the relation-order hint dialog and leaves the
        // picker open.
        activity.findViewById(R.id.positive).performClick();
        IOSDialog hint = shownDialog(IOSDialog.class);
        assertNotNull(viewWithText(hint.getWindow().getDecorView(), activity.getString(R.string.relation_order_hint)));
        assertFalse(activity.isFinishing());
        hint.dismiss();
        // Choosing the single row enables confirm, which returns RESULT_OK with the chosen orders
        // serialised as a JSON array under data.
        tapRow(list, 0, 0);
        assertTrue(activity.findViewById(R.id.positive).isEnabled());
        activity.findViewById(R.id.positive).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JSONArray chosen = new JSONArray(shadowOf(activity).getResultIntent().getStringExtra("data"));
        assertEquals("H-1", chosen.getJSONObject(0).getString("orderId"));
    }

    @Test
    public void payDocumentsOutsideAnApplicationShowNoEndlessLoading() {
        // Launched with only a title: no is_after_apply, no travellers and no dates.
        launch(PayMentDocActivity.class, intent(PayMentDocActivity.class).putExtra("title", "Orders"));
        ShadowLooper.idleMainLooper();
        // After idling, no dialog may remain, so a loading dialog is not left open.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
