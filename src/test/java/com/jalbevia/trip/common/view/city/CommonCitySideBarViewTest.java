/*
 * Checks, on three groups whose first one is empty, the entries the side bar builds and the index
 * lookups in TopCityBeanUtil. Empty groups add no side bar entry, but the index lookups still
 * count them.
 */
package com.jalbevia.trip.common.view.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jalbevia.trip.common.bean.city.CityBean;
import com.jalbevia.trip.common.bean.city.CommonCityBean;
import com.jalbevia.trip.common.bean.city.TopCityBean;
import com.jalbevia.trip.common.utils.TopCityBeanUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonCitySideBarViewTest {

    /**
     * Only the name, code and initials are set, because the side bar and the lookups read nothing
     * else.
     */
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

    @Test
    public void sideBarAndGroupIndexUseNonEmptyGroupTitles() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<TopCityBean> groups = Arrays.asList(group(1, "已选城市"), group(2, "历史城市", city("北京", "BJS", "B")),
                group(3, "热门城市", city("广州", "CAN", "G")));
        CommonCitySideBarView sideBar = new CommonCitySideBarView(activity);
        // The letters are set before the groups, and they come after the group entries in bList.
        sideBar.setbArray(Arrays.asList("B", "G"));
        sideBar.setB(groups);
        // "已选城市" has no cities, so it gives no entry. The other two give their first two
        // characters, followed by the letters.
        assertEquals(Arrays.asList("历史", "热门", "B", "G"), sideBar.bList);
        // The empty group still takes index 0, so "热门" is found at index 2.
        assertEquals(2, TopCityBeanUtil.getTopBeanIndex(groups, "热门"));
        assertEquals(0, TopCityBeanUtil.getTopBeanIndex(groups, "已选"));
        assertEquals(2, TopCityBeanUtil.getTopBeanFristNotEmpty(groups));
        // The lookup returns the very object of the type 2 group, not a copy.
        assertTrue(TopCityBeanUtil.getHistoryTopBean(groups) == groups.get(1));
    }
}
