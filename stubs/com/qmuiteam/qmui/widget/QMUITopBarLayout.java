// Stand-in for QMUI's QMUITopBarLayout: a top bar with a centred title, an optional back button on the left and text buttons on the right.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

public class QMUITopBarLayout extends FrameLayout {
    private TextView titleView;

    public QMUITopBarLayout(Context context) {
        this(context, null);
    }

    public QMUITopBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight(Math.round(56 * getResources().getDisplayMetrics().density));
    }

    public TextView setTitle(String title) {
        if (titleView == null) {
            titleView = new TextView(getContext());
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            titleView.setSingleLine();
            addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        titleView.setText(title);
        return titleView;
    }

    /** Same as setTitle. */
    public TextView t(String title) {
        return setTitle(title);
    }

    public QMUIAlphaImageButton addLeftBackImageButton() {
        QMUIAlphaImageButton button = new QMUIAlphaImageButton(getContext());
        // A platform media icon with a grey filter stands in for QMUI's back arrow drawable.
        button.setImageResource(android.R.drawable.ic_media_previous);
        button.setBackground(null);
        button.setColorFilter(0xFF666666);
        button.setContentDescription("back");
        int size = Math.round(48 * getResources().getDisplayMetrics().density);
        addView(button, new LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
        return button;
    }

    /** Same as addLeftBackImageButton. */
    public QMUIAlphaImageButton p() {
        return addLeftBackImageButton();
    }

    public Button addRightTextButton(String text, int id) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setId(id);
        button.setBackground(null);
        // Every right button gets the same end gravity, so a second one covers the first, while
        // QMUI lines them up side by side.
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        return button;
    }

    /** Same as addRightTextButton. */
    public Button r(String text, int id) {
        return addRightTextButton(text, id);
    }
}
