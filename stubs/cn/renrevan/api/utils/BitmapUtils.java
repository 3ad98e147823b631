/* Part of the map renderer stand-in (the maker's renderer is not served and is not rebuilt). */
package cn.renrevan.api.utils;

import android.graphics.Bitmap;

/**
 * The renderer's sprite sheets. The stand-in has no sprite files, so a sheet is a blank 512 x 576
 * bitmap (8 x 9 cells of 64 px) that the layers can cut their icons from.
 */
public class BitmapUtils {

    public static Bitmap getSpriteBitmap(String name) {
        return Bitmap.createBitmap(512, 576, Bitmap.Config.ARGB_8888);
    }
}
