/*
 * Click callback carrying the position, the clicked View and an arbitrary bean object.
 */
package com.jalbevia.trip.reimbursement.listener;

import android.view.View;

public interface OnItemClickCallBack {

    void clickItemCallBack(int position, View v, Object bean);
}
