/*
 * Turns text into black-and-white Bitmaps: QR codes through QRCodeWriter with a UTF-8
 * character-set hint, and CODE_128 barcodes through MultiFormatWriter. Each path encodes the text
 * to a BitMatrix and copies it into a row-major int array. Set modules become opaque black
 * 0xff000000 and clear ones opaque white 0xffffffff, and the array is then written into a new
 * ARGB_8888 Bitmap. Empty text given to the QR methods, or a WriterException from any encoder,
 * yields null instead of a Bitmap.
 */
package com.daltaza.fkb.saas.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * Function: 二维码生成工具类
 */
public class ZXingUtils {

    /**
     * Builds a width by heigth QR Bitmap; the loops read the matrix at the requested size instead
     * of asking it for its own dimensions.
     */
    public static Bitmap createQRImage(String url, final int width, final int heigth) {
        try {
            if(TextUtils.isEmpty(url))
                return null;
            Hashtable<EncodeHintType,String> hints=new Hashtable<>();
            // The hint makes the writer turn the text into UTF-8 bytes, so non-ASCII characters
            // survive encoding.
            hints.put(EncodeHintType.CHARACTER_SET,"utf-8");
            BitMatrix bitMatrix=new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE,width,heigth,hints);
            // Pixel (j, i) is stored at i*width+j; with width 200, column 5 of row 2 is index 405.
            int[] pixels=new int[width*heigth];
            for (int i=0;i<heigth;i++) {
                for (int j=0;j<width;j++) {
                    if (bitMatrix.get(j,i)) {
                        pixels[i*width+j]=0xff000000;
                    }else {
                        pixels[i*width+j]=0xffffffff;
                    }
                }
            }
            Bitmap bitmap= Bitmap.createBitmap(width,heigth, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels,0,width,0,0,width,heigth);
            return bitmap;
        } catch (WriterException e) {
            return null;
        }
    }
    /**
     * Square form of the method above: one side length serves as both width and height, so 300
     * gives a 300x300 Bitmap.
     */
    public static Bitmap createQRImage(String url, final int QR_WIDTH) {
        try {
            if(TextUtils.isEmpty(url))
                return null;
            Hashtable<EncodeHintType,String> hints=new Hashtable<>();
            hints.put(EncodeHintType.CHARACTER_SET,"utf-8");
            BitMatrix bitMatrix=new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE,QR_WIDTH,QR_WIDTH,hints);
            int[] pixels=new int[QR_WIDTH*QR_WIDTH];
            for (int i=0;i<QR_WIDTH;i++) {
                for (int j=0;j<QR_WIDTH;j++) {
                    if (bitMatrix.get(j,i)) {
                        pixels[i*QR_WIDTH+j]=0xff000000;
                    }else {
                        pixels[i*QR_WIDTH+j]=0xffffffff;
                    }
                }
            }
            Bitmap bitmap= Bitmap.createBitmap(QR_WIDTH,QR_WIDTH, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels,0,QR_WIDTH,0,0,QR_WIDTH,QR_WIDTH);
            return bitmap;
        } catch (WriterException e) {
            return null;
        }
    }
    /**
     * Always encodes as CODE_128 at the requested pixel size and leaves the drawing to
     * encodeAsBitmap; a null result means encoding failed.
     */
    public static Bitmap creatBarcode(Context context, String content, int widthPix, int heightPix, boolean b) {
        return encodeAsBitmap(content, BarcodeFormat.CODE_128, widthPix, heightPix);

    }
    /**
     * Unlike the QR methods, this passes no hints and sizes the pixel array from the matrix's own
     * width and height, so the Bitmap matches whatever the writer produced.
     */
    private static Bitmap encodeAsBitmap(String contents,
                                         BarcodeFormat format, int img_w, int img_h) {
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix matrix = null;
        Bitmap bitmap;
        try {
            matrix = writer.encode(contents, format, img_w, img_h, null);
        } catch (WriterException ex) {
            return null;
        }

        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? 0xff000000
                        : 0xffffffff;
            }
        }
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        return bitmap;

    }
}
