/*
 * Drives a phone-number, password and image-code login screen. Three text watchers copy each field
 * into a String field and re-run setLoginViewEnableStatus, which enables the login button only
 * when the agreement box is ticked and every field has a valid length. Once the number reaches 11
 * digits, the screen asks LoginModel for a code image and publishes the number to the
 * LoginViewModel shared with the host activity. A login click calls loginModel.login. Its LOGIN
 * result chains into the USER_SETTING request, and that result stores the login name, opens the
 * next screen and finishes the activity. The number is kept in UserManager across hide/show
 * changes and logout events, so the field can be refilled.
 */
package com.daltaza.fkb.saas.android.fragment.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.quanotec.net.basemoudel.remote.base.BaseFragment;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.statistics.Record;
import app.quanotec.net.basemoudel.remote.statistics.StatisticsUtils;
import app.quanotec.net.basemoudel.remote.utils.MyLog;
import app.quanotec.net.basemoudel.remote.utils.SPUtils;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.LoginInfoBean;
import com.daltaza.fkb.saas.android.bean.UserSettingBean;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.common.ConstantInt;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.model.LoginModel;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.view.AutoSeparateTextWatcher;
import com.daltaza.fkb.saas.android.view.ClearEditText;
import com.daltaza.fkb.saas.android.view.SelectListMenu;
import com.daltaza.fkb.saas.android.viewmodel.LoginViewModel;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号密码登录
 */
public class AccountFragment extends BaseFragment implements View.OnClickListener, HttpResultCallBack, LoginModel.OnUserInfoEventListener {

    /**
     * Used as an exact length, not an upper bound: both the enable check and the code-request
     * paths require the stripped number to be exactly 11 characters.
     */
    private static final int ACCOUNT_MAX_LENGTH = 11;
    private static final int PASSWORD_MIN_LENGTH = 8;
    /**
     * Also checked as an exact length, so a 4- or 6-character code keeps the login button
     * disabled.
     */
    private static final int VERIFICATION_CODE_MAX_LENGTH = 5;

    private TextView registerView;
    private SelectListMenu selectListMenu;
    private TextView switchLoginTypeView;
    private TextView loginQuestionHintView;//登录有什么疑问
    private Button loginView;//登录
    private ClearEditText inputEmployeeCodeView; // 手机号
    private ClearEditText inputPasswordView;  //输入密码
    private ClearEditText inputVerificationCodeView;//输入验证码
    private TextView forgetPasswordView;//忘记密码
    private ImageView controlShowOrHideView;//密码显示或隐藏
    private LoginModel loginModel;
    private ImageView codeImageView;
    private TextView getCodeView;

    /**
     * 用于存储输入的手机号
     */
    private String inputPhoneNum;

    /**
     * 用于存储输入的 密码
     */
    private String inputPassword;
    /**
     * 用于存储输入的验证码
     */
    private String inputVerificationCode;

