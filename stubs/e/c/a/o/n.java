// Stand-in for QMUI's QMUIViewHelper slide animations: i slides a view in (visible from the start), j slides it out (GONE at the end).
package e.c.a.o;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class n {
    /** Slides the view in, coming from the side the direction starts at. */
    public static void i(View view, int duration, Animation.AnimationListener listener, boolean animate, e_2 direction) {
        view.setVisibility(View.VISIBLE);
        run(view, duration, listener, animate, direction, true);
    }

    /** Slides the view out towards the side the direction ends at, then hides it. */
    public static void j(View view, int duration, Animation.AnimationListener listener, boolean animate, e_2 direction) {
        run(view, duration, listener, animate, direction, false);
    }

    private static void run(View view, int duration, Animation.AnimationListener listener, boolean animate, e_2 direction, boolean in) {
        if (!animate) {
            if (listener != null) {
                listener.onAnimationStart(null);
            }
            if (!in) {
                view.setVisibility(View.GONE);
            }
            if (listener != null) {
                listener.onAnimationEnd(null);
            }
            return;
        }
        // Offsets in view sizes: where the slide starts (in) or ends (out).
        float dx = direction == e_2.LEFT_TO_RIGHT ? -1 : direction == e_2.RIGHT_TO_LEFT ? 1 : 0;
        float dy = direction == e_2.TOP_TO_BOTTOM ? -1 : direction == e_2.BOTTOM_TO_TOP ? 1 : 0;
        if (!in) {
            dx = -dx;
            dy = -dy;
        }
        int self = Animation.RELATIVE_TO_SELF;
        TranslateAnimation animation = in
                ? new TranslateAnimation(self, dx, self, 0, self, dy, self, 0)
                : new TranslateAnimation(self, 0, self, dx, self, 0, self, dy);
        animation.setDuration(duration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!in) {
                    view.setVisibility(View.GONE);
                }
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (listener != null) {
                    listener.onAnimationRepeat(animation);
                }
            }
        });
        view.clearAnimation();
        view.startAnimation(animation);
    }
}
