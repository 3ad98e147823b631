/*
 * Drives the hotel recommendation list and its create screen, which also serves as a read-only
 * view of an existing hotel. Both use scripted replies and the MineTestSupport helpers.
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

/** Recommended hotels open read-only; a new recommendation without a hotel name is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HotelRecommendScreensTest extends MineTestSupport {

    @Test
    public void listOpensRecommendationReadOnly() {
        // city arrives as a JSON array inside a string. The row shows the city name followed by
        // the address, with no separator.
        api.answer("example/hotel/get", "{\"statusCode\":200,\"data\":{\"list\":[{\"id\":\"h1\",\"hotelName\":\"湖景酒店\","
                + "\"sdate\":0,\"city\":\"[{\\\"name\\\":\\\"杭州\\\"}]\",\"address\":\"西湖路1号\"}]}}");
        HotelRecommendActivity list = launch(HotelRecommendActivity.class, intent(HotelRecommendActivity.class));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        await(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("湖景酒店", rowText(rows, 0, R.id.hotelName));
        assertEquals("杭州西湖路1号", rowText(rows, 0, R.id.address));

        ((View) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.hotelName).getParent()).performClick();
        // A row click starts the create screen for the hotel with string id h1.
        Intent open = shadowOf(list).getNextStartedActivity();
        CreateHotelRecommendActivity detail = launch(CreateHotelRecommendActivity.class, open);
        // When opened from a row, the create screen hides submit and loads the hotel through
        // example/hotel/select by its string id.
        assertEquals(View.GONE, detail.findViewById(R.id.submit).getVisibility());
        assertTrue(body("example/hotel/select").contains("\"id\":\"h1\""));
    }

    @Test
    public void newRecommendationWithoutNameIsRefused() {
        // An empty list still offers the add button.
        api.answer("example/hotel/get", "{\"statusCode\":200,\"data\":{\"list\":[]}}");
        HotelRecommendActivity list = launch(HotelRecommendActivity.class, intent(HotelRecommendActivity.class));
        list.findViewById(R.id.add_recommend_hotel).performClick();
        CreateHotelRecommendActivity create = launch(CreateHotelRecommendActivity.class,
                shadowOf(list).getNextStartedActivity());
        // Submitting with the hotel name empty is refused with a toast.
        create.findViewById(R.id.submit).performClick();
        assertEquals("请输入酒店名称", toast());
        // A missing hotel name stops submission before any save request is sent.
        assertTrue(api.requests("example/hotel/save").isEmpty());
    }
}
