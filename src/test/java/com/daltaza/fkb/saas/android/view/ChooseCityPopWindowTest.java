/*
 * Starts the form from the intent that the app's jump helper fires on a plain host activity, so
 * the form gets the same extras the app would pass. The body sent on the lookup path is parsed to
 * check its code field. The popup is taken as the latest popup window of the form's application.
 * The test waits on the laid-out popup content so the list has filled before its first row is
 * tapped.
 */
package com.daltaza.fkb.saas.android.view;

import static com.daltaza.fkb.saas.android.BusinessStandIn.layOut;
import static com.daltaza.fkb.saas.android.BusinessStandIn.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.StandInScreens;
import com.daltaza.fkb.saas.android.activity.mine.CreateHotelRecommendActivity;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The hotel recommendation's city window: it asks for the top level, lists it, and a place with
 * no lower level closes it and fills the form's city.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ChooseCityPopWindowTest extends StandInScreens {

    @Test
    public void listsTopLevelAndReturnsThePlace() throws Exception {
        String path = "/user/cities/findByParentCode";
        // The reply holds one place, so row 0 of the popup list is this place.
        api.answer(path, ok("{\"list\":[{\"name\":\"北京市\",\"code\":\"110000\",\"parentCode\":\"0\",\"level\":\"2\",\"memo1\":\"0\"}]}"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JumpActivityUtils.jumpCreateHotelRecommend(host);
        CreateHotelRecommendActivity form = launch(CreateHotelRecommendActivity.class, shadowOf(host).getNextStartedActivity());
        form.findViewById(R.id.tvCity).performClick();
        // The first lookup asks for the top level, with parent code 0.
        assertEquals("0", new JSONObject(body(path)).getString("code"));

        PopupWindow window = shadowOf(form.getApplication()).getLatestPopupWindow();
        RecyclerView list = window.getContentView().findViewById(R.id.city_list);
        // The list only fills after the reply arrives, so the tap waits until the laid-out content
        // shows the name.
        await(() -> shows(layOut(window.getContentView()), "北京市"));
        tapRow(list, 0, 0);
        assertFalse(window.isShowing());
        assertEquals("北京市", ((TextView) form.findViewById(R.id.tvCity)).getText().toString());
    }
}
