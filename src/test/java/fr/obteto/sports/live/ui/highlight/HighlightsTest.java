/*
 * Drives the home screen's highlights header under Robolectric. The carousel pager fills with
 * three event pages and slides on a timer until it is touched. An EventsLoadedByTypeMsg with no
 * events hides it, and its fragment keeps its pages across a detach and a reattach. The pane below
 * the header is dragged up and sent back by a bus message. Each test starts the home activity and
 * waits for the pager's adapter. It then moves time with advance and sends touches as dispatched
 * MotionEvents.
 */
package fr.obteto.sports.live.ui.highlight;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import fr.obteto.sports.live.AppTestCase;
import fr.obteto.sports.live.BuildConfig;
import fr.obteto.sports.live.R;
import fr.obteto.sports.live.SportsApplication;
import fr.obteto.sports.live.bus.event.EventsLoadedByTypeMsg;
import fr.obteto.sports.live.ui.home.HomeActivity;
import fr.obteto.sports.live.ui.home.HomeView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class HighlightsTest extends AppTestCase {

    @Test
    public void carouselShowsTheFirstUpcomingEventsAndSlidesUntilTouched() {
        HomeActivity activity = startHome();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.live_viewpager);
        // Waiting for a count of 3, not only for a non-null adapter, keeps the page reads below
        // from running before the events arrive.
        idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        // A page's texts read sport, French date with time, competition and teams. So index 3 is
        // the match name in the later checks.
        assertEquals(Arrays.asList("RUGBY", "Jeu. 17 décembre à 13:00", "TOP 14", "Clermont // Castres"),
                texts(page(pager, 0).getView()));
        assertEquals("Chambéry // Aix", texts(page(pager, 2).getView()).get(3));
        View container = page(pager, 0).getView().findViewById(R.id.container);
        idleUntil(() -> container.getBackground() instanceof BitmapDrawable);

        advance(6000);
        // 6000 ms of advance moves the carousel from page 0 to page 1.
        assertEquals(1, pager.getCurrentItem());
        long now = SystemClock.uptimeMillis();
        // A touch down stops the sliding. The 7000 ms that follow must leave it on page 1, where a
        // running slide would have moved on.
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        advance(7000);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void noEventsHidesThePager() {
        HomeActivity activity = startHome();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.live_viewpager);
        idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        // An empty list with type 3 must empty the pager and set the whole container to GONE,
        // rather than leave an empty carousel on screen.
        SportsApplication.BUS.post(new EventsLoadedByTypeMsg(new ArrayList<>(), 3));
        idleUntil(() -> pager.getAdapter().getCount() == 0);
        assertEquals(View.GONE, activity.findViewById(R.id.live_viewpager_container).getVisibility());
    }

    @Test
    public void highlightsOutliveTheirViewAndFillItsNextOne() {
        HomeActivity activity = startHome();
        idleUntil(() -> ((ViewPager) activity.findViewById(R.id.live_viewpager)).getAdapter().getCount() == 3);
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment highlights = manager.findFragmentByTag("HighlightFragment");
        // The update that this message posts meets a destroyed view.
        SportsApplication.BUS.post(new EventsLoadedByTypeMsg(new ArrayList<>(), 2));
        manager.beginTransaction().detach(highlights).commit();
        manager.executePendingTransactions();
        // The posted update runs while the fragment has no view, and must neither fail there nor
        // cost the fragment its events.
        advance(100);

        manager.beginTransaction().attach(highlights).commit();
        manager.executePendingTransactions();
        ViewPager pager = (ViewPager) highlights.getView().findViewById(R.id.live_viewpager);
        // The view built on reattach still shows all 3 pages, led by the same first match. It is
        // filled from what the fragment kept, not from the empty type-2 list.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("Clermont // Castres", texts(page(pager, 0).getView()).get(3));
    }

    @Test
    public void bannerOpensTheLandingPage() {
        HomeActivity activity = startHome();
        View banner = activity.findViewById(R.id.download_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        // shadowOf records the started intent instead of launching it. The click must open the
        // landing page URL with ACTION_VIEW.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(BuildConfig.LP_URL, intent.getDataString());
    }

    @Test
    public void paneDragsUpToTheTopAndShowHighlightsMsgSlidesItBackUnderTheHeader() {
        HomeActivity activity = startHome();
        idleUntil(() -> adapterOf(tab(1)) != null);
        HomeView home = (HomeView) activity.findViewById(R.id.live_container).getParent();
        View pane = activity.findViewById(R.id.sliding_pane);
        // At rest, the pane's top sits at the bottom of the header container.
        int header = activity.findViewById(R.id.live_container).getBottom();
        assertEquals(header, pane.getTop());

        long down = SystemClock.uptimeMillis();
        home.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, header + 20, 0));
        // Past the top: the pane stops there.
        for (int i = 1; i <= 12; i++) {
            // Each move raises the finger by header/10 from header + 20. After 12 moves it is at
            // 20 - 0.2 * header, beyond the top, and the pane must still stop at 0.
            home.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, MotionEvent.ACTION_MOVE, 100,
                    header + 20 - header * i / 10f, 0));
        }
        home.dispatchTouchEvent(MotionEvent.obtain(down, down + 130, MotionEvent.ACTION_UP, 100, 20, 0));
        assertEquals(0, pane.getTop());

        // Posting ShowHighlightsMsg.instance brings the pane down again. The 1000 ms advance lets
        // the slide end exactly at the header bottom.
        SportsApplication.BUS.post(HomeView.ShowHighlightsMsg.instance);
        advance(1000);
        assertEquals(header, pane.getTop());
    }

    /**
     * Casts whatever the adapter's instantiateItem gives for the position to a Fragment, so this
     * helper holds only for fragment-backed pagers.
     */
    private static Fragment page(ViewPager pager, int position) {
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }
}
