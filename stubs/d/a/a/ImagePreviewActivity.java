// Stand-in for the image preview library's screen: one full-screen picture, closed by a tap.
package d.a.a;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

public class ImagePreviewActivity extends Activity {
    public static final String EXTRA_URLS = "urls";
    public static final String EXTRA_INDEX = "index";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setBackgroundColor(Color.BLACK);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(v -> finish());
        setContentView(image);
        List<String> urls = getIntent().getStringArrayListExtra(EXTRA_URLS);
        // Shows only the picture at the index, with no paging or zoom; the library's screen lets
        // the user swipe through every url.
        Glide.with(this).load(urls.get(getIntent().getIntExtra(EXTRA_INDEX, 0))).into(image);
    }
}
