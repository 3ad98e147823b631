/*
 * Holds one int, showDetails, which starts at 0 until set. The class is Serializable, so the value
 * is kept when the object is serialized.
 */
package com.jalbevia.trip.reimbursement.bean;

import java.io.Serializable;

public class OtherpropBean implements Serializable {

    private int showDetails;

    public int getShowDetails() {
        return showDetails;
    }

    public void setShowDetails(int showDetails) {
        this.showDetails = showDetails;
    }
}
