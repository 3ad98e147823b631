/*
 * Callback interface that hands a Fragment to its implementer through saveItem.
 */
package com.jalbevia.trip.reimbursement.listener;

import androidx.fragment.app.Fragment;

public interface SaveItemListener {

    void saveItem(Fragment fragment);
}
