/*
 * Opens the photo picker, the camera, or a full-screen preview of chosen media, asking for runtime
 * permissions first when they are missing. startPhoto and startCamera check with XXPermissions.
 * When the check fails they show a confirmation dialog whose OK button makes the request. Only a
 * full grant proceeds; a partial grant or a denial ends in a failure toast.
 * onRequestPermissionsResult is a separate entry point for results delivered to the activity under
 * request codes 4096 and 4097, and every method is static with no state.
 */
package com.jalbevia.trip.reimbursement.viewutils;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.quanotec.net.basemoudel.remote.utils.AppUtils;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.jalbevia.trip.reimbursement.utils.StartActivityUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.PictureExternalPreviewActivity;
import com.luck.picture.lib.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.evtevia.ui.dialog.IOSDialog;

import java.io.Serializable;
import java.util.List;

public class SelectPhotoUtils {


    public static void startPhoto ( FragmentActivity activity, int selectCount ){
        // Only storage access is checked here, unlike startCamera, which also checks the camera
        // permission.
        if (XXPermissions.isGranted( activity, Permission.MANAGE_EXTERNAL_STORAGE )) {

            StartActivityUtils.jumpSelectPic( activity, selectCount );
        } else {

            IOSDialog iosDialog = new IOSDialog( activity );
            iosDialog.setTitle( "提示" );
            iosDialog.setMessage( "我们需要您授权“相机”、存储权限，用于支持上传附件拍照、上传图片、上传文件、保存图片、发票识别，请您同意" );
            // The request is made only after the user taps OK; cancel just closes the dialog and
            // nothing opens.
            iosDialog.setPositiveButton( "确定", ( dialog, which ) -> XXPermissions.with( activity )
                    .permission( Permission.MANAGE_EXTERNAL_STORAGE )
                    .request( new OnPermissionCallback() {

                        @Override
                        public void onGranted ( List<String> permissions, boolean all ){
                            // all is false when only part of the requested set was granted, and
                            // that case is treated like a denial.
                            if (all) {

                                StartActivityUtils.jumpSelectPic( activity, selectCount );

                            } else {
                                ToastUtils.show( "获取权限失败" );
                            }
                        }

                        @Override
                        public void onDenied ( List<String> permissions, boolean never ){
                            ToastUtils.show( "获取权限失败" );
                        }
                    } ) );
            iosDialog.setNegativeButton( "取消", ( dialog, which ) -> dialog.dismiss() );
            iosDialog.show();
        }
    }

    public static void startCamera ( FragmentActivity activity ){
        // One array serves both the check and the request, so the two always cover the same
        // permissions.
        String[] permission = {Permission.CAMERA, Permission.MANAGE_EXTERNAL_STORAGE};
        if (XXPermissions.isGranted( activity, permission )) {
            StartActivityUtils.startOpenCamera( activity );
        } else {
            IOSDialog iosDialog = new IOSDialog( activity );
            iosDialog.setTitle( "提示" );
            iosDialog.setMessage( "我们需要您授权“相机”、存储权限，用于支持上传附件拍照、上传图片、上传文件、保存图片、发票识别，请您同意" );
            iosDialog.setPositiveButton( "确定", ( dialog, which ) -> XXPermissions.with( activity )
                    .permission( permission )
                    .request( new OnPermissionCallback() {

                        @Override
                        public void onGranted ( List<String> permissions, boolean all ){
                            if (all) {

                                StartActivityUtils.startOpenCamera( activity );

                            } else {
                                ToastUtils.show( "获取权限失败" );
                            }
                        }

                        @Override
                        public void onDenied ( List<String> permissions, boolean never ){
                            ToastUtils.show( "获取权限失败" );
                        }
                    } ) );
            iosDialog.setNegativeButton( "取消", ( dialog, which ) -> dialog.dismiss() );
            iosDialog.show();
        }
    }

    public static void onRequestPermissionsResult ( int requestCode, String[] permissions, int[] grantResults, FragmentActivity activity ){
        switch (requestCode) {
            // Results arriving under 4097 open the picker with a fixed count of 1, whatever
            // selectCount startPhoto was given.
            case 4097:

                if (AppUtils.hasSelfPermission( grantResults )) {

                    StartActivityUtils.jumpSelectPic( activity, 1 );
                }
                break;
            case 4096:

                // Under 4096 the camera opens only if the AppUtils storage check passes and
                // hasSelfPermission accepts grantResults; request codes other than 4096 and 4097
                // are ignored.
                if (AppUtils.checkSelfPermission( activity, 4097, "android.permission.READ_EXTERNAL_STORAGE" )
                        && AppUtils.hasSelfPermission( grantResults )) {
                    StartActivityUtils.startOpenCamera( activity );
                }
                break;

        }
    }

    /**
     * 预览选择集合中的多媒体文件
     *
     * @param position 当前项
     * @param medias 要预览的多媒体文件
     */
    public static void externalPicturePreview ( final int position, List<LocalMedia> medias, FragmentActivity fragmentActivity ){
        // Taps that DoubleUtils reports as a fast double click are dropped, so the preview is not
        // started twice.
        if (!DoubleUtils.isFastDoubleClick()) {
            Intent intent = new Intent( fragmentActivity, PictureExternalPreviewActivity.class );
            // The cast requires medias to be a Serializable List implementation such as ArrayList;
            // otherwise it throws ClassCastException.
            intent.putExtra( "previewSelectList", (Serializable) medias );

            intent.putExtra( "position", position );
            fragmentActivity.startActivity( intent );
            // Uses the picture library's enter animation and no exit animation.
            fragmentActivity.overridePendingTransition( R.anim.a5, 0 );
        }
    }
}
