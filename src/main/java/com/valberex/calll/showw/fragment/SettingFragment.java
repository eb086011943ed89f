package com.valberex.calll.showw.fragment;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.valberex.calll.showw.R;
import com.valberex.calll.showw.activity.FeedbackActivity;
import com.valberex.calll.showw.activity.PrivacyActivity;
import com.valberex.calll.showw.base.BaseFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Settings page: initView sets the top bar title, and viewClick routes taps by view id to
 * FeedbackActivity or to PrivacyActivity's launch helper. SettingFragment_ViewBinding sets the
 * click listeners for the three ids.
 */
public class SettingFragment extends BaseFragment {


    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_ui;
    }

    @Override
    protected void initView() {

        topbar.t("个人中心");
    }

    /**
     * Carries no ids of its own and runs only for views wired in the binding class, so a new entry
     * needs a listener there and a case here.
     */
    @OnClick
    public void viewClick(View view) {
        switch (view.getId()) {

            case R.id.feedback:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case R.id.policy:
                // Both privacy entries use the same launch call and differ only in the int passed:
                // 1 here and 0 below.
                PrivacyActivity.Companion.launch(getContext(), 1);
                break;
            case R.id.layoutPrivacy:
                PrivacyActivity.Companion.launch(getContext(), 0);
                break;
            // Any other id leaves without action.
            default:
                break;
        }
    }
}
