// Stand-in for BRVAH's OnItemClickListener: c(adapter, item view, position).
package com.chad.library.a.a.c;

import android.view.View;

import com.chad.library.a.a.a;

public interface d_2 {
    void c(a<?, ?> adapter, View view, int position);
}
