/*
 * Registers a user from a phone number and a nickname. Text watchers on both fields and the
 * agreement checkbox all apply one rule: the register button is enabled only when the checkbox is
 * ticked, the phone has 11 digits once spaces are stripped, and the nickname has at least two
 * characters. A click then checks that the phone starts with 1, shows a loading dialog and hands
 * both values to RegisterModel. Its callbacks close the dialog and, on success, toast the server
 * message and finish the screen.
 */
package com.daltaza.fkb.saas.android.activity.authentication;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.bean.BaseBean;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.common.BaseAPI;
import com.daltaza.fkb.saas.android.model.RegisterModel;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;
import com.daltaza.fkb.saas.android.view.AutoSeparateTextWatcher;
import com.daltaza.fkb.saas.android.view.ClearEditText;

public class RegisterActivity extends BaseActivity implements HttpResultCallBack, View.OnClickListener {
  private RegisterModel registerModel;
  private ClearEditText inputPhoneView;
  private ClearEditText inputNicknameView;
  private Button registerView;
  /**
   * Phone digits with the 3-4-4 separator spaces removed; the enable checks and the register
   * request both use this form, not the field's display text.
   */
  private String inputPhoneStr = "";
  /**
   * Nickname with all spaces removed, kept current by the nickname watcher.
   */
  private String inputNickname = "";
  private AutoSeparateTextWatcher phoneTextWatcher;
  private TextWatcher nicknameTextWatcher;
  private CheckBox checkBoxView;
  /**
   * Mirrors the agreement checkbox; every enable check requires it to be true.
   */
  private boolean isSelect;

  @Override
  protected void preOnCreate() {
    super.preOnCreate();
    StatusBarUtils.setSystemUiVisibility(this);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_register;
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    inputPhoneView = findViewById(R.id.fsl_input_phone_view);
    inputNicknameView = findViewById(R.id.fsl_input_name_view);
    // Seeds the nickname from whatever text the layout starts with, before any watcher is
    // attached.
    inputNickname = inputNicknameView.getText().toString();

    registerView = findViewById(R.id.register);
    checkBoxView = findViewById(R.id.up_select_protocol_view);
    initUserAgreement();
  }

  @Override
  public void initData() {
    // This activity is both the context and the result callback, so the model reports back through
    // onSuccessBack and onFailureBack.
    registerModel = new RegisterModel(this, this);

    // Drops an inserted chunk only when it is exactly one space or one newline, by returning an
    // empty replacement; returning null accepts the input unchanged. A pasted string that merely
    // contains spaces still gets in, and the watcher then strips those spaces from inputNickname.
    InputFilter inputFilter = (source, start, end, dest, dstart, dend) -> {
      if (" ".equals(source) || "\n".equals(source)) {
        return "";
      }
      return null;
    };
    // The length filter caps the field at 10 characters after the whitespace filter has run.
    inputNicknameView.setFilters(new InputFilter[]{inputFilter,new InputFilter.LengthFilter(10)});
  }

