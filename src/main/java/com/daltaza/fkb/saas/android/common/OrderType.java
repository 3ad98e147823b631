/*
 * Each constant carries a fixed int from getValue that differs from its ordinal; for example,
 * TRAIN has ordinal 2 but value 1.
 */
package com.daltaza.fkb.saas.android.common;

public enum OrderType {
    FLIGHT(2),
    HOTEL(3),
    TRAIN(1),
    CAR(4),
    BUS(6),
    CAR_SERVICE(7),
    TCM_FLIGHT(102),
    TMC_HOTEL(103),
    ALL(0),

    ;

    private int value;

    OrderType(int value){
        this.value = value;
    }


    public int getValue() {
        return value;
    }



}
