// Stand-in for QMUI's QMUIKeyboardHelper: c shows the soft keyboard for an EditText, after a short delay when asked.
package e.c.a.o;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class h_2 {
    public static void c(EditText editText, boolean delay) {
        Runnable show = () -> {
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        };
        if (delay) {
            editText.postDelayed(show, 200);
        } else {
            show.run();
        }
    }
}
