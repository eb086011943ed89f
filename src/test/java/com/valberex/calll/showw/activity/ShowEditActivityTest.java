/*
 * Drives ShowEditActivity under Robolectric's native graphics mode, with a stub server running and
 * the storage permission granted. Each test opens the editor on a path and adds stickers, text or
 * graffiti strokes through its views, then checks the pixels of the result. A saved picture is
 * decoded directly as a .jpg. A merged video is read back by running an ffmpeg process, so that
 * tool must be on the machine's path. Helpers turn clicks, list items and strokes into view events
 * and poll with settle steps, because loading and saving complete after the click returns. Other
 * tests cover a missing path, a failing merge, switching tools, the eraser, text input and a font
 * row rebound early.
 */
package com.valberex.calll.showw.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.valberex.calll.showw.App;
import com.valberex.calll.showw.R;
import com.valberex.calll.showw.TestSupport;
import com.valberex.calll.showw.view.GraffitiView;
import com.valberex.calll.showw.view.stickers.StickerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** The editor (stickers, text, graffiti) saving a picture or a video. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowEditActivityTest {
    /**
     * Expected colours, always compared with assertNear. RED is what the first sticker puts at the
     * image centre, BLUE is colour item 6 in both the graffiti and text colour rows, and PICTURE
     * is the image itself where nothing was drawn.
     */
    private static final int RED = 0xFFE53835, BLUE = 0xFF2196F3, PICTURE = 0xFFCC6532;
    /**
     * Holds a replacement server root with a broken video for the failure test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StubServer server;
    /**
     * The activity under test; set by open and read by every helper.
     */
    private ShowEditActivity a;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Passes the path as "paramsPath" and leaves the extra out for null. For anything but an .mp4,
     * it waits until the foreground image view holds a bitmap, because later steps read or draw
     * over it; videos instead go through prepareVideo.
     */
    private void open(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowEditActivity.class);
        if (path != null) intent.putExtra("paramsPath", path);
        a = Robolectric.buildActivity(ShowEditActivity.class, intent).setup().get();
        if (path != null && !path.endsWith(".mp4")) waitFor(() -> fg() != null);
    }

    /**
     * Polls up to 400 single settle steps and then asserts, so a condition that is still false
     * fails the test instead of hanging it.
     */
    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) TestSupport.settle(1);
        assertTrue(done.getAsBoolean());
    }

    /**
     * Returns the foreground image's bitmap, or null while the view has no drawable yet; the cast
     * assumes any drawable there is a BitmapDrawable.
     */
    private Bitmap fg() {
        BitmapDrawable d = (BitmapDrawable) ((ImageView) a.findViewById(R.id.image_view_fg)).getDrawable();
        return d == null ? null : d.getBitmap();
    }

    /**
     * Clicks a view by id, then settles five steps so the next step sees the click's effects.
     */
    private void click(int id) {
        a.findViewById(id).performClick();
        TestSupport.settle(5);
    }

    /**
     * Clicks the laid-out child at the given index; this matches the adapter position only while
     * the list is scrolled to its start.
     */
    private void item(int recycler, int index) {
        ((RecyclerView) a.findViewById(recycler)).getChildAt(index).performClick();
        TestSupport.settle(2);
    }

    /**
     * Sends a down, a move and an up event with one shared timestamp: the down at x0, the move and
     * up at x1, all on row y. For example, stroke(10, 100, 20) draws a horizontal line from x 10
     * to x 100 at y 20 in the graffiti view's coordinates.
     */
    private void stroke(float x0, float x1, float y) {
        View v = a.findViewById(R.id.graffiti_view);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, action == MotionEvent.ACTION_DOWN ? x0 : x1, y, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    private void save() {
        // The save button is found by its text inside the top bar rather than by an id.
        TestSupport.findText(a.findViewById(R.id.top_bar), "保存").performClick();
        TestSupport.settle(2);
    }

    /**
     * Checks that each of the four 8-bit channels differs by less than 40, at shifts 0, 8, 16 and
     * 24 (blue, green, red, alpha). For example, 0xFFE53835 against 0xFFD04030 differs by 21 in
     * red, 8 in green and 5 in blue, so it passes.
     */
    private static void assertNear(int expected, int actual) {
        for (int shift = 0; shift <= 24; shift += 8) {
            int d = Math.abs(((expected >> shift) & 0xFF) - ((actual >> shift) & 0xFF));
            assertTrue(Integer.toHexString(actual) + " is not near " + Integer.toHexString(expected), d < 40);
        }
    }

    /**
     * Returns an empty array when the directory is missing, since listFiles returns null then.
     */
    private static File[] files(String dir) {
        File[] list = new File(dir).listFiles();
        return list == null ? new File[0] : list;
    }

    /**
     * Joins the text of a view and all its descendants, depth first. It is used to find the error
     * text in either the dialog or the top bar.
     */
    private static String allText(View v) {
        StringBuilder sb = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() : "");
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(allText(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    @Test
    public void savePictureWithStickerAndStrokeWritesJpgAndCloses() throws Exception {
        open("image/2.jpg");
        // Adds the first sticker, whose colour is later expected at the image centre.
        item(R.id.recycler_sticker, 0);
        click(R.id.btn_graffiti);
        // Opening graffiti while the sticker is pending asks whether to apply the change;
        // answering yes keeps it.
        TestSupport.clickInDialog("是");
        TestSupport.settle(5);
        assertEquals(View.VISIBLE, a.findViewById(R.id.graffiti_view).getVisibility());
        // Colour item 6 is expected to draw in BLUE.
        item(R.id.recycler_graffiti_color, 6);
        stroke(10, 100, 20);
        save();

        // Saving a picture shows the success toast and closes the editor at once.
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        File[] saved = files(App.getContext().getSaveDir());
        // Exactly one file is in the save directory, and it is a .jpg.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        byte[] bytes = java.nio.file.Files.readAllBytes(saved[0].toPath());
        Bitmap jpg = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // The saved picture is 160 pixels wide. The stroke drawn at view y 20 is checked at y 27,
        // the sticker at (80, 144), and the untouched picture at y 270.
        assertEquals(160, jpg.getWidth());
        assertNear(RED, jpg.getPixel(80, 144));
        assertNear(BLUE, jpg.getPixel(80, 27));
        assertNear(PICTURE, jpg.getPixel(80, 270));
    }

    /**
     * Fakes a prepared 160 by 288 video: the anonymous MediaPlayer only reports those sizes, and
     * the VideoView shadow's recorded prepared listener is called with it directly. Robolectric
     * does not decode the file itself.
     */
    private void prepareVideo() {
        MediaPlayer player = new MediaPlayer() {
            @Override
            public int getVideoWidth() {
                return 160;
            }

            @Override
            public int getVideoHeight() {
                return 288;
            }
        };
        TestSupport.settle(2);
        shadowOf((VideoView) a.findViewById(R.id.video_view)).getOnPreparedListener().onPrepared(player);
        TestSupport.settle(2);
    }

    @Test
    public void saveVideoDownloadsAndMergesOverlayIntoNewMp4() throws Exception {
        open("video/1.mp4");
        // The video view gets whatever j.f.i.p.resolve returns for the relative path.
        assertEquals(j.f.i.p.resolve("video/1.mp4"), shadowOf((VideoView) a.findViewById(R.id.video_view)).getVideoPath());
        prepareVideo();
        item(R.id.recycler_sticker, 0);
        // A short file is written at the cache path beforehand; the later length check expects it
        // to be replaced by the full download, not reused.
        try (FileOutputStream earlier = new FileOutputStream(new File(App.getContext().cachePath(), "1.mp4"))) {
            earlier.write("an earlier, partial copy".getBytes());
        }
        save();
        // Saving a video completes after save returns, so the test polls until the activity is
        // finishing.
        waitFor(a::isFinishing);

        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        // The cached copy ends up the same length as the server's file.
        assertEquals(new File("stubs/server-data/files/video/1.mp4").length(),
                new File(App.getContext().cachePath(), "1.mp4").length());
        // After the merge, no image files remain in imagePath.
        assertEquals(0, files(App.getContext().imagePath()).length);
        File[] out = files(App.getContext().outputPath());
        assertEquals(1, out.length);
        assertTrue(out[0].getName().endsWith(".mp4"));
        // ffmpeg decodes the first frame of the output, crops a 2 by 2 block at (80, 144) and
        // writes raw RGB. That is 2 × 2 pixels × 3 bytes = 12 bytes, and the first three are the
        // top-left pixel's red, green and blue, expected near the sticker's RED.
        Process p = new ProcessBuilder("ffmpeg", "-v", "error", "-i", out[0].getPath(), "-frames:v", "1",
                "-vf", "crop=2:2:80:144", "-f", "rawvideo", "-pix_fmt", "rgb24", "-").start();
        byte[] rgb = p.getInputStream().readAllBytes();
        assertEquals(12, rgb.length);
        assertNear(RED, Color.rgb(rgb[0] & 0xFF, rgb[1] & 0xFF, rgb[2] & 0xFF));
    }

    @Test
    public void missingPathClosesAndFfmpegFailureCleansUpAndTips() throws Exception {
        open(null);
        // With no path, the editor finishes straight away.
        assertTrue(a.isFinishing());

        // The server is restarted on a temporary root laid out like the stub files, whose
        // video/1.mp4 holds plain text instead of video.
        server.stop();
        File broken = new File(tmp.getRoot(), "files/video/1.mp4");
        assertTrue(broken.getParentFile().mkdirs());
        Files.write(broken.toPath(), "not a video".getBytes());
        server = TestSupport.startServer(tmp.getRoot());
        open("video/1.mp4");
        prepareVideo();
        save();
        // The error text may show in a dialog or in the top bar, so the test searches whichever is
        // present and polls until its text starts with the error prefix.
        waitFor(() -> allText(TestSupport.dialogView() == null ? a.findViewById(R.id.top_bar) : TestSupport.dialogView()).startsWith("出错了："));
        // After the failure, the editor stays open and leaves neither image files nor output
        // files.
        assertFalse(a.isFinishing());
        assertEquals(0, files(App.getContext().imagePath()).length);
        assertEquals(0, files(App.getContext().outputPath()).length);
    }

    @Test
    public void fontRowReboundBeforeItsFontLoadsKeepsTheDefaultFont() {
        // An asset URL, so the picture is loaded without the stub server.
        open("file:///android_asset/img/p1.png");
        RecyclerView fonts = a.findViewById(R.id.recycler_txt_typeface);
        RecyclerView.Adapter adapter = fonts.getAdapter();
        // One holder is bound to row 1 and then to row 0 before row 1's font can load. After
        // settling, the holder must still show Typeface.DEFAULT, so row 1's late result is not
        // applied to the rebound row.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(fonts, 0);
        adapter.onBindViewHolder(holder, 1);
        adapter.onBindViewHolder(holder, 0);
        TestSupport.settle(20);
        assertEquals(Typeface.DEFAULT, ((TextView) holder.itemView).getTypeface());
    }

    @Test
    public void switchingToolsDiscardsOrAppliesPendingEdits() {
        open("file:///android_asset/img/p1.png");
        StickerView stickers = a.findViewById(R.id.sticker_view);
        item(R.id.recycler_sticker, 0);
        // After an item is chosen, the sticker view holds a sticker.
        assertFalse(stickers.isNoneSticker());
        // Switching to graffiti with the sticker pending asks whether to apply the change;
        // answering no removes the sticker.
        click(R.id.btn_graffiti);
        assertNotNull(TestSupport.findText(TestSupport.dialogView(), "是否应用当前修改？"));
        TestSupport.clickInDialog("否");
        TestSupport.settle(5);
        assertTrue(stickers.isNoneSticker());
        Bitmap fg = fg();
        // The foreground's centre pixel is still fully transparent (0), so nothing of the
        // discarded sticker was drawn into it.
        assertEquals(0, fg.getPixel(fg.getWidth() / 2, fg.getHeight() / 2));

        item(R.id.recycler_graffiti_color, 6);
        stroke(10, 100, 20);
        // Switching to text with a stroke pending and answering yes hides the graffiti view and
        // leaves paint mode.
        click(R.id.btn_txt);
        TestSupport.clickInDialog("是");
        TestSupport.settle(5);
        GraffitiView graffiti = a.findViewById(R.id.graffiti_view);
        assertEquals(View.GONE, graffiti.getVisibility());
        assertFalse(graffiti.isPaint());
        // The applied stroke is found in the foreground at (50, 20), on the line drawn from x 10
        // to x 100 at y 20.
        assertNear(BLUE, fg().getPixel(50, 20));
    }

    @Test
    public void eraserToggleSwitchesLabelAndWidthAndErases() {
        open("file:///android_asset/img/p1.png");
        click(R.id.btn_graffiti);
        GraffitiView graffiti = a.findViewById(R.id.graffiti_view);
        TextView label = a.findViewById(R.id.tv_graffiti_size);
        SeekBar size = a.findViewById(R.id.sb_graffit_size);
        stroke(10, 100, 20);
        // Before any colour is chosen, a stroke paints white into the graffiti bitmap.
        assertNear(Color.WHITE, graffiti.getPaintBit().getPixel(50, 20));

        // Turning the eraser on changes the size label and sets the bar to 15.
        click(R.id.qtv_eraser);
        assertEquals("橡皮大小", label.getText().toString());
        assertEquals(15, size.getProgress());
        // With the eraser on, progress 30 gives an eraser width of 35, while the brush width stays
        // at 10.
        size.setProgress(30);
        assertEquals(35f, graffiti.getEraserWidth(), 0);
        assertEquals(10f, graffiti.getGraffitiWidth(), 0);
        stroke(10, 100, 20);
        // The eraser stroke over the same line leaves the pixel fully transparent.
        assertEquals(0, graffiti.getPaintBit().getPixel(50, 20));

        // Turning the eraser off restores the brush label and sets the bar to 5.
        click(R.id.qtv_eraser);
        assertEquals("画笔大小", label.getText().toString());
        assertEquals(5, size.getProgress());
    }

    @Test
    public void textInputRejectsEmptyTextAndAddsColouredTextSticker() {
        open("file:///android_asset/img/p1.png");
        click(R.id.btn_txt);
        // Text colour item 6, expected to render as BLUE.
        item(R.id.recycler_txt_color, 6);
        click(R.id.tv_txt_input);
        Dialog input = ShadowDialog.getLatestDialog();
        // Confirming with no text shows a tip and keeps the input dialog open.
        input.findViewById(R.id.btn_confirm).performClick();
        assertNotNull(TestSupport.findText(TestSupport.dialogView(), "请输入文本"));
        assertTrue(input.isShowing());

        ((EditText) input.findViewById(R.id.et_content)).setText("Hello");
        // With text entered, confirming closes the dialog and adds a text sticker.
        input.findViewById(R.id.btn_confirm).performClick();
        TestSupport.settle(5);
        assertFalse(input.isShowing());
        StickerView stickers = a.findViewById(R.id.sticker_view);
        assertFalse(stickers.isNoneSticker());
        // The sticker view is locked before its bitmap is taken.
        stickers.setLocked(true);
        Bitmap text = stickers.createBitmap();
        // Scans the bitmap for a pixel exactly equal to BLUE and stops at the first match; no
        // encoding step is involved here, so an exact match is required.
        boolean blue = false;
        for (int x = 0; x < text.getWidth() && !blue; x++) {
            for (int y = 0; y < text.getHeight() && !blue; y++) blue = text.getPixel(x, y) == BLUE;
        }
        assertTrue(blue);
    }
}
