/*
 * Shows a list of image urls as thumbnails, one item_tab2_2 row each.
 */
package com.valberex.calll.showw.adapter;

import android.widget.ImageView;

import com.bumptech.glide.b_2;
import com.bumptech.glide.i_2;
import com.valberex.calll.showw.R;
import com.chad.library.a.a.a;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class TabThumbAdapter extends a<String, BaseViewHolder> {
    public TabThumbAdapter(List<String> list) {
        super(R.layout.item_tab2_2, list);
    }

    /**
     * Hands the url, the ic_empty mipmap and the img view to the chained Glide calls; no text or
     * selection is bound.
     */
    @Override
    protected void h(BaseViewHolder baseViewHolder, String url) {
        ((i_2) b_2.t(getContext()).t(url).Q(R.mipmap.ic_empty)).p0((ImageView) baseViewHolder.findView(R.id.img));
    }
}
