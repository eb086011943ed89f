/*
 * Builds an OkHttpClient with a cookie store in the RxHttpCookie folder and 10-second connect,
 * read and write timeouts, and passes it to j.f.i.p.p. It then calls j.f.i.p.s, calls e_2.h with
 * an RxHttpCache folder, 100000 and REQUEST_NETWORK_FAILED_READ_CACHE, and finally calls e_2.j.
 */
package com.valberex.calll.showw.util;

import android.app.Application;

import j.e_2;
import j.f.b.b_2;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 网络请求初始化
 */
public class HttpInitializer {

    static {
        // 预先创建一个默认的OkHttpClient
        new OkHttpClient.Builder().build();
    }

    /**
     * 初始化Rx请求
     */
    public static void initNetwork(Application application) {
        // 创建一个cookie存放目录
        File cookieDir = new File(application.getExternalCacheDir(), "RxHttpCookie");
        // OkHttp配置
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                // 设置一个自动管理cookies的CookieJar
                .cookieJar(new j.f.e.a(cookieDir))
                // 连接超时
                .connectTimeout(10, TimeUnit.SECONDS)
                // 读取超时
                .readTimeout(10, TimeUnit.SECONDS)
                // 写入超时
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();
        // 配置到RxHttp
        j.f.i.p.p(okHttpClient);

        j.f.i.p.s(true, true);

        // Both folders sit under getExternalCacheDir(). If that returns null, new File(null, name)
        // resolves the name as a relative path.
        File cacheDir = new File(application.getExternalCacheDir(), "RxHttpCache");
        e_2.h(cacheDir, 100000, b_2.REQUEST_NETWORK_FAILED_READ_CACHE);

        e_2.j("time");
    }
}
