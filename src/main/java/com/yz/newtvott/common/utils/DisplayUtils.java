/*
 * Converts between dp and pixels and reads screen size, aspect ratio and status bar height, all
 * from the system-wide Resources display metrics rather than from a Context's. It also sizes a
 * drawable for compound use and hides the soft keyboard. Each method stands alone, and the
 * instance pair dip2px/px2dip computes the same values as the static pair.
 */
package com.yz.newtvott.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public class DisplayUtils {
    /**
     * dp to px
     *
     * @param dp
     * @return
     */
    public static int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 1.5 gives 15.5, cast to 15, and 3 dp gives 5.0, so 5.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * px to dp
     *
     * @param px
     * @return
     */
    public static float px2dp(float px) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // No rounding happens here, so px2dp(dp2px(x)) can differ a little from x: 3 dp becomes 5
        // px, which comes back as about 3.33 dp.
        return px / scale;
    }

    /**
     * dp to px
     *
     * @param dip
     * @return
     */
    public int dip2px(float dip) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }

    /**
     * px to dp
     *
     * @param px
     * @return
     */
    public float px2dip(float px) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return px / scale;
    }

    /**
     * 获取屏幕高度
     *
     * @return
     */
    public static int getScreenH() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * 获取屏幕宽度
     *
     * @return
     */
    public static int getScreenW() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取屏幕比率
     *
     * @return
     */
    public static float getScreenRate() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        float H = dm.heightPixels;
        float W = dm.widthPixels;
        // Height over width in the current orientation: 1920 high by 1080 wide gives about 1.78,
        // while 1080 high by 1920 wide gives 0.5625.
        return H / W;
    }

    /**
     * 获取通知栏高度
     *
     * @return
     */
    public static int getStatusBarHeight() {
        int result = 0;
        try {
            // Finds the platform's internal dimen class by reflection to get the resource id of
            // status_bar_height. Any failure on the way is caught, and the method then returns 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            result = Resources.getSystem().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /* *
     *
     * @param context
     * @param id 此为图片id
     * @return
     */
    public static Drawable getCompoundDrawable(Context context, int id) {
        // Bounds are set to the drawable's minimum size because drawables passed to
        // setCompoundDrawables are drawn with their own bounds.
        Drawable drawable = ContextCompat.getDrawable(context, id);
        //getMinimumWidth最好宽度手动填写
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    /**
     * 隐藏软键盘
     *
     * @param view 目前焦点所在的view。例如Edittext。或者一个按钮，
     * */
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive() with no view reports whether any view is being served by the input method.
        // Only then is hiding requested, using the view's application window token.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }
}
