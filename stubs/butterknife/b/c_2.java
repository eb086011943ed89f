// Stand-in for ButterKnife's view lookup helpers (butterknife.internal.Utils).
package butterknife.b;

import android.view.View;

public final class c_2 {
    private c_2() {
    }

    public static View b(View source, int id, String who) {
        View view = source.findViewById(id);
        if (view == null) {
            // Gives only the numeric ID, without the resource name ButterKnife adds.
            throw new IllegalStateException("Required view with ID " + id + " for " + who + " was not found.");
        }
        return view;
    }

    public static <T> T c(View source, int id, String who, Class<T> cls) {
        View view = b(source, id, who);
        if (!cls.isInstance(view)) {
            throw new IllegalStateException("View with ID " + id + " for " + who + " was of the wrong type.");
        }
        return cls.cast(view);
    }
}
