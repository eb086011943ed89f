/*
 * Base for screens: onCreate applies one of two window setups chosen by isFullScreen, runs
 * initBeforeLayout, sets the layout from getLayoutId and ends with initView, so subclasses fill in
 * those hooks rather than overriding onCreate. The tip and loading helpers keep at most one dialog
 * each in tipDialog and loadingDialog, and every call replaces the previous one. onDestroy cancels
 * whatever dialog remains. Back presses go through handleBack, and a result with request code 1025
 * is routed to onSystemPermissionBack.
 */
package com.valberex.calll.showw.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.valberex.calll.showw.R;
import com.qmuiteam.qmui.arch.b_2;
import com.qmuiteam.qmui.widget.dialog.e_2;

import e.c.a.o.m;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends b_2 {

    /**
     * Shared by the three tip helpers, and each call replaces it. The delayed dismissal closes
     * whichever dialog is current when it fires, so a second tip shown 600 ms after the first is
     * closed 400 ms later by the first tip's timer.
     */
    private e_2 tipDialog;
    private e_2 loadingDialog;

    private void dismissTip() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }
    protected void dismissLoading(){
        if (loadingDialog!=null){
            loadingDialog.dismiss();
        }
    }
    /**
     * Both point at this instance and are set in onCreate, so they stay null until then.
     */
    protected Context context;
    protected BaseActivity activity;

    protected boolean isFullScreen() {
        return false;
    }

    protected void initBeforeLayout() {

    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected void showSuccessTip(View view, String tip) {
        e_2.a builder = new e_2.a(BaseActivity.this);
        builder.f(3);
        builder.g(tip);
        dismissTip();
        tipDialog=builder.a();
        tipDialog.show();
        view.postDelayed(() -> dismissTip() ,1000);
    }
    protected void showLoading(String tip){
        // Closing the previous loading dialog first keeps only one open; the new one from b(false)
        // then replaces the field.
        dismissLoading();
        e_2.a builder = new e_2.a(BaseActivity.this);
        builder.f(1);
        builder.g(tip);
        loadingDialog=builder.b(false);
        loadingDialog.show();
    }

    protected void showErrorTip(View view, String tip) {
        e_2.a builder = new e_2.a(BaseActivity.this);
        builder.f(4);
        builder.g(tip);
        dismissTip();
        tipDialog=builder.a();
        tipDialog.show();
        view.postDelayed(() -> dismissTip() ,1000);
    }

    protected void showWarnTip(View view, String tip) {
        e_2.a builder = new e_2.a(BaseActivity.this);
        builder.f(2);
        builder.g(tip);
        dismissTip();
        tipDialog=builder.a();
        tipDialog.show();
        view.postDelayed(() -> dismissTip() ,1000);
    }

    protected void onSystemPermissionBack() {
        System.out.println("BaseActivity-turnSystemPermissionBack");
    }

    /**
     * By default this only forwards to requestPermissions, which does nothing unless a subclass
     * overrides it.
     */
    protected void checkPermissions() {
        requestPermissions();
    }

    protected void requestPermissions() {
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * Uses super.onBackPressed so the inherited back handling runs; calling onBackPressed here
     * would loop back into handleBack.
     */
    protected void handleBack() {
        super.onBackPressed();
    }

    /**
     * Pads view by the system bars' insets.
     */
    protected void applyWindowInsets(View view) {
        // A view has a single insets listener, so this replaces any earlier one and overwrites the
        // view's own padding on each pass. The insets are returned as they are, so they go on to
        // the view's children.
        view.setOnApplyWindowInsetsListener((v, insets) -> {
            v.setPadding(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(),
                    insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
            return insets;
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the back animations apply to this closing screen.
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1025 triggers the hook; every other result goes only to super.
        if (requestCode == 1025) {
            onSystemPermissionBack();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window setup runs here, before initBeforeLayout and setContentView; subclasses pick the
        // branch by overriding isFullScreen.
        if (isFullScreen()) {
            m.m(this);// 不需要状态栏(全屏，无Title)
        } else {
            m.l(this);// 需要状态栏(无Title)
        }
        this.context = this;
        activity = this;
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

        initBeforeLayout();

        // The layout is set before ButterKnife.a and initView, so initView works with the content
        // view in place.
        setContentView(getLayoutId());
        ButterKnife.a(this);

        initView();
    }

    @Override
    protected void onDestroy() {
        // unregister runs only when isRegistered returns true for this instance.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();

        // Dialogs are cancelled and cleared after super.onDestroy so no reference to them outlives
        // the screen.
        if (tipDialog != null) {
            tipDialog.cancel();
            tipDialog = null;
        }
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

}
