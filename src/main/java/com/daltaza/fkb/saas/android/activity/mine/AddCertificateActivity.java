/*
 * Form to add a certificate or edit an existing one. initData reads the extras, fills the form
 * from the decoded bean, then shows the name fields that fit the card type; the radio listener
 * keeps them in step after that. save checks the name and card number, shows a loading dialog and
 * sends every field through CertificatesModel. The answer comes back through the
 * HttpResultCallBack methods, and both of them close the loading dialog. certificateId stays 0 for
 * a new certificate and is above zero for an edit.
 */
package com.daltaza.fkb.saas.android.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;

import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.ui.helper.LoadingDialogHelper;
import com.google.gson.Gson;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.MyCertificatesBean;
import com.daltaza.fkb.saas.android.model.CertificatesModel;
import com.daltaza.fkb.saas.android.utils.EventBusUtils;

/**
 * Adds a certificate, or edits the one given as JSON under "data". "type" is true for a family
 * member's certificate. An ID card (type 1) takes the Chinese name; passports and the permits
 * (types 2 to 4) take surname and given name. A saved certificate reloads the certificate lists
 * and returns RESULT_OK to a screen that waits for it.
 */
public class AddCertificateActivity extends BaseActivity implements View.OnClickListener, HttpResultCallBack {
    /**
     * The order fixes the card type numbers: index i is type i + 1, so the ID card is 1, the
     * passport 2 and the last two are 3 and 4. cardType and initData both rely on this order.
     */
    private static final int[] CARD_TYPES = {R.id.card_type_id, R.id.card_type_passport, R.id.card_type_hk, R.id.card_type_tw};

    private RadioGroup cardTypeGroup;
    private EditText userNameEdit;
    private EditText firstNameEdit;
    private EditText lastNameEdit;
    private EditText cardNoEdit;
    private EditText expireDateEdit;
    private CheckBox permanentBox;
    private EditText birthdayEdit;
    private RadioGroup sexGroup;
    private EditText mobileEdit;

    /**
     * Value of the "type" extra, passed unchanged into the save request.
     */
    private boolean possessively;
    /**
     * Stays 0 unless an edited bean supplies an id; the success toast uses it to choose between
     * the edit and add messages.
     */
    private int certificateId;
    private CertificatesModel model;

    @Override
    protected void preOnCreate() {
        super.preOnCreate();
        StatusBarUtils.setSystemUiVisibility(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_certificate;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        cardTypeGroup = findViewById(R.id.card_type_group);
        userNameEdit = findViewById(R.id.et_user_name);
        firstNameEdit = findViewById(R.id.et_first_name);
        lastNameEdit = findViewById(R.id.et_last_name);
        cardNoEdit = findViewById(R.id.et_card_no);
        expireDateEdit = findViewById(R.id.et_expire_date);
        permanentBox = findViewById(R.id.cb_permanent);
        birthdayEdit = findViewById(R.id.et_birthday);
        sexGroup = findViewById(R.id.sex_group);
        mobileEdit = findViewById(R.id.et_mobile);
    }

    @Override
    public void initData() {
        possessively = getIntent().getBooleanExtra("type", false);
        model = new CertificatesModel(this, this);
        String data = getIntent().getStringExtra("data");
        // A missing or empty "data" extra means add mode, and bean stays null.
        MyCertificatesBean.DataBean.ListBean bean = TextUtils.isEmpty(data) ? null
                : new Gson().fromJson(data, MyCertificatesBean.DataBean.ListBean.class);
        TextView titleView = findViewById(R.id.title_bar);
        // Add mode picks the family or own title by possessively; edit mode always shows the info
        // title.
        titleView.setText(bean == null ? getString(possessively ? R.string.label_add_family_certificate : R.string.label_add_my_certificate)
                : getString(R.string.label_my_certificate_info));
        // The ID card is checked first, so add mode and an edit with an out-of-range type both
        // start on type 1.
        cardTypeGroup.check(CARD_TYPES[0]);
        if (bean != null) {
            // Going through String.valueOf lets parseId turn an id that prints as "null" into 0;
            // for example, 57 becomes "57" and then 57.
            certificateId = parseId(String.valueOf(bean.getId()));
            // The range check keeps the array index within 0 to 3: type 3 checks CARD_TYPES[2],
            // while type 0 or 5 leaves the ID card checked.
            if (bean.getCardType() >= 1 && bean.getCardType() <= CARD_TYPES.length) {
                cardTypeGroup.check(CARD_TYPES[bean.getCardType() - 1]);
            }
            // All three name fields are filled whatever the type. showNameFields then hides those
            // that do not apply, but their text stays and save still sends it.
            userNameEdit.setText(bean.getUserName());
            firstNameEdit.setText(bean.getFirstName());
            lastNameEdit.setText(bean.getLastName());
            cardNoEdit.setText(bean.getCardNo());
        }
        // Called directly so the visible fields match the type checked above, whether or not the
        // change listener is attached yet.
        showNameFields();
    }

    @Override
    public void initOnClick() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        // Re-runs the visibility switch whenever the user picks another card type.
        cardTypeGroup.setOnCheckedChangeListener((group, checkedId) -> showNameFields());
    }

