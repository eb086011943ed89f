/*
 * Draws a row of text tabs. The tab at selectedPosition gets a white label on the bg_t background;
 * the others get a #9986C5 label and no background. Clicks go to onTabClick, which moves the
 * selection and tells the listener.
 */
package com.valberex.calll.showw.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.valberex.calll.showw.R;
import com.chad.library.a.a.a;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class TabButtonAdapter extends a<String, BaseViewHolder> {
    private int selectedPosition = 0;
    public OnTabSelectedListener listener;

    public interface OnTabSelectedListener {
        void onTabSelected(String title);
    }

    public TabButtonAdapter(List<String> list) {
        super(R.layout.item_tab, list);
    }

    /**
     * Selecting a new tab redraws the old and new rows before the listener receives the title, and
     * with no listener the selection still moves. For example, with 0 selected, tapping 2 redraws
     * rows 0 and 2 and calls onTabSelected with that title; tapping 2 again calls onTabSelected
     * with null.
     */
    private void onTabClick(int position, String title, View view) {
        int previous = this.selectedPosition;
        OnTabSelectedListener onTabSelectedListener;
        if (previous == position) {
            onTabSelectedListener = this.listener;
            if (onTabSelectedListener == null) {
                return;
            }
            // clicking the selected tab again reports no tab
            title = null;
        } else {
            this.selectedPosition = position;
            notifyItemChanged(previous);
            notifyItemChanged(this.selectedPosition);
            onTabSelectedListener = this.listener;
            if (onTabSelectedListener == null) {
                return;
            }
        }
        onTabSelectedListener.onTabSelected(title);
    }

    @Override
    protected void h(BaseViewHolder baseViewHolder, String title) {
        baseViewHolder.setText(R.id.btn, title);
        Button button = (Button) baseViewHolder.getView(R.id.btn);
        int position = w(title);
        if (this.selectedPosition == position) {
            button.setTextColor(Color.parseColor("#FFFFFF"));
            button.setBackgroundResource(R.mipmap.bg_t);
        } else {
            button.setTextColor(Color.parseColor("#9986C5"));
            // Clearing the background matters because rows are reused and may still carry bg_t.
            button.setBackground(null);
        }
        button.setOnClickListener(view -> onTabClick(position, title, view));
    }

    public void setListener(OnTabSelectedListener onTabSelectedListener) {
        this.listener = onTabSelectedListener;
    }
}