  @Override
  public void initOnClick() {
    findViewById(R.id.ivBack).setOnClickListener(this);
    registerView.setOnClickListener(this);
    nicknameTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        // Spaces are removed before measuring, so a nickname typed as "a b" counts as two
        // characters.
        inputNickname = editable.toString().replace(" ", "").trim();
        // Same rule as setLoginViewEnableStatus, checked from the nickname side: both fields valid
        // and the agreement ticked.
        if (!TextUtils.isEmpty(inputNickname) && inputNickname.length() >= 2 && isSelect) {
          registerView.setEnabled(!TextUtils.isEmpty(inputPhoneStr)
              && inputPhoneStr.length() == 11 && isSelect);
        } else {
          registerView.setEnabled(false);
        }
      }
    };
    inputNicknameView.addTextChangedListener(nicknameTextWatcher);
    // Displays the phone as groups of 3, 4 and 4 digits separated by spaces, so an 11-digit number
    // shows as 13 characters.
    phoneTextWatcher = new AutoSeparateTextWatcher(inputPhoneView);
    phoneTextWatcher.setRules(new int[]{3, 4, 4});
    phoneTextWatcher.setAddTextWatch(new AutoSeparateTextWatcher.addTextWatch() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Stripping the separators turns "138 1234 5678" into "13812345678", and its length of 11
        // is what unlocks the button.
        inputPhoneStr = s.toString().trim().replace(" ", "");
        if (!TextUtils.isEmpty(inputPhoneStr)
            && inputPhoneStr.length() == 11 && isSelect) {
          registerView.setEnabled(!TextUtils.isEmpty(inputNickname)
              && inputNickname.length() >= 2 && isSelect);
        } else {
          registerView.setEnabled(false);
        }
      }
    });
    inputPhoneView.addTextChangedListener(phoneTextWatcher);
    // Ticking or unticking the box re-runs the full check, because neither text watcher fires on
    // that change.
    checkBoxView.setOnCheckedChangeListener((buttonView, isChecked) -> {
      isSelect = isChecked;
      setLoginViewEnableStatus();
    });

  }

  //用户协议设置样式及点击
  private void initUserAgreement() {
    TextView CheckProtocolView = findViewById(R.id.check_the_agreement);
    final ClickableSpan listener = new ClickableSpan() {

      @Override
      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(true);
        ds.setColor(getResources().getColor(R.color.color_666666));
      }

      @Override
      public void onClick(View widget) {
        // Opens the user agreement page under BaseAPI.WEB_GROUP_URL, with the same title the link
        // shows.
        JumpActivityUtils.jumpProtocol(RegisterActivity.this,
            "用户服务协议",
            false,
            BaseAPI.WEB_GROUP_URL + "questionList/userAgreement");
      }
    };
    final ClickableSpan listener2 = new ClickableSpan() {

      @Override
      public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(true);
        ds.setColor(getResources().getColor(R.color.color_666666));
      }

      @Override
      public void onClick(View widget) {
        // Opens the privacy policy page the same way.
        JumpActivityUtils.jumpProtocol(RegisterActivity.this,
            "隐私政策",
            false,
            BaseAPI.WEB_GROUP_URL + "questionList/privacy");

      }
    };
    SpannableString spanableInfo = new SpannableString(
        "我已阅读并同意《用户服务协议》和《隐私政策》");
    // The spans cover the two bracketed titles. The prefix up to and including 和 is 16 characters,
    // so startIndex is 7, the position of the first 《. Indices 7 to 15 (exclusive) hold the 8
    // characters of 《用户服务协议》, and 16 to the end at 22 hold 《隐私政策》.
    int startIndex = "我已阅读并同意《用户服务协议》和".length() - 9;
    spanableInfo.setSpan(new UnderlineSpan(), startIndex, startIndex + 8,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    spanableInfo.setSpan(new UnderlineSpan(), startIndex + 9,
        spanableInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    spanableInfo.setSpan(listener, startIndex, startIndex + 8,
        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    spanableInfo.setSpan(listener2, startIndex + 9,
        spanableInfo.length(),
        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    ForegroundColorSpan colorSpan = new ForegroundColorSpan(
        getResources().getColor(R.color.color_217cf0));
    ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(
        getResources().getColor(R.color.color_217cf0));
    spanableInfo.setSpan(colorSpan, startIndex, startIndex + 8,
        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    spanableInfo.setSpan(colorSpan2, startIndex + 9, spanableInfo.length(),
        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    CheckProtocolView.setText(spanableInfo);
    // Without LinkMovementMethod the ClickableSpans would be drawn but would never receive taps.
    CheckProtocolView.setMovementMethod(LinkMovementMethod.getInstance());
  }


  /**
   * 注册按钮是否可用的状态
   */
  private void setLoginViewEnableStatus() {

    // Checks in order: agreement, then phone length, then nickname length; any failure disables
    // the button.
    if (!isSelect) {
      registerView.setEnabled(false);
    } else {
      if (TextUtils.isEmpty(inputPhoneStr) || inputPhoneStr.length() != 11) {
        registerView.setEnabled(false);
      } else {
        if (TextUtils.isEmpty(inputNickname) ||
            inputNickname.length() < 2) {
          registerView.setEnabled(false);
        } else {
          registerView.setEnabled(true);
        }
      }

    }
  }

  @Override
  public void onClick(View view) {
    if (view.getId() == R.id.ivBack) {
      finish();
    } else if (view.getId() == R.id.register) {
      // The button only enables for 11 digits, so this adds the leading-digit rule; failing it
      // shows a toast and sends no request.
      if (!inputPhoneStr.startsWith("1")) {
        ToastUtils.show(R.string.phone_number_error);
        return;
      }
      // The dialog shown here is dismissed by both onSuccessBack and onFailureBack.
      LoadingDialogHelper.showLoad(this);
      registerModel.register(inputPhoneStr, inputNickname);
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // Re-applies the 3-4-4 spacing to the stored digits and puts the cursor at the end; setText
    // also fires the attached watchers, which recompute inputPhoneStr and the button state.
    inputPhoneView.setText(setSpace(inputPhoneStr));
    inputPhoneView.setSelection(setSpace(inputPhoneStr).length());


  }

  /**
   * Inserts a space after the third digit. For inputs longer than 8 it inserts another at builder
   * index 8, which lands after the seventh digit once the first space has shifted the text:
   * "13812345678" becomes "138 12345678" and then "138 1234 5678". Both length tests use the
   * unspaced input, and empty input is returned as is.
   */
  private String setSpace(String text) {
    if (TextUtils.isEmpty(text)) {
      return text;
    }
    StringBuilder stringBuilderStr = new StringBuilder(text);
    if (text.length() > 3) {
      stringBuilderStr.insert(3, " ");
    }
    if (text.length() > 8) {
      stringBuilderStr.insert(8, " ");
    }
    return stringBuilderStr.toString();
  }

  @Override
  public void onSuccessBack(Object data, int tag) {
    LoadingDialogHelper.dismissDialog();
    // The tag is ignored; the result is cast to BaseBean so its message can be shown before the
    // screen closes.
    BaseBean bean = (BaseBean) data;
    ToastUtils.show(bean.getMsg());
    finish();
  }

  @Override
  public void onFailureBack(int tag) {
    LoadingDialogHelper.dismissDialog();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Detaches both watchers from their fields when the activity is destroyed.
    inputPhoneView.removeTextChangedListener(phoneTextWatcher);
    inputNicknameView.removeTextChangedListener(nicknameTextWatcher);
  }
}
