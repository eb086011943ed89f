/*
 * Starts a permission request for an Activity or a Fragment by handing the permission names and a
 * c_2 callback to an i_2 object. The callback calls PermissionCallback.onAllGranted when its a
 * method receives all as true. Any other result shows a yes/no dialog at most once per request.
 * Choosing yes passes the reported permission list to i_2.j for an activity or i_2.m for a
 * fragment.
 */
package com.valberex.calll.showw.util;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.qmuiteam.qmui.widget.dialog.b_2;

import e.b.a.c_2;
import e.b.a.i_2;

import java.util.List;

/**
 * 权限工具类
 */
public class PermissionUtils {

    /**
     * 请求Activity权限
     */
    public static void requestActivityPermissions(Activity activity, PermissionCallback listener, String... permissions) {
        i_2 permissionRequest = i_2.o(activity);
        permissionRequest.g(permissions);
        permissionRequest.h(new c_2() {
                    // The flag is held per request and shared by both callback methods. Whichever
                    // of a or b shows the dialog first, later reports on the same request show
                    // nothing.
                    boolean rationaleShown = false;

                    @Override
                    public void a(List<String> permissions, boolean all) {
                        // onAllGranted runs only when all is true and a listener was given, so a
                        // null listener leaves success silent.
                        if (all) {
                            if (listener != null) {
                                listener.onAllGranted();
                            }
                        } else {
                            if (!rationaleShown) {
                                showActivityRationaleDialog(activity, permissions);
                                rationaleShown = true;
                            }
                        }
                    }

                    @Override
                    public void b(List<String> permissions, boolean never) {
                        // The never argument is not checked, so this path shows the dialog whether
                        // it is true or false.
                        if (!rationaleShown) {
                            showActivityRationaleDialog(activity, permissions);
                            rationaleShown = true;
                        }
                    }
                });
    }

    /**
     * 请求Fragment权限
     */
    public static void requestFragmentPermissions(Fragment fragment, PermissionCallback listener, String... permissions) {
        i_2 permissionRequest = i_2.p(fragment);
        permissionRequest.g(permissions);
        permissionRequest.h(new c_2() {
                    boolean rationaleShown = false;

                    @Override
                    public void a(List<String> permissions, boolean all) {
                        // onAllGranted runs only when all is true and a listener was given.
                        if (all) {
                            if (listener != null) {
                                listener.onAllGranted();
                            }
                        } else {
                            if (!rationaleShown) {
                                showFragmentRationaleDialog(fragment, permissions);
                                rationaleShown = true;
                            }
                        }
                    }

                    @Override
                    public void b(List<String> permissions, boolean never) {
                        // The never argument is not checked here either.
                        if (!rationaleShown) {
                            showFragmentRationaleDialog(fragment, permissions);
                            rationaleShown = true;
                        }
                    }
                });
    }

    // 显示Activity解释对话框
    private static void showActivityRationaleDialog(Activity activity, List<String> permissions) {
        b_2.a builder = new b_2.a(activity);
        // The message asks whether to go and grant the missing permissions. The "否" (no) button
        // only closes the dialog.
        builder.B("未授予相关权限，功能无法正常使用，是否去授权？");
        builder.c("否", (dialog, index) -> dialog.dismiss());
        builder.c("是", (dialog, index) -> {
            // The dialog is dismissed before the same activity and the permission list reported by
            // the callback are passed to i_2.j.
            dialog.dismiss();
            i_2.j(activity, permissions);
        });
        builder.v();
    }

    // 显示Fragment解释对话框
    private static void showFragmentRationaleDialog(Fragment fragment, List<String> permissions) {
        // fragment.getContext() returns null once the fragment is detached, and that null is then
        // passed to the builder.
        b_2.a builder = new b_2.a(fragment.getContext());
        builder.B("未授予相关权限，功能无法正常使用，是否去授权？");
        builder.c("否", (dialog, index) -> dialog.dismiss());
        builder.c("是", (dialog, index) -> {
            dialog.dismiss();
            i_2.m(fragment, permissions);
        });
        builder.v();
    }

    /**
     * 权限请求回调
     */
    public interface PermissionCallback {
        /**
         * This is the only method, called only on full success. Denial has no callback and only
         * leads to the dialog.
         */
        void onAllGranted();
    }
}
