/*
 * Shows QR codes and barcodes in full-screen PopupWindows centred on an anchor view. showZxing
 * works alone: it renders a 500-pixel QR code, and any tap on its content dismisses it.
 * reimburseQrCode stores the content, context, anchor, activity and code type in fields, shows a
 * first popup, and makes this object the click listener. Tapping that code opens a white enlarged
 * popup through showQrcode or showBarCode, which read those fields, while onClick saves the screen
 * brightness and raises it to 255. Closing the white popup writes the saved brightness back.
 */
package com.daltaza.fkb.saas.android.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.utils.BrightnessUtils;

import com.evtevia.trip.utils.ScreenUtils;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.utils.ZXingUtils;

public class ZXingDialog implements View.OnClickListener {

    /**
     * The first-level popup; each call to showZxing or reimburseQrCode replaces it, and onClick
     * checks it before acting.
     */
    private PopupWindow zxingPop;
    private View mContentView;
    /**
     * The enlarged white popup opened from the reimbursement code; showQrcode and showBarCode both
     * replace it.
     */
    private PopupWindow zxingPopWhite;
    private View mContentViewWhite;
    private String content;
    private Context context;
    private View view;
    private boolean QRcode = true;
    private Activity activity;
    /**
     * System brightness saved in onClick just before it is raised, and written back when the white
     * popup closes.
     */
    private int oldScreenLight;


