/*
 * Keeps an action TextView disabled until both an account field and a password field hold text.
 * binding stores the three views, registers this one watcher on both fields and starts the action
 * view disabled. After that, every edit to either field runs afterTextChanged, which sets the
 * view's enabled state and background together. binding must run before any text change can reach
 * the watcher, because the fields are null until it does.
 */
package com.daltaza.fkb.saas.android.helper;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.daltaza.fkb.saas.android.R;

public class AccessFirmAccountHelper  implements TextWatcher {
    private EditText etAccessAccount,etPassWord;
    private TextView tvBindingAccessAccount;

    public static AccessFirmAccountHelper create() {
        return new AccessFirmAccountHelper();
    }

    public void binding(EditText etAccessAccount, EditText etPassWord, TextView tvBindingAccessAccount) {
        this.etAccessAccount = etAccessAccount;
        this.etPassWord = etPassWord;
        this.tvBindingAccessAccount = tvBindingAccessAccount;
        this.etAccessAccount.addTextChangedListener(this);
        this.etPassWord.addTextChangedListener(this);
        // Only the enabled flag is set here, so the background stays as the layout defined it
        // until the first edit.
        this.tvBindingAccessAccount.setEnabled(false);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The Editable argument is ignored and both fields are read again, so the result does not
        // depend on which field changed. Text made only of spaces counts as non-empty for
        // TextUtils.isEmpty.
        String accountName = etAccessAccount.getText().toString();
        String passWord = etPassWord.getText().toString();
        if (!TextUtils.isEmpty(accountName) && !TextUtils.isEmpty(passWord)) {
            tvBindingAccessAccount.setEnabled(true);
            tvBindingAccessAccount.setBackground(tvBindingAccessAccount.getResources().getDrawable(R.drawable.access_account_shape_yes));
        } else {
            tvBindingAccessAccount.setEnabled(false);
            tvBindingAccessAccount.setBackground(tvBindingAccessAccount.getResources().getDrawable(R.drawable.access_acount_shape_no));
        }
    }
}
