// Stand-in for QMUI's QMUIDialogAction: only its click listener interface is used.
package com.qmuiteam.qmui.widget.dialog;

public class c_2 {
    /** Action listener: a(dialog, index of the action). */
    public interface b_2 {
        void a(com.qmuiteam.qmui.widget.dialog.b_2 dialog, int index);
    }
}
