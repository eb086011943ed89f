package com.valberex.calll.showw.view;

/**
 * A callback without arguments.
 */
public interface AnyCallback {
    void onBack();
}
