/*
 * Checks the home tabs' event lists against the data the app receives. It covers the live tab's
 * rows, and the upcoming tab's first page with hidden events left out and a loading row after it.
 * It also covers the appended second page, the retry row after a failed page, and the empty view
 * that a pull reloads. A most-played list is checked too, which also reorders the highlights. Each
 * test starts the home activity and waits for the tab's adapter before reading rows. serverDown
 * and serverUp switch the responses between steps.
 */
package fr.obteto.sports.live.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import fr.obteto.sports.live.AppTestCase;
import fr.obteto.sports.live.R;
import fr.obteto.sports.live.model.Event;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class EventListTest extends AppTestCase {

    @Test
    public void liveTabShowsLiveRows() {
        startHome();
        idleUntil(() -> adapterOf(tab(0)) != null);
        List<String> first = rows(tab(0)).get(0);
        // Live rows show EN DIRECT and only the time, where upcoming rows show the French date.
        // The live tab holds 6 events and is not loading more.
        assertEquals(Arrays.asList("EN DIRECT", "14:00", "Ligue 1", "Rennes // Lyon"), first);
        assertEquals(6, adapterOf(tab(0)).getData().size());
        assertFalse(adapterOf(tab(0)).isInfiniteLoad());
    }

    @Test
    public void upcomingTabShowsFrenchDatesAndLeavesOutHiddenEvents() {
        startHome();
        idleUntil(() -> adapterOf(tab(1)) != null);
        assertEquals(Arrays.asList("Jeu. 17 décembre", "13:00", "Top 14", "Clermont // Castres"),
                rows(tab(1)).get(0));
        List<Event> shown = adapterOf(tab(1)).getData();
        // 25 asked, two of them not displayed; more remain, so a loading row follows.
        assertEquals(23, shown.size());
        assertFalse(shown.contains(new Event(1011)) || shown.contains(new Event(1019)));
        // The count is 24: the 23 shown events plus the one loading row.
        assertEquals(24, adapterOf(tab(1)).getCount());
    }

    @Test
    public void scrollingNearTheEndAppendsTheNextPageUntilTheEnd() {
        startHome();
        idleUntil(() -> adapterOf(tab(1)) != null);
        // Row 20 of 24 is near enough to the end to ask for the next page. The wait ends on any
        // growth past 23.
        listOf(tab(1)).setSelection(20);
        idleUntil(() -> adapterOf(tab(1)).getData().size() > 23);
        List<Event> shown = adapterOf(tab(1)).getData();
        // The second page follows the first with no gap nor repeat, and is the last.
        assertEquals(36, shown.size());
        // The same 36 events put into a HashSet still number 36, so none came twice.
        assertEquals(36, new HashSet<>(shown).size());
        assertEquals(1042, shown.get(35).getId());
        assertFalse(adapterOf(tab(1)).isInfiniteLoad());
        // Event 1042 is last, isInfiniteLoad is false and the count has no extra row: 23 + 13 =
        // 36, and the list has ended.
        assertEquals(36, adapterOf(tab(1)).getCount());
    }

    @Test
    public void failedPageShowsRetryRowWhoseButtonLoadsItAgain() throws Exception {
        startHome();
        idleUntil(() -> adapterOf(tab(1)) != null);
        serverDown();
        // Index 23 is the loading row. Selecting it with the server down asks for the next page,
        // and that request fails.
        listOf(tab(1)).setSelection(23);
        idleUntil(() -> retryRow(tab(1)) != null
                && retryRow(tab(1)).findViewById(R.id.retry_container).getVisibility() == View.VISIBLE);
        // The failed page adds nothing, so the data stays at the first 23 events.
        assertEquals(23, adapterOf(tab(1)).getData().size());
        serverUp();
        // The retry button asks for the same page again, which now brings the list to the full 36.
        retryRow(tab(1)).findViewById(R.id.retry_btn).performClick();
        idleUntil(() -> adapterOf(tab(1)).getData().size() == 36);
    }

    @Test
    public void listShowsItsEmptyViewWhenTheServerIsDownAndAPullOnItLoadsTheList() throws Exception {
        // The server is down before the activity starts, so the very first load fails. The tab
        // must show its no-content view, with both list and progress GONE.
        serverDown();
        startHome();
        idleUntil(() -> tab(1).getView().findViewById(R.id.no_content_container).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, tab(1).getView().findViewById(R.id.list_container).getVisibility());
        assertEquals(View.GONE, tab(1).getView().findViewById(R.id.progress_container).getVisibility());
        serverUp();
        pull(tab(1));
        idleUntil(() -> adapterOf(tab(1)) != null);
        assertEquals(View.VISIBLE, tab(1).getView().findViewById(R.id.list_container).getVisibility());
    }

    @Test
    public void mostPlayedListShowsTheMostBetOnEventsAndFeedsTheHighlights() {
        HomeActivity activity = startHome();
        ViewPager highlights = (ViewPager) activity.findViewById(R.id.live_viewpager);
        idleUntil(() -> highlights.getAdapter() != null && highlights.getAdapter().getCount() == 3);
        // The most-played fragment is added by hand into live_container, where the highlights
        // fragment sits.
        EventListFragment mostPlayed = EventListFragment.newInstance(EventListFragment.DATA_MOST_PLAYED);
        activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.live_container, mostPlayed, "most").commit();
        idleUntil(() -> mostPlayed.getView() != null && adapterOf(mostPlayed) != null);
        assertEquals(Arrays.asList("EN DIRECT", "16:00", "Top 14", "Castres // Toulouse"), rows(mostPlayed).get(0));
        // Most played events come first in the highlights.
        idleUntil(() -> "Castres // Toulouse".equals(texts(
                ((Fragment) highlights.getAdapter().instantiateItem(highlights, 0)).getView()).get(3)));
    }

    /**
     * Returns the first laid-out child that is a LoadNextEventsItemView, or null while that row is
     * off screen. The callers' waits allow for null.
     */
    private static LoadNextEventsItemView retryRow(EventListFragment fragment) {
        for (int i = 0; i < listOf(fragment).getChildCount(); i++) {
            if (listOf(fragment).getChildAt(i) instanceof LoadNextEventsItemView) {
                return (LoadNextEventsItemView) listOf(fragment).getChildAt(i);
            }
        }
        return null;
    }
}
