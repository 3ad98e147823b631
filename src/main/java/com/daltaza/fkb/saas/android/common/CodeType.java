package com.daltaza.fkb.saas.android.common;

/**
 * Kinds of master data that the code lists fetch; getValue is the "type" sent to the server.
 */
public enum CodeType {
    PROFIT_CENTRE(1),//利润中心
    COST_CENTRE(2),//成本中心
    EXPENSE_TYPE(3),//费用类型
    WBS(4),//WBS
    INNER_ORDER(5),//内部订单
    DIDI_FEE_TYPE(7);//滴滴费用类型

    private final int value;

    CodeType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