    /**
     * 是否显示密码
     */
    private boolean isShowPassword;
    private LoginViewModel loginViewModel;
    /**
     * Replaced wholesale by each non-empty list from the view model; a click on a menu entry
     * indexes into it by position.
     */
    private ArrayList<String> loginValueList = new ArrayList<>();
    private SPUtils spUtils;
    /**
     * Mirrors the agreement checkbox and starts false, so the login button stays disabled until
     * the box is ticked, whatever the fields hold.
     */
    private boolean isSelect;
    private CheckBox checkBoxView;
    private AutoSeparateTextWatcher textWatcher;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_account;
    }

    /**
     * 监听员工号输入
     */
    private final TextWatcher employeeCodeWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Spaces are removed so that a separated entry such as "138 1234 5678" becomes
            // "13812345678", which is 11 characters and passes the length checks.
            inputPhoneNum = editable.toString().trim().replaceAll(" ", "");
            setLoginViewEnableStatus();
            // Reaching exactly 11 digits requests a code image and shares the number with the
            // activity's view model. This relies on initData having already created loginModel and
            // loginViewModel.
            if (!TextUtils.isEmpty(inputPhoneNum) && inputPhoneNum.length() == ACCOUNT_MAX_LENGTH) {
                loginModel.getImageCodeByPhone(inputPhoneNum,false);
                loginViewModel.getEmployeeCodeLiveData().setValue(inputPhoneNum);
            }
        }

    };

    /**
     * 监听密码输入
     */
    private final TextWatcher passwordTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Stored trimmed, so leading and trailing spaces do not count toward the 8-character
            // minimum.
            inputPassword = s.toString().trim();
            setLoginViewEnableStatus();
        }
    };

    /**
     * 监听验证码输入
     */
    private final TextWatcher verificationCodeWatcher = new TextWatcher() {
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
        }
    };

    /**
     * Login is enabled only when all of these hold: the agreement box is checked, the account is
     * exactly 11 chars, the password is at least PASSWORD_MIN_LENGTH (8), and the code is exactly
     * 5. Any null or empty field disables the button.
     */
    private void setLoginViewEnableStatus() {
        if (!isSelect) {
            loginView.setEnabled(false);
            return;
        }
        // Example: "13812345678" with password "abcdefgh" and code "a1b2c" gives lengths 11, 8 and
        // 5, which enables the button. A 7-character password takes the inner else branch and
        // disables it.
        if (!TextUtils.isEmpty(inputPhoneNum) && inputPhoneNum.length() == ACCOUNT_MAX_LENGTH) {
            if (!TextUtils.isEmpty(inputPassword) && inputPassword.length() >= PASSWORD_MIN_LENGTH) {
                if (!TextUtils.isEmpty(inputVerificationCode) && inputVerificationCode.length() == VERIFICATION_CODE_MAX_LENGTH) {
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

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so logout messages reach onMessageHandler
        // for the whole life of the fragment.
        EventBusUtils.register(this);
        checkBoxView = rootView.findViewById(R.id.up_select_protocol_view);
        initUserAgreement(rootView);
        inputEmployeeCodeView = rootView.findViewById(R.id.al_input_employee_code_view);
        inputPasswordView = rootView.findViewById(R.id.al_input_pwd_view);
        inputVerificationCodeView = rootView.findViewById(R.id.al_input_code_view);
        codeImageView = rootView.findViewById(R.id.al_image_code_view);
        getCodeView = rootView.findViewById(R.id.al_get_code_view);
        controlShowOrHideView = rootView.findViewById(R.id.al_control_show_or_hide_view);
        loginView = rootView.findViewById(R.id.al_login_view);
        registerView = rootView.findViewById(R.id.register_view);
        forgetPasswordView = rootView.findViewById(R.id.al_forget_password_view);
        loginQuestionHintView = rootView.findViewById(R.id.al_login_question_hint_view);
        switchLoginTypeView = rootView.findViewById(R.id.al_switch_login_type_view);
        selectListMenu = new SelectListMenu(requireActivity());


        // Despite the name, the pattern accepts only runs of ASCII letters and digits, anchored at
        // both ends.
        Pattern emoji = Pattern.compile("^[A-Za-z0-9]+$");
        //表情、特殊字符过滤器
        InputFilter emojiFilter = (source, start, end, dest, dstart, dend) -> {
            // Each inserted chunk must be entirely alphanumeric. Returning null keeps it;
            // returning "" drops it. A deletion has an empty source, so find fails and the empty
            // replacement still lets the deletion through.
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                return null;
            }
            return "";
        };
        // The filters run in array order: the character filter first, then a hard cap of 11
        // characters on the field's content.
        InputFilter[] filters = {emojiFilter, new InputFilter.LengthFilter(11)};
        inputEmployeeCodeView.setFilters(filters);
    }

    private void initUserAgreement(View rootView) {
        TextView check = rootView.findViewById(R.id.check_the_agreement);
        SpannableString msp = new SpannableString("我已阅读并同意《用户服务协议》和《隐私政策》");

        // 开始位置，结束位置，下划线
        msp.setSpan(new UnderlineSpan(), 7, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The text is 22 characters long. Indices 7 to 15 cover the bracketed service agreement
        // title (characters 7–14), and 16 to the end cover the bracketed privacy policy title
        // (characters 16–21). These offsets must change if the sentence changes.
        msp.setSpan(new UnderlineSpan(), 16, msp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each clickable span covers the same range as its underline, so tapping the underlined
        // title opens the matching web page.
        msp.setSpan(listener, 7, 15, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        msp.setSpan(listener2, 16, msp.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // Both ranges get their own span instance, because one span object can be attached to a
        // Spannable only once.
        ForegroundColorSpan span1 = new ForegroundColorSpan(getResources().getColor(R.color.color_217cf0));
        ForegroundColorSpan span2 = new ForegroundColorSpan(getResources().getColor(R.color.color_217cf0));
        msp.setSpan(span1, 7, 15, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        msp.setSpan(span2, 16, msp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        check.setText(msp);
        // Without LinkMovementMethod, the TextView would not deliver taps to the ClickableSpans.
        check.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void initData() {
        FragmentActivity activity = requireActivity();
        UserManager instance = UserManager.getInstance(activity);
        // Prefills the number saved from an earlier login. The value may be empty, and then the
        // field is left blank.
        inputPhoneNum = instance.getLoginName();
        if (!TextUtils.isEmpty(inputPhoneNum)) {
            inputEmployeeCodeView.setText(inputPhoneNum);
        }
        loginModel = new LoginModel(activity, this);
        loginModel.setOnUserInfoEventListener(this);
        // The model receives the locally stored user id along with the activity and this fragment
        // as its result callback.
        loginModel.setLocalUserId(instance.getId());
        spUtils = new SPUtils(activity);
        // Scoped to the activity, so this view model instance is shared with anything else in the
        // same activity.
        loginViewModel = new ViewModelProvider(activity).get(LoginViewModel.class);

    }

    @Override
    public void remoteData() {
        // Fetches the code image at once for a prefilled 11-digit number, so the user does not
        // have to type it again.
        if (!TextUtils.isEmpty(inputPhoneNum) && inputPhoneNum.length() == 11) {
            loginModel.getImageCodeByPhone(inputPhoneNum,false);
        }
    }

    @Override
    public void initOnClick() {
        loginView.setOnClickListener(this);
        registerView.setOnClickListener(this);
        forgetPasswordView.setOnClickListener(this);
        loginQuestionHintView.setOnClickListener(this);
        getCodeView.setOnClickListener(this);
        codeImageView.setOnClickListener(this);

        controlShowOrHideView.setOnClickListener(view -> {
            //密码是否显示标记
            isShowPassword = !isShowPassword;
            // The flag flips on every tap. The icon and input type are switched together so that
            // they always agree.
            if (isShowPassword) {
                controlShowOrHideView.setImageResource(R.drawable.icon_pwd_show);
                inputPasswordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                controlShowOrHideView.setImageResource(R.drawable.icon_pwd_hide);
                inputPasswordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            // Changing to a password input type switches the TextView to a monospace face.
            // Resetting the typeface keeps the look the same in both modes.
            inputPasswordView.setTypeface(Typeface.DEFAULT);
            // Puts the cursor back at the end after the input type change. A null password
            // (nothing typed yet) uses position 0.
            inputPasswordView.setSelection(inputPassword == null ? 0 : inputPassword.length());
        });

        // Groups the phone digits 3-4-4, as in "138 1234 5678". Its callback repeats the
        // stripping, enable check and code request that employeeCodeWatcher performs.
        textWatcher = new AutoSeparateTextWatcher(inputEmployeeCodeView);
        textWatcher.setRules(new int[]{3, 4, 4});
        textWatcher.setAddTextWatch(new AutoSeparateTextWatcher.addTextWatch() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                inputPhoneNum = editable.toString().trim().replace(" ", "");
                setLoginViewEnableStatus();
                if (!TextUtils.isEmpty(inputPhoneNum) && inputPhoneNum.length() == ACCOUNT_MAX_LENGTH) {
                    loginModel.getImageCodeByPhone(inputPhoneNum,false);
                    loginViewModel.getEmployeeCodeLiveData().setValue(inputPhoneNum);
                }
            }
        });
        // This runs before employeeCodeWatcher is added below, so that watcher does not see the
        // prefilled number.
        if (!TextUtils.isEmpty(inputPhoneNum)){
            inputEmployeeCodeView.setText(inputPhoneNum);
            inputEmployeeCodeView.setSelection(inputPhoneNum.length());
        }
        inputEmployeeCodeView.addTextChangedListener(employeeCodeWatcher);
        inputPasswordView.addTextChangedListener(passwordTextWatcher);
        inputVerificationCodeView.addTextChangedListener(verificationCodeWatcher);
        // Null or empty lists are ignored, so the menu keeps the last non-empty list of login
        // types.
        loginViewModel.getLoginValueListLiveData().observe(this, loginValueList -> {
            if (loginValueList != null && loginValueList.size() > 0) {
                this.loginValueList = loginValueList;
            }
        });

        switchLoginTypeView.setOnClickListener(this);
        // Publishing the chosen entry to the shared view model is how this screen asks to switch
        // login type. The menu closes first.
        selectListMenu.addListener((parent, position) -> {
            selectListMenu.dismiss();
            loginViewModel.getLoginTypeLiveData().setValue(loginValueList.get(position));
        });

        // Each tick or untick updates the flag and re-evaluates the button, so unticking disables
        // login at once.
        checkBoxView.setOnCheckedChangeListener((compoundButton, select) -> {
            isSelect = select;
            setLoginViewEnableStatus();
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in initView, so that no logout messages
        // reach a destroyed fragment.
        EventBusUtils.unRegister(this);
        inputEmployeeCodeView.removeTextChangedListener(textWatcher);
        inputPasswordView.removeTextChangedListener(passwordTextWatcher);
    }

    private final ClickableSpan listener = new ClickableSpan() {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(true);
            ds.setColor(getResources().getColor(R.color.color_666666));
        }

        @Override
        public void onClick(View widget) {
            // The relative path is appended to the shared web base address. The false flag is
            // passed through to the protocol screen as is.
            JumpActivityUtils.jumpProtocol(getActivity(), "用户服务协议", false, BaseAPI.WEB_GROUP_URL + "questionList/userAgreement");
        }
    };

    private final ClickableSpan listener2 = new ClickableSpan() {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(true);
            ds.setColor(getResources().getColor(R.color.color_666666));
        }

        @Override
        public void onClick(View widget) {
            JumpActivityUtils.jumpProtocol(getActivity(), "隐私政策", false, BaseAPI.WEB_GROUP_URL + "questionList/privacy");
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageHandler(Message msg) {
        // Only the logout message is handled. The saved login name is reloaded and, if present,
        // put back in the field with the cursor at the end.
        if (msg.what == ConstantInt.INDEX_ACTIVITY_LOGOUT) {
            inputPhoneNum = UserManager.getInstance(requireContext()).getLoginName();
            if (!TextUtils.isEmpty(inputPhoneNum)){
                inputEmployeeCodeView.setText(inputPhoneNum);
                inputEmployeeCodeView.setSelection(inputPhoneNum.length());
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When hidden, an 11-digit number is saved to UserManager. When shown again, the saved
        // name is read back, so the field reflects what was last stored.
        if (hidden){
            if (!TextUtils.isEmpty(inputPhoneNum) && inputPhoneNum.length() == 11) {
                UserManager instance = UserManager.getInstance(requireContext());
                instance.setLoginName(inputPhoneNum);
            }
        }else {
            inputPhoneNum = UserManager.getInstance(requireContext()).getLoginName();
            if (!TextUtils.isEmpty(inputPhoneNum)){
                inputEmployeeCodeView.setText(inputPhoneNum);
                inputEmployeeCodeView.setSelection(inputPhoneNum.length());
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.al_login_view: //登录
                //密码
                if (TextUtils.isEmpty(inputPassword)) {
                    // Length rules are enforced by the disabled button. These checks only show a
                    // toast for an empty password or code.
                    ToastUtils.show(R.string.label_password_isEmpty);
                    return;
                }

                if (TextUtils.isEmpty(inputVerificationCode)) {
                    ToastUtils.show(R.string.str_input_code_toast);
                    return;
                }

                // Records a statistics event before the request is sent, so every attempt is
                // counted, whether or not it succeeds.
                StatisticsUtils.count(new Record()
                        .setEventId("s_login_userPwd")
                        .setEventName("登录_登录_密码登录事件")
                );

                // The loading dialog stays up until onFailureBack or the USER_SETTING result
                // dismisses it.
                LoadingDialogHelper.showLoad(requireContext(), "正在登录……");
                // The stored, trimmed and space-stripped values are sent, not the raw field text.
                loginModel.login(inputPhoneNum, inputPassword, inputVerificationCode);

                break;
            case R.id.register_view: //注册
                JumpActivityUtils.jumpToRegister(requireContext());
                break;
            case R.id.al_forget_password_view: //忘记密码
                JumpActivityUtils.jumpForgetActivity(requireContext(), -1, inputPhoneNum);
                break;
            case R.id.al_login_question_hint_view: //登录疑问
                JumpActivityUtils.jumpWhiteTitleActivity(requireContext());
                break;
            case R.id.al_switch_login_type_view:
                // The current loginValueList is handed to the menu on each click before it is
                // shown.
                selectListMenu.addAll(loginValueList);
                selectListMenu.show();
                break;
            case R.id.al_get_code_view:
            case R.id.al_image_code_view:
                // Both the code view and the code image act as refresh buttons. An empty number
                // and a wrong-length number each get their own toast.
                if (TextUtils.isEmpty(inputPhoneNum)) {
                    ToastUtils.show(R.string.input_phone_number_please);
                    return;
                }

                if (inputPhoneNum.length() != ACCOUNT_MAX_LENGTH) {
                    ToastUtils.show(R.string.phone_number_error);
                    return;
                }
                // Clearing the entered code also disables login until a new 5-character code is
                // typed.
                inputVerificationCodeView.setText("");
                inputVerificationCode = "";
                // Manual refreshes pass true, while the automatic fetches in the watchers,
                // remoteData and onFailureBack pass false.
                loginModel.getImageCodeByPhone(inputPhoneNum,true);

                break;
            default:
                break;
        }
    }


    @Override
    public void onSuccessBack(Object object, int task) {
        switch (task) {
            // LOGIN is the login result. It chains into the settings request, tagged
            // USER_SETTING, and the login finishes only when that returns.
            case LoginModel.LOGIN: {
                LoginInfoBean loginInfoBean = (LoginInfoBean) object;
                // Only the settings request is started here. Storing the token and user data
                // happens through onUserEvent.
                loginModel.getSetting(loginInfoBean, LoginModel.USER_SETTING);
            }
            break;
            case LoginModel.USER_SETTING: {

                // The login name is saved only after both requests succeed, so the next visit
                // prefills the number that actually logged in.
                UserManager instance = UserManager.getInstance(requireContext());
                instance.setLoginName(inputPhoneNum);

                LoadingDialogHelper.dismissDialog(0L);
                // A stored agreement value of 0 sends the user to the agreement page. Any other
                // value opens the index screen directly.
                if(UserManager.getInstance(requireActivity()).getAgreeProtocol() == 0){
                    JumpActivityUtils.jumpProtocolFromLogin(requireActivity(), "用户协议", true, BaseAPI.WEB_GROUP_URL + "questionList/userAgree");
                }else {
                    JumpActivityUtils.jumpIndexActivity(requireActivity());
                }
                // The flag is written on both paths before the login activity is finished.
                spUtils.putBoolean("app_user_protocol", true);
                requireActivity().finish();

            }
            break;
            // GET_IMAGE_CODE carries the image code as JSON whose "data" field may hold a
            // data-URI prefix. The prefix is removed before Base64 decoding.
            case LoginModel.GET_IMAGE_CODE: {
                // If parsing fails or "data" is missing, string stays empty and the current image
                // is left as it is.
                String json = (String) object;
                String string = "";
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    string = jsonObject.getString("data");
                } catch (JSONException e) {
                    MyLog.printStackTrace(e);
                }
                if (!TextUtils.isEmpty(string)) {
                    // Example: "data:image/png;base64,iVBOR…" is cut down to "iVBOR…" before
                    // decoding. Data without the prefix is decoded unchanged.
                    byte[] decode = Base64.decode(string.replace("data:image/png;base64,", ""), Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                    // decodeByteArray returns null for bytes that are not a valid image, and in
                    // that case the old image stays.
                    if (bitmap != null) {
                        codeImageView.setImageBitmap(bitmap);
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onFailureBack(int task) {
        // The dialog is dismissed for every failed task, not just login, so it never stays open
        // after an error.
        LoadingDialogHelper.dismissDialog();
        // After a failed login, the typed code is cleared and a new image is requested for the
        // same number.
        if (task==LoginModel.LOGIN){
            inputVerificationCodeView.setText("");
            loginModel.getImageCodeByPhone(inputPhoneNum,false);
        }
    }

    @Override
    public void onUserEvent(LoginInfoBean loginInfoBean, UserSettingBean userSettingBean) {
        UserManager instance = UserManager.getInstance(getActivity());
        // A null loginInfoBean skips the token and login info, but the user settings are still
        // stored.
        if (loginInfoBean != null) {
            instance.setToken(loginInfoBean.getData().getToken());
        }
        if (loginInfoBean != null) {
            instance.setLoginInfo(loginInfoBean);
        }
        instance.setUserSetting(userSettingBean);
        // Runs after UserManager holds the new token, login info and settings.
        EventBusUtils.upDate();
    }

    @Override
    public void updateToken(String token) {
        // Replaces only the stored token and leaves the login info and settings as they are.
        UserManager instance = UserManager.getInstance(requireContext());
        instance.setToken(token);
    }
}
