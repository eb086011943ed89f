// Stand-in for Glide's RequestListener: a(..) when the resource is ready, b(..) when loading failed.
package com.bumptech.glide.q;

import com.bumptech.glide.load.a;
import com.bumptech.glide.load.n.q;
import com.bumptech.glide.q.j.h_2;

public interface e_2<R> {
    boolean a(R resource, Object model, h_2<R> target, a dataSource, boolean isFirstResource);

    boolean b(q e, Object model, h_2<R> target, boolean isFirstResource);
}
