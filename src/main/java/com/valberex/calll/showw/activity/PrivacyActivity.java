/*
 * Shows one of three bundled HTML documents in a WebView, chosen by the "type" intent extra, with
 * a matching top-bar title and a back button that finishes the activity. After each page finishes
 * loading, two scripts insert the company name and the app name from string resources, and their
 * results are ignored. findCachedView memoises view lookups by id, and the static launch forwards
 * to Companion, which ignores a null context.
 */
package com.valberex.calll.showw.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valberex.calll.showw.R;
import com.valberex.calll.showw.ViewIds;
import com.valberex.calll.showw.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

public final class PrivacyActivity extends BaseActivity {
    /**
     * Created on first use and filled by findCachedView, mapping each view id to its looked-up
     * view.
     */
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    protected void initView() {
        ((QMUITopBarLayout) PrivacyActivity.this.findCachedView(ViewIds.topBar)).p().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PrivacyActivity.this.finish();
            }
        });
        // Type 0 or a missing extra shows the privacy policy, 2 the purchase notes, and any other
        // value the user agreement.
        int type = getIntent().getIntExtra("type", 0);
        WebView webView = (WebView) PrivacyActivity.this.findCachedView(ViewIds.webView);
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every page load and calls the page's setCompany and textModify
                // functions with names taken from string resources; both results go to the no-op
                // callbacks.
                webView.evaluateJavascript("setCompany('" + PrivacyActivity.this.getString(R.string.companyname) + "')", CompanyScriptCallback.instance);
                webView.evaluateJavascript("textModify('" + PrivacyActivity.this.getString(R.string.app_name) + "')", AppNameScriptCallback.instance);
            }
        });

        if (type != 0) {
            switch (type) {
                case 2:
                    ((QMUITopBarLayout) PrivacyActivity.this.findCachedView(ViewIds.topBar)).t("购买须知");
                    webView.loadUrl("file:///android_asset/vip.html");
                    return;
                default:
                    ((QMUITopBarLayout) PrivacyActivity.this.findCachedView(ViewIds.topBar)).t("用户协议");
                    webView.loadUrl("file:///android_asset/user_agreement.html");
                    return;
            }
        }

        ((QMUITopBarLayout) PrivacyActivity.this.findCachedView(ViewIds.topBar)).t("隐私政策");
        webView.loadUrl("file:///android_asset/privacy_policy.html");


    }

    /**
     * Looks the id up with findViewById once and caches the result; a null result is cached too,
     * but since get then returns null it counts as a miss, so the next call searches again.
     */
    public View findCachedView(int id) {
        if (viewCache == null)
            viewCache = new HashMap();

        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }

    public static final class Companion {
        // 启动目标页面
        public final void launch(Context context, int type) {
            // A null context makes launch do nothing.
            if (context == null) {
                return;
            }

            org.jetbrains.anko.c.a.c(context, PrivacyActivity.class, new Pair[]{TuplesKt.to("type", type)});
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final Companion Companion;

    public static final void launch(Context context, int type) {
        Companion.launch(context, type);
    }

    static {
        Companion = new Companion(null);
    }
}
