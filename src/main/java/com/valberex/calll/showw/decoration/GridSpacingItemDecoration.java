package com.valberex.calll.showw.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.n {

    private int spanCount;
    private int spacing;
    private int topSpacing;

    /**
     * @param spanCount  每行多少个
     * @param topSpacing 顶部间距
     * @param spacing    中间间距
     */
    public GridSpacingItemDecoration(int spanCount, int topSpacing, int spacing) {
        // spanCount must equal the grid's column count, or the column and first-row checks are
        // wrong.
        this.spanCount = spanCount;
        this.topSpacing = topSpacing;
        this.spacing = spacing;
    }

    /**
     * Example with spanCount 3 and spacing 15: columns get left/right insets of 0/10, 5/5 and
     * 10/0. Every item gives up 10, and each gap between columns is 15. spanCount 0 throws
     * ArithmeticException.
     */
    @Override
    public void e(Rect outRect, View view, RecyclerView parent, RecyclerView.z state) {
        int position = parent.i0(view); // item position
        int column = position % spanCount; // item column

        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;

        // every row after the first gets a top margin
        if (position >= spanCount) {
            outRect.top = topSpacing;
        }
    }
}
