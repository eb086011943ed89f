/*
 * Base for list adapters that highlight one row, keeping the chosen index in selectedPosition for
 * subclasses to read while binding.
 */
package com.valberex.calll.showw.adapter;

import com.chad.library.a.a.a;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class BaseSelectAdapter<T, VH extends BaseViewHolder> extends a<T, VH> {
    protected int selectedPosition;

    public BaseSelectAdapter(int layoutResId, List<T> list) {
        super(layoutResId, list);
    }

    /**
     * Returns false and changes nothing when position is already selected or lies past the last
     * item. Otherwise it stores the position and redraws the old and new rows. For example, with
     * five items, moving from 0 to 2 redraws rows 0 and 2, while 5 is refused.
     */
    public boolean setSelectedPosition(int position) {
        int previous = this.selectedPosition;
        if (previous == position) {
            return false;
        }
        if (position > getItemCount() - 1) {
            return false;
        }
        this.selectedPosition = position;
        notifyItemChanged(previous);
        notifyItemChanged(this.selectedPosition);
        return true;
    }
}
