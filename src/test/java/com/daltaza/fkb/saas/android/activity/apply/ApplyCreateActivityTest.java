/*
 * Each test answers the template, detail, save, upload or code requests it needs, opens
 * ApplyCreateActivity with extras that choose between a new form (type and create_type) and a
 * saved draft (id), and checks what the screen sends and shows. The extras decide the first
 * request: create_type goes out as isRelation on the template request, while an id loads the saved
 * detail and skips the template. Other tests bind adapter holders by hand, feed album results to
 * onActivityResult, or drive the lifecycle to check row reuse, attachment uploads and event bus
 * registration.
 */
package com.daltaza.fkb.saas.android.activity.apply;

import static com.daltaza.fkb.saas.android.BusinessStandIn.clickRow;
import static com.daltaza.fkb.saas.android.BusinessStandIn.json;
import static com.daltaza.fkb.saas.android.BusinessStandIn.layOut;
import static com.daltaza.fkb.saas.android.BusinessStandIn.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.StandInScreens;
import com.daltaza.fkb.saas.android.adapter.apply.ApplyCreateAdapter;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.BaseApplyViewHolder;
import com.daltaza.fkb.saas.android.adapter.view_holder.dt_view_holder.DTPictureUpViewHolder;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * A new travel application from the list's plain "create" entry: the form is the server's
 * template for that entry; a draft without its required reason is not saved, and a completed one
 * is saved as a draft and closes the form. A draft opens its saved form, a failed template closes
 * the form, and leaving an edited form asks first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ApplyCreateActivityTest extends StandInScreens {

    @Test
    public void aDraftIsSavedOnlyOnceItsReasonIsGiven() throws Exception {
        // Row 0 is a prefilled traveller and row 1 a required reason with no data; the reason's
        // placeholder is the text shown when it is missing.
        api.answer("dt/dttemplate/getApplyTemplate", ok("{\"id\":7,\"dtComponentList\":["
                + "{\"componentid\":1,\"label\":\"Traveller\",\"data\":\"Li Lei\",\"value\":\"12\",\"style\":\"1\"},"
                + "{\"componentid\":15,\"label\":\"Reason\",\"placeholder\":\"Enter the reason\",\"required\":\"true\","
                + "\"maxlen\":50,\"style\":\"4\"}]}"));
        api.answer("dt/biztripinfo/save", ok("{\"orderNo\":\"SQ-20\"}"));
        ApplyCreateActivity activity = launch(ApplyCreateActivity.class, intent(ApplyCreateActivity.class)
                .putExtra("type", 1).putExtra("create_type", "0"));

        // create_type "0" is sent unchanged as isRelation.
        assertEquals("0", json(body("dt/dttemplate/getApplyTemplate")).getString("isRelation"));
        RecyclerView form = activity.findViewById(R.id.mp_apply_create_recycler_view);
        await(() -> shows(layOut(form), "Li Lei"));
        // Once the template is bound, the bottom bar is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_layout).getVisibility());

        activity.findViewById(R.id.save).performClick();
        // The empty required reason blocks saving, and its placeholder is shown as a toast.
        assertTrue(ShadowToast.showedToast("Enter the reason"));
        // The pause gives any save request time to arrive, so the empty check that follows would
        // also catch one sent late.
        Thread.sleep(200);
        assertTrue(api.requests("dt/biztripinfo/save").isEmpty());

        EditText reason = rowView(form, 1, R.id.table_content);
        reason.setText("Customer visit");
        activity.findViewById(R.id.save).performClick();
        JSONObject saved = json(body("dt/biztripinfo/save"));
        // With the reason filled in, the form is saved with auditState 0 and without
        // beginFlowUserId, as a draft and not as a submission.
        assertEquals(0, saved.getInt("auditState"));
        assertTrue(saved.toString().contains("Customer visit"));
        assertFalse(saved.has("beginFlowUserId"));
        // A successful save closes the form.
        await(activity::isFinishing);
    }

    @Test
    public void aFailedSaveLeavesBothSaveAndSubmitUsable() throws Exception {
        api.answer("dt/dttemplate/getApplyTemplate", ok("{\"id\":7,\"dtComponentList\":[{\"componentid\":15,"
                + "\"label\":\"Reason\",\"data\":\"Site survey\",\"maxlen\":50,\"style\":\"4\"}]}"));
        // The save answers with status 500 and a message.
        api.answer("dt/biztripinfo/save", 500, "{\"statusCode\":500,\"msg\":\"busy\"}");
        ApplyCreateActivity activity = launch(ApplyCreateActivity.class, intent(ApplyCreateActivity.class)
                .putExtra("type", 1).putExtra("create_type", "0"));
        RecyclerView form = activity.findViewById(R.id.mp_apply_create_recycler_view);
        await(() -> rowView(form, 0, R.id.table_content) != null);

        activity.findViewById(R.id.save).performClick();
        body("dt/biztripinfo/save");
        // After the failed request, the save button is enabled again and submit was not left
        // disabled, so either one can be retried.
        await(() -> activity.findViewById(R.id.save).isEnabled());
        assertTrue(activity.findViewById(R.id.submit).isEnabled());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aDraftOpensItsSavedFormAndAFailedTemplateClosesTheForm() throws Exception {
        // The saved detail holds templateId 7 and dtContent as a JSON string, with the reason row
        // already filled in.
        api.answer("dt/trip/detail", "{\"statusCode\":200,\"result\":{\"orderNo\":\"SQ-21\",\"tripInfoDetail\":"
                + "{\"templateId\":7,\"dtContent\":\"{\\\"dtComponentList\\\":[{\\\"componentid\\\":15,"
                + "\\\"label\\\":\\\"Reason\\\",\\\"data\\\":\\\"Site survey\\\",\\\"style\\\":\\\"4\\\"}]}\"}}}");
        // An id without create_type opens the draft: the form comes from the detail, and no
        // template request is made.
        ApplyCreateActivity draft = launch(ApplyCreateActivity.class, intent(ApplyCreateActivity.class)
                .putExtra("id", "SQ-21").putExtra("type", 1));
        assertEquals("SQ-21", json(body("dt/trip/detail")).getString("orderNo"));
        RecyclerView form = draft.findViewById(R.id.mp_apply_create_recycler_view);
        await(() -> {
            EditText reason = rowView(form, 0, R.id.table_content);
            return reason != null && "Site survey".equals(reason.getText().toString());
        });
        assertTrue(api.requests("dt/dttemplate/getApplyTemplate").isEmpty());

        // A failed template with create_type "1" sends isRelation "1", shows the server's message
        // and closes the form.
        api.answer("dt/dttemplate/getApplyTemplate", 500, "{\"statusCode\":500,\"msg\":\"No template\"}");
        ApplyCreateActivity failed = launch(ApplyCreateActivity.class, intent(ApplyCreateActivity.class)
                .putExtra("type", 1).putExtra("create_type", "1"));
        assertEquals("1", json(body("dt/dttemplate/getApplyTemplate")).getString("isRelation"));
        await(failed::isFinishing);
        assertTrue(ShadowToast.showedToast("No template"));
    }

    @Test
    public void aCodePickedForOneCostTypeRowGoesOnlyToThatRow() throws Exception {
        // Three rows: a profit centre whose value PC-1 is the key for the code lookup, and two
        // cost type rows that share componentid 7 and an empty costTypeAddInfo, so only their row
        // positions tell them apart.
        JSONArray components = new JSONArray()
                .put(new JSONObject().put("componentid", 5).put("label", "Profit centre").put("style", "1")
                        .put("data", "Sales").put("value", "PC-1"))
                .put(new JSONObject().put("componentid", 7).put("label", "Cost type").put("style", "5")
                        .put("data", "{\"value\":\"Inner order\",\"costTypeAddInfo\":\"\"}")
                        .put("value", "{\"value\":\"5\",\"costTypeAddInfo\":\"\"}"))
                .put(new JSONObject().put("componentid", 7).put("label", "Other cost type").put("style", "5")
                        .put("data", "{\"value\":\"Inner order\",\"costTypeAddInfo\":\"\"}")
                        .put("value", "{\"value\":\"5\",\"costTypeAddInfo\":\"\"}"));
        JSONObject detail = new JSONObject().put("orderNo", "SQ-22").put("tripInfoDetail", new JSONObject()
                .put("templateId", 7).put("dtContent", new JSONObject().put("dtComponentList", components).toString()));
        api.answer("dt/trip/detail", "{\"statusCode\":200,\"result\":" + detail + "}");
        api.answer("/erp/masterdata/findByParamA", ok("{\"list\":[{\"name\":\"Fleet\",\"code\":\"IO-9\"}]}"));
        api.answer("dt/biztripinfo/save", ok("{\"orderNo\":\"SQ-22\"}"));
        ApplyCreateActivity draft = launch(ApplyCreateActivity.class, intent(ApplyCreateActivity.class)
                .putExtra("id", "SQ-22").putExtra("type", 1));
        RecyclerView form = draft.findViewById(R.id.mp_apply_create_recycler_view);
        await(() -> shows(layOut(form), "Other cost type"));

        // Tapping the second field of the first cost type row opens the code picker, with the
        // profit centre's value as its id.
        tapRow(form, 1, R.id.table_content_vice);
        Intent select = shadowOf(draft).getNextStartedActivity();
        assertEquals("PC-1", select.getStringExtra("id"));
        // The picker is launched with that intent, and its first code, IO-9, is chosen.
        CodeSelectActivity codes = launch(CodeSelectActivity.class, select);
        RecyclerView list = codes.findViewById(R.id.recyclerView);
        await(() -> shows(layOut(list), "Fleet"));
        clickRow(list, 0);
        // The picked code comes back to the row that asked for it.
        assertEquals("IO-9", rowText(form, 1, R.id.table_content_vice));

        draft.findViewById(R.id.save).performClick();
        JSONArray saved = new JSONObject(json(body("dt/biztripinfo/save")).getJSONObject("dtContentDetail")
                .getString("dtContent")).getJSONArray("dtComponentList");
        // In the saved content only row 1 carries IO-9 in costTypeAddInfo; row 2 keeps its empty
        // string.
        assertEquals("IO-9", new JSONObject(saved.getJSONObject(1).getString("value")).getString("costTypeAddInfo"));
        assertEquals("", new JSONObject(saved.getJSONObject(2).getString("value")).getString("costTypeAddInfo"));
    }

    @Test
    public void leavingAsksFirstOnlyWhenTheFormWasEdited() throws Exception {
        api.answer("dt/dttemplate/getApplyTemplate", ok("{\"id\":7,\"dtComponentList\":[{\"componentid\":15,"
                + "\"label\":\"Reason\",\"placeholder\":\"Enter the reason\",\"maxlen\":50,\"style\":\"4\"}]}"));
        ApplyCreateActivity untouched = launch(ApplyCreateActivity.class, intent(ApplyCreateActivity.class)
                .putExtra("type", 1).putExtra("create_type", "0"));
        RecyclerView form = untouched.findViewById(R.id.mp_apply_create_recycler_view);
        await(() -> rowView(form, 0, R.id.table_content) != null);
        // An untouched form finishes at once on back.
        untouched.onBackPressed();
        assertTrue(untouched.isFinishing());

        ApplyCreateActivity edited = launch(ApplyCreateActivity.class, intent(ApplyCreateActivity.class)
                .putExtra("type", 1).putExtra("create_type", "0"));
        RecyclerView editedForm = edited.findViewById(R.id.mp_apply_create_recycler_view);
        await(() -> rowView(editedForm, 0, R.id.table_content) != null);
        ((EditText) rowView(editedForm, 0, R.id.table_content)).setText("Customer visit");
        // Back on an edited form shows the cancel-edit dialog and keeps the screen open until the
        // dialog's confirm button is pressed.
        edited.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing() && shows(ask.getWindow().getDecorView(), edited.getString(R.string.label_you_sure_cancel_edit)));
        assertFalse(edited.isFinishing());
        ask.findViewById(R.id.btn_sure).performClick();
        assertTrue(edited.isFinishing());
    }

    @Test
    public void anInputRowReusedAfterTheLettersAndDigitsFieldKeepsWhatIsTyped() throws Exception {
        // One holder of view type 3 serves the letters-and-digits Plate row and then the plain
        // Gate row; the test passes only if Gate keeps the hyphen in B-2, which is neither a
        // letter nor a digit.
        BaseApplyViewHolder row = oneHolderBoundToBothRows(3,
                "{\"componentid\":30,\"label\":\"Plate\",\"type\":\"text_number_letter\",\"maxlen\":20,\"style\":\"3\"},"
                + "{\"componentid\":31,\"label\":\"Gate\",\"type\":\"text\",\"maxlen\":20,\"style\":\"3\"}");
        EditText gate = row.itemView.findViewById(R.id.table_content);
        gate.setText("B-2");
        assertEquals("B-2", gate.getText().toString());
    }

    @Test
    public void aReasonRowReusedForAnEmptyReasonShowsNoTextOfTheFormerOne() throws Exception {
        // Binding the filled reason first and the empty remark second must leave the field empty,
        // with no trace of the reason's text.
        BaseApplyViewHolder row = oneHolderBoundToBothRows(4,
                "{\"componentid\":15,\"label\":\"Reason\",\"data\":\"Site survey\",\"maxlen\":50,\"style\":\"4\"},"
                + "{\"componentid\":16,\"label\":\"Remark\",\"maxlen\":50,\"style\":\"4\"}");
        assertEquals("", ((EditText) row.itemView.findViewById(R.id.table_content)).getText().toString());
    }

    @Test
    public void aDraftWhoseRequiredAttachmentIsAddedIsSavedWithIt() throws Exception {
        // A required attachment row; the upload answer gives the file's address and its id F-1.
        api.answer("dt/dttemplate/getApplyTemplate", ok("{\"id\":7,\"dtComponentList\":["
                + "{\"componentid\":17,\"label\":\"Attachment\",\"style\":\"1\",\"placeholder\":\"Add the invitation\",\"maxlen\":9,"
                + "\"required\":true,\"otherpropJsonObject\":[{}]}]}"));
        api.answer("fastdfs/upload/doc/business", ok("{\"result\":{\"httpUrl\":\"http://files/invitation.pdf\",\"fileInfoId\":\"F-1\"}}"));
        api.answer("dt/biztripinfo/save", ok("{\"orderNo\":\"SQ-23\"}"));
        ApplyCreateActivity activity = launch(ApplyCreateActivity.class, intent(ApplyCreateActivity.class)
                .putExtra("type", 1).putExtra("create_type", "0"));
        RecyclerView form = activity.findViewById(R.id.mp_apply_create_recycler_view);
        await(() -> rowView(form, 0, 0) != null);

        // The album result is handed straight to onActivityResult, which starts the upload of the
        // picked file.
        activity.onActivityResult(5896, Activity.RESULT_OK, album());
        RecyclerView grid = rowView(form, 0, R.id.pic_recycler);
        body("fastdfs/upload/doc/business");
        // The test waits for the first grid item's progress view to be hidden before it saves.
        await(() -> grid.getChildAt(0).findViewById(R.id.progress).getVisibility() == View.GONE);
        activity.findViewById(R.id.save).performClick();
        JSONArray saved = new JSONObject(json(body("dt/biztripinfo/save")).getJSONObject("dtContentDetail")
                .getString("dtContent")).getJSONArray("dtComponentList");
        // The saved attachment row's value is the uploaded file's address, which satisfies the
        // required check.
        assertEquals("http://files/invitation.pdf", saved.getJSONObject(0).getString("value"));
    }

    @Test
    public void aDraftWithAnAttachmentThatFailedToUploadIsNotSaved() throws Exception {
        api.answer("dt/dttemplate/getApplyTemplate", ok("{\"id\":7,\"dtComponentList\":["
                + "{\"componentid\":17,\"label\":\"Attachment\",\"style\":\"1\",\"maxlen\":9}]}"));
        // The upload fails with status 500.
        api.answer("fastdfs/upload/doc/business", 500, "{\"statusCode\":500,\"msg\":\"busy\"}");
        api.answer("dt/biztripinfo/save", ok("{\"orderNo\":\"SQ-24\"}"));
        ApplyCreateActivity activity = launch(ApplyCreateActivity.class, intent(ApplyCreateActivity.class)
                .putExtra("type", 1).putExtra("create_type", "0"));
        RecyclerView form = activity.findViewById(R.id.mp_apply_create_recycler_view);
        await(() -> rowView(form, 0, 0) != null);

        activity.onActivityResult(5896, Activity.RESULT_OK, album());
        body("fastdfs/upload/doc/business");
        // PICTURE_BEAN_LIST is static, and its first entry here is the picked file; status 2 is
        // the state the test waits for before saving.
        await(() -> DTPictureUpViewHolder.PICTURE_BEAN_LIST.get(0).getStatus() == 2);
        activity.findViewById(R.id.save).performClick();
        // A picture entry in that state blocks saving with a toast, and no save request is sent.
        assertTrue(ShadowToast.showedToast("有图像未上传成功，请删除或者重新上传"));
        assertTrue(api.requests("dt/biztripinfo/save").isEmpty());
    }

    @Test
    public void anAttachmentUploadedBeforeItsRowIsLaidOutKeepsItsServerReference() throws Exception {
        api.answer("dt/dttemplate/getApplyTemplate", ok("{\"id\":7,\"dtComponentList\":["
                + "{\"componentid\":17,\"label\":\"Attachment\",\"style\":\"1\",\"maxlen\":9}]}"));
        api.answer("fastdfs/upload/doc/business", ok("{\"result\":{\"httpUrl\":\"http://files/invitation.pdf\",\"fileInfoId\":\"F-1\"}}"));
        ApplyCreateActivity activity = launch(ApplyCreateActivity.class, intent(ApplyCreateActivity.class)
                .putExtra("type", 1).putExtra("create_type", "0"));
        RecyclerView form = activity.findViewById(R.id.mp_apply_create_recycler_view);
        await(() -> rowView(form, 0, 0) != null);

        // The list binds a row it prefetches before it lays that row out.
        ApplyCreateAdapter adapter = (ApplyCreateAdapter) form.getAdapter();
        // A holder of type 23 is created outside the layout and is bound to row 0 only after the
        // album result arrives, as a prefetched row would be.
        BaseApplyViewHolder prefetched = adapter.createViewHolder(form, 23);
        activity.onActivityResult(5896, Activity.RESULT_OK, album());
        adapter.bindViewHolder(prefetched, 0);
        body("fastdfs/upload/doc/business");
        // The entry still gets its upId F-1 and its address once the upload answers, even though
        // its row was never laid out.
        await(() -> "F-1".equals(DTPictureUpViewHolder.PICTURE_BEAN_LIST.get(0).getUpId()));
        assertEquals("http://files/invitation.pdf", DTPictureUpViewHolder.PICTURE_BEAN_LIST.get(0).getUrl());
    }

    @Test
    public void costTypeRowsLeaveTheEventBusWhenTheFormIsClosed() throws Exception {
        api.answer("dt/dttemplate/getApplyTemplate", ok("{\"id\":7,\"dtComponentList\":["
                + "{\"componentid\":7,\"label\":\"Cost type\",\"style\":\"5\"}]}"));
        // The ActivityController is kept so the test can pause, stop and destroy the screen
        // itself.
        ActivityController<ApplyCreateActivity> screen = Robolectric.buildActivity(ApplyCreateActivity.class,
                intent(ApplyCreateActivity.class).putExtra("type", 1).putExtra("create_type", "0")).setup();
        RecyclerView form = screen.get().findViewById(R.id.mp_apply_create_recycler_view);
        await(() -> rowView(form, 0, 0) != null);
        RecyclerView.ViewHolder costType = form.findViewHolderForAdapterPosition(0);
        // The cost type holder is registered on the default EventBus while the form is open and
        // must be unregistered once the screen is destroyed.
        assertTrue(EventBus.getDefault().isRegistered(costType));

        screen.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(costType));
    }

    /** What the album returns for one picked document. */
    private static Intent album() throws Exception {
        // A real temporary file gives the album result an existing path; deleteOnExit removes the
        // file after the run.
        File document = File.createTempFile("invitation", ".pdf");
        document.deleteOnExit();
        // The picked paths travel in the "list" string-array extra.
        return new Intent().putStringArrayListExtra("list", new ArrayList<>(Collections.singletonList(document.getPath())));
    }

    /** Opens the form with two components and binds one holder of viewType to the first row, then the second. */
    private BaseApplyViewHolder oneHolderBoundToBothRows(int viewType, String components) throws Exception {
        api.answer("dt/dttemplate/getApplyTemplate", ok("{\"id\":7,\"dtComponentList\":[" + components + "]}"));
        ApplyCreateActivity activity = launch(ApplyCreateActivity.class, intent(ApplyCreateActivity.class)
                .putExtra("type", 1).putExtra("create_type", "0"));
        RecyclerView form = activity.findViewById(R.id.mp_apply_create_recycler_view);
        // Waiting for row 1 makes sure both components are in the adapter before the binding
        // starts.
        await(() -> rowView(form, 1, R.id.table_content) != null);

        ApplyCreateAdapter adapter = (ApplyCreateAdapter) form.getAdapter();
        // A fresh holder bound to row 0 and then to row 1 reproduces the list reusing a holder for
        // another row of the same type.
        BaseApplyViewHolder row = adapter.createViewHolder(form, viewType);
        adapter.bindViewHolder(row, 0);
        adapter.bindViewHolder(row, 1);
        return row;
    }
}
