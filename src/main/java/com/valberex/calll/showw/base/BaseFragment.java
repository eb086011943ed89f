/*
 * Fragment counterpart of the activity base. Q records the host activity, inflates the layout from
 * getLayoutId and calls initView, while b0 fires onFirstLoad once per instance. The tip and
 * loading helpers keep one dialog each, replace it on every call and cancel it in onDestroy. A
 * result with request code 1025 calls onSystemPermissionBack.
 */
package com.valberex.calll.showw.base;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.arch.c_2;
import com.qmuiteam.qmui.widget.dialog.e_2;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends c_2 {

    protected FragmentActivity activity;
    /**
     * Cleared after the first b0 call, so onFirstLoad runs once even when b0 is called again.
     */
    private boolean firstLoad = true;//是否是第一次加载
    private e_2 tipDialog;
    private e_2 loadingDialog;

    /**
     * 隐藏tip的dialog
     */
    private void dismissTip() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    /**
     * 隐藏loading dialog
     */
    protected void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected View Q() {

        // Stored before inflation so the inflater uses the host. The field stays null until Q
        // runs.
        activity = getActivity();


        // Inflated with a null parent, so the root's layout_ attributes from the XML are not
        // applied against a parent here.
        View rootView = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        ButterKnife.b(this, rootView);

        // initView runs after ButterKnife.b, so it works on the inflated root.
        initView();

        return rootView;
    }

    @Override
    protected void b0(View view) {
        super.b0(view);
        if (firstLoad) {
            onFirstLoad();
            firstLoad = false;
        }
    }

    protected void onFirstLoad() {

    }

    protected abstract int getLayoutId();

    protected void initView() {

    }

    protected void showSuccessTip(View view, String tip) {
        // Built on getActivity(), so these helpers rely on the fragment being attached.
        e_2.a builder = new e_2.a(getActivity());
        builder.f(3);
        builder.g(tip);
        dismissTip();
        tipDialog = builder.a();
        tipDialog.show();
        // After 1000 ms the delayed dismiss closes whichever tip is current at that moment, not
        // necessarily this one.
        view.postDelayed(() -> dismissTip(), 1000);
    }

    protected void showLoading(String tip) {
        dismissLoading();
        e_2.a builder = new e_2.a(getActivity());
        builder.f(1);
        builder.g(tip);
        loadingDialog = builder.b(false);
        loadingDialog.show();
    }

    protected void showWarnTip(View view, String tip) {
        e_2.a builder = new e_2.a(getActivity());
        builder.f(2);
        builder.g(tip);
        dismissTip();
        tipDialog = builder.a();
        tipDialog.show();
        view.postDelayed(() -> dismissTip(), 1000);
    }

    protected void onSystemPermissionBack() {
        System.out.println("BaseFragment-turnSystemPermissionBack");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Same 1025 routing as the activity base; other codes reach only super.
        if (requestCode == 1025) {
            onSystemPermissionBack();
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();

        // Dialogs are cancelled and cleared after super.onDestroy, as in the activity base.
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
