/*
 * Reads a whole asset file into a UTF-8 string. If opening or reading throws, the exception is
 * printed and an empty string is returned.
 */
package com.valberex.calll.showw.util;

import android.content.Context;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class AssetReader {

    /**
     * 读取assets中文件内容作为字符串
     */
    public static String readAssetText(Context context, String fileName) {
        String result = "";
        try {
            InputStream in = context.getResources().getAssets().open(fileName);
            // The buffer is sized by in.available() and filled by a single read, and the count
            // that read returns is only printed.
            byte[] buffer = new byte[in.available()];
            System.out.println(in.read(buffer));
            in.close();
            result = new String(buffer, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
