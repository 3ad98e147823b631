/*
 * Integer codes 1 to 7, one per kind of self-paid travel cost such as tickets, hotel, city
 * transport and other fees; each value is distinct.
 */
package com.daltaza.fkb.saas.android.common;

public class SelfCostType {
    public final static int COST_FLIGHT    = 1; // 机票
    public final static int COST_TRAIN     = 2; // 火车票
    public final static int COST_BUS       = 3; // 汽车票
    public final static int COST_SHIP      = 4; // 船票
    public final static int COST_HOTEL     = 5; // 酒店
    public final static int COST_INNER_TRAFFIC   = 6; // 城市内交通
    public final static int COST_OTHER_FEE = 7; // 其他费用
}
