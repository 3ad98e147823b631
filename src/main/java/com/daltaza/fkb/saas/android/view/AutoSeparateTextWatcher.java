/*
 * Regroups an EditText's text after each change into groups joined by the separator, with group
 * lengths taken from rules. It then puts the cursor back behind the same number of non-separator
 * characters. All three TextWatcher callbacks are forwarded to the optional addTextWatch listener;
 * afterTextChanged is forwarded only after the text has been regrouped.
 */
package com.daltaza.fkb.saas.android.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Groups the digits typed into a field by the rules, e.g. {3, 4, 4} turns "13812345678" into
 * "138 1234 5678", keeps the cursor after the same digit, and passes each change on to addTextWatch.
 */
public class AutoSeparateTextWatcher implements TextWatcher {
    private final EditText editText;
    private int[] rules = {3, 4, 4};
    private char separator = ' ';
    private addTextWatch addTextWatch;

    public AutoSeparateTextWatcher(EditText editText) {
        this.editText = editText;
    }

    public void setRules(int[] rules) {
        this.rules = rules;
    }

    public void setSeparator(char separator) {
        this.separator = separator;
    }

    public void setAddTextWatch(addTextWatch addTextWatch) {
        this.addTextWatch = addTextWatch;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (addTextWatch != null) {
            addTextWatch.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (addTextWatch != null) {
            addTextWatch.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String grouped = separate(text);
        // The text is rewritten only when the grouping differs, so edits that already match keep
        // their cursor untouched.
        if (!grouped.equals(text)) {
            int cursor = editText.getSelectionEnd();
            // Counts the characters left of the cursor that are not the separator. For example,
            // text "1381" with the cursor at 4 gives 4.
            int plainBeforeCursor = 0;
            for (int i = 0; i < Math.min(cursor, text.length()); i++) {
                if (text.charAt(i) != separator) {
                    plainBeforeCursor++;
                }
            }
            // The watcher is detached while replacing, because replace would otherwise call
            // afterTextChanged again on this same watcher.
            editText.removeTextChangedListener(this);
            s.replace(0, s.length(), grouped);
            editText.addTextChangedListener(this);
            int position = 0;
            // Walks the grouped text until that many non-separator characters have passed. For
            // "138 1" and a count of 4 it stops at 5, behind the space.
            for (int seen = 0; position < grouped.length() && seen < plainBeforeCursor; position++) {
                if (grouped.charAt(position) != separator) {
                    seen++;
                }
            }
            editText.setSelection(Math.min(position, editText.length()));
        }
        if (addTextWatch != null) {
            addTextWatch.afterTextChanged(s);
        }
    }

    /**
     * The text without separators, split into groups of the rules' lengths; what is past the
     * last rule stays in the last group.
     */
    String separate(String text) {
        String plain = text.replace(String.valueOf(separator), "");
        StringBuilder builder = new StringBuilder();
        int index = 0;
        // Stops when either the rules or the characters run out, so empty text gives an empty
        // result.
        for (int r = 0; r < rules.length && index < plain.length(); r++) {
            if (r > 0) {
                builder.append(separator);
            }
            // The last rule takes everything that is left. With {3, 4, 4}, "138123456789" becomes
            // "138 1234 56789".
            int end = r == rules.length - 1 ? plain.length() : Math.min(plain.length(), index + rules[r]);
            builder.append(plain, index, end);
            index = end;
        }
        return builder.toString();
    }

    public interface addTextWatch {
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void afterTextChanged(Editable s);
    }
}
