/*
 * Drives MainActivity's video tab under Robolectric against a StubServer. Tests tap buttons on the
 * pager's pages and check dialogs, saved preferences, LitePal rows, started intents and downloaded
 * files. setUp resets the AppConfig ad counters and clears every collection row and any earlier
 * download. start launches the server at most once per test, builds the activity, opens the tab
 * and settles. tearDown stops the server without a null check, so every test must call start
 * before it ends.
 */
package com.valberex.calll.showw.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.valberex.calll.showw.App;
import com.valberex.calll.showw.MainActivity;
import com.valberex.calll.showw.R;
import com.valberex.calll.showw.TestSupport;
import com.valberex.calll.showw.activity.ShowEditActivity;
import com.valberex.calll.showw.activity.ShowActivity;
import com.valberex.calll.showw.activity.ShowActivityTest;
import com.valberex.calll.showw.activity.ShowPreviewActivity;
import com.valberex.calll.showw.activity.ShowPreviewActivityTest;
import com.valberex.calll.showw.entity.CollectionModel;
import com.valberex.calll.showw.util.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import server.StubServer;

/** The 精彩来电 tab's pager and each page action as a user taps it. */
@RunWith(RobolectricTestRunner.class)
public class MainVideoFragmentTest {
    private StubServer server;
    private MainActivity main;

    @Before
    public void setUp() {
        // These AppConfig fields are static and outlive a test, so they are reset here; the
        // set-show step expects secondaryAdCount to go from 0 to 1.
        AppConfig.adDisabled = false;
        AppConfig.secondaryAdCount = 0;
        AppConfig.secondaryAdLimit = 8;
        // The pattern "%" matches every non-null path, so this clears all collection rows.
        LitePal.deleteAll(CollectionModel.class, "path like ?", "%");
        // The result of delete is ignored, so a missing file is fine.
        new File(App.getContext().getDownloadPath(), "1.mp4").delete();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void start(File dir) throws Exception {
        // Only the first call in a test starts a server, from the default data when dir is null or
        // from dir otherwise. A later call reuses it and only rebuilds the activity, which lets a
        // test check state that comes back from the database.
        if (server == null) server = dir == null ? TestSupport.startServer() : TestSupport.startServer(dir);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_video).performClick();
        TestSupport.settle(10);
    }

    /**
     * Picks a page by its child order in the pager, not by adapter position.
     */
    private View page(int index) {
        return ((ViewGroup) main.findViewById(R.id.vvp_main1)).getChildAt(index);
    }

    private void tap(int index, int button) {
        page(index).findViewById(button).performClick();
    }

    /** Settles until a shown dialog holds text; true when it did. */
    public static boolean waitFor(String text) {
        // Gives up after 60 single settle steps.
        for (int i = 0; i < 60; i++) {
            if (TestSupport.findText(TestSupport.dialogView(), text) != null) return true;
            TestSupport.settle(1);
        }
        return false;
    }

    private File downloaded() {
        return new File(App.getContext().getDownloadPath(), "1.mp4");
    }

    @Test
    public void pagesLoadAndSetShowCollectEditPreviewWork() throws Exception {
        start(null);
        ViewPager pager = main.findViewById(R.id.vvp_main1);
        // The stub server's data yields two pages, a video and an image.
        assertEquals(2, pager.getAdapter().getCount());
        ShowPreviewActivityTest.assertShows("video/1.jpg", page(0).findViewById(R.id.image_view));
        ShowPreviewActivityTest.assertShows("image/2.jpg", page(1).findViewById(R.id.image_view));
        assertEquals(View.GONE, page(1).findViewById(R.id.progress_bar).getVisibility());
        assertNull(ShadowToast.getTextOfLatestToast());

        // Setting the show must open a dialog with 设置成功, store the path under callShow and count
        // one secondary ad.
        tap(0, R.id.qtv_set_show);
        assertTrue(waitFor("设置成功"));
        assertEquals("video/1.mp4", AppConfig.prefs().getString2("callShow", null));
        assertEquals(1, AppConfig.secondaryAdCount);

        // Collect toggles: the first tap adds a row and the filled icon, the second removes both,
        // and the third adds the row again.
        tap(1, R.id.qtv_collection);
        assertNotNull(LitePal.where("path=?", "image/2.jpg").findFirst(CollectionModel.class));
        assertIcon(page(1), R.mipmap.ic_show_collection_t);
        tap(1, R.id.qtv_collection);
        assertNull(LitePal.where("path=?", "image/2.jpg").findFirst(CollectionModel.class));
        assertIcon(page(1), R.mipmap.ic_show_collection);
        tap(1, R.id.qtv_collection);
        // Rebuilding the activity checks that the icons come from the database: page 1 is filled
        // and page 0 is not.
        start(null);
        assertIcon(page(1), R.mipmap.ic_show_collection_t);
        assertIcon(page(0), R.mipmap.ic_show_collection);

        // Edit and preview each start an activity with the page's path in paramsPath; they are
        // checked in the order they were started.
        tap(0, R.id.qtv_edit);
        assertStarted(ShowEditActivity.class, "video/1.mp4");
        tap(1, R.id.qtv_preview);
        assertStarted(ShowPreviewActivity.class, "image/2.jpg");
    }

