/*
 * Checks StartActivity's first-launch privacy flow, PrivacyActivity's document pages, the setting
 * rows in MainActivity, and FeedbackActivity, all under Robolectric, reading started activities
 * from each activity's shadow. The privacy choice is kept in AppConfig's preferences under
 * "privacyAgreed". Agreeing stores "1" and moves on to LauncherActivity, and a later launch skips
 * the dialog; disagreeing finishes with nothing stored and nothing started. Document pages are
 * chosen by the integer "type" extra; each loads a bundled HTML asset and runs a script once the
 * page has finished loading.
 */
package com.valberex.calll.showw.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.valberex.calll.showw.MainActivity;
import com.valberex.calll.showw.R;
import com.valberex.calll.showw.TestSupport;
import com.valberex.calll.showw.util.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/** First-launch privacy dialog, documents, settings and feedback. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * Takes the next started intent off the shadow's queue, so successive calls see successive
     * starts, then checks its target class name.
     */
    private static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Returns the stored flag, or the default "" when nothing has been stored.
     */
    private static String agreed() {
        return AppConfig.prefs().getString2("privacyAgreed", "");
    }

    @Test
    public void firstLaunchDialogLinksAgreeAndSecondLaunchGoesStraightOn() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        TestSupport.settle(1);
        assertNotNull(TestSupport.findText(TestSupport.dialogView(), "欢迎使用来电秀"));
        TextView content = TestSupport.dialogView().findViewById(R.id.tv_privacy_content);
        Spanned text = (Spanned) content.getText();
        for (String[] link : new String[][]{{"《用户协议》", "1"}, {"《隐私政策》", "0"}}) {
            // Clicks the span one character into each link text: the user agreement link opens
            // type 1 and the privacy policy link opens type 0.
            int at = text.toString().indexOf(link[0]) + 1;
            text.getSpans(at, at, ClickableSpan.class)[0].onClick(content);
            assertEquals(Integer.parseInt(link[1]), next(start, PrivacyActivity.class).getIntExtra("type", -1));
        }
        // Agreeing stores "1", starts LauncherActivity and finishes.
        TestSupport.clickInDialog("同意");
        assertEquals("1", agreed());
        next(start, LauncherActivity.class);
        assertTrue(start.isFinishing());

        // The count of shown dialogs is taken before the second launch and must not grow, because
        // agreement is already stored.
        int dialogs = ShadowDialog.getShownDialogs().size();
        StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        TestSupport.settle(1);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        next(again, LauncherActivity.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void disagreeClosesAndStoresNothing() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        TestSupport.settle(1);
        // Disagreeing finishes without storing the flag or starting anything.
        TestSupport.clickInDialog("不同意");
        assertTrue(start.isFinishing());
        assertEquals("", agreed());
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void privacyActivityShowsEachDocumentAndBackCloses() {
        // Types 0, 1 and 2 each get their own title and asset; type 5, outside those, gets the
        // user agreement page.
        String[][] cases = {{"0", "隐私政策", "privacy_policy"}, {"1", "用户协议", "user_agreement"},
                {"2", "购买须知", "vip"}, {"5", "用户协议", "user_agreement"}};
        for (String[] c : cases) {
            Intent intent = new Intent().putExtra("type", Integer.parseInt(c[0]));
            PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
            ViewGroup topBar = page.findViewById(R.id.topBar);
            assertNotNull(c[1], TestSupport.findText(topBar, c[1]));
            WebView web = page.findViewById(R.id.webView);
            assertEquals("file:///android_asset/" + c[2] + ".html", shadowOf(web).getLastLoadedUrl());
            // Finishing the page load is expected to run textModify with the app name as its
            // argument.
            shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
            assertEquals("textModify('来电秀')", shadowOf(web).getLastEvaluatedJavascript());
            // Every ImageButton in the top bar is clicked, and the page must be finishing
            // afterwards.
            for (int i = 0; i < topBar.getChildCount(); i++) {
                if (topBar.getChildAt(i) instanceof ImageButton) topBar.getChildAt(i).performClick();
            }
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void settingRowsOpenFeedbackAndDocuments() throws Exception {
        // MainActivity runs with a stub server up; the server is stopped in finally even when an
        // assertion fails.
        StubServer server = TestSupport.startServer();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The settings tab is opened and settled before any of its rows are clicked.
            main.findViewById(R.id.tab_setting).performClick();
            TestSupport.settle(2);
            main.findViewById(R.id.feedback).performClick();
            next(main, FeedbackActivity.class);
            main.findViewById(R.id.policy).performClick();
            // The policy row opens type 1 and the layoutPrivacy row opens type 0.
            assertEquals(1, next(main, PrivacyActivity.class).getIntExtra("type", -1));
            main.findViewById(R.id.layoutPrivacy).performClick();
            assertEquals(0, next(main, PrivacyActivity.class).getIntExtra("type", -1));
        } finally {
            server.stop();
        }
    }

    @Test
    public void feedbackEmptyShowsErrorTipElseSendsTheTextAndCloses() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        View submit = feedback.findViewById(R.id.btn_submit);
        // Submitting empty text shows a tip whose first sibling is the platform alert icon, and
        // the page neither closes nor starts anything.
        submit.performClick();
        TextView tip = TestSupport.findText(TestSupport.dialogView(), "请输入反馈内容");
        ImageView icon = (ImageView) ((ViewGroup) tip.getParent()).getChildAt(0);
        assertEquals(android.R.drawable.ic_dialog_alert, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertFalse(feedback.isFinishing());
        assertNull(shadowOf(feedback).getNextStartedActivity());

        ((EditText) feedback.findViewById(R.id.et_feedback)).setText("来电秀很好用");
        submit.performClick();
        // Non-empty text is sent as a plain-text ACTION_SEND intent, and the page then closes.
        Intent sent = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals("来电秀很好用", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(feedback.isFinishing());
    }
}
