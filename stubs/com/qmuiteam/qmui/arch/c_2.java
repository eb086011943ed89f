// Stand-in for QMUI's fragment base (QMUIFragment): Q() makes the view, b0(view) runs once it exists.
package com.qmuiteam.qmui.arch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class c_2 extends Fragment {
    /** Creates the fragment's view. */
    protected abstract View Q();

    /** Runs once the view from Q() exists. */
    protected void b0(View view) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return Q();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        b0(view);
    }
}
