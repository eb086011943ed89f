/*
 * Checks the preferences for the agreement flag. When the flag is missing, it builds a dialog
 * whose text holds two tappable phrases that open PrivacyActivity. Agree stores the flag,
 * dismisses the dialog and calls onPositiveClick. Disagree only dismisses and calls
 * onNegtiveClick, so the dialog shows again on the next call.
 */
package com.valberex.calll.showw.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.valberex.calll.showw.R;
import com.valberex.calll.showw.activity.PrivacyActivity;
import com.valberex.calll.showw.util.AppConfig;
import com.valberex.calll.showw.util.PreferenceStore;

/**
 * First-run consent dialog. Agreeing is stored, so the dialog is not shown again.
 */
public class PrivacyDialog {

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }

    /**
     * Returns false when the user has already agreed; otherwise shows the dialog and returns true.
     */
    public static boolean showPrivacy(Activity activity, OnClickBottomListener listener) {
        PreferenceStore prefs = AppConfig.prefs();
        // Only the exact value "1" counts as agreed. A key that was never stored yields the
        // default, so the dialog is shown.
        if ("1".equals(prefs.getString2("privacyAgreed", ""))) {
            return false;
        }
        String appName = activity.getString(R.string.app_name);
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_privacy);
        // Back presses cannot close it, so the user has to choose one of the two buttons.
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.tv_privacy_title)).setText("欢迎使用" + appName);
        String text = "感谢您使用" + appName + "！在使用前，请您仔细阅读《用户协议》和《隐私政策》，"
                + "了解我们如何收集、使用和保护您的个人信息。点击“同意”即表示您已阅读并同意上述协议。";
        SpannableString content = new SpannableString(text);
        // Type 1 is attached to the user agreement phrase and type 0 to the privacy policy phrase.
        // PrivacyActivity receives that number when the phrase is tapped.
        link(activity, content, "《用户协议》", 1);
        link(activity, content, "《隐私政策》", 0);
        TextView contentView = dialog.findViewById(R.id.tv_privacy_content);
        contentView.setText(content);
        // Without this movement method the ClickableSpans would not respond to taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        dialog.findViewById(R.id.btn_agree).setOnClickListener(view -> {
            // The flag is stored before the listener runs, so a listener that calls showPrivacy
            // again gets false.
            prefs.putString2("privacyAgreed", "1");
            dialog.dismiss();
            listener.onPositiveClick();
        });
        dialog.findViewById(R.id.btn_disagree).setOnClickListener(view -> {
            dialog.dismiss();
            listener.onNegtiveClick();
        });
        dialog.show();
        return true;
    }

    /**
     * Makes word in content open PrivacyActivity with the given type.
     */
    private static void link(Activity activity, SpannableString content, String word, int type) {
        // indexOf finds the first occurrence of the phrase, and each phrase appears once in the
        // text built above.
        int start = content.toString().indexOf(word);
        content.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                PrivacyActivity.Companion.launch(activity, type);
            }
        }, start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
