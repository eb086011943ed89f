// Stand-in for the image preview library's builder: opens ImagePreviewActivity on a list of urls.
package d.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class a {
    private Context context;
    private List<String> urls = Collections.emptyList();
    private int index;
    /**
     * These two flags are stored but never read, so no download or close button appears, while the
     * library draws them when set.
     */
    private boolean showDownload;
    private boolean showClose;

    /** A fresh builder. */
    public static a l() {
        return new a();
    }

    public a F(Context context) {
        this.context = context;
        return this;
    }

    public a G(String url) {
        urls = Collections.singletonList(url);
        return this;
    }

    public a H(List<String> list) {
        urls = list;
        return this;
    }

    public a I(int index) {
        this.index = index;
        return this;
    }

    public a J(boolean show) {
        showDownload = show;
        return this;
    }

    public a K(boolean show) {
        showClose = show;
        return this;
    }

    /** Opens the preview screen. */
    public void L() {
        Intent intent = new Intent(context, ImagePreviewActivity.class)
                .putStringArrayListExtra(ImagePreviewActivity.EXTRA_URLS, new ArrayList<>(urls))
                .putExtra(ImagePreviewActivity.EXTRA_INDEX, index);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
