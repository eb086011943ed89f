// Stand-in for QMUI's QMUIAlphaImageButton: a plain ImageButton.
package com.qmuiteam.qmui.alpha;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * Unlike QMUI's button, it never dims when pressed or disabled.
 */
public class QMUIAlphaImageButton extends ImageButton {
    public QMUIAlphaImageButton(Context context) {
        super(context);
    }

    public QMUIAlphaImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
