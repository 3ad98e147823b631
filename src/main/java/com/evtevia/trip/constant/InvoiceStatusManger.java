/*
 * Process-wide holder for one invoice status string: every getInstance caller shares the same
 * INSTANCE, so a value set on one screen is read by the next until it is overwritten, and it
 * starts as null.
 */
package com.evtevia.trip.constant;

/**
 * 当前查看的发票状态
 */
public class InvoiceStatusManger {
    private static final InvoiceStatusManger INSTANCE = new InvoiceStatusManger();
    private String invoiceStatus;

    public static InvoiceStatusManger getInstance() {
        return INSTANCE;
    }

    public String getInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(String invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }
}
