// Stand-in for QMUI's QMUIDisplayHelper: dp to px.
package e.c.a.o;

import android.content.Context;
import android.content.res.Resources;

public class f_2 {
    /** dp to px with the system density. */
    public static int b(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** dp to px with the context's density. */
    public static int a(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
