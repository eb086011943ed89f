/*
 * Walks a first launch from StartActivity to MainActivity against the local server. Clicking the
 * agree button in the first dialog makes StartActivity start LauncherActivity. After 40 settle
 * steps, 4 s of looper time for the config fetch, LauncherActivity must have stored the fetched
 * channel value and started MainActivity. MainActivity must then show all four tab titles.
 */
package com.valberex.calll.showw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.valberex.calll.showw.activity.LauncherActivity;
import com.valberex.calll.showw.activity.StartActivity;
import com.valberex.calll.showw.util.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** A first launch through the privacy dialog and the config fetch to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void firstLaunchAgreeFetchesConfigAndOpensMainWithFourTabs() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        TestSupport.settle(1);
        // Throws an AssertionError if the latest showing dialog has no such button.
        TestSupport.clickInDialog("同意");
        Intent launcher = shadowOf(start).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), launcher.getComponent().getClassName());

        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class, launcher).setup().get();
        TestSupport.settle(40);
        // The config fetch must have stored the value "1.0" that the server's data holds for this
        // setting.
        assertEquals("1.0", AppConfig.prefs().getString2("huawei", null));
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        TestSupport.settle(5);
        for (String tab : new String[]{"热门推荐", "精彩来电", "动漫场景", "个人中心"}) {
            // Searches from the window's root view, so a title anywhere in the window counts.
            assertNotNull(tab, TestSupport.findText(mainActivity.findViewById(R.id.tab_home).getRootView(), tab));
        }
    }
}
