/*
 * Builds and runs a single image request through either Glide or Picasso. A caller gets a fresh
 * loader from getInstance and chains setters that fill this loader's ImageOptions and source
 * fields. It picks a backend with setType, then calls into, which hands off to glideInto or
 * picassoInto; each turns the same options into that library's request. The Context is held
 * weakly, so a load that starts after it has been collected does nothing. Picasso instances and
 * the OkHttp disk cache are static and shared by all loaders under one lock, while all other state
 * belongs to one loader.
 */
package com.evtevia.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.SparseArray;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evtevia.image.picasso.RoundTransformation;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class ImageLoader {
    /**
     * The options object starts with its defaults, and the setters below change it in place.
     */
    private ImageLoader(Context context) {
        this.contextWeakReference = new WeakReference<>(context);
        imageOptions = new ImageOptions();
    }

    /**
     * Returns a new loader on every call, so options set for one request never carry over into
     * another.
     */
    public static ImageLoader getInstance(Context context){
        return new ImageLoader(context);
    }

    private static final String TAG = "ImageLoader";

    private final WeakReference<Context> contextWeakReference;
    private final ImageOptions imageOptions;
    /**
     * Stays null until setType is called, and in that state into returns without loading anything.
     */
    private ImageLoadType imageLoadType;

    //图片加载方式
    private static final int PATH_TYPE = 1;
    private static final int DRAWABLE_TYPE = 2;
    /**
     * Stays zero until a load call, and in that state both backends return without starting a
     * request. The most recent load call decides the source, because each one overwrites this
     * type.
     */
    private int imageSourceType;
    private String imageUrl = "";
    private int drawableRes = -1;

    //缓存名称
    private static final String CACHE = "image";
    //缓存大小(50M)
    private static final int MAX_DISK_CACHE_SIZE = 50 * 1024 * 1024;
    //Picasso实例, 按超时时间复用
    private static final SparseArray<Picasso> PICASSO_INSTANCES = new SparseArray<>();
    /**
     * Created lazily by the first Picasso build that has a timeout, then shared by every client
     * that has one. It is only read or written inside the PICASSO_INSTANCES lock.
     */
    private static Cache diskCache;

    public ImageLoader setType(ImageLoadType type) {
        this.imageLoadType = type;
        return this;
    }

    public ImageLoader setPlaceholderRes(int placeholderRes){
        imageOptions.placeholderRes = placeholderRes;
        return this;
    }

    public ImageLoader setErrorRes(int errorRes){
        imageOptions.errorRes = errorRes;
        return this;
    }

    /**
     * Zero means no size on that side, but both backends resize only when both sides are non-zero.
     * For example, (200, 0) passes these checks yet the image still loads at its own size.
     */
    public ImageLoader setTargetWidthAndHeight(int targetWidth, int targetHeight){
        if(targetWidth < 0){
            throw new IllegalArgumentException("targetWidth Cannot be less than " + 0 + "!");
        }
        if(targetHeight < 0){
            throw new IllegalArgumentException("targetHeight Cannot be less than " + 0 + "!");
        }

        if (targetHeight == 0 && targetWidth == 0) {
            throw new IllegalArgumentException("At least one dimension has to be positive number.");
        }
        imageOptions.targetWidth = targetWidth;
        imageOptions.targetHeight = targetHeight;
        return this;
    }

    public ImageLoader setBitmapConfig(Bitmap.Config config){
        imageOptions.config = config;
        return this;
    }

    public ImageLoader cropType(ImageCropType cropType){
        imageOptions.cropType = cropType;
        return this;
    }

    public ImageLoader useFillet(boolean isUseFillet){
        imageOptions.isUseFillet = isUseFillet;
        return this;
    }

    /**
     * Takes effect only together with useFillet(true) and only when above zero; otherwise both
     * backends skip rounding.
     */
    public ImageLoader setFilletCurvature(int filletCurvature){
        imageOptions.filletCurvature = filletCurvature;
        return this;
    }

    /**
     * Selects a URL or path source; a drawable id from an earlier load(int) is kept but no longer
     * used.
     */
    public ImageLoader load(String imageUrl){
        imageSourceType = PATH_TYPE;
        this.imageUrl = imageUrl;
        return this;
    }

    public ImageLoader load(int drawableRes){
        imageSourceType = DRAWABLE_TYPE;
        this.drawableRes = drawableRes;
        return this;
    }

    /**
     * 设置超时时间,单位为秒
     */
    public ImageLoader setOverTime(int overTime){
        // A value at or below zero leaves Picasso on its default downloader, and the Glide path
        // never reads this value.
        imageOptions.overTime = overTime;
        return this;
    }

    /**
     * Nothing happens when no backend was chosen. A callback stored by an earlier into(view,
     * callback) on this loader is still used here.
     */
    public void into(ImageView imageView) {
        if(imageLoadType == null){
            return;
        }
        switch (imageLoadType){
            case GLIDE:
                glideInto(imageView);
                break;
            case PICASSO:
                picassoInto(imageView);
                break;
        }
    }

    public void into(ImageView imageView, ImageLoadCallback callback) {
        if(imageLoadType == null){
            return;
        }
        // Stored before the hand-off because both backends read it from the options when they set
        // up their completion hooks.
        imageOptions.callback = callback;
        switch (imageLoadType){
            case GLIDE:
                glideInto(imageView);
                break;
            case PICASSO:
                picassoInto(imageView);
                break;
        }
    }

    private void glideInto(final ImageView imageView) {
        // Skips the load once the Context has been collected.
        Context context = contextWeakReference.get();
        if(context == null){
            return;
        }
        RequestManager requestManager = Glide.with(context);
        RequestBuilder<Drawable> requestBuilder = null;
        switch (imageSourceType){
            case PATH_TYPE:
                requestBuilder = requestManager.load(imageUrl);
                break;
            case DRAWABLE_TYPE:
                requestBuilder = requestManager.load(drawableRes);
                break;
        }
        // Reached when no load call was made.
        if(requestBuilder == null){
            return;
        }

        RequestOptions requestOptions = new RequestOptions();
        // Options start from a copy of an empty RequestOptions, and each step reassigns the object
        // it returns.
        RequestOptions baseRequestOptions = requestOptions.clone();
        if(imageOptions.placeholderRes != -1){
            baseRequestOptions = baseRequestOptions.placeholder(imageOptions.placeholderRes);
        }
        if(imageOptions.errorRes != -1){
            baseRequestOptions = baseRequestOptions.error(imageOptions.errorRes);
        }

        // A square size uses the one-argument override, which sets both sides to that value; for
        // example, 300x300 becomes override(300).
        if (imageOptions.targetWidth != 0 && imageOptions.targetHeight != 0) {
            if(imageOptions.targetWidth == imageOptions.targetHeight){
                baseRequestOptions = baseRequestOptions.override(imageOptions.targetWidth);
            }else{
                baseRequestOptions = baseRequestOptions.override(imageOptions.targetWidth, imageOptions.targetHeight);
            }
        }

        // Kept so the crop can be applied again together with rounded corners below.
        BitmapTransformation cropTransformation = null;
        if(imageOptions.cropType != null){
            switch (imageOptions.cropType){
                case CENTER_CROP:
                    baseRequestOptions = baseRequestOptions.centerCrop();
                    cropTransformation = new CenterCrop();
                    break;
                case FIT_CENTER:
                    baseRequestOptions = baseRequestOptions.fitCenter();
                    cropTransformation = new FitCenter();
                    break;
                case CENTER_INSIDE:
                    baseRequestOptions = baseRequestOptions.centerInside();
                    cropTransformation = new CenterInside();
                    break;
            }
        }

        if(imageOptions.isUseFillet && imageOptions.filletCurvature > 0){
            if(cropTransformation == null){
                baseRequestOptions = baseRequestOptions.transform(new RoundedCorners(imageOptions.filletCurvature));
            }else{
                // Glide's transform replaces earlier transformations, including the one set by
                // centerCrop and its siblings. Crop and corners are therefore combined here in
                // order: crop first, then round the cropped bitmap.
                baseRequestOptions = baseRequestOptions.transform(new MultiTransformation<Bitmap>(cropTransformation, new RoundedCorners(imageOptions.filletCurvature)));
            }
        }


        requestBuilder = requestBuilder.apply(baseRequestOptions);
        // Without a callback, Glide's own view target shows the placeholder, error image and
        // result.
        if(imageOptions.callback == null){
            requestBuilder.into(imageView);
        }else{
            requestBuilder.into(new CustomViewTarget<ImageView, Drawable>(imageView) {
                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // The failure callback runs first, and then the error drawable is shown if
                    // there is one.
                    imageOptions.callback.onFailureCallback();
                    if(errorDrawable != null){
                        imageView.setImageDrawable(errorDrawable);
                    }
                }

                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    imageOptions.callback.onSuccessCallback();
                    imageView.setImageDrawable(resource);
                }

                /**
                 * 资源加载被清除的时候调用，在这里可以清除掉之前添加的placeHolder等，如果有的话~
                 */
                @Override
                protected void onResourceCleared(@Nullable Drawable placeholder) {
                    // The view drops the cleared drawable and shows the placeholder, if any.
                    Log.d(TAG, "onResourceCleared");
                    imageView.setImageDrawable(placeholder);
                }
            });
        }
    }


    private File getCacheDir(Context context) {
        // The cache lives in an "image" folder under the app's external cache directory; a failed
        // mkdir is only logged.
        String cacheDirPath = context.getExternalCacheDir().getPath() + File.separator + CACHE;
        File dir = new File(cacheDirPath);
        if (!dir.exists()) {
            boolean mkdir = dir.mkdir();
            Log.d(TAG, "mkdir = " + mkdir);
        }
        return dir;
    }


    private void picassoInto(ImageView imageView) {
        Context context = contextWeakReference.get();
        if (context == null) {
            return;
        }
        // Negative timeouts share key 0 with the no-timeout case. For example, overTime -5 and 0
        // both reuse the instance built without a custom client.
        int picassoKey = Math.max(imageOptions.overTime, 0);
        Picasso picasso;
        // Lookup and creation happen under one lock, so concurrent calls with the same timeout
        // build only one Picasso and one disk cache.
        synchronized (PICASSO_INSTANCES) {
        picasso = PICASSO_INSTANCES.get(picassoKey);
        if (picasso == null) {
        OkHttpClient client = null;
        // A client is built once per timeout value, sharing one 50 MB disk cache, only when a
        // timeout is set.
        if (imageOptions.overTime > 0) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            if (diskCache == null) {
                diskCache = new Cache(getCacheDir(context), MAX_DISK_CACHE_SIZE);
            }
            builder.cache(diskCache);
            builder.connectTimeout(imageOptions.overTime, TimeUnit.SECONDS);//设置超时
            builder.readTimeout(imageOptions.overTime, TimeUnit.SECONDS);//设置读取超时
            client = builder.build();
        }
        // One Picasso instance is built per timeout value and reused. Its RGB_565 default is
        // overridden by the request config below when one is set.
        Picasso.Builder builder = new Picasso.Builder(context);
        if (client != null) {
            OkHttp3Downloader okHttp3Downloader = new OkHttp3Downloader(client);
            builder.downloader(okHttp3Downloader);
        }
        picasso = builder.defaultBitmapConfig(Bitmap.Config.RGB_565).build();
        PICASSO_INSTANCES.put(picassoKey, picasso);
        }
        }
        // From here on the request uses only this loader's options, outside the lock.
        RequestCreator requestCreator = null;
        switch (imageSourceType){
            case PATH_TYPE:
                requestCreator = picasso.load(imageUrl);
                break;
            case DRAWABLE_TYPE:
                requestCreator = picasso.load(drawableRes);
                break;
        }
        if(requestCreator == null){
            return;
        }

        if(imageOptions.placeholderRes != -1){
            requestCreator.placeholder(imageOptions.placeholderRes);
        }
        if(imageOptions.errorRes != -1){
            requestCreator.error(imageOptions.errorRes);
        }
        // Resize needs both sides, so a single non-zero dimension is dropped.
        if(imageOptions.targetWidth != 0 && imageOptions.targetHeight != 0){
            requestCreator.resize(imageOptions.targetWidth, imageOptions.targetHeight);
        }
        if(imageOptions.config != null) {
            requestCreator.config(imageOptions.config);
        }

        if(imageOptions.cropType != null) {
            switch (imageOptions.cropType) {
                case CENTER_CROP:
                    requestCreator = requestCreator.centerCrop();
                    break;
                case FIT_CENTER:
                    // FIT_CENTER becomes centerInside sized to the ImageView through fit(), which
                    // waits until the view has been measured.
                    requestCreator = requestCreator.centerInside().fit();
                    break;
                case CENTER_INSIDE:
                    requestCreator = requestCreator.centerInside();
                    break;
            }
        }
        if(imageOptions.isUseFillet && imageOptions.filletCurvature > 0){
            // Added after the crop settings, so Picasso rounds the already scaled bitmap.
            requestCreator.transform(new RoundTransformation(imageOptions.filletCurvature));
        }
        if(imageOptions.callback == null){
            requestCreator.into(imageView);
        }else{
            // Picasso sets the image and placeholder itself; the callback only reports the
            // outcome.
            requestCreator.into(imageView, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                    imageOptions.callback.onSuccessCallback();
                }

                @Override
                public void onError(Exception e) {
                    imageOptions.callback.onFailureCallback();
                }
            });
        }
    }
}
