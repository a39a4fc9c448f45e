/*
 * Keeps only ASCII digits and letters in the field by appending one input filter after the ones it
 * already has. Filters set in XML, such as a maximum length, therefore still apply.
 */
package com.yz.newtvott.common.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.Arrays;

/**
 * 只能输入数字和字母的输入框
 */

public class NumberLetterEditText extends EditText {

    public NumberLetterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Copying into an array one slot longer keeps the existing filters in front of the new
        // one.
        InputFilter[] filters = Arrays.copyOf(getFilters(), getFilters().length + 1);
        filters[filters.length - 1] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder sb = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    // Only the ASCII ranges pass; spaces, symbols, and full-width or non-Latin
                    // characters are dropped.
                    if ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                        sb.append(c);
                    }
                }
                // Returning null accepts the change unchanged; otherwise only the kept characters
                // are inserted. Example: typing a-1 keeps 2 of 3 characters and inserts a1.
                return sb.length() == end - start ? null : sb;
            }
        };
        setFilters(filters);
    }
}
