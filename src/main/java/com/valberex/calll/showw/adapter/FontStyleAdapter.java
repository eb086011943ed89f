package com.valberex.calll.showw.adapter;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.valberex.calll.showw.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class FontStyleAdapter extends BaseSelectAdapter<String, BaseViewHolder> {
    // 0 shows the item text, any other value previews the item as a font asset
    private final int displayMode;

    public FontStyleAdapter(List<String> list) {
        this(list, 0);
    }

    /**
     * Selection starts at the first item.
     */
    public FontStyleAdapter(List<String> list, int displayMode) {
        super(R.layout.item_txt_style, list);
        this.displayMode = displayMode;
        this.selectedPosition = 0;
    }

    /**
     * Runs on a worker thread to load the asset font, then posts to the main looper because views
     * may only be changed there. The font is set only if the view is still bound to fontPath.
     */
    private void applyTypeface(final String fontPath, final TextView textView) {
        final Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), fontPath);
        new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                if (fontPath.equals(textView.getTag())) {
                    textView.setTypeface(typeface);
                }
            }
        }.sendEmptyMessage(0);
    }

    @Override
    protected void h(BaseViewHolder baseViewHolder, String str) {
        TextView textView = (TextView) baseViewHolder.getView(R.id.tv_item);
        int position = w(str);
        textView.setTag(str);
        if (this.displayMode == 0) {
            textView.setText(str);
        } else if (position == 0) {
            textView.setTypeface(Typeface.DEFAULT);
        } else {
            // The text is not set in this mode, so the layout's own text is shown in the loaded
            // font.
            new Thread(() -> applyTypeface(str, textView)).start();
        }
        textView.setSelected(position == this.selectedPosition);
    }
}
