// Stand-in for androidx FragmentActivity: an Activity that hosts fragments and forwards its lifecycle and results to them.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

public class FragmentActivity extends Activity {
    private final FragmentManager fragmentManager = new FragmentManager(this);
    private final SparseArray<Fragment> resultFragments = new SparseArray<>();
    private int nextResultIndex = 1;

    public FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager.moveTo(FragmentManager.CREATED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        fragmentManager.moveTo(FragmentManager.RESUMED);
    }

    @Override
    protected void onPause() {
        fragmentManager.moveTo(FragmentManager.CREATED);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        fragmentManager.removeAll();
        fragmentManager.state = FragmentManager.INIT;
        super.onDestroy();
    }

    /** The fragment's index goes into the upper 16 bits of the request code, so the result finds it again. */
    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        if (requestCode == -1) {
            startActivityForResult(intent, -1);
            return;
        }
        int index = nextResultIndex++;
        resultFragments.put(index, fragment);
        // Request codes above 16 bits are silently masked here; androidx FragmentActivity instead
        // throws IllegalArgumentException for them.
        startActivityForResult(intent, (index << 16) | (requestCode & 0xffff));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        int index = requestCode >>> 16;
        if (index != 0) {
            Fragment fragment = resultFragments.get(index);
            resultFragments.remove(index);
            if (fragment != null && fragment.isAdded()) {
                fragment.onActivityResult(requestCode & 0xffff, resultCode, data);
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
