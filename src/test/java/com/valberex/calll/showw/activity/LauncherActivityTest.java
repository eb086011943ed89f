/*
 * Each test writes config.json into a temporary folder served by the local server. It may store a
 * channel value in prefs, launches LauncherActivity and waits for it to start MainActivity. The
 * four static AppConfig fields are then compared as one string from state(). setUp resets those
 * fields, because their values before a launch decide what an unchanged result looks like. The
 * cases show which config fields switch ads off, how vacation and obj values set the two limits,
 * and what is kept when every config request fails.
 */
package com.valberex.calll.showw.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.sun.net.httpserver.HttpServer;
import com.valberex.calll.showw.MainActivity;
import com.valberex.calll.showw.TestSupport;
import com.valberex.calll.showw.util.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import server.StubServer;

/** LauncherActivity fetches the config into AppConfig and ends in MainActivity, once. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    /**
     * Config stored under this key is used when no channel value is in prefs; launch() stores any
     * other key as that value.
     */
    private static final String PKG = "com.valberex.calll.showw";
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer(tmp.getRoot());
        AppConfig.adDisabled = false;
        AppConfig.vacation = 0;
        AppConfig.primaryAdLimit = 10;
        AppConfig.secondaryAdLimit = 8;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Serves cfg (quotes as ') under key, stores key as the channel value unless it is the package key, and launches. */
    private void launch(String key, String cfg) throws Exception {
        // Single quotes avoid escaping in Java. launch("k", "{code:200,closeAd:0}") writes
        // {"k":{code:200,closeAd:0}}.
        Files.writeString(new File(tmp.getRoot(), "config.json").toPath(), ("{'" + key + "':" + cfg + "}").replace('\'', '"'));
        if (!PKG.equals(key)) AppConfig.prefs().putString2("huawei", key);
        launch();
    }

    /** Launches and checks that MainActivity is started exactly once. */
    private void launch() {
        LauncherActivity a = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Polls up to 500 steps until a start is recorded; peek leaves the start for the check
        // below.
        for (int i = 0; i < 500 && shadowOf(a).peekNextStartedActivity() == null; i++) TestSupport.settle(1);
        // Extra time so that a second, late start would also be recorded and caught.
        TestSupport.settle(20);
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(a.isFinishing());
    }

    private static String state() {
        // "false 1 4 3" reads as ads on, vacation 1, primary limit 4 and secondary limit 3.
        return AppConfig.adDisabled + " " + AppConfig.vacation + " " + AppConfig.primaryAdLimit + " " + AppConfig.secondaryAdLimit;
    }

    @Test
    public void firstLaunchStoresPackageConfigAndSecondFetchesByChannelKey() throws Exception {
        // Two entries: the package entry, whose obj holds the channel value k2 among other fields,
        // and a k2 entry with vacation 2.
        Files.writeString(new File(tmp.getRoot(), "config.json").toPath(), ("{'" + PKG + "':{'code':200,'closeAd':0,'vacation':1,"
                + "'obj':{'appName':'N','huawei':'k2','vivo':'v','xiaomi':'x','oppo':'o','three':'t','status':'1'}},"
                + "'k2':{'code':200,'closeAd':0,'vacation':2,'obj':{'status':'1'}}}").replace('\'', '"'));
        // Before any launch the key is "1". After the first launch it is the stored channel value
        // k2, so the second launch reads the k2 entry.
        assertEquals("1", AppConfig.getConfigKey());
        launch();
        assertEquals("false 1 4 3", state());
        assertTrue(TTAdSdk.isInitSuccess());
        String[] stored = {"appName", "N", "huawei", "k2", "vivo", "v", "xiaomi", "x", "oppo", "o", "three", "t"};
        for (int i = 0; i < stored.length; i += 2) assertEquals(stored[i + 1], AppConfig.prefs().getString2(stored[i], null));
        assertEquals("k2", AppConfig.getConfigKey());
        launch();
        assertEquals("false 2 1 1", state());
    }

    @Test
    public void adSwitchFollowsStatusChannelValueCloseAdAndCode() throws Exception {
        // Status '0' turns ads off and leaves vacation and the limits at 0, 10 and 8, even though
        // vacation 2 is sent.
        launch("k", "{code:200,closeAd:0,vacation:2,obj:{status:'0',huawei:'1.1'}}");
        assertEquals("true 0 10 8", state());
        // closeAd 0 means ads on and 1 means off. With -1 the result follows the obj value: '1.1'
        // gives off and '1.0' gives on, while the stored channel value stays "k".
        launch("k", "{code:200,closeAd:0,obj:{status:'1',huawei:'1.1'}}");
        assertEquals(false, AppConfig.adDisabled);
        launch("k", "{code:200,closeAd:1,obj:{status:'1',huawei:'1.0'}}");
        assertEquals(true, AppConfig.adDisabled);
        launch("k", "{code:200,closeAd:-1,obj:{status:'1',huawei:'1.1'}}");
        assertEquals(true, AppConfig.adDisabled);
        launch("k", "{code:200,closeAd:-1,obj:{status:'1',huawei:'1.0'}}");
        assertEquals(false, AppConfig.adDisabled);
        AppConfig.primaryAdLimit = 7;
        // With code 500, or with no obj (next case), the limit preset to 7 survives: the limits
        // are not touched, and the state reads as ads off with vacation 0.
        launch("k", "{code:500,closeAd:1,vacation:2,obj:{status:'1'}}");
        assertEquals("true 0 7 8", state());
        launch("k", "{code:200,closeAd:1,vacation:2}");
        assertEquals("true 0 7 8", state());
        launch("k", "{code:200,closeAd:0}");
        assertEquals(false, AppConfig.adDisabled);
    }

    @Test
    public void limitsFollowVacationThenMeizuBaiduThenWandoujia() throws Exception {
        // Vacation 1 gives limits 3 and 3, 0 keeps 10 and 8, and 2 or more gives 1 and 1. Two
        // numeric obj values then replace the limits (5 and 4), and non-numeric ones are ignored.
        // A third obj value, when present, replaces vacation: '3' leads to vacation 0 with limits
        // 5 and 4.
        String[][] cases = {
                {"{code:200,vacation:1,obj:{status:'1'}}", "false 1 3 3"},
                {"{code:200,vacation:0,obj:{status:'1'}}", "false 0 10 8"},
                {"{code:200,vacation:2,obj:{status:'1'}}", "false 2 1 1"},
                {"{code:200,vacation:5,obj:{status:'1'}}", "false 5 1 1"},
                {"{code:200,vacation:2,obj:{status:'1',meizu:'5',baidu:'4'}}", "false 2 5 4"},
                {"{code:200,vacation:1,obj:{status:'1',meizu:'five',baidu:'x'}}", "false 1 3 3"},
                {"{code:200,vacation:0,obj:{status:'1',meizu:'5',baidu:'4',wandoujia:'1'}}", "false 1 3 3"},
                {"{code:200,vacation:0,obj:{status:'1',meizu:'5',baidu:'4',wandoujia:'2'}}", "false 2 1 1"},
                {"{code:200,vacation:0,obj:{status:'1',meizu:'5',baidu:'4',wandoujia:'3'}}", "false 0 5 4"},
        };
        for (String[] c : cases) {
            launch("k", c[0]);
            // The case's JSON is the failure message, so a mismatch shows which case broke.
            assertEquals(c[0], c[1], state());
        }
    }

    @Test
    public void threeFailedRequestsThenMainWithWhatAppConfigHolds() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        HttpServer failing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every request under /m/ gets a 500 with no body; only config requests are counted.
        failing.createContext("/m/", ex -> {
            if (ex.getRequestURI().getPath().endsWith("api/queryConfigByKey")) requests.incrementAndGet();
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        failing.start();
        System.setProperty("app.baseUrl", "http://127.0.0.1:" + failing.getAddress().getPort() + "/m/");
        try {
            AppConfig.primaryAdLimit = 7;
            launch();
            // Three tries, then the launcher still ends in MainActivity.
            assertEquals(3, requests.get());
            assertEquals("false 0 7 8", state());
            // The stopped server cannot answer, so a launch with a stored channel value also fails
            // and must keep the state.
            server.stop();
            System.setProperty("app.baseUrl", server.baseUrl());
            AppConfig.prefs().putString2("huawei", "k");
            launch();
            assertEquals("false 0 7 8", state());
        } finally {
            failing.stop(0);
        }
    }
}
