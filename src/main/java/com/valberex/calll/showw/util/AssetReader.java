package com.valberex.calll.showw.util;

import android.content.Context;

import g.g0.d_2;

import java.io.InputStream;

public class AssetReader {

    /**
     * 读取assets中文件内容作为字符串
     */
    public static String readAssetText(Context context, String fileName) {
        // Returns an empty string if opening or reading the asset throws. The exception is only
        // printed.
        String result = "";
        try {
            InputStream in = context.getResources().getAssets().open(fileName);
            byte[] buffer = new byte[in.available()];
            System.out.println(in.read(buffer));
            in.close();
            result = new String(buffer, d_2.a);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
