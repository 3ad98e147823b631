/*
 * Builds Intents for the reimbursement screens and launches them, either with startActivity or,
 * when a choice must come back, with startActivityForResult so the caller's onActivityResult
 * receives the request code. Every value travels as an Intent extra under a string key, and each
 * target activity has to read it back under that same key and type. The two picture helpers set up
 * PictureSelector instead and turn on compression only when a disk cache directory is available.
 * All members are static and share no state, so calls need no particular order.
 */
package com.jalbevia.trip.reimbursement.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.quanotec.net.basemoudel.remote.utils.MyLog;

import com.jalbevia.trip.reimbursement.activity.AffirmPictureActivity;
import com.jalbevia.trip.reimbursement.activity.ChooseAssetNumberActivity;
import com.jalbevia.trip.reimbursement.activity.ChooseBillDepartmentActivity;
import com.jalbevia.trip.reimbursement.activity.ChooseCarLicensePlateActivity;
import com.jalbevia.trip.reimbursement.activity.ChooseContractActivity;
import com.jalbevia.trip.reimbursement.activity.ChooseDepartmentActivity;
import com.jalbevia.trip.reimbursement.activity.ChooseFeeCollectActivity;
import com.jalbevia.trip.reimbursement.activity.ChooseInnerOrderActivity;
import com.jalbevia.trip.reimbursement.activity.ChoosePayerNewActivity;
import com.jalbevia.trip.reimbursement.activity.ChooseWBSActivity;
import com.jalbevia.trip.reimbursement.activity.CreateRTSActivity;
import com.jalbevia.trip.reimbursement.activity.EditApportionDetailsActivity;
import com.jalbevia.trip.reimbursement.activity.EditBillDetailsActivity;
import com.jalbevia.trip.reimbursement.activity.EditCostDetailsActivity;
import com.jalbevia.trip.reimbursement.activity.FeeTypeFirstLevelActivity;
import com.jalbevia.trip.reimbursement.activity.MoreOrSingleSelectActivity;
import com.jalbevia.trip.reimbursement.activity.RTSApprovePersonActivity;
import com.jalbevia.trip.reimbursement.activity.RTSCodeSelectActivity;
import com.jalbevia.trip.reimbursement.activity.RTSNodeApproveActivity;
import com.jalbevia.trip.reimbursement.activity.ReimbursementListActivity;
import com.jalbevia.trip.reimbursement.activity.SecondFeeTypeActivity;
import com.jalbevia.trip.reimbursement.activity.ViewApportionDetailsActivity;
import com.jalbevia.trip.reimbursement.activity.ViewDetailsActivity;
import com.jalbevia.trip.reimbursement.bean.ApportionRegularItemBean;
import com.jalbevia.trip.reimbursement.bean.ComponentOptions;
import com.jalbevia.trip.reimbursement.bean.FirstFeeTypeBean;
import com.jalbevia.trip.reimbursement.bean.FromBody;
import com.jalbevia.trip.reimbursement.bean.MainEntity;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Stateless holder of static launch helpers; most of them add FLAG_ACTIVITY_NO_ANIMATION so the
 * new screen appears without a transition.
 */
public class StartActivityUtils {

