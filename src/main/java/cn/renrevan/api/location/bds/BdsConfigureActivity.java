/*
 * Runs a multi-page settings screen for the server address, port, mount point, user name and
 * password used by a Bluetooth device location provider. Five RelativeLayout pages share one
 * layout. showBuzou makes one of pages 1, 3, 4 or 5 visible, sets the title and records the step
 * in currentItem, while the next and previous buttons swap pages 1 and 2 directly. The first-run
 * path validates pages 1 and 2, stores all five values through BluetoothSpV2Util and opens
 * BdsMainTabActivity. When the "from" extra equals "detail", the screen starts on page 3; saving
 * from page 4 or page 5 stores the edits, pushes the stored values to the provider and finishes.
 */
package cn.renrevan.api.location.bds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.renrevan.api.location.RenreVanLocationExtProvider;
import cn.renrevan.api.location.device.IBluetoothDeviceLocationProvider;
import cn.renrevan.api.mapsdk.R;
import cn.renrevan.api.utils.ToastUtil;

/**
 * Holds view references found once in initView, plus the step and password-visibility flags that
 * the anonymous click listeners read and change.
 */
public class BdsConfigureActivity extends Activity {
    /**
     * Pages 1 to 5. Pages 1 and 2 are swapped by btn_down and btn_up, page 3 is the one shown in
     * the settings case, and pages 4 and 5 hold the user_4/config_*4 and config_*5 fields.
     */
    private RelativeLayout rl_configure_1;
    private RelativeLayout rl_configure_2;
    private RelativeLayout rl_configure_3;
    private RelativeLayout rl_configure_4;
    private RelativeLayout rl_configure_5;
    private EditText config_ip;//server address (IP address or domain name)
    private EditText config_port;//port
    private EditText config_mount;//mount point
    private EditText config_user;//user name
    private EditText config_password;//password
    private TextView btn_done;//done
    private TextView btn_up;//previous step
    private TextView btn_down;//next step
    /**
     * Page 4 views. user_4 shows the stored user name, and btn_done4 saves a new user name and
     * password.
     */
    private TextView user_4,btn_done4;
    private EditText config_user4,config_password4;
    private ImageView iv_back;
    private TextView tv_title;
    /**
     * Last step passed to showBuzou. iv_back reads it to choose between returning to page 3 and
     * leaving the activity. It starts at 1, and the page 1/2 swap buttons never change it.
     */
    private int currentItem = 1;

    private Context mContext;

    /**
     * Tracks whether config_password currently shows plain text. It is kept in step with the
     * iv_visiable icon and the field's input type.
     */
    private boolean passwordVisiable = false;
    private boolean passwordVisiable2 = false;//whether the account page password is visible

    /**
     * Fetched from RenreVanLocationExtProvider on the first save from page 4 or 5, then reused for
     * the rest of this activity's life.
     */
    private IBluetoothDeviceLocationProvider iBluetoothDeviceLocationProvider;

