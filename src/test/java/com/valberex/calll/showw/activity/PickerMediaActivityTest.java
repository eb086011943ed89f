/*
 * Tests PickerMediaActivity against rows served by a content provider under the media authority.
 * The provider answers from the static ROWS map, keyed by kind, and setUp clears it so no test
 * sees another's rows. start() grants or denies storage access, builds the activity with type, max
 * and min extras, and waits until the grid shows or the empty message appears. Small helpers tap
 * grid children, read checkbox states, press the top-bar confirm text and look for a tip in the
 * latest dialog. The tests cover choosing, the max and min limits, the permission round trip
 * through settings, and the duration filter for video and audio.
 */
package com.valberex.calll.showw.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valberex.calll.showw.R;
import com.valberex.calll.showw.TestSupport;
import com.valberex.calll.showw.adapter.MediaAdapter;
import com.valberex.calll.showw.entity.MediaModel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The media picker lists, chooses and returns pictures, videos or audio. */
@RunWith(RobolectricTestRunner.class)
public class PickerMediaActivityTest {
    /**
     * Granted or denied on the emulated application before each activity is built.
     */
    private static final String PERM = "android.permission.MANAGE_EXTERNAL_STORAGE";
    /** Rows per MediaStore kind ("images", "video", "audio"): _data, mime_type, duration. */
    static final Map<String, List<Object[]>> ROWS = new HashMap<>();

