package com.valberex.calll.showw.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.valberex.calll.showw.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;

/**
 * Assigns each view field of HomeFrament from the given root by resource id, using the same ids as
 * the BindView annotations. The target fields are package-private and this class shares their
 * package, so making them private would break these assignments.
 */
public class HomeFrament_ViewBinding implements Unbinder {

    public HomeFrament_ViewBinding(HomeFrament target, View view) {
        target.topBar = c_2.c(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        target.img = c_2.c(view, R.id.img, "field 'img'", QMUIRadiusImageView.class);
        target.pager = c_2.c(view, R.id.pager, "field 'pager'", QMUIViewPager.class);
        target.btnList = c_2.c(view, R.id.btnList, "field 'btnList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
