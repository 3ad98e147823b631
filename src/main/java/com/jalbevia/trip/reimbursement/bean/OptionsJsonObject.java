/*
 * Wraps a private list of OptionsBean. The class is Serializable and declares no accessors.
 */
package com.jalbevia.trip.reimbursement.bean;

import java.io.Serializable;
import java.util.List;

public class OptionsJsonObject implements Serializable {
    private List<OptionsBean> options;
}
