// Stand-in for Glide's CustomTarget: a target the caller implements.
package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.q.j.h_2;

public abstract class CustomTarget<T> implements h_2<T> {
    public abstract void onLoadCleared(Drawable placeholder);
}
