// Stand-in for the RxHttp entry point: form POSTs and GET downloads over the served OkHttp.
package j.f.i;

import com.valberex.calll.showw.entity.ApiConfig;

import okhttp3.OkHttpClient;

public final class p {
    private static OkHttpClient client;
    static boolean debug;
    static boolean segmentPrint;

    private p() {
    }

    /** Form POST to url (relative urls go through resolve). */
    public static r q(String url) {
        return new r(resolve(url));
    }

    /** GET request whose c(filePath) downloads the body to that file. */
    public static DownloadRequest l(String url) {
        return new DownloadRequest(resolve(url));
    }

    public static void p(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static void s(boolean debugLog, boolean segment) {
        debug = debugLog;
        segmentPrint = segment;
    }

    /** The client set by p(..), or a default one when none was set. */
    public static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public static String resolve(String url) {
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file:") || url.startsWith("/")) {
            return url;
        }
        return System.getProperty("app.baseUrl", ApiConfig.baseUrl) + url;
    }
}
