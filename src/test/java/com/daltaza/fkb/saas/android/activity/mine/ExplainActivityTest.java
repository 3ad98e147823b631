/*
 * Checks the explanation screen, which shows its title and data extras in the title bar and the
 * content view. The activity is built directly with Robolectric and needs none of the shared API
 * setup.
 */
package com.daltaza.fkb.saas.android.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.daltaza.fkb.saas.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ExplainActivityTest {

    private static ExplainActivity start(String title, String data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExplainActivity.class);
        intent.putExtra("title", title);
        // data is left out entirely when null, so the second test covers a missing extra rather
        // than a null value.
        if (data != null) {
            intent.putExtra("data", data);
        }
        return Robolectric.buildActivity(ExplainActivity.class, intent).setup().get();
    }

    @Test
    public void showsTitleAndTextAndBackCloses() {
        ExplainActivity activity = start("差旅标准说明", "住宿按城市等级报销");
        assertEquals("差旅标准说明", ((TextView) activity.findViewById(R.id.title_bar)).getText().toString());
        assertEquals("住宿按城市等级报销", ((TextView) activity.findViewById(R.id.content)).getText().toString());
        // Idling the main looper lets layout run, so the content view has a measured height before
        // it is checked.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue("the text has no room", activity.findViewById(R.id.content).getHeight() > 0);
        // The back view must finish the activity.
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingTextLeavesContentEmpty() {
        // Without a data extra, the content view is empty rather than failing.
        ExplainActivity activity = start("说明", null);
        assertEquals("", ((TextView) activity.findViewById(R.id.content)).getText().toString());
    }
}
