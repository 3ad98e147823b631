/*
 * Loads images into an ImageView through Glide, with each call starting a new request tied to the
 * given Context and holding no state between calls. The three load overloads chain request
 * settings directly. loadUseOptions turns an ImageOptions2 into RequestOptions: decode format,
 * placeholder, error and fallback images, and optional rounded corners. With no callback, Glide
 * sets the view itself. Otherwise a custom view target reports success or failure to the callback
 * and then sets the drawable.
 */
package com.evtevia.image2

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

/**
 * description: 图片加载
 */
object ImageLoader2 {

    const val TAG = "ImageLoader2"

    /**
     * Uses Glide's default caching, and sets no placeholder, error or fallback image.
     */
    fun load(context: Context, url: String?, targetView: ImageView) {
        Glide.with(context).load(url).into(targetView)
    }

    /**
     * Disk caching is off, so each load goes back to the source, and resId serves as the
     * placeholder, error and null-url fallback image.
     */
    fun load(context: Context, url: String?, resId: Int, targetView: ImageView) {
        Glide.with(context)
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .placeholder(resId)
            .error(resId)
            .fallback(resId)
            .into(targetView)
    }

    /**
     * Same settings as the url overload, but the model is a resource id.
     */
    fun load(context: Context, imageResId: Int, resId: Int, targetView: ImageView) {
        Glide.with(context)
            .load(imageResId)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .placeholder(resId)
            .error(resId)
            .fallback(resId)
            .into(targetView)
    }

    fun loadUseOptions(
        context: Context,
        url: String?,
        targetView: ImageView,
        options: ImageOptions2
    ) {
        // Only 0 selects ARGB_8888, and any other value, such as 1 or 5, selects RGB_565.
        val decodeFormat =
            if (options.decodeFormatType == 0) DecodeFormat.PREFER_ARGB_8888 else DecodeFormat.PREFER_RGB_565
        //圆角和格式
        val requestOptions = if (options.filletCurvature > 0) {
            // Corners are rounded only for filletCurvature above 0; for example 12 applies
            // RoundedCorners(12), while 0 or a negative value skips the transform.
            RequestOptions().placeholder(options.placeholderRes)
                .error(options.errorRes)
                .fallback(options.fallbackRes)
                .transform(RoundedCorners(options.filletCurvature))
                .format(decodeFormat)
        } else {
            RequestOptions().placeholder(options.placeholderRes)
                .error(options.errorRes)
                .fallback(options.fallbackRes)
                .format(decodeFormat)
        }
        //加载和接收回调
        if (options.callback == null) {
            Glide.with(context).load(url).apply(requestOptions).into(targetView)
        } else {
            // A custom target replaces Glide's own view handling, so every drawable change below
            // must be set on the view by hand.
            Glide.with(context).load(url).apply(requestOptions).into(object :
                CustomViewTarget<ImageView?, Drawable?>(targetView) {
                // The callback fires before the error image is shown, and a null errorDrawable
                // leaves the view unchanged.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    options.callback?.onFailureCallback()
                    errorDrawable?.let {
                        targetView.setImageDrawable(it)
                    }
                }

                // Swapping in the placeholder, which may be null, makes the view stop showing the
                // cleared resource.
                override fun onResourceCleared(placeholder: Drawable?) {
                    targetView.setImageDrawable(placeholder)
                }

                // The transition is ignored, and the success callback runs before the image is
                // set.
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable?>?
                ) {
                    options.callback?.onSuccessCallback()
                    targetView.setImageDrawable(resource)
                }
            })
        }
    }
}
