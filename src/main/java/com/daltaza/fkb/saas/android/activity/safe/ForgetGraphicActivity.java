/*
 * Verifies the user's identity with their password plus an image code before the user can set a
 * new gesture. ForgetGraphicModel fetches the code image and checks the inputs, reporting each
 * result to onSuccessBack or onFailureBack. Each result carries a mark, and the mark selects the
 * reaction. A passed check resets the stored gesture lockout time to -1 and opens the gesture
 * screen. An exhausted password allowance, or a -100 status on the code fetch, shows a dialog
 * whose only button closes this screen.
 */
package com.daltaza.fkb.saas.android.activity.safe;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.base.BaseActivity;
import app.quanotec.net.basemoudel.remote.listener.HttpResultCallBack;
import app.quanotec.net.basemoudel.remote.utils.SPUtils;
import app.quanotec.net.basemoudel.remote.utils.ToastUtils;

import com.evtevia.trip.utils.StatusBarUtils;
import com.evtevia.ui.dialog.IOSDialog;
import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.bean.StringBean;
import com.daltaza.fkb.saas.android.manager.UserManager;
import com.daltaza.fkb.saas.android.model.ForgetGraphicModel;
import com.daltaza.fkb.saas.android.utils.JumpActivityUtils;

public class ForgetGraphicActivity extends BaseActivity implements HttpResultCallBack {

    private View backView;
    private EditText inputPwdView;
    private EditText inputCheckCodeView;
    private ImageView checkCodeView;
    private TextView nextCheckCodeView;
    private TextView nextActionView;

    private ForgetGraphicModel model;

    /**
     * This dialog shows messages that end the screen. Back and outside touches cannot dismiss it,
     * so the user must press its single button, which finishes the activity.
     */
    private IOSDialog iosDialog;

    @Override
    protected void preOnCreate() {
        super.preOnCreate();
        StatusBarUtils.setSystemUiVisibility(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_graphic;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        backView = findViewById(R.id.back);
        ((TextView)findViewById(R.id.title_bar)).setText("验证身份");

        inputPwdView = findViewById(R.id.cg_input_pwd_view);
        inputCheckCodeView = findViewById(R.id.cg_input_check_code_view);
        checkCodeView = findViewById(R.id.cg_image_code_view);
        nextCheckCodeView = findViewById(R.id.cg_next_code_view);
        nextActionView = findViewById(R.id.cg_next_action_view);

        iosDialog = new IOSDialog(this);
        iosDialog.setTitle("提示");
        iosDialog.setNegativeButtonTextColor(getResources().getColor(
                R.color.color_217cf0));

        iosDialog.setNegativeButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        iosDialog.setCancelable(false);
        iosDialog.setCanceledOnTouchOutside(false);

    }

    @Override
    public void initData() {
        // The activity is both the context and the callback, so the model's results arrive in
        // onSuccessBack or onFailureBack. The first code image is requested at once.
        model = new ForgetGraphicModel(this, this);
        model.getCheckCode();
    }

    @Override
    public void initOnClick() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Tapping the image and tapping the refresh link both request a new code image and change
        // nothing else.
        checkCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                model.getCheckCode();
            }
        });

        nextCheckCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                model.getCheckCode();
            }
        });

        nextActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both inputs are passed exactly as typed, even when empty, because this screen
                // does no checking of its own.
                String pwd = inputPwdView.getText().toString();
                String checkCodeStr = inputCheckCodeView.getText().toString();

                model.validate(checkCodeStr, pwd);
            }
        });

    }

    @Override
    public void onSuccessBack(Object object, int mark) {
        // Negative marks carry a message string. The two marks that clear the code field also
        // fetch a new image, so the next try needs a fresh code. PWD_MAXIMUM_ATTEMPTS is the only
        // mark that ends the screen.
        switch (mark) {
            case ForgetGraphicModel.CODE_MAXIMUM_ATTEMPTS:
                ToastUtils.show((String)object);
                break;
            case ForgetGraphicModel.CODE_ERROR:
                ToastUtils.show((String)object);
                inputCheckCodeView.setText("");
                model.getCheckCode();
                break;
            case ForgetGraphicModel.PWD_MAXIMUM_ATTEMPTS:
                iosDialog.setMessage((String)object);
                iosDialog.show();
                break;
            case ForgetGraphicModel.PWD_ERROR:
                ToastUtils.show((String)object);
                inputCheckCodeView.setText("");
                model.getCheckCode();
                break;
            case ForgetGraphicModel.GET_CHECK_CODE:
                // This is the result of getCheckCode. Status 200 carries the image, -100 ends the
                // screen through the blocking dialog, and any other status only shows its message.
                StringBean checkCodeStr = (StringBean) object;
                switch (checkCodeStr.getStatusCode()) {
                    case 200:
                        String dataStr = checkCodeStr.getData();

                        // If a 200 response has no data, the current image is kept.
                        if (TextUtils.isEmpty(dataStr))
                            break;

                        // The image arrives as a data URI. Removing the PNG prefix leaves only the
                        // Base64 text after the comma, which Base64.decode can read.
                        dataStr = dataStr.replace("data:image/png;base64,", "");
                        byte[] decodedString = Base64.decode(dataStr, Base64.DEFAULT);
                        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

                        // decodeByteArray returns null when the bytes do not form an image. In
                        // that case the previous code image stays on screen.
                        if (null != decodedByte)
                            checkCodeView.setImageBitmap(decodedByte);
                        break;
                    case -100:
                        iosDialog.setMessage(checkCodeStr.getMsg());
                        iosDialog.show();
                        break;
                    default:
                        ToastUtils.show(checkCodeStr.getMsg());
                        break;
                }
                break;
            case ForgetGraphicModel.CHECK_CODE_AND_PWD:
                // Resetting graphic_time to -1 clears the lockout, because GraphicSettingActivity
                // treats -1 as no recorded failure and lets the gesture be changed at once.
                new SPUtils(this).putLong("graphic_time" + UserManager.getInstance(this).getTel(), -1);
                // This passes false, the same argument GraphicSettingActivity uses when gesture
                // login is switched on, while its change-gesture row passes true. Finishing
                // removes this screen from the back stack.
                JumpActivityUtils.jumpGraphicsActivity(this,false);
                finish();
                break;
        }
    }

    @Override
    public void onFailureBack(int mark) {
        // Failure mark -1 is handled like a wrong code: the field is cleared and a new image is
        // fetched. Other failure marks are ignored.
        switch (mark) {
            case -1:
                inputCheckCodeView.setText("");
                model.getCheckCode();
                break;
        }
    }
}
