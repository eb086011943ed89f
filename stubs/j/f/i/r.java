// Stand-in for RxHttp's form request: collects fields, posts them and parses the JSON answer with Gson.
package j.f.i;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

public class r {
    private final String url;
    private final FormBody.Builder form = new FormBody.Builder();

    r(String url) {
        this.url = url;
    }

    public r t(String key, Object value) {
        form.add(key, String.valueOf(value));
        return this;
    }

    public <T> ObservableCall<T> b(Class<T> type) {
        return new ObservableCall<>(() -> {
            Request request = new Request.Builder().url(url).post(form.build()).build();
            try (Response response = p.client().newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " for " + url);
                }
                return new Gson().fromJson(response.body().charStream(), type);
            }
        });
    }
}
