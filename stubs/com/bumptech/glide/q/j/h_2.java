// Stand-in for Glide's Target: receives the loaded resource.
package com.bumptech.glide.q.j;

import com.bumptech.glide.request.transition.Transition;

public interface h_2<R> {
    void onResourceReady(R resource, Transition<? super R> transition);
}
