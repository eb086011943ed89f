// Stand-in for QMUI's QMUIRadiusImageView2: a plain ImageView.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Draws no rounded corners, circle or border, unlike QMUI's image view.
 */
public class QMUIRadiusImageView2 extends ImageView {
    public QMUIRadiusImageView2(Context context) {
        super(context);
    }

    public QMUIRadiusImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
