/*
 * Runs the gesture setup screen through a path that is too short and then the same four-cell path
 * twice. It checks the hint after each attempt and, at the end, the stored pattern and the enabled
 * flag. The draw helper turns cell indices on a 3 by 3 grid into touch points, draws once while
 * the path is live, and then lifts. Both stored values are keyed by the user's phone number, so
 * the test reads them with that key.
 */
package com.daltaza.fkb.saas.android.view.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import app.quanotec.net.basemoudel.remote.utils.SPUtils;

import com.daltaza.fkb.saas.android.R;
import com.daltaza.fkb.saas.android.activity.safe.GraphicsActivity;
import com.github.ihsg.patternlocker.PatternLockerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class GesturePatternTest {

    /** Draws through the cells of a 300 x 300 grid, cell i centred at (50 + 100 * (i % 3), 50 + 100 * (i / 3)). */
    private static void drawPath(PatternLockerView locker, int... cells) {
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // For example, cell 5 maps to x 250, y 150: its column is 5 % 3 = 2 and its row is 5 /
            // 3 = 1.
            MotionEvent event = MotionEvent.obtain(now, now, action, 50 + 100 * (cells[i] % 3), 50 + 100 * (cells[i] / 3), 0);
            locker.dispatchTouchEvent(event);
            event.recycle();
        }
        // The lock cells and the line draw the path in progress.
        locker.draw(new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
        // The up event ends the gesture so the screen can judge the path built by the earlier
        // events.
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0);
        locker.dispatchTouchEvent(up);
        up.recycle();
    }

    @Test
    public void newGestureNeedsFourCellsAndTheSamePathTwice() {
        GraphicsActivity activity = Robolectric.buildActivity(GraphicsActivity.class).setup().get();
        PatternLockerView locker = activity.findViewById(R.id.ag_locker_view);
        // Gives the view the 300 by 300 size the draw helper's coordinates assume.
        locker.layout(0, 0, 300, 300);
        TextView hint = activity.findViewById(R.id.ag_graphic_hint_view);

        drawPath(locker, 0, 1);
        // Two cells are fewer than the four-cell minimum the hint names.
        assertEquals("至少连接4个点，请重试", hint.getText().toString());

        drawPath(locker, 0, 1, 2, 5);
        // A valid first path only asks for the same path a second time.
        assertEquals("请再绘制一次", hint.getText().toString());
        drawPath(locker, 0, 1, 2, 5);

        assertTrue(activity.isFinishing());
        SPUtils spUtils = new SPUtils(activity);
        String tel = com.daltaza.fkb.saas.android.manager.UserManager.getInstance(activity).getTel();
        // The pattern is stored as the cell indices in drawing order, written as digits: 0, 1, 2,
        // 5 gives 0125.
        assertEquals("0125", spUtils.getString("GRAPHIC_VALUE" + tel, ""));
        assertTrue(spUtils.getBoolean("OPEN_GRAPHIC" + tel, false));
    }
}
