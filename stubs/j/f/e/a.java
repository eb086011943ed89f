// Stand-in for RxHttp's persistent cookie jar: one file per host in dir, one Cookie.toString() a line.
package j.f.e;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class a implements CookieJar {
    private final File dir;

    public a(File dir) {
        this.dir = dir;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        List<Cookie> kept = new ArrayList<>();
        for (Cookie old : read(url)) {
            boolean replaced = false;
            for (Cookie c : cookies) {
                replaced |= c.name().equals(old.name()) && c.domain().equals(old.domain()) && c.path().equals(old.path());
            }
            if (!replaced) {
                kept.add(old);
            }
        }
        kept.addAll(cookies);
        List<String> lines = new ArrayList<>();
        for (Cookie c : kept) {
            if (c.expiresAt() > System.currentTimeMillis()) {
                lines.add(c.toString());
            }
        }
        try {
            dir.mkdirs();
            Files.write(file(url).toPath(), lines, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        for (Cookie c : read(url)) {
            if (c.expiresAt() > System.currentTimeMillis() && c.matches(url)) {
                result.add(c);
            }
        }
        return result;
    }

    private List<Cookie> read(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        File f = file(url);
        if (!f.exists()) {
            return cookies;
        }
        try {
            for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
                Cookie c = Cookie.parse(url, line);
                if (c != null) {
                    cookies.add(c);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cookies;
    }

    private File file(HttpUrl url) {
        return new File(dir, url.host());
    }
}
