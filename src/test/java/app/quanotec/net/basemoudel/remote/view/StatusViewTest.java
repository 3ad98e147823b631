/*
 * Checks that StatusView shows either its single content child or a status panel, with the text,
 * button and click handling of each state. inflated adds the content and calls onFinishInflate as
 * XML inflation would, which is where the view takes its child and applies the type attribute. The
 * helpers read the panel's status_tv text and the visibility of a view by id.
 */
package app.quanotec.net.basemoudel.remote.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import app.quanotec.net.basemodule.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class StatusViewTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** As if inflated from XML with one content child. */
    private StatusView inflated(StatusView view, View content) {
        view.addView(content);
        view.onFinishInflate();
        return view;
    }

    private String text(StatusView view) {
        return ((TextView) view.findViewById(R.id.status_tv)).getText().toString();
    }

    private int visibility(StatusView view, int id) {
        return view.findViewById(id).getVisibility();
    }

    @Test
    public void switchesBetweenContentAndEachStatePanel() {
        TextView content = new TextView(activity);
        StatusView view = inflated(new StatusView(activity), content);
        assertEquals(View.VISIBLE, content.getVisibility());

        view.showEmpty();
        assertEquals(View.GONE, content.getVisibility());
        assertEquals(View.VISIBLE, visibility(view, R.id.status_contain));
        // Without arguments showEmpty uses the status_no_content string and hides the button.
        assertEquals(activity.getString(R.string.status_no_content), text(view));
        assertEquals(View.GONE, visibility(view, R.id.status_btn));

        view.showEmpty("没有订单");
        assertEquals("没有订单", text(view));

        final int[] clicks = {0};
        // showError with a listener shows the button, and a click on the whole status_contain
        // panel reaches that listener.
        view.showError("出错了", v -> clicks[0]++);
        assertEquals("出错了", text(view));
        assertEquals(View.VISIBLE, visibility(view, R.id.status_btn));
        view.findViewById(R.id.status_contain).performClick();
        assertEquals(1, clicks[0]);

        // A null message falls back to the status_no_offline string, and the button is hidden
        // again.
        view.showOffline(null);
        assertEquals(activity.getString(R.string.status_no_offline), text(view));
        assertEquals(View.GONE, visibility(view, R.id.status_btn));

        view.showContent();
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, visibility(view, R.id.status_contain));
    }

    @Test
    public void typeAttributeChoosesThePanelShownAtInflation() {
        StatusView view = new StatusView(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.type, "7").build());
        TextView content = new TextView(activity);
        inflated(view, content);
        assertEquals(View.GONE, content.getVisibility());
        assertEquals(activity.getString(R.string.status_no_bankcard), text(view));
    }

    @Test
    public void moreThanOneChildIsRefused() {
        StatusView view = new StatusView(activity);
        view.addView(new View(activity));
        view.addView(new View(activity));
        // Two children are refused with IllegalStateException when inflation finishes, not when
        // they are added.
        assertThrows(IllegalStateException.class, view::onFinishInflate);
    }
}
