// Stand-in for Glide's Transition (no animations here; targets get null).
package com.bumptech.glide.request.transition;

public interface Transition<R> {
}
