/*
 * Single callback addPic delivering a list of LocalMedia items.
 */
package com.daltaza.fkb.saas.android.listener;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public interface AddPictureListener {
    void addPic(List<LocalMedia> list);
}
