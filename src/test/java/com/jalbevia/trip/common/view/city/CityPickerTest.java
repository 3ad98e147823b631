/*
 * Drives the city picker popup that CommonCityModel.Builder builds over a Robolectric activity,
 * and checks what its views show and what the select listener receives. Every test starts from
 * builder(), which fixes a two-city list (Beijing, then Guangzhou) and a listener that fills
 * picked. The test then idles the main looper so the popup is attached, and lays out the decor
 * view so the RecyclerViews bind rows. It then finds views by resource id and clicks or types into
 * them. CityStaticData is a shared singleton, so it is reset after each test to keep one test's
 * state out of the next.
 */
package com.jalbevia.trip.common.view.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.common_components.R;
import com.google.android.material.tabs.TabLayout;
import com.jalbevia.trip.common.bean.city.CityBean;
import com.jalbevia.trip.common.bean.city.CityStaticData;
import com.jalbevia.trip.common.bean.city.CommonCityBean;
import com.jalbevia.trip.common.bean.city.TopCityBean;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CityPickerTest {
    /**
     * Show names from the latest select callback. The listener clears it before adding, so it
     * holds only the most recent selection, not a history of taps.
     */
    private final List<String> picked = new ArrayList<>();

    /**
     * Builds a city whose jianpin is the first letter of its pinyin, so "guangzhou" gives "g". The
     * pinyin must be non-empty or substring throws.
     */
    private static CityBean city(String name, String code, String pinyin, String initials) {
        CityBean bean = new CityBean();
        bean.setName(name);
        bean.setCode(code);
        bean.setPinyin(pinyin);
        bean.setJianpin(pinyin.substring(0, 1));
        bean.setInitials(initials);
        return bean;
    }

    /**
     * Returns a new mutable list on each call, so no test shares a list with another. The order
     * matters: in list mode Beijing and Guangzhou follow one header row at adapter positions 1 and
     * 2.
     */
    private static List<CommonCityBean> cities() {
        return new ArrayList<>(Arrays.asList(city("北京", "BJS", "beijing", "B"), city("广州", "CAN", "guangzhou", "G")));
    }

    /**
     * RecyclerView creates and binds child views only during layout, so the tests call this again
     * after each change before reading child rows. 480 by 1600 px is enough to show the rows the
     * tests touch.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
    }

    /**
     * Leaves the mode to the caller (list or grid) and fixes the city list and the listener shared
     * by all tests. Callers add their own options before build().
     */
    private CommonCityModel.Builder builder(Activity activity, int type) {
        return new CommonCityModel.Builder(activity).setControlType(type).setCityList(cities())
                .setSelectCityListener(list -> {
                    picked.clear();
                    for (CommonCityBean b : list) {
                        picked.add(b.getShowName());
                    }
                });
    }

    @After
    public void reset() {
        // Clears the singleton picker state so groups, selections and search text from one test
        // don't carry into the next.
        CityStaticData.getInstance().reset();
    }

    @Test
    public void listPickerHandsBackTheTappedCityAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TopCityBean hot = new TopCityBean();
        hot.setType(3);
        hot.setTitle("热门城市");
        hot.setCityList(new ArrayList<>(Arrays.asList(city("上海", "SHA", "shanghai", "S"))));
        CommonCityModel model = builder(activity, CommonCityModel.UN_CONTROL_TYPE)
                .setTopCityList(new ArrayList<>(Arrays.asList(hot))).build();
        // The popup is shown on a later turn of the main thread, so its views exist in the decor
        // only after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        layout(decor);
        CityCommonView domestic = decor.findViewById(R.id.ccv_domestic);
        RecyclerView list = domestic.findViewById(R.id.recyclerView);
        // A second layout pass is needed once the popup's list is in the hierarchy, so that its
        // rows get bound.
        layout(decor);
        // Three rows: one header row that holds the top groups, plus the two cities.
        assertEquals(3, list.getAdapter().getItemCount());
        RecyclerView hotGrid = list.getChildAt(0).findViewById(R.id.headRecyclerView);
        // The hot grid sits inside header row 0 and binds its own children only after a further
        // layout pass.
        layout(decor);
        assertEquals("上海", ((TextView) hotGrid.getChildAt(0).findViewById(R.id.tv_city_name)).getText().toString());
        // Row 2 is Guangzhou, because row 0 is the header and row 1 is Beijing.
        list.getChildAt(2).findViewById(R.id.ll_content).performClick();
        // The listener is called within the click itself, before the looper runs, with just the
        // tapped city.
        assertEquals(Arrays.asList("广州"), picked);
        shadowOf(Looper.getMainLooper()).idle(); // the popup closes on the next turn of the main thread
        // Once closed, the popup's views are gone from the decor, so the lookup returns null.
        assertNull(decor.findViewById(R.id.ccv_domestic));
    }

    @Test
    public void gridPickerSearchesAndReportsTheChoice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Grid mode with the search box shown.
        builder(activity, CommonCityModel.CONTROL_TYPE).setShowSearch(true).build();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        RecyclerView grid = decor.findViewById(R.id.recycler_station);
        layout(decor);
        assertEquals(2, grid.getAdapter().getItemCount());
        ((EditText) decor.findViewById(R.id.et_search)).setText("guang");
        layout(decor);
        // "guang" matches only Guangzhou's pinyin, so the filtered adapter holds 1 item.
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, decor.findViewById(R.id.iv_clear).getVisibility());
        ((EditText) decor.findViewById(R.id.et_search)).setText("xyz");
        // No layout is needed here: the empty view's visibility changes as soon as the text
        // changes, and "xyz" matches no city.
        assertEquals(View.VISIBLE, decor.findViewById(R.id.layoutEmptyView).getVisibility());
        decor.findViewById(R.id.iv_clear).performClick();
        layout(decor);
        // After clearing, both cities are back and child 1 is Guangzhou.
        grid.getChildAt(1).performClick();
        assertEquals(Arrays.asList("广州"), picked);
    }

    @Test
    public void gridPickerShowsMatchesTypedAfterTextWithNone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        builder(activity, CommonCityModel.CONTROL_TYPE).setShowSearch(true).build();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        RecyclerView grid = decor.findViewById(R.id.recycler_station);
        ((EditText) decor.findViewById(R.id.et_search)).setText("xyz");
        ((EditText) decor.findViewById(R.id.et_search)).setText("guang");
        layout(decor);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // Guangzhou is the only match for "guang", so it is child 0.
        grid.getChildAt(0).performClick();
        assertEquals(Arrays.asList("广州"), picked);
    }

    @Test
    public void switchingTabsAddsTheSelectionGroupOnceAndKeepsTheOthers() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TopCityBean hot = new TopCityBean();
        hot.setType(3);
        hot.setTitle("热门城市");
        hot.setCityList(new ArrayList<>(Arrays.asList(city("上海", "SHA", "shanghai", "S"))));
        List<TopCityBean> groups = new ArrayList<>(Arrays.asList(hot));
        // isOnlyShowDomestic(false) brings in the tab layout that the loop switches between.
        builder(activity, CommonCityModel.UN_CONTROL_TYPE).setMaxChooseCount(3).isOnlyShowDomestic(false)
                .setTopCityList(groups).setSelectCityList(new ArrayList<>(Arrays.asList(city("北京", "BJS", "beijing", "B"))))
                .build();
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = activity.getWindow().getDecorView().findViewById(R.id.apply_tab_layout);
        // Two round trips between the tabs check that repeated switching does not add the
        // selection group again.
        for (int i = 0; i < 2; i++) {
            tabs.getTabAt(1).select();
            tabs.getTabAt(0).select();
        }
        // One hot group plus one inserted selection group; a duplicate insert on each switch would
        // give 3 or 4.
        assertEquals(2, groups.size());
        // The inserted group goes in front and carries the pre-selected Beijing.
        assertEquals("北京", groups.get(0).getCityBeans().get(0).getShowName());
        assertEquals(hot, groups.get(1));
    }

    @Test
    public void internationalSideBarGroupLetterScrollsToTheInternationalGroup() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TopCityBean hot = new TopCityBean();
        hot.setType(3);
        hot.setTitle("热门城市");
        hot.setCityList(new ArrayList<>(Arrays.asList(city("上海", "SHA", "shanghai", "S"))));
        TopCityBean history = new TopCityBean();
        history.setType(2);
        history.setTitle("历史城市");
        history.setCityList(new ArrayList<>(Arrays.asList(city("东京", "TYO", "dongjing", "D"))));
        TopCityBean abroadHot = new TopCityBean();
        abroadHot.setType(3);
        abroadHot.setTitle("热门城市");
        abroadHot.setCityList(new ArrayList<>(Arrays.asList(city("伦敦", "LON", "lundun", "L"))));
        List<CommonCityBean> abroad = new ArrayList<>();
        // Sixty cities under "C" make the international list tall enough to scroll within 1600 px.
        for (int i = 0; i < 60; i++) {
            abroad.add(city("城" + i, "A" + i, "cheng", "C"));
        }
        builder(activity, CommonCityModel.UN_CONTROL_TYPE).isOnlyShowDomestic(false)
                .setTopCityList(new ArrayList<>(Arrays.asList(hot)))
                .setInternationalTopCityList(new ArrayList<>(Arrays.asList(history, abroadHot)))
                .setInternationalCityList(abroad).build();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        ((TabLayout) decor.findViewById(R.id.apply_tab_layout)).getTabAt(1).select();
        CityCommonView international = decor.findViewById(R.id.ccv_international);
        RecyclerView list = international.findViewById(R.id.recyclerView);
        layout(decor);
        // The side bar takes the first two characters of each non-empty top group's title ("历史城市"
        // gives "历史"), then the city initials. bList is read directly because this test shares the
        // view's package.
        assertEquals(Arrays.asList("历史", "热门", "C"),
                ((CommonCitySideBarView) international.findViewById(R.id.sideBarView)).bList);
        // Calls the letter callback directly, as a touch on the side bar entry would.
        international.onTouchingLetterChanged("热门");
        layout(decor);
        // Choosing "热门" should scroll the list so that adapter position 1 is the first visible
        // row.
        assertEquals(1, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void locationFixPutsTheMappedCityFirstInHistory() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Location permissions are granted before the popup is built so the picker can request
        // fixes.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        TopCityBean history = new TopCityBean();
        history.setType(2);
        history.setTitle("历史城市");
        List<CommonCityBean> visited = new ArrayList<>();
        // Nine visited cities plus Guangzhou give ten history entries.
        for (int i = 0; i < 9; i++) {
            visited.add(city("城" + i, "C" + i, "cheng", "C"));
        }
        visited.add(city("广州", "CAN", "guangzhou", "G"));
        history.setCityList(visited);
        // A separate object with the same fields as the tenth history entry, so the picker
        // receives a city that is already in the history.
        CommonCityBean located = city("广州", "CAN", "guangzhou", "G");
        List<Double> fixes = new ArrayList<>();
        builder(activity, CommonCityModel.UN_CONTROL_TYPE).setTopCityList(new ArrayList<>(Arrays.asList(history)))
                .setLocationType(CommonCityModel.UN_CONTROL_TYPE)
                .setLocationCompleteListener((location, callback) -> {
                    fixes.add(location.getLatitude());
                    callback.cityLocationMap(located);
                }).build();
        shadowOf(Looper.getMainLooper()).idle(); // the popup opens on the next turn of the main thread

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.13);
        fix.setLongitude(113.26);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Fixes are sent up to ten times, with two simulated seconds of looper time after each,
        // and sending stops as soon as the listener has fired.
        for (int i = 0; i < 10 && fixes.isEmpty(); i++) {
            shadowOf(lm).simulateLocation(fix);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        // Exactly one entry: the listener ran once and got the simulated latitude.
        assertEquals(Arrays.asList(23.13), fixes);
        List<CommonCityBean> shown = history.getCityBeans();
        // From ten entries the group ends with eight: the mapped city first, then the visited
        // cities starting at 城0.
        assertEquals(8, shown.size());
        assertEquals(located, shown.get(0));
        assertEquals("城0", shown.get(1).getShowName());
    }
}
