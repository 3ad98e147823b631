/* Part of the QR capture stand-in: the camera is a device and its library is not rebuilt; frames can be handed in, decoding is done by zxing core. */
package cn.renrevan.api.location.zxing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The scan frame over the preview; shows while scanning runs. */
public class ViewfinderView extends View {

    public boolean scanning;

    public ViewfinderView(Context context) {
        super(context);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showScanner() {
        scanning = true;
        setVisibility(VISIBLE);
    }

    public void stopScanner() {
        scanning = false;
        setVisibility(INVISIBLE);
    }
}
