// Stand-in for the support library's ViewPager: shows one page at a time and moves to the next
// or the previous one on a horizontal swipe.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {
    private aq adapter;
    private int current;
    private float downX;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(aq adapter) {
        this.adapter = adapter;
        adapter.a(this, current);
    }

    public int getCurrentItem() {
        return current;
    }

    /**
     * Unlike the support ViewPager, which clamps the item to the adapter's count and keeps
     * neighbouring pages attached, this stub accepts any index and swaps out only the current
     * page.
     */
    public void setCurrentItem(int item) {
        if (adapter != null) {
            adapter.b(this, current);
            adapter.a(this, item);
        }
        current = item;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                if (dx < -getWidth() / 4f) {
                    setCurrentItem(current + 1);
                } else if (dx > getWidth() / 4f && current > 0) {
                    setCurrentItem(current - 1);
                }
                return true;
            default:
                return true;
        }
    }
}
