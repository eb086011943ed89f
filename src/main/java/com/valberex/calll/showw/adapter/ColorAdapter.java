package com.valberex.calll.showw.adapter;

import com.valberex.calll.showw.R;
import com.valberex.calll.showw.util.DecorCatalog;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;

import e.c.a.o.f_2;

/**
 * Color swatches from DecorCatalog; the first color starts selected.
 */
public class ColorAdapter extends BaseSelectAdapter<Integer, BaseViewHolder> {
    public ColorAdapter() {
        super(R.layout.item_color, DecorCatalog.getColors());
        this.selectedPosition = 0;
    }

    @Override
    protected void h(BaseViewHolder baseViewHolder, Integer num) {
        QMUIFrameLayout layout = (QMUIFrameLayout) baseViewHolder.getView(R.id.qfl_item);
        layout.setBackgroundColor(num.intValue());
        int borderWidth = 0;
        if (w(num) == this.selectedPosition) {
            // -1 is white (0xFFFFFFFF), so a white swatch gets a red border (-65536, 0xFFFF0000)
            // instead of a white one.
            if (num.intValue() == -1) {
                layout.setBorderColor(-65536);
            } else {
                layout.setBorderColor(-1);
            }
            borderWidth = f_2.b(1);
        }
        // Unselected rows reset the width to 0 because holders are recycled.
        layout.setBorderWidth(borderWidth);
    }
}
