/*
 * Callback that hands a ComponentOptions value to its implementer through selectFinish.
 */
package com.jalbevia.trip.reimbursement.listener;

import com.jalbevia.trip.reimbursement.bean.ComponentOptions;

public interface SelectMenuFinishListener {

    void selectFinish(ComponentOptions componentOptions);
}
