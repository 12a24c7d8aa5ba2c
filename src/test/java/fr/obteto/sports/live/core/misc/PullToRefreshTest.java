/*
 * Drives the pull gesture on the home lists against the CdsServer and checks what the user sees.
 * The checks cover the success or failure toast, the action bar background and the loads posted on
 * the bus. A last test checks that a list scrolled away from its top ignores the pull.
 */
package fr.obteto.sports.live.core.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import fr.obteto.sports.live.AppTestCase;
import fr.obteto.sports.live.R;
import fr.obteto.sports.live.SportsApplication;
import fr.obteto.sports.live.bus.event.EventsLoadedByTypeMsg;
import fr.obteto.sports.live.ui.home.EventListFragment;
import fr.obteto.sports.live.ui.home.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;

public class PullToRefreshTest extends AppTestCase {

    @Test
    public void pullAtTheTopRefreshesTheListAndTheOtherTabWhenShown() {
        HomeActivity activity = startHome();
        idleUntil(() -> adapterOf(tab(1)) != null && adapterOf(tab(0)) != null);
        LoadRecorder recorder = new LoadRecorder();
        // The recorder is registered only after both tabs have loaded, so it sees the pull's loads
        // and not the startup ones. The finally block takes it off the shared static bus even when
        // an assertion fails.
        SportsApplication.BUS.register(recorder);
        try {
            pull(tab(1));
            idleUntil(() -> ShadowToast.getLatestToast() != null);
            assertEquals("Liste mise à jour", ShadowToast.getTextOfLatestToast());
            assertEquals(R.drawable.action_bar_bg, shadowOf(
                    activity.getSupportActionBar().getCustomView().getBackground()).getCreatedFromResId());
            // The pull on the upcoming tab loads that tab's type only.
            assertEquals(List.of(EventListFragment.DATA_NEXT_EVENT), recorder.types);
            assertFalse(ActionBarRefreshHandler.isLoading);

            ((ViewGroup) activity.findViewById(R.id.tabs_indicator)).getChildAt(0).performClick();
            // Clicking the first tab in the tab row shows the live tab, which then loads its own
            // data as a second recorded load.
            idleUntil(() -> recorder.types.size() == 2);
            assertEquals(EventListFragment.DATA_LIVE, (int) recorder.types.get(1));
        } finally {
            SportsApplication.BUS.unregister(recorder);
        }
    }

    @Test
    public void pullWithTheServerDownShowsTheError() {
        startHome();
        idleUntil(() -> adapterOf(tab(1)) != null);
        // The server comes back in closeActivity after this test.
        serverDown();
        pull(tab(1));
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Mise à jour impossible, réessayez plus tard", ShadowToast.getTextOfLatestToast());
        // The rows already shown stay.
        assertEquals(View.VISIBLE, tab(1).getView().findViewById(R.id.list_container).getVisibility());
    }

    @Test
    public void listNotAtItsTopStartsNoPull() {
        startHome();
        idleUntil(() -> adapterOf(tab(1)) != null);
        // Scrolling to row 5 moves the list off its top; advance lets the selection lay out before
        // the pull.
        listOf(tab(1)).setSelection(5);
        advance(100);
        pull(tab(1));
        advance(2000);
        assertNull(ShadowToast.getLatestToast());
        assertFalse(((PullToRefreshLayout) tab(1).getView().findViewById(R.id.ptr_layout)).isRefreshing());
    }

    public static class LoadRecorder {
        final List<Integer> types = new ArrayList<>();

        /**
         * Appends each loaded type in arrival order, which the assertions index into.
         */
        public void onEvent(EventsLoadedByTypeMsg msg) {
            types.add(msg.type);
        }
    }
}
