/*
 * Shows a grid of media picks, each with a thumbnail or audio icon, a checkbox and a duration
 * label, and keeps the chosen items in selectedItems. The adapter passes itself to M as a d_2, and
 * its c override toggles the item at a position, capped by maxSelectCount. h then checks each box
 * by whether selectedItems contains the item.
 */
package com.valberex.calll.showw.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.b_2;
import com.valberex.calll.showw.R;
import com.valberex.calll.showw.entity.MediaModel;
import com.chad.library.a.a.c.d_2;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import java.util.ArrayList;
import java.util.List;

public class MediaAdapter extends com.chad.library.a.a.a<MediaModel, BaseViewHolder> implements d_2 {
    /**
     * Holds picks in the order they were chosen; contains and remove match items by MediaModel
     * equality.
     */
    private final ArrayList<MediaModel> selectedItems = new ArrayList<>();
    private OnMaxSelectedListener listener;
    private final int maxSelectCount;

    public interface OnMaxSelectedListener {
        void onMaxSelected();
    }

    public MediaAdapter(List<MediaModel> list, int maxSelectCount) {
        super(R.layout.item_picker_media, list);
        M(this);
        this.maxSelectCount = maxSelectCount;
    }

    @Override
    protected void h(BaseViewHolder baseViewHolder, MediaModel mediaModel) {
        QMUIRadiusImageView2 imageView = (QMUIRadiusImageView2) baseViewHolder.getView(R.id.qiv2_item);
        // Flag 1 shows the audio icon centered; any other flag hands the path and the view to the
        // Glide chain with CENTER_CROP.
        if (mediaModel.getFlag() == 1) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageResource(R.drawable.icon_audio);
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            b_2.t(getContext()).t(mediaModel.getPath()).p0(imageView);
        }
        CheckBox checkBox = (CheckBox) baseViewHolder.getView(R.id.cb_item);
        checkBox.clearFocus();
        checkBox.setChecked(this.selectedItems.contains(mediaModel));
        TextView textView = (TextView) baseViewHolder.getView(R.id.tv_item);
        // Flag 0 hides the duration text.
        if (mediaModel.getFlag() == 0) {
            textView.setVisibility(View.GONE);
            return;
        }
        textView.setVisibility(View.VISIBLE);
        textView.setText(mediaModel.getDuration());
    }

    /**
     * Returns the field itself, so changes the caller makes alter the selection.
     */
    public ArrayList<MediaModel> getSelectedItems() {
        return this.selectedItems;
    }

    public void setOnMaxSelectedListener(OnMaxSelectedListener onMaxSelectedListener) {
        this.listener = onMaxSelectedListener;
    }

    /**
     * An item already chosen is removed; otherwise it is added unless the limit stops it. With
     * maxSelectCount 3 and three chosen, a fourth tap only calls onMaxSelected, and only if a
     * listener is set. A limit of 0 is met from the start, so nothing can be added.
     */
    @Override
    public void c(com.chad.library.a.a.a<?, ?> adapter, View view, int position) {
        MediaModel model = v(position);
        if (this.selectedItems.contains(model)) {
            this.selectedItems.remove(model);
        } else {
            // single choice swaps the selection, multi choice stops at the limit
            if (this.maxSelectCount == 1 && this.selectedItems.size() == this.maxSelectCount) {
                // Single choice: the earlier item's row is redrawn unchecked before the new item
                // is added below.
                int previousPosition = w(this.selectedItems.get(0));
                this.selectedItems.clear();
                notifyItemChanged(previousPosition);
            } else if (this.selectedItems.size() == this.maxSelectCount) {
                OnMaxSelectedListener onMaxSelectedListener = this.listener;
                if (onMaxSelectedListener != null) {
                    onMaxSelectedListener.onMaxSelected();
                    return;
                }
                return;
            }
            this.selectedItems.add(model);
        }
        notifyItemChanged(position);
    }
}
