/*
 * Base for looping view pagers: it holds the context, item list and click listener, reports an
 * effectively unlimited page count once a list is set, and removes a page view from the container
 * when the pager discards it. Pages must be created by subclasses in instantiateItem and returned
 * as the page view itself, because isViewFromObject compares by identity and destroyItem casts the
 * object to View.
 */
package com.yz.newtvott.common.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.yz.newtvott.common.callback.OnItemClickListener;

import java.util.List;

public abstract class BasePagerAdapter extends PagerAdapter {
    public Context mContext;
    public List<?> mList;
    public OnItemClickListener mClickListener;

    public BasePagerAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(List<?> List) {
        this.mList = List;
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    @Override
    public int getCount() {
        // Any set list, even an empty one, gives Integer.MAX_VALUE pages, so positions are not
        // list indexes; with 3 items, position 7 maps to item 7 % 3 = 1.
        return mList == null ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * 释放ImageView 资源，请在View Detach 时调用
     */
    public void releaseImageViewResouce(ImageView imageView) {
        if (imageView == null) return;
        Drawable drawable = imageView.getDrawable();
        if (drawable != null && drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        // After recycling, the image view must not draw that bitmap again; the collection request
        // is made whether or not a bitmap was recycled.
        System.gc();
    }
}