    private void assertIcon(View page, int res) {
        TextView button = page.findViewById(R.id.qtv_collection);
        // Index 1 of getCompoundDrawables is the top drawable, in the order left, top, right,
        // bottom. The Robolectric shadow reports the resource it was loaded from.
        assertEquals(res, shadowOf(button.getCompoundDrawables()[1]).getCreatedFromResId());
    }

    private void assertStarted(Class<?> cls, String path) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call sees the
        // next start.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        assertEquals(path, intent.getStringExtra("paramsPath"));
    }

    /** A vertical finger swipe over the pager from fromY to toY. */
    private static void swipe(View pager, float fromY, float toY) {
        // Sends DOWN at fromY, a MOVE halfway, a MOVE at toY and UP at toY, 50 ms apart, at the
        // pager's horizontal centre. For a 1000 px pager going from 0.8 to 0.2 of its height, the
        // y values are 800, 500, 200 and 200.
        long t = SystemClock.uptimeMillis();
        float x = pager.getWidth() / 2f;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {fromY, (fromY + toY) / 2, toY, toY};
        for (int i = 0; i < 4; i++) pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50 * i, actions[i], x, ys[i], 0));
    }

    @Test
    public void swipingPagesAndACollectionChangeInShowActivityDrivePlayback() throws Exception {
        start(null);
        ViewPager pager = main.findViewById(R.id.vvp_main1);
        View play = page(0).findViewById(R.id.video_view_play);
        // An upward swipe moves to page 1, shows page 0's play view and hides the img view two
        // levels above the pager.
        swipe(pager, pager.getHeight() * 0.8f, pager.getHeight() * 0.2f);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, play.getVisibility());
        assertEquals(View.GONE, ((View) pager.getParent().getParent()).findViewById(R.id.img).getVisibility());
        // Swiping back down returns to page 0 and hides its play view again.
        swipe(pager, pager.getHeight() * 0.2f, pager.getHeight() * 0.8f);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.GONE, play.getVisibility());

        // Collecting page 1 inside ShowActivity writes the row, and page 0's play view in the tab
        // stays visible.
        ShowActivity show = ShowActivityTest.open(0, "video/1.mp4", "image/2.jpg");
        ((ViewGroup) show.findViewById(R.id.vvpShow)).getChildAt(1).findViewById(R.id.qtv_collection).performClick();
        assertNotNull(LitePal.where("path=?", "image/2.jpg").findFirst(CollectionModel.class));
        assertEquals(View.VISIBLE, play.getVisibility());
    }

    @Test
    public void downloadSavesTheFileOnceThenSaysAlreadyDownloaded() throws Exception {
        // The permission is granted before start, so the download goes ahead without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        start(null);
        tap(0, R.id.qtv_download);
        assertTrue(waitFor("下载成功~"));
        // The saved file must be as long as the one the stub server serves.
        assertEquals(new File("stubs/server-data/files/video/1.mp4").length(), downloaded().length());
        TestSupport.settle(12);
        // The file from the first tap is already in place, so the second tap reports 已下载！.
        tap(0, R.id.qtv_download);
        assertTrue(waitFor("已下载！"));
    }

    @Test
    public void downloadDeniedAsksForPermissionAndMissingFileFails() throws Exception {
        // An empty temp directory as the server root makes the requested file missing.
        File empty = Files.createTempDirectory("t4empty").toFile();
        start(empty);
        tap(0, R.id.qtv_download);
        assertTrue(waitFor("未授予相关权限，功能无法正常使用，是否去授权？"));
        // Answering 是 must open the app details settings screen through startActivityForResult,
        // and nothing is downloaded.
        TestSupport.clickInDialog("是");
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertFalse(downloaded().exists());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        tap(0, R.id.qtv_download);
        assertTrue(waitFor("下载失败！"));
        // Once permission is granted, the missing file fails the download and leaves the download
        // directory empty.
        assertEquals(0, new File(App.getContext().getDownloadPath()).list().length);
    }
}