    /**
     * 跳转到一级费用类型
     */
    public static void startFirstFeeType(Context context) {
        // The flag is added to the Intent that is passed in, so the only effect is that this
        // screen opens without an animation; no extras are sent.
        context.startActivity(new Intent(context, FeeTypeFirstLevelActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
    }

    /***
     * 跳转图片选择
     *
     * @param activity
     * @param maxCount
     */
    public static void jumpSelectPic(Activity activity, int maxCount) {
        // Settings shared by every gallery pick: images only, at least one and at most maxCount
        // selected, three thumbnails per row, previews on, no camera tile, and no cropping.
        PictureSelectionModel pictureSelectionModel = PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxCount)
                .minSelectNum(1)
                .imageSpanCount(3)
                .selectionMode(2)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .isCamera(false)
                .imageFormat(".png")
                .isZoomAnim(true)
                .setOutputCameraPath("/CustomPath")
                .enableCrop(false);
        // 判断缓存路径是否为空
        String compressPath = PictureFileUtils.getDiskCacheDir(activity);
        // An empty cache path means there is nowhere to write compressed copies, so that case
        // falls through to the uncompressed branch.
        boolean diskCache = (!TextUtils.isEmpty(compressPath));
        MyLog.e("是否有缓存    ", " " + diskCache);
        // With a cache directory, compressed copies are saved there; images below the 200
        // threshold are passed through unchanged.
        if (diskCache) {
            pictureSelectionModel
                    .compress(true)// 是否压缩 true or false
                    .compressSavePath(compressPath)//压缩图片保存地址
                    .minimumCompressSize(200);// 小于xkb的图片不压缩
        } else {
            // Without a cache directory, the original files are returned as they are.
            pictureSelectionModel.compress(false);
        }
        // The crop-related options only matter if cropping is on, and it is turned off above;
        // forResult starts the picker and its result comes back with PictureConfig.CHOOSE_REQUEST.
        pictureSelectionModel
                .hideBottomControls(true)// 是否显示uCrop工具栏 true or false
                .isGif(false)
                .freeStyleCropEnabled(false) // 裁剪框是否可拖拽
                .circleDimmedLayer(false) // 是否圆形裁剪
                .showCropFrame(false) // 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false) // 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false) // 是否开启点击声音
                .previewEggs(false)
                .cropCompressQuality(50)// 裁剪质量
                .synOrAsy(true)//开启同步\异步模式
                .rotateEnabled(false)
                .scaleEnabled(false)
                .isDragFrame(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    /**
     * 打开拍照
     *
     * @param activity
     */
    public static void startOpenCamera(Activity activity) {
        // Opens the camera for a single image rather than the gallery; the result comes back with
        // PictureConfig.REQUEST_CAMERA.
        PictureSelectionModel pictureSelectionModel = PictureSelector.create(activity).openCamera(PictureMimeType.ofImage());
        // 判断缓存路径是否为空
        String compressPath = PictureFileUtils.getDiskCacheDir(activity);
        // The camera output path is set only in this branch, so without a cache directory the
        // library's default output location is used. The compression threshold here is 100, lower
        // than the gallery's 200.
        if (!TextUtils.isEmpty(compressPath)) {
            pictureSelectionModel
                    .setOutputCameraPath(FileUtils.getOutCameraFileSavePath(activity))
                    .compress(true)// 是否压缩 true or false
                    .compressSavePath(compressPath)//压缩图片保存地址
                    .minimumCompressSize(100);// 小于xkb的图片不压缩
        } else {
            pictureSelectionModel.compress(false);
        }
        pictureSelectionModel.forResult(PictureConfig.REQUEST_CAMERA);
    }

    /**
     * 跳转佐证材料确认界面
     *
     * @param activity
     * @param code
     * @param intent
     */
    public static void jumpAffirmPicture(Activity activity, int code, Intent intent) {
        // The caller's own Intent is reused, so any extras it already holds reach
        // AffirmPictureActivity; only its target class is replaced here.
        intent.setClass(activity, AffirmPictureActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // The result comes back to the caller's onActivityResult under the request code it passed
        // in.
        activity.startActivityForResult(intent, code);
    }

    /**
     * 跳转报销单创建
     */
    public static void jumpCreateReimbursement(Context context, FirstFeeTypeBean.DataBean.ListBean result) {
        // The name and code of the chosen fee type are sent as jump_name and jump_code. This
        // overload adds no no-animation flag.
        Intent intent = new Intent(context, CreateRTSActivity.class);
        intent.putExtra("jump_name", result.getName());
        intent.putExtra("jump_code", result.getCode());
        context.startActivity(intent);
    }


    /**
     * 选择器页面跳转
     *
     * @param activity
     * @param fromBody
     * @param title
     * @param data
     */
    public static void jumpCodeSelectActivity(Activity activity, FromBody fromBody, String title, String data) {
        // The title and the currently selected value travel with the FromBody, and the result
        // returns under the fixed request code 4101, which the caller has to match.
        Intent intent = new Intent(activity, RTSCodeSelectActivity.class);
        intent.putExtra("jump_data", fromBody);
        intent.putExtra("select_data", data);
        intent.putExtra("jump_title", title);
        activity.startActivityForResult(intent, 4101);
    }

    /**
     * 跳转费用归集选择页面
     *
     * @param context
     */
    public static void jumpAddFeeCollect(Context context) {
        // Fire-and-forget launch with no extras and no result expected.
        context.startActivity(new Intent(context, ChooseFeeCollectActivity.class));
    }

    /**
     * 跳转创建报销单
     *
     * @param context
     * @param id
     */
    public static void jumpCreateReimbursement(Context context, long id) {
        // Delegates with type 1. Overload choice follows the static argument type: passing 5L
        // opens CreateRTSActivity with id 5 and type 1, while passing the int 5 picks the int
        // overload and opens the list screen instead.
        jumpCreateRST(context, id, 1);
    }

    /**
     * 跳转创建报销单
     *
     * @param context
     * @param isCollect
     */
    public static void jumpCreateReimbursement(Context context, boolean isCollect) {
        // Starts a new form with no id; only the collect flag and type 1 are sent.
        Intent intent = new Intent(context, CreateRTSActivity.class);
        intent.putExtra("isCollect", isCollect);
        intent.putExtra("type", 1);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    /**
     * Shared builder for opening CreateRTSActivity for an existing record: the id is sent as a
     * long extra together with the caller's type.
     */
    public static void jumpCreateRST(Context context, long id, int type) {
        Intent intent = new Intent(context, CreateRTSActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    /**
     * 跳转到报销单列表页
     *
     * @param context
     * @param type
     */
    public static void jumpCreateReimbursement(Context context, int type) {
        // Despite its name, this overload opens ReimbursementListActivity, not the creation
        // screen.
        Intent intent = new Intent(context, ReimbursementListActivity.class);
        // CLEAR_TOP with SINGLE_TOP means that if the list is already in the task, the screens
        // above it are closed and the existing instance receives the new type through onNewIntent
        // instead of being created again.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * 跳转编辑账单明细页面
     *
     * @param activity
     * @param costId
     * @param billId
     * @param code
     * @param intent
     */
    public static void jumpEditBillDetails(Activity activity, String costId, String billId, int code, Intent intent) {
        // As with jumpAffirmPicture, the caller's Intent is reused and its extras are kept; costId
        // and billId are added or overwritten on it.
        intent.setClass(activity, EditBillDetailsActivity.class);
        intent.putExtra("costId", costId);
        intent.putExtra("billId", billId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivityForResult(intent, code
        );
    }

    /**
     * 跳转二级费用类型页面
     *
     * @param activity
     * @param action
     * @param requestCode
     */
    public static void jumpSecondFeeType(Activity activity, String action, int requestCode) {
        // The action string tells the second-level screen what the pick is for, and the choice
        // comes back under requestCode.
        Intent intent = new Intent(activity, SecondFeeTypeActivity.class);
        intent.putExtra("action", action);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转资产选择界面
     *
     * @param activity
     * @param bean
     * @param maxCount
     * @param type
     */
    public static void jumpChooseAssetNumber(Activity activity, FromBody bean, int maxCount, int type) {
        // The extras can be set before setClass, because only the target class is needed at launch
        // time.
        Intent intent = new Intent();
        intent.putExtra("data", bean);
        intent.putExtra("maxCount", maxCount);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.setClass(activity, ChooseAssetNumberActivity.class);
        // The parameter named type is used as the request code, so the caller's onActivityResult
        // must check for that same value.
        activity.startActivityForResult(intent, type);
    }

    /**
     * 跳转收款方选择界面
     *
     * @param activity
     * @param fromBody
     * @param code
     */
    public static void jumpChoosePayee(Activity activity, FromBody fromBody, int code) {
        // The chooser gets the form field as "data" and returns its pick under the code the caller
        // supplied.
        Intent intent = new Intent();
        intent.putExtra("data", fromBody);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.setClass(activity, ChoosePayerNewActivity.class);
        activity.startActivityForResult(intent, code);
    }

    /**
     * 跳转车牌选择页面
     *
     * @param activity
     * @param bean
     * @param costId
     * @param maxCount
     * @param type
     * @param requestCode
     */
    public static void jumpChooseCarLicensePlate(Activity activity, FromBody bean, String costId, int maxCount, int type, int requestCode) {
        // The int type is sent under the key showDetails, not type, so the receiver has to read it
        // under that name.
        Intent intent = new Intent();
        intent.putExtra("data", bean);
        intent.putExtra("maxCount", maxCount);
        intent.putExtra("costId", costId);
        intent.putExtra("showDetails", type);
        intent.setClass(activity, ChooseCarLicensePlateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转账单部门选择界面
     *
     * @param activity
     * @param fromBody
     * @param code
     */
    public static void jumpChooseBillDepartment(Activity activity, FromBody fromBody, int code) {
        // This helper and the next three (WBS, contract, inner order) send the same single "data"
        // extra and differ only in the target activity.
        Intent intent = new Intent();
        intent.putExtra("data", fromBody);
        intent.setClass(activity, ChooseBillDepartmentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivityForResult(intent, code);
    }

    /**
     * 跳转wbs选择页面
     *
     * @param activity
     * @param fromBody
     * @param code
     */
    public static void jumpChooseWBS(Activity activity, FromBody fromBody, int code) {
        Intent intent = new Intent();
        intent.putExtra("data", fromBody);
        intent.setClass(activity, ChooseWBSActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivityForResult(intent, code);
    }

    /**
     * 跳转合同选择页面
     *
     * @param activity
     * @param fromBody
     * @param code
     */
    public static void jumpChooseContract(Activity activity, FromBody fromBody, int code) {
        Intent intent = new Intent();
        intent.putExtra("data", fromBody);
        intent.setClass(activity, ChooseContractActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivityForResult(intent, code);
    }

    /**
     * 跳转订单选择页面
     *
     * @param activity
     * @param fromBody
     * @param code
     */
    public static void jumpChooseInnerOrderAction(Activity activity, FromBody fromBody, int code) {
        Intent intent = new Intent();
        intent.putExtra("data", fromBody);
        intent.setClass(activity, ChooseInnerOrderActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivityForResult(intent, code);
    }

    /**
     * Returns silently, with no screen and no result, when there are no options, when maxCount is
     * zero or negative, or when the title is empty; for example maxCount 0 launches nothing.
     */
    public static void jumpChooseMoreOrSingleChoose(Activity activity, List<ComponentOptions> data, int maxCount, String title, int code) {
        if (data == null || data.size() == 0 || maxCount <= 0 || TextUtils.isEmpty(title)) {
            return;
        }
        Intent intent = new Intent();
        // The cast succeeds only if the runtime list is Serializable (an ArrayList is); other List
        // types throw ClassCastException here.
        intent.putExtra("options", (Serializable) data);
        intent.putExtra("maxCount", maxCount);
        intent.putExtra("title", title);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.setClass(activity, MoreOrSingleSelectActivity.class);
        activity.startActivityForResult(intent, code);
    }

    /**
     * actionFeeType is the request code, and isAddData goes under the key import.
     */
    public static void jumpCostFeeRecord(Activity context, int actionFeeType, boolean isAddData) {
        Intent intent = new Intent(context, EditCostDetailsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("import", isAddData);
        context.startActivityForResult(intent, actionFeeType);
    }


    public static void jumpViewDetails(Activity activity, int detailsType, String id) {
        // An empty or null id stops the launch, so the details screen never opens without an id.
        if (TextUtils.isEmpty(id)) return;
        Intent intent = new Intent(activity, ViewDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("detailsType", detailsType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
    }

    /**
     * Same as the two-argument form, plus the relation number sent under orderNo.
     */
    public static void jumpViewDetails(Activity activity, int detailsType, String id, String relationNo) {
        if (TextUtils.isEmpty(id)) return;
        Intent intent = new Intent(activity, ViewDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("detailsType", detailsType);
        intent.putExtra("orderNo", relationNo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
    }

    /**
     * This form sends detailsType under the key type, always sends 1 under detailsType, and
     * converts the long id to a String so the receiver reads id as a string in all three
     * overloads. Unlike the others, it does not check id.
     */
    public static void jumpViewDetails(Activity activity, long taskId, String orderNo, int detailsType, long id) {
        Intent intent = new Intent(activity, ViewDetailsActivity.class);
        intent.putExtra("type",detailsType);
        intent.putExtra("task_id", taskId);
        intent.putExtra("detailsType", 1);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("id", String.valueOf(id));
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
    }

    /**
     * context must be an Activity, because it is cast to one to request a result; any other
     * Context throws ClassCastException.
     */
    public static void jumpCostBillDetail(Context context, String orderNo, int actionFeeType) {
        Intent intent = new Intent(context, EditCostDetailsActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        ((Activity) context).startActivityForResult(intent, actionFeeType);
    }

    /**
     * Needs an Activity context for the same reason, and the result comes back under the fixed
     * request code 300. Note the key mapping: orderNo goes under costTypeCode and costCode under
     * deptCode.
     */
    public static void jumpChooseDepartmentDetail(Context context, List<MainEntity> data, String orderNo, String companyId, String costCode, String shareRule) {
        Intent intent = new Intent(context, ChooseDepartmentActivity.class);
        intent.putExtra("jump_data", (Serializable) data);
        intent.putExtra("costTypeCode", orderNo);
        intent.putExtra("companyId", companyId);
        intent.putExtra("deptCode", costCode);
        intent.putExtra("shareRule", shareRule);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        ((Activity) context).startActivityForResult(intent, 300);
    }

    /**
     * Needs an Activity context; key is the request code. The amount still to be apportioned is
     * sent as a double, and the rule list must be a Serializable List implementation for the cast
     * to succeed.
     */
    public static void jumpApportionDetials(Context context, String costId, String apportionId, double waitAmout, List<ApportionRegularItemBean> data, int key, String costTypeCode, String companyId, String deptCode) {
        Intent intent = new Intent(context, EditApportionDetailsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("cost_id", costId);
        intent.putExtra("apportion_id", apportionId);
        intent.putExtra("wait_apportion_amout", waitAmout);
        intent.putExtra("apportion_regular_list", (Serializable) data);
        intent.putExtra("costTypeCode", costTypeCode);
        intent.putExtra("companyId", companyId);
        intent.putExtra("deptCode", deptCode);
        ((Activity) context).startActivityForResult(intent, key);
    }

    /**
     * Read-only view of one apportionment; it still casts context to Activity even though no
     * result is requested.
     */
    public static void jumpApportionDetialsView(Context context, String apportionId) {
        Intent intent = new Intent(context, ViewApportionDetailsActivity.class);
        intent.putExtra("apportion_id", apportionId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        ((Activity) context).startActivity(intent);
    }

    /**
     * Launches without asking for a result, so any choice made there is not returned through
     * onActivityResult. No new-task flag is added, so callers pass an Activity context.
     */
    public static void jumpChooseApprovePerson(Context context, String data, int type) {
        Intent intent = new Intent(context, RTSApprovePersonActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("jump_data", data);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Passes the node data string as jump_data and expects no result back.
     */
    public static void jumpNodeApprove(Activity activity, String data) {
        Intent intent = new Intent(activity, RTSNodeApproveActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("jump_data", data);
        activity.startActivity(intent);
    }


}
