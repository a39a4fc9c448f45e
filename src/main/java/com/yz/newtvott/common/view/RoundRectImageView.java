/*
 * Hosts a single full-size ImageView whose drawing is clipped to a rounded rectangle with 8 dp
 * corners. Callers set images through getImageView.
 */
package com.yz.newtvott.common.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 圆角图片：包着一个按圆角裁剪的ImageView
 */

public class RoundRectImageView extends FrameLayout {
    private ImageView mImageView;

    public RoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 8 dp to pixels: at density 2.0 the radius is 16 px.
        final float radius = 8 * getResources().getDisplayMetrics().density;
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        mImageView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline uses the view's current size each time it is requested, so the
                // corners stay rounded after a resize.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without this, the outline would only shape shadows; enabling it clips the image pixels
        // as well.
        mImageView.setClipToOutline(true);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getImageView() {
        return mImageView;
    }
}
