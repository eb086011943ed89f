/*
 * Helpers for readable file sizes, directory creation, deletion, size lookup and time-stamped
 * names. getTimestampName supplies the file names that BitmapUtils builds.
 */
package com.valberex.calll.showw.util;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

/**
 * 文件工具类
 */
public class FileUtils {

    /**
     * 格式化文件大小
     */
    public static String formatFileSize(long size) {
        // The "#.00" pattern always prints two decimals: 512 gives "512.00B" and 1536 gives
        // "1.50KB".
        DecimalFormat fnum = new DecimalFormat("#.00");
        String sizeStr;

        // Zero has its own branch because "#.00" would render it as ".00". A negative size falls
        // into the next branch, so -5 gives "-5.00B".
        if (size == 0) {
            sizeStr = "0" + "B";
        } else if (size < 1024) {
            sizeStr = fnum.format((double) size) + "B";
        } else if (size < 1024 * 1024) {
            sizeStr = fnum.format((double) size / 1024) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            sizeStr = fnum.format((double) size / (1024 * 1024)) + "MB";
        } else {
            sizeStr = fnum.format((double) size / (1024 * 1024 * 1024)) + "GB";
        }

        return sizeStr;
    }

    /**
     * 创建目录
     */
    public static boolean makeDirs(String dir) {
        File dirFile = new File(dir);
        // True only when mkdirs creates something. An existing directory gives false, and so does
        // an existing plain file, because mkdirs cannot create a directory where a file already
        // exists. False therefore does not mean the directory is missing.
        if (!dirFile.exists())
            return dirFile.mkdirs();
        else if (dirFile.isFile())
            return dirFile.mkdirs();

        return false;
    }

    /**
     * 删除文件
     */
    public static boolean deleteFile(String path) {
        // A null or empty path and a path that does not exist both count as success. Only a failed
        // delete returns false.
        if (TextUtils.isEmpty(path))
            return true;
        File file = new File(path);
        if (file.exists())
            return file.delete();
        return true;
    }

    /**
     * 获取文件大小
     */
    public static long getFileSize(File file) {
        long size = 0;
        try {
            if (file.exists()) {
                try (FileInputStream fis = new FileInputStream(file)) {
                    // The size is what FileInputStream.available reports for the open file. A
                    // missing file or any exception leaves it at 0.
                    size = fis.available();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return size;
    }

    /**
     * 获取时间戳名称
     */
    public static String getTimestampName() {
        return formatTimestamp("yyyyMMdd_HHmmss");
    }

    /**
     * 格式化时间戳
     */
    public static String formatTimestamp(String format) {
        // A null or empty pattern falls back to a date-only pattern.
        final String fmt = TextUtils.isEmpty(format) ? "yyyyMMdd" : format;

        // 格式化当前时间戳
        String timestamp = new SimpleDateFormat(fmt, Locale.CHINA).format(Calendar.getInstance().getTime());

        // 生成一个5位随机数
        Random random = new Random();
        // nextDouble is in [0,1), so the product truncates to 0..89999 and the suffix lies in
        // 10000..99999, always five digits. For example, 0.5 gives 45000 + 10000 = 55000. Names
        // made within the same second differ only by this suffix.
        int randomSuffix = (int) (random.nextDouble() * 90000.0) + 10000;

        return timestamp + "_" + randomSuffix;
    }
}
