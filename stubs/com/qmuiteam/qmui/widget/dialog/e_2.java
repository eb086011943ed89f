// Stand-in for QMUI's QMUITipDialog: a small dialog showing a spinner (loading) or an icon, and a text.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Icons are platform drawables for type 2 info, 3 success and 4 error, whereas QMUI's tip dialog
 * numbers its icon types 2 success, 3 fail and 4 info, so the same number shows a different icon
 * here.
 */
public class e_2 extends Dialog {

    e_2(Context context, int type, CharSequence text, boolean cancelable) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = Math.round(16 * density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        box.setBackground(background);
        if (type == 1) {
            box.addView(new ProgressBar(context));
        } else if (type >= 2 && type <= 4) {
            ImageView icon = new ImageView(context);
            icon.setImageResource(type == 2 ? android.R.drawable.ic_dialog_info
                    : type == 3 ? android.R.drawable.checkbox_on_background : android.R.drawable.ic_dialog_alert);
            box.addView(icon);
        }
        if (text != null && text.length() > 0) {
            TextView textView = new TextView(context);
            textView.setText(text);
            textView.setTextColor(Color.WHITE);
            textView.setGravity(Gravity.CENTER);
            box.addView(textView);
        }
        setContentView(box);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(cancelable);
    }

    /** Builder: f(type) 1 loading, 2 info, 3 success, 4 error; g(text); a() or b(cancelable) creates. */
    public static class a {
        private final Context context;
        private int type;
        private CharSequence text;

        public a(Context context) {
            this.context = context;
        }

        public a f(int type) {
            this.type = type;
            return this;
        }

        public a g(CharSequence text) {
            this.text = text;
            return this;
        }

        public e_2 a() {
            return b(true);
        }

        public e_2 b(boolean cancelable) {
            return new e_2(context, type, text, cancelable);
        }
    }
}
