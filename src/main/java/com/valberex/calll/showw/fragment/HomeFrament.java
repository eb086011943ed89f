/*
 * Home fragment with a top bar, a header image, a horizontal row of tab buttons and a pager of
 * three child fragments. initView sets these up, and picking a button maps its title to a pager
 * index. Tapping the image stores its URL and calls requestPendingAction. onPendingActionReady
 * later reads the stored URL, hands it to the object from a.l() and clears it.
 */
package com.valberex.calll.showw.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.b_2;
import com.valberex.calll.showw.R;
import com.valberex.calll.showw.adapter.TabButtonAdapter;
import com.valberex.calll.showw.base.BaseFragment;
import com.valberex.calll.showw.pending.PendingActionFragment;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;

import d.a.a.a;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeFrament extends PendingActionFragment {


    /**
     * Set only by onImageClick and reset to null after each onPendingActionReady, so a call with
     * no new tap does nothing.
     */
    private String pendingImageUrl;

    private ArrayList<BaseFragment> fragments;
    /**
     * This order, the fragment order in initFragments and the indices in the tab switch must
     * agree. For example, the second title maps to index 1, which is ShareFragment2.
     */
    private String[] tabTitles = {"热门动漫", "精品推荐","精选热番"};
    private TabButtonAdapter buttonAdapter;

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.img)
    QMUIRadiusImageView img;
    @BindView(R.id.pager)
    QMUIViewPager pager;
    @BindView(R.id.btnList)
    RecyclerView btnList;


    private void initFragments() {

        fragments = new ArrayList<>();
        fragments.add(new ShareFragment());
        fragments.add(new ShareFragment2());
        fragments.add(new ShareFragment3());
            // TabAdapter serves pages from this same list. Swiping is turned off, so the tab
            // buttons are the only page switch set up here.
            pager.setAdapter(new TabAdapter(getChildFragmentManager(), fragments));
            pager.setSwipeable(false);

    }

    private void onImageClick(View view) {
        pendingImageUrl = "https://gimg2.baidu.com/image_search/src=http%3A%2F%2Finews.gtimg.com%2Fnewsapp_match%2F0%2F11837320962%2F0.jpg&refer=http%3A%2F%2Finews.gtimg.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=auto?sec=1650099138&t=eb514b215b49992074c83818780d0c9f";
        requestPendingAction();
    }



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_ui;
    }

    @Override
    protected void initView() {

        topBar.t("热门推荐");

        // onImageClick stores this same URL, so the preview shows the header image that was
        // tapped.
        b_2.t(getContext()).t("https://gimg2.baidu.com/image_search/src=http%3A%2F%2Finews.gtimg.com%2Fnewsapp_match%2F0%2F11837320962%2F0.jpg&refer=http%3A%2F%2Finews.gtimg.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=auto?sec=1650099138&t=eb514b215b49992074c83818780d0c9f").p0(img);
        img.setOnClickListener(this::onImageClick);


        fragments = new ArrayList<>();

        // Arrays.asList gives a fixed-size list backed by tabTitles.
        buttonAdapter = new TabButtonAdapter(Arrays.asList(tabTitles));
        btnList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        btnList.setAdapter(buttonAdapter);

        initFragments();

        // Starts on the first page, which matches the first title.
        pager.setCurrentItem(0);
        buttonAdapter.setListener(new TabButtonAdapter.OnTabSelectedListener() {
            @Override
            public void onTabSelected(String title) {
                // A null title returns early, and a title not listed in the switch below leaves
                // the page unchanged.
                if (title == null) {
                    return;
                }
                switch (title){
                    case "热门动漫":
                        pager.setCurrentItem(0);
                        break;
                    case "精品推荐":
                        pager.setCurrentItem(1);
                        break;
                    case "精选热番":
                        pager.setCurrentItem(2);
                        break;
                }
            }
        });

    }

    @Override
    protected void onPendingActionReady() {
        // Posted to the top bar, so the preview is built from the view's message queue rather than
        // inside the caller.
        topBar.post(new Runnable() {
            @Override
            public void run() {

                if (pendingImageUrl != null) {
                    a preview = a.l();
                    preview.F(requireContext());
                    preview.G(pendingImageUrl);
                    preview.J(true);
                    preview.K(true);
                    preview.L();
                }
                // Cleared even when already null, so each tap produces at most one preview.
                pendingImageUrl = null;
            }
        });
    }

    /**
     * Serves pages straight from the list it is given, and getCount follows that list's size.
     */
    public static class TabAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> pages;

        public TabAdapter(FragmentManager fm, List<BaseFragment> pages) {
            super(fm);
            this.pages = pages;
        }

        @Override
        public Fragment getItem(int position) {
            return pages.get(position);
        }


        @Override
        public int getCount() {
            return pages.size();
        }


    }

}
