// Stand-in for androidx FragmentManager: holds fragments and moves them through the lifecycle of their host (activity or parent fragment).
package androidx.fragment.app;

import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentManager {
    static final int INIT = 0;
    static final int CREATED = 1;
    static final int RESUMED = 2;

    final FragmentActivity host;
    final ArrayList<Fragment> fragments = new ArrayList<>();
    int state = INIT;

    FragmentManager(FragmentActivity host) {
        this.host = host;
    }

    /** Adds the fragment if new, puts its view into container and brings it to this manager's state. */
    void attach(Fragment f, ViewGroup container) {
        if (!fragments.contains(f)) {
            fragments.add(f);
            f.host = host;
            f.added = true;
        }
        f.container = container;
        f.detached = false;
        sync(f);
    }

    /** Takes the fragment's view down; the fragment itself stays created. */
    void detach(Fragment f) {
        f.detached = true;
        if (f.resumed) {
            f.performPause();
        }
        if (f.view != null) {
            f.performDestroyView();
        }
    }

    void moveTo(int newState) {
        state = newState;
        for (Fragment f : new ArrayList<>(fragments)) {
            sync(f);
        }
    }

    void removeAll() {
        for (Fragment f : new ArrayList<>(fragments)) {
            detach(f);
            if (f.created) {
                f.performDestroy();
            }
            f.added = false;
            fragments.remove(f);
        }
    }

    private void sync(Fragment f) {
        if (state >= CREATED && !f.created) {
            f.performCreate();
        }
        if (state >= CREATED && !f.detached && f.view == null) {
            f.performCreateView();
        }
        if (state >= RESUMED && !f.detached && !f.resumed) {
            f.performResume();
        }
        if (state < RESUMED && f.resumed) {
            f.performPause();
        }
    }
}
