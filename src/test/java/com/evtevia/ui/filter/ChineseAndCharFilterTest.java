/*
 * Checks that the name filter accepts or rejects each appended chunk as a whole.
 */
package com.evtevia.ui.filter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import android.text.InputFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChineseAndCharFilterTest {
    @Test
    public void chineseAndCharFilterDropsMixedInput() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText name = new EditText(activity);
        name.setFilters(new InputFilter[]{new ChineseAndCharFilter()});
        name.append("张三");
        name.append("Li Si/");
        name.append("王5");
        name.append("123");
        // Hanzi alone and Latin letters with a space and slash are kept. "王5" is dropped entirely
        // rather than trimmed to its Hanzi, and digits alone are dropped too.
        assertEquals("张三Li Si/", name.getText().toString());
    }
}
