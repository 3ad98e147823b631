/*
 * Covers the ride application screen and the home-address screen, each launched with replies
 * registered on api for its paths. FORM is a template reply with three components. The application
 * tests compare the number of form rows, the checks made by the commit button and the body posted
 * to save or modify. Opening with a trip order number and type 1 switches the screen to editing a
 * saved application, loaded from the detail path. ADDRESSES is a format string whose %s is filled
 * with zero or one home address, so the same reply serves both the set and the unset cases.
 */
package com.daltaza.fkb.saas.android.activity.didi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.StandInScreens;
import com.daltaza.fkb.saas.android.bean.DidiAddressBean;
import com.daltaza.fkb.saas.android.view.dialog.DidiChooseAddressDialog;
import com.evtevia.ui.dialog.IOSDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A ride application (opened from the ride home): its form is checked and saved; without a home
 * address the user is sent to set one, where the address is checked, confirmed and saved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DidiApplicationScreensTest extends StandInScreens {

    /**
     * Three components: an applicant row already holding data, a required reason row with a
     * placeholder and a maximum length of 50, and a car-type row holding data. The test expects
     * the placeholder text as the toast when the reason is empty.
     */
    private static final String FORM = ok("{\"bizCode\":0,\"body\":{\"templateId\":7,\"dtComponentList\":["
            + "{\"componentid\":11001,\"style\":\"2\",\"label\":\"申请人\",\"data\":\"张三\",\"value\":\"7\"},"
            + "{\"componentid\":11003,\"style\":\"4\",\"label\":\"用车事由\",\"required\":\"true\",\"placeholder\":\"请填写用车事由\",\"maxlen\":50},"
            + "{\"componentid\":1,\"style\":\"1\",\"label\":\"用车类型\",\"data\":\"加班\",\"value\":\"1\"}]}}");

    /**
     * The %s becomes the contents of homeAddressList, so an empty argument gives an empty list.
     */
    private static final String ADDRESSES = "{\"hint\":\"家庭地址用于加班用车\",\"cityList\":[{\"cityName\":\"北京\",\"cityCode\":\"110100\"}],"
            + "\"homeAddressList\":[%s]}";

    @Test
    public void applicationFormIsCheckedThenSaved() throws Exception {
        api.answer("dt/dttemplatedidi/getApplyTemplate", FORM);
        api.answer("dt/bizdidiinfo/save", ok("{\"bizCode\":0}"));
        VehicleApplicationActivity activity = launch(VehicleApplicationActivity.class, intent(VehicleApplicationActivity.class));
        RecyclerView form = activity.findViewById(R.id.applyVehicleRV);
        // There is one row per component, three in all, and row 0 shows the applicant's data.
        await(() -> form.getAdapter().getItemCount() == 3);
        assertEquals("张三", rowText(form, 0, R.id.table_content));

        activity.findViewById(R.id.commitTV).performClick();
        assertTrue(ShadowToast.showedToast("请填写用车事由"));
        // An empty required field stops the commit before any save request is made.
        assertTrue(api.requests("dt/bizdidiinfo/save").isEmpty());
        ((EditText) rowView(form, 1, R.id.table_content)).setText("加班");
        activity.findViewById(R.id.commitTV).performClick();
        JSONObject sent = new JSONObject(body("dt/bizdidiinfo/save"));
        // A commit sends auditState 1 and the template's id 7 inside dtContentDetail, with the
        // filled reason inside the dtContent string.
        assertEquals(1, sent.getInt("auditState"));
        assertEquals(7, sent.getJSONObject("dtContentDetail").getInt("templateId"));
        assertTrue(sent.getJSONObject("dtContentDetail").getString("dtContent").contains("加班"));
        await(activity::isFinishing);
    }

    @Test
    public void modificationOpensTheSavedApplicationWithoutSaveAndSendsItAsAModification() throws Exception {
        // dtContent is itself a JSON array held in a string, so its quotes are escaped twice; its
        // single component becomes the only form row.
        api.answer("dt/bizdidiinfo/detail", ok("{\"orderNo\":\"YC01\",\"dtContentDetail\":{\"templateId\":3,\"dtContent\":"
                + "\"[{\\\"componentid\\\":11003,\\\"style\\\":\\\"4\\\",\\\"label\\\":\\\"用车事由\\\",\\\"required\\\":\\\"true\\\","
                + "\\\"maxlen\\\":50,\\\"data\\\":\\\"加班\\\",\\\"value\\\":\\\"加班\\\"}]\"}}"));
        api.answer("dt/bizdidiinfo/modify", ok("{\"bizCode\":0}"));
        VehicleApplicationActivity activity = launch(VehicleApplicationActivity.class, intent(VehicleApplicationActivity.class)
                .putExtra("trip_order_no", "YC01").putExtra("type", 1));
        assertEquals("YC01", new JSONObject(body("dt/bizdidiinfo/detail")).getString("orderNo"));
        RecyclerView form = activity.findViewById(R.id.applyVehicleRV);
        await(() -> form.getAdapter().getItemCount() == 1);
        assertEquals("加班", rowText(form, 0, R.id.table_content));
        // When editing, the save button is hidden and commit posts to the modify path.
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.saveTV).getVisibility());
        activity.findViewById(R.id.commitTV).performClick();
        JSONObject sent = new JSONObject(body("dt/bizdidiinfo/modify"));
        assertEquals("YC01", sent.getString("orderNo"));
        assertEquals(3, sent.getJSONObject("dtContentDetail").getInt("templateId"));
        await(activity::isFinishing);
        // The modification never posts to the save path.
        assertTrue(api.requests("dt/bizdidiinfo/save").isEmpty());
    }

    @Test
    public void withoutAHomeAddressTheUserIsSentToSetOne() {
        // bizCode 4, together with a title and a message, makes the screen show an IOSDialog.
        api.answer("dt/dttemplatedidi/getApplyTemplate", ok("{\"bizCode\":4,\"messageTitle\":\"提示\",\"message\":\"请先设置家庭地址\"}"));
        VehicleApplicationActivity activity = launch(VehicleApplicationActivity.class, intent(VehicleApplicationActivity.class));
        IOSDialog notice = shownDialog(IOSDialog.class);
        notice.findViewById(com.evtevia.ui_components.R.id.btn_sure).performClick();
        assertEquals(DidiSetHomeAddressActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The application screen stays open behind the home-address screen.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void homeAddressIsCheckedConfirmedAndSaved() throws Exception {
        api.answer("user/getUserResideAddressByUserId", ok(String.format(ADDRESSES, "{\"id\":\"H1\",\"cityCode\":\"110100\","
                + "\"cityName\":\"北京\",\"shortAddress\":\"小区\",\"detailsAddress\":\"朝阳路1号\",\"isEdit\":\"1\"}")));
        // The check reply's title and message are shown in a confirmation dialog before anything
        // is saved.
        api.answer("user/checkoutAddress", ok("{\"bizCode\":0,\"title\":\"确认\",\"msg\":\"每月只能修改一次\"}"));
        api.answer("user/saveOrUpdateResideAddress", "{\"statusCode\":200,\"msg\":\"保存成功\"}");
        DidiSetHomeAddressActivity activity = launch(DidiSetHomeAddressActivity.class, intent(DidiSetHomeAddressActivity.class));
        await(() -> "朝阳路1号".equals(text(activity, R.id.tv_detail_address)));
        assertEquals("家庭地址用于加班用车", text(activity, R.id.tv_prompt_content));
        activity.findViewById(R.id.right_bar).performClick();
        // shortResideAddress is taken from the loaded address's shortAddress.
        assertEquals("小区", new JSONObject(body("user/checkoutAddress")).getString("shortResideAddress"));
        IOSDialog confirm = shownDialog(IOSDialog.class);
        // Nothing is saved while the confirmation dialog is still open.
        assertTrue(api.requests("user/saveOrUpdateResideAddress").isEmpty());
        confirm.findViewById(com.evtevia.ui_components.R.id.btn_sure).performClick();
        JSONObject saved = new JSONObject(body("user/saveOrUpdateResideAddress"));
        assertEquals("H1", saved.getString("id"));
        // resideAddress comes from detailsAddress, and the id comes from the loaded address.
        assertEquals("朝阳路1号", saved.getString("resideAddress"));
        await(activity::isFinishing);
        assertTrue(ShadowToast.showedToast("保存成功"));
        // The saved address is returned to the caller with RESULT_OK, as a DidiAddressBean under
        // the data extra.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("H1", ((DidiAddressBean) result.getSerializableExtra("data")).getId());
    }

    @Test
    public void withoutAHomeAddressTheAddressPickerOpensForTheCities() {
        api.answer("user/getUserResideAddressByUserId", ok(String.format(ADDRESSES, "")));
        DidiSetHomeAddressActivity activity = launch(DidiSetHomeAddressActivity.class, intent(DidiSetHomeAddressActivity.class));
        await(() -> "家庭地址用于加班用车".equals(text(activity, R.id.tv_prompt_content)));
        // With no address, the right bar shows no text.
        assertEquals("", text(activity, R.id.right_bar));
        activity.findViewById(R.id.iv_status).performClick();
        DidiChooseAddressDialog picker = shownDialog(DidiChooseAddressDialog.class);
        // The picker opens on the first city from cityList, with its search hint shown.
        assertEquals("北京", ((android.widget.TextView) picker.findViewById(R.id.tv_city_name)).getText().toString());
        assertEquals("搜索地址", ((EditText) picker.findViewById(R.id.et_search)).getHint().toString());
    }
}
