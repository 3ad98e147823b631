/*
 * Checks the two buttons of the iOS-style dialog. Each one passes its DialogInterface index to its
 * own listener, stores it as the clicked index and dismisses the dialog. Showing the dialog again
 * resets the stored index.
 */
package com.evtevia.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.evtevia.ui_components.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IOSDialogTest {
    @Test
    public void iosDialogButtonsReportTheirIndexAndDismiss() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> which = new ArrayList<>();
        IOSDialog dialog = new IOSDialog(activity)
                .setMessage("确定删除？")
                .setNegativeButton("取消", (d, w) -> which.add(w))
                .setPositiveButton("确定", (d, w) -> which.add(w));
        dialog.show();
        // With both buttons set, the divider between them is visible.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.line_btn_dividing).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_dialog).getVisibility());

        dialog.findViewById(R.id.btn_sure).performClick();
        // BUTTON_POSITIVE has the value -1.
        assertEquals(DialogInterface.BUTTON_POSITIVE, dialog.getClickButtonIndex());
        assertFalse(dialog.isShowing());

        dialog.show();
        // Reshowing resets the index to its default before any click.
        assertEquals(IOSDialog.DEF_CLICK_BUTTON_INDEX, dialog.getClickButtonIndex());
        dialog.findViewById(R.id.btn_cancel).performClick();
        // The positive click gave -1 and the negative click -2, in click order.
        assertEquals(List.of(-1, -2), which);
        assertFalse(dialog.isShowing());
    }
}
