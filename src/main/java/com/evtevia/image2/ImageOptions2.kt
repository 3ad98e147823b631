package com.evtevia.image2

import com.evtevia.image.ImageLoadCallback

/**
 * description: 图片加载属性配置
 */
class ImageOptions2 {

    /**
     * loadUseOptions treats any value other than 0 as RGB_565.
     */
    var decodeFormatType: Int = 0  //解码格式（0：DecodeFormat.PREFER_ARGB_8888，1：DecodeFormat.PREFER_RGB_565）
    var filletCurvature: Int = 0 //圆角弧度 0：不设置弧度
    var placeholderRes: Int = -1 //占位图
    var errorRes: Int = -1  //加载错误图
    var fallbackRes: Int = -1  //加载地址为null显示图
    var callback: ImageLoadCallback? = null   //图片加载回调
}
