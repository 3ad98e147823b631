/*
 * Exercises the amount arithmetic behind a claim's cost sharing on plain beans, with no Android
 * runtime. ApportionUtils fills in the amount still to share, the last share and the rounding of
 * every share. The RTSCreateManager singleton sums the fees of its cost list.
 */
package com.jalbevia.trip.reimbursement.utils;

import static org.junit.Assert.assertEquals;

import com.jalbevia.trip.reimbursement.bean.ApportionDetailBean;
import com.jalbevia.trip.reimbursement.bean.CostBillBean;
import com.jalbevia.trip.reimbursement.bean.ShareItemBean;
import com.jalbevia.trip.reimbursement.manager.RTSCreateManager;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The amounts a claim computes: what is left to apportion, the last share, rounding and fee sums. */
public class ApportionUtilsTest {

    /**
     * Builds a share list with one item per amount, in the given order; passing no amounts gives
     * an empty list.
     */
    private static ApportionDetailBean.DataBean shares(double... amounts) {
        List<ShareItemBean> list = new ArrayList<>();
        for (double amount : amounts) {
            ShareItemBean item = new ShareItemBean();
            item.setShareAmount(amount);
            list.add(item);
        }
        ApportionDetailBean.DataBean bean = new ApportionDetailBean.DataBean();
        bean.setShareList(list);
        return bean;
    }

    @Test
    public void waitingAmountIsTheRestOfTheReimbursementWithoutBinaryNoise() {
        // In doubles 0.1 + 0.2 is 0.30000000000000004, so 0.3 minus it is about -5.55e-17; the
        // zero-delta assertion passes only if the waiting amount is rounded back to exactly 0.0.
        ApportionDetailBean.DataBean bean = shares(0.1, 0.2);
        ApportionUtils.calWaitShareAmout(0.3, bean);
        assertEquals(0.0, bean.getWaitShareAmount(), 0);
        // 100 - (30.5 + 29.5) = 40.
        bean = shares(30.5, 29.5);
        ApportionUtils.calWaitShareAmout(100, bean);
        assertEquals(40.0, bean.getWaitShareAmount(), 0);
        // With no shares the whole 100 is still waiting.
        bean = shares();
        ApportionUtils.calWaitShareAmout(100, bean);
        assertEquals(100.0, bean.getWaitShareAmount(), 0);
    }

    @Test
    public void lastShareTakesTheRemainderAndEveryShareKeepsTwoDecimals() {
        // The last item is replaced by what the others leave: 100 - 30 - 20 = 50, so its old value
        // of 1 plays no part.
        ApportionDetailBean.DataBean bean = shares(30, 20, 1);
        ApportionUtils.computeLastItem(bean, 100);
        assertEquals(50.0, bean.getShareList().get(2).getShareAmount(), 0);
        // Each share rounds half up at the third decimal: 33.335 to 33.34, 33.334 to 33.33, and
        // 1.005, which a double stores just below 1.005, still to 1.01.
        bean = shares(33.335, 33.334, 1.005);
        ApportionUtils.computeAllItem(bean);
        assertEquals(33.34, bean.getShareList().get(0).getShareAmount(), 0);
        assertEquals(33.33, bean.getShareList().get(1).getShareAmount(), 0);
        assertEquals(1.01, bean.getShareList().get(2).getShareAmount(), 0);
    }

    @Test
    public void claimTotalsAddUpItsFees() {
        CostBillBean hotel = new CostBillBean();
        hotel.setInvoiceAmount(10.5);
        hotel.setPayments(8);
        hotel.setEnclosureCount(2);
        CostBillBean train = new CostBillBean();
        train.setInvoiceAmount(20.25);
        train.setPayments(20.25);
        train.setEnclosureCount(3);
        // The manager is a shared singleton, so setting its list replaces whatever another case
        // left. Invoice amounts sum to 10.5 + 20.25 = 30.75, payments to 8 + 20.25 = 28.25 and
        // attachments to 2 + 3 = 5; the two money sums come back as two-decimal strings.
        RTSCreateManager.getInstance().setCostBillList(Arrays.asList(hotel, train));
        assertEquals("30.75", RTSCreateManager.getInstance().getAmountFee());
        assertEquals("28.25", RTSCreateManager.getInstance().getPaymentsFee());
        assertEquals(5, RTSCreateManager.getInstance().getEnclosureCount());
    }
}
