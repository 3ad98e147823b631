/*
 * Drives the employee list, the employee editor, and the rank and post pickers with scripted API
 * replies and the MineTestSupport helpers. The list starts the editor with an id extra, which is
 * -1 for a new employee. The editor starts the rank picker. Both pickers return the chosen item as
 * JSON in the data extra of their result Intent.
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
 * Employees of the company are listed and opened; a new employee without a name is refused, and
 * the rank and post lists hand back the chosen one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class EmployeeScreensTest extends MineTestSupport {

    @Test
    public void listShowsEmployeesAndOpensOne() {
        api.answer("user/getUserList", "{\"statusCode\":200,\"data\":{\"list\":[{\"id\":21,\"userName\":\"赵六\","
                + "\"mobile\":\"13912345678\"}]}}");
        EmployeeManageActivity list = launch(EmployeeManageActivity.class, intent(EmployeeManageActivity.class));
        // The list request carries orgId 3 from the signed-in user.
        assertTrue(body("user/getUserList").contains("\"orgId\":3"));
        RecyclerView rows = list.findViewById(R.id.emrecycleView);
        await(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("赵六", rowText(rows, 0, R.id.user_name));
        // The row masks the mobile number, keeping its first three and last four digits and
        // replacing the middle four with stars.
        assertEquals("139****5678", rowText(rows, 0, R.id.user_num));
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(21, shadowOf(list).getNextStartedActivity().getIntExtra("id", 0));
    }

    @Test
    public void aNewEmployeesPhoneCanBeTyped() {
        // An id of -1 is the new-employee case, and in that case the phone field must be enabled.
        AddEmployeeActivity editor = launch(AddEmployeeActivity.class, intent(AddEmployeeActivity.class).putExtra("id", -1));
        assertTrue(editor.findViewById(R.id.staff_number).isEnabled());
    }

    @Test
    public void newEmployeeWithoutNameIsRefused() {
        api.answer("user/getUserList", "{\"statusCode\":200,\"data\":{\"list\":[]}}");
        EmployeeManageActivity list = launch(EmployeeManageActivity.class, intent(EmployeeManageActivity.class));
        list.findViewById(R.id.add_employee).performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        // The add button passes id -1. The default 0 of getIntExtra would fail this check if the
        // extra were missing.
        assertEquals(-1, add.getIntExtra("id", 0));
        AddEmployeeActivity editor = launch(AddEmployeeActivity.class, add);
        // A new employee starts with the employed status.
        assertEquals("在职", text(editor, R.id.staff_status));
        editor.findViewById(R.id.save).performClick();
        assertEquals("请先输入姓名", toast());

        // The rank reply is scripted only now, since the rank picker sends its request only when
        // it is launched.
        api.answer("user/organRank/ranklist", "{\"statusCode\":200,\"data\":{\"list\":[{\"id\":5,\"positionLevelName\":\"P5\"}]}}");
        editor.findViewById(R.id.position_level).performClick();
        PositionActivity levels = launch(PositionActivity.class, shadowOf(editor).getNextStartedActivity());
        assertTrue(body("user/organRank/ranklist").contains("\"orgId\":3"));
        RecyclerView rows = levels.findViewById(R.id.position_recycle);
        await(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("P5", rowText(rows, 0, R.id.company_name));
        // A single row click finishes the picker with RESULT_OK and carries the rank as JSON, with
        // no confirm step.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(levels).getResultCode());
        assertTrue(shadowOf(levels).getResultIntent().getStringExtra("data").contains("\"positionLevelName\":\"P5\""));
    }

    @Test
    public void postListOfTheDepartmentHandsBackThePost() {
        api.answer("user/duties/dutiesList", "{\"statusCode\":200,\"data\":{\"list\":[{\"id\":9,\"dutiesName\":\"会计\"}]}}");
        PostActivity posts = launch(PostActivity.class, intent(PostActivity.class).putExtra("id", 4));
        // The id extra 4 is sent as deptId.
        assertTrue(body("user/duties/dutiesList").contains("\"deptId\":4"));
        RecyclerView rows = posts.findViewById(R.id.post_recycleView);
        await(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("会计", rowText(rows, 0, R.id.post_name));
        // As with the rank picker, one row click sets the result, holding the post as JSON.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(shadowOf(posts).getResultIntent().getStringExtra("data").contains("\"dutiesName\":\"会计\""));
    }
}