    /**
     * The image gets no click listener of its own, so a tap anywhere, image included, reaches the
     * content-view handler that dismisses the popup.
     */
    public void showZxing(View view, Context mContext, String params) {
        // 一个自定义的布局，作为显示的内容
        mContentView = LayoutInflater.from(mContext).inflate(
                R.layout.item_zxing, null);
        zxingPop = new PopupWindow(mContentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        // The item_zxing layout holds both the reimbursement section and the plain image; this
        // mode hides the former.
        mContentView.findViewById(R.id.lin_reimburse).setVisibility(View.GONE);
        mContentView.findViewById(R.id.image_zxing).setVisibility(View.VISIBLE);
        ((ImageView) mContentView.findViewById(R.id.image_zxing)).setImageBitmap(ZXingUtils.createQRImage(params, 500));
        // A non-null background lets the popup react to outside touches, which setOutsideTouchable
        // below relies on.
        zxingPop.setBackgroundDrawable(mContext.getResources().getDrawable(android.R.color.transparent));
        // 使其聚集 ，要想监听菜单里控件的事件就必须要调用此方法
        zxingPop.setFocusable(true);
        // 设置允许在外点击消失
        zxingPop.setOutsideTouchable(true);

        zxingPop.showAtLocation(view,
                Gravity.CENTER, 0, 0);
        mContentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (zxingPop.isShowing()) {
                    zxingPop.dismiss();
                }
            }
        });

    }

    /**
     * whighe and height size only the first image; the enlarged views use their own fixed sizes.
     */
    public void reimburseQrCode(View view, Context mContext, Activity activity, String params, boolean QRcode, int whighe, int height) {

        // These fields are read later by showQrcode, showBarCode and onClick, so they must be set
        // before any tap on the code.
        this.content = params;
        this.context = mContext;
        this.view = view;
        this.activity = activity;
        this.QRcode = QRcode;
        // 一个自定义的布局，作为显示的内容
        mContentView = LayoutInflater.from(mContext).inflate(
                R.layout.item_zxing, null);
        zxingPop = new PopupWindow(mContentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        ImageView zxing = mContentView.findViewById(R.id.reimburse_zxing);
        TextView btn_sure = mContentView.findViewById(R.id.btn_sure);
        Bitmap image;
        // QRcode picks between a QR image and a barcode; the enlarged view chosen in onClick
        // follows the same flag.
        if (QRcode) {
            image = ZXingUtils.createQRImage(params, whighe, height);
        } else {
            image = ZXingUtils.creatBarcode(context, params, whighe, height, false);
        }
        zxing.setImageBitmap(image);
        // Both the code image and the confirm button route to onClick, which tells them apart by
        // view id.
        zxing.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
        zxingPop.setBackgroundDrawable(mContext.getResources().getDrawable(android.R.color.transparent));
        // 使其聚集 ，要想监听菜单里控件的事件就必须要调用此方法
        zxingPop.setFocusable(true);
        // 设置允许在外点击消失
        zxingPop.setOutsideTouchable(true);
        // With clipping off the popup window may extend past the screen bounds.
        zxingPop.setClippingEnabled(false);
        zxingPop.setAnimationStyle(R.style.quanotec_popwin_anim_style);
        zxingPop.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    private void showQrcode() {
        mContentViewWhite = LayoutInflater.from(context).inflate(
                R.layout.item_zxing_white, null);
        zxingPopWhite = new PopupWindow(mContentViewWhite,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        ImageView zxing = mContentViewWhite.findViewById(R.id.image_zxing);
        // Rendered at a fixed 1000 by 1000, independent of the sizes passed to reimburseQrCode.
        zxing.setImageBitmap(ZXingUtils.createQRImage(content, 1000, 1000));
        zxing.setOnClickListener(this);
        // Restores the brightness saved in onClick however the popup closes, whether by tap,
        // outside touch or back.
        zxingPopWhite.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                BrightnessUtils.changeAppBrightness(oldScreenLight, activity);
            }
        });
        zxingPopWhite.setBackgroundDrawable(context.getResources().getDrawable(android.R.color.transparent));
        // 使其聚集
        zxingPopWhite.setFocusable(true);
        // 设置允许在外点击消失
        zxingPopWhite.setOutsideTouchable(true);
        zxingPopWhite.setAnimationStyle(R.style.quanotec_popwin_anim_style);
        zxingPopWhite.setClippingEnabled(false);
        zxingPopWhite.showAtLocation(view,
                Gravity.CENTER, 0, 0);


    }

    private void showBarCode() {
        mContentViewWhite = LayoutInflater.from(context).inflate(
                R.layout.item_barcode, null);
        zxingPopWhite = new PopupWindow(mContentViewWhite,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        ImageView bc = mContentViewWhite.findViewById(R.id.image_barcode);
        TextView contentView = mContentViewWhite.findViewById(R.id.content);
        StringBuilder sb = new StringBuilder();
        // Puts a space after every character of the content, e.g. "123" becomes "1 2 3 " with a
        // trailing space.
        for (int i = 0; i < content.length(); i++) {
            sb.append(content.charAt(i));
            sb.append(" ");
        }
        contentView.setText(sb.toString());
        // Fixed 1350 by 400 barcode, independent of the sizes passed to reimburseQrCode.
        bc.setImageBitmap(ZXingUtils.creatBarcode(context, content, 1350, 400, false));
        bc.setOnClickListener(this);
        zxingPopWhite.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                BrightnessUtils.changeAppBrightness(oldScreenLight, activity);
            }
        });
        zxingPopWhite.setBackgroundDrawable(context.getResources().getDrawable(android.R.color.transparent));
        // 使其聚集
        zxingPopWhite.setFocusable(true);
        // 设置允许在外点击消失
        zxingPopWhite.setOutsideTouchable(true);
        zxingPopWhite.setAnimationStyle(R.style.quanotec_popwin_anim_style);
        zxingPopWhite.setClippingEnabled(false);

        LinearLayout linear = mContentViewWhite.findViewById(R.id.linear);
        // Rotating the container 90 degrees lays the wide barcode along the screen's long side.
        linear.setRotation(90.0f);//旋转
        int screenWith = ScreenUtils.getScreenWidth(context);
        int screenHeight = ScreenUtils.getScreenHeight(context);
        // Pivot values are absolute pixels: half the screen width (1080 >> 1 = 540) horizontally
        // and 200 vertically, while the scale grows from 0 to 1.4 on both axes.
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                0,
                1.4f,
                0,
                1.4f,
                screenWith >> 1,
                200);
        // A 1 ms duration with fillAfter makes the 1.4 scale apply almost at once and keeps it
        // after the animation ends.
        scaleAnimation.setDuration(1);
        scaleAnimation.setFillAfter(true);
        linear.startAnimation(scaleAnimation);
        zxingPopWhite.showAtLocation(view,
                Gravity.CENTER, 0, 0);


    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id, so one listener serves the images in both popups and the confirm
        // button.
        switch (v.getId()) {
            // image_zxing gets this listener only in the white QR popup; tapping it closes that
            // popup and restores brightness.
            case R.id.image_zxing:
                if (zxingPop.isShowing()) {
                    zxingPopWhite.dismiss();
                    BrightnessUtils.changeAppBrightness(oldScreenLight, activity);
                }
                break;
            case R.id.reimburse_zxing:
                // Opens the enlarged view only while the first popup is up, then saves brightness
                // before forcing it to 255; the dismiss listeners read oldScreenLight only on
                // close, so saving after showing is still in time.
                if (zxingPop.isShowing()) {
                    if (QRcode) {
                        showQrcode();
                    } else {
                        showBarCode();
                    }
                    oldScreenLight = BrightnessUtils.getSystemBrightness(activity);
                    BrightnessUtils.changeAppBrightness(255, activity);
                }
                break;
            // Tapping the enlarged barcode closes it the same way as the enlarged QR image.
            case R.id.image_barcode:
                zxingPopWhite.dismiss();
                BrightnessUtils.changeAppBrightness(oldScreenLight, activity);
                break;
            // The confirm button closes just the first popup, leaving brightness untouched.
            case R.id.btn_sure:
                if (zxingPop.isShowing()) {
                    zxingPop.dismiss();
                }
                break;
            default:
                break;
        }

    }


}
