/*
 * Binds the splash container of LauncherActivity's layout into its mSplashContainer field when
 * constructed with the activity and its root view; unbind does nothing.
 */
package com.valberex.calll.showw.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.valberex.calll.showw.R;

public class LauncherActivity_ViewBinding implements Unbinder {
  public LauncherActivity_ViewBinding(LauncherActivity target,
      View source) {
    target.mSplashContainer = c_2.c(source, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
  }
}
