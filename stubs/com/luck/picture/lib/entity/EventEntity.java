// Replacement for PictureSelector's EventEntity (not in the served PictureSelector): the event a picture screen posts.
package com.luck.picture.lib.entity;

import java.util.List;

/**
 * what: event code; medias: the pictures concerned; position: their index in the caller's list.
 */
public class EventEntity {
    public int what;
    public List<LocalMedia> medias;
    public int position;

    public EventEntity(int what, List<LocalMedia> medias, int position) {
        this.what = what;
        this.medias = medias;
        this.position = position;
    }
}
