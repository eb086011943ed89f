/*
 * Queries the MediaStore for audio, image and video files on a background thread and hands each
 * result list to a MediaCallback on the UI thread. It also asks the media scanner to index a
 * single file and formats durations. The three loaders share one shape. Each queries rows
 * newest-modified first and skips rows whose file is missing or has size 0. Audio and video also
 * drop rows with no usable duration. Each builds a MediaModel flagged 1 for audio, 0 for images or
 * 2 for videos, and posts the list through Activity.runOnUiThread.
 */
package com.valberex.calll.showw.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.valberex.calll.showw.entity.MediaModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 媒体扫描器
 */
public class MediaScanner {

    /**
     * 支持的图片 MIME 类型
     */
    private static final String[] MIME_TYPES = new String[]{
            "image/jpeg",
            "image/png",
            "image/jpg",
            "image/bmp",
            "image/webp"
    };

    /**
     * 构建媒体查询过滤条件
     */
    private static String buildMimeSelection(String[] types) {
        // Emits one "mime_type=?" term per entry, joined by " or ", so the placeholder count
        // matches the array passed as arguments. The five types here give five placeholders, while
        // an empty array would still give one.
        StringBuilder sb = new StringBuilder(MediaStore.Images.Media.MIME_TYPE);
        for (int i = 0; i < types.length - 1; i++) {
            sb.append("=? or ").append(MediaStore.Images.Media.MIME_TYPE);
        }
        return sb.append("=?").toString();
    }

    /**
     * 加载全部音频文件
     */
    public static void loadAudios(final Activity activity, final MediaCallback callback) {
        // When either argument is null, nothing is queried and the callback is never called.
        if (activity == null || callback == null) {
            return;
        }

        // Each call starts its own thread, so concurrent calls each run a separate query and
        // deliver a separate list.
        new Thread(() -> {
            final ArrayList<MediaModel> audios = new ArrayList<>();

            Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            String[] projection = {MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.MIME_TYPE};
            // An empty selection with no arguments puts no filter on the audio rows.
            String selection = "";
            String[] selectionArgs = {};
            String sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " desc";

            Cursor cursor = activity.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
            // A null cursor means the callback is never called, so the caller gets no result at
            // all, not even an empty list.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                    File file = new File(path);
                    // DATA holds a file path, and rows whose file is no longer on disk are
                    // skipped.
                    if (!file.exists())
                        continue;

                    long size = FileUtils.getFileSize(file);
                    // getFileSize returns 0 for empty files and also when reading fails, so both
                    // are dropped.
                    if (size <= 0)
                        continue;

                    long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                    if (duration <= 0)
                        continue;
                    String durationString = formatDuration(duration);
                    // Durations under one second pass the positive check but format as "00:00",
                    // since 800 ms truncates to 0 s. This second test drops them.
                    if (durationString.equals("00:00"))
                        continue;

                    MediaModel model = new MediaModel();
                    model.setPath(path);
                    model.setName(file.getName());
                    // Both the raw byte count and its text form are stored, for example 1536 and
                    // "1.50KB".
                    model.setSizeV(size);
                    model.setSize(FileUtils.formatFileSize(size));
                    model.setDuration(duration, durationString);
                    // Images.Media.MIME_TYPE is the shared mime_type column name, so this reads
                    // the column projected for audio.
                    model.setMimeType(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE)));
                    model.setFlag(1);
                    audios.add(model);
                }

                cursor.close();
                // The list may be empty when no row passes the filters.
                activity.runOnUiThread(() -> callback.onLoaded(audios));
            }
        }).start();
    }

    /**
     * 加载全部图片文件
     */
    public static void loadImages(final Activity activity, final MediaCallback callback) {
        if (activity == null || callback == null) {
            return;
        }
        new Thread(() -> {
            final ArrayList<MediaModel> images = new ArrayList<>();

            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT};
            // The same MIME_TYPES array builds the placeholders and supplies their bound values,
            // so only rows with one of the five types return.
            String selection = buildMimeSelection(MIME_TYPES);
            String[] selectionArgs = MIME_TYPES;
            String sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " desc";

            Cursor cursor = activity.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    File file = new File(path);
                    if (!file.exists())
                        continue;
                    long size = FileUtils.getFileSize(file);
                    if (size <= 0)
                        continue;
                    MediaModel model = new MediaModel();
                    model.setPath(path);
                    model.setName(file.getName());
                    model.setSizeV(size);
                    model.setSize(FileUtils.formatFileSize(size));
                    model.setMimeType(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE)));
                    // Width and height come from the MediaStore row, not from decoding the file.
                    model.setWidth(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.WIDTH)));
                    model.setHeight(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT)));
                    model.setFlag(0);
                    images.add(model);
                }

                cursor.close();
                activity.runOnUiThread(() -> callback.onLoaded(images));
            }
        }).start();
    }

    /**
     * 加载全部视频文件
     */
    public static void loadVideos(final Activity activity, final MediaCallback callback) {
        if (activity == null || callback == null) {
            return;
        }

        new Thread(() -> {
            final ArrayList<MediaModel> videos = new ArrayList<>();

            Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT};
            String selection = "";
            String[] selectionArgs = {};
            String sortOrder = MediaStore.Video.Media.DATE_MODIFIED + " desc";

            Cursor cursor = activity.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                    File file = new File(path);
                    if (!file.exists())
                        continue;

                    long size = FileUtils.getFileSize(file);
                    if (size <= 0)
                        continue;

                    long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                    if (duration <= 0)
                        continue;
                    String durationString = formatDuration(duration);
                    if (durationString.equals("00:00"))
                        continue;

                    MediaModel model = new MediaModel();
                    model.setPath(path);
                    model.setName(file.getName());
                    model.setSizeV(size);
                    model.setSize(FileUtils.formatFileSize(size));
                    model.setDuration(duration, durationString);
                    model.setMimeType(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE)));
                    // The Images column names match the shared width and height columns, so these
                    // read the values projected for video.
                    model.setWidth(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.WIDTH)));
                    model.setHeight(cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT)));
                    model.setFlag(2);
                    videos.add(model);
                }

                cursor.close();
                activity.runOnUiThread(() -> callback.onLoaded(videos));
            }
        }).start();
    }

    /**
     * 扫描媒体文件
     */
    public static void scanMediaFile(Context context, String filePath) {
        if (TextUtils.isEmpty(filePath))
            return;
        // The scan runs asynchronously, so this method returns before it ends. When the scan
        // completes, the callback broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE with the Uri the
        // scanner reported. A null or empty path returns at once.
        MediaScannerConnection.scanFile(context, new String[]{filePath}, null, (path, uri) -> {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(uri);
            context.sendBroadcast(mediaScanIntent);
        });
    }

    /**
     * 格式化时长
     */
    public static String formatDuration(long duration) {
        // Milliseconds are truncated to whole seconds and split into minutes and seconds, with no
        // hour field. 125400 gives "02:05", and 3725000 gives "62:05".
        long seconds = duration / 1000;
        long min = seconds / 60;
        seconds = seconds % 60;
        return String.format(Locale.CHINA, "%02d:%02d", min, seconds);
    }

    /**
     * 定义加载媒体完成回调接口
     */
    public interface MediaCallback {
        /**
         * Runs on the UI thread with the list built by that one load call.
         */
        void onLoaded(ArrayList<MediaModel> models);
    }
}
