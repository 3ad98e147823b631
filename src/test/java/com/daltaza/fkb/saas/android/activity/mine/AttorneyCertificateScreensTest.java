/*
 * Drives the attorney and certificate screens through Robolectric against scripted API replies,
 * using the launch, await, body, rowText and toast helpers of MineTestSupport. Each test scripts
 * the reply for a path before launching, because the screens send their requests while being
 * created. A test then reads the Intent a screen started through shadowOf, launches the next
 * screen from that same Intent, and checks the JSON body that screen sent. Two tests set static
 * fields of AttorneyFragment before or while a screen is in use.
 */
package com.daltaza.fkb.saas.android.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The attorney list opens a record for editing with its trustee and type; adding one without a
 * trustee is refused, and the trustee lists hand back the picked person (proxy ones up to six).
 * The certificate list shows the user's cards and opens the add screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AttorneyCertificateScreensTest extends MineTestSupport {

    /**
     * Clicks the parent of a view found in row 0, not the itemView itself. rowText must have laid
     * the list out first; otherwise findViewHolderForAdapterPosition returns null and this throws
     * a NullPointerException.
     */
    private static void clickRow(RecyclerView rows, int anyRowViewId) {
        ((View) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(anyRowViewId).getParent()).performClick();
    }

    @Test
    public void attorneyListOpensRecordForEditing() {
        // The scripted list holds one record of type 2 with trustee id 12. The editor later shows
        // type 2 as its proxy label, and the update request carries the record id 5.
        api.answer("flow/authorization/list", "{\"statusCode\":200,\"data\":{\"list\":[{\"id\":5,\"mode\":1,"
                + "\"assigneeName\":\"王五\",\"assigneeDept\":\"财务部\",\"assigneeId\":12,\"assigneeDeptId\":4,"
                + "\"startDateStr\":\"2026/12/20\",\"endDateStr\":\"2026/12/30\",\"type\":2}]}}");
        AttorneyActivity list = launch(AttorneyActivity.class, intent(AttorneyActivity.class));
        RecyclerView rows = list.findViewById(R.id.apply_recyclerView);
        // The list loads asynchronously, so await idles the main looper until the adapter holds
        // the one record.
        await(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("王五", rowText(rows, 0, R.id.user_name));

        clickRow(rows, R.id.user_name);
        // Opening the row starts the editor with the record's fields as extras. The trustee id 12
        // is checked as one of them.
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(12, edit.getIntExtra("assigneeId", 0));
        // The editor is launched from the captured Intent, so it sees exactly the extras the list
        // put in.
        AddAttorneyActivity editor = launch(AddAttorneyActivity.class, edit);
        assertEquals("代提", text(editor, R.id.type));
        editor.findViewById(R.id.right_bar).performClick();
        // The update request must carry the record id and the end date, rewritten from slashes to
        // dashes and extended to 23:59:59 of that day.
        String sent = body("flow/authorization/update");
        assertTrue(sent, sent.contains("\"id\":5") && sent.contains("2026-12-30 23:59:59"));
    }

    @Test
    public void addingWithoutTrusteeIsRefused() {
        // An empty list still lets the add button start the editor.
        api.answer("flow/authorization/list", "{\"statusCode\":200,\"data\":{\"list\":[]}}");
        AttorneyActivity list = launch(AttorneyActivity.class, intent(AttorneyActivity.class));
        list.findViewById(R.id.btn_add).performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        AddAttorneyActivity editor = launch(AddAttorneyActivity.class, add);
        // A new record starts on the approval authorisation type.
        assertEquals("审批授权", text(editor, R.id.aa_select_authority_type_view));
        editor.findViewById(R.id.right_bar).performClick();
        assertEquals("请先选择被授权人", toast());
    }

    @Test
    public void aProxyAuthorizationIsSavedAsTypeTwo() {
        // The editor is launched directly with the add_info type and code 2, without going through
        // the list.
        AddAttorneyActivity editor = launch(AddAttorneyActivity.class,
                intent(AddAttorneyActivity.class).putExtra("type", "add_info").putExtra("code", 2));
        android.os.Message post = android.os.Message.obtain();
        post.what = 65569;
        post.obj = "{\"dutyId\":9,\"dutyName\":\"会计\"}";
        // The Message is posted on the default EventBus while the editor is alive, with a duty as
        // JSON in obj.
        org.greenrobot.eventbus.EventBus.getDefault().post(post);
        com.daltaza.fkb.saas.android.utils.CustomDate today = new com.daltaza.fkb.saas.android.utils.CustomDate();
        // The start and end fields both receive today's date. Each field is clicked just before
        // callChooseCalendarDate is called for it.
        editor.findViewById(R.id.start_date).performClick();
        editor.callChooseCalendarDate(today);
        editor.findViewById(R.id.end_date).performClick();
        editor.callChooseCalendarDate(today);
        editor.findViewById(R.id.right_bar).performClick();
        String sent = body("flow/authorization/add");
        // Code 2 from the launch Intent must show up as type 2 in the add request.
        assertTrue(sent, sent.contains("\"type\":2"));
    }

    @Test
    public void certificatesShowCardsAndOpenAdd() {
        // One card of cardType 1 is scripted, and the row must label it as an identity card.
        api.answer("user/certificate/list", "{\"statusCode\":200,\"data\":{\"list\":[{\"id\":3,\"cardType\":1,"
                + "\"userName\":\"Li\",\"cardNo\":\"110101199001011234\",\"possessively\":\"M\"}]}}");
        CertificateActivity screen = launch(CertificateActivity.class, intent(CertificateActivity.class));
        // The list request itself must carry the possessively field with the value M.
        assertTrue(body("user/certificate/list").contains("\"possessively\":\"M\""));
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        await(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("身份证", rowText(rows, 0, R.id.type));
        screen.findViewById(R.id.add_card).performClick();
        Intent add = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddCertificateActivity.class.getName(), add.getComponent().getClassName());
        // The add screen must get a boolean type extra of false. The default of true makes a
        // missing extra fail the check.
        assertEquals(false, add.getBooleanExtra("type", true));
    }

    @Test
    public void trusteeChoiceHandsBackThePickedPerson() {
        // The static oldMode is set to 0 before launch, so the screen starts from a known value.
        com.daltaza.fkb.saas.android.fragment.mine.AttorneyFragment.oldMode = 0;
        api.answer("user/delegationUserList", "{\"statusCode\":200,\"data\":{\"section\":[{\"spellHead\":\"Q\","
                + "\"list\":[{\"id\":22,\"userName\":\"钱七\",\"spell\":\"qianqi\"}]}]}}");
        Intent choose = intent(AttorneySelPersonActivity.class).putExtra("dept_id", 4).putExtra("resultAssId", "");
        AttorneySelPersonActivity screen = launch(AttorneySelPersonActivity.class, choose);
        String sent = body("user/delegationUserList");
        // The dept_id extra 4 goes out as deptId, and the signed-in user's organisation 3 goes out
        // as orgId.
        assertTrue(sent, sent.contains("\"deptId\":4") && sent.contains("\"orgId\":3"));
        RecyclerView rows = screen.findViewById(R.id.choose_RecyclerView);
        await(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("钱七", rowText(rows, 0, R.id.list_item_tv));
        // Clicking the row selects the person. The right_bar click then confirms and sets the
        // result Intent, whose data extra holds the person as JSON with id 22.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        screen.findViewById(R.id.right_bar).performClick();
        assertTrue(shadowOf(screen).getResultIntent().getStringExtra("data").contains("\"id\":22"));
    }

    @Test
    public void trusteesWithoutSectionsShowTheEmptyView() {
        // This reply has no section array. The list must not fail; the status view shows the
        // no-content string instead.
        api.answer("user/delegationUserList", "{\"statusCode\":200,\"data\":{}}");
        ChooseAuthorizationActivity screen = launch(ChooseAuthorizationActivity.class,
                intent(ChooseAuthorizationActivity.class).putExtra("dept_id", 4));
        // shows searches the status view and its children for a TextView with that text.
        await(() -> shows(screen.findViewById(R.id.status_view), screen.getString(R.string.status_no_content)));
    }

    @Test
    public void proxyTrusteesStopAtSix() {
        api.answer("user/delegationUserList", "{\"statusCode\":200,\"data\":{\"section\":[{\"spellHead\":\"Q\","
                + "\"list\":[{\"id\":22,\"userName\":\"钱七\",\"spell\":\"qianqi\"}]}]}}");
        // maxchoose 6 caps the selection, and the refusal toast names the same limit.
        Intent choose = intent(ChooseAuthorizationActivity.class).putExtra("dept_id", 4).putExtra("maxchoose", 6)
                .putExtra("title", "选择受托人").putExtra("can_no_select", "");
        // DAT_TI is reset to 0 before launch, so the list loads and its row can be chosen.
        com.daltaza.fkb.saas.android.fragment.mine.AttorneyFragment.DAT_TI = 0;
        ChooseAuthorizationActivity screen = launch(ChooseAuthorizationActivity.class, choose);
        RecyclerView rows = screen.findViewById(R.id.choose_RecyclerView);
        await(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("钱七", rowText(rows, 0, R.id.list_item_tv));
        // With DAT_TI at 6, equal to maxchoose, the next row click is refused with the limit toast
        // instead of selecting the row.
        com.daltaza.fkb.saas.android.fragment.mine.AttorneyFragment.DAT_TI = 6;
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("超过最大人数6人", toast());
        // Back at 0, the same click selects the row, and confirming hands the person back with id
        // 22.
        com.daltaza.fkb.saas.android.fragment.mine.AttorneyFragment.DAT_TI = 0;
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        screen.findViewById(R.id.right_bar).performClick();
        assertTrue(shadowOf(screen).getResultIntent().getStringExtra("data").contains("\"id\":22"));
    }
}
