/*
 * A page pager that advances one page every six seconds and wraps from the last page back to the
 * first, once slide() or a RunAutoSlideMsg starts it. A single Handler and one self-reposting
 * Runnable drive the cycle. Touch, stopSlide(), a StopAutoSlideMsg or detaching from the window
 * cancels it. The view registers on the application bus while attached so the messages can reach
 * it.
 */
package fr.obteto.sports.live.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.SmoothViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import fr.obteto.sports.live.SportsApplication;

public class AutoSlideViewPager extends SmoothViewPager {

    /**
     * Delay between advances in milliseconds: 6 * 1000 = 6000.
     */
    private static final long TIMER = 6 * 1000;

    private Handler mHandler = new Handler();

    private Runnable mRun = new Runnable() {

        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            // Returns without reposting, so the cycle ends until slide() is called again.
            if (adapter == null || adapter.getCount() == 0)
                return;

            int current = getCurrentItem();
            // With 3 pages, item 2 wraps to 0 and item 1 moves to 2.
            if (current == adapter.getCount() - 1) {
                setCurrentItem(0, true);
            } else {
                setCurrentItem(current + 1, true);
            }

            // Each run queues the next one, which keeps the cycle going.
            mHandler.postDelayed(AutoSlideViewPager.this.mRun, TIMER);
        }
    };

    public AutoSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        SportsApplication.BUS.register(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A touch cancels the pending advance, and sliding resumes only on slide() or a
        // RunAutoSlideMsg.
        mHandler.removeCallbacks(mRun);

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SportsApplication.BUS.unregister(this);
        mHandler.removeCallbacks(mRun);
    }

    public void slide() {
        // Removing first leaves at most one run pending, so repeated calls restart the wait
        // instead of stacking advances.
        mHandler.removeCallbacks(mRun);
        mHandler.postDelayed(mRun, TIMER);
    }

    public void stopSlide() {
        mHandler.removeCallbacks(mRun);
    }

    public void onEventMainThread(StopAutoSlideMsg msg) {
        mHandler.removeCallbacks(mRun);
    }

    public void onEventMainThread(RunAutoSlideMsg msg) {
        slide();
    }

    /**
     * Singleton messages posted on the bus to stop or restart sliding in registered pagers.
     */
    public static class StopAutoSlideMsg {
        public static final StopAutoSlideMsg INSTANCE = new StopAutoSlideMsg();

        private StopAutoSlideMsg() {
            super();
        }
    }

    public static class RunAutoSlideMsg {
        public static final RunAutoSlideMsg INSTANCE = new RunAutoSlideMsg();

        private RunAutoSlideMsg() {
            super();
        }
    }
}
