/*
 * Single-method callback that receives a telecom Call and an int state.
 */
package com.valberex.calll.showw.call;

import android.telecom.Call;

public interface CallStateListener {
    void onCallStateChanged(Call call, int state);
}
