// Stand-in for androidx RecyclerView: every item is a real child view, laid out in a row, column or grid and scrolled by touch.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;

public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        /**
         * Returns the last bound position with no check for pending changes; androidx returns
         * NO_POSITION while adapter updates are still unprocessed.
         */
        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private final ArrayList<RecyclerView> views = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        /**
         * Both notify methods rebind at once, while the call is still running; androidx only marks
         * the change and rebinds in the next layout pass.
         */
        public final void notifyDataSetChanged() {
            for (RecyclerView view : views) {
                view.rebuild();
            }
        }

        public final void notifyItemChanged(int position) {
            for (RecyclerView view : views) {
                view.rebind(position);
            }
        }
    }

    public abstract static class LayoutManager {
        int orientation = VERTICAL;
        int spanCount = 1;
    }

    /** Item decoration: e gives the offsets around an item. */
    public abstract static class n {
        public void e(Rect outRect, View view, RecyclerView parent, z state) {
            outRect.set(0, 0, 0, 0);
        }
    }

    /** Layout state handed to decorations. */
    public static class z {
    }

    public abstract static class ItemAnimator {
    }

    public static class LayoutParams extends MarginLayoutParams {
        ViewHolder holder;
        final Rect insets = new Rect();
        int x;
        int y;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    private final ArrayList<ViewHolder> holders = new ArrayList<>();
    private final ArrayList<n> decorations = new ArrayList<>();
    private final z state = new z();
    private final int touchSlop;
    private Adapter adapter;
    private LayoutManager layoutManager;
    private final ItemAnimator itemAnimator = new SimpleItemAnimator() {
    };
    private int contentMain;
    private float downMain;
    private float downCross;
    private float lastMain;
    private boolean dragging;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter newAdapter) {
        if (adapter != null) {
            adapter.views.remove(this);
        }
        removeAllViews();
        holders.clear();
        adapter = newAdapter;
        if (adapter != null) {
            adapter.views.add(this);
        }
        rebuild();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        layoutManager = layout;
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public ItemAnimator getItemAnimator() {
        return itemAnimator;
    }

    /** Adds an item decoration. */
    public void k(n decoration) {
        decorations.add(decoration);
        requestLayout();
    }

    /** Adapter position of an item view, -1 if it is none. */
    public int i0(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        return lp instanceof LayoutParams && ((LayoutParams) lp).holder != null ? ((LayoutParams) lp).holder.position : -1;
    }

    /** Keeps one holder per item: rebinds the existing ones, creates or drops the difference. */
    @SuppressWarnings("unchecked")
    void rebuild() {
        int count = adapter == null ? 0 : adapter.getItemCount();
        while (holders.size() > count) {
            removeView(holders.remove(holders.size() - 1).itemView);
        }
        for (int i = 0; i < count; i++) {
            if (i >= holders.size()) {
                // One holder is created per item and kept for as long as the item exists. None is
                // recycled, unlike androidx, which creates holders only for visible items and
                // reuses them.
                ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(i));
                holders.add(holder);
                addView(holder.itemView);
                ((LayoutParams) holder.itemView.getLayoutParams()).holder = holder;
            }
            // An existing holder is rebound even if getItemViewType now gives another type;
            // androidx would bind a holder of the new type instead.
            rebind(i);
        }
        requestLayout();
    }

    @SuppressWarnings("unchecked")
    void rebind(int position) {
        if (position < 0 || position >= holders.size()) {
            return;
        }
        ViewHolder holder = holders.get(position);
        holder.position = position;
        adapter.onBindViewHolder(holder, position);
        requestLayout();
    }

    private boolean vertical() {
        return layoutManager == null || layoutManager.orientation == VERTICAL;
    }

    private int span() {
        return layoutManager == null ? 1 : Math.max(1, layoutManager.spanCount);
    }

    /** Measures every item and fixes its place: lines of span cells along the scroll direction. */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        boolean vertical = vertical();
        int span = span();
        int crossSpec = vertical ? widthSpec : heightSpec;
        int mainSpec = vertical ? heightSpec : widthSpec;
        int crossPadding = vertical ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int mainPadding = vertical ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
        boolean crossKnown = MeasureSpec.getMode(crossSpec) != MeasureSpec.UNSPECIFIED;
        int crossAvail = Math.max(0, MeasureSpec.getSize(crossSpec) - crossPadding);
        int cell = crossAvail / span;
        int mainAvail = Math.max(0, MeasureSpec.getSize(mainSpec) - mainPadding);
        boolean mainKnown = MeasureSpec.getMode(mainSpec) != MeasureSpec.UNSPECIFIED;

        int total = 0;
        int maxCross = 0;
        int lineMain = 0;
        int lineCross = 0;
        Rect rect = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            Rect in = lp.insets;
            in.setEmpty();
            for (n decoration : decorations) {
                rect.setEmpty();
                decoration.e(rect, child, this, state);
                in.set(in.left + rect.left, in.top + rect.top, in.right + rect.right, in.bottom + rect.bottom);
            }
            int extraH = in.left + in.right + lp.leftMargin + lp.rightMargin;
            int extraV = in.top + in.bottom + lp.topMargin + lp.bottomMargin;
            int extraCross = vertical ? extraH : extraV;
            int extraMain = vertical ? extraV : extraH;
            int crossDim = vertical ? lp.width : lp.height;
            int childCross = crossKnown
                    ? getChildMeasureSpec(MeasureSpec.makeMeasureSpec(span > 1 ? cell : crossAvail,
                    span > 1 ? MeasureSpec.EXACTLY : MeasureSpec.getMode(crossSpec)), extraCross, crossDim)
                    : scrollSpec(crossDim, false, 0);
            int childMain = scrollSpec(vertical ? lp.height : lp.width, mainKnown, mainAvail - extraMain);
            child.measure(vertical ? childCross : childMain, vertical ? childMain : childCross);
            boolean gone = child.getVisibility() == GONE;
            int measuredMain = gone ? 0 : vertical ? child.getMeasuredHeight() : child.getMeasuredWidth();
            int measuredCross = gone ? 0 : vertical ? child.getMeasuredWidth() : child.getMeasuredHeight();
            int mainPos = total + (vertical ? getPaddingTop() : getPaddingLeft());
            int crossPos = lineCross + (vertical ? getPaddingLeft() : getPaddingTop());
            lp.x = (vertical ? crossPos : mainPos) + in.left + lp.leftMargin;
            lp.y = (vertical ? mainPos : crossPos) + in.top + lp.topMargin;
            lineMain = Math.max(lineMain, measuredMain + extraMain);
            lineCross += span > 1 && crossKnown ? cell : measuredCross + extraCross;
            if (i % span == span - 1 || i == getChildCount() - 1) {
                total += lineMain;
                maxCross = Math.max(maxCross, lineCross);
                lineMain = 0;
                lineCross = 0;
            }
        }
        int crossSize = resolveSize(maxCross + crossPadding, crossSpec);
        int mainSize = resolveSize(total + mainPadding, mainSpec);
        contentMain = total + mainPadding;
        setMeasuredDimension(vertical ? crossSize : mainSize, vertical ? mainSize : crossSize);
    }

    /** Spec along the scroll direction: wrap is unbounded, match fills the list when its size is known. */
    private static int scrollSpec(int dim, boolean known, int avail) {
        if (dim >= 0) {
            return MeasureSpec.makeMeasureSpec(dim, MeasureSpec.EXACTLY);
        }
        if (dim == ViewGroup.LayoutParams.MATCH_PARENT && known) {
            return MeasureSpec.makeMeasureSpec(Math.max(0, avail), MeasureSpec.EXACTLY);
        }
        return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            child.layout(lp.x, lp.y, lp.x + child.getMeasuredWidth(), lp.y + child.getMeasuredHeight());
        }
        scrollMainTo(vertical() ? getScrollY() : getScrollX());
    }

    /**
     * Scrolls the whole view with View.scrollTo, clamped to 0 through content length minus view
     * size. androidx RecyclerView ignores scrollTo and moves its children instead, so its
     * getScrollY stays 0.
     */
    private void scrollMainTo(int offset) {
        boolean vertical = vertical();
        int max = Math.max(0, contentMain - (vertical ? getHeight() : getWidth()));
        offset = Math.max(0, Math.min(offset, max));
        if (vertical) {
            scrollTo(0, offset);
        } else {
            scrollTo(offset, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchDown(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            checkDragStart(ev);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev);
                if (dragging) {
                    float main = vertical() ? ev.getY() : ev.getX();
                    scrollMainTo((vertical() ? getScrollY() : getScrollX()) - Math.round(main - lastMain));
                    lastMain = main;
                }
                break;
            default:
                // Up or cancel only ends the drag; there is no fling here, unlike androidx, which
                // keeps scrolling with the release velocity.
                dragging = false;
                break;
        }
        return true;
    }

    private void touchDown(MotionEvent ev) {
        downMain = vertical() ? ev.getY() : ev.getX();
        downCross = vertical() ? ev.getX() : ev.getY();
        lastMain = downMain;
        dragging = false;
    }

    private void checkDragStart(MotionEvent ev) {
        float main = vertical() ? ev.getY() : ev.getX();
        float crossPos = vertical() ? ev.getX() : ev.getY();
        float d = Math.abs(main - downMain);
        if (!dragging && d > touchSlop && d > Math.abs(crossPos - downCross)) {
            dragging = true;
            lastMain = main;
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }
}
