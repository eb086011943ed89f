/*
 * Entry screen that asks PrivacyDialog whether to show the privacy prompt. Accepting proceeds
 * toward LauncherActivity and finishes this screen, and declining only finishes it.
 */
package com.valberex.calll.showw.activity;

import com.valberex.calll.showw.R;
import com.valberex.calll.showw.base.BaseActivity;
import com.valberex.calll.showw.view.PrivacyDialog;

import kotlin.Pair;

public final class StartActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void initView() {
        PrivacyDialog.OnClickBottomListener privacyListener = new PrivacyDialog.OnClickBottomListener() {

            @Override
            public void onPositiveClick() {
                org.jetbrains.anko.c.a.c(StartActivity.this, LauncherActivity.class, new Pair[0]);
                StartActivity.this.finish();
            }

            @Override
            public void onNegtiveClick() {
                StartActivity.this.finish();
            }
        };
        // A false result from showPrivacy means no dialog is pending, so the app proceeds toward
        // LauncherActivity at once.
        if (!PrivacyDialog.showPrivacy(this, privacyListener)) {
            org.jetbrains.anko.c.a.c(this, LauncherActivity.class, new Pair[0]);
            this.finish();
        }

    }
}
