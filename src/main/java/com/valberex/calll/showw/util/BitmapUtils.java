/*
 * Draws one bitmap over another and writes bitmaps to image files with generated names. Every save
 * helper ends in saveBitmap2, which compresses the bitmap to output/fileName, hands the path to
 * MediaScanner.scanMediaFile and returns the absolute path. Names come from
 * FileUtils.getTimestampName, so each carries a time stamp plus a five-digit random suffix.
 */
package com.valberex.calll.showw.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.valberex.calll.showw.App;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 位图工具类
 */
public class BitmapUtils {

    /**
     * 合并两个位图
     */
    public static Bitmap overlayBitmap(Bitmap bottomBitmap, Bitmap topBitmap) {
        // A null base gives null. A null overlay returns the base bitmap object itself, not a new
        // one.
        if (null == bottomBitmap)
            return null;
        if (null == topBitmap)
            return bottomBitmap;

        int viewWidth = bottomBitmap.getWidth();
        int viewHeight = bottomBitmap.getHeight();
        int bmWidth = topBitmap.getWidth();
        int bmHeight = topBitmap.getHeight();
        // Each axis is scaled on its own to match the base, so the aspect ratio is not kept. For
        // example, a 100x50 overlay on a 400x400 base gives scaleX 4.0 and scaleY 8.0.
        float scaleX = (viewWidth * 1.0f) / bmWidth;
        float scaleY = (viewHeight * 1.0f) / bmHeight;

        // 创建matrix对象
        Matrix matrix = new Matrix();
        // 设置缩放倍数
        matrix.postScale(scaleX, scaleY);
        // 创建新的位图,按照我们指定的缩放比例进行缩放
        Bitmap scaleBm = Bitmap.createBitmap(topBitmap, 0, 0, topBitmap.getWidth(), topBitmap.getHeight(), matrix, true);

        // 创建结果位图
        Bitmap bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        // The draw order sets the layering: the base goes first, then the stretched overlay at the
        // origin covers it wherever the overlay is not transparent.
        canvas.drawBitmap(bottomBitmap, 0, 0, null);
        canvas.drawBitmap(scaleBm, 0, 0, null);

        canvas.save();
        canvas.restore();

        return bitmap;
    }

    /**
     * 创建一个jpg文件名
     */
    public static String createJpgFileName() {
        // Produces "IMG_", then the timestamp name with its random suffix, then ".jpg".
        return "IMG_" + FileUtils.getTimestampName() + ".jpg";
    }

    /**
     * 创建一个png文件名
     */
    public static String createPngFileName() {
        return "IMG_" + FileUtils.getTimestampName() + ".png";
    }

    /**
     * 保存图片
     */
    public static String saveBitmap2(Context context, Bitmap bitmap, Bitmap.CompressFormat format, String output, String fileName, int quality) {
        // 图片文件
        File file = new File(output, fileName);
        // A failure while writing is only printed. The path is still scanned and returned either
        // way.
        // 创建文件输出流
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 按照指定的格式和质量压缩位图
            // 然后写入输出文件
            bitmap.compress(format, quality, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The absolute path is what callers receive and what the media scan is given.
        // getAbsolutePath never yields an empty string, so the scan's empty-path check does not
        // stop it here.
        String path = file.getAbsolutePath();
        MediaScanner.scanMediaFile(context, path);

        System.out.println("saveBitmap(context, bitmap, format, fileName, quality): " + path);

        return path;
    }

    /**
     * 保存为jpg格式图片文件
     */
    public static String saveBitmapAsJpg(Context context, Bitmap bitmap) {
        // The target directory comes from App.getContext().getSaveDir(), while the passed context
        // is still the one used for the media scan.
        String path = App.getContext().getSaveDir();
        return saveBitmapAsJpgTo(context, bitmap, path);
    }

    /**
     * 保存为jpg格式图片文件到路径
     */
    public static String saveBitmapAsJpgTo(Context context, Bitmap bitmap, String path) {
        String fileName = createJpgFileName();
        return saveBitmap2(context, bitmap, Bitmap.CompressFormat.JPEG, path, fileName, 100);
    }

    /**
     * 保存为png格式图片文件
     */
    public static String saveBitmapAsPng(Context context, Bitmap bitmap, String path) {
        // Quality is passed as 100, but Android ignores the quality value for PNG because that
        // format is lossless.
        String fileName = createPngFileName();
        return saveBitmap2(context, bitmap, Bitmap.CompressFormat.PNG, path, fileName, 100);
    }
}
