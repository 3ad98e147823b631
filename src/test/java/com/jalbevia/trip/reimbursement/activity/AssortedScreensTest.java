/*
 * Checks assorted reimbursement screens against the API server from RtsTestSupport, mostly reading
 * what each screen puts in its result intent. Department choice reads the create bean from the
 * RTSCreateManager singleton, so those tests set one first. It then asks for the benefiting
 * departments and returns the ticked ones, or the earlier choice when none come back. The other
 * tests cover single-option select, the WBS code check, picture confirmation, and two list
 * screens' navigation and title.
 */
package com.jalbevia.trip.reimbursement.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbevia.trip.reimbursement.R;
import com.jalbevia.trip.reimbursement.RtsTestSupport;
import com.jalbevia.trip.reimbursement.bean.ComponentOptions;
import com.jalbevia.trip.reimbursement.bean.FromBody;
import com.jalbevia.trip.reimbursement.bean.MainEntity;
import com.jalbevia.trip.reimbursement.bean.RTSCreateBean;
import com.jalbevia.trip.reimbursement.manager.RTSCreateManager;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AssortedScreensTest extends RtsTestSupport {

    @Test
    public void chooseDepartmentAsksTheBenefitingDepartmentsAndReturnsTheTickedOnes() {
        // Department choice reads the create bean from the singleton, so an empty one is set
        // before launch.
        RTSCreateBean bean = new RTSCreateBean();
        bean.setData(new RTSCreateBean.DataBean());
        RTSCreateManager.getInstance().setCreateBean(bean);
        api.answer("mobileReimb/shareConfig/getBenefitingDepartmentList",
                "{\"statusCode\":200,\"data\":[{\"code\":\"D1\",\"name\":\"财务部\",\"type\":\"1\"}]}");
        Activity activity = launch(ChooseDepartmentActivity.class, intent(ChooseDepartmentActivity.class)
                .putExtra("companyId", "9").putExtra("costTypeCode", "T1").putExtra("shareRule", "0"));

        assertTrue(body("mobileReimb/shareConfig/getBenefitingDepartmentList").contains("\"companyId\":\"9\""));
        RecyclerView rows = activity.findViewById(R.id.rvRecyclerView);
        // The departments sit in a nested list inside row 0. The test waits until that inner list
        // exists and holds the one department.
        await(() -> rowView(rows, 0, R.id.rvRecyclerView) != null
                && ((RecyclerView) rowView(rows, 0, R.id.rvRecyclerView)).getAdapter().getItemCount() == 1);
        RecyclerView choices = rowView(rows, 0, R.id.rvRecyclerView);
        assertEquals("财务部", rowText(choices, 0, R.id.tvName));
        // Ticks the department through its root view, then confirms.
        rowView(choices, 0, R.id.root_view).performClick();
        activity.findViewById(R.id.btn_sure).performClick();

        List<MainEntity> chosen = (List<MainEntity>) shadowOf(activity).getResultIntent().getSerializableExtra("jump_data");
        assertEquals("D1", chosen.get(0).getCode());
    }

    @Test
    public void chooseDepartmentReturnsTheEarlierChoiceWhenNoDepartmentsCome() {
        RTSCreateBean bean = new RTSCreateBean();
        bean.setData(new RTSCreateBean.DataBean());
        RTSCreateManager.getInstance().setCreateBean(bean);
        api.answer("mobileReimb/shareConfig/getBenefitingDepartmentList", "{\"statusCode\":200,\"data\":[]}");
        MainEntity earlier = new MainEntity();
        earlier.setCode("D1");
        earlier.setName("财务部");
        earlier.setType("1");
        Activity activity = launch(ChooseDepartmentActivity.class, intent(ChooseDepartmentActivity.class)
                .putExtra("companyId", "9").putExtra("costTypeCode", "T1").putExtra("shareRule", "0")
                .putExtra("jump_data", new ArrayList<>(Arrays.asList(earlier))));
        // Waits for the request, then idles so the empty answer is handled before confirming.
        body("mobileReimb/shareConfig/getBenefitingDepartmentList");
        ShadowLooper.idleMainLooper();

        activity.findViewById(R.id.btn_sure).performClick();
        // With no departments loaded, confirm finishes at once and hands back the earlier choice.
        assertTrue(activity.isFinishing());
        List<MainEntity> chosen = (List<MainEntity>) shadowOf(activity).getResultIntent().getSerializableExtra("jump_data");
        assertEquals("D1", chosen.get(0).getCode());
    }

    @Test
    public void moreOrSingleSelectHandsBackTheTappedOption() {
        ArrayList<ComponentOptions> options = new ArrayList<>(Arrays.asList(
                new ComponentOptions("是", "1"), new ComponentOptions("否", "0")));
        // With maxCount 1, a tap on a row returns that option without a confirm step.
        Activity activity = launch(MoreOrSingleSelectActivity.class, intent(MoreOrSingleSelectActivity.class)
                .putExtra("options", options).putExtra("maxCount", 1).putExtra("title", "是否"));
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        // Row 1 is "否", whose value is "0".
        assertEquals("否", rowText(rows, 1, R.id.tvUserName));
        rowView(rows, 1, 0).performClick();

        List<ComponentOptions> chosen = (List<ComponentOptions>) shadowOf(activity).getResultIntent()
                .getSerializableExtra("selectOptions");
        assertEquals("0", chosen.get(0).getValue());
    }

    @Test
    public void codeSelectChecksTheWbsCodeBeforeHandingItBack() {
        // The answer says the code exists, so the screen may finish with it.
        api.answer("mobileReimb/mdata/checkWbsIsExist", "{\"statusCode\":200,\"data\":{\"exist\":true}}");
        Activity activity = launch(RTSCodeSelectActivity.class, intent(RTSCodeSelectActivity.class)
                .putExtra("jump_data", new FromBody()).putExtra("jump_title", "WBS"));
        ((EditText) activity.findViewById(R.id.rts_ev_search)).setText("W-100");
        activity.findViewById(R.id.right_bar).performClick();

        assertTrue(body("mobileReimb/mdata/checkWbsIsExist").contains("W-100"));
        await(activity::isFinishing);
        FromBody field = (FromBody) shadowOf(activity).getResultIntent().getSerializableExtra("data");
        // The typed code comes back inside the field's value data as a small JSON object.
        assertEquals("{\"type\":\"1\",\"value\":\"W-100\"}", field.getValueData());
    }

    @Test
    public void affirmPictureUsesOrRetakesThePicture() {
        LocalMedia media = new LocalMedia();
        media.setPath("/sdcard/bill.jpg");
        Intent intent = intent(AffirmPictureActivity.class).putExtra("extra_result_media", new ArrayList<>(Arrays.asList(media)));
        Activity use = launch(AffirmPictureActivity.class, intent);
        use.findViewById(R.id.tvUsePicture).performClick();
        // The use and retake buttons finish with two different result codes, which the caller
        // tells apart.
        assertEquals(4099, shadowOf(use).getResultCode());
        Activity again = launch(AffirmPictureActivity.class, intent);
        again.findViewById(R.id.tvAgain).performClick();
        assertEquals(4098, shadowOf(again).getResultCode());
    }

    @Test
    public void orderListAddsAClaimThroughTheFeeTypes() {
        Activity activity = launch(RBSOrderListActivity.class, intent(RBSOrderListActivity.class));
        // The add button in the title bar opens the first level of fee types.
        activity.findViewById(R.id.right_bar_image).performClick();
        assertEquals(FeeTypeFirstLevelActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void farmServiceBillShowsItsTitle() {
        Activity activity = launch(ChooseFarmServiceBillActivity.class, intent(ChooseFarmServiceBillActivity.class));
        // The title bar shows the screen's title string resource.
        assertEquals(activity.getString(R.string.rts_choose_farm_service_bill),
                ((TextView) activity.findViewById(R.id.title_bar)).getText().toString());
    }
}
