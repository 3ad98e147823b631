/*
 * Confirm dialog built from offline_common_dialog. The caller sets the title and button text
 * through the chained setters before showing it, because onCreate reads them once when the views
 * are first built. Both buttons report to the listener, with confirm true only for submit. Cancel
 * also dismisses the dialog, while confirm leaves it open so the listener decides whether to close
 * it. Tapping outside does not close it.
 */
package cn.renrevan.offline.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.renrevan.api.mapsdk.R;

/** A confirm dialog: a title, a message and cancel / confirm buttons that tell the listener. */
public class CommonDialog extends Dialog implements View.OnClickListener {

    public String content;
    public String title;
    public String positiveName;
    public OnCloseListener listener;

    /**
     * content is required; title and positiveName are optional and are set afterwards.
     */
    public CommonDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
    }

    /**
     * Called with a String, this overload is chosen over Dialog.setTitle(CharSequence), so the
     * text goes to the layout's title view and not to the window title.
     */
    public CommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonDialog setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.offline_common_dialog);
        setCanceledOnTouchOutside(false);
        TextView titleView = findViewById(R.id.offline_dialog_title);
        TextView contentView = findViewById(R.id.offline_dialog_content);
        TextView submit = findViewById(R.id.offline_dialog_submit);
        TextView cancel = findViewById(R.id.offline_dialog_cancel);
        contentView.setText(content);
        // A null or empty title hides the title view entirely instead of showing it blank.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        // Without a name the submit button keeps the text from the layout.
        if (!TextUtils.isEmpty(positiveName)) {
            submit.setText(positiveName);
        }
        submit.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any clicked view other than submit, which here means cancel, counts as a refusal.
        boolean confirm = v.getId() == R.id.offline_dialog_submit;
        if (listener != null) {
            listener.onClick(this, confirm);
        }
        // The dismiss comes after the listener call, so the listener still sees the dialog
        // showing.
        if (!confirm) {
            dismiss();
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
