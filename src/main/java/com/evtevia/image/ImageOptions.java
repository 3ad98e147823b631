/*
 * Holds one loader's request settings: -1 resources and zero sizes or timeout mean unset, and a
 * null config keeps Picasso's RGB_565 default.
 */
package com.evtevia.image;

import android.graphics.Bitmap;

/**
 * 图片加载配置项
 */
final class ImageOptions {
    int placeholderRes = -1;
    int errorRes = -1;
    int targetWidth = 0;
    int targetHeight = 0;
    ImageCropType cropType;
    boolean isUseFillet;
    int filletCurvature;

    Bitmap.Config config = null; /*默认RGB_565*/

    /**
     * 设置超时时间,单位为秒
     */
    int overTime = 0;

    ImageLoadCallback callback;
}
