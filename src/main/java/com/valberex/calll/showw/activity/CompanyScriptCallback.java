/*
 * Single stateless callback that receives the string result of an evaluated script and discards it
 * without doing anything.
 */
package com.valberex.calll.showw.activity;

import android.webkit.ValueCallback;

final class CompanyScriptCallback<T> implements ValueCallback<String> {
  public static final CompanyScriptCallback instance;

  @Override
  public final void onReceiveValue(String value) {
  }

  static {
    instance = new CompanyScriptCallback();
  }
}
