// Stand-in for androidx ViewPager: shows the adapter's current page full-size, keeps neighbours within the offscreen limit, pages by swipe.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Unlike androidx, a page never follows the finger: any mostly horizontal drag past the touch slop
 * turns exactly one page on release, with no fling or distance threshold.
 */
public class ViewPager extends ViewGroup {

    /** Page change listener: a scrolled, b scroll state (0 idle, 1 dragging), c selected. */
    public interface j_2 {
        void a(int position, float positionOffset, int positionOffsetPixels);

        void b(int state);

        void c(int position);
    }

    private final SparseArray<Object> items = new SparseArray<>();
    private final int touchSlop;
    private PagerAdapter adapter;
    private j_2 listener;
    private int current;
    private int offscreenLimit = 1;
    private float downX;
    private float downY;
    private boolean dragging;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(PagerAdapter newAdapter) {
        if (adapter != null) {
            for (int i = 0; i < items.size(); i++) {
                adapter.destroyItem(this, items.keyAt(i), items.valueAt(i));
            }
            items.clear();
        }
        adapter = newAdapter;
        current = 0;
        if (adapter != null) {
            populate();
        }
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void setOnPageChangeListener(j_2 listener) {
        this.listener = listener;
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /** Jumps to the page (no animation either way) and reports it when it changed. */
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (item == current) {
            return;
        }
        current = item;
        populate();
        if (listener != null) {
            listener.c(item);
            listener.a(item, 0f, 0);
        }
    }

    public int getOffscreenPageLimit() {
        return offscreenLimit;
    }

    public void setOffscreenPageLimit(int limit) {
        offscreenLimit = Math.max(1, limit);
        if (adapter != null) {
            populate();
        }
    }

    /** Destroys pages outside current +- limit, then creates the missing ones, the current page first. */
    private void populate() {
        // The adapter's startUpdate, setPrimaryItem and finishUpdate, which androidx calls around
        // these steps, are never called here.
        int count = adapter.getCount();
        int from = current - offscreenLimit;
        int to = current + offscreenLimit;
        for (int i = items.size() - 1; i >= 0; i--) {
            int position = items.keyAt(i);
            if (position < from || position > to || position >= count) {
                adapter.destroyItem(this, position, items.valueAt(i));
                items.removeAt(i);
            }
        }
        instantiate(current, count);
        for (int d = 1; d <= offscreenLimit; d++) {
            instantiate(current - d, count);
            instantiate(current + d, count);
        }
        requestLayout();
    }

    private void instantiate(int position, int count) {
        if (position >= 0 && position < count && items.indexOfKey(position) < 0) {
            items.put(position, adapter.instantiateItem(this, position));
        }
    }

    private int positionOf(View child) {
        for (int i = 0; i < items.size(); i++) {
            if (adapter.isViewFromObject(child, items.valueAt(i))) {
                return items.keyAt(i);
            }
        }
        // A child that matches no page is laid over the current page here, while androidx leaves
        // such a child out of layout.
        return current;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        int pageWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int pageHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(pageWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(pageHeight, MeasureSpec.EXACTLY));
        }
    }

    /** The current page fills the pager; the others sit beside it, out of sight. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int pageWidth = r - l - getPaddingLeft() - getPaddingRight();
        int pageHeight = b - t - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + (positionOf(child) - current) * pageWidth;
            child.layout(left, getPaddingTop(), left + pageWidth, getPaddingTop() + pageHeight);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            checkDragStart(ev);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev);
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    if (listener != null) {
                        // Idle is reported before the new page is selected, with no settling state
                        // in between, unlike androidx.
                        listener.b(0);
                    }
                    setCurrentItem(ev.getX() < downX ? current + 1 : current - 1);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        // Returns true even with no adapter or no pages, where androidx declines the touch.
        return true;
    }

    private void checkDragStart(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        if (!dragging && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
            dragging = true;
            if (listener != null) {
                listener.b(1);
            }
        }
    }
}
