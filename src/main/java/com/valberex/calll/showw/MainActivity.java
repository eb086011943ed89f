package com.valberex.calll.showw;

import android.widget.TextView;

import com.valberex.calll.showw.base.BaseActivity;
import com.valberex.calll.showw.base.BaseFragment;
import com.valberex.calll.showw.fragment.HomeFrament;
import com.valberex.calll.showw.fragment.MainVideoFragment;
import com.valberex.calll.showw.fragment.SettingFragment;
import com.valberex.calll.showw.fragment.Tab3Frament;
import com.qmuiteam.qmui.widget.QMUIViewPager;

import java.util.Arrays;
import java.util.List;

/**
 * Main screen: four tab pages in a pager that does not swipe; the tab row below switches them.
 */
public class MainActivity extends BaseActivity {
    private static final int[] TABS = {R.id.tab_home, R.id.tab_video, R.id.tab_scene, R.id.tab_setting};

    private QMUIViewPager pager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        List<BaseFragment> pages = Arrays.asList(new HomeFrament(), new MainVideoFragment(), new Tab3Frament(), new SettingFragment());
        pager = findViewById(R.id.main_pager);
        pager.setAdapter(new HomeFrament.TabAdapter(getSupportFragmentManager(), pages));
        pager.setSwipeable(false);
        // All four pages stay alive: a rebuilt page would not run its first-load set-up again.
        pager.setOffscreenPageLimit(3);
        for (int i = 0; i < TABS.length; i++) {
            int index = i;
            findViewById(TABS[i]).setOnClickListener(view -> selectTab(index));
        }
        selectTab(0);
    }

    private void selectTab(int index) {
        pager.setCurrentItem(index, false);
        for (int i = 0; i < TABS.length; i++) {
            ((TextView) findViewById(TABS[i])).setTextColor(i == index ? 0xFF9986C5 : 0xFF999999);
        }
    }
}
