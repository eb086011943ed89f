package com.valberex.calll.showw.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.b.b_2;
import butterknife.b.c_2;

import com.valberex.calll.showw.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Binds the top bar field and gives feedback, policy and layoutPrivacy each a listener that
 * forwards the tapped view to target.viewClick, where the view's id picks the action. Each
 * listener captures target, so the fragment stays reachable from those views while the listeners
 * are set.
 */
public class SettingFragment_ViewBinding implements Unbinder {

    public SettingFragment_ViewBinding(SettingFragment target, View source) {

        target.topbar = c_2.c(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        // Each listener passes on the tapped view itself, so viewClick can switch on getId.
        View feedback = c_2.b(source, R.id.feedback, "method 'viewClick'");
        feedback.setOnClickListener(new b_2() {
            @Override
            public void a(View view) {
                target.viewClick(view);
            }
        });
        View policy = c_2.b(source, R.id.policy, "method 'viewClick'");
        policy.setOnClickListener(new b_2() {
            @Override
            public void a(View view) {
                target.viewClick(view);
            }
        });
        View layoutPrivacy = c_2.b(source, R.id.layoutPrivacy, "method 'viewClick'");
        layoutPrivacy.setOnClickListener(new b_2() {
            @Override
            public void a(View view) {
                target.viewClick(view);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
