// Stand-in for QMUI's message dialog (QMUIDialog): a message and a row of labelled action buttons.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain platform dialog with unstyled text and buttons; QMUI's dialog applies its own theme and
 * action styles.
 */
public class b_2 extends Dialog {

    b_2(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** Builder: B(message), c(label, action) adds a button, v() creates and shows the dialog. */
    public static class a {
        private final Context context;
        private final List<CharSequence> labels = new ArrayList<>();
        private final List<c_2.b_2> actions = new ArrayList<>();
        private CharSequence message;

        public a(Context context) {
            this.context = context;
        }

        public a B(CharSequence message) {
            this.message = message;
            return this;
        }

        public a c(CharSequence label, c_2.b_2 action) {
            labels.add(label);
            actions.add(action);
            return this;
        }

        public b_2 v() {
            b_2 dialog = new b_2(context);
            int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setPadding(pad, pad, pad, pad);
            TextView messageView = new TextView(context);
            messageView.setText(message);
            content.addView(messageView);
            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.END);
            for (int i = 0; i < labels.size(); i++) {
                Button button = new Button(context);
                button.setText(labels.get(i));
                int index = i;
                c_2.b_2 action = actions.get(i);
                button.setOnClickListener(view -> {
                    if (action != null) {
                        action.a(dialog, index);
                    }
                });
                buttons.addView(button);
            }
            content.addView(buttons);
            dialog.setContentView(content);
            dialog.show();
            return dialog;
        }
    }
}
