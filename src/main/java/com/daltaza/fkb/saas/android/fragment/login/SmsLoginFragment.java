/*
 * Drives a phone-number login screen that needs an 11-digit phone number, a 5-character code read
 * from a server-sent image, a 6-digit code sent by SMS, and a ticked agreement box. Text watchers
 * copy each field into a String field and recompute which buttons are enabled. Click handlers pass
 * requests to a LoginModel that was built with this fragment as its result callback. Every reply
 * comes back through onSuccessBack or onFailureBack, keyed by a LoginModel type constant: an image
 * reply is drawn, an SMS reply starts a 60-second countdown, and a login reply triggers a settings
 * request whose reply navigates on and closes the activity. The phone number is also shared
 * through UserManager and an activity-scoped LoginViewModel, which supplies the login-type menu
 * entries and receives the chosen type.
 */
package com.daltaza.fkb.saas.android.fragment.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import app.quanotec.net.basemoudel.remote.base.BaseFragment;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.utils.SPUtils;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.evtevia.trip.utils.CountDownTimerUtils;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.LoginInfoBean;
import com.daltaza.fkb.saas.android.bean.SendCodeBean;
import com.daltaza.fkb.saas.android.bean.UserSettingBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.model.LoginModel;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.view.AutoSeparateTextWatcher;
import com.daltaza.fkb.saas.android.view.ClearEditText;
import com.daltaza.fkb.saas.android.view.SelectListMenu;
import com.daltaza.fkb.saas.android.viewmodel.LoginViewModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短信登录
 */
public class SmsLoginFragment extends BaseFragment implements HttpResultCallBack, LoginModel.OnUserInfoEventListener {
    /**
     * Exact length a phone number must have, not just a ceiling: the login and image-code checks
     * reject any other length, so "1381234567" (10 digits) shows the wrong-number toast.
     */
    private final static int ACCOUNT_MAX_LENGTH = 11;

    /**
     * 60 000 ms, the span of the countdown shown on the SMS-code button after a send succeeds;
     * passed with the 1 000 ms interval below to CountDownTimerUtils in initData.
     */
    private final static long MILLIS_IN_FUTURE = 1000L * 60; //  获取手机验证码倒计时60秒
    private final static long COUNT_DOWN_INTERVAL = 1000L;      // 倒计时间隔1秒
    /**
     * Exact length required of the image code typed into inputVerificationCodeView before the SMS
     * button or the login button is enabled.
     */
    private final static int VERIFICATION_CODE_MAX_LENGTH = 5;
    /**
     * Exact length required of the SMS code typed into inputCheckCodeView before the login button
     * is enabled; the SMS request itself does not look at this field.
     */
    private final static int VERIFICATION_LENGTH = 6;
    // region View
    private ClearEditText inputPhoneView;
    private EditText inputVerificationCodeView;
    private CheckBox checkBoxView;
    private TextView getVerificationCodeView;
    private ClearEditText inputCheckCodeView;
    private ImageView imageVerificationCodeView;
    private TextView getCheckCodeView;
    private TextView loginView;
    private TextView switchLoginTypeView;
    private SelectListMenu selectListMenu;
    // endregion
    // region Data
    private String inputPhoneNum;                   // 输入的手机号
    private String inputVerificationCode;           // 输入的验证码
    private String inputCheckCodeStr;               // 输入的校验码
    private boolean isSelect;                       // 是否勾选协议
    // endregion
    private ArrayList<String> loginValueList = new ArrayList<>();
    private LoginModel loginModel;
    private AutoSeparateTextWatcher textWatcher;
    /**
     * Countdown bound to getCheckCodeView; its idle state gates re-enabling that button from both
     * text watchers.
     */
    private CountDownTimerUtils timer;
    private LoginViewModel loginViewModel;


