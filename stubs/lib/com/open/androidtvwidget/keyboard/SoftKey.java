package com.open.androidtvwidget.keyboard;

import android.graphics.RectF;

/**
 * Stand-in for com.open.androidtvwidget.keyboard.SoftKey: one key of an SkbContainer layout.
 * Code 0 is a character key whose label is its text.
 */
public class SoftKey {
    final RectF mRect = new RectF();
    final float mWeight;
    private final String mLabel;
    private final int mCode;

    SoftKey(String label, int code, float weight) {
        mLabel = label;
        mCode = code;
        mWeight = weight;
    }

    public int getKeyCode() {
        return mCode;
    }

    public String getKeyLabel() {
        return mLabel;
    }
}
