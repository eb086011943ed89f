/*
 * Shows the colors from DecorCatalog.getColors as swatches, filling each item with its color. Only
 * the item whose w value equals selectedPosition gets a border, and the first swatch starts
 * selected.
 */
package com.valberex.calll.showw.adapter;

import android.graphics.Color;

import com.valberex.calll.showw.R;
import com.valberex.calll.showw.util.DecorCatalog;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;

import e.c.a.o.f_2;

public class ColorAdapter extends BaseSelectAdapter<Integer, BaseViewHolder> {
    public ColorAdapter() {
        super(R.layout.item_color, DecorCatalog.getColors());
        this.selectedPosition = 0;
    }

    @Override
    protected void h(BaseViewHolder baseViewHolder, Integer color) {
        QMUIFrameLayout layout = (QMUIFrameLayout) baseViewHolder.getView(R.id.qfl_item);
        layout.setBackgroundColor(color.intValue());
        // Non-selected swatches keep a width of 0, so a reused view that was highlighted loses its
        // border when it is bound to another color.
        int borderWidth = 0;
        if (w(color) == this.selectedPosition) {
            // A white swatch gets a red border instead of a white one.
            if (color.intValue() == Color.WHITE) {
                layout.setBorderColor(Color.RED);
            } else {
                layout.setBorderColor(Color.WHITE);
            }
            borderWidth = f_2.b(1);
        }
        layout.setBorderWidth(borderWidth);
    }
}
