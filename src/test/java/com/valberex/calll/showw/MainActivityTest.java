/*
 * Robolectric tests of MainActivity against the local server. setUp resets the static AppConfig ad
 * fields before building the activity, so every test starts with ads on, a count of 0 and a limit
 * of 8. Helpers switch tabs by clicking their buttons and read the shown fragment through the
 * pager adapter. preview() consumes the next recorded start and checks that it opens
 * ImagePreviewActivity with the expected url list and index. The tests cover the tab fragments,
 * the home title buttons, grid, banner and scene-list taps, and the deferred start through the ad
 * gate.
 */
package com.valberex.calll.showw;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.valberex.calll.showw.entity.MemeModel;
import com.valberex.calll.showw.entity.PicModel;
import com.valberex.calll.showw.fragment.*;
import com.valberex.calll.showw.util.AppConfig;

import d.a.a.ImagePreviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import server.StubServer;

/** Main tabs, home tab buttons, meme grids and the image preview. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private StubServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        AppConfig.adDisabled = false;
        AppConfig.secondaryAdCount = 0;
        AppConfig.secondaryAdLimit = 8;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        TestSupport.settle(3);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Fragment page(ViewPager pager) {
        // Reads the view of what getItem returns, so this relies on the adapter handing back the
        // same fragment the pager shows.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    private ViewPager mainPager() {
        return main.findViewById(R.id.main_pager);
    }

    private View tab(int index) {
        // Indices follow the tab buttons: 0 home, 1 video, 2 scene, 3 setting. The settle lets the
        // pager switch before its page is read.
        main.findViewById(new int[]{R.id.tab_home, R.id.tab_video, R.id.tab_scene, R.id.tab_setting}[index]).performClick();
        TestSupport.settle(2);
        return page(mainPager()).getView();
    }

    /** The preview started since the last call: its urls and index checked, or null. */
    private Intent preview(List<String> urls, int index) {
        // Consuming the recorded start means a later check sees only starts made after this one.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(urls, intent.getStringArrayListExtra(ImagePreviewActivity.EXTRA_URLS));
        assertEquals(index, intent.getIntExtra(ImagePreviewActivity.EXTRA_INDEX, -1));
        return intent;
    }

    @Test
    public void tabsShowTheirFragmentsWhichFollowTheActivityLifecycle() {
        Class<?>[] expected = {HomeFrament.class, MainVideoFragment.class, Tab3Frament.class, SettingFragment.class};
        // The order 2, 1, 3, 0 moves away from the previous page at every step and ends on home,
        // which is then checked after the activity is destroyed.
        for (int i : new int[]{2, 1, 3, 0}) {
            View view = tab(i);
            assertEquals(i, mainPager().getCurrentItem());
            assertEquals(expected[i], page(mainPager()).getClass());
            // Being a direct child of the pager at left 0 with a real width shows the page is
            // attached and laid out.
            assertSame(mainPager(), view.getParent());
            assertEquals(0, view.getLeft());
            assertTrue(view.getWidth() > 0);
        }
        Fragment home = page(mainPager());
        // Drives the activity through pause, stop and destroy; the fragment must then no longer be
        // added.
        controller.pause().stop().destroy();
        assertFalse(home.isAdded());
    }

    private static View sharePage(View home) {
        return page((ViewPager) home.findViewById(R.id.pager)).getView();
    }

    private static TextView tap(View home, String title) {
        TestSupport.findText(home, title).performClick();
        TestSupport.settle(1);
        // Looks the title up again after the settle, so the colour is read from the view present
        // afterwards.
        return TestSupport.findText(home, title);
    }

    @Test
    public void homeTabButtonsSwitchPagesAndReTapChangesNothing() {
        View home = tab(0);
        ViewPager pager = home.findViewById(R.id.pager);
        Class<?>[] expected = {ShareFragment3.class, ShareFragment.class, ShareFragment2.class};
        // Titles in button order; expected[i] is the page class after tapping titles[i].
        String[] titles = {"精选热番", "热门动漫", "精品推荐"};
        for (int i = 0; i < 3; i++) {
            assertEquals(Color.WHITE, tap(home, titles[i]).getCurrentTextColor());
            assertEquals(expected[i], page(pager).getClass());
        }
        // Tapping the selected third title again keeps the pager on item 1, the page that title
        // opened, and leaves the second title in the unselected colour.
        assertEquals(Color.WHITE, tap(home, "精品推荐").getCurrentTextColor());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(Color.parseColor("#9986C5"), TestSupport.findText(home, "热门动漫").getCurrentTextColor());
    }

    @Test
    public void gridTapPreviewsItsListAtIndexAndClearsTheSelection() {
        View home = tab(0);
        View share = sharePage(home);
        // A picture tap and a grid tap before the gate answers: the grid wins, and only once.
        share.findViewById(R.id.img2).performClick();
        ((ViewGroup) share.findViewById(R.id.list2)).getChildAt(4).performClick();
        // Three steps, 300 ms of looper time, let the gate answer before any start is checked.
        TestSupport.settle(3);
        // The index matches the tapped child 4; the urls are that page's list in its own order.
        Intent intent = preview(PicModel.pics(12, 11, 10, 9, 8, 7, 6, 5, 4), 4);
        // Only one preview starts, even though two taps happened.
        assertNull(shadowOf(main).getNextStartedActivity());
        // Both taps are counted, although only the grid tap leads to a preview.
        assertEquals(2, AppConfig.secondaryAdCount);

        // Builds the preview from the captured intent to check that it actually loads an image.
        ImagePreviewActivity shown = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
        TestSupport.settle(5);
        ImageView image = (ImageView) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
        assertNotNull(image.getDrawable());

        // Switching to the first title changes the shared page, so the grid tap now previews a
        // twelve-item list.
        tap(home, "精选热番");
        ((ViewGroup) sharePage(home).findViewById(R.id.list2)).getChildAt(7).performClick();
        TestSupport.settle(3);
        preview(PicModel.pics(2, 4, 6, 8, 10, 12, 1, 3, 5, 7, 9, 11), 7);
    }

    @Test
    public void bannerTapPassesTheGateThenPreviewsTheBanner() {
        View home = tab(0);
        home.findViewById(R.id.img).performClick();
        // Nothing starts on the click itself; the start waits for the gate while the count is
        // already 1.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(1, AppConfig.secondaryAdCount);
        TestSupport.settle(3);
        Intent intent = shadowOf(main).getNextStartedActivity();
        List<String> urls = intent.getStringArrayListExtra(ImagePreviewActivity.EXTRA_URLS);
        // A banner preview carries just its one url, at index 0.
        assertEquals(1, urls.size());
        assertTrue(urls.get(0).contains("inews.gtimg.com"));
        assertEquals(0, intent.getIntExtra(ImagePreviewActivity.EXTRA_INDEX, -1));
    }

    @Test
    public void sceneTabListTapsPreviewTheirList() {
        View scene = tab(2);
        ((ViewGroup) scene.findViewById(R.id.list1)).getChildAt(2).performClick();
        TestSupport.settle(1);
        preview(MemeModel.getDatas3(), 2);
        ((ViewGroup) scene.findViewById(R.id.list2)).getChildAt(5).performClick();
        TestSupport.settle(1);
        preview(MemeModel.getDatas4(), 5);
        // A null here shows the two list taps started exactly two previews.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
