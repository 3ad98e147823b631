/*
 * A ProgressBar whose show and hide switch it between VISIBLE and GONE, so a hidden spinner also
 * gives up its layout space.
 */
package cn.renrevan.api.location.bds;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** A loading spinner that can be shown and hidden. */
public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context) {
        super(context);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        // This constructor lets layouts inflate the view from XML.
        super(context, attrs);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
