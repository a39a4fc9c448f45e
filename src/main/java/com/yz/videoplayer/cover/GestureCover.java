/*
 * Placeholder cover that only inflates its layout and overrides no event callbacks.
 */
package com.yz.videoplayer.cover;

import android.content.Context;
import android.view.View;

import com.kk.taurus.playerbase.receiver.BaseCover;
import com.yz.videoplayer.R;

/**
 * 手势层：电视上用遥控器操作，这里只占位，不拦截事件
 */
public class GestureCover extends BaseCover {

    public GestureCover(Context context) {
        super(context);
    }

    @Override
    protected View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.layout_gesture_cover, null);
    }
}
