/*
 * A confirm dialog whose title, message and button texts can be set before or after it is shown.
 * Each setter stores its value and calls bind, which does nothing until onCreate has inflated the
 * layout and found the views. onCreate then calls bind itself, so values set early are applied at
 * first show. Clicks on yes and no go to the registered listeners, and neither click handler
 * dismisses the dialog, so a listener has to do that.
 */
package cn.renrevan.api.location.bds;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.renrevan.api.mapsdk.R;

/** A dialog with a title, a message and yes / no buttons; with singleButton only yes shows. */
public class SelfDialog extends Dialog {

    /**
     * Fixed at construction; onCreate reads it to hide the no button with GONE, which also takes
     * it out of the layout.
     */
    public final boolean singleButton;
    public String titleStr;
    public String messageStr;
    public String yesStr;
    public String noStr;
    public onYesOnclickListener yesOnclickListener;
    public onNoOnclickListener noOnclickListener;
    public TextView titleTv;
    public TextView messageTv;
    public Button yes;
    public Button no;

    public SelfDialog(Context context) {
        this(context, false);
    }

    public SelfDialog(Context context, boolean singleButton) {
        // Both constructors apply the dialog style as the theme; the one-argument constructor
        // gives the two-button form.
        super(context, R.style.MyDialog);
        this.singleButton = singleButton;
    }

    public void setYesOnclickListener(String str, onYesOnclickListener listener) {
        yesStr = str;
        yesOnclickListener = listener;
        bind();
    }

    public void setNoOnclickListener(String str, onNoOnclickListener listener) {
        noStr = str;
        noOnclickListener = listener;
        bind();
    }

    public void setTitle(String title) {
        titleStr = title;
        bind();
    }

    public void setMessage(String message) {
        messageStr = message;
        bind();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bds_self_dialog);
        // A touch outside the window does not close the dialog.
        setCanceledOnTouchOutside(false);
        titleTv = findViewById(R.id.title);
        messageTv = findViewById(R.id.message);
        yes = findViewById(R.id.yes);
        no = findViewById(R.id.no);
        no.setVisibility(singleButton ? View.GONE : View.VISIBLE);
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
        bind();
    }

    private void bind() {
        // titleTv is null until onCreate has run, and it stands in for all four views having been
        // found.
        if (titleTv == null) {
            return;
        }
        // A null field leaves the layout's own text in place rather than clearing it.
        if (titleStr != null) {
            titleTv.setText(titleStr);
        }
        if (messageStr != null) {
            messageTv.setText(messageStr);
        }
        if (yesStr != null) {
            yes.setText(yesStr);
        }
        if (noStr != null) {
            no.setText(noStr);
        }
    }

    public interface onYesOnclickListener {
        void onYesClick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }
}