    /**
     * Page 5 fields. showBuzou(5) refills them from storage, and btn_down5 validates and saves
     * them.
     */
    private EditText config_ip5,config_port5,config_mount5;
    private TextView btn_down5;
    private RelativeLayout rl_zhanghao,rl_peizhi,rl_guanyu;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bds_configure);

        // Kept for toasts, because inside the anonymous listeners "this" is the listener, not the
        // activity.
        mContext = this;
        // Both flags start false so they match the icon_gone drawables and masked input types that
        // initView sets.
        passwordVisiable = false;
        passwordVisiable2 = false;
        initView();
    }

    /**
     * Finds every view, wires every listener, and chooses the start page last, because showBuzou
     * needs tv_title and the page 5 fields to have been found already.
     */
    private void initView() {
        rl_configure_1 = (RelativeLayout) findViewById(R.id.rl_configure_1);
        rl_configure_2 = (RelativeLayout) findViewById(R.id.rl_configure_2);
        rl_configure_3 = (RelativeLayout) findViewById(R.id.rl_configure_3);
        rl_configure_4 = (RelativeLayout) findViewById(R.id.rl_configure_4);
        rl_configure_5 = (RelativeLayout) findViewById(R.id.rl_configure_5);
        tv_title = (TextView) findViewById(R.id.tv_title);
        config_ip = (EditText) findViewById(R.id.config_ip);
        config_port = (EditText) findViewById(R.id.config_port);
        config_mount = (EditText) findViewById(R.id.config_mount);
        config_user = (EditText) findViewById(R.id.config_user);
        config_password = (EditText) findViewById(R.id.config_password);
        btn_done = (TextView) findViewById(R.id.btn_done);
        btn_up = (TextView) findViewById(R.id.btn_up);
        btn_down = (TextView) findViewById(R.id.btn_down);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        final ImageView  iv_visiable = (ImageView) findViewById(R.id.iv_visiable);

        // The icon starts as icon_gone so it agrees with the masked input type set just below and
        // with passwordVisiable being false.
        iv_visiable.setBackground(getResources().getDrawable(R.drawable.icon_gone));

        //password is hidden by default
        if (config_password != null){
            config_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        iv_visiable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the flag, the icon and the input type together, so the three
                // always agree. TYPE_TEXT_VARIATION_VISIBLE_PASSWORD shows the characters, and
                // TYPE_TEXT_VARIATION_PASSWORD masks them.
                if (!passwordVisiable){//currently hidden, show it on click
                    passwordVisiable = true;
                    iv_visiable.setBackground(getResources().getDrawable(R.drawable.icon_visiable));
                    if (config_password != null)
                        config_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }else {
                    passwordVisiable = false;
                    iv_visiable.setBackground(getResources().getDrawable(R.drawable.icon_gone));
                    //hide password
                    if (config_password != null)
                        config_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });

        // Checks address, port and mount point in that order, showing a toast and stopping at the
        // first one that fails. Only when all three pass does page 1 give way to page 2. Nothing
        // is stored at this step.
        if (btn_down != null){
            btn_down.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (config_ip != null){
                        if (TextUtils.isEmpty(config_ip.getText())){
                            ToastUtil.show(mContext,"\u8bf7\u8f93\u5165\u57df\u540d");
                            return;
                        }
                    }
                    if (config_port != null){
                        if (TextUtils.isEmpty(config_port.getText())){
                            ToastUtil.show(mContext,"\u8bf7\u8f93\u5165\u7aef\u53e3");
                            return;
                        }
                    }
                    // The port is parsed as a double and whole numbers 0 to 65535 are accepted,
                    // both ends included. For example, 8080 passes and 70000 or 80.5 is rejected.
                    double j = Double.parseDouble(config_port.getText().toString());
                    // isDigitsOnly also rejects forms that parseDouble accepts. For example, "1e3"
                    // parses to 1000.0, which is in range, but it fails the digit check. "-1"
                    // fails both the j<0 test and the digit check.
                    if(j<0 || j >65535 || !TextUtils.isDigitsOnly(config_port.getText())){
                        ToastUtil.show(mContext, "\u7aef\u53e3\u6709\u6548\u53d6\u503c\uff1a0-65535");
                        return;
                    }

                    if (config_mount != null){
                        if (TextUtils.isEmpty(config_mount.getText())){
                            ToastUtil.show(mContext,"\u8bf7\u8f93\u5165\u6302\u8f7d\u70b9");
                            return;
                        }
                    }
                    // Pages are swapped directly rather than through showBuzou, so the title and
                    // currentItem stay as they were for step 1.
                    if (rl_configure_1 != null)
                        rl_configure_1.setVisibility(View.GONE);

                    if (rl_configure_2 != null)
                        rl_configure_2.setVisibility(View.VISIBLE);
                }
            });
        }

        // Only visibility changes, so text typed on page 1 is still there when the user comes
        // back.
        if (btn_up != null){
            btn_up.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rl_configure_1 != null)
                        rl_configure_1.setVisibility(View.VISIBLE);

                    if (rl_configure_2 != null)
                        rl_configure_2.setVisibility(View.GONE);
                }
            });
        }

        // Checks user name, then password. The page 1 fields are read again here; they still hold
        // the values that passed btn_down, because page 1 was only hidden.
        if (btn_done != null){
            btn_done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (config_user != null){
                        if (TextUtils.isEmpty(config_user.getText())){
                            ToastUtil.show(mContext,"\u8bf7\u8f93\u5165\u7528\u6237\u540d");
                            return;
                        }
                    }
                    if (config_password != null){
                        if (TextUtils.isEmpty(config_password.getText())){
                            ToastUtil.show(mContext,"\u8bf7\u8f93\u5165\u5bc6\u7801");
                            return;
                        }
                    }

                    // All five values are stored before BdsMainTabActivity starts, so that screen
                    // can read them from BluetoothSpV2Util.
                    BluetoothSpV2Util.setIP(config_ip.getText().toString());
                    BluetoothSpV2Util.setPort(config_port.getText().toString());
                    BluetoothSpV2Util.setMount(config_mount.getText().toString());
                    BluetoothSpV2Util.setUser(config_user.getText().toString());
                    BluetoothSpV2Util.setPasswd(config_password.getText().toString());

                    // finish removes this screen from the back stack, so back from the main tab
                    // does not return to the first-run pages.
                    startActivity(new Intent(BdsConfigureActivity.this,BdsMainTabActivity.class));
                    finish();
                }
            });
        }

        //account page
        user_4 = (TextView)findViewById(R.id.user_4);
        // Page 4 and page 5 views are found here, after the first-run listeners and before their
        // own listeners are set.
        config_user4 = (EditText) findViewById(R.id.config_user4);
        btn_done4 = (TextView) findViewById(R.id.btn_done4);
        config_password4 = (EditText) findViewById(R.id.config_password4);
        //server page
        config_ip5 = (EditText)findViewById(R.id.config_ip5);
        config_port5 = (EditText) findViewById(R.id.config_port5);
        config_mount5 = (EditText) findViewById(R.id.config_mount5);
        btn_down5 = (TextView) findViewById(R.id.btn_down5);

        rl_zhanghao = (RelativeLayout) findViewById(R.id.rl_zhanghao);
        rl_peizhi = (RelativeLayout) findViewById(R.id.rl_peizhi);
        rl_guanyu = (RelativeLayout) findViewById(R.id.rl_guanyu);

        final ImageView  iv_visiable_2 = (ImageView) findViewById(R.id.iv_visiable_2);

        // The second password field gets the same icon, flag and input-type trio as the first,
        // driven by passwordVisiable2.
        iv_visiable_2.setBackground(getResources().getDrawable(R.drawable.icon_gone));

        //password is hidden by default
        if (config_password4 != null){
            config_password4.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        iv_visiable_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!passwordVisiable2){//currently hidden, show it on click
                    passwordVisiable2 = true;
                    iv_visiable_2.setBackground(getResources().getDrawable(R.drawable.icon_visiable));
                    if (config_password4 != null)
                        config_password4.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }else {
                    passwordVisiable2 = false;
                    iv_visiable_2.setBackground(getResources().getDrawable(R.drawable.icon_gone));
                    //hide password
                    if (config_password4 != null)
                        config_password4.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });

        // On page 4 or 5 the back arrow returns to page 3 and resets both password fields. On any
        // other step, including page 2 whose currentItem is still 1, it falls through to
        // onBackPressed.
        if (iv_back != null){
            iv_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentItem == 4 || currentItem == 5){
                        // Reaching this branch means page 4 or 5 was left without saving, because
                        // both save buttons call finish.
                        showBuzou(3);
                        //reset
                        passwordVisiable = false;
                        iv_visiable.setBackground(getResources().getDrawable(R.drawable.icon_gone));
                        if (config_password != null)
                            config_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                        // Both password fields return to masked, so the next visit to page 4
                        // starts hidden with the icon_gone drawable.
                        passwordVisiable2 = false;
                        iv_visiable_2.setBackground(getResources().getDrawable(R.drawable.icon_gone));
                        if (config_password4 != null)
                            config_password4.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                        // The page 3 summary views are refreshed from storage, each looked up
                        // again and null-checked. The address, mount point and port are shown
                        // after a fixed label string.
                        if (((TextView)findViewById(R.id.tv_user)) != null){
                            ((TextView)findViewById(R.id.tv_user)).setText(BluetoothSpV2Util.getUser());
                        }
                        if (((TextView)findViewById(R.id.user_4)) != null){
                            ((TextView)findViewById(R.id.user_4)).setText(BluetoothSpV2Util.getUser());
                        }
                        if (((TextView)findViewById(R.id.tv_ip)) != null){
                            ((TextView)findViewById(R.id.tv_ip)).setText("\u57df\u540d:" + BluetoothSpV2Util.getIp());
                        }
                        if (((TextView)findViewById(R.id.tv_mount)) != null){
                            ((TextView)findViewById(R.id.tv_mount)).setText("\u6302\u8f7d\u70b9:" + BluetoothSpV2Util.getMount());
                        }
                        if (((TextView)findViewById(R.id.tv_port)) != null){
                            ((TextView)findViewById(R.id.tv_port)).setText("\u7aef\u53e3:" + BluetoothSpV2Util.getPort());
                        }
                    }else
                        onBackPressed();
                }
            });
        }

        //clicking the account entry opens the account page
        if (rl_zhanghao != null){
            rl_zhanghao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens page 4 through showBuzou so that currentItem becomes 4 and the back
                    // arrow returns to page 3.
                    showBuzou(4);
                }
            });
        }

        if (btn_done4 != null){
            btn_done4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // user_4 shows the stored user name before the new values are checked, so it
                    // stays current even if validation stops below.
                    user_4.setText(BluetoothSpV2Util.getUser());

                    // The new user name and the new password must both be non-empty. The first
                    // empty one shows a toast and ends the click.
                    if (config_user4 != null){
                        if (TextUtils.isEmpty(config_user4.getText())){
                            ToastUtil.show(mContext,"\u65b0\u7684\u7528\u6237\u540d\u4e0d\u80fd\u4e3a\u7a7a");
                            return;
                        }
                    }
                    if (config_password4 != null){
                        if (TextUtils.isEmpty(config_password4.getText())){
                            ToastUtil.show(mContext,"\u65b0\u7684\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a");
                            return;
                        }
                    }

                    //store the new user name and password
                    BluetoothSpV2Util.setUser(config_user4.getText().toString());
                    // The user name and password are stored first; the provider calls below then
                    // read them back from storage together with the unchanged address, port and
                    // mount point.
                    BluetoothSpV2Util.setPasswd(config_password4.getText().toString());
                    ToastUtil.show(getApplicationContext(),"\u5207\u6362\u6210\u529f\uff01");
                    user_4.setText(BluetoothSpV2Util.getUser());

                    //push the new settings to the Bluetooth location provider
                    if(iBluetoothDeviceLocationProvider == null){
                        // Created on first use and kept in the field, so a later save in the same
                        // activity reuses it.
                        iBluetoothDeviceLocationProvider = RenreVanLocationExtProvider.getInstance(BdsConfigureActivity.this).getLocationProvider();
                    }
                    // configAuth receives the mount point and credentials, and configPlatform
                    // receives the address and the port. Ports saved by this activity pass the
                    // digit and 0–65535 check, so Integer.parseInt gets a value that fits an int.
                    iBluetoothDeviceLocationProvider.configAuth(BluetoothSpV2Util.getMount(),BluetoothSpV2Util.getUser(),BluetoothSpV2Util.getPasswd());
                    iBluetoothDeviceLocationProvider.configPlatform(BluetoothSpV2Util.getIp(),Integer.parseInt(BluetoothSpV2Util.getPort()));

                    // Closes the screen after saving, returning to whatever started it.
                    finish();
                }
            });
        }

        if (rl_peizhi != null){
            rl_peizhi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showBuzou(5);
                }
            });
        }

        // Checks the address and port the same way as page 1, including the digit and range test,
        // then stores the address, port and mount point.
        if (btn_down5 != null){
            btn_down5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (config_ip5 != null){
                        if (TextUtils.isEmpty(config_ip5.getText())){
                            ToastUtil.show(mContext,"\u8bf7\u8f93\u5165\u57df\u540d");
                            return;
                        }
                    }
                    if (config_port5 != null){
                        if (TextUtils.isEmpty(config_port5.getText())){
                            ToastUtil.show(mContext,"\u8bf7\u8f93\u5165\u7aef\u53e3");
                            return;
                        }
                    }
                    double j = Double.parseDouble(config_port5.getText().toString());
                    if(j<0 || j >65535 || !TextUtils.isDigitsOnly(config_port5.getText())){
                        ToastUtil.show(mContext, "\u7aef\u53e3\u6709\u6548\u53d6\u503c\uff1a0-65535");
                        return;
                    }
                    // Only the server fields are written here. The stored user name and password
                    // stay as they were and are read back for configAuth below.
                    BluetoothSpV2Util.setIP(config_ip5.getText().toString());
                    BluetoothSpV2Util.setPort(config_port5.getText().toString());
                    BluetoothSpV2Util.setMount(config_mount5.getText().toString());
                    ToastUtil.show(getApplicationContext(),"\u4fee\u6539\u6210\u529f\uff01");

                    //push the new settings to the Bluetooth location provider
                    if(iBluetoothDeviceLocationProvider == null){
                        iBluetoothDeviceLocationProvider = RenreVanLocationExtProvider.getInstance(BdsConfigureActivity.this).getLocationProvider();
                    }
                    // Both provider calls read from storage, so they see the values just written
                    // plus the existing credentials.
                    iBluetoothDeviceLocationProvider.configAuth(BluetoothSpV2Util.getMount(),BluetoothSpV2Util.getUser(),BluetoothSpV2Util.getPasswd());
                    iBluetoothDeviceLocationProvider.configPlatform(BluetoothSpV2Util.getIp(),Integer.parseInt(BluetoothSpV2Util.getPort()));

                    finish();
                }
            });
        }

        // This entry only shows a toast and changes no page or stored value.
        if (rl_guanyu != null){
            rl_guanyu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.show(getApplicationContext(),"\u529f\u80fd\u5f00\u53d1\u4e2d...");
                }
            });
        }

        //opened with from=detail: start on the settings page
        String data = getIntent().getStringExtra("from");
        // Only the exact value "detail" selects the settings path. A missing, empty or other value
        // starts the first-run pages at step 1.
        if (!TextUtils.isEmpty(data)){
            if (data.equals("detail")){
                //go to the settings page
                showBuzou(3);
                ((TextView) findViewById(R.id.config_user4)).setText(BluetoothSpV2Util.getUser());
                ((TextView) findViewById(R.id.config_password4)).setText(BluetoothSpV2Util.getPasswd());
                ((TextView) findViewById(R.id.tv_user)).setText(BluetoothSpV2Util.getUser());
                ((TextView) findViewById(R.id.user_4)).setText(BluetoothSpV2Util.getUser());
                ((TextView) findViewById(R.id.tv_ip)).setText("\u57df\u540d:" + BluetoothSpV2Util.getIp());
                ((TextView) findViewById(R.id.tv_mount)).setText("\u6302\u8f7d\u70b9:" + BluetoothSpV2Util.getMount());
                ((TextView) findViewById(R.id.tv_port)).setText("\u7aef\u53e3:" + BluetoothSpV2Util.getPort());
            }else {
                showBuzou(1);
            }
        }else {
            showBuzou(1);
        }
    }

    /**
     * Sets currentItem first, then the title and page visibility for steps 1, 3, 4 and 5. Any
     * other step, such as 2, only changes currentItem and leaves the views as they are.
     */
    private void showBuzou(int step) {
        currentItem = step;
        switch (step){
            case 1:
                tv_title.setText("\u914d\u7f6e\u670d\u52a1\u5668\u5730\u5740");
                if (rl_configure_1 != null)
                    rl_configure_1.setVisibility(View.VISIBLE);
                if (rl_configure_2 != null)
                    rl_configure_2.setVisibility(View.GONE);
                if (rl_configure_3 != null)
                    rl_configure_3.setVisibility(View.GONE);
                if (rl_configure_4 != null)
                    rl_configure_4.setVisibility(View.GONE);
                if (rl_configure_5 != null)
                    rl_configure_5.setVisibility(View.GONE);
                break;
            // Page 3 alone is shown. The back arrow returns here from pages 4 and 5.
            case 3://settings
                tv_title.setText("\u8bbe\u7f6e");
                if (rl_configure_1 != null)
                    rl_configure_1.setVisibility(View.GONE);
                if (rl_configure_2 != null)
                    rl_configure_2.setVisibility(View.GONE);
                if (rl_configure_3 != null)
                    rl_configure_3.setVisibility(View.VISIBLE);
                if (rl_configure_4 != null)
                    rl_configure_4.setVisibility(View.GONE);
                if (rl_configure_5 != null)
                    rl_configure_5.setVisibility(View.GONE);
                break;
            case 4:
                tv_title.setText("\u8d26\u53f7");
                if (rl_configure_1 != null)
                    rl_configure_1.setVisibility(View.GONE);
                if (rl_configure_2 != null)
                    rl_configure_2.setVisibility(View.GONE);
                if (rl_configure_3 != null)
                    rl_configure_3.setVisibility(View.GONE);
                if (rl_configure_4 != null)
                    rl_configure_4.setVisibility(View.VISIBLE);
                if (rl_configure_5 != null)
                    rl_configure_5.setVisibility(View.GONE);
                break;
            // Uses the same title string as case 1. Page 5 is refilled from storage on every
            // visit, so edits abandoned with the back arrow are replaced by the saved values.
            case 5:
                tv_title.setText("\u914d\u7f6e\u670d\u52a1\u5668\u5730\u5740");
                if (rl_configure_1 != null)
                    rl_configure_1.setVisibility(View.GONE);
                if (rl_configure_2 != null)
                    rl_configure_2.setVisibility(View.GONE);
                if (rl_configure_3 != null)
                    rl_configure_3.setVisibility(View.GONE);
                if (rl_configure_4 != null)
                    rl_configure_4.setVisibility(View.GONE);
                if (rl_configure_5 != null)
                    rl_configure_5.setVisibility(View.VISIBLE);

                //prefill with the stored values
                if (config_ip5 != null){
                    config_ip5.setText(BluetoothSpV2Util.getIp());
                }
                if (config_port5 != null){
                    config_port5.setText(BluetoothSpV2Util.getPort());
                }
                if (config_mount5 != null){
                    config_mount5.setText(BluetoothSpV2Util.getMount());
                }
                break;
        }
    }
}
