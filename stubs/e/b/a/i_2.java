// Stand-in for the permission library's request builder (XXPermissions): reports the current grants.
package e.b.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class i_2 {
    private static final int SETTINGS_REQUEST_CODE = 1025;

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private i_2(Context context) {
        this.context = context;
    }

    public static i_2 o(Activity activity) {
        return new i_2(activity);
    }

    public static i_2 p(Fragment fragment) {
        return new i_2(fragment.requireActivity());
    }

    public i_2 g(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    /** Sorts the requested permissions by checkSelfPermission and reports both groups. */
    public void h(c_2 callback) {
        // Nothing is asked of the user: unlike XXPermissions, no system permission dialog appears,
        // and never is always false.
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        if (!granted.isEmpty()) {
            callback.a(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.b(denied, false);
        }
    }

    public static boolean d(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The permission list is ignored; each of these calls opens the app's details page in system
     * settings.
     */
    public static void l(Activity activity, String... permissions) {
        activity.startActivityForResult(settingsIntent(activity), SETTINGS_REQUEST_CODE);
    }

    public static void j(Activity activity, List<String> permissions) {
        activity.startActivityForResult(settingsIntent(activity), SETTINGS_REQUEST_CODE);
    }

    public static void m(Fragment fragment, List<String> permissions) {
        fragment.startActivityForResult(settingsIntent(fragment.requireActivity()), SETTINGS_REQUEST_CODE);
    }

    private static Intent settingsIntent(Context context) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
    }
}