    /**
     * 给登陆页面的协议设置点击事件以及设置颜色
     */
    private void initUserAgreement(View view) {
        TextView agreement = view.findViewById(R.id.check_the_agreement);
        SpannableString spanableInfo = new SpannableString("我已阅读并同意《用户服务协议》和《隐私政策》");
        // In the sentence, indexes 7 to 15 cover the first bracketed title from its opening
        // bracket to its closing bracket, and 16 to the end (length 22) cover the second; each
        // range gets an underline, a click span and a colour span.
        spanableInfo.setSpan(new UnderlineSpan(), 7, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new UnderlineSpan(), 16, spanableInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(listener, 7, 15, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spanableInfo.setSpan(listener2, 16, spanableInfo.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ForegroundColorSpan colorSpan =
                new ForegroundColorSpan(getResources().getColor(R.color.color_217cf0));
        ForegroundColorSpan colorSpan2 =
                new ForegroundColorSpan(getResources().getColor(R.color.color_217cf0));
        spanableInfo.setSpan(colorSpan, 7, 15,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(colorSpan2, 16, spanableInfo.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        agreement.setText(spanableInfo);
        // LinkMovementMethod lets the TextView pass taps to the ClickableSpans; without it the
        // titles would be drawn but not react.
        agreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Click span for the first title: drawn underlined in color_666666, it opens the agreement
     * page at the questionList/userAgreement path under BaseAPI.WEB_GROUP_URL.
     */
    private final ClickableSpan listener = new ClickableSpan() {
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(true);
            ds.setColor(getResources().getColor(R.color.color_666666));

        }

        @Override
        public void onClick(@NonNull View widget) {
            JumpActivityUtils.jumpProtocol(getActivity(), "用户服务协议", false, BaseAPI.WEB_GROUP_URL + "questionList/userAgreement");
        }
    };
    /**
     * Same as the first span, but it opens the questionList/privacy page.
     */
    private final ClickableSpan listener2 = new ClickableSpan() {
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(true);
            ds.setColor(getResources().getColor(R.color.color_666666));
        }

        @Override
        public void onClick(@NonNull View widget) {
            JumpActivityUtils.jumpProtocol(getActivity(), "隐私政策", false, BaseAPI.WEB_GROUP_URL + "questionList/privacy");

        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sms_login;
    }

    @Override
    public void initView(View contentView, Bundle savedInstanceState) {
        inputPhoneView = contentView.findViewById(R.id.fsl_input_phone_view);
        inputVerificationCodeView = contentView.findViewById(R.id.fsl_input_verification_code_view);
        checkBoxView = contentView.findViewById(R.id.up_select_protocol_view);
        initUserAgreement(contentView);
        getVerificationCodeView = contentView.findViewById(R.id.fsl_get_verification_code_view);
        inputCheckCodeView = contentView.findViewById(R.id.fsl_input_check_code_view);
        imageVerificationCodeView = contentView.findViewById(R.id.fsl_image_verification_code_view);
        getCheckCodeView = contentView.findViewById(R.id.fsl_get_check_code_view);
        loginView = contentView.findViewById(R.id.fsl_login_view);
        switchLoginTypeView = contentView.findViewById(R.id.fsl_switch_login_type_view);
        // Created once and reused; its entries are added from loginValueList each time the switch
        // button is clicked.
        selectListMenu = new SelectListMenu(requireActivity());
    }


    @Override
    public void initData() {
        UserManager userManager = UserManager.getInstance(requireActivity());
        inputPhoneNum = userManager.getTel(); // 默认显示手机号
        if (!TextUtils.isEmpty(inputPhoneNum)) {
            // The stored number is shown grouped 3-4-4 with the cursor at the end, while
            // inputPhoneNum keeps the bare digits.
            inputPhoneView.setText(setSpace(inputPhoneNum));
            inputPhoneView.setSelection(setSpace(inputPhoneNum).length());
        }
        // LoginModel receives this fragment as its HttpResultCallBack, so request results arrive
        // in onSuccessBack or onFailureBack; the listener registration routes user data to
        // onUserEvent.
        loginModel = new LoginModel(requireActivity(), this);
        loginModel.setOnUserInfoEventListener(this);
        loginModel.setLocalUserId(userManager.getId());
        timer = new CountDownTimerUtils(getCheckCodeView, MILLIS_IN_FUTURE, COUNT_DOWN_INTERVAL);
        // Scoped to the activity, so other fragments of the same activity get the same
        // LoginViewModel instance and see the same LiveData values.
        loginViewModel = new ViewModelProvider(requireActivity()).get(LoginViewModel.class);
    }

    @Override
    public void remoteData() {

        // Requests an image code at once when a full 11-digit number is already known, so the
        // image appears without the user touching the field.
        if (!TextUtils.isEmpty(inputPhoneNum) && inputPhoneNum.length() == 11) {
            loginModel.getImageCodeByPhone(inputPhoneNum, false);
        }
    }

    @Override
    public void initOnClick() {
        textWatcher = new AutoSeparateTextWatcher(inputPhoneView);
        // The rules 3, 4, 4 match setSpace, which groups "13812345678" as "138 1234 5678".
        textWatcher.setRules(new int[]{3, 4, 4});
        textWatcher.setAddTextWatch(new AutoSeparateTextWatcher.addTextWatch() {
            @Override
            public void afterTextChanged(Editable s) {
                // The separator's spaces are stripped so length checks count digits only: "138
                // 1234 5678" gives "13812345678", which has 11 characters.
                inputPhoneNum = s.toString().trim().replace(" ", "");
                setLoginViewEnableStatus();
                // Each time the number reaches 11 digits, a fresh image code is requested and the
                // number is published to the view model's employee-code LiveData.
                if (!TextUtils.isEmpty(inputPhoneNum) && inputPhoneNum.length() == 11) {
                    loginModel.getImageCodeByPhone(inputPhoneNum, false);
                    loginViewModel.getEmployeeCodeLiveData().setValue(inputPhoneNum);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });
        inputPhoneView.addTextChangedListener(textWatcher);
        inputVerificationCodeView.addTextChangedListener(verificationCodeStrWatcher);
        inputCheckCodeView.addTextChangedListener(checkCodeStrWatcher);
        imageVerificationCodeView.setOnClickListener(getValidateCodeListener);
        getVerificationCodeView.setOnClickListener(getValidateCodeListener);
        // Requests the SMS code by sending the phone number with the typed image code; the loading
        // dialog shown here is closed by whichever callback answers.
        getCheckCodeView.setOnClickListener(view -> {
            if (TextUtils.isEmpty(inputPhoneNum)) {
                ToastUtils.show(R.string.input_phone_number_please);
                return;
            }
            if (TextUtils.isEmpty(inputVerificationCode)) {
                ToastUtils.show(R.string.str_input_shape_code_hint);
                return;
            }
            if (TextUtils.isEmpty(inputPhoneNum)) {
                ToastUtils.show(R.string.feedback_tel_null);
                return;
            }
            LoadingDialogHelper.showLoad(requireActivity(), "正在登录……");
            loginModel.sendCode(inputPhoneNum, inputVerificationCode);
        });
        // Login sends the phone, image code and SMS code. These checks cover emptiness and phone
        // length only; exact code lengths and the agreement box are enforced by
        // setLoginViewEnableStatus.
        loginView.setOnClickListener(view -> {
            if (TextUtils.isEmpty(inputPhoneNum)) {
                ToastUtils.show(R.string.input_phone_number_please);
                return;
            }
            if (inputPhoneNum.length() != ACCOUNT_MAX_LENGTH) {
                ToastUtils.show(R.string.toast_feedback_tel_error);
                return;
            }
            if (TextUtils.isEmpty(inputVerificationCode)) {
                ToastUtils.show(R.string.str_input_code_toast);
                return;
            }
            if (TextUtils.isEmpty(inputCheckCodeStr)) {
                ToastUtils.show(R.string.toast_input_verification_code);
                return;
            }
            LoadingDialogHelper.showLoad(requireActivity(), "正在登录……");
            loginModel.loginBySms(inputPhoneNum, inputVerificationCode, inputCheckCodeStr);
        });
        switchLoginTypeView.setOnClickListener(view -> {
            selectListMenu.addAll(loginValueList);
            selectListMenu.show();
        });
        // Observed with the fragment as lifecycle owner, so updates are delivered only while the
        // fragment's lifecycle is active.
        loginViewModel.getLoginValueListLiveData().observe(this, loginValueList -> {
            if (loginValueList != null && loginValueList.size() > 0) {
                this.loginValueList = loginValueList;
            }
        });
        // Index i picks from loginValueList, the list the menu was filled from; the chosen entry
        // goes to the view model's login-type LiveData and the menu closes.
        selectListMenu.addListener((view, i) -> {
            selectListMenu.dismiss();
            loginViewModel.getLoginTypeLiveData().setValue(loginValueList.get(i));
        });
        // The agreement state is stored before recomputing the login button, because
        // setLoginViewEnableStatus reads isSelect first.
        checkBoxView.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isSelect = isChecked;
            setLoginViewEnableStatus();
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-applies the spaced form of inputPhoneNum each time the fragment starts and puts the
        // cursor after the last character.
        inputPhoneView.setText(setSpace(inputPhoneNum));
        inputPhoneView.setSelection(setSpace(inputPhoneNum).length());
    }

    /**
     * Inserts a space after the 3rd and the 7th digit; the second index is 8 because the first
     * space shifts the text by one. Both tests use the original length: "13812345678" gives "138
     * 1234 5678", "138123456" gives "138 1234 56", "1381" gives "138 1", and null or empty input
     * is returned unchanged.
     */
    private String setSpace(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        StringBuilder builder = new StringBuilder(str);
        if (str.length() > 3) {
            builder.insert(3, " ");
        }
        if (str.length() > 8) {
            builder.insert(8, " ");
        }
        return builder.toString();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        inputPhoneView.removeTextChangedListener(textWatcher);
        inputCheckCodeView.removeTextChangedListener(checkCodeStrWatcher);
        // Cancels a running countdown so it stops updating getCheckCodeView once the fragment is
        // destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When hidden, only a full 11-digit number is saved to UserManager. When shown,
        // inputPhoneNum takes whatever UserManager holds, and the field is rewritten only if that
        // value is non-empty.
        if (hidden) {
            if (!TextUtils.isEmpty(inputPhoneNum) && inputPhoneNum.length() == 11) {
                UserManager userManager = UserManager.getInstance(requireActivity());
                userManager.setTel(inputPhoneNum);
            }
        } else {
            UserManager userManager = UserManager.getInstance(requireActivity());
            inputPhoneNum = userManager.getTel();
            if (!TextUtils.isEmpty(inputPhoneNum)) {
                inputPhoneView.setText(setSpace(inputPhoneNum));
                inputPhoneView.setSelection(setSpace(inputPhoneNum).length());
            }
        }
    }

    // region 网络请求工具类的回调方法
    @Override
    public void onSuccessBack(Object data, int type) {
        // Closes the loading dialog for every result type, image-code replies included.
        LoadingDialogHelper.dismissDialog(0L);
        switch (type) {
            case LoginModel.GET_IMAGE_CODE: // 图形验证码
                if (data instanceof String) {
                    String imageString = "";
                    try {
                        // The reply is a JSON string whose "data" field holds the image; on a
                        // parse failure imageString stays empty and the method returns, keeping
                        // the old image.
                        JSONObject jsonArray = new JSONObject((String) data);
                        imageString = jsonArray.getString("data");
                    } catch (JSONException e) {
                        MyLog.printStackTrace(e);
                    }
                    if (TextUtils.isEmpty(imageString)) {
                        return;
                    }
                    String base64 = imageString;
                    // Removing the PNG data-URI prefix leaves bare Base64. decodeByteArray returns
                    // null for bytes that are not a decodable image, and then the view keeps its
                    // previous bitmap.
                    base64 = base64.replace("data:image/png;base64,", "");
                    byte[] decodeData = Base64.decode(base64, Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(decodeData, 0, decodeData.length);
                    if (bitmap != null) {
                        imageVerificationCodeView.setImageBitmap(bitmap);
                    }
                }
                break;
            case LoginModel.SEND_CODE: // 短信验证码
                // The button is disabled before timer.start; the watchers re-enable it only when
                // timer.isIdle holds and the phone number and image code are valid.
                getCheckCodeView.setEnabled(false);
                SendCodeBean bean = (SendCodeBean) data;
                if (bean != null) {
                    if (!TextUtils.isEmpty(bean.getMsg())) {
                        ToastUtils.show(bean.getMsg());
                    }
                }
                timer.start();
                break;
            case LoginModel.LOGIN: // 短信登录
                if (data instanceof LoginInfoBean) {
                    LoginInfoBean bean1 = (LoginInfoBean) data;
                    // The settings request reports back through this same callback as
                    // USER_SETTING.
                    loginModel.getSetting(bean1, LoginModel.USER_SETTING);
                }
                break;
            case LoginModel.USER_SETTING: // 用户设置
                // A stored agree-protocol value of 0 opens the agreement page first, and any other
                // value goes straight to the main screen. Either way the number is saved, the
                // preference flag is set and this activity is finished.
                if (UserManager.getInstance(requireActivity()).getAgreeProtocol() == 0) {
                    JumpActivityUtils.jumpProtocolFromLogin(requireActivity(), "用户协议", true, BaseAPI.WEB_GROUP_URL + "questionList/userAgree");
                } else {
                    JumpActivityUtils.jumpIndexActivity(requireActivity());
                }
                SPUtils spUtils = new SPUtils(requireActivity());
                UserManager.getInstance(requireActivity()).setTel(inputPhoneNum);
                // Sets the "app_user_protocol" preference to true after every successful settings
                // reply.
                spUtils.putBoolean("app_user_protocol", true);
                requireActivity().finish();
                break;
            default:
        }
    }

    @Override
    public void onFailureBack(int type) {
        LoadingDialogHelper.dismissDialog(0L);
        // After a failed login or a failed SMS send, the typed image code is cleared and a new
        // image is requested. The next attempt then has to use the new image's code.
        if (type == LoginModel.LOGIN || type == LoginModel.SEND_CODE) {
            inputVerificationCodeView.setText("");
            loginModel.getImageCodeByPhone(inputPhoneNum, false);
        }
    }

    // endregion
    // region 点击监听器
    /**
     * 获取验证码的点击监听器
     */
    private final View.OnClickListener getValidateCodeListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Shared by the image and the get-code text. Both clear the typed image code, since it
            // belongs to the image being replaced, then request a new image for the current
            // number.
            if (TextUtils.isEmpty(inputPhoneNum)) {
                ToastUtils.show(R.string.input_phone_number_please);
                return;
            }
            if (inputPhoneNum.length() != ACCOUNT_MAX_LENGTH) {
                ToastUtils.show(R.string.toast_feedback_tel_error);
                return;
            }
            inputVerificationCodeView.setText("");
            inputVerificationCode = "";
            loginModel.getImageCodeByPhone(inputPhoneNum, true);
        }
    };
    // endregion
    // region TextWatcher
    private final TextWatcher verificationCodeStrWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            inputVerificationCode = s.toString().trim();
            setLoginViewEnableStatus();
            boolean b;
            // The SMS button is enabled only with an 11-digit number, a 5-character image code and
            // an idle timer; typing the 5th character while the countdown runs still leaves it
            // disabled.
            b = !TextUtils.isEmpty(inputPhoneNum) &&
                    (inputPhoneNum.length() == ACCOUNT_MAX_LENGTH) &&
                    !TextUtils.isEmpty(inputVerificationCode) &&
                    (inputVerificationCode.length() == VERIFICATION_CODE_MAX_LENGTH) &&
                    timer.isIdle() ? true : false;
            getCheckCodeView.setEnabled(b);
        }
    };

    /**
     * 设置登录按钮的状态
     */
    private void setLoginViewEnableStatus() {
        // 判断是否勾选协议
        boolean enable = isSelect;
        if (!enable) {
            loginView.setEnabled(false);
            return;
        }
        // Once the box is ticked, all three inputs must have exact lengths: 11-digit phone,
        // 6-character SMS code and 5-character image code. With "13812345678", "12345" and
        // "123456" typed the button is enabled; one character fewer in any field disables it.
        enable = !TextUtils.isEmpty(inputPhoneNum) && (inputPhoneNum.length() == ACCOUNT_MAX_LENGTH);
        if (enable) {
            if (!TextUtils.isEmpty(inputCheckCodeStr)
                    && inputCheckCodeStr.length() == VERIFICATION_LENGTH) {
                if (!TextUtils.isEmpty(inputVerificationCode) && (inputVerificationCode.length() == VERIFICATION_CODE_MAX_LENGTH)) {
                    loginView.setEnabled(true);
                } else {
                    loginView.setEnabled(false);
                }
            } else {
                loginView.setEnabled(false);
            }
        } else {
            loginView.setEnabled(false);
        }
    }

    private final TextWatcher checkCodeStrWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            inputCheckCodeStr = s.toString().trim();
            setLoginViewEnableStatus();
            boolean b;
            // Same rule as the image-code watcher, rerun here because an SMS-code change also
            // recomputes the login button; this rule itself never reads the SMS code.
            b = !TextUtils.isEmpty(inputPhoneNum) &&
                    (inputPhoneNum.length() == ACCOUNT_MAX_LENGTH) &&
                    !TextUtils.isEmpty(inputVerificationCode) &&
                    (inputVerificationCode.length() == VERIFICATION_CODE_MAX_LENGTH) &&
                    timer.isIdle() ? true : false;
            getCheckCodeView.setEnabled(b);

        }
    };

    @Override
    public void onUserEvent(LoginInfoBean loginInfoBean, UserSettingBean userSetting) {
        UserManager userManager = UserManager.getInstance(requireActivity());
        // The token and login info are stored only when a login bean arrives; the user setting is
        // stored in any case, and EventBusUtils.upDate runs afterwards.
        if (loginInfoBean != null) {
            userManager.setToken(loginInfoBean.getData().getToken());
        }
        if (loginInfoBean != null) {
            userManager.setLoginInfo(loginInfoBean);
        }
        userManager.setUserSetting(userSetting);
        EventBusUtils.upDate();
    }

    @Override
    public void updateToken(String token) {
        UserManager userManager = UserManager.getInstance(requireActivity());
        // Replaces the stored token with the one LoginModel reports.
        userManager.setToken(token);
    }
}
