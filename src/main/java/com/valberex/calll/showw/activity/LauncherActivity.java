/*
 * Splash screen that fetches remote configuration, decides whether ads run and sets per-session ad
 * limits in the static AppConfig fields, then shows a splash ad or opens MainActivity. initView
 * chooses one of two config requests. On success, or after three failed attempts, either request
 * calls proceedAfterConfig, which waits one second on the handler and then runs checkAdAndInit.
 * That step initialises analytics and the ad SDK, then loadSplashAd places the ad view in
 * mSplashContainer. A load error, timeout, skip, time-over or SDK failure each end in openMain,
 * which starts MainActivity and finishes this activity.
 */
package com.valberex.calll.showw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.valberex.calll.showw.MainActivity;
import com.valberex.calll.showw.R;
import com.valberex.calll.showw.base.BaseActivity;
import com.valberex.calll.showw.entity.AdConfigModel;
import com.valberex.calll.showw.util.AdSdkManager;
import com.valberex.calll.showw.util.AppConfig;
import com.valberex.calll.showw.util.ScreenUtils;
import com.rxjava.rxlife.h_2;
import com.uc.crashsdk.export.CrashApi;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import j.f.i.p;
import j.f.i.r;

import java.util.Map;

import io.reactivex.rxjava3.observers.DefaultObserver;

public class LauncherActivity extends BaseActivity {


    /**
     * Filled by LauncherActivity_ViewBinding from R.id.splash_container; loadSplashAd and
     * onDestroy both check it for null before use.
     */
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;
    //累计重试次数
    private int retryCount = 1;
    /**
     * Ad loader created again on each loadSplashAd call from the SDK manager's ad manager.
     */
    private TTAdNative splashAdNative;

    /**
     * When true, loadSplashAd shrinks the requested ad height to four fifths of the screen.
     */
    private boolean smallSplashMode = false;
    /**
     * Bound to the looper of the thread that constructs the activity; it carries the one-second
     * delay before checkAdAndInit, and onDestroy clears its queue so that call does not run after
     * the activity is gone.
     */
    private final Handler handler = new Handler();

    /**
     * Starts MainActivity and finishes the splash; finish is overridden below, so this exit has no
     * transition animation.
     */
    private void openMain() {
        startActivity(new Intent(context, MainActivity.class));
        finish();
    }

