/*
 * Checks two city-picker adapters inside a real RecyclerView. The head grid reads the shared
 * CityStaticData singleton for selected and blocked cities, so a test sets it first and
 * clearSelection resets it afterward. The search list adapter is checked for its single-line
 * style, its code column and the highlighting of the search key.
 */
package com.jalbevia.trip.common.adapter.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.common_components.R;
import com.jalbevia.trip.common.bean.city.CityBean;
import com.jalbevia.trip.common.bean.city.CityStaticData;
import com.jalbevia.trip.common.bean.city.CommonCityBean;
import com.jalbevia.trip.common.bean.city.CommonCityConstant;
import com.jalbevia.trip.common.bean.city.TopCityBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CityPickerListsTest {

    private static CityBean city(String name, String code, String initials) {
        CityBean bean = new CityBean();
        bean.setName(name);
        bean.setCode(code);
        bean.setInitials(initials);
        return bean;
    }

    private static TopCityBean group(int type, String title, CommonCityBean... cities) {
        TopCityBean bean = new TopCityBean();
        bean.setType(type);
        bean.setTitle(title);
        bean.setCityList(new ArrayList<>(Arrays.asList(cities)));
        return bean;
    }

    /**
     * Gives the list a fixed 480 by 800 size and runs measure and layout by hand, so rows are
     * bound and reachable as children without waiting for a frame.
     */
    private static RecyclerView show(Activity activity, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list, new FrameLayout.LayoutParams(480, 800));
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /**
     * The singleton outlives each test, so it is reset after every one to keep selections from
     * leaking into the next test.
     */
    @After
    public void clearSelection() {
        CityStaticData.getInstance().reset();
    }

    @Test
    public void headGridMarksSelectedAndBlockedCities() {
        CityBean beijing = city("北京", "BJS", "B");
        CityBean shanghai = city("上海", "SHA", "S");
        CityBean guangzhou = city("广州", "CAN", "G");
        // Beijing is selected, Shanghai cannot be chosen and Guangzhou has neither mark.
        CityStaticData.getInstance().setSelectCityList(Arrays.asList(beijing));
        CityStaticData.getInstance().setUnCanSelectCityList(new ArrayList<>(Arrays.asList(shanghai)));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonCityHeadAdapter adapter = new CommonCityHeadAdapter(activity);
        List<Integer> clicked = new ArrayList<>();
        adapter.setItemClickListener((view, position) -> clicked.add(position));
        adapter.setTopType(3);
        adapter.setData(Arrays.asList(beijing, shanghai, guangzhou));
        RecyclerView list = show(activity, adapter);

        TextView name0 = list.getChildAt(0).findViewById(R.id.tv_city_name);
        // The selected city's name takes the highlight colour.
        assertEquals(Color.parseColor("#217CF0"), name0.getCurrentTextColor());
        // The blocked city's row is disabled.
        assertFalse(list.getChildAt(1).isEnabled());
        TextView name2 = list.getChildAt(2).findViewById(R.id.tv_city_name);
        assertEquals("广州", name2.getText().toString());
        // An unmarked city keeps the normal text colour, and its click reports its adapter
        // position, 2.
        assertEquals(Color.parseColor("#313333"), name2.getCurrentTextColor());
        list.getChildAt(2).performClick();
        assertEquals(Arrays.asList(2), clicked);
    }

    @Test
    public void searchResultsHighlightTheKeyAndShowTheCode() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SearchCityListAdapter adapter = new SearchCityListAdapter(new ArrayList<>());
        // Style 2 shows the single-line row with the city code at its right.
        adapter.setSearchResultStyle(CommonCityConstant.STYLE_SEARCH_ITEM_2);
        // The key is the second character of 广州, so its colour span runs from index 1 up to 2.
        adapter.setSearchKey("州");
        adapter.setNewData(new ArrayList<>(Arrays.asList(city("广州", "CAN", "G"), city("北京", "BJS", "B"))));
        RecyclerView list = show(activity, adapter);

        View row = list.getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_one_line).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.ll_two_line).getVisibility());
        assertEquals("CAN", ((TextView) row.findViewById(R.id.tv_right)).getText().toString());
        Spanned name = (Spanned) ((TextView) row.findViewById(R.id.tv_city_name)).getText();
        ForegroundColorSpan span = name.getSpans(0, name.length(), ForegroundColorSpan.class)[0];
        assertEquals(1, name.getSpanStart(span));
        assertEquals(2, name.getSpanEnd(span));
        // Beijing does not contain the key, so its name is plain text with no span.
        assertFalse(((TextView) list.getChildAt(1).findViewById(R.id.tv_city_name)).getText() instanceof Spanned);
    }
}
