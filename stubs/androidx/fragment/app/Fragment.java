// Stand-in for androidx Fragment: a piece of screen with its own view and lifecycle, driven by a FragmentManager.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    FragmentActivity host;
    FragmentManager childManager;
    ViewGroup container;
    View view;
    boolean added;
    boolean detached;
    boolean created;
    boolean resumed;

    public Fragment() {
    }

    public final FragmentActivity getActivity() {
        return host;
    }

    public final FragmentActivity requireActivity() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return host;
    }

    public Context getContext() {
        return host;
    }

    public final Context requireContext() {
        return requireActivity();
    }

    public View getView() {
        return view;
    }

    public final View requireView() {
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return view;
    }

    public final boolean isAdded() {
        return added;
    }

    public final Resources getResources() {
        return requireContext().getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public final FragmentManager getChildFragmentManager() {
        if (childManager == null) {
            childManager = new FragmentManager(requireActivity());
            childManager.state = resumed ? FragmentManager.RESUMED : created ? FragmentManager.CREATED : FragmentManager.INIT;
        }
        return childManager;
    }

    public void startActivity(Intent intent) {
        requireActivity().startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        requireActivity().startActivityFromFragment(this, intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    void performCreate() {
        created = true;
        // In this stub onCreate always receives null, whereas androidx passes the saved state
        // bundle when a fragment is restored.
        onCreate(null);
        if (childManager != null) {
            childManager.moveTo(FragmentManager.CREATED);
        }
    }

    void performCreateView() {
        view = onCreateView(host.getLayoutInflater(), container, null);
        if (view != null) {
            if (container != null) {
                container.addView(view);
            }
            onViewCreated(view, null);
        }
    }

    /**
     * Resume follows creation directly in this stub; there is no onStart or onStop step, unlike
     * androidx Fragment.
     */
    void performResume() {
        resumed = true;
        onResume();
        if (childManager != null) {
            childManager.moveTo(FragmentManager.RESUMED);
        }
    }

    void performPause() {
        if (childManager != null) {
            childManager.moveTo(FragmentManager.CREATED);
        }
        resumed = false;
        onPause();
    }

    void performDestroyView() {
        if (childManager != null) {
            childManager.removeAll();
        }
        onDestroyView();
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }

    void performDestroy() {
        if (childManager != null) {
            childManager.removeAll();
            childManager.state = FragmentManager.INIT;
        }
        created = false;
        onDestroy();
        added = false;
        host = null;
    }
}
