package app.quanotec.net.basemoudel.remote.bean;

import android.view.View;

/**
 * What StatusView's status panel shows: message, image resource (0 for none), button text and
 * the listener that makes the panel clickable (null for no button).
 */
public class CustomStateOptions {
    private String message;
    private int imageRes;
    private String buttonText;
    private View.OnClickListener clickListener;

    public CustomStateOptions message(String message) {
        this.message = message;
        return this;
    }

    public CustomStateOptions image(int imageRes) {
        this.imageRes = imageRes;
        return this;
    }

    public CustomStateOptions buttonText(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    public CustomStateOptions buttonClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getButtonText() {
        return buttonText;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }
}
