/*
 * Runs the pick-up tab of the Beijing car screen end to end, with replies registered on api per
 * path before launch. The trip list reply uses arrival fields (toCity, orderName, endPortName and
 * endDate), and those drive the flight row and the address picker's city. The common-address
 * screen is launched for real from the intent the booking screen started. Its result is handed
 * back by hand, because Robolectric does not pass results between activities on its own. The
 * booking body and the detail screen started after finishing are checked last.
 */
package com.daltaza.fkb.saas.android.activity.coming_bjcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.StandInScreens;
import com.daltaza.fkb.saas.android.view.CarBottomListDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A car for arriving in Beijing: pick the trip, pick a common address, book, then the order detail opens. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ComingToBJScreensTest extends StandInScreens {

    @Test
    public void pickUpIsBookedForTheChosenTripAndAddress() throws Exception {
        api.answer("ctrip/ticketInfo/comBjOrderList", ok("[{\"orderId\":\"JP01\",\"toCity\":\"北京\","
                + "\"orderName\":\"CA1234\",\"endPortName\":\"首都机场\",\"endDate\":\"2026/12/16 10:30\"}]"));
        api.answer("ctrip/ComBjCar/getAddressList", ok("{\"usuallyAddressResList\":[{\"cityCode\":\"110100\","
                + "\"cityName\":\"北京\",\"shortName\":\"单位\",\"address\":\"西长安街1号\",\"lng\":\"116.39\",\"lat\":\"39.9\"}]}"));
        api.answer("ctrip/ComBjCar/reserveCarOrder", ok("{\"orderId\":\"DD01\"}"));
        CarComingToBJActivity screen = launch(CarComingToBJActivity.class, intent(CarComingToBJActivity.class).putExtra("id", "SQ01"));

        screen.findViewById(R.id.tv_order).performClick();
        // Booking before any trip is chosen is refused with a toast.
        assertTrue(ShadowToast.showedToast("请选择关联申请单"));

        screen.findViewById(R.id.tv_select_order).performClick();
        JSONObject asked = new JSONObject(body("ctrip/ticketInfo/comBjOrderList"));
        assertEquals("SQ01", asked.getString("approvalNo"));
        CarBottomListDialog trips = shownDialog(CarBottomListDialog.class);
        RecyclerView tripList = trips.findViewById(R.id.recyclerView);
        await(() -> tripList.getAdapter().getItemCount() == 1);
        tapRow(tripList, 0, 0);
        trips.findViewById(R.id.positive).performClick();
        // Choosing a trip shows the flight row, with orderName as the flight number and
        // endPortName as the station.
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.lin_flight_number).getVisibility());
        assertEquals("CA1234", text(screen, R.id.tv_flight_number));
        assertEquals("首都机场", text(screen, R.id.tv_station));

        screen.findViewById(R.id.tv_destination).performClick();
        Intent toAddresses = shadowOf(screen).getNextStartedActivity();
        assertEquals("北京", toAddresses.getStringExtra("data"));
        // The real address screen is started from the very intent the booking screen produced, so
        // it sees the same city extra.
        SelectCommonAddressActivity addresses = launch(SelectCommonAddressActivity.class, toAddresses);
        RecyclerView addressList = addresses.findViewById(R.id.recycler_view);
        // The list has two rows for the single address in the reply, and the address is at
        // position 1.
        await(() -> addressList.getAdapter().getItemCount() == 2);
        // Each address row joins shortName and address with a line break.
        assertEquals("单位\n西长安街1号", rowText(addressList, 1, R.id.tv_address));
        rowView(addressList, 1, R.id.tv_address).performClick();
        assertTrue(addresses.isFinishing());
        // The picker's result code and intent are delivered to the booking screen as the result of
        // the intent it started.
        shadowOf(screen).receiveResult(toAddresses, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertEquals("单位", text(screen, R.id.tv_destination));

        screen.findViewById(R.id.tv_order).performClick();
        JSONObject booked = new JSONObject(body("ctrip/ComBjCar/reserveCarOrder"));
        assertEquals("JP01", booked.getString("orderId"));
        assertEquals("西长安街1号", booked.getString("endAddress"));
        // The test never picks a delay, so 30 is the value sent when none is chosen.
        assertEquals("30", booked.getString("flightDelayTime"));
        // No car frame is tapped here; the pick-up booking sends carType 003, whereas the drop-off
        // test sends 004 after tapping the business car.
        assertEquals("003", booked.getString("carType"));
        await(screen::isFinishing);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(CarComingToBJDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("DD01", detail.getStringExtra("id"));
    }
}
