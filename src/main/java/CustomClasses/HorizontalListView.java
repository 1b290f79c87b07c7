/*
 * Horizontal strip widget. On the first layout after an adapter is set, onLayout creates one child
 * per adapter item, then measures the children and places them left to right, adding their widths
 * into contentWidth. Every touch goes to one gesture detector. Its scroll handler clamps scrollX
 * between 0 and contentWidth minus the view width, and its tap handler maps the tap's content x to
 * a child index. setAdapter clears the children and the scroll, so the next layout rebuilds them.
 */
package CustomClasses;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Lays out every view of its adapter side by side and scrolls them horizontally; a tap on a view
 * goes to performItemClick.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * Sum of the children's measured widths, recomputed on every layout; it is the upper bound of
     * the scroll clamp.
     */
    private int contentWidth;
    private final GestureDetector detector;


    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            public boolean onDown(MotionEvent e) {
                return true;
            }

            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Clamps to [0, contentWidth - width]: with content 900, width 300, scrollX 550
                // and dx 100, min(650, 600) gives 600. When the content is narrower than the view,
                // the bound is negative and max keeps the scroll at 0.
                scrollTo(Math.max(0, Math.min(getScrollX() + (int) dx, contentWidth - getWidth())), 0);
                return true;
            }

            public boolean onSingleTapUp(MotionEvent e) {
                // The tap x is in view coordinates; adding scrollX converts it to the content
                // coordinates that getLeft and getRight use.
                int x = (int) e.getX() + getScrollX();

                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);

                    if (x >= child.getLeft() && x < child.getRight()) {
                        // The child index equals the adapter position because onLayout adds
                        // children in adapter order.
                        return performItemClick(child, i, adapter.getItemId(i));
                    }
                }
                return false;
            }
        });
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        // With no children left, the next onLayout builds them again from the new adapter.
        removeAllViewsInLayout();
        scrollTo(0, 0);
        requestLayout();
    }

    public View getSelectedView() {
        return null;
    }

    public void setSelection(int position) {
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Events never reach super, so children receive no touches; taps reach them only through
        // performItemClick.
        return detector.onTouchEvent(ev);
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (adapter == null) {
            return;
        }

        // Views are built only when there are none, which is the case after setAdapter; later
        // layouts reuse the same children.
        if (getChildCount() == 0) {
            for (int i = 0; i < adapter.getCount(); i++) {
                addViewInLayout(adapter.getView(i, null, this), i, generateDefaultLayoutParams(), true);
            }
        }
        contentWidth = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Width is unconstrained and height is at most the view's own height, so each child
            // takes its natural width.
            child.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.AT_MOST));
            child.layout(contentWidth, 0, contentWidth + child.getMeasuredWidth(), child.getMeasuredHeight());
            contentWidth += child.getMeasuredWidth();
        }
    }
}
