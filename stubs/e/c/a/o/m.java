// Stand-in for QMUI's status bar / full screen helper: m full screen, l keeps the status bar; both drop the title.
package e.c.a.o;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class m {
    public static void m(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void l(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
