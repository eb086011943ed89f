// Stand-in for QMUI's QMUIEmptyView: shows a loading spinner, a title, a detail text and a button, each only when given.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Children are plain, unstyled platform widgets built in code, where QMUI's view inflates its own
 * styled layout.
 */
public class QMUIEmptyView extends LinearLayout {
    private final ProgressBar loadingView;
    private final TextView titleView;
    private final TextView detailView;
    private final Button button;

    public QMUIEmptyView(Context context) {
        this(context, null);
    }

    public QMUIEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        loadingView = new ProgressBar(context);
        titleView = new TextView(context);
        detailView = new TextView(context);
        button = new Button(context);
        for (View child : new View[]{loadingView, titleView, detailView, button}) {
            child.setVisibility(GONE);
            addView(child, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void show(boolean loading, String title, String detail, String buttonText, View.OnClickListener listener) {
        loadingView.setVisibility(loading ? VISIBLE : GONE);
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        detailView.setText(detail);
        detailView.setVisibility(TextUtils.isEmpty(detail) ? GONE : VISIBLE);
        button.setText(buttonText);
        button.setOnClickListener(listener);
        button.setVisibility(TextUtils.isEmpty(buttonText) ? GONE : VISIBLE);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
