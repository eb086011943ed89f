/*
 * Opens ShowPreviewActivity under Robolectric with a stub server running, passing a relative path
 * in "paramsPath", and checks what its image and video views show. A picture is loaded into the
 * image view with no video path set. Either of two texts, or a missing path, closes the activity.
 * For a video, the image view shows its .jpg cover while the VideoView gets the resolved .mp4
 * path. Once the prepared listener fires, the cover is hidden and playback starts.
 */
package com.valberex.calll.showw.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import com.valberex.calll.showw.R;
import com.valberex.calll.showw.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import server.StubServer;

/** The full-screen preview of a picture or of a .mp4 over its cover. */
@RunWith(RobolectricTestRunner.class)
public class ShowPreviewActivityTest {
    /**
     * Started before each test and stopped after it.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Leaves "paramsPath" out for null, runs setup, then settles ten steps so the image load has
     * completed before any assertions.
     */
    private static ShowPreviewActivity open(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowPreviewActivity.class);
        if (path != null) intent.putExtra("paramsPath", path);
        ShowPreviewActivity activity = Robolectric.buildActivity(ShowPreviewActivity.class, intent).setup().get();
        TestSupport.settle(10);
        return activity;
    }

    /**
     * Compares only the pixel at (5, 5) of the shown bitmap with the same pixel in the stub
     * server's source file.
     */
    public static void assertShows(String file, ImageView view) {
        int expected = BitmapFactory.decodeFile("stubs/server-data/files/" + file).getPixel(5, 5);
        assertEquals(expected, ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(5, 5));
    }

    @Test
    public void pictureShowsAndEitherTextOrNoPathCloses() {
        ShowPreviewActivity activity = open("image/2.jpg");
        assertShows("image/2.jpg", activity.findViewById(R.id.imageView));
        // A picture leaves the video view without a path.
        assertNull(shadowOf((VideoView) activity.findViewById(R.id.videoView)).getVideoPath());
        activity.findViewById(R.id.closeText).performClick();
        assertTrue(activity.isFinishing());

        activity = open("image/2.jpg");
        activity.findViewById(R.id.dismissText).performClick();
        assertTrue(activity.isFinishing());

        // With no path, the activity finishes at once.
        assertTrue(open(null).isFinishing());
    }

    @Test
    public void videoShowsItsCoverUntilPrepared() {
        ShowPreviewActivity activity = open("video/1.mp4");
        ImageView cover = activity.findViewById(R.id.imageView);
        // Before preparing, the image view shows the video's .jpg cover from the stub files.
        assertShows("video/1.jpg", cover);
        ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.videoView));
        assertEquals(j.f.i.p.resolve("video/1.mp4"), video.getVideoPath());
        assertEquals(View.VISIBLE, cover.getVisibility());
        // Calling the recorded prepared listener, here with a null player, hides the cover and
        // leaves the shadow in its START state.
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, cover.getVisibility());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}
