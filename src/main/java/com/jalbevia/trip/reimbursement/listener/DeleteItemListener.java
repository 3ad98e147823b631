/*
 * Callback interface that hands a Fragment to its implementer through delteItem.
 */
package com.jalbevia.trip.reimbursement.listener;

import androidx.fragment.app.Fragment;

public interface DeleteItemListener {

    void delteItem(Fragment fragment);
}
