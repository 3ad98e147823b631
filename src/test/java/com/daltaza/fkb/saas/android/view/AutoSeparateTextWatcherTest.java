/*
 * Checks that the separating watcher, given groups of 3, 4 and 4, puts spaces into an 11-digit
 * number when it is set and regroups the digits after a deletion, keeping the cursor behind the
 * same digit. The added callback sees the text after each change, and the test strips its spaces
 * so it can compare bare digits.
 */
package com.daltaza.fkb.saas.android.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.text.Editable;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AutoSeparateTextWatcherTest {

    @Test
    public void phoneIsGroupedThreeFourFourAndTheCursorStaysAfterTheSameDigit() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText phone = new ClearEditText(activity);
        AutoSeparateTextWatcher watcher = new AutoSeparateTextWatcher(phone);
        watcher.setRules(new int[]{3, 4, 4});
        // A one-slot array lets the anonymous callback store the last text it saw; the slot stays
        // null if the callback never runs.
        String[] seen = new String[1];
        watcher.setAddTextWatch(new AutoSeparateTextWatcher.addTextWatch() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                seen[0] = s.toString().replace(" ", "");
            }
        });
        phone.addTextChangedListener(watcher);

        phone.setText("13812345678");
        assertEquals("138 1234 5678", phone.getText().toString());
        assertEquals("13812345678", seen[0]);

        // Deleting the 5th digit regroups the rest, with the cursor after the 4th digit.
        phone.setSelection(6);
        // Index 5 is the digit 2 in "138 1234 5678", and setSelection(6) puts the cursor just past
        // it, as a backspace would find it.
        phone.getText().delete(5, 6);
        assertEquals("138 1345 678", phone.getText().toString());
        // Position 5 in "138 1345 678" falls between the 1 and the 3, where the deleted digit used
        // to be.
        assertEquals(5, phone.getSelectionEnd());
    }
}
