/*
 * Lists the sticker drawables from DecorCatalog.getStickers, one item_sticker row each.
 */
package com.valberex.calll.showw.adapter;

import com.valberex.calll.showw.R;
import com.valberex.calll.showw.util.DecorCatalog;
import com.chad.library.a.a.a;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class StickerAdapter extends a<Integer, BaseViewHolder> {
    public StickerAdapter() {
        super(R.layout.item_sticker, DecorCatalog.getStickers());
    }

    /**
     * Each item is itself a drawable resource id, set straight onto iv_item.
     */
    @Override
    protected void h(BaseViewHolder baseViewHolder, Integer drawableResId) {
        baseViewHolder.setImageResource(R.id.iv_item, drawableResId.intValue());
    }
}
