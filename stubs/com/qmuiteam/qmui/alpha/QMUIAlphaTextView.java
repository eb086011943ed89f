// Stand-in for QMUI's QMUIAlphaTextView: a plain TextView.
package com.qmuiteam.qmui.alpha;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Unlike QMUI's view, its alpha never changes on press or disable.
 */
public class QMUIAlphaTextView extends TextView {
    public QMUIAlphaTextView(Context context) {
        super(context);
    }

    public QMUIAlphaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
