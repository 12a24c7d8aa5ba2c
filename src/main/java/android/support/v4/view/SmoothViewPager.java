/*
 * Subclass of ViewPager that sends every smooth scroll with a velocity of 1 and ignores swipes
 * while the current page is one of the positions registered as not swipable. It sits in
 * ViewPager's own package because the smoothScrollTo it overrides is package-private. Touch
 * interception always checks the list. Touch handling checks it only when an adapter with at least
 * one page is set.
 */
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager that scrolls smoothly and can disable swiping on some pages.
 */
public class SmoothViewPager extends ViewPager {

    // Let us store pages that should not be swiped.
    private List<Integer> pagesNotSwipable = new ArrayList<Integer>();

    public SmoothViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override void smoothScrollTo(int x, int y, int velocity) {
        // The caller's velocity is dropped and 1 is always passed on, so every smooth scroll gets
        // the same velocity input.
        super.smoothScrollTo(x, y, 1);
    }

    public void addNotSwipablePage(int position) {
        // The same position may be added twice without harm, because the list is only ever tested
        // with contains.
        pagesNotSwipable.add(position);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false means the pager never claims a gesture on a blocked page, so children
        // keep receiving it.
        if (pagesNotSwipable.contains(getCurrentItem())) {
            return false;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without an adapter or with zero pages, the list is not consulted and the event goes to
        // the default handling.
        if (getAdapter() != null && getAdapter().getCount() > 0) {
            if (pagesNotSwipable.contains(getCurrentItem())) {
                return false;
            } else {
                return super.onTouchEvent(ev);
            }
        } else {
            return super.onTouchEvent(ev);
        }
    }
}
