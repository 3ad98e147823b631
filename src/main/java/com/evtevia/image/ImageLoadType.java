/*
 * Chooses the ImageLoader backend; GLIDE carries code 1 and PICASSO code 2.
 */
package com.evtevia.image;

public enum ImageLoadType {
    GLIDE(1), PICASSO(2);

    private int type = 1;

    ImageLoadType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
