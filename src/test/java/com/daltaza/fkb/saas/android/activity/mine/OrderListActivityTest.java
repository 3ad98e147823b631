package com.daltaza.fkb.saas.android.activity.mine;

import static org.junit.Assert.assertTrue;

import com.daltaza.fkb.saas.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** My orders ask for the first page of every ticket type and say when there is none. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class OrderListActivityTest extends MineTestSupport {

    @Test
    public void allOrdersPageWithNoneSaysSo() {
        api.answer("ctrip/ticketInfo/findTicketInfoList", "{\"statusCode\":200,\"data\":{\"totalSize\":0,\"list\":[]}}");
        OrderListActivity orders = launch(OrderListActivity.class, intent(OrderListActivity.class));
        String sent = body("ctrip/ticketInfo/findTicketInfoList");
        assertTrue(sent, sent.contains("\"pageIndex\":1") && !sent.contains("ticketType"));
        await(() -> shows(orders.findViewById(R.id.apply_frameLayout), "您还没有此类订单～"));
    }
}
