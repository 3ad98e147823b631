/*
 * Each test sets answers on api and then launches a screen through the helpers inherited from
 * MineTestSupport. It fills fields, taps the bar or bind button, and checks the toast, the request
 * body and whether the screen closes. Where a screen refuses input, the refusal is tried first and
 * the valid send follows on the same screen.
 */
package com.daltaza.fkb.saas.android.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The profile shows the account and saves the e-mail, the OA binding sends the trimmed account
 * (neither takes an empty one); SMS switches are sent; the integral page shows the month's points;
 * the portal account binds only with a password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AccountScreensTest extends MineTestSupport {

    @Test
    public void myInfoShowsAccountAndRefusesEmptyEmail() {
        // The answer has an empty email, so an immediate save must be refused, and sex 1 shows as
        // 男.
        api.answer("user/myInfo/accountInfo", "{\"statusCode\":200,\"data\":{\"userName\":\"Li\",\"orgName\":\"总公司\","
                + "\"department\":\"财务部\",\"mobile\":\"13800000000\",\"email\":\"\",\"sex\":1}}");
        api.answer("user/changeEmail", "{\"statusCode\":200}");
        MyInfoActivity info = launch(MyInfoActivity.class, intent(MyInfoActivity.class));
        // The company name appearing marks that the answer has been applied.
        await(() -> text(info, R.id.tv_company).equals("总公司"));
        assertEquals("男", text(info, R.id.tv_sex));
        // Saving with the empty email only shows the 邮箱不能为空 toast.
        info.findViewById(R.id.right_bar).performClick();
        assertEquals("邮箱不能为空", toast());
        ((EditText) info.findViewById(R.id.tv_email)).setText("li@example.com");
        info.findViewById(R.id.right_bar).performClick();
        String sent = body("user/changeEmail");
        // The save sends the typed email together with the sex from the answer.
        assertTrue(sent, sent.contains("\"email\":\"li@example.com\"") && sent.contains("\"sex\":1"));
        await(info::isFinishing);
    }

    @Test
    public void smsSwitchSendsItsContentType() {
        // value 1 makes the switch start checked, and contentType is the key sent when it changes.
        api.answer("message/msgManage/search", "{\"statusCode\":200,\"data\":[{\"name\":\"审批流短信\","
                + "\"value\":1,\"contentType\":\"approveMsg\"}]}");
        api.answer("message/msgManage/manage", "{\"statusCode\":200,\"msg\":\"已退订\"}");
        MessageActivity screen = launch(MessageActivity.class, intent(MessageActivity.class));
        RecyclerView rows = screen.findViewById(R.id.message_recycler_view);
        await(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("审批流短信", rowText(rows, 0, R.id.msg_name));
        Switch toggle = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.switch_btn);
        assertTrue(toggle.isChecked());
        // The switch is marked pressed before the click, as a finger would leave it.
        toggle.setPressed(true);
        toggle.performClick();
        // Turning the switch off sends its content type as the key with the value 0.
        assertEquals("{\"approveMsg\":0}", body("message/msgManage/manage"));
    }

    @Test
    public void bindOaRefusesEmptyAccountThenSends() {
        api.answer("user/updateOaAccount", "{\"statusCode\":200,\"msg\":\"绑定成功\"}");
        BindOaActivity bind = launch(BindOaActivity.class, intent(BindOaActivity.class));
        // An empty account is refused with a toast before any bind is sent.
        bind.findViewById(R.id.validate).performClick();
        assertEquals("请输入OA账号", toast());
        ((EditText) bind.findViewById(R.id.oa_id)).setText(" li01 ");
        bind.findViewById(R.id.validate).performClick();
        // The spaces around li01 are trimmed before sending. The id 7 is not typed in this test.
        assertEquals("{\"id\":7,\"oaAccount\":\"li01\"}", body("user/updateOaAccount"));
        await(bind::isFinishing);
    }

    @Test
    public void integralShowsThisMonthsPoints() throws Exception {
        api.answer("points/personal/myPointDetail", "{\"statusCode\":200,\"data\":{\"currentPoints\":120,"
                + "\"myPointDetailVo\":{\"getPoint\":\"30\",\"spendPoint\":\"10\",\"personalPointsDetailVos\":[]}}}");
        MyIntegralActivity integral = launch(MyIntegralActivity.class, intent(MyIntegralActivity.class));
        // The expected month is built with the same yyyy/MM pattern at run time, so the check
        // follows the clock.
        String month = new java.text.SimpleDateFormat("yyyy/MM", java.util.Locale.getDefault()).format(new java.util.Date());
        assertEquals(month, new org.json.JSONObject(body("points/personal/myPointDetail")).getString("queryMonth"));
        // The month shows 30 points gained and 10 spent, and the total of 120 shows in its own
        // view.
        await(() -> text(integral, R.id.integral_month_detail).equals("获得30 消费10"));
        assertEquals("120", text(integral, R.id.my_integral_number_view));
    }

    @Test
    public void portalAccountBindsOnlyWithPassword() {
        api.answer("user/iscBinding", "{\"statusCode\":200,\"msg\":\"绑定成功\"}");
        AccessAccountActivity access = launch(AccessAccountActivity.class, intent(AccessAccountActivity.class));
        // The account is not bound yet, so tapping the row opens the bind screen.
        assertEquals("未绑定", text(access, R.id.tvAccessAccount));
        access.findViewById(R.id.tvAccessAccount).performClick();
        // The bind screen is launched from the intent the account screen started.
        AccessFirmAccountActivity bind = launch(AccessFirmAccountActivity.class,
                org.robolectric.Shadows.shadowOf(access).getNextStartedActivity());
        ((EditText) bind.findViewById(R.id.etAccessAccount)).setText("li01");
        // With an account but no password, the bind button stays disabled.
        assertFalse(bind.findViewById(R.id.tvBindingAccessAccount).isEnabled());
        ((EditText) bind.findViewById(R.id.etPassWord)).setText("pw");
        bind.findViewById(R.id.tvBindingAccessAccount).performClick();
        String sent = body("user/iscBinding");
        // The account is sent in the mobile field, with isBindingIsc set to 1.
        assertTrue(sent, sent.contains("\"mobile\":\"li01\"") && sent.contains("\"isBindingIsc\":\"1\""));
        // After binding, the account screen that opened the bind screen closes too.
        await(access::isFinishing);
    }
}