    /** Stands for the host's media store: rows of the uri's kind, pictures filtered by the MIME args. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Columns follow the activity's own projection, so the cursor holds exactly what it
            // asked for.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] r : ROWS.getOrDefault(uri.getPathSegments().get(1), List.of())) {
                // When selection args are given, a row is kept only if its MIME type is among
                // them.
                if (args != null && args.length > 0 && !Arrays.asList(args).contains(r[1])) continue;
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    String c = projection[i];
                    // Any requested column other than these three gets the value 64.
                    values[i] = c.equals("_data") ? r[0] : c.equals("mime_type") ? r[1] : c.equals("duration") ? r[2] : 64;
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        ROWS.clear();
        // Registers the provider for the media authority, so the activity's queries reach ROWS.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    @Test
    public void pickTwoPicturesAndConfirmReturnsThem() throws Exception {
        // file(..., 1) writes a real 4×4 PNG; a byte count of 0 leaves an empty file.
        String a = file("a.png", 1), c = file("c.jpg", 1);
        ROWS.put("images", List.of(row(a, "image/png", 0), row(file("b.gif", 1), "image/gif", 0),
                row(file("empty.png", 0), "image/png", 0), row(tmp.getRoot() + "/gone.png", "image/png", 0),
                row(c, "image/jpeg", 0)));
        PickerMediaActivity act = start(1, 2, 1, true);
        assertNotNull(TestSupport.findText(root(act), "选择图片"));
        // Of five rows only a and c remain: the gif, the empty file and the missing file are
        // dropped.
        assertEquals(List.of(a, c), paths(act));
        TestSupport.settle(5);
        // After settling, the first thumbnail holds a decoded bitmap.
        assertTrue(((ImageView) grid(act).getChildAt(0).findViewById(R.id.qiv2_item)).getDrawable() instanceof BitmapDrawable);
        // The duration label stays hidden for pictures.
        assertEquals(View.GONE, grid(act).getChildAt(0).findViewById(R.id.tv_item).getVisibility());
        tap(act, 0);
        tap(act, 1);
        assertEquals(List.of(0, 1), checked(act));
        confirm(act);
        ShadowActivity shadow = shadowOf(act);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        @SuppressWarnings("unchecked")
        List<MediaModel> picked = (List<MediaModel>) shadow.getResultIntent().getSerializableExtra("pickerMedia");
        assertEquals(List.of(a, c), List.of(picked.get(0).getPath(), picked.get(1).getPath()));
        assertTrue(act.isFinishing());
    }

    @Test
    public void singleChoiceSwapsSecondTapDeselectsAndNoneChosenWarns() throws Exception {
        pictures(2);
        PickerMediaActivity act = start(1, 1, 1, true);
        tap(act, 0);
        tap(act, 1);
        // With max 1 a second choice replaces the first, and tapping the chosen item again clears
        // it.
        assertEquals(List.of(1), checked(act));
        tap(act, 1);
        assertEquals(List.of(), checked(act));
        confirm(act);
        // Confirming with nothing chosen shows a tip and keeps the activity open.
        assertTip("请选择图片");
        assertFalse(act.isFinishing());
    }

    @Test
    public void maxStopsTheNextChoiceAndMinWarns() throws Exception {
        pictures(3);
        PickerMediaActivity act = start(1, 2, 2, true);
        tap(act, 0);
        tap(act, 1);
        tap(act, 2);
        // The third tap over max 2 is refused with a tip, and the first two stay checked.
        assertTip("最多2张图片");
        assertEquals(List.of(0, 1), checked(act));
        tap(act, 0);
        // Unchecking one leaves one item, below min 2, so confirming shows the min tip.
        confirm(act);
        assertTip("最少2张图片");
        assertFalse(act.isFinishing());
    }

    @Test
    public void deniedOffersSettingsThenLoadsOnReturnWithPermission() throws Exception {
        pictures(1);
        PickerMediaActivity act = start(1, 1, 1, false);
        View empty = act.findViewById(R.id.emptyView);
        assertNotNull(TestSupport.findText(empty, "未授予访问存储权限，无法访问本地图片！"));
        TestSupport.findText(empty, "去授权").performClick();
        ShadowActivity.IntentForResult settings = shadowOf(act).getNextStartedActivityForResult();
        // The settings screen is started for result with code 1025 and this app's package: uri.
        assertEquals(1025, settings.requestCode);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:" + act.getPackageName(), settings.intent.getDataString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERM);
        // The result is RESULT_CANCELED, yet loading follows because the permission is now
        // granted.
        shadowOf(act).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        // The loading text shows at once, before the rows arrive.
        assertNotNull(TestSupport.findText(empty, "正在加载..."));
        until(() -> grid(act).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(1, grid(act).getChildCount());
    }

    @Test
    public void videoAndAudioDropShortOrMissingRowsAndShowDurations() throws Exception {
        String v = file("v.mp4", 1), a = file("a.mp3", 1);
        // Rows under 1000 ms or with missing files are dropped: 999 and 0 go, while 1000 is kept
        // in the audio rows.
        ROWS.put("video", List.of(row(v, "video/mp4", 65000), row(file("short.mp4", 1), "video/mp4", 999),
                row(file("zero.mp4", 1), "video/mp4", 0), row(tmp.getRoot() + "/gone.mp4", "video/mp4", 5000)));
        ROWS.put("audio", List.of(row(file("short.mp3", 1), "audio/mpeg", 500), row(a, "audio/mpeg", 1000)));
        PickerMediaActivity video = start(2, 1, 1, true);
        assertNotNull(TestSupport.findText(root(video), "选择视频"));
        assertEquals(List.of(v), paths(video));
        // 65000 ms is shown as 01:05, that is 65 s.
        assertNotNull(TestSupport.findText(grid(video), "01:05"));

        PickerMediaActivity audio = start(3, 1, 1, true);
        assertNotNull(TestSupport.findText(root(audio), "选择音频"));
        assertEquals(List.of(a), paths(audio));
        assertNotNull(TestSupport.findText(grid(audio), "00:01"));
        ImageView icon = grid(audio).getChildAt(0).findViewById(R.id.qiv2_item);
        // Audio items show a fixed resource icon instead of a thumbnail.
        assertEquals(R.drawable.icon_audio, shadowOf(icon.getDrawable()).getCreatedFromResId());

        ROWS.put("audio", List.<Object[]>of(row(file("short2.mp3", 1), "audio/mpeg", 999)));
        // Type 4 is also titled as audio; with its only row too short, it shows the empty message.
        PickerMediaActivity none = start(4, 1, 1, true);
        assertNotNull(TestSupport.findText(root(none), "选择音频"));
        until(() -> TestSupport.findText(none.findViewById(R.id.emptyView), "暂无音频") != null);
    }

    private String file(String name, int bytes) throws Exception {
        File f = new File(tmp.getRoot(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            if (bytes > 0) Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    private static Object[] row(String path, String mime, long duration) {
        return new Object[]{path, mime, duration};
    }

    private void pictures(int n) throws Exception {
        List<Object[]> rows = new ArrayList<>();
        for (int i = 0; i < n; i++) rows.add(row(file(i + ".png", 1), "image/png", 0));
        ROWS.put("images", rows);
    }

    private PickerMediaActivity start(int type, int max, int min, boolean granted) {
        // Set before building, since the activity checks access as it starts.
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERM);
        else shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERM);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickerMediaActivity.class)
                .putExtra("type", type).putExtra("max", max).putExtra("min", min);
        PickerMediaActivity act = Robolectric.buildActivity(PickerMediaActivity.class, intent).setup().get();
        // Waits until the empty view hides behind a filled grid or shows the "nothing" text for
        // this type.
        if (granted) until(() -> act.findViewById(R.id.emptyView).getVisibility() == View.GONE
                || TestSupport.findText(act.findViewById(R.id.emptyView), "暂无" + (type == 1 ? "图片" : type == 2 ? "视频" : "音频")) != null);
        return act;
    }

    private static void until(BooleanSupplier done) {
        // Up to 100 steps, 10 s of looper time, then a failed assertion if the condition never
        // held.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) TestSupport.settle(1);
        assertTrue(done.getAsBoolean());
    }

    private static View root(Activity act) {
        return act.getWindow().getDecorView();
    }

    private static RecyclerView grid(Activity act) {
        return act.findViewById(R.id.recyclerPickerMedia);
    }

    private static List<String> paths(Activity act) {
        MediaAdapter adapter = (MediaAdapter) grid(act).getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) out.add(adapter.v(i).getPath());
        return out;
    }

    private static void tap(Activity act, int i) {
        // The child index stands for the adapter position, which holds while every item is laid
        // out; these tests use at most five rows.
        grid(act).getChildAt(i).performClick();
        TestSupport.settle(1);
    }

    private static List<Integer> checked(Activity act) {
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < grid(act).getChildCount(); i++) {
            if (((CheckBox) grid(act).getChildAt(i).findViewById(R.id.cb_item)).isChecked()) out.add(i);
        }
        return out;
    }

    private static void confirm(Activity act) {
        // The top-bar right text is the confirm button.
        act.findViewById(R.id.top_bar_right_text).performClick();
    }

    private static void assertTip(String tip) {
        TextView text = TestSupport.findText(TestSupport.dialogView(), tip);
        // The tip text is the failure message, naming the tip that did not appear.
        assertNotNull(tip, text);
    }
}
