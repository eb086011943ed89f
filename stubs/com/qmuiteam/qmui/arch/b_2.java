// Stand-in for QMUI's activity base (QMUIActivity): a FragmentActivity.
package com.qmuiteam.qmui.arch;

import androidx.fragment.app.FragmentActivity;

public class b_2 extends FragmentActivity {
}
