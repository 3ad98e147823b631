/*
 * Drives the company management screen and the screens it opens, with scripted API replies and the
 * MineTestSupport helpers. The management screen requests the organisation while it is created.
 * The reply's systemRoleId decides whether the lin view is shown, and isMultiLevelExamine decides
 * whether the approval switch is checked. The child manager test supplies the department and the
 * person as Messages on the default EventBus, then saves.
 */
package com.daltaza.fkb.saas.android.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Switch;

import com.daltaza.fkb.saas.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Company management shows an administrator the multi-level approval switch and sends its change;
 * inviting an employee needs a department first; a child manager is set for a chosen person and
 * department; an administrator opens a new employee for review.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CompanyScreensTest extends MineTestSupport {

    @Test
    public void adminSwitchesMultiLevelApprovalOff() {
        // systemRoleId 1 makes the lin view show, and isMultiLevelExamine 1 checks the switch once
        // the reply has been handled.
        api.answer("user/get/organisation", "{\"statusCode\":200,\"data\":{\"systemRoleId\":1,\"isMultiLevelExamine\":1}}");
        api.answer("user/set/multiLevel/examine", "{\"statusCode\":200}");
        CompanyManagerActivity company = launch(CompanyManagerActivity.class, intent(CompanyManagerActivity.class));
        Switch multiLevel = company.findViewById(R.id.multistage_approval);
        // Waits until the reply has checked the switch, so that unchecking it below is a real
        // change.
        await(multiLevel::isChecked);
        assertEquals(View.VISIBLE, company.findViewById(R.id.lin).getVisibility());
        // Unchecking sends the change at once. The request carries orgId 3 from the signed-in user
        // and flag 2 for off.
        multiLevel.setChecked(false);
        String sent = body("user/set/multiLevel/examine");
        assertTrue(sent, sent.contains("\"orgId\":3") && sent.contains("\"flag\":2"));
    }

    @Test
    public void aFailedStatusLeavesTheSwitchOff() {
        // A non-200 status shows the reply's msg as a toast and leaves the switch at its unchecked
        // default.
        api.answer("user/get/organisation", "{\"statusCode\":500,\"msg\":\"查询失败\"}");
        CompanyManagerActivity company = launch(CompanyManagerActivity.class, intent(CompanyManagerActivity.class));
        await(() -> "查询失败".equals(toast()));
        assertFalse(((Switch) company.findViewById(R.id.multistage_approval)).isChecked());
    }

    @Test
    public void inviteWithoutDepartmentIsRefused() {
        // With systemRoleId 2, the invite button still starts the invite screen.
        api.answer("user/get/organisation", "{\"statusCode\":200,\"data\":{\"systemRoleId\":2}}");
        CompanyManagerActivity company = launch(CompanyManagerActivity.class, intent(CompanyManagerActivity.class));
        company.findViewById(R.id.invite_employee).performClick();
        InviteEmployeeActivity invite = launch(InviteEmployeeActivity.class, shadowOf(company).getNextStartedActivity());
        // Inviting before any department is picked is refused with a toast.
        invite.findViewById(R.id.btn_invite).performClick();
        assertEquals("请先选择部门", toast());
    }

    @Test
    public void childManagerIsAddedForTheChosenPersonAndDepartment() {
        // Existing managers come back under data.result, and the row shows the department name.
        api.answer("user/get/admin", "{\"statusCode\":200,\"data\":{\"result\":[{\"id\":8,\"userId\":21,"
                + "\"userName\":\"赵六\",\"deptId\":4,\"deptName\":\"财务部\"}]}}");
        SettingChildCompanyActivity managers = launch(SettingChildCompanyActivity.class, intent(SettingChildCompanyActivity.class));
        androidx.recyclerview.widget.RecyclerView rows = managers.findViewById(R.id.apply_recyclerView);
        await(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("财务部", rowText(rows, 0, R.id.department));

        managers.findViewById(R.id.add_manager).performClick();
        AddChildManagerActivity add = launch(AddChildManagerActivity.class, shadowOf(managers).getNextStartedActivity());
        // Saving before anything is picked is refused, and the department is the first thing asked
        // for.
        add.findViewById(R.id.save).performClick();
        assertEquals("请选择部门", toast());
        android.os.Message dept = android.os.Message.obtain();
        dept.what = 0x10008;
        dept.obj = "{\"id\":4,\"deptName\":\"财务部\"}";
        // The department is posted on the default EventBus as JSON in obj, and the person is
        // posted as a bean object with what set to 1.
        org.greenrobot.eventbus.EventBus.getDefault().post(dept);
        // The person bean is built with Gson from JSON, so only its id and userName are set.
        com.daltaza.fkb.saas.android.bean.EmployeeManger.DataBean.ListBean person = new com.google.gson.Gson().fromJson(
                "{\"id\":22,\"userName\":\"钱七\"}", com.daltaza.fkb.saas.android.bean.EmployeeManger.DataBean.ListBean.class);
        android.os.Message chosen = android.os.Message.obtain();
        chosen.what = 1;
        chosen.obj = person;
        org.greenrobot.eventbus.EventBus.getDefault().post(chosen);
        // With both picked, the save request pairs userId 22 with a deptIds array holding only 4.
        add.findViewById(R.id.save).performClick();
        String sent = body("user/set/admin");
        assertTrue(sent, sent.contains("\"userId\":22") && sent.contains("\"deptIds\":[4]"));
    }

    @Test
    public void adminReviewsNewEmployee() {
        // Two replies are scripted: the organisation reply makes the lin view show, and the
        // examine list gives one invitation with checkStatus 0.
        api.answer("user/get/organisation", "{\"statusCode\":200,\"data\":{\"systemRoleId\":1}}");
        api.answer("user/examine/list", "{\"statusCode\":200,\"data\":[{\"id\":31,\"inviteeName\":\"孙八\",\"checkStatus\":0}]}");
        CompanyManagerActivity company = launch(CompanyManagerActivity.class, intent(CompanyManagerActivity.class));
        // Waits until the lin view shows, so the organisation reply has been handled before the
        // review click.
        await(() -> company.findViewById(R.id.lin).getVisibility() == View.VISIBLE);
        company.findViewById(R.id.review_employee).performClick();
        EmployeeApproveActivity review = launch(EmployeeApproveActivity.class, shadowOf(company).getNextStartedActivity());
        androidx.recyclerview.widget.RecyclerView rows = review.findViewById(R.id.recyclerView);
        await(() -> rows.getAdapter().getItemCount() == 1);
        // checkStatus 0 is shown as pending review.
        assertEquals("待审核", rowText(rows, 0, R.id.audited));
        // Opening the invitation starts the employee screen with check_employee visible. That
        // screen asks user/get/invite for invitation 31.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        AddEmployeeActivity check = launch(AddEmployeeActivity.class, shadowOf(review).getNextStartedActivity());
        assertEquals(View.VISIBLE, check.findViewById(R.id.check_employee).getVisibility());
        assertTrue(body("user/get/invite").contains("\"id\":31"));
    }
}
