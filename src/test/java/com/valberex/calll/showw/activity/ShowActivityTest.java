/*
 * Drives ShowActivity under Robolectric with a stub server running. Each test opens the activity
 * on a list of relative media paths and taps buttons on its pager pages. setUp resets AppConfig's
 * ad counters, removes every stored CollectionModel row and deletes the earlier download, so each
 * test starts from the same state; tearDown stops the server. The first test sets a picture and a
 * video cover as wallpaper and downloads a video twice, checking the result texts and the ad
 * counter. The second test covers empty or null data, and a download that is first denied and then
 * fails.
 */
package com.valberex.calll.showw.activity;

import static com.valberex.calll.showw.fragment.MainVideoFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.valberex.calll.showw.App;
import com.valberex.calll.showw.R;
import com.valberex.calll.showw.TestSupport;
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

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import server.StubServer;

/** ShowActivity's pages, their actions through AdActivity's gate, and its error paths. */
@RunWith(RobolectricTestRunner.class)
public class ShowActivityTest {
    /**
     * Started before each test and stopped after it.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // Ads are enabled with a count of 0 and a limit of 1; the first test expects the count to
        // read 1 after a single wallpaper action.
        AppConfig.adDisabled = false;
        AppConfig.primaryAdCount = 0;
        AppConfig.primaryAdLimit = 1;
        // The pattern "%" matches every path, so this removes every stored CollectionModel row.
        LitePal.deleteAll(CollectionModel.class, "path like ?", "%");
        // Deleting the earlier download keeps the first download in a test from getting the
        // already-downloaded text.
        downloaded().delete();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The place the first test expects video/1.mp4 to be downloaded to: the app's download path
     * plus the file's base name.
     */
    private static File downloaded() {
        return new File(App.getContext().getDownloadPath(), "1.mp4");
    }

    /**
     * Puts the page index in "position" and the paths in "data", then runs the activity through
     * setup and settles ten steps. A null paths array leaves the "data" extra out entirely, while
     * an empty array passes an empty list, so the second test can cover both cases.
     */
    public static ShowActivity open(int position, String... paths) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowActivity.class).putExtra("position", position);
        if (paths != null) intent.putStringArrayListExtra("data", new ArrayList<>(Arrays.asList(paths)));
        ShowActivity activity = Robolectric.buildActivity(ShowActivity.class, intent).setup().get();
        TestSupport.settle(10);
        return activity;
    }

    /**
     * Clicks a button inside the pager's child at the given index, using that index as the page
     * number.
     */
    private static void tap(ShowActivity activity, int page, int button) {
        ((ViewGroup) activity.findViewById(R.id.vvpShow)).getChildAt(page).findViewById(button).performClick();
    }

    /**
     * Reads the system wallpaper bitmap that Robolectric's WallpaperManager shadow recorded.
     */
    private static Bitmap wallpaper() {
        return shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication())).getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    /**
     * Compares only the width and the pixel at (5, 5) with the stub server's source file, not
     * every pixel.
     */
    private static void assertPicture(String file, Bitmap bitmap) {
        Bitmap expected = BitmapFactory.decodeFile("stubs/server-data/files/" + file);
        assertEquals(expected.getWidth(), bitmap.getWidth());
        assertEquals(expected.getPixel(5, 5), bitmap.getPixel(5, 5));
    }

    @Test
    public void setWallpaperAndDownloadGoThroughTheAdGate() {
        // The storage permission is granted up front so the downloads here do not meet the
        // permission prompt used in the second test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // Opens on page 1 of two, the picture.
        ShowActivity activity = open(1, "video/1.mp4", "image/2.jpg");
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.vvpShow)).getCurrentItem());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.flContainer)).getChildCount());

        // Setting the picture as wallpaper passes through the ad gate, which raises primaryAdCount
        // from 0 to 1.
        tap(activity, 1, R.id.qtv_set_show);
        assertTrue(waitFor("设置成功"));
        assertEquals(1, AppConfig.primaryAdCount);
        assertPicture("image/2.jpg", wallpaper());
        TestSupport.settle(12);
        // On the video page, the wallpaper is expected to become the video's .jpg cover from the
        // stub files.
        tap(activity, 0, R.id.qtv_set_show);
        assertTrue(waitFor("设置成功"));
        assertPicture("video/1.jpg", wallpaper());

        TestSupport.settle(12);
        tap(activity, 0, R.id.qtv_download);
        assertTrue(waitFor("下载成功~"));
        // The downloaded copy must have the same byte length as the server's file.
        assertEquals(new File("stubs/server-data/files/video/1.mp4").length(), downloaded().length());
        TestSupport.settle(12);
        // A second download of the same file is expected to show a different text from the first.
        tap(activity, 0, R.id.qtv_download);
        assertTrue(waitFor("已下载！"));
    }

    @Test
    public void emptyDataClosesAndFailedOrDeniedDownloadSavesNothing() {
        // An empty list and a missing "data" extra both make the activity finish at once.
        assertTrue(open(0, new String[0]).isFinishing());
        assertTrue(open(0, (String[]) null).isFinishing());

        // The test expects this path to fail to download.
        ShowActivity activity = open(0, "video/none.mp4");
        tap(activity, 0, R.id.qtv_download);
        // Without the storage permission, the first tap shows a prompt instead of downloading; the
        // test answers no.
        assertTrue(waitFor("未授予相关权限，功能无法正常使用，是否去授权？"));
        TestSupport.clickInDialog("否");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        tap(activity, 0, R.id.qtv_download);
        assertTrue(waitFor("下载失败！"));
        // After the grant and the failed download, the download directory holds no files at all,
        // so no partial file is left behind.
        assertEquals(0, new File(App.getContext().getDownloadPath()).list().length);
    }
}
