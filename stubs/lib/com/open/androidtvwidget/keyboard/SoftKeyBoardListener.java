package com.open.androidtvwidget.keyboard;

/**
 * Stand-in for com.open.androidtvwidget.keyboard.SoftKeyBoardListener. OK on a key with code
 * KEYCODE_BACK calls onBack, OK on any other key onCommitText; the remote's DEL key calls onDelete.
 */
public interface SoftKeyBoardListener {
    void onCommitText(SoftKey softKey);

    void onBack(SoftKey softKey);

    void onDelete(SoftKey softKey);
}
