/*
 * Static helpers that open the app's screens by building an explicit Intent for a target Activity
 * class, putting call-specific values into its extras under string keys, and starting it either
 * plainly or with startActivityForResult so the caller's onActivityResult gets the answer under
 * the given request code. The class holds no fields, so calls share no state. Each extra key is a
 * contract with the target screen, and several targets are reached through more than one helper
 * that differ only in a marker extra such as "type" or "page_type". Besides plain navigation, the
 * helpers configure the PictureSelector camera and gallery, gate file preview behind a
 * storage-permission dialog, route a message bean to a screen by its urlType, and reset the task
 * stack when the login screen is shown.
 */
package com.daltaza.fkb.saas.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.quanotec.net.basemoudel.remote.OkHttpUtils;
import app.quanotec.net.basemoudel.remote.base.BaseFragment;
import app.quanotec.net.basemoudel.remote.utils.AppUtils;
import app.quanotec.net.basemoudel.remote.utils.DateUtil;
import app.quanotec.net.basemoudel.remote.utils.JsonUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.google.gson.Gson;
import com.jalbevia.trip.reimbursement.activity.ReimbursementListActivity;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.activity.ApprovePersonActivity;
import com.daltaza.fkb.saas.android.activity.BusinessChooseCityActivity;
import com.daltaza.fkb.saas.android.activity.ChooseCityActivity;
import com.daltaza.fkb.saas.android.activity.ChoosePersonActivity;
import com.daltaza.fkb.saas.android.activity.CustomSelectActivity;
import com.daltaza.fkb.saas.android.activity.HistoryTripActivity;
import com.daltaza.fkb.saas.android.activity.IndexActivity;
import com.daltaza.fkb.saas.android.activity.NewDateSelectActivity;
import com.daltaza.fkb.saas.android.activity.NodeApproveActivity;
import com.daltaza.fkb.saas.android.activity.OcrActivity;
import com.daltaza.fkb.saas.android.activity.SearchActivity;
import com.daltaza.fkb.saas.android.activity.SearchApproveActivity;
import com.daltaza.fkb.saas.android.activity.SelectCostCenterActivity;
import com.daltaza.fkb.saas.android.activity.apply.ApplyChangeActivity;
import com.daltaza.fkb.saas.android.activity.apply.ApplyCreateActivity;
import com.daltaza.fkb.saas.android.activity.apply.ApplyDetailActivity;
import com.daltaza.fkb.saas.android.activity.apply.ApplyListActivity;
import com.daltaza.fkb.saas.android.activity.apply.ApproveRecordActivity;
import com.daltaza.fkb.saas.android.activity.apply.CodeSelectActivity;
import com.daltaza.fkb.saas.android.activity.apply.ExceedingStandardApplyActivity;
import com.daltaza.fkb.saas.android.activity.apply.ExceedingStandardDetailActivity;
import com.daltaza.fkb.saas.android.activity.apply.ExceedingStandardListActivity;
import com.daltaza.fkb.saas.android.activity.apply.SelectChildDepActivity;
import com.daltaza.fkb.saas.android.activity.apply.SelectDepartmentActivity;
import com.daltaza.fkb.saas.android.activity.apply.TripCardActivity;
import com.daltaza.fkb.saas.android.activity.approve.ApprovalActivityNew;
import com.daltaza.fkb.saas.android.activity.approve.ApprovalApplyDetailsActivity;
import com.daltaza.fkb.saas.android.activity.approve.DidiApplyDetailActivity;
import com.daltaza.fkb.saas.android.activity.approve.DidiReimActivity;
import com.daltaza.fkb.saas.android.activity.approve.ExceedingStandardApplyApproveActivity;
import com.daltaza.fkb.saas.android.activity.approve.RTSActivity;
import com.daltaza.fkb.saas.android.activity.approve.SupplementApproveActivity;
import com.daltaza.fkb.saas.android.activity.authentication.BindMobileActivity;
import com.daltaza.fkb.saas.android.activity.authentication.BindNewTelActivity;
import com.daltaza.fkb.saas.android.activity.authentication.ForgetPWActivity;
import com.daltaza.fkb.saas.android.activity.authentication.LivenessSetActivity;
import com.daltaza.fkb.saas.android.activity.authentication.ModifyPWActivity;
import com.daltaza.fkb.saas.android.activity.authentication.NewLoginActivity;
import com.daltaza.fkb.saas.android.activity.authentication.RegisterActivity;
import com.daltaza.fkb.saas.android.activity.coming_bjcar.CarComingToBJActivity;
import com.daltaza.fkb.saas.android.activity.coming_bjcar.CarComingToBJDetailActivity;
import com.daltaza.fkb.saas.android.activity.coming_bjcar.SelectCommonAddressActivity;
import com.daltaza.fkb.saas.android.activity.custom_service.AllQuestionActivity;
import com.daltaza.fkb.saas.android.activity.custom_service.QuestionListActivity;
import com.daltaza.fkb.saas.android.activity.didi.DIDIReimbursementActivity;
import com.daltaza.fkb.saas.android.activity.didi.DIDIReimbursementDetailActivity;
import com.daltaza.fkb.saas.android.activity.didi.DidiApplyListActivity;
import com.daltaza.fkb.saas.android.activity.didi.DidiCallCarActivity;
import com.daltaza.fkb.saas.android.activity.didi.DidiHomeActivity;
import com.daltaza.fkb.saas.android.activity.didi.DidiReimburseListActivity;
import com.daltaza.fkb.saas.android.activity.didi.DidiReimburseRelatedOrderActivity;
import com.daltaza.fkb.saas.android.activity.didi.DidiSetHomeAddressActivity;
import com.daltaza.fkb.saas.android.activity.didi.DidiTimerActivity;
import com.daltaza.fkb.saas.android.activity.didi.VehicleApplicationActivity;
import com.daltaza.fkb.saas.android.activity.didi.VehicleDetailActivity;
import com.daltaza.fkb.saas.android.activity.message.BusinessMessageListActivity;
import com.daltaza.fkb.saas.android.activity.message.MessageWebActivity;
import com.daltaza.fkb.saas.android.activity.mine.AboutUsActivity;
import com.daltaza.fkb.saas.android.activity.mine.AccessAccountActivity;
import com.daltaza.fkb.saas.android.activity.mine.AccessFirmAccountActivity;
import com.daltaza.fkb.saas.android.activity.mine.AddAttorneyActivity;
import com.daltaza.fkb.saas.android.activity.mine.AddBankCardActivity;
import com.daltaza.fkb.saas.android.activity.mine.AddCertificateActivity;
import com.daltaza.fkb.saas.android.activity.mine.AddChildManagerActivity;
import com.daltaza.fkb.saas.android.activity.mine.AddEmployeeActivity;
import com.daltaza.fkb.saas.android.activity.mine.AttorneyActivity;
import com.daltaza.fkb.saas.android.activity.mine.AttorneySelPersonActivity;
import com.daltaza.fkb.saas.android.activity.mine.BankCardActivity;
import com.daltaza.fkb.saas.android.activity.mine.BankCardDetailActivity;
import com.daltaza.fkb.saas.android.activity.mine.BindOaActivity;
import com.daltaza.fkb.saas.android.activity.mine.BusinessLicenseActivity;
import com.daltaza.fkb.saas.android.activity.mine.CertificateActivity;
import com.daltaza.fkb.saas.android.activity.mine.ChooseAuthorizationActivity;
import com.daltaza.fkb.saas.android.activity.mine.CompanyManagerActivity;
import com.daltaza.fkb.saas.android.activity.mine.CreateHotelRecommendActivity;
import com.daltaza.fkb.saas.android.activity.mine.EmployeeApproveActivity;
import com.daltaza.fkb.saas.android.activity.mine.EmployeeManageActivity;
import com.daltaza.fkb.saas.android.activity.mine.EstimateActivity;
import com.daltaza.fkb.saas.android.activity.mine.FeedbackActivity;
import com.daltaza.fkb.saas.android.activity.mine.FunctionIntroductionActivity;
import com.daltaza.fkb.saas.android.activity.mine.HotelRecommendActivity;
import com.daltaza.fkb.saas.android.activity.mine.InviteEmployeeActivity;
import com.daltaza.fkb.saas.android.activity.mine.MessageActivity;
import com.daltaza.fkb.saas.android.activity.mine.MessageAlertActivity;
import com.daltaza.fkb.saas.android.activity.mine.MessageListDetailActivity;
import com.daltaza.fkb.saas.android.activity.mine.MyInfoActivity;
import com.daltaza.fkb.saas.android.activity.mine.OrderListActivity;
import com.daltaza.fkb.saas.android.activity.mine.PositionActivity;
import com.daltaza.fkb.saas.android.activity.mine.PostActivity;
import com.daltaza.fkb.saas.android.activity.mine.SelectProvinceActivity;
import com.daltaza.fkb.saas.android.activity.mine.SettingActivity;
import com.daltaza.fkb.saas.android.activity.mine.SettingChildCompanyActivity;
import com.daltaza.fkb.saas.android.activity.mine.TravelStandardActivity;
import com.daltaza.fkb.saas.android.activity.patrol.FillFeeInfoActivity;
import com.daltaza.fkb.saas.android.activity.reimburse.AddSelfOrderActivity;
import com.daltaza.fkb.saas.android.activity.reimburse.CostTypeActivity;
import com.daltaza.fkb.saas.android.activity.reimburse.CreateReimburseActivity;
import com.daltaza.fkb.saas.android.activity.reimburse.EditMoneyActivity;
import com.daltaza.fkb.saas.android.activity.reimburse.ExpenseTypeActivity;
import com.daltaza.fkb.saas.android.activity.reimburse.FeeDetailActivity;
import com.daltaza.fkb.saas.android.activity.reimburse.FileLoadingActivity;
import com.daltaza.fkb.saas.android.activity.reimburse.FollowCarActivity;
import com.daltaza.fkb.saas.android.activity.reimburse.HistoryDocumentActivity;
import com.daltaza.fkb.saas.android.activity.reimburse.InsuranceTypeActivity;
import com.daltaza.fkb.saas.android.activity.reimburse.OldSelectCostCenterActivity;
import com.daltaza.fkb.saas.android.activity.reimburse.OpenAboutPdfActivity;
import com.daltaza.fkb.saas.android.activity.reimburse.PayMentDocActivity;
import com.daltaza.fkb.saas.android.activity.reimburse.ProjectSelectActivity;
import com.daltaza.fkb.saas.android.activity.reimburse.ReimburseDetailActivity;
import com.daltaza.fkb.saas.android.activity.reimburse.ReimburseListActivity;
import com.daltaza.fkb.saas.android.activity.reimburse.RelationApplyActivity;
import com.daltaza.fkb.saas.android.activity.reimburse.SelectPayeeActivity;
import com.daltaza.fkb.saas.android.activity.reimburse.SelfDetailActivity;
import com.daltaza.fkb.saas.android.activity.reimburse.SelfPaymentActivity;
import com.daltaza.fkb.saas.android.activity.reimburse.SubsidyAutoComputeActivity;
import com.daltaza.fkb.saas.android.activity.reimburse.SupplementActivity;
import com.daltaza.fkb.saas.android.activity.reimburse.SupplementDetailActivity;
import com.daltaza.fkb.saas.android.activity.reimburse.SupplementaryRelationApplyActivity;
import com.daltaza.fkb.saas.android.activity.reimburse.WBSSelectForWhiteActivity;
import com.daltaza.fkb.saas.android.activity.reimburse.WhiteWbsSelectActivity;
import com.daltaza.fkb.saas.android.activity.safe.FingerPrintSetActivity;
import com.daltaza.fkb.saas.android.activity.safe.ForgetGraphicActivity;
import com.daltaza.fkb.saas.android.activity.safe.GraphicSettingActivity;
import com.daltaza.fkb.saas.android.activity.safe.GraphicsActivity;
import com.daltaza.fkb.saas.android.activity.safe.SecurityActivity;
import com.daltaza.fkb.saas.android.activity.training_center.InvitationActivity;
import com.daltaza.fkb.saas.android.activity.training_center.InvitationHistoryActivity;
import com.daltaza.fkb.saas.android.activity.training_center.SearchOaActivity;
import com.daltaza.fkb.saas.android.activity.training_center.SearchTripActivity;
import com.daltaza.fkb.saas.android.activity.training_center.SelectTrainingActivity;
import com.daltaza.fkb.saas.android.activity.training_center.SelectTrainingSearchActivity;
import com.daltaza.fkb.saas.android.activity.training_center.ShareOaActivity;
import com.daltaza.fkb.saas.android.activity.training_center.ShareTripActivity;
import com.daltaza.fkb.saas.android.activity.training_center.TrainFeeConfirmNoticeActivity;
import com.daltaza.fkb.saas.android.activity.training_center.TrainingCenterListActivity;
import com.daltaza.fkb.saas.android.activity.training_center.TrainingDetailActivity;
import com.daltaza.fkb.saas.android.activity.web_view.CtripBrowserActivity;
import com.daltaza.fkb.saas.android.activity.web_view.DidiWebActivity;
import com.daltaza.fkb.saas.android.activity.web_view.EmptyWebActivity;
import com.daltaza.fkb.saas.android.activity.web_view.FullScreenWebActivity;
import com.daltaza.fkb.saas.android.activity.web_view.InternationalAirTicketActivity;
import com.daltaza.fkb.saas.android.activity.web_view.ProtocolActivity;
import com.daltaza.fkb.saas.android.activity.web_view.QuestionAboutActivity;
import com.daltaza.fkb.saas.android.activity.web_view.TMCH5Activity;
import com.daltaza.fkb.saas.android.activity.web_view.WebActivity;
import com.daltaza.fkb.saas.android.activity.web_view.WebStoryActivity;
import com.daltaza.fkb.saas.android.activity.web_view.WhiteActionBarActivity;
import com.daltaza.fkb.saas.android.activity.web_view.WhiteTitleActivity;
import com.daltaza.fkb.saas.android.bean.ApplyDetailBean;
import com.daltaza.fkb.saas.android.bean.AuthorizationBean;
import com.daltaza.fkb.saas.android.bean.BannerDataBean;
import com.daltaza.fkb.saas.android.bean.ChildManagerBean;
import com.daltaza.fkb.saas.android.bean.DepartmentBean;
import com.daltaza.fkb.saas.android.bean.MessageListBean;
import com.daltaza.fkb.saas.android.bean.SingleLoginBean;
import com.daltaza.fkb.saas.android.bean.SubsidyRelationBean;
import com.daltaza.fkb.saas.android.bean.TrainingSearchOaBean;
import com.daltaza.fkb.saas.android.common.ActivityCode;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.common.JumpCode;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.sgcc_com.megvii.LivenessActivity;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class JumpActivityUtils {
    /**
     * Opens the home screen without a transition animation; since no FLAG_ACTIVITY_NEW_TASK is
     * added, mContext is expected to be an Activity context, as with the other plain helpers here.
     */
    public static void jumpIndexActivity(Context mContext) {
        Intent intent = new Intent(mContext, IndexActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        mContext.startActivity(intent);
    }

    /**
     * The boolean isFirst is stored under the key "second" and flag under "showOa", so the target
     * must read those keys rather than the parameter names.
     */
    public static void jumpInvitationHistoryActivity(Context mContext, boolean flag, boolean isFirst, String data) {
        Intent intent = new Intent(mContext, InvitationHistoryActivity.class);
        intent.putExtra("showOa", flag);
        intent.putExtra("second", isFirst);
        intent.putExtra("trip_order_no", data);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        mContext.startActivity(intent);
    }

    public static void jumpShareOaActivity(Context mContext, String data) {
        Intent intent = new Intent(mContext, ShareOaActivity.class);
        intent.putExtra("trip_order_no", data);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        mContext.startActivity(intent);
    }

    public static void jumpShareTripActivity(Context mContext, String data) {
        Intent intent = new Intent(mContext, ShareTripActivity.class);
        intent.putExtra("trip_order_no", data);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        mContext.startActivity(intent);
    }


    /**
     * The list is cast to Serializable for putExtra(String, Serializable); the cast throws
     * ClassCastException at runtime if the passed List implementation is not Serializable (an
     * ArrayList passes), and its DataBean elements must also be serializable for the write to
     * succeed.
     */
    public static void jumpSearchOa(Activity mContext, String
            data, List<TrainingSearchOaBean.DataBean> selectId) {
        Intent intent = new Intent(mContext, SearchOaActivity.class);
        intent.putExtra("trip_order_no", data);
        intent.putExtra("data", (Serializable) selectId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // Request code 1 is fixed here, so the caller's onActivityResult must check for 1 to
        // receive the OA search result.
        mContext.startActivityForResult(intent, 1);
    }
    /**
     * Also uses the fixed request code 1, the same as jumpSearchOa, so a caller using both sees
     * both results under one code and must tell them apart by the returned data.
     */
    public static void jumpSearchTrip(Activity mContext) {
        Intent intent = new Intent(mContext, SearchTripActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        mContext.startActivityForResult(intent, 1);
    }

    /**
     * 跳转至登陆
     *
     * @param mContext
     */
    public static void jumpLoginActivity(Context mContext) {
        // AppUtils.topActivity(mContext) returning true makes the whole jump a no-op, including
        // the EventBus notification below.
        if (AppUtils.topActivity(mContext)) {
            return;
        }
        Intent intent = new Intent(mContext, NewLoginActivity.class);
        // setFlags replaces any flags first, then CLEAR_TASK is added; with NEW_TASK this makes
        // the login screen the root of a fresh task and finishes the activities already in that
        // task, so Back cannot return to pages of the signed-out session.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mContext.startActivity(intent);
        // Sent only after the login screen has been started, so the notified screen is finished
        // while the new login task already exists.
        EventBusUtils.indexActivityFinish();
    }

    /**
     * Same jump as jumpLoginActivity, with pending OkHttp calls cancelled between starting the
     * login screen and sending the finish event, so responses from the old session are not handled
     * after the stack is cleared.
     */
    public static void jumpLoginAgainActivity(Context mContext) {
        if (AppUtils.topActivity(mContext)) {
            return;
        }
        Intent intent = new Intent(mContext, NewLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mContext.startActivity(intent);
        // Runs after startActivity; if AppUtils.topActivity returned true above, neither this
        // cancel nor the event below happens.
        OkHttpUtils.getInstance().cancelAll();
        EventBusUtils.indexActivityFinish();


    }

    public static void jumpMyIfoActivity(Context mContext) {
        Intent intent = new Intent(mContext, MyInfoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        mContext.startActivity(intent);
    }

    public static void jumpFeedbackActivity(Context mContext) {
        Intent intent = new Intent(mContext, FeedbackActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        mContext.startActivity(intent);
    }

    public static void jumpOrderListActivity(Context mContext) {
        Intent intent = new Intent(mContext, OrderListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        mContext.startActivity(intent);
    }
    /**
     * Same screen as jumpOrderListActivity but with "type" set to 101; the plain helper puts no
     * "type", so the target sees its own default for that key.
     */
    public static void jumpOrderListActivityTrain(Context mContext) {
        Intent intent = new Intent(mContext, OrderListActivity.class);
        intent.putExtra("type",101);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        mContext.startActivity(intent);
    }
    /**
     * ArrayList<LocalMedia> compiles against putParcelableArrayListExtra only because LocalMedia
     * is Parcelable; the screen is started plainly even though an Activity is required.
     */
    public static void jumpOcrActivity(Activity mContext, ArrayList<LocalMedia> data) {
        Intent intent = new Intent(mContext, OcrActivity.class);
        intent.putParcelableArrayListExtra("data", data);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        mContext.startActivity(intent);
    }

    public static void jumpDidiHomeActivity(Context mContext) {
        Intent intent = new Intent(mContext, DidiHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        mContext.startActivity(intent);
    }

    /**
     * The two date strings are passed through unchanged under "start_date" and "end_date", and
     * type under "page_type"; no parsing or ordering check happens here.
     */
    public static void jumpDidiTimeActivity(Context mContext, String startData, String endData,int type) {
        Intent intent = new Intent(mContext, DidiTimerActivity.class);
        intent.putExtra("start_date", startData);
        intent.putExtra("end_date", endData);
        intent.putExtra("page_type",type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        mContext.startActivity(intent);
    }

    public static void jumpDidiCallCarActivity(Context mContext, String data) {
        Intent intent = new Intent(mContext, DidiCallCarActivity.class);
        intent.putExtra("id", data);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        mContext.startActivity(intent);
    }

    public static void jumpDidiApplyListActivity(Context mContext) {
        Intent intent = new Intent(mContext, DidiApplyListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        mContext.startActivity(intent);
    }

    /**
     * Started for result with the fixed request code 5895, which the calling Activity must match
     * in onActivityResult; accountCount travels as "account_count".
     */
    public static void jumpApprovalActivity(Activity mContext, int accountCount) {
        Intent intent = new Intent(mContext, ApprovalActivityNew.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("account_count", accountCount);
        mContext.startActivityForResult(intent,5895);
    }

    public static void jumpTrainingActivity(Context mContext) {
        Intent intent = new Intent(mContext, TrainingCenterListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        mContext.startActivity(intent);
    }

    public static void jumpDidiReimburseListActivity(Context mContext) {
        Intent intent = new Intent(mContext, DidiReimburseListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        mContext.startActivity(intent);
    }



    /**
     * One-argument variant of the password-reset screen; the overload below adds the phone number
     * under "data", so this one leaves "data" absent.
     */
    public static void jumpForgetActivity(Context mContext, int type) {
        Intent intent = new Intent(mContext, ForgetPWActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("type",type);
        mContext.startActivity(intent);
    }

    /**
     * The phone string is put as given; a null phone is stored as a null extra rather than being
     * skipped.
     */
    public static void jumpForgetActivity(Context mContext, int type, String phone) {
        Intent intent = new Intent(mContext, ForgetPWActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("type",type);
        intent.putExtra("data",phone);
        mContext.startActivity(intent);
    }

    public static void jumpSecurityActivity(Context mContext) {
        Intent intent = new Intent(mContext, SecurityActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        mContext.startActivity(intent);
    }
    public static void jumpMessageActivity(Context mContext) {
        Intent intent = new Intent(mContext, MessageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        mContext.startActivity(intent);
    }
    public static void jumpMessageAlertActivity(Context mContext) {
        Intent intent = new Intent(mContext, MessageAlertActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        mContext.startActivity(intent);
    }

    public static void jumpLiveness(Context mContext) {
        Intent intent = new Intent(mContext, LivenessSetActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        mContext.startActivity(intent);
    }

    public static void jumpFingerPrintSet(Context mContext) {
        Intent intent = new Intent(mContext, FingerPrintSetActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        mContext.startActivity(intent);
    }
    /**
     * Started for ActivityCode.JUMP_LIVENESS_CODE with the int under "num"; the overload below
     * uses the same request code without "num", so the result handler cannot tell the two apart by
     * code.
     */
    public static void jumpLivenessActivity(Activity mContext,int type) {
        Intent intent = new Intent(mContext, LivenessActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("num",type);
        mContext.startActivityForResult(intent,ActivityCode.JUMP_LIVENESS_CODE);
    }

    public static void jumpLivenessActivity(Activity mContext) {
        Intent intent = new Intent(mContext, LivenessActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        mContext.startActivityForResult(intent,ActivityCode.JUMP_LIVENESS_CODE);
    }

    public static void jumpAboutActivity(Context mContext) {
        Intent intent = new Intent(mContext, AboutUsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        mContext.startActivity(intent);
    }


    /**
     * Reads up to two optional strings: id is data[0] when at least one is given, type is data[1]
     * only when exactly two are given. Example: ("7") gives id "7", type ""; ("7","edit") gives
     * type "edit"; three arguments give type "" because length is not 2.
     */
    public static void jumpCreateHotelRecommend(Context mContext, String... data) {
        Intent intent = new Intent(mContext, CreateHotelRecommendActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("id", data.length > 0 ? data[0] : "");
        intent.putExtra("type", data.length == 2 ? data[1] : "");
        mContext.startActivity(intent);
    }

    public static void jumpCarComingToBJActivity(Context mContext, String data) {
        Intent intent = new Intent(mContext, CarComingToBJActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("id", data);
        mContext.startActivity(intent);
    }

    public static void jumpCarComingToBJDetailActivity(Context mContext, String data) {
        Intent intent = new Intent(mContext, CarComingToBJDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("id", data);
        mContext.startActivity(intent);
    }

    public static void jumpStandardActivity(Context mContext) {
        Intent intent = new Intent(mContext, TravelStandardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        mContext.startActivity(intent);
    }

    /**
     * The caller chooses the request code, so onActivityResult must compare against the same code
     * value passed here; data goes under "orderNumber" and select_code under its own name.
     */
    public static void jumpSelfPayActivity(Activity mContext, String data, int code, String select_code) {
        Intent intent = new Intent(mContext, SelfPaymentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("orderNumber", data);
        intent.putExtra("select_code", select_code);
        mContext.startActivityForResult(intent, code);
    }

    public static void jumpSelfDetailActivity(Context context, String data) {
        Intent intent = new Intent(context, SelfDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("id", data);
        context.startActivity(intent);
    }

    /**
     * The pre-selected codes array is put under "data", with maxchoose, title, type and
     * can_no_select alongside; the result comes back under requstCode.
     */
    public static void jumpChoosePersonActivity(Activity mContext, int requstCode, String[]select_code, int maxchoose, String title, int type, String can_no_select) {
        Intent intent = new Intent(mContext, ChoosePersonActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("data",select_code);
        intent.putExtra("maxchoose",maxchoose);
        intent.putExtra("title",title);
        intent.putExtra("type",type);
        intent.putExtra("can_no_select", can_no_select);
        mContext.startActivityForResult(intent,requstCode);
    }


    /**
     * Identical to the overload above plus the extra "ash_person"; a caller that does not need it
     * can use the shorter overload and the target then sees no "ash_person".
     */
    public static void jumpChoosePersonActivity(Activity mContext, int requstCode, String[]select_code, int maxchoose, String title, int type, String can_no_select,String ash_person) {
        Intent intent = new Intent(mContext, ChoosePersonActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("data",select_code);
        intent.putExtra("maxchoose",maxchoose);
        intent.putExtra("title",title);
        intent.putExtra("type",type);
        intent.putExtra("can_no_select", can_no_select);
        intent.putExtra("ash_person", ash_person);
        mContext.startActivityForResult(intent,requstCode);
    }


    /**
     * Started with the fixed request code 2; the selected codes array goes under "select_code",
     * not "data" as in jumpChoosePersonActivity.
     */
    public static void jumpSelPersonAndPost(Activity mContext, int deptId, String[] select_code, String resultAssId) {
        Intent intent = new Intent(mContext, AttorneySelPersonActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("select_code",select_code);
        intent.putExtra("dept_id",deptId);
        intent.putExtra("resultAssId",resultAssId);
        mContext.startActivityForResult(intent,2);
    }

    /**
     * maxchoose is fixed at 6 and the title is resolved from R.string.Select_trustee at call time,
     * so it follows the current locale.
     */
    public static void jumpChooseAuthorizationActivity(Activity mContext, int deptId, int requstCode, String[]select_code,String can_no_select) {
        Intent intent = new Intent(mContext, ChooseAuthorizationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("data",select_code);
        intent.putExtra("dept_id",deptId);
        intent.putExtra("maxchoose",6);
        // getResources() requires a live Activity; the string is read before the screen starts, so
        // the extra holds text, not the resource id.
        intent.putExtra("title",mContext.getResources().getString(R.string.Select_trustee));
        intent.putExtra("can_no_select", can_no_select);
        mContext.startActivityForResult(intent,requstCode);
    }

    /**
     * Three overloads open the approver picker without a request code, so any selection has to
     * reach the caller some other way than onActivityResult.
     */
    public static void jumpChooseApprovePerson(Context mContext, String data, int type) {
        Intent intent = new Intent(mContext, ApprovePersonActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("data",data);
        intent.putExtra("type",type);
        mContext.startActivity(intent);
    }

    /**
     * Adds the maximum selection count under "maxchoose"; the other overloads leave that key
     * unset.
     */
    public static void jumpChooseApprovePerson(Context mContext, String data, int type,int max) {
        Intent intent = new Intent(mContext, ApprovePersonActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("data",data);
        intent.putExtra("maxchoose",max);
        intent.putExtra("type",type);
        mContext.startActivity(intent);
    }

    /**
     * Passes redikKey under "redis_key"; the parameter's spelling differs from the key, and the
     * key is what the target sees.
     */
    public static void jumpChooseApprovePerson(Context mContext, String data, int type, String redikKey) {
        Intent intent = new Intent(mContext, ApprovePersonActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("type",type);
        intent.putExtra("data",data);
        intent.putExtra("redis_key", redikKey);
        mContext.startActivity(intent);
    }

    /**
     * Parameter names do not match the keys: type goes to "mode", city to "title", s to "data",
     * ilegal to "type" and keyCode to "select_code".
     */
    public static void jumpCityListActivity(Activity mContext, int code, int type, String city, String s, String ilegal, String keyCode) {
        Intent intent = new Intent(mContext, ChooseCityActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("mode", type);
        intent.putExtra("title", city);
        intent.putExtra("data",s);
        intent.putExtra("type", ilegal);
        intent.putExtra("select_code",keyCode);
        mContext.startActivityForResult(intent,code);
    }

    /**
     * Same key mapping as the overload above (mode, title, data, type, select_code) plus
     * "can_no_select"; here the city-mode int is named mode.
     */
    public static void jumpCityListActivity(Activity mContext, int code, int mode, String city, String data, String ilegal, String s, String can_no_select) {
        Intent intent = new Intent(mContext, ChooseCityActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("mode", mode);
        intent.putExtra("title", city);
        intent.putExtra("data",data);
        intent.putExtra("type", ilegal);
        intent.putExtra("select_code",s);
        intent.putExtra("can_no_select", can_no_select);
        mContext.startActivityForResult(intent,code);
    }

    /**
     * The request code is also sent as "page_type", so the city screen learns which caller opened
     * it from the same number that routes the result back; this overload puts no "type" extra.
     */
    public static void jumpBusinessCityListActivity(Activity mContext, int code, int type, String city, String s, String keycode) {
        Intent intent = new Intent(mContext, BusinessChooseCityActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("mode", type);
        intent.putExtra("title", city);
        intent.putExtra("data",s);
        intent.putExtra("select_code",keycode);
        intent.putExtra("page_type",code);
        mContext.startActivityForResult(intent,code);
    }


    /**
     * As the overload above but also sends ilegal under "type" and can_no_select; code again
     * doubles as request code and "page_type".
     */
    public static void jumpBusinessCityListActivity(Activity mContext, int code, int type, String city, String s, String ilegal, String keycode, String can_no_select) {
        Intent intent = new Intent(mContext, BusinessChooseCityActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("mode", type);
        intent.putExtra("title", city);
        intent.putExtra("data",s);
        intent.putExtra("type", ilegal);
        intent.putExtra("select_code",keycode);
        intent.putExtra("can_no_select", can_no_select);
        intent.putExtra("page_type",code);
        mContext.startActivityForResult(intent,code);
    }
    /**
     * CLEAR_TOP finishes the activities above an existing ApplyCreateActivity in the task before
     * this intent reaches it, so returning to the form from deeper screens pops them.
     */
    public static void jumpApplyCreateActivity(Context mContext, String data, int type) {
        Intent intent = new Intent(mContext, ApplyCreateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("id", data);
        intent.putExtra("type",type);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(intent);
    }

    /**
     * Adds a JSON string under "data" to the id and type of the overload above.
     */
    public static void jumpApplyCreateActivity(Context mContext, String data, int type,String json) {
        Intent intent = new Intent(mContext, ApplyCreateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("id", data);
        intent.putExtra("type",type);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("data", json);
        mContext.startActivity(intent);
    }

    /**
     * Note the argument order (int, String) compared with (String, int) above: here the string
     * goes to "create_type", not "id", so swapping arguments silently targets another key.
     */
    public static void jumpApplyCreateActivity(Context mContext, int type,String data) {
        Intent intent = new Intent(mContext, ApplyCreateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("type",type);
        intent.putExtra("create_type",data);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(intent);
    }

    /**
     * Fixes type 1 and create_type "0" and forwards the boolean as "hasUrgentTrip".
     */
    public static void jumpApplyCreateActivity(Context mContext, boolean data) {
        Intent intent = new Intent(mContext, ApplyCreateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("type",1);
        intent.putExtra("hasUrgentTrip",data);
        intent.putExtra("create_type","0");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(intent);
    }

    /**
     * Started for result with the caller's code and without a "type" extra; the no-code overload
     * below sets type 1 and starts plainly.
     */
    public static void JumpRelationActivity(Activity mContext, int code ) {
        Intent intent = new Intent(mContext, RelationApplyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        mContext.startActivityForResult(intent,code);
    }
    /**
     * Takes an Activity but starts plainly, so no result comes back from the search screen.
     */
    public static void JumpSearchActivity(Activity mContext,int type,int page_type) {
        Intent intent = new Intent(mContext, SearchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("type",type);
        intent.putExtra("page_type",page_type);
        mContext.startActivity(intent);
    }

    public static void JumpApproveSearchActivity(Activity mContext,int type) {
        Intent intent = new Intent(mContext, SearchApproveActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("type",type);
        mContext.startActivity(intent);
    }

    public static void JumpRelationActivity(Activity mContext) {
        Intent intent = new Intent(mContext, RelationApplyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("type",1);
        mContext.startActivity(intent);
    }

    public static void jumpSettingActivity(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    public static void jumpAttorneyActivity(Context mContext) {
        Intent intent = new Intent(mContext, AttorneyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        mContext.startActivity(intent);
    }

    /**
     * The Results bean goes under "list"; the putExtra overload is picked at compile time, so
     * Results must be Parcelable or Serializable for this call to compile.
     */
    public static void jumpAddChildManagerActivity(Context mContext, String type, ChildManagerBean.DataBean.Results results) {
        Intent intent = new Intent(mContext, AddChildManagerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("type", type);
        intent.putExtra("list", results);
        mContext.startActivity(intent);
    }

    /**
     * The int parameter goes under "code" while "type" is the fixed string "add_info";
     * jumpEditAttorneyActivity sends "edit_info" to the same screen.
     */
    public static void jumpAddAttorneyActivity(Context mContext,int type) {
        Intent intent = new Intent(mContext, AddAttorneyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("type", "add_info");
        intent.putExtra("code", type);
        mContext.startActivity(intent);
    }
    /**
     * Copies each field of the bean into separate extras instead of passing the bean, with getType
     * stored as "authorizationType"; a null bean fails at the first getter.
     */
    public static void jumpEditAttorneyActivity(Context mContext, AuthorizationBean.DataBean.ListBean bean) {
        Intent intent = new Intent(mContext, AddAttorneyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("type", "edit_info");
        intent.putExtra("assigneeId",bean.getAssigneeId());
        intent.putExtra("assigneeName",bean.getAssigneeName());
        intent.putExtra("assigneeDept",bean.getAssigneeDept());
        intent.putExtra("assigneeDeptId",bean.getAssigneeDeptId());
        intent.putExtra("startDate",bean.getStartDateStr());
        intent.putExtra("endDate",bean.getEndDateStr());
        intent.putExtra("id",bean.getId());
        intent.putExtra("authorizationType",bean.getType());
        mContext.startActivity(intent);
    }

    public static void jumpCertificateActivity(Context mContext) {
        Intent intent = new Intent(mContext, CertificateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        mContext.startActivity(intent);
    }

    public static void jumpBankCardActivity(Context mContext) {
        Intent intent = new Intent(mContext, BankCardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        mContext.startActivity(intent);
    }
    /**
     * Plain variant with only "type"; the overload below adds payee data and returns a result.
     */
    public static void jumpAddBankCard(Context mContext,int type) {
        Intent intent = new Intent(mContext, AddBankCardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("type",type);
        mContext.startActivity(intent);
    }
    /**
     * Result arrives under JumpCode.ADD_BANK_FROM_REIM; note the key "BankUserName" starts with a
     * capital while "bankUserId" does not, and the target must match each exactly.
     */
    public static void jumpAddBankCard(Activity mContext, int type, String bankUserName, String bankUserId, String trip_order_no) {
        Intent intent = new Intent(mContext, AddBankCardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("type",type);
        intent.putExtra("BankUserName",bankUserName);
        intent.putExtra("bankUserId",bankUserId);
        intent.putExtra("trip_order_no", trip_order_no);
        mContext.startActivityForResult(intent,JumpCode.ADD_BANK_FROM_REIM);
    }



    /**
     * The boolean possesively is stored under "type", so the target reads a boolean at that key
     * here.
     */
    public static void jumpAddCertificate(Context context, String data, boolean possesively) {
        Intent intent = new Intent(context, AddCertificateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("data", data);
        intent.putExtra("type", possesively);
        context.startActivity(intent);
    }

    /**
     * Sets "switch_type" true and starts for JumpCode.ADD_certificate_FROM; no "data" or "type"
     * extras are sent.
     */
    public static void jumpAddCertificate(Activity context) {
        Intent intent = new Intent(context, AddCertificateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("switch_type", true);
        context.startActivityForResult(intent,JumpCode.ADD_certificate_FROM);
    }


    /**
     * setFlags replaces all flags with CLEAR_TOP plus NO_ANIMATION, so an existing detail screen
     * in the task has the activities above it cleared; the other overloads only add NO_ANIMATION
     * and stack a new instance.
     */
    public static void jumpApplyDetail(Context mContext, String data, int type,String status) {
        Intent intent = new Intent(mContext, ApplyDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|
                Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("id", data);
        intent.putExtra("type", type);
        intent.putExtra("status",status);
        mContext.startActivity(intent);
    }
    /**
     * The trip order number goes under "training_num", not "trip_order_no".
     */
    public static void jumpApplyDetail(Context mContext, String data, int type,String status,String trip_order_numbur) {
        Intent intent = new Intent(mContext, ApplyDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("id", data);
        intent.putExtra("type",type);
        intent.putExtra("training_num",trip_order_numbur);
        intent.putExtra("status",status);
        mContext.startActivity(intent);
    }

    /**
     * batchNo is converted to a String, e.g. 3 becomes "3", so the target reads "batch_no" as a
     * String here, whereas jumpRTSDetail puts the same key as an int.
     */
    public static void jumpApplyDetail(Context mContext, String data, int batchNo, int type) {
        Intent intent = new Intent(mContext, ApplyDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("type",type);
        intent.putExtra("id", data);
        intent.putExtra("batch_no", String.valueOf(batchNo));
        mContext.startActivity(intent);
    }
    public static void jumpCompanyManager(Context mContext) {
        Intent intent = new Intent(mContext, CompanyManagerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        mContext.startActivity(intent);
    }
    public static void jumpHotelRecommend(Context mContext) {
        Intent intent = new Intent(mContext, HotelRecommendActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        mContext.startActivity(intent);
    }

    public static void jumpBindAccount(Context mContext) {
        Intent intent = new Intent(mContext, BindOaActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        mContext.startActivity(intent);
    }

    public static void jumpEmployeeManager(Context context) {
        Intent intent = new Intent(context, EmployeeManageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    /**
     * Same screen as jumpEmployeeManager, told apart only by "type" set to "child_employee".
     */
    public static void jumpEmployeeForChildManager(Context mContext) {
        Intent intent = new Intent(mContext, EmployeeManageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("type", "child_employee");
        mContext.startActivity(intent);
    }

    public static void jumpInviteEmployee(Context mContext) {
        Intent intent = new Intent(mContext, InviteEmployeeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        mContext.startActivity(intent);
    }

    /**
     * jumApproveEmployee opens the same AddEmployeeActivity and differs only by adding type 1;
     * this variant sends no "type".
     */
    public static void jumpAddEmployee(Context mContext,int id) {
        Intent intent = new Intent(mContext, AddEmployeeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("id",id);
        mContext.startActivity(intent);
    }

    public static void jumApproveEmployee(Context mContext,int id) {
        Intent intent = new Intent(mContext, AddEmployeeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("id",id);
        intent.putExtra("type",1);
        mContext.startActivity(intent);
    }

    /**
     * Starting for result on the fragment rather than its Activity routes the result, under
     * request code 0, to the fragment's own onActivityResult; the Intent is built from
     * getContext(), so the fragment must be attached.
     */
    public static void jumpCommonAddress(BaseFragment mContext, String city) {
        Intent intent = new Intent(mContext.getContext(), SelectCommonAddressActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("data", city);
        mContext.startActivityForResult(intent,0);
    }

    public static void jumpResetPW(Context mContext, int type) {
        Intent intent = new Intent(mContext, ModifyPWActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("type",type);
        mContext.startActivity(intent);
    }

    public static void jumpChildManager(Context mContext) {
        Intent intent = new Intent(mContext, SettingChildCompanyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        mContext.startActivity(intent);
    }

    /**
     * The int id is stored under "list", not "id".
     */
    public static void jumpEmployeeApprove(Context mContext, int id) {
        Intent intent = new Intent(mContext, EmployeeApproveActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("list", id);
        mContext.startActivity(intent);
    }

    public static void jumpAddTripCard(Activity mContext, String s) {
        Intent intent = new Intent(mContext, TripCardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("data", s);
        mContext.startActivity(intent);
    }

    /**
     * Plain start where the int is sent as "type"; the overload below fixes type -1 and returns a
     * result.
     */
    public static void jumpAddSelfOrder(Context mContext, String data, int id, String selfInfo) {
        Intent intent = new Intent(mContext, AddSelfOrderActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("id", data);
        intent.putExtra("type",id);
        intent.putExtra("title", selfInfo);
        mContext.startActivity(intent);
    }

    /**
     * type -1 is hard-coded, and the result comes back under the caller's code.
     */
    public static void jumpAddSelfOrder(Activity mContext, String data, String selfInfo,int code) {
        Intent intent = new Intent(mContext, AddSelfOrderActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("id", data);
        intent.putExtra("title", selfInfo);
        intent.putExtra("type",-1);
        mContext.startActivityForResult(intent,code);
    }

    public static void jumpCostTypeActivity(Context mContext) {
        Intent intent = new Intent(mContext, CostTypeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        mContext.startActivity(intent);
    }

    /**
     * Note trip_order_no goes under "id" while data goes under "data"; CLEAR_TOP pops screens
     * above an existing CreateReimburseActivity.
     */
    public static void jumpCreateReimburse(Context context, String data,String trip_order_no,int type) {
        Intent intent = new Intent(context, CreateReimburseActivity.class);
        intent.putExtra("data",data);
        intent.putExtra("id", trip_order_no);
        intent.putExtra("type", type);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    /**
     * Same as jumpCreateReimburse plus "status" true, which is the only thing that tells the
     * target this was the first-entry path.
     */
    public static void jumpCreateReimburseFirst(Context context, String data,String trip_order_no,int type) {
        Intent intent = new Intent(context, CreateReimburseActivity.class);
        intent.putExtra("data",data);
        intent.putExtra("id", trip_order_no);
        intent.putExtra("type", type);
        intent.putExtra("status", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    public static void jumpBusinessLicense(Context mContext) {
        Intent intent = new Intent(mContext, BusinessLicenseActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        mContext.startActivity(intent);
    }
    public static void jumpEstimate(Context mContext) {
        Intent intent = new Intent(mContext, EstimateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        mContext.startActivity(intent);
    }

    public static void jumpFunctionIntroduction(Context mContext) {
        Intent intent = new Intent(mContext, FunctionIntroductionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        mContext.startActivity(intent);
    }

    public static void jumpReimburseDetail(Context context, String data, int type, String status) {
        Intent intent = new Intent(context, ReimburseDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("id", data);
        intent.putExtra("type",type);
        intent.putExtra("status",status);
        context.startActivity(intent);
    }

    /**
     * Plain start variant; the overload taking a request code below sends the same keys to the
     * same screen but returns a result.
     */
    public static void jumpCodeSelect(Context context, String tripNo, int id,String title,String select) {
        Intent intent = new Intent(context, CodeSelectActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("type",id);
        intent.putExtra("id",tripNo);
        intent.putExtra("title",title);
        intent.putExtra("select_code",select);
        context.startActivity(intent);
    }

    /**
     * Same extras as jumpCodeSelect but targets WhiteWbsSelectActivity and returns a result under
     * code.
     */
    public static void jumpCodeSelectWhite(int code, Activity context, String tripNo, int id, String title,String select) {
        Intent intent = new Intent(context, WhiteWbsSelectActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("type",id);
        intent.putExtra("id",tripNo);
        intent.putExtra("title",title);
        intent.putExtra("select_code",select);
        context.startActivityForResult(intent, code);
    }

    public static void jumpCodeSelect(int code, Activity context, String tripNo, int id, String title,String select) {
        Intent intent = new Intent(context, CodeSelectActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("type",id);
        intent.putExtra("id",tripNo);
        intent.putExtra("title",title);
        intent.putExtra("select_code",select);
        context.startActivityForResult(intent, code);
    }


    /**
     * Same four extras, sent to WBSSelectForWhiteActivity; the int id goes under "type" and tripNo
     * under "id" as in the other code pickers.
     */
    public static void jumpWBSCodeSelect(int code, Activity context, String tripNo, int id, String title,String select) {
        Intent intent = new Intent(context, WBSSelectForWhiteActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("type",id);
        intent.putExtra("id",tripNo);
        intent.putExtra("title",title);
        intent.putExtra("select_code",select);
        context.startActivityForResult(intent, code);
    }



    public static void jumpDepSelect(Activity context, int code,String title) {
        Intent intent = new Intent(context, SelectDepartmentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("title",title);
        context.startActivityForResult(intent,code);
    }

    /**
     * Differs from jumpDepSelect only by "type" 0; jumpDepSelect leaves "type" absent.
     */
    public static void jumpDepSelectEmployee(Activity context, int code,String title) {
        Intent intent = new Intent(context, SelectDepartmentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("title",title);
        intent.putExtra("type",0);
        context.startActivityForResult(intent,code);
    }

    /**
     * The list is cast to Serializable, so the runtime List must implement it (an ArrayList does)
     * or the cast throws.
     */
    public static void jumpChildDepSelect(Context context, List<DepartmentBean.DataBean> data,String title) {
        Intent intent = new Intent(context, SelectChildDepActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("data", (Serializable) data);
        intent.putExtra("title",title);
        context.startActivity(intent);
    }

    public static void jumpApproveApplyDetail(Context context, String data, int type) {
        Intent intent = new Intent(context, ApprovalApplyDetailsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("data", data);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Uses the fully qualified approve-package ReimburseDetailActivity because the
     * reimburse-package class of the same name is imported; the String id goes under
     * "trip_order_no" and the long task_id under "id".
     */
    public static void jumpApproveReimburseDetail(Context context, int type, String id, long task_id) {
        Intent intent = new Intent(context, com.daltaza.fkb.saas.android.activity.approve.ReimburseDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("trip_order_no", id);
        intent.putExtra("id", task_id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * taskId is stored under "type" and the order id under "data".
     */
    public static void jumpSupplementApproveReimburseDetail(Context context, String id, int taskId) {
        Intent intent = new Intent(context, SupplementApproveActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("data", id);
        intent.putExtra("type", taskId);
        context.startActivity(intent);
    }

    public static void JumpPosition(Activity context,int code) {
        Intent intent = new Intent(context, PositionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivityForResult(intent, code);
    }

    /**
     * The position argument is sent as "id", not as "position".
     */
    public static void JumpPost(Activity context, int code, int position) {
        Intent intent = new Intent(context, PostActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("id",position);
        context.startActivityForResult(intent,code);
    }

    /**
     * tx is sent as "profit_center_code" and id as "cost_center_code", with the result under code.
     */
    public static void JumpCostCenter(Activity context,String tx,int code,String id) {
        Intent intent = new Intent(context, SelectCostCenterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("profit_center_code",tx);
        intent.putExtra("cost_center_code",id);
        context.startActivityForResult(intent, code);
    }

    /**
     * The current selection goes under "data" here, whereas the other code pickers use
     * "select_code".
     */
    public static void jumpExpenseCodeSelect(Activity context, String tripNo, int id, int code, String title,String select) {
        Intent intent = new Intent(context, ExpenseTypeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("type",id);
        intent.putExtra("id",tripNo);
        intent.putExtra("title",title);
        intent.putExtra("data",select);
        context.startActivityForResult(intent, code);
    }

    public static void jumpApplyList(Context context) {
        Intent intent = new Intent(context, ApplyListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    public static void jumpReimburseList(Context context) {
        Intent intent = new Intent(context, ReimburseListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    public static void jumpToTMCH5(Context context, String url) {
        Intent intent = new Intent(context, TMCH5Activity.class);
        intent.putExtra("url", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }
    public static void jumpToQuestion(Context context, String url) {
        Intent intent = new Intent(context, QuestionAboutActivity.class);
        intent.putExtra("url", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }
    public static void jumpCustomSelectActivity(Activity context, String[] select_code, String data, String title, int max, int code) {
        Intent intent = new Intent(context, CustomSelectActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("title",title);
        intent.putExtra("data",data);
        intent.putExtra("maxchoose",max);
        intent.putExtra("select_code",select_code);
        context.startActivityForResult(intent, code);
    }

    /**
     * The raw ArrayList is passed through putExtra(String, Serializable), and "is_after_apply" is
     * always true; trip_no goes under "select_code".
     */
    public static void jumpPayMentDoc(Activity context, String trip_no, int code, ArrayList personName, String depDate, String endDate, String title) {
        Intent intent = new Intent(context, PayMentDocActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("select_code",trip_no);
        intent.putExtra("is_after_apply",true);
        intent.putExtra("business_traveller",personName);
        intent.putExtra("startDate",depDate);
        intent.putExtra("endDate",endDate);
        intent.putExtra("title",title);
        context.startActivityForResult(intent, code);
    }

    public static void jumpAllQuestion(Context context) {
        Intent intent = new Intent(context, AllQuestionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    public static void jumpBindTel(Context mContext) {
        Intent intent = new Intent(mContext, BindMobileActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        mContext.startActivity(intent);
    }
    public static void jumpBindNewTel(Context mContext) {
        Intent intent = new Intent(mContext, BindNewTelActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        mContext.startActivity(intent);
    }

    /**
     * The arguments look crossed against their keys: chlidId is sent as "id" and id as
     * "maxchoose", and the target reads them by key.
     */
    public static void jumpAllQuestionList(Context context, int id, int chlidId) {
        Intent intent = new Intent(context, QuestionListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("id", chlidId);
        intent.putExtra("maxchoose", id);
        context.startActivity(intent);
    }

    /**
     * Unlike jumpWeb, there is no empty-URL check and no NO_ANIMATION flag; "key_advertise" is set
     * true.
     */
    public static void jumpAdvertiseWeb(Context mContext, String title, String data) {
        Intent intent = new Intent(mContext, WebActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("url",data);
        intent.putExtra("key_advertise",true);
        mContext.startActivity(intent);
    }

    /**
     * Null or empty URLs are dropped here (TextUtils.isEmpty covers both), then the call delegates
     * with isThird true and isShare false.
     */
    public static void jumpWeb(Context mContext, String title, String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        jumpWeb(mContext, title, data, true, false);
    }

    /**
     * The empty check is repeated because this overload is public and may be called directly.
     */
    public static void jumpWeb(Context mContext, String title, String data, boolean isThird, boolean isShare) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        Intent intent = new Intent(mContext, WebActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("title",title);
        intent.putExtra("url",data);
        intent.putExtra("isThird",isThird);
        intent.putExtra("with_share",isShare);
        mContext.startActivity(intent);
    }

    /**
     * Same extras and empty-URL guard as jumpWeb, but opens WhiteActionBarActivity.
     */
    public static void jumpWhiteWeb(Context mContext, String title, String data, boolean isThird, boolean isShare) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        Intent intent = new Intent(mContext, WhiteActionBarActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("title",title);
        intent.putExtra("url",data);
        intent.putExtra("isThird",isThird);
        intent.putExtra("with_share",isShare);
        mContext.startActivity(intent);
    }

    /**
     * The title comes from the banner bean and the bean itself is sent under "bannerItemBean", so
     * it must be non-null; sharing is always enabled.
     */
    public static void jumpWebAndShare(Context mContext, String data, BannerDataBean.DataBean.ListByCityCodeBean bannerItemBean, boolean isThird) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        Intent intent = new Intent(mContext, WebActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("title",bannerItemBean.getTitle());
        intent.putExtra("url",data);
        intent.putExtra("with_share",true);
        intent.putExtra("bannerItemBean",bannerItemBean);
        intent.putExtra("isThird",isThird);
        mContext.startActivity(intent);
    }

    /**
     * Opens SelectProvinceActivity; both the URL and its parameter string are handed over for the
     * target to use, and the pick comes back under code.
     */
    public static void jumpSelectSingle(Activity activity, String url, String param, int code, int type, String title) {
        Intent intent = new Intent(activity, SelectProvinceActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("data",param);
        intent.putExtra("url",url);
        intent.putExtra("title",title);
        intent.putExtra("type",type);
        activity.startActivityForResult(intent,code);
    }

    public static void jumpBankDetail(Context mContext, int id, int type) {
        Intent intent = new Intent(mContext, BankCardDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("id",id);
        intent.putExtra("type",type);
        mContext.startActivity(intent);
    }

    /**
     * Opens the camera for images with the Glide engine; the result comes back to cxt under
     * PictureConfig.CHOOSE_REQUEST, the same code jumpSelectPic uses.
     */
    public static void startOpenCamera(Activity cxt) {
        PictureSelectionModel model = PictureSelector.create(cxt)
                .openCamera(PictureMimeType.ofImage()).imageEngine(GlideImageEngine.get());
        // When no disk cache directory is available, compression is turned off instead, because
        // compressed files would need somewhere to be saved.
        String cacheDir = PictureFileUtils.getDiskCacheDir(cxt);
        MyLog.i("JumpActivityUtils","cacheDir = "+cacheDir);
        if (!TextUtils.isEmpty(cacheDir)) {
            // The camera output path is the full Camera directory that FileUtils makes.
            model.setOutputCameraPath(FileUtils.getOutCameraFileSavePath(cxt))
                    .compress(true)
                    .compressSavePath(cacheDir)
                    .minimumCompressSize(100);
        } else {
            // Without a cache directory the camera still opens, just with compression disabled and
            // no output path set.
            model.compress(false);
        }
        model.forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * The result comes back under JumpCode.EDIT_MONEY.
     */
    public static void jumpEditMoney(Activity context) {
        Intent intent = new Intent(context, EditMoneyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivityForResult(intent,JumpCode.EDIT_MONEY);
    }

    public static void jumpFeeDetail(Context context, String data, String title,int type) {
        Intent intent = new Intent(context, FeeDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("data",data);
        intent.putExtra("title",title);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    /**
     * Unlike jumpWeb, no empty-URL check is made and neither "isThird" nor "with_share" is sent.
     */
    public static void jumpWebPro(Context mContext, String title, String url) {
        Intent intent = new Intent(mContext, WebActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("title",title);
        intent.putExtra("url",url);
        mContext.startActivity(intent);
    }

    /**
     * Same as jumpProtocol plus "type" 1, which is the only extra separating the login entry from
     * other callers.
     */
    public static void jumpProtocolFromLogin(Context mContext, String title, boolean is_visible, String url) {
        Intent intent = new Intent(mContext, ProtocolActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("title",title);
        intent.putExtra("url",url);
        intent.putExtra("is_visible",is_visible);
        intent.putExtra("type",1);
        mContext.startActivity(intent);
    }

    public static void jumpProtocol(Context mContext, String title, boolean is_visible, String url) {
        Intent intent = new Intent(mContext, ProtocolActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("title",title);
        intent.putExtra("url",url);
        intent.putExtra("is_visible",is_visible);
        mContext.startActivity(intent);
    }

    /**
     * id is the maximum number of pictures that may be picked, with at least one required; the
     * result comes back under PictureConfig.CHOOSE_REQUEST, shared with startOpenCamera, so the
     * handler cannot tell the two apart by code.
     */
    public static void jumpSelectPic(Activity context, int id) {
        PictureSelectionModel model = PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage()).imageEngine(GlideImageEngine.get())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(id)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(3)// 每行显示个数
                .selectionMode(2)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .compress(true)// 是否压缩
                .minimumCompressSize(90)// 小于90kb的图片不压缩
                .cropCompressQuality(90)// 裁剪压缩质量
                .isCamera(false)// 是否显示拍照按钮
                .imageFormat(".png")// 拍照保存图片格式后缀
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .rotateEnabled(true)//是否支持旋转图片
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                .enableCrop(false);// 是否裁剪
        // This branch runs after the builder chain above, so its settings replace earlier ones:
        // with a cache directory the compression threshold becomes 200 instead of 90 and files are
        // saved there; without one, compression is switched off despite the earlier
        // compress(true).
        String cacheDir = PictureFileUtils.getDiskCacheDir(context);
        if (!TextUtils.isEmpty(cacheDir)) {
            model.compress(true)
                    .compressSavePath(cacheDir)
                    .minimumCompressSize(200);
        } else {
            model.compress(false);
        }
        // cropCompressQuality and rotateEnabled are set again in this chain, so the later values
        // (50 and false) replace 90 and true set earlier; forResult at the end launches the
        // picker.
        model.hideBottomControls(true)// 是否隐藏uCrop工具栏
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .previewEggs(false)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .cropCompressQuality(50)// 裁剪压缩质量
                .synOrAsy(false)//同步true或异步false 压缩
                .rotateEnabled(false) // 裁剪是否可旋转图片
                .scaleEnabled(false)// 裁剪是否可放大缩小图片
                .isDragFrame(false)// 是否可拖动裁剪框(固定)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    public static void jumpPayee(Activity context, int code) {
        Intent intent = new Intent(context, SelectPayeeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivityForResult(intent,code);
    }

    public static void jumpChangeApply(Activity context, String bussNo) {
        Intent intent = new Intent(context, ApplyChangeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("id",bussNo);
        context.startActivity(intent);
    }

    /**
     * Same as the shorter overload plus "can_no_select".
     */
    public static void jumpCustomSelectActivity(Activity context, String[] select_code, String data, String title, int max, int code, String can_no_select) {
        Intent intent = new Intent(context, CustomSelectActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("title",title);
        intent.putExtra("data",data);
        intent.putExtra("maxchoose",max);
        intent.putExtra("select_code",select_code);
        intent.putExtra("can_no_select", can_no_select);

        context.startActivityForResult(intent, code);
    }

    /**
     * The String id is sent under "maxchoose" and the int under "page_type".
     */
    public static void jumpApproveRecord(Context context, String id, int type) {
        Intent intent = new Intent(context, ApproveRecordActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("maxchoose",id);
        intent.putExtra("page_type",type);
        context.startActivity(intent);
    }

    public static void jumpInsurance(Activity activity, int code, String title, String data) {
        Intent intent = new Intent(activity, InsuranceTypeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("title",title);
        intent.putExtra("select_code",data);
        activity.startActivityForResult(intent, code);
    }

    /**
     * The int id is sent under "maxchoose" and the title under "title".
     */
    public static void jumpMessageDetail(Activity activity, String title, int id) {
        Intent intent = new Intent(activity, MessageListDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("title",title);
        intent.putExtra("maxchoose",id);
        activity.startActivity(intent);
    }

    public static void jumpNodeApprove(Activity activity, String approveNode) {
        Intent intent = new Intent(activity, NodeApproveActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("select_code",approveNode);
        activity.startActivity(intent);
    }

    public static void jumpGraphicSetting(Activity activity) {
        Intent intent = new Intent(activity, GraphicSettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
    }

    public static void jumpGraphicsActivity(Activity activity,boolean isNeedModify) {
        Intent intent = new Intent(activity, GraphicsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("isModify",isNeedModify);
        activity.startActivity(intent);
    }

    public static void jumpHistoryDocumentActivity(Context context, int type) {
        Intent intent = new Intent(context, HistoryDocumentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    /**
     * detailsType is sent under "type", while the "detailsType" key is always 1; the long id
     * becomes a String, e.g. 42 becomes "42".
     */
    public static void jumpRTSDetail(Activity activity, String trip_order_no, long task_id, int detailsType, long id) {
        Intent intent = new Intent(activity, RTSActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("type", detailsType);
        intent.putExtra("task_id", task_id);
        intent.putExtra("detailsType", 1);
        intent.putExtra("orderNo", trip_order_no);
        intent.putExtra("id", String.valueOf(id));
        activity.startActivity(intent);
    }

    /**
     * Same as the overload above plus "batch_no" as an int, whereas jumpApplyDetail puts that key
     * as a String.
     */
    public static void jumpRTSDetail(Activity activity, String trip_order_no, long task_id, int detailsType, long id,int batchNo) {
        Intent intent = new Intent(activity, RTSActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("type", detailsType);
        intent.putExtra("task_id", task_id);
        intent.putExtra("detailsType", 1);
        intent.putExtra("orderNo", trip_order_no);
        intent.putExtra("id", String.valueOf(id));
        intent.putExtra("batch_no", batchNo);
        activity.startActivity(intent);
    }

    /**
     * CLEAR_TOP pops the screens above an existing list in the task, so returning to the list
     * after a submit drops the detail screens.
     */
    public static void jumpRTSList(Activity activity) {
        Intent intent = new Intent(activity, ReimbursementListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
    }

    public static void jumpHistoryTrip(Context context) {
        Intent intent = new Intent(context, HistoryTripActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    public static void jumpSelectTraining(Context mContext) {
        Intent intent = new Intent(mContext, SelectTrainingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        mContext.startActivity(intent);
    }

    public static void jumpSelectTrainingSearch(Context context) {
        Intent intent = new Intent(context, SelectTrainingSearchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    /**
     * No NO_ANIMATION flag is added; the list variant below differs only by "page_type" 1.
     */
    public static void jumpTrainCenterDetail(Context mContext, String  id) {
        Intent intent = new Intent(mContext, TrainingDetailActivity.class);
        intent.putExtra("id", id);
        mContext.startActivity(intent);
    }

    public static void jumpTrainCenterDetailFormList(Context mContext, String  id) {
        Intent intent = new Intent(mContext, TrainingDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("page_type",1);
        mContext.startActivity(intent);
    }

    /**
     * The ZxingConfig object hides the scanner's bottom layout and travels as an object extra
     * under "zxingConfig"; the scan result returns under code.
     */
    public static void jumpScanActivity(Activity activity,int code) {
        Intent intent = new Intent(activity, CaptureActivity.class);
        ZxingConfig config = new ZxingConfig();
        config.setShowbottomLayout(false);
        intent.putExtra("zxingConfig", config);
        activity.startActivityForResult(intent,code);
    }

    /**
     * The request code comes first in this signature; the Parcelable is put under "data" along
     * with the current cost center name and id.
     */
    public static void jumpReimburseSelectCostCenterActivity(int code, Activity activity, Parcelable parcelable, String currentCostCenterName, String currentCostCenterId) {
        Intent intent = new Intent(activity, OldSelectCostCenterActivity.class);
        intent.putExtra("data",parcelable);
        intent.putExtra("currentCostCenterName", currentCostCenterName);
        intent.putExtra("currentCostCenterId", currentCostCenterId);
        activity.startActivityForResult(intent,code);
    }
    public static void jumpForgetGraphicActivity(Activity activity) {
        Intent intent = new Intent(activity, ForgetGraphicActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The path is appended to BaseAPI.WEB_GROUP_URL with no separator added, so the constant's own
     * ending decides where the slash falls; the same holds for the two helpers below.
     */
    public static void jumpPersonForm(Context context) {
        Intent intent = new Intent(context, EmptyWebActivity.class);
        intent.putExtra("url", BaseAPI.WEB_GROUP_URL+"report/personalReport");
        context.startActivity(intent);
    }

    public static void jumpWebStoryActivity(Context context){
        Intent intent = new Intent(context, WebStoryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("url", BaseAPI.WEB_GROUP_URL+"userTravelStory/userTravelStory");
        context.startActivity(intent);
    }

    public static void jumpWhiteTitleActivity(Context activity){
        Intent intent = new Intent(activity, WhiteTitleActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("url", BaseAPI.WEB_GROUP_URL+"questionList/questionListLogin");
        activity.startActivity(intent);
    }

    /**
     * Sends "type" 1 and starts without any flag.
     */
    public static void jumpDidiH5(Context context, String url) {
        Intent intent = new Intent(context, DidiWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("type", 1);
        context.startActivity(intent);
    }

    /**
     * Dates travel as longs, and maxchoose is a String here, unlike the int "maxchoose" elsewhere;
     * the result comes back under code.
     */
    public static void jumpSubsidyCompute(Activity context, String TemplateId, String trip_order_no, long start_date, long end_date, String other_object,String maxchoose, int code) {
        Intent intent = new Intent(context, SubsidyAutoComputeActivity.class);
        intent.putExtra("TemplateId",TemplateId);
        intent.putExtra("trip_order_no",trip_order_no);
        intent.putExtra("start_date",start_date);
        intent.putExtra("end_date",end_date);
        intent.putExtra("other_object",other_object);
        intent.putExtra("maxchoose",maxchoose);
        context.startActivityForResult(intent,code);

    }

    /**
     * The selected ids list is turned into a JSON string by JsonUtils before being sent, and the
     * result comes back under JumpCode.SELECT_FOLLOW_CAR_DATE.
     */
    public static void jumpFollowCar(Activity context, long se, long ee, ArrayList<Long> select_code) {
        Intent intent = new Intent(context, FollowCarActivity.class);
        intent.putExtra("start_date",se);
        intent.putExtra("end_date",ee);
        intent.putExtra("select_code", JsonUtils.objectToJson(select_code));
        context.startActivityForResult(intent,JumpCode.SELECT_FOLLOW_CAR_DATE);
    }

    /**
     * Opens the same screen as jumpSubsidyCompute, marked by "type" 1, with both lists serialized
     * to JSON strings and no result expected.
     */
    public static void jumpSubsidyDetail(Context context, List<SubsidyRelationBean> lists, List<ApplyDetailBean.DataBean.DtComponentListBean.OtherpropJsonObjectBean> otherpropJsonObject) {
        Intent intent = new Intent(context, SubsidyAutoComputeActivity.class);
        intent.putExtra("type",1);
        intent.putExtra("subsidy_schedule", JsonUtils.objectToJson(lists));
        intent.putExtra("other_object", JsonUtils.objectToJson(otherpropJsonObject));
        context.startActivity(intent);
    }


    /**
     * jumpLoginActivity may return early, but the cancel and settings deletion below still run
     * because they follow the call unconditionally.
     */
    public static void jumpNeedLogin(Context context) {
        jumpLoginActivity(context);
        OkHttpUtils.getInstance().cancelAll();
        // Runs after the login screen is started, so any stored user settings are removed only
        // once the jump has been issued.
        UserManager.getInstance(context).deleteSetting();
    }

    public static void addDiDiApplication(Activity context) {
        Intent intent = new Intent(context, VehicleApplicationActivity.class);
        context.startActivity(intent);
    }

    public static void addDiDiApplication(Activity context,String trip_order_no) {
        Intent intent = new Intent(context, VehicleApplicationActivity.class);
        intent.putExtra("trip_order_no",trip_order_no);
        context.startActivity(intent);
    }

    /**
     * Same screen as addDiDiApplication, marked for modification by "type" 1.
     */
    public static void addDiDiApplicationForModify(Activity context,String order) {
        Intent intent = new Intent(context, VehicleApplicationActivity.class);
        intent.putExtra("trip_order_no",order);
        intent.putExtra("type",1);
        context.startActivity(intent);
    }

    public static void jumpDidiDetail(Activity context,String data) {
        Intent intent = new Intent(context, VehicleDetailActivity.class);
        intent.putExtra("trip_order_no",data);
        context.startActivity(intent);
    }

    public static void jumpDidiReimburseRelatedOrders(Activity context) {
        Intent intent = new Intent(context, DidiReimburseRelatedOrderActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    public static void jumpDidiSetHomeActivity(Context context) {
        Intent intent = new Intent(context, DidiSetHomeAddressActivity.class);
        context.startActivity(intent);
    }

    /**
     * tripId is sent as "trip_order_no" and mDepartment as "data".
     */
    public static void jumpProduct(Activity activity, int code, String mDepartment, String tripId, String title) {
        Intent intent = new Intent(activity, ProjectSelectActivity.class);
        intent.putExtra("trip_order_no",tripId);
        intent.putExtra("data",mDepartment);
        intent.putExtra("title",title);
        activity.startActivityForResult(intent,code);
    }

    public static void jumpInternationalAirTicketWeb(Context context, String url) {
        Intent intent = new Intent(context, InternationalAirTicketActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }

    public static void jumpAccessAccountActivity(FragmentActivity context) {
        Intent intent = new Intent(context, AccessAccountActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }
    public static void jumpAccessAccessFirmAccountActivity(FragmentActivity context) {
        Intent intent = new Intent(context, AccessFirmAccountActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    /**
     * The URL extra is a fixed relative path, not a full address, so the target is expected to
     * prepend its own base.
     */
    public static void  jumpRelationSupplementary(Context context) {
        Intent intent = new Intent(context, SupplementaryRelationApplyActivity.class);
        intent.putExtra("url", "dt/trip/supplySubmit");
        context.startActivity(intent);
    }

    /**
     * Sends the bean string under "data", whereas the create variant below uses "orderNumber" and
     * "maxchoose".
     */
    public static void jumpSupplementActivity(Context context,String bean) {
        Intent intent = new Intent(context, SupplementActivity.class);
        intent.putExtra("data", bean);
        context.startActivity(intent);
    }

    public static void jumpSupplementCreateActivity(Context context,String data,int maxChoose) {
        Intent intent = new Intent(context, SupplementActivity.class);
        intent.putExtra("orderNumber", data);
        intent.putExtra("maxchoose",maxChoose);
        context.startActivity(intent);
    }

    public static void jumpSupplementDetailActivity(Context context,String key,int maxChoose) {
        Intent intent = new Intent(context, SupplementDetailActivity.class);
        intent.putExtra("orderNumber", key);
        intent.putExtra("maxchoose",maxChoose);
        context.startActivity(intent);
    }

    public static void jumpBusinessMsgList(Context context, String title,long id) {
        Intent intent = new Intent(context, BusinessMessageListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }

    /**
     * The string goes under "select_code"; the list variant below sends it as "trip_order_no",
     * which is how the target tells the two callers apart.
     */
    public static void jumpDidiReimbursement(Context mContext, String s) {
        Intent intent = new Intent(mContext, DIDIReimbursementActivity.class);
        intent.putExtra("select_code",s);
        mContext.startActivity(intent);
    }

    public static void jumpDidiReimbursementFromList(Context mContext, String s) {
        Intent intent = new Intent(mContext, DIDIReimbursementActivity.class);
        intent.putExtra("trip_order_no",s);
        mContext.startActivity(intent);
    }

    /**
     * Chooses the target screen by bean.getUrlType(): 1 web page, 2 approvals, 3 apply list, 4
     * reimburse list, 6 order list, 7 invitation, 8 fee confirmation; any other value, such as 5,
     * leaves intent null and nothing is opened.
     */
    public static void jumpMessageDetailActivity(Context mContext, MessageListBean.DataBean.PageVoBean.MessageBean bean) {
        Intent intent = null;
        if (bean.getUrlType() == 1) {
            intent = new Intent(mContext, MessageWebActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            intent.putExtra("url",bean.getUrl());
            intent.putExtra("title",bean.getTitle());
        } else if (bean.getUrlType() == 2) {
            // Started plainly with no extras, unlike jumpApprovalActivity, which passes
            // "account_count" and request code 5895.
            intent = new Intent(mContext, ApprovalActivityNew.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        } else if (bean.getUrlType() == 3) {
            intent = new Intent(mContext, ApplyListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        } else if (bean.getUrlType() == 4) {
            intent = new Intent(mContext, ReimburseListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        } else if (bean.getUrlType() == 6) {
            intent = new Intent(mContext, OrderListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        }  else if (bean.getUrlType() == 7) {
            intent = new Intent(mContext, InvitationActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // The id is put with whatever type getId returns, while the type-8 branch below
            // converts it to a String, so the two targets read "id" with different types.
            intent.putExtra("training_num",bean.getTrainNo());
            intent.putExtra("id",bean.getId());
            // getSendTime is read as epoch milliseconds by new Date(long) and formatted with
            // DateUtil.DATE_FORMAT_DATE_TIME_MM before being sent as the "date" string.
            String time = DateUtil.DATE_FORMAT_DATE_TIME_MM.format(new Date(bean.getSendTime()));
            intent.putExtra("date",time);
        } else if (bean.getUrlType() == 8) {
            // This branch adds no NO_ANIMATION flag; the id is converted to a String, e.g. 15
            // becomes "15", and the train number goes under "data".
            intent = new Intent(mContext, TrainFeeConfirmNoticeActivity.class);
            long id = bean.getId();
            String trainNo = bean.getTrainNo();
            intent.putExtra("id",String.valueOf(id));
            intent.putExtra("data",trainNo);

        }
        // The null check covers the unmatched urlType values, so an unknown message type opens
        // nothing.
        if (intent != null) {
            mContext.startActivity(intent);
        }
    }

    /**
     * The three clock-in helpers open the same FillFeeInfoActivity and are told apart by "type": 3
     * here, 1 for jumpClockInPage and 2 for jumpPostClockInPage.
     */
    public static void jumpFeeInfoCreate(Context context, String data, boolean isOpen) {
        Intent intent = new Intent(context, FillFeeInfoActivity.class);
        intent.putExtra("date",data);
        intent.putExtra("type",3);
        intent.putExtra("isClockIn",isOpen);
        context.startActivity(intent);
    }
    /**
     * Coordinates travel as doubles under "longitude" and "latitude" with the city name and
     * address as strings.
     */
    public static void jumpClockInPage(Context context, String date,String reason,double longitude,double latitude,String cityName,String address) {
        Intent intent = new Intent(context, FillFeeInfoActivity.class);
        intent.putExtra("date",date);
        intent.putExtra("reason",reason);
        intent.putExtra("longitude",longitude);
        intent.putExtra("latitude",latitude);
        intent.putExtra("cityName",cityName);
        intent.putExtra("type",1);
        intent.putExtra("address",address);
        context.startActivity(intent);
    }

    /**
     * The int argument is sent as "count".
     */
    public static void jumpPostClockInPage(Context context, String date, int data) {
        Intent intent = new Intent(context, FillFeeInfoActivity.class);
        intent.putExtra("date",date);
        intent.putExtra("type",2);
        intent.putExtra("count",data);
        context.startActivity(intent);
    }

    public static void jumpDidiReimbursementDetail(Context mContext, String trip_order_no) {
        Intent intent = new Intent(mContext, DIDIReimbursementDetailActivity.class);
        intent.putExtra("orderNumber",trip_order_no);
        mContext.startActivity(intent);
    }

    public static void jumpApproveDidiReimburseDetail(Context context, int type, String id, long task_id) {
        Intent intent = new Intent(context, DidiReimActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("trip_order_no", id);
        intent.putExtra("id", task_id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void jumpApproveExceedingApplyDetail(Context context,int type,String id,long task_id){
        Intent intent = new Intent(context, ExceedingStandardApplyApproveActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("trip_order_no", id);
        intent.putExtra("id", task_id);
        intent.putExtra("type", type);
        context.startActivity(intent);

    }

    /**
     * Dates travel as longs, and the selection comes back under code.
     */
    public static void selectDateNew(Activity context, int code, long start_date, long end_date) {
        Intent intent = new Intent(context, NewDateSelectActivity.class);
        intent.putExtra("start_date",start_date);
        intent.putExtra("end_date",end_date);
        context.startActivityForResult(intent,code);
    }

    public static void jumpExceedingStandard(Context context,String data) {
        Intent intent = new Intent(context, ExceedingStandardApplyActivity.class);
        intent.putExtra("apply_order", data);
        context.startActivity(intent);
    }

    /**
     * "type" is a String here, while most other helpers send it as an int.
     */
    public static void jumpExceedingStandardFormList(Context context,String id,String type) {
        Intent intent = new Intent(context, ExceedingStandardApplyActivity.class);
        intent.putExtra("trip_order_no", id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void jumpExceedingList(Context context, String orderNo) {
        Intent intent = new Intent(context, ExceedingStandardListActivity.class);
        intent.putExtra("trip_order_no", orderNo);
        context.startActivity(intent);
    }

    public static void jumpExceedingDetail(Context context, String orderNo) {
        Intent intent = new Intent(context, ExceedingStandardDetailActivity.class);
        intent.putExtra("trip_order_no", orderNo);
        context.startActivity(intent);
    }

    // Only reads the TMC token; no page is opened.
    public static void jumpTmc(Context context, SingleLoginBean.DataBean dataBean,int type, String trip_order_no) {
        // dataBean itself must be non-null; only a missing TMC login ends the call early.
        if (dataBean.getTmcLogin() == null) return;
        dataBean.getTmcLogin().getToken();
    }

    /**
     * dataBean.getCtripLogin() must be non-null; its order number is set on that same object
     * before it is serialized, so the caller's bean carries the order afterwards.
     */
    public static void jumpCTrip(Context context, SingleLoginBean.DataBean dataBean,String order,int type) {
        SingleLoginBean.DataBean.CtripLoginBean ctripLogin = dataBean.getCtripLogin();
        ctripLogin.setOrderNo(order);
        Intent intent = new Intent(context, CtripBrowserActivity.class);
        // Gson serializes the whole login bean, including the order set just above, into a JSON
        // string under "C_TripTokenNew".
        intent.putExtra("C_TripTokenNew", new Gson().toJson(ctripLogin));
        String cTripPage = "";
        // Maps type to the start page: 1 TrainSearch, 2 FlightSearch, 3 HotelSearch, 4 SFCar, 6
        // CorpBusSearch; any other value, such as 5, keeps the empty string, which is still sent
        // as "InitPage".
        switch (type) {
            case 1://火车票
                cTripPage = "TrainSearch";
                break;
            case 2://机票
                cTripPage = "FlightSearch";
                break;
            case 3://酒店
                cTripPage = "HotelSearch";
                break;
            case 4://用车
                cTripPage = "SFCar";
                break;
            case 6:
                cTripPage = "CorpBusSearch";
                break;
        }
        intent.putExtra("InitPage", cTripPage);
        context.startActivity(intent);
    }

    public static void jumDidiApplyApprove(Activity context, int type, String id, long task_id) {
        Intent intent = new Intent(context, DidiApplyDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("trip_order_no", id);
        intent.putExtra("id", task_id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Accepts only paths that start with "http", which "https" also passes; local paths and empty
     * or null paths return silently, and fileType must be non-null.
     */
    public static void jumpLoadFile(Context context, String compressPath, String fileType) {
        if (TextUtils.isEmpty(compressPath)) return;
        if (!compressPath.startsWith("http")) return;
        // endsWith is case-sensitive, so "a.zip" shows the unsupported-preview toast while "A.ZIP"
        // passes on to the permission check; every other suffix, e.g. "pdf", goes on.
        if (!fileType.endsWith("ofd") && !fileType.endsWith("zip") && !fileType.endsWith("7z") && !fileType.endsWith("rar")) {
            // originalUrl is passed as null, so the PDF branch opens with the path alone.
            getXXXXPermission(context, compressPath, fileType, null);
        } else {
            ToastUtils.show(context.getResources().getString(R.string.type_of_file_preview_not_supported));
        }
    }

    /**
     * Opens the file at once when both storage permissions are already granted; otherwise shows an
     * explanation dialog, and only its confirm button starts the permission request, which then
     * opens the file if every permission is granted.
     */
    private static void getXXXXPermission(final Context context, final String compressPath, final String fileName, final String originalUrl) {
        if (XXPermissions.isGranted(context, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")) {
            // contains, not endsWith, so any name with "pdf" anywhere goes to the PDF viewer;
            // other files open in FileLoadingActivity with the path as "url" and the name as
            // "title".
            if (fileName.contains("pdf")) {
                if (TextUtils.isEmpty(originalUrl)) {
                    OpenAboutPdfActivity.jumpActivity(context, compressPath);
                } else {
                    OpenAboutPdfActivity.jumpActivity(context, compressPath, originalUrl);
                }
            } else {
                Intent intent = new Intent(context, FileLoadingActivity.class);
                intent.putExtra("url", compressPath);
                intent.putExtra("title",fileName);
                context.startActivity(intent);
            }
        } else {
            // The listener is created before the dialog but runs only when the user confirms; the
            // request asks for READ_PHONE_STATE as well as the two storage permissions checked
            // above.
            DialogInterface.OnClickListener listener = (dialog, which) -> XXPermissions.with(context)
                    .permission("android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // all is true only when every requested permission, READ_PHONE_STATE
                            // included, is granted; granting storage but refusing phone state
                            // shows the failure toast, although the next call would pass the
                            // storage check above.
                            if (all) {
                                if (fileName.contains("pdf")) {
                                    if (TextUtils.isEmpty(originalUrl)) {
                                        OpenAboutPdfActivity.jumpActivity(context, compressPath);
                                    } else {
                                        OpenAboutPdfActivity.jumpActivity(context, compressPath, originalUrl);
                                    }
                                } else {
                                    Intent intent = new Intent(context, FileLoadingActivity.class);
                                    intent.putExtra("url", compressPath);
                                    intent.putExtra("title",fileName);
                                    context.startActivity(intent);
                                }
                            } else {
                                ToastUtils.show("获取权限失败");
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // A denial shows the same failure toast as a partial grant; nothing is
                            // opened in either case.
                            ToastUtils.show("获取权限失败");
                        }
                    });
            // The dialog explains why the permissions are needed; cancel only dismisses it, so the
            // file is not opened and no request is made.
            new AlertDialog.Builder(context).setTitle("提示")
                    .setMessage("我们需要您授权“相机”、存储权限，用于支持上传附件拍照、上传图片、上传文件、保存图片、发票识别、扫码报名培训、语音小助手语音识别功能，请您同意")
                    .setNegativeButton("取消", (dialog1, which) -> dialog1.dismiss())
                    .setPositiveButton("确定", listener)
                    .show();

        }
    }

    /**
     * canGoBack is sent under "back" along with the URL, title and type; no empty-URL check is
     * made.
     */
    public static void jumpFullWebActivity(Context mContext, String url, String title, boolean canGoBack, int type) {
        Intent intent = new Intent(mContext, FullScreenWebActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("url",url);
        intent.putExtra("title",title);
        intent.putExtra("back",canGoBack);
        intent.putExtra("type",type);
        mContext.startActivity(intent);
    }

    public static void jumpToRegister(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }
}
