// Stand-in for RxHttp's GET request used for downloads: writes the body to a file, emits its path.
package j.f.i;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import okhttp3.Request;
import okhttp3.Response;

public class DownloadRequest {
    private final String url;

    DownloadRequest(String url) {
        this.url = url;
    }

    public ObservableCall<String> c(String filePath) {
        return new ObservableCall<>(() -> {
            Request request = new Request.Builder().url(url).build();
            try (Response response = p.client().newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code() + " for " + url);
                }
                File file = new File(filePath);
                File dir = file.getAbsoluteFile().getParentFile();
                dir.mkdirs();
                File tmp = new File(dir, file.getName() + ".part");
                try {
                    Files.copy(response.body().byteStream(), tmp.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                } finally {
                    tmp.delete();
                }
                return filePath;
            }
        });
    }
}
