/*
 * Tests the ReimbursementManager singleton shared by the reimbursement form. setActTypes keeps
 * only the people who can be selected. From those, the manager derives a summary label, the id
 * list, per-category fee totals, each person's net amount and whether the form may be committed.
 * Because the instance is shared, forget clears its state after each test. A second test checks
 * that filterOrder sorts bookings by start time and reads an airport transfer's flight time as its
 * start.
 */
package com.daltaza.fkb.saas.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.daltaza.fkb.saas.android.bean.ActType;
import com.daltaza.fkb.saas.android.bean.OrderBean;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The reimbursement form's people and their amounts: people who cannot be picked are dropped,
 * totals come to two decimals, and a person whose deductions exceed the fees blocks the commit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ReimbursementManagerTest {

    /**
     * Builds an ActType with an id, a name, a selectable flag and four amounts, so each case
     * states its numbers in one call.
     */
    private static ActType person(long id, String name, boolean canSelect, double food, double pub, double other, double deduction) {
        ActType actType = new ActType();
        actType.setUserId(id);
        actType.setUserName(name);
        actType.setCanSelect(canSelect);
        actType.setFoodAmount(food);
        actType.setPublicAmount(pub);
        actType.setOtherAmount(other);
        actType.setDeductionAmount(deduction);
        return actType;
    }

    /**
     * The singleton outlives a single test, so its people are cleared afterwards; otherwise the
     * next test would start with them already set.
     */
    @After
    public void forget() {
        ReimbursementManager.getInstance().clear();
    }

    @Test
    public void peopleTotalsAndCommitRule() {
        List<ActType> people = new ArrayList<>();
        people.add(person(12, "张三", true, 100.1, 20.2, 0.3, 0));
        people.add(person(34, "李四", true, 50, 0, 0, 10));
        people.add(person(56, "王五", false, 999, 999, 999, 0));
        ReimbursementManager manager = ReimbursementManager.getInstance();
        manager.setActTypes(people);

        // The third person is not selectable and is dropped. Two people remain, and the 999
        // amounts count toward no total.
        assertEquals(2, manager.getActTypes().size());
        // The label is the first kept person's name followed by the count of kept people.
        assertEquals("张三等2人", manager.getCanReimburseActTypes());
        assertEquals("[12, 34]", manager.getReimburseID());
        // Food totals 100.1 + 50 = 150.1. The comparison has zero tolerance, so the sum must come
        // back rounded to two decimals without floating-point noise.
        assertEquals(150.1, manager.getFoodFee(), 0);
        assertEquals(20.2, manager.getPublicFee(), 0);
        assertEquals(0.3, manager.getOtherFee(), 0);
        assertEquals(10, manager.getDeductionFee(), 0);
        // Person 12 nets food plus public plus other, minus deduction: 100.1 + 20.2 + 0.3 - 0 =
        // 120.6. Person 34 nets 50 - 10 = 40.
        assertEquals(120.6, manager.getAllMount(12L), 0);
        assertEquals(40, manager.getAllMount(34L), 0);
        assertTrue(manager.isCanCommit());

        // The caller's list is copied: changing it later leaves the form alone.
        people.get(1).setDeductionAmount(80);
        assertTrue(manager.isCanCommit());
        // Editing the list the manager returns does reach its state. A deduction of 80 brings
        // person 34 to 50 - 80 = -30, and that negative amount blocks the commit.
        manager.getActTypes().get(1).setDeductionAmount(80);
        assertEquals(-30, manager.getAllMount(34L), 0);
        assertFalse(manager.isCanCommit());
    }

    @Test
    public void ordersSortByTheirStartIncludingAirportTransfers() {
        List<ActType> people = new ArrayList<>();
        people.add(person(12, "张三", true, 0, 0, 0, 0));
        ReimbursementManager manager = ReimbursementManager.getInstance();
        manager.setActTypes(people);
        OrderBean orders = new Gson().fromJson("{\"data\":["
                + "{\"recordId\":\"h1\",\"userId\":\"12\",\"orderType\":3,\"hotelStartTime\":\"2024-05-03\"},"
                + "{\"recordId\":\"t1\",\"userId\":\"12\",\"orderType\":3,\"airportTransferFlightTime\":\"2024-05-01 09:30\"}]}", OrderBean.class);

        // The transfer is listed second but starts earlier, so it sorts first. The transfer is
        // compared by its flight time and the hotel by its start.
        List<OrderBean.DataBean> sorted = manager.filterOrder(orders.getData());
        assertEquals("t1", sorted.get(0).getRecordId());
        assertEquals("h1", sorted.get(1).getRecordId());
    }
}
