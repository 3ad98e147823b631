/*
 * A full-screen dialog that shows a loading indicator with a message and yes/no buttons, and
 * cannot be cancelled by touching outside it. Callers set the text and click handlers through
 * setters before the dialog is shown. onCreate then inflates the layout, copies the stored text
 * into the views and wires the buttons to the listeners. The indicator starts once the buttons are
 * wired.
 */
package cn.renrevan.api.location.bds;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.renrevan.api.mapsdk.R;

public class SelfLoading extends Dialog {

    private String messageStr, yesStr, noStr;
    private TextView messageTv;
    private Button yes, no;
    private AVLoadingIndicatorView avloading;

    private onNoOnclickListener noOnclickListener;
    private onYesOnclickListener yesOnclickListener;

    public SelfLoading(Context context) {
        // Uses the MyDialog style from the library resources.
        super(context, R.style.MyDialog);
    }

    /**
     * A null label keeps the layout's default text. The listener is stored even when null, and a
     * null listener makes the button do nothing.
     */
    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        if (str != null) {
            noStr = str;
        }
        this.noOnclickListener = onNoOnclickListener;
    }

    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_loading_selft);
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width and height match the screen, and together with the padding removed above, this
        // lets the layout fill the window edge to edge.
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.FILL_PARENT;
        window.setWindowAnimations(R.style.dialog);
        window.setAttributes(lp);
        this.setCanceledOnTouchOutside(false);//点击Dialog以外的地方不能取消Dialog

        // The order matters: the views must be found before initData sets their text and initEvent
        // attaches the listeners.
        initView();
        initData();
        initEvent();
    }

    private void initEvent() {
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after the dialog is shown still
                // takes effect.
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesClick();
                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });

        startAnim();
    }


    /**
     * The setters only store values, and they reach the views here, once, in onCreate. A
     * setMessage call after the dialog was first created does not change the shown text.
     */
    private void initData() {
        //如果用户自定了message
        if (messageStr != null) {
            messageTv.setText(messageStr);
        }        //如果设置按钮的文字
        if (yesStr != null) {
            yes.setText(yesStr);
        }
        if (noStr != null) {
            no.setText(noStr);
        }
    }

    private void initView() {
        avloading = findViewById(R.id.avloading);
        yes = (Button) findViewById(R.id.yes);
        no = (Button) findViewById(R.id.no);
        messageTv = (TextView) findViewById(R.id.message);
    }

    private void startAnim() {
        avloading.show();
    }

    private void stopAnim() {
        avloading.hide();
    }


    /**
     * Takes effect only if called before the dialog is first shown, when initData copies it into
     * the view.
     */
    public void setMessage(String message) {
        this.messageStr = message;
    }


    public interface onNoOnclickListener {
        public void onNoClick();
    }

    public interface onYesOnclickListener {
        public void onYesClick();
    }
}
