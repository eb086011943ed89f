/*
 * Tests, under Robolectric, PhoneLocator's carrier and location lookup and what App sets up at
 * start. Carrier names follow the default locale, so tests set it, and the @After method restores
 * the locale captured when JUnit built this test instance. The start-up test reads the HTTP
 * client's settings, saves and queries a CollectionModel row through LitePal, and looks for an
 * ActivityTracker among the application's lifecycle callbacks.
 */
package com.valberex.calll.showw.call;

import static org.junit.Assert.*;

import com.valberex.calll.showw.App;
import com.valberex.calll.showw.entity.CollectionModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;

/** Phone number carrier and location lookup, and the app's start-up. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLocatorTest {
    private final Locale saved = Locale.getDefault();

    @After
    public void restoreLocale() {
        Locale.setDefault(saved);
    }

    @Test
    public void chineseCarrierNamesAndLocationUnderChinaLocale() {
        Locale.setDefault(Locale.CHINA);
        // The same shared instance serves every test, so results can vary only with the locale set
        // just before.
        PhoneLocator locator = PhoneLocator.instance;
        assertEquals("中国移动", locator.getCarrierName("13800138000"));
        assertEquals("中国电信", locator.getCarrierName("18912345678"));
        assertEquals("中国联通", locator.getCarrierName("13012345678"));
        assertEquals("北京市", locator.getLocation("13800138000"));
    }

    @Test
    public void otherLocaleUnparsableAndPlus86() {
        Locale.setDefault(Locale.US);
        // Under the US locale the same mobile number gives the English carrier name.
        assertEquals("China Mobile", PhoneLocator.instance.getCarrierName("13800138000"));
        Locale.setDefault(Locale.CHINA);
        // Text that is not a number, and a number too short to match, both give 未知 rather than an
        // exception.
        assertEquals("未知", PhoneLocator.instance.getCarrierName("not a number"));
        assertEquals("未知", PhoneLocator.instance.getCarrierName("12345"));
        // A number with +86 and spaces makes getLocation throw, where getCarrierName returns 未知
        // for bad input.
        assertThrows(NumberFormatException.class, () -> PhoneLocator.instance.getLocation("+86 138 0013 8000"));
    }

    @Test
    public void appStartUpWiresHttpDatabaseAndTracker() {
        App app = (App) RuntimeEnvironment.getApplication();
        OkHttpClient client = j.f.i.p.client();
        assertTrue(client.cookieJar() instanceof j.f.e.a);
        // The HTTP cache lives in RxHttpCache under the external cache dir, and reads time out
        // after 10_000 ms, which is 10 seconds.
        assertEquals(new File(app.getExternalCacheDir(), "RxHttpCache"), client.cache().directory());
        assertEquals(10_000, client.readTimeoutMillis());

        CollectionModel model = new CollectionModel();
        model.setPath("file:///a.mp4");
        assertTrue(model.save());
        assertEquals(model.getId(), LitePal.where("path = ?", "file:///a.mp4").findFirst(CollectionModel.class).getId());

        // Robolectric reads the private list in which android.app.Application keeps registered
        // activity lifecycle callbacks.
        List<?> callbacks = ReflectionHelpers.getField(app, "mActivityLifecycleCallbacks");
        assertTrue(callbacks.stream().anyMatch(c -> c instanceof ActivityTracker));
    }
}
