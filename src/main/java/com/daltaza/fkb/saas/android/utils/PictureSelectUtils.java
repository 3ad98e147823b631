package com.daltaza.fkb.saas.android.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.quanotec.net.basemoudel.remote.listener.OnItemClickListener;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.daltaza.fkb.saas.android.view.SelectListMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The bottom menu for adding pictures: take a photo (after the camera permission) or pick up to
 * the given number from the gallery; both come back to the activity under request code 188. The
 * self-payment menu adds manual entry, which goes to setOnItemClickListener's listener.
 */
public class PictureSelectUtils {
    public static final int REQUEST_CAMERA_PERMISSION = 0x3101;
    static final String TAKE_PHOTO = "拍照";
    static final String ALBUM = "从相册选择";
    static final String MANUAL = "手动录入";

    private final Activity activity;
    private final SelectListMenu menu;
    private final List<String> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private int maxSelect = 1;

    public PictureSelectUtils(Activity activity) {
        this.activity = activity;
        menu = new SelectListMenu(activity);
        menu.addListener((view, position) -> {
            menu.dismiss();
            onMenuItem(view, position);
        });
    }

    /** The menu of photo and gallery. */
    public void setPicMenu() {
        setItems(TAKE_PHOTO, ALBUM);
    }

    /** The self-payment menu: photo, gallery and manual entry. */
    public void setSelfPayData() {
        setItems(TAKE_PHOTO, ALBUM, MANUAL);
    }

    private void setItems(String... names) {
        items.clear();
        items.addAll(Arrays.asList(names));
        menu.addAll(new ArrayList<>(items));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Shows the menu; the gallery lets up to maxSelect pictures be picked. Nothing is shown when
     * no more pictures may be added.
     */
    public void showMenu(int maxSelect) {
        if (maxSelect <= 0) {
            ToastUtils.show("图片数量已达上限");
            return;
        }
        this.maxSelect = maxSelect;
        if (items.isEmpty()) {
            setPicMenu();
        }
        menu.show();
    }

    void onMenuItem(android.view.View view, int position) {
        String item = position >= 0 && position < items.size() ? items.get(position) : null;
        if (TAKE_PHOTO.equals(item)) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                JumpActivityUtils.startOpenCamera(activity);
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            }
        } else if (ALBUM.equals(item)) {
            JumpActivityUtils.jumpSelectPic(activity, maxSelect);
        } else if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, position);
        }
    }

    /**
     * Opens the camera once its permission is granted; a refusal only tells the user.
     */
    public void onRequestPermissionResult(int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CAMERA_PERMISSION) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            JumpActivityUtils.startOpenCamera(activity);
        } else {
            ToastUtils.show("没有相机权限，无法拍照");
        }
    }
}
