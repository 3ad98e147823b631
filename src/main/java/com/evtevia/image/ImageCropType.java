/*
 * Crop modes that ImageLoader maps onto Glide and Picasso scaling options.
 */
package com.evtevia.image;

/**
 * 剪裁类型
 */
public enum ImageCropType {
    CENTER_CROP,
    FIT_CENTER,
    CENTER_INSIDE,
}
