/*
 * Tests three custom widgets on a plain Robolectric activity, without AppTestCase as a base class.
 * A SmoothViewPager refuses touches on pages marked not swipable. An AutoSlideViewPager is started
 * and stopped by bus messages. A SingleBottomFooterListView pins its footer to the bottom of a
 * short list. show gives a pager three bare View pages and puts it on screen before the checks.
 */
package fr.obteto.sports.live.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.SmoothViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import fr.obteto.sports.live.AppTestCase;
import fr.obteto.sports.live.SportsApplication;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /**
     * JUnit makes a new test object for each test method, so every test gets its own fresh
     * activity.
     */
    private final Activity mActivity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void notSwipablePageKeepsTheTouch() {
        SmoothViewPager pager = new SmoothViewPager(mActivity, null);
        show(pager);
        // Page 0 is marked not swipable, so both intercept and touch return false for a down
        // there. Once the pager is on page 1, the same down is taken.
        pager.addNotSwipablePage(0);
        assertFalse(pager.onInterceptTouchEvent(down()));
        assertFalse(pager.onTouchEvent(down()));
        pager.setCurrentItem(1, false);
        assertTrue(pager.onTouchEvent(down()));
    }

    @Test
    public void autoSlideStopsAndRunsOnItsMessagesAndWrapsAround() {
        AutoSlideViewPager pager = new AutoSlideViewPager(mActivity, null);
        show(pager);
        SportsApplication.BUS.post(AutoSlideViewPager.RunAutoSlideMsg.INSTANCE);
        // Running, 6000 ms moves from page 0 to 1. Stopped, 12000 ms leaves it on 1. Running
        // again, 6000 ms gives 2, and 6500 more wraps to 0, as there are only three pages.
        AppTestCase.advance(6000);
        assertEquals(1, pager.getCurrentItem());
        SportsApplication.BUS.post(AutoSlideViewPager.StopAutoSlideMsg.INSTANCE);
        AppTestCase.advance(12000);
        assertEquals(1, pager.getCurrentItem());
        SportsApplication.BUS.post(AutoSlideViewPager.RunAutoSlideMsg.INSTANCE);
        AppTestCase.advance(6000);
        assertEquals(2, pager.getCurrentItem());
        AppTestCase.advance(6500);
        assertEquals(0, pager.getCurrentItem());
        // Detached, the pager stops sliding and leaves the bus that later tests share.
        mActivity.setContentView(new View(mActivity));
        AppTestCase.advance(6500);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void footerIsPinnedToTheBottomOfAShortList() {
        SingleBottomFooterListView list = new SingleBottomFooterListView(mActivity);
        TextView footer = new TextView(mActivity);
        footer.setText("footer");
        list.addFooterView(footer);
        list.setAdapter(new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1,
                Collections.singletonList("row")));
        mActivity.setContentView(list);
        AppTestCase.advance(100);
        // The list is taller than twice the footer plus its one row. A footer that simply followed
        // the row would fall short, yet it must end at the list's bottom edge.
        assertTrue(list.getHeight() > 2 * footer.getHeight() + list.getChildAt(0).getHeight());
        assertEquals(list.getHeight(), footer.getBottom());
    }

    private void show(SmoothViewPager pager) {
        // Three bare View pages. isViewFromObject matches by identity because instantiateItem
        // returns the very View it added.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(mActivity);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mActivity.setContentView(pager);
        AppTestCase.advance(100);
    }

    private static MotionEvent down() {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0);
    }
}