    /**
     * Empty, "null" and non-numeric text give 0, and the text is trimmed before parsing: " 42 "
     * gives 42, while "abc" and " " give 0 through the NumberFormatException.
     */
    private static int parseId(String id) {
        try {
            return TextUtils.isEmpty(id) || "null".equals(id) ? 0 : Integer.parseInt(id.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Turns the checked radio id into the 1-based type by its position in CARD_TYPES; no selection
     * (-1) or an unknown id falls back to 1.
     */
    private int cardType() {
        int checked = cardTypeGroup.getCheckedRadioButtonId();
        for (int i = 0; i < CARD_TYPES.length; i++) {
            if (CARD_TYPES[i] == checked) {
                return i + 1;
            }
        }
        return 1;
    }

    /**
     * Type 1 shows the single userName field; every other type shows the firstName and lastName
     * pair instead.
     */
    private void showNameFields() {
        boolean idCard = cardType() == 1;
        userNameEdit.setVisibility(idCard ? View.VISIBLE : View.GONE);
        firstNameEdit.setVisibility(idCard ? View.GONE : View.VISIBLE);
        lastNameEdit.setVisibility(idCard ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.save) {
            save();
        }
    }

    private void save() {
        int cardType = cardType();
        String userName = userNameEdit.getText().toString().trim();
        String firstName = firstNameEdit.getText().toString().trim();
        String lastName = lastNameEdit.getText().toString().trim();
        String cardNo = cardNoEdit.getText().toString().trim();
        // The required name depends on the type: type 1 needs userName, and the others need both
        // firstName and lastName. For example, a passport with only one of the two filled stops
        // here with the name prompt.
        if (cardType == 1 ? TextUtils.isEmpty(userName) : TextUtils.isEmpty(firstName) || TextUtils.isEmpty(lastName)) {
            showText("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(cardNo)) {
            showText("请输入证件号码");
            return;
        }
        // The female button gives 0; anything else, including no selection, gives 1.
        int sex = sexGroup.getCheckedRadioButtonId() == R.id.sex_female ? 0 : 1;
        // Shown before the request; both callbacks dismiss it.
        LoadingDialogHelper.showLoad(this);
        // Sends every field, including the hidden name fields. The permanent box is sent as 1 or
        // 0, the date and mobile fields as trimmed strings that may be empty, and certificateId as
        // 0 for a new certificate.
        model.getSaveCertificates(userName, certificateId, cardNo, firstName, lastName, cardType,
                expireDateEdit.getText().toString().trim(), permanentBox.isChecked() ? 1 : 0, possessively,
                birthdayEdit.getText().toString().trim(), sex, mobileEdit.getText().toString().trim());
    }

    @Override
    public void onSuccessBack(Object response, int id) {
        LoadingDialogHelper.dismissDialog();
        // certificateId decides whether the edit or the add message is shown.
        showText(certificateId > 0 ? R.string.toast_edit_success : R.string.toast_add_success);
        // Posts the event so the certificate lists reload, then returns RESULT_OK to the caller
        // before closing.
        EventBusUtils.certificateComplete();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onFailureBack(int id) {
        // Only the loading dialog closes; the screen stays open with the entered values for
        // another try.
        LoadingDialogHelper.dismissDialog();
    }
}
