/*
 * Builds path strings on external storage for this app's data, download and log folders, plus a
 * time-stamped log file name, the Glide disk cache folder and the last segment of a URL.
 * getDownloadPath and getLogPath create their folder when it is missing. getLogFileName goes
 * through getLogPath, so asking for a log name also creates the log folder.
 */
package com.yz.newtvott.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtils {
    /**
     * 判断是否有内存卡
     *
     * @return
     */
    public static boolean isHasSD() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);// 判断sd卡是否存在
    }

    /**
     * 获取SD_CARD根目录
     * @return
     * */
    private static String getSDPath(){
        // Every directory path built from this one ends with File.separator, so callers can append
        // a file name directly.
        return Environment.getExternalStorageDirectory()+File.separator;
    }

    /**
     * 获取应用文件目录
     * */
    public static String getProjectPath(Context context){
        return getSDPath()+"Android/data/"+context.getPackageName()+File.separator;
    }

    /**
     * 获取应用下载目录
     * */
    public static String getDownloadPath(Context context){
        String downloadPath=getProjectPath(context)+"download"+File.separator;
        File destDir = new File(downloadPath);
        if (!destDir.exists()) {
            // The path is returned whether or not mkdirs succeeds.
            destDir.mkdirs();
        }
        return downloadPath;
    }

    /**
     * 获取应用日志文件目录
     * @return
     * */
    public static String getLogPath(Context context){
        String logPath=getProjectPath(context)+"log"+File.separator;
        File destDir = new File(logPath);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        return logPath;
    }

    /**
     * 获取应用日志文件名
     * @return
     * */
    public static String getLogFileName(Context context){
        String filePath=getLogPath(context);
        // The stamp goes down to the minute, so calls within the same minute produce the same file
        // name.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMdd-HHmm");
        String date = sDateFormat.format(new Date(System.currentTimeMillis()));
        String filename = "log" +date+".txt";
        filePath=filePath+filename;
        return filePath;
    }

    /**
     * 获取glide缓存的路径
     * */
    public static String getGlideCachePath(Context context){
        File file=context.getCacheDir();
        return file.toString()+File.separator+"image_manager_disk_cache";
    }

    /**
     * 获取下载链接的文件名
     * @param url
     * */
    public static String getFileNameFromUrl(String url){
        // lastIndexOf returns -1 when there is no separator, so the +1 gives 0 and the whole
        // string comes back.
        return url.substring(url.lastIndexOf(File.separator)+1);
    }
}
