/*
 * Checks the ride application form built from a canned template answer. Tapping a row opens a
 * choice popup, a date list, an address request or a warning dialog, and each pick lands in the
 * row's text and in the DTViewModel bean for its component. open() registers the template,
 * launches the screen and waits for six rows. The tests then tap rows by position, pick in popups,
 * and inspect what the screen shows and the JSON bodies sent for addresses. Row positions are not
 * component ids: rows 0 to 5 hold components 1, 3, 4, 5, 6 and 8.
 */
package com.daltaza.fkb.saas.android.dt.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.activity.didi.VehicleApplicationActivity;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.view.dialog.DidiChooseAddressDialog;
import com.daltaza.fkb.saas.android.view.dialog.MultipleChoiceDialog;
import com.daltaza.fkb.saas.android.view.dialog.SingleChoiceDialog;
import com.daltaza.fkb.saas.android.viewmodel.dt.DTViewModel;
import com.evtevia.ui.dialog.IOSDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;


/**
 * The ride application form hands its rows to the dt logic classes (VehicleApplicationAdapter):
 * the use type to OptionsSelectLogic, the use date to DateClickLogic, the places to
 * CitySelectLogic and the car kinds to MultipleOptionsSelectLogic; what they pick is written back
 * into the form's view model and shown in the row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class RideApplicationLogicTest extends FormScreens {
    /**
     * Three consecutive days in milliseconds from a fixed start; the template offers DAY1 and DAY2
     * for use type 1 and DAY3 for use type 2.
     */
    static final long DAY1 = 1893456000000L, DAY2 = DAY1 + 86_400_000L, DAY3 = DAY1 + 2 * 86_400_000L;
    /**
     * The template chooses use type 1 by default and groups date options by use type, each date
     * with a returnFlag. It has an empty departure, a destination whose value is address JSON, two
     * car kinds, and a style 2 return row.
     */
    private static final String TEMPLATE = "{\"statusCode\":200,\"data\":{\"bizCode\":0,\"body\":{\"templateId\":7,\"dtComponentList\":["
            + "{\"componentid\":1,\"style\":\"1\",\"label\":\"用车类型\",\"data\":\"加班\",\"value\":\"1\","
            + "\"optionsJsonObject\":[{\"label\":\"加班\",\"value\":\"1\"},{\"label\":\"出差\",\"value\":\"2\"}]},"
            + "{\"componentid\":3,\"style\":\"1\",\"label\":\"用车时间\",\"placeholder\":\"请选择用车时间\",\"otherpropJsonObject\":[{\"dateOptionsBean\":["
            + "{\"useType\":1,\"dates\":[{\"useDate\":" + DAY1 + ",\"returnFlag\":true},{\"useDate\":" + DAY2 + ",\"returnFlag\":false}]},"
            + "{\"useType\":2,\"dates\":[{\"useDate\":" + DAY3 + ",\"returnFlag\":true}]}]}]},"
            + "{\"componentid\":4,\"style\":\"1\",\"label\":\"出发地\",\"value\":\"\"},"
            + "{\"componentid\":5,\"style\":\"1\",\"label\":\"目的地\",\"value\":\"{\\\"shortAddress\\\":\\\"公司\\\",\\\"latitude\\\":\\\"39.9\\\",\\\"longitude\\\":\\\"116.3\\\"}\",\"data\":\"公司\"},"
            + "{\"componentid\":6,\"style\":\"1\",\"label\":\"用车方式\","
            + "\"optionsJsonObject\":[{\"label\":\"网约车\",\"value\":\"1\"},{\"label\":\"出租车\",\"value\":\"2\"}]},"
            + "{\"componentid\":8,\"style\":\"2\",\"label\":\"允许返程\"}]}}}";

    private VehicleApplicationActivity open() {
        return open(TEMPLATE);
    }

    private VehicleApplicationActivity open(String template) {
        // Registered before launch because the screen asks for the template while it starts.
        api.answer("dt/dttemplatedidi/getApplyTemplate", template);
        VehicleApplicationActivity activity = launch(VehicleApplicationActivity.class, intent(VehicleApplicationActivity.class));
        RecyclerView list = activity.findViewById(R.id.applyVehicleRV);
        // The adapter may still be unset at first, so the wait checks for null before counting the
        // six rows.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6);
        return activity;
    }

    private static ApplyDetailBean.DataBean.DtComponentListBean bean(Activity activity, int id) {
        return new ViewModelProvider((VehicleApplicationActivity) activity).get(DTViewModel.class).getBeanForID(id).getValue();
    }

    private static String shown(Activity activity, int row) {
        return rowText(activity.findViewById(R.id.applyVehicleRV), row, R.id.table_content);
    }

    @Test
    public void dateRowOffersTheDatesOfTheChosenUseTypeAndMirrorsTheReturnFlag() throws Exception {
        VehicleApplicationActivity activity = open();
        tapRow(activity.findViewById(R.id.applyVehicleRV), 1, 0);
        SingleChoiceDialog dates = popup(activity, SingleChoiceDialog.class);
        RecyclerView list = dates.findViewById(R.id.recyclerView);
        rowView(list, 0, 0);
        // Use type 1 is preselected, so only DAY1 and DAY2 are listed and the type 2 date is left
        // out.
        assertEquals("only the use type 1 dates", 2, list.getAdapter().getItemCount());
        // Row 1 of the popup is DAY2, whose returnFlag is false, so the return row shows 不允许 and
        // component 8 holds false.
        pick(dates, 1);

        // Component 3 stores the chosen date as JSON with a useDate field, and its data is the
        // text shown in row 1.
        assertEquals(DAY2, new JSONObject(bean(activity, 3).getValue()).getLong("useDate"));
        assertFalse(bean(activity, 3).getData().isEmpty());
        assertEquals(bean(activity, 3).getData(), shown(activity, 1));
        assertEquals("不允许", shown(activity, 5));
        assertEquals("false", bean(activity, 8).getValue());
        assertFalse(dates.isShow());
    }

    @Test
    public void changingTheUseTypeTakesItsFirstDateAndClearsThePlaces() throws Exception {
        VehicleApplicationActivity activity = open();
        tapRow(activity.findViewById(R.id.applyVehicleRV), 0, 0);
        // Row 1 of the type popup is value 2. Its only date, DAY3, is taken, and that date's
        // returnFlag true switches the return row to 允许.
        pick(popup(activity, SingleChoiceDialog.class), 1);

        assertEquals("出差", shown(activity, 0));
        assertEquals("2", bean(activity, 1).getValue());
        assertEquals(DAY3, new JSONObject(bean(activity, 3).getValue()).getLong("useDate"));
        assertEquals("允许", shown(activity, 5));
        // Component 5, the destination, started with an address value in the template and is
        // emptied by the type change.
        assertEquals("", bean(activity, 5).getValue());
    }

    @Test
    public void placeRowAsksForTheAddressesOfUseTypeAndTimeAndKeepsThePickedOne() throws Exception {
        // The address answer offers one home address, with search turned off.
        api.answer("user/getUserConfigAddressByUserId", ok("{\"showSearch\":false,\"homeAddressList\":[{\"shortAddress\":\"幸福里3号\","
                + "\"cityName\":\"北京\",\"latitude\":\"39.95\",\"longitude\":\"116.41\"}]}"));
        VehicleApplicationActivity activity = open();
        tapRow(activity.findViewById(R.id.applyVehicleRV), 1, 0);
        // DAY1 is picked first, so it is the use time sent with the address request below.
        pick(popup(activity, SingleChoiceDialog.class), 0);
        tapRow(activity.findViewById(R.id.applyVehicleRV), 2, 0);

        // body() returns what the screen posted for addresses: use type 1, DAY1 as the use time,
        // and place type 1 for the departure row.
        JSONObject asked = new JSONObject(body("user/getUserConfigAddressByUserId"));
        assertEquals("1", asked.getString("useCarType"));
        assertEquals(String.valueOf(DAY1), asked.getString("useCarTime"));
        assertEquals("1", asked.getString("selectPlaceType"));
        DidiChooseAddressDialog dialog = shownDialog(DidiChooseAddressDialog.class);
        View root = dialog.getWindow().getDecorView();
        // On each poll the dialog's content is measured and laid out at a fixed 1080 by 2000 size,
        // so the address list binds its rows and the text can be found.
        await(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 2000);
            return viewWithText(root, "幸福里3号") != null;
        });
        ((View) viewWithText(root, "幸福里3号").getParent()).findViewById(R.id.root_view).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(dialog.isShowing());
        assertEquals("幸福里3号", shown(activity, 2));
        // The departure bean, component 4, keeps the picked address as JSON, including its
        // latitude.
        assertEquals("39.95", new JSONObject(bean(activity, 4).getValue()).getString("latitude"));
    }

    @Test
    public void dateAndPlaceRowsOpenBeforeAUseTypeIsChosen() throws Exception {
        // Replacing the default type's data and value with empty strings makes the form start with
        // no use type.
        VehicleApplicationActivity activity = open(TEMPLATE.replace("\"data\":\"加班\",\"value\":\"1\",", "\"data\":\"\",\"value\":\"\","));
        assertEquals("", bean(activity, 1).getValue());
        tapRow(activity.findViewById(R.id.applyVehicleRV), 1, 0);
        SingleChoiceDialog dates = popup(activity, SingleChoiceDialog.class);
        RecyclerView list = dates.findViewById(R.id.recyclerView);
        // With no use type chosen, the date popup still opens but lists nothing.
        assertEquals("no use type, no dates", 0, list.getAdapter().getItemCount());

        tapRow(activity.findViewById(R.id.applyVehicleRV), 2, 0);
        // The place row still sends its address request, asking as departure with place type 1.
        assertEquals("1", new JSONObject(body("user/getUserConfigAddressByUserId")).getString("selectPlaceType"));
    }

    @Test
    public void theDestinationRowAsksAsDestinationAndWithoutADateAtTimeZero() throws Exception {
        VehicleApplicationActivity activity = open();
        tapRow(activity.findViewById(R.id.applyVehicleRV), 3, 0);
        JSONObject asked = new JSONObject(body("user/getUserConfigAddressByUserId"));
        assertEquals("2", asked.getString("selectPlaceType"));
        // The destination row asks with place type 2, and, with no date picked, the use time is
        // sent as 0.
        assertEquals("0", asked.getString("useCarTime"));
    }

    @Test
    public void choosingTheTaxiWarnsFirstReopensOnReselectAndKeepsTheKindsOnContinue() throws Exception {
        VehicleApplicationActivity activity = open();
        tapRow(activity.findViewById(R.id.applyVehicleRV), 4, 0);
        MultipleChoiceDialog kinds = popup(activity, MultipleChoiceDialog.class);
        // Both car kinds are ticked; confirming with the taxi among them shows the warning before
        // anything is kept.
        pick(kinds, 0);
        pick(kinds, 1);
        kinds.findViewById(R.id.positiveTV).performClick();
        IOSDialog warning = shownDialog(IOSDialog.class);
        assertNotNull(viewWithText(warning.getWindow().getDecorView(), "用车提示"));
        // Cancel reopens the kinds popup and leaves component 6 without data.
        warning.findViewById(com.evtevia.ui_components.R.id.btn_cancel).performClick();
        await(kinds::isShow);
        assertTrue(android.text.TextUtils.isEmpty(bean(activity, 6).getData()));

        // Confirming again brings the warning back, and its sure button keeps both kinds.
        kinds.findViewById(R.id.positiveTV).performClick();
        warning = shownDialog(IOSDialog.class);
        warning.findViewById(com.evtevia.ui_components.R.id.btn_sure).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("网约车,出租车", shown(activity, 4));
        // Component 6 keeps the chosen kinds as a JSON array in the order they were ticked; the
        // second entry is the taxi, value 2.
        JSONArray kept = new JSONArray(bean(activity, 6).getValue());
        assertEquals(2, kept.length());
        assertEquals("2", kept.getJSONObject(1).getString("value"));
    }
}
