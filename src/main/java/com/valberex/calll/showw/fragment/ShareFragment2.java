/*
 * Shows a three-column grid of strings from PicModel.getData2 above three fixed images. A grid tap
 * records the position and the list, and an image tap records that image's URL; both then call
 * requestPendingAction. onPendingActionReady posts work to the grid that builds a preview from
 * d.a.a.a.l(), preferring the grid position over the URL. Afterwards it resets the selection
 * fields.
 */
package com.valberex.calll.showw.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.b_2;
import com.valberex.calll.showw.R;
import com.valberex.calll.showw.adapter.MemeAdapter;
import com.valberex.calll.showw.decoration.GridSpacingItemDecoration;
import com.valberex.calll.showw.entity.PicModel;
import com.valberex.calll.showw.pending.PendingActionFragment;
import com.chad.library.a.a.c.d_2;

import e.c.a.o.f_2;

import java.util.List;

public class ShareFragment2 extends PendingActionFragment {

    @BindView(R.id.list2)
    RecyclerView list2;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.img2)
    ImageView img2;
    @BindView(R.id.img3)
    ImageView img3;

    private MemeAdapter picAdapter;

    /**
     * -1 means no grid item is picked; the grid branch in onPendingActionReady runs only for other
     * values.
     */
    private int selectedPosition = -1;
    private int lastPosition;
    /**
     * The list the position indexes into, captured at tap time and handed over together with that
     * position.
     */
    private List<String> selectedList;

    /**
     * Set by the three image taps and cleared after each onPendingActionReady.
     */
    private String pendingUrl;

    private void selectFirstGif(String url, View view) {
        pendingUrl = url;
        requestPendingAction();
    }

    private void selectSecondGif(String url, View view) {
        pendingUrl = url;
        requestPendingAction();
    }

    private void selectThirdGif(String url, View view) {
        pendingUrl = url;
        requestPendingAction();
    }

    /**
     * Called both to fill the adapter and on each grid tap. The tapped position lines up with the
     * passed list as long as it returns items in the same order.
     */
    protected List<String> getPics() {
        return PicModel.getData2();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_share;
    }

    @Override
    protected void initView() {

        list2.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The decoration's span of 3 must equal the layout manager's, because it picks each item's
        // column as position % 3 and splits the spacing across columns. With spacing 45, column 0
        // gets left 0 and right 30, column 1 gets 15 and 15, and column 2 gets 30 and 0. Items
        // from position 3 on also get the top spacing.
        list2.k(new GridSpacingItemDecoration(3, f_2.a(getContext(), 15), f_2.a(getContext(), 15)));

        picAdapter = new MemeAdapter(getPics());
        list2.setAdapter(picAdapter);
        picAdapter.M(new d_2() {
            @Override
            public void c(com.chad.library.a.a.a<?, ?> adapter, View view, int position) {

                // Only the position and list are stored here; the preview is built later in
                // onPendingActionReady.
                selectedPosition = position;
                selectedList = getPics();
                requestPendingAction();

            }
        });

        b_2.t(getContext()).t("https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fpic2.zhimg.com%2F50%2Fv2-bdad43986cf8e0e0038384b0d4727012_hd.gif&refer=http%3A%2F%2Fpic2.zhimg.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=auto?sec=1650100525&t=eb555073aee51ce96177da251ffae882").Q(R.mipmap.ic_empty).p0(img);
        b_2.t(getContext()).t("https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fp0.itc.cn%2Fimages01%2F20210907%2Fba08cea7797249d18cdcfe9d4c27aa03.gif&refer=http%3A%2F%2Fp0.itc.cn&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=auto?sec=1650100525&t=87916e024caddf773aaad2ab5313e310").Q(R.mipmap.ic_empty).p0(img2);
        b_2.t(getContext()).t("https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fimg.soogif.com%2Fmini%2FqW1HA5c7jLqi8Pg8CFgUop5lHMqzyRSX.gif%3Fscope%3D96weixin&refer=http%3A%2F%2Fimg.soogif.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=auto?sec=1650100525&t=d49197b89c90489e352ed1b567f28742").Q(R.mipmap.ic_empty).p0(img3);

        // Each image tap passes the same URL its image was given above, so the preview matches the
        // picture tapped.
        img.setOnClickListener(view -> selectFirstGif("https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fpic2.zhimg.com%2F50%2Fv2-bdad43986cf8e0e0038384b0d4727012_hd.gif&refer=http%3A%2F%2Fpic2.zhimg.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=auto?sec=1650100525&t=eb555073aee51ce96177da251ffae882", view));
        img2.setOnClickListener(view -> selectSecondGif("https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fp0.itc.cn%2Fimages01%2F20210907%2Fba08cea7797249d18cdcfe9d4c27aa03.gif&refer=http%3A%2F%2Fp0.itc.cn&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=auto?sec=1650100525&t=87916e024caddf773aaad2ab5313e310", view));
        img3.setOnClickListener(view -> selectThirdGif("https://gimg2.baidu.com/image_search/src=http%3A%2F%2Fimg.soogif.com%2Fmini%2FqW1HA5c7jLqi8Pg8CFgUop5lHMqzyRSX.gif%3Fscope%3D96weixin&refer=http%3A%2F%2Fimg.soogif.com&app=2002&size=f9999,10000&q=a80&n=0&g=0n&fmt=auto?sec=1650100525&t=d49197b89c90489e352ed1b567f28742", view));

    }

    @Override
    protected void onPendingActionReady() {
        list2.post(new Runnable() {
            @Override
            public void run() {


                // When both a grid position and a URL are set, the grid position wins.
                if (selectedPosition != -1) {
                    d.a.a.a preview = d.a.a.a.l();
                    preview.F(requireContext());
                    preview.I(selectedPosition);
                    preview.H(selectedList);
                    preview.J(true);
                    preview.K(true);
                    preview.L();
                } else if (pendingUrl != null) {
                    d.a.a.a preview = d.a.a.a.l();
                    preview.F(requireContext());
                    preview.G(pendingUrl);
                    preview.J(true);
                    preview.K(true);
                    preview.L();
                }

                // Both selections are cleared whichever branch ran, so the next call shows nothing
                // unless a new tap set one.
                pendingUrl = null;
                selectedPosition = -1;
                lastPosition = -1;
            }
        });
    }
}
