/*
 * Holds only a private feeType, preset to a fixed label, with no accessors.
 */
package com.jalbevia.trip.reimbursement.bean;

public class FeeRecordListBean {
    private String feeType = "高速公路通行费";

    public FeeRecordListBean() {
    }
}