    /**
     * Requests the config entry for AppConfig.getConfigKey() and derives the ad switch, the
     * vacation level and both ad limits from the returned map; initView uses it when the key is
     * not "1" and a splash code id exists.
     */
    private void loadAdConfig() {
        r request = p.q("api/queryConfigByKey");
        request.t("key", AppConfig.getConfigKey());
        request.b(AdConfigModel.class).g(h_2.c(this)).c(new DefaultObserver<AdConfigModel>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(AdConfigModel data) {
                // Any code other than 200 skips the map and sets adDisabled from closeAd alone, in
                // the final else branch.
                int code = data.getCode();
                if (code == 200) {
                    // A 200 response without a map also falls back to closeAd == 1, in the
                    // matching else branch below.
                    Map<String, String> objectMap = data.getObj();
                    if (objectMap != null) {
                        String str_status = objectMap.get("status");
                        // Status "0" together with this channel's entry equal to "1.1", ignoring
                        // case, turns ads off regardless of closeAd; the channel name comes from
                        // the R.string.channel resource.
                        if ("0".equals(str_status) && "1.1".equalsIgnoreCase(objectMap.get(getString(R.string.channel)))) {
                            AppConfig.adDisabled = true;
                        } else {
                            // For the huawei and vivo channels, a closeAd of -1 lets the channel
                            // entry decide, otherwise closeAd == 1 decides; e.g. closeAd 0 enables
                            // ads even when the entry is "1.1".
                            if (getString(R.string.channel).equals("huawei") || getString(R.string.channel).equals("vivo")) {
                                if (data.getCloseAd() == -1) {
                                    AppConfig.adDisabled = "1.1".equalsIgnoreCase(objectMap.get(getString(R.string.channel)));
                                } else {//else 为正常逻辑
                                    AppConfig.adDisabled = data.getCloseAd() == 1;
                                }
                            } else {
                                // Other channels ignore closeAd and use only their map entry; a
                                // missing entry gives false, because equalsIgnoreCase(null)
                                // returns false.
                                AppConfig.adDisabled = "1.1".equalsIgnoreCase(objectMap.get(getString(R.string.channel)));
                            }
                        }
                        // The server's vacation value is taken first and may then be overridden by
                        // the status and wandoujia rules below.
                        AppConfig.vacation = data.getVacation();

                        // Status "0" forces vacation 0 with limits 10 and 8, replacing whatever
                        // vacation the server sent.
                        if ("0".equals(str_status)) {
                            AppConfig.vacation = 0;
                            AppConfig.primaryAdLimit = 10;
                            AppConfig.secondaryAdLimit = 8;
                        } else {
                            // Vacation 1 gives limits 3 and 3, and 2 gives 1 and 1; any other
                            // value leaves both limits at their previous values.
                            switch (AppConfig.vacation) {
                                case 0:
                                    AppConfig.primaryAdLimit = 10;
                                    AppConfig.secondaryAdLimit = 8;
                                    break;
                                case 1:
                                    AppConfig.primaryAdLimit = 3;
                                    AppConfig.secondaryAdLimit =3;
                                    break;
                                case 2:
                                    AppConfig.primaryAdLimit = 1;
                                    AppConfig.secondaryAdLimit = 1;
                                    break;
                            }
                        }

                        // Numeric "meizu" and "baidu" entries then override the primary and
                        // secondary limits; a non-numeric value only prints a stack trace and
                        // keeps the limit from the switch.
                        String str_meizu = objectMap.get("meizu");
                        if (!TextUtils.isEmpty(str_meizu)) {
                            try {
                                AppConfig.primaryAdLimit = Integer.parseInt(str_meizu);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        String str_baidu = objectMap.get("baidu");
                        if (!TextUtils.isEmpty(str_baidu)) {
                            try {
                                AppConfig.secondaryAdLimit = Integer.parseInt(str_baidu);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        // The wandoujia rule is applied last, so it beats both vacation and the
                        // meizu/baidu limits; e.g. "2" with meizu "5" ends with a primary limit of
                        // 1.
                        String str_wandoujia = objectMap.get("wandoujia");
                        if ("1".equals(str_wandoujia)) {
                            AppConfig.vacation = 1;
                            AppConfig.primaryAdLimit = 3;
                            AppConfig.secondaryAdLimit =3;
                        } else if ("2".equals(str_wandoujia)) {
                            AppConfig.vacation = 2;
                            AppConfig.primaryAdLimit = 1;
                            AppConfig.secondaryAdLimit = 1;
                        }
                    } else {
                        AppConfig.adDisabled = data.getCloseAd() == 1;
                    }
                } else {
                    AppConfig.adDisabled = data.getCloseAd() == 1;
                }
                // Reached once per successful response, whichever branch set the flags.
                proceedAfterConfig();
            }

            @Override
            public void onError(Throwable e) {
                // retryCount starts at 1, so errors at counts 1 and 2 retry and the third
                // consecutive error gives up; AppConfig then keeps whatever values it already
                // held.
                if (retryCount > 2) {
                    proceedAfterConfig();
                } else {
                    retryCount++;
                    loadAdConfig();
                }
            }
        });
    }

    /**
     * Initialises analytics with the channel name and automatic page collection, then passes a
     * custom flag bundle to the crash reporter; it runs only from checkAdAndInit when ads are
     * enabled.
     */
    private void initAnalytics() {
        UMConfigure.init(this, AppConfig.umengAppKey, getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        Bundle bundle = new Bundle();
        bundle.putBoolean("mCallNativeDefaultHandler", true);
        CrashApi.getInstance().updateCustomInfo(bundle);
    }

    /**
     * Reads adDisabled as left by the config step; disabled ads go straight to MainActivity,
     * otherwise the ad SDK is initialised, reusing an earlier successful init, and the splash ad
     * is loaded.
     */
    private void checkAdAndInit() {
        if (!AppConfig.adDisabled) {
            initAnalytics();
            Log.i("广告TAG", "开始初始化");
            if (TTAdSdk.isInitSuccess()) {
                Log.i("广告TAG", "初始化成功1");
                loadSplashAd();
            } else {
                AdSdkManager.init(new TTAdSdk.InitCallback() {
                    @Override
                    public void fail(int code, String message) {
                        Log.i("广告TAG", "初始化失败");
                        // SDK init failure switches ads off in the shared AppConfig before leaving
                        // the splash.
                        AppConfig.adDisabled = true;
                        openMain();
                    }

                    @Override
                    public void success() {
                        Log.i("广告TAG", "初始化成功");
                        loadSplashAd();
                    }
                });
            }
        } else {
            openMain();
        }

    }

    /**
     * Builds an ad slot sized to the screen, in dp for the express view and in pixels for the
     * image, and loads a splash ad with a 3000 ms timeout.
     */
    private void loadSplashAd() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        //获取屏幕宽
        float widthDp = ScreenUtils.getScreenWidthDp(this);
        // Width and height come from ScreenUtils; the height is also converted to dp so that both
        // slot sizes describe the same area.
        int widthPx = ScreenUtils.getScreenWidth(this);
        int heightPx = ScreenUtils.getScreenHeight(this);
        float heightDp = ScreenUtils.pxToDp(this, heightPx);

        if (smallSplashMode) {
            // Small mode keeps four fifths of the height in both units; e.g. 2000 px becomes 1600
            // px.
            heightDp = heightDp * 4 / 5f;
            heightPx = (int) (heightPx * 4 / 5f);
        }

        // The ad loader is bound to this activity as its context.
        splashAdNative = AdSdkManager.getAdManager().createAdNative(this);

        // The download type is 1 only when the config step left vacation at 0, and 0 for any other
        // level.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AppConfig.getSplashCodeId())
                .setExpressViewAcceptedSize(widthDp, heightDp)
                .setImageAcceptedSize(widthPx, heightPx)
                .setDownloadType(AppConfig.vacation == 0 ? 1 : 0)
                .build();
        //设置广告请求监听
        splashAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            // A load failure skips the ad and opens MainActivity.
            @Override
            public void onError(int code, String message) {
                Log.d("广告TAG", String.valueOf(message));
                openMain();
            }

            //广告请求成功
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d("广告TAG", "开屏广告请求成功");
                // A null ad returns without calling openMain and without registering any listener.
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // The ad view is attached only while the container exists and the activity is not
                // finishing; otherwise the app moves on to MainActivity at once.
                if (view != null && mSplashContainer != null && !LauncherActivity.this.isFinishing()) {
                    // Clearing first keeps at most one ad view in the container.
                    mSplashContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    mSplashContainer.addView(view);
                    mSplashContainer.setVisibility(View.VISIBLE);
                    // If adDisabled is set when the ad arrives, both the container and the ad view
                    // are made non-clickable and disabled.
                    if (AppConfig.adDisabled) {
                        mSplashContainer.setClickable(false);
                        mSplashContainer.setEnabled(false);
                        view.setClickable(false);
                        view.setEnabled(false);
                    }

                } else {
                    //直接就跳转到主界面
                    openMain();
                }

                // 设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {


                    @Override
                    public void onAdClicked(View view, int type) {
                        // Clicks and impressions are only logged here; they never navigate.
                        Log.d("广告TAG", "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {


                        Log.d("广告TAG", "onAdShow");

                    }

                    // Skipping and letting the ad run out both leave for MainActivity.
                    @Override
                    public void onAdSkip() {
                        Log.d("广告TAG", "onAdSkip");
                        openMain();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("广告TAG", "onAdTimeOver");
                        openMain();
                    }
                });

                // Only download-type ads get the download listener below.
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        // Set on the first progress callback and never reset.
                        boolean active = false;

                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!active) {
                                active = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }
                    });
                }
            }

            // Called when no ad arrives within the 3000 ms passed below; the app then opens
            // MainActivity.
            @Override
            public void onTimeout() {
                openMain();
            }
        }, 3000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void initView() {
        // When the launch intent only brought an existing task to the front, this instance
        // finishes at once, before any counter reset or config request.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Both ad counters restart at zero for the new session before any limits are fetched.
        AppConfig.primaryAdCount = 0;
        AppConfig.secondaryAdCount = 0;

        // A config key of "1" or an empty splash code id selects the package-level request, which
        // also stores the app name and per-store settings; any other case runs the key-specific
        // request.
        if ("1".equals(AppConfig.getConfigKey()) || TextUtils.isEmpty(AppConfig.getSplashCodeId())) {
            loadPackageConfig();
        } else {
            loadAdConfig();
        }

    }

    /**
     * Every finish of this activity, including the ones in openMain and initView, runs with no
     * transition animation.
     */
    @Override
    public void finish() {
        super.finish();
        // 不使用系统动画
        overridePendingTransition(0, 0);
    }

    /**
     * Window features must be requested before any content is set, so the no-title feature and the
     * fullscreen flag are applied ahead of super.onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //隐藏状态栏
        //定义全屏参数
        int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        //设置当前窗体为全屏显示
        getWindow().setFlags(flag, flag);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        // Releases the ad view along with this activity, and drops a pending checkAdAndInit.
        handler.removeCallbacksAndMessages(null);
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        super.onDestroy();
    }

    /**
     * Same flow as loadAdConfig but keyed by the package name; it also stores the app name and
     * per-store config strings, and it has no status-plus-"1.1" shortcut, so the channel rules
     * alone set adDisabled.
     */
    private void loadPackageConfig() {
        r request = p.q("api/queryConfigByKey");
        request.t("key", "com.valberex.calll.showw");
        request.b(AdConfigModel.class).g(h_2.c(this)).c(new DefaultObserver<AdConfigModel>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(AdConfigModel data) {
                int code = data.getCode();
                if (code == 200) {
                    Map<String, String> objectMap = data.getObj();
                    if (objectMap != null) {
                        AppConfig.setAppName(objectMap.get("appName"));
                        AppConfig.setHuaweiConfig(objectMap.get("huawei"));
                        AppConfig.setVivoConfig(objectMap.get("vivo"));
                        AppConfig.setXiaomiConfig(objectMap.get("xiaomi"));
                        AppConfig.setOppoConfig(objectMap.get("oppo"));
                        AppConfig.setThreeConfig(objectMap.get("three"));
                        if (getString(R.string.channel).equals("huawei") || getString(R.string.channel).equals("vivo")) {
                            if (data.getCloseAd() == -1) {
                                AppConfig.adDisabled = "1.1".equalsIgnoreCase(objectMap.get(getString(R.string.channel)));
                            } else {//else 为正常逻辑
                                AppConfig.adDisabled = data.getCloseAd() == 1;
                            }
                        } else {
                            AppConfig.adDisabled = "1.1".equalsIgnoreCase(objectMap.get(getString(R.string.channel)));
                        }
                        AppConfig.vacation = data.getVacation();

                        String str_status = objectMap.get("status");
                        if ("0".equals(str_status)) {
                            AppConfig.vacation = 0;
                            AppConfig.primaryAdLimit = 10;
                            AppConfig.secondaryAdLimit = 8;
                        } else {
                            switch (AppConfig.vacation) {
                                case 0:
                                    AppConfig.primaryAdLimit = 10;
                                    AppConfig.secondaryAdLimit = 8;
                                    break;
                                case 1:
                                    // Here vacation 1 gives limits 4 and 3 instead of 3 and 3; the
                                    // meizu, baidu and wandoujia entries can still override them.
                                    AppConfig.primaryAdLimit = 4;
                                    AppConfig.secondaryAdLimit = 3;
                                    break;
                                case 2:
                                    AppConfig.primaryAdLimit = 1;
                                    AppConfig.secondaryAdLimit = 1;
                                    break;
                            }
                        }

                        String str_meizu = objectMap.get("meizu");
                        if (!TextUtils.isEmpty(str_meizu)) {
                            try {
                                AppConfig.primaryAdLimit = Integer.parseInt(str_meizu);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        String str_baidu = objectMap.get("baidu");
                        if (!TextUtils.isEmpty(str_baidu)) {
                            try {
                                AppConfig.secondaryAdLimit = Integer.parseInt(str_baidu);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        String str_wandoujia = objectMap.get("wandoujia");
                        if ("1".equals(str_wandoujia)) {
                            AppConfig.vacation = 1;
                            AppConfig.primaryAdLimit = 3;
                            AppConfig.secondaryAdLimit = 3;
                        } else if ("2".equals(str_wandoujia)) {
                            AppConfig.vacation = 2;
                            AppConfig.primaryAdLimit = 1;
                            AppConfig.secondaryAdLimit = 1;
                        }
                    } else {
                        AppConfig.adDisabled = data.getCloseAd() == 1;
                    }
                } else {
                    AppConfig.adDisabled = data.getCloseAd() == 1;
                }
                proceedAfterConfig();
            }

            @Override
            public void onError(Throwable e) {
                // Shares retryCount with loadAdConfig; a single launch runs only one of the two
                // requests, chosen in initView.
                if (retryCount > 2) {
                    proceedAfterConfig();
                } else {
                    retryCount++;
                    loadPackageConfig();
                }
            }
        });
    }

    /**
     * An empty splash code id forces ads off whatever the server said; the one-second postDelayed
     * runs checkAdAndInit on the handler's thread, and onDestroy cancels it if the activity goes
     * first.
     */
    private void proceedAfterConfig() {
        if (TextUtils.isEmpty(AppConfig.getSplashCodeId()))
            AppConfig.adDisabled = true;
        handler.postDelayed(() -> checkAdAndInit(), 1000);
    }
}
