/*
 * Serializable type with no fields or methods, so its instances hold no data.
 */
package com.jalbevia.trip.reimbursement.bean;

import java.io.Serializable;

public class ValueBean implements Serializable {
}
