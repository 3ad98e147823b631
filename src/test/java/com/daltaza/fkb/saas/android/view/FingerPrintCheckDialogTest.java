/*
 * Shows the fingerprint check dialog, checks that its message asks for a finger, and checks that
 * the cancel button closes it. One listener is passed both to show and to the negative button. Its
 * list therefore records every call it gets, in order.
 */
package com.daltaza.fkb.saas.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;

import com.daltaza.fkb.saas.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FingerPrintCheckDialogTest {

    @Test
    public void showStartsTheCheckAndCancelStopsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FingerPrintCheckDialog dialog = new FingerPrintCheckDialog(activity);
        List<Integer> which = new ArrayList<>();
        DialogInterface.OnClickListener listener = (d, w) -> which.add(w);
        dialog.setNegativeButton(R.string.cancel, listener);
        // The same listener also goes to show, which is why the list can hold an entry that does
        // not come from the negative button.
        dialog.show(listener);
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.label_validate_finger),
                ((android.widget.TextView) dialog.findViewById(R.id.tv_message)).getText().toString());

        dialog.findViewById(R.id.btn_cancel).performClick();
        // After cancel, the list must hold BUTTON_POSITIVE first and BUTTON_NEGATIVE second.
        assertEquals("[" + DialogInterface.BUTTON_POSITIVE + ", " + DialogInterface.BUTTON_NEGATIVE + "]", which.toString());
        assertFalse(dialog.isShowing());
    }
}
