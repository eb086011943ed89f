// Stand-in for the permission library's result callback (XXPermissions OnPermissionCallback).
package e.b.a;

import java.util.List;

public interface c_2 {
    /** Called when at least one permission is granted; all tells whether every one is. */
    void a(List<String> granted, boolean all);

    /** Called when at least one permission is denied. */
    void b(List<String> denied, boolean never);
}
