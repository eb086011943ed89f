// Stand-in for Glide's GlideException: why a load failed.
package com.bumptech.glide.load.n;

public class q extends Exception {
    public q(String message, Throwable cause) {
        super(message, cause);
    }
}
