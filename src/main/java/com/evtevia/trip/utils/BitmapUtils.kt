/*
 * Shrinks an image file in place. The file is first decoded with a sample size that brings it near
 * a 720x1280 frame. If the file on disk is larger than 2048 KB, the decoded bitmap is scaled down
 * further and written back to the same path as JPEG. getSmallBitmap does the two-pass decode using
 * calculateInSampleSize, and zoomBitmap applies the final scale.
 */
package com.evtevia.trip.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import kotlin.math.roundToInt
import kotlin.math.sqrt

object BitmapUtils {
    private const val TAG = "BitmapUtils"

    // 目标的宽度和高度，图片不能超过这个宽高
    private const val DEFAULT_WIDTH = 720
    private const val DEFAULT_HEIGHT = 1280

    // 目标的最大值（KB），返回的字节数不能超过
    private const val MAX_SIZE = 2048.0

    /**
     * 对图片进行裁剪，裁剪后的图片也会统一调整图片的宽度及大小
     * @param path 图片的路径
     */
    fun zoomImageFile(path: String) {
        val file = File(path)
        //添加对图片的裁剪
        val bitmap = getSmallBitmap(path) ?: return
        // Size in KB; a file at or below MAX_SIZE is decoded but never rewritten.
        val length = file.length() / 1024f
        if (length > MAX_SIZE) {
            //对大于2M的图片进行处理
            // 1. 计算缩放比例
            val scale = length / MAX_SIZE + 1
            //计算新的宽高
            val toWidth = bitmap.width / sqrt(scale)
            val toHeight = bitmap.height / sqrt(scale)
            val newBitmap = zoomBitmap(bitmap, toWidth, toHeight)
            val newFile = File(path)
            // Overwrites the original file at quality 100, and the new size is not compared with
            // MAX_SIZE again.
            FileOutputStream(newFile).use { fos ->
                newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            }
            Log.d(TAG, "newFilePath = ${newFile.path}")
        }
    }


    //对图片进行高度和宽度的裁剪（不是论图片质量的压缩)
    private fun getSmallBitmap(filePath: String): Bitmap? {
        val options = BitmapFactory.Options()
        // The first pass only fills outWidth and outHeight without allocating pixels. If the file
        // cannot be decoded, the second pass returns null and zoomImageFile stops early.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(filePath, options)
        options.inSampleSize = calculateInSampleSize(options)
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeFile(filePath, options)
    }

    //计算图片的压缩比率
    private fun calculateInSampleSize(options: BitmapFactory.Options): Int {
        var reqWidth = DEFAULT_WIDTH
        var reqHeight = DEFAULT_HEIGHT
        // 获得图片的宽高
        val height = options.outHeight
        val width = options.outWidth
        // 图片缩放的比率
        var inSampleSize = 1
        if (height > reqHeight || width > reqWidth) {
            // The smaller of the two rounded ratios is used, so one side may stay above its
            // target. For example, 3000x4000 gives min(round(4000/1280)=3, round(3000/720)=4) = 3.
            inSampleSize = (height / reqHeight.toFloat()).roundToInt().coerceAtMost((width / reqWidth.toFloat()).roundToInt())
        }
        return inSampleSize
    }

    //对图片的缩放处理
    private fun zoomBitmap(bitmap: Bitmap, toWidth: Double, toHeight: Double): Bitmap {
        val width = bitmap.width.toFloat()
        val height = bitmap.height.toFloat()
        //设置想要的大小
        val newWidth = toWidth.toFloat()
        val newHeight = toHeight.toFloat()
        //计算缩放比例
        val scaleWidth = newWidth / width
        val scaleHeight = newHeight / height
        //取得想要缩放的matrix参数
        val matrix = Matrix()
        // Separate x and y factors let the output reach both target sides; createBitmap with
        // filtering on smooths the scaled pixels.
        matrix.postScale(scaleWidth, scaleHeight)
        // 得到新的图片
        return Bitmap.createBitmap(bitmap, 0, 0, width.toInt(), height.toInt(), matrix, true)
    }
}
