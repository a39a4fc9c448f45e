/*
 * Loads images into ImageViews with Glide, optionally with a placeholder, rounded corners or a
 * circle crop, after passing each URL through matchUrl, which returns it unchanged. It also
 * fetches a Bitmap synchronously over HttpURLConnection. And it builds a bitmap in which a
 * foreground image is cut out of a background.
 */
package com.yz.newtvott.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class LoadImgUtils {
    public static void loadImage(String url, Context context, ImageView imageView) {
        String imgUrl = matchUrl(url);
        Glide.with(context).load(imgUrl).into(imageView);
    }

    public static void loadImage(String url, Context context, ImageView imageView, int error) {
        String imgUrl = matchUrl(url);
        // The same resource is shown as placeholder while loading and as the image on failure.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(error)
                .error(error);
        Glide.with(context).load(imgUrl).apply(requestOptions).into(imageView);
    }

    public static void loadRoundRect(String url, Context context, ImageView imageView, int error) {
        String imgUrl = matchUrl(url);
        // Centre-crops the image and rounds its corners with a radius of 40 pixels.
        RequestOptions requestOptions = new RequestOptions()
                .transform(new CenterCrop())
                .transform(new RoundedCorners(40))
                .placeholder(error)
                .error(error);
        Glide.with(context).load(imgUrl).apply(requestOptions).into(imageView);
    }

    public static void loadCircle(String url, Context context, ImageView imageView, int error) {
        String imgUrl = matchUrl(url);
        RequestOptions requestOptions = new RequestOptions()
                .circleCrop()
                .placeholder(error)
                .error(error);
        Glide.with(context).load(imgUrl).apply(requestOptions).into(imageView);
    }

    public static Bitmap getbitmap(String imageUri) {
        Bitmap bitmap = null;
        try {
            // This call blocks on the network, so it must run off the main thread, where Android
            // rejects network calls.
            HttpURLConnection con = (HttpURLConnection) new URL(imageUri).openConnection();
            con.setDoInput(true);
            con.connect();
            // 从服务器获取一个输入流
            InputStream inputStream = con.getInputStream();
            try {
                // 将输入流转换成Bitmap
                bitmap = BitmapFactory.decodeStream(inputStream);
            } finally {
                // The finally block closes the stream and disconnects even when decoding throws.
                inputStream.close();
                con.disconnect();
            }
        } catch (OutOfMemoryError err) {
            err.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null is returned on an I/O failure, on OutOfMemoryError, or when BitmapFactory cannot
        // decode the stream.
        return bitmap;
    }

    public static Bitmap toConformBitmap(Bitmap background, Bitmap foreground) {
        // Only background is checked for null. foreground must be non-null because its size sets
        // the output size.
        if (background == null) {
            return null;
        }
        //create the new blank bitmap 创建一个新的和foreground长度宽度一样的位图
        Bitmap newbmp = Bitmap.createBitmap(foreground.getWidth(),
                foreground.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newbmp);
        //draw bg into
        cv.drawBitmap(background, 0, 0, null);//在 0，0坐标开始画入background
        //cut fg out of bg
        Paint paint = new Paint();
        // DST_OUT keeps the destination, the background, scaled by one minus the foreground's
        // alpha. Where a foreground pixel is fully opaque the result is transparent, and where it
        // is fully transparent the background shows unchanged.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        cv.drawBitmap(foreground, 0, 0, paint);
        paint.setXfermode(null);
        return newbmp;
    }

    /**
     * 返回图片的url，不做转换
     *
     * @param imgUrl
     * @return
     */
    public static String matchUrl(String imgUrl) {
        return imgUrl;
    }
}
