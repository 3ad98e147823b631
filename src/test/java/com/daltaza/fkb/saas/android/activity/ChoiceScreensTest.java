package com.daltaza.fkb.saas.android.activity;

import static com.daltaza.fkb.saas.android.BusinessStandIn.layOut;
import static com.daltaza.fkb.saas.android.BusinessStandIn.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.activity.mine.MineTestSupport;
import com.daltaza.fkb.saas.android.greendao.City;
import com.daltaza.fkb.saas.android.model.CityDataModel;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * The city and person pickers, started as the forms start them, with the shipped city data, the
 * stand-in's hot cities and people: what they list, what a search finds and what they return.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ChoiceScreensTest extends MineTestSupport {

    /**
     * The application queues InitService at start; its work, run as the start command runs it,
     * opens the shipped city databases. CopyDatabase keeps the first test's context.
     */
    @org.junit.Before
    public void openCityDatabases() throws Exception {
        forgetCopyDatabase();
        com.daltaza.fkb.saas.android.StartProgram.runEnqueuedWork(org.robolectric.RuntimeEnvironment.getApplication());
    }

    /** Leaves CopyDatabase as a new process has it, for the next test's application. */
    @org.junit.After
    public void forgetCopyDatabase() throws Exception {
        java.lang.reflect.Field instance = com.daltaza.fkb.saas.android.db.CopyDatabase.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static List<City> returned(Activity picker) {
        ShadowActivity shadow = shadowOf(picker);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        return new Gson().fromJson(shadow.getResultIntent().getStringExtra("data"), new TypeToken<List<City>>() {
        }.getType());
    }

    /**
     * The hot cities the home screen fetched, then a search; a city found returns to the form and
     * heads the history the next time.
     */
    @Test
    public void cityPickerSearchesAndReturnsTheCity() {
        api.answer("/user/orgCity/hotCity", "{\"statusCode\":200,\"data\":{\"list\":[{\"cityCode\":\"310100\","
                + "\"showName\":\"上海市\",\"level\":2,\"spellHead\":\"S\",\"cityPath\":\"上海市\"}]}}");
        new CityDataModel(host()).getHotCity();
        await(() -> !api.requests("/user/orgCity/hotCity").isEmpty());
        await(() -> !new CityDataModel(host()).getCacheHotCity(0).isEmpty());

        Activity form = host();
        JumpActivityUtils.jumpCityListActivity(form, 12, 1, "出发城市", "", ChooseCityActivity.START_CITY, "");
        ChooseCityActivity picker = launch(ChooseCityActivity.class, shadowOf(form).getNextStartedActivity());
        assertEquals("出发城市", text(picker, R.id.title_bar));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue("no room for the search", picker.findViewById(R.id.et_search).getHeight() > 0);
        RecyclerView list = picker.findViewById(R.id.city_recyclerView);
        layOut(list);
        assertTrue(shows(layOut(list), "上海市(上海市)"));
        assertTrue(shows(list, "北京市(北京市)")); // the A-Z list of the shipped database

        ((EditText) picker.findViewById(R.id.et_search)).setText("北京");
        layOut(list);
        assertTrue(shows(list, "北京市(北京市)"));
        list.requestLayout();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        com.daltaza.fkb.saas.android.fragment.main.MainTabsTest.touch(list.findViewHolderForAdapterPosition(0).itemView);
        List<City> cities = returned(picker);
        assertEquals("110100", cities.get(0).getCode());

        // The next picker of this user lists the city among the history.
        JumpActivityUtils.jumpCityListActivity(form, 12, 1, "出发城市", "", ChooseCityActivity.START_CITY, "");
        ChooseCityActivity again = launch(ChooseCityActivity.class, shadowOf(form).getNextStartedActivity());
        RecyclerView rows = again.findViewById(R.id.city_recyclerView);
        layOut(rows);
        layOut(rows);
        assertTrue(shows(rows.findViewHolderForAdapterPosition(1).itemView, "北京市(北京市)"));
    }

    /** A search that finds nothing lists nothing and returns nothing. */
    @Test
    public void cityPickerFindsNothingForUnknownText() {
        new CityDataModel(host()).setCacheHotCity(new java.util.ArrayList<>(java.util.Collections.singletonList(
                new City("310100", "上海市", "310100", "shanghai", "2", "sh", "上海市", "S"))));
        Activity form = host();
        JumpActivityUtils.jumpCityListActivity(form, 12, 1, "出发城市", "", ChooseCityActivity.END_CITY, "");
        ChooseCityActivity picker = launch(ChooseCityActivity.class, shadowOf(form).getNextStartedActivity());
        ((EditText) picker.findViewById(R.id.et_search)).setText("zzzz");
        RecyclerView list = picker.findViewById(R.id.city_recyclerView);
        assertEquals(0, list.getAdapter().getItemCount());
        picker.findViewById(R.id.right_bar).performClick();
        assertFalse(picker.isFinishing());
    }

    /**
     * The business city picker lists domestic cities on its first tab and foreign ones on the
     * second; a search on the second returns the foreign city.
     */
    @Test
    public void businessCityPickerReturnsAForeignCity() {
        Activity form = host();
        JumpActivityUtils.jumpBusinessCityListActivity(form, 12, 1, "目的地", "", "");
        BusinessChooseCityActivity picker = launch(BusinessChooseCityActivity.class, shadowOf(form).getNextStartedActivity());
        assertEquals("目的地", text(picker, R.id.title_bar));
        com.google.android.material.tabs.TabLayout tabs = picker.findViewById(R.id.apply_tab_layout);
        tabs.getTabAt(1).select();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        com.daltaza.fkb.saas.android.fragment.BusinessChooseCityFragment foreign = null;
        for (androidx.fragment.app.Fragment f : picker.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) foreign = (com.daltaza.fkb.saas.android.fragment.BusinessChooseCityFragment) f;
        }
        View root = foreign.requireView();
        RecyclerView list = root.findViewById(R.id.city_recyclerView);
        ((EditText) root.findViewById(R.id.et_search)).setText("巴黎");
        layOut(list);
        assertTrue(shows(list, "巴黎(巴黎)"));
        list.requestLayout();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        com.daltaza.fkb.saas.android.fragment.main.MainTabsTest.touch(list.findViewHolderForAdapterPosition(0).itemView);
        assertFalse(picker.isFinishing());
        java.util.ArrayList<View> sure = new java.util.ArrayList<>();
        picker.getWindow().getDecorView().findViewsWithText(sure, picker.getString(R.string.city_sure), View.FIND_VIEWS_WITH_TEXT);
        assertTrue("no room for the button", sure.get(0).getHeight() > 0 && list.getHeight() > 0);
        sure.get(0).performClick();
        assertEquals("巴黎(巴黎)", returned(picker).get(0).getName());
    }

    /**
     * The application form's departure city opens the single-choice picker; a city tapped in its
     * A-Z list fills the row and the value the form saves.
     */
    @Test
    public void departureCityPickedFromTheListFillsTheForm() throws Exception {
        api.answer("dt/dttemplate/getApplyTemplate", "{\"statusCode\":200,\"data\":{\"id\":7,\"dtComponentList\":["
                + "{\"componentid\":8,\"label\":\"出发城市\",\"required\":\"true\",\"data\":\"上海市\",\"value\":\"310100\",\"style\":\"1\"}]}}");
        api.answer("dt/biztripinfo/save", "{\"statusCode\":200,\"data\":{\"orderNo\":\"SQ-20\"}}");
        com.daltaza.fkb.saas.android.activity.apply.ApplyCreateActivity form = launch(com.daltaza.fkb.saas.android.activity.apply.ApplyCreateActivity.class,
                intent(com.daltaza.fkb.saas.android.activity.apply.ApplyCreateActivity.class).putExtra("type", 1).putExtra("create_type", "0"));
        RecyclerView rows = form.findViewById(R.id.mp_apply_create_recycler_view);
        await(() -> shows(layOut(rows), "上海市"));
        // The form reads the city list on a thread of its own; a user taps well after that.
        Object model = ReflectionHelpers.getField(form, "dtLogicModel");
        await(() -> ReflectionHelpers.getField(model, "cacheCityList") != null);
        com.daltaza.fkb.saas.android.fragment.main.MainTabsTest.touch(rows.findViewHolderForAdapterPosition(0).itemView);

        RecyclerView az = form.findViewById(R.id.ccv_domestic).findViewById(R.id.recyclerView);
        List<City> cities = ReflectionHelpers.getField(model, "cacheCityList");
        City chengdu = null;
        for (City city : cities) if ("成都市".equals(city.getShowName())) chengdu = city;
        int at = ((com.jalbevia.trip.common.adapter.city.CommonCityListAdapter) az.getAdapter()).getTopAddressBeans().size()
                + cities.indexOf(chengdu); // the list's heads come first
        az.scrollToPosition(at);
        layOut(az);
        View row = az.findViewHolderForAdapterPosition(at).itemView;
        assertTrue(shows(row, "成都市"));
        com.daltaza.fkb.saas.android.fragment.main.MainTabsTest.touch(row.findViewById(R.id.ll_content));

        assertTrue(shows(layOut(rows), "成都市（四川省,成都市）"));
        form.findViewById(R.id.save).performClick();
        String saved = body("dt/biztripinfo/save");
        assertTrue(saved, saved.contains(chengdu.getCityCode()) && saved.contains("成都市（四川省,成都市）"));
    }

    /**
     * The single person picker asks for the business travellers, lists those of the user's cost
     * centre, leaves out the ones it must not offer, and returns the one tapped.
     */
    @Test
    public void personPickerReturnsTheTappedPerson() throws Exception {
        api.answer("/user/findBusinessTraveller", "{\"statusCode\":200,\"data\":{\"costCenterNo\":\"C1\","
                + "\"section\":[{\"spellHead\":\"l\",\"list\":[{\"id\":21,\"userName\":\"李四\",\"costCenterNo\":\"C1\"},"
                + "{\"id\":22,\"userName\":\"刘五\",\"costCenterNo\":\"C2\"},{\"id\":23,\"userName\":\"陆六\",\"costCenterNo\":\"C1\"}]}]}}");
        Activity form = host();
        JumpActivityUtils.jumpChoosePersonActivity(form, 5, new String[]{}, 1, "同行人", 2, "23");
        ChoosePersonActivity picker = launch(ChoosePersonActivity.class, shadowOf(form).getNextStartedActivity());
        assertEquals("同行人", text(picker, R.id.title_bar));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue("no room for the search", picker.findViewById(R.id.et_search).getHeight() > 0);
        RecyclerView list = picker.findViewById(R.id.choose_RecyclerView);
        await(() -> shows(layOut(list), "李四"));
        assertFalse(shows(list, "刘五"));
        assertFalse(shows(list, "陆六"));

        list.requestLayout();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        com.daltaza.fkb.saas.android.fragment.main.MainTabsTest.touch(list.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(picker.isFinishing());
        String data = shadowOf(picker).getResultIntent().getStringExtra("data");
        assertTrue(data, data.contains("\"id\":21"));
    }

    /**
     * The travellers picker (several people) asks for the passengers of the traveller it names
     * first, lists every cost centre, leaves that traveller out, refuses one more than its
     * maximum and returns those chosen.
     */
    @Test
    public void travellersPickerKeepsToItsMaximum() throws Exception {
        api.answer("/user/findPassenger", "{\"statusCode\":200,\"data\":{\"costCenterNo\":\"C1\","
                + "\"section\":[{\"spellHead\":\"l\",\"list\":[{\"id\":7,\"userName\":\"李雷\",\"costCenterNo\":\"C1\"},"
                + "{\"id\":21,\"userName\":\"李四\",\"costCenterNo\":\"C1\"},{\"id\":22,\"userName\":\"刘五\",\"costCenterNo\":\"C2\"}]}]}}");
        Activity form = host();
        JumpActivityUtils.jumpChoosePersonActivity(form, 6, new String[]{}, 1, "出差人", 1, "7");
        ChoosePersonActivity picker = launch(ChoosePersonActivity.class, shadowOf(form).getNextStartedActivity());
        assertEquals("7", new org.json.JSONObject(body("/user/findPassenger")).get("id").toString());
        RecyclerView list = picker.findViewById(R.id.choose_RecyclerView);
        await(() -> shows(layOut(list), "刘五"));
        assertFalse(shows(list, "李雷"));

        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        com.daltaza.fkb.saas.android.fragment.main.MainTabsTest.touch(list.findViewHolderForAdapterPosition(0).itemView);
        com.daltaza.fkb.saas.android.fragment.main.MainTabsTest.touch(list.findViewHolderForAdapterPosition(1).itemView);
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast(picker.getString(R.string.maximum, "1")));
        com.daltaza.fkb.saas.android.fragment.main.MainTabsTest.touch(picker.findViewById(R.id.right_bar));
        String data = shadowOf(picker).getResultIntent().getStringExtra("data");
        assertTrue(data, data.contains("\"id\":21") && !data.contains("\"id\":22"));
    }
}
