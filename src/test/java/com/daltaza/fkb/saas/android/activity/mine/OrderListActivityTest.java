/*
 * Drives OrderListActivity against canned answers from the ticket list endpoint. One test checks
 * the first request it sends and the empty-state text. The other checks that a single car order
 * row binds its start station and opens details carrying its order id.
 */
package com.daltaza.fkb.saas.android.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.daltaza.fkb.saas.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** My orders ask for the first page of every ticket type, say when there is none and open a car order. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OrderListActivityTest extends MineTestSupport {

    @Test
    public void allOrdersPageWithNoneSaysSo() {
        api.answer("ctrip/ticketInfo/findTicketInfoList", "{\"statusCode\":200,\"data\":{\"totalSize\":0,\"list\":[]}}");
        OrderListActivity orders = launch(OrderListActivity.class, intent(OrderListActivity.class));
        String sent = body("ctrip/ticketInfo/findTicketInfoList");
        // The first page is asked for with pageIndex 1 and no ticketType key at all, which is how
        // this screen asks for every ticket type at once.
        assertTrue(sent, sent.contains("\"pageIndex\":1") && !sent.contains("ticketType"));
        await(() -> shows(orders.findViewById(R.id.apply_frameLayout), "您还没有此类订单～"));
    }

    @Test
    public void carOrderOpensItsDetails() {
        api.answer("ctrip/ticketInfo/findTicketInfoList", "{\"statusCode\":200,\"data\":{\"totalSize\":1,\"list\":[{"
                + "\"ticketType\":8,\"orderId\":\"C100\",\"startPortName\":\"首都机场\",\"endPortName\":\"国贸\","
                + "\"startDate\":\"1700000000000\",\"amount\":88.5}]}}");
        OrderListActivity orders = launch(OrderListActivity.class, intent(OrderListActivity.class));
        androidx.recyclerview.widget.RecyclerView rows = orders.findViewById(R.id.apply_recyclerView);
        // Rows arrive only after the answer is applied, so the test waits until the adapter holds
        // the one listed order before reading or clicking it.
        await(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("首都机场", rowText(rows, 0, R.id.station_start));
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The row's orderId, C100, must travel as the id extra of the activity the click starts.
        assertEquals("C100", org.robolectric.Shadows.shadowOf(orders).getNextStartedActivity().getStringExtra("id"));
    }
}
