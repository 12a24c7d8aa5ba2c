/*
 * Checks that saved state survives a real trip through a Parcel. A home activity rebuilt from its
 * saved Bundle shows its upcoming rows and event details at once, even with the server down.
 * Markets and outcomes marked not displayed keep that flag. A highlight page fragment is rebuilt
 * from its parcelled arguments alone. parcelled writes a Bundle and reads it back, so each test
 * works on copies, never the original objects.
 */
package fr.obteto.sports.live.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.app.Fragment;

import fr.obteto.sports.live.AppTestCase;
import fr.obteto.sports.live.R;
import fr.obteto.sports.live.model.Event;
import fr.obteto.sports.live.model.Market;
import fr.obteto.sports.live.model.Outcome;
import fr.obteto.sports.live.ui.highlight.HighlightEventPageFragment;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StateTest extends AppTestCase {

    @Test
    public void activityRecreatedFromSavedStateKeepsItsEventsAndRows() throws Exception {
        startHome();
        idleUntil(() -> adapterOf(tab(1)) != null);
        // The state is parcelled before the activity is destroyed, so the restore reads copies and
        // not the live objects.
        Bundle saved = parcelled(state());
        mController.pause().stop().destroy();

        // With the server down, anything shown after the restore can only come from the saved
        // Bundle.
        serverDown();
        mController = Robolectric.buildActivity(HomeActivity.class).setup(saved);
        // The restored rows show at once, and stay when the reload fails.
        idleUntil(() -> adapterOf(tab(1)) != null);
        assertEquals("Clermont // Castres", rows(tab(1)).get(0).get(3));
        Event first = tab(1).mEvents.get(0);
        // All 25 events of the first page come back, and mDataType keeps the kind of list this tab
        // shows.
        assertEquals(25, tab(1).mEvents.size());
        assertEquals(EventListFragment.DATA_NEXT_EVENT, tab(1).mDataType);
        assertEquals("13:00", first.getFormattedTime());
        assertEquals("CLERMONT", first.getHomeTeamName());
        assertEquals(2.5, first.get1n2Market().getSorted1N2Outcomes().get(0).getOddsDecimal(), 0);
        assertEquals("Castres", first.get1n2Market().getSorted1N2Outcomes().get(2).getName());

        serverUp();
        // Once the server is back, getEvents is called directly to show that a reload gives the
        // same first row.
        tab(1).getEvents();
        idleUntil(() -> adapterOf(tab(1)) != null);
        assertEquals("Clermont // Castres", rows(tab(1)).get(0).get(3));
    }

    @Test
    public void hiddenMarketsAndOutcomesStayHiddenThroughTheParcel() {
        Market market = new Market(1, "1N2").addOutcome(new Outcome(2, "Lyon", "H"));
        // Both the market and its only outcome are set to N. After the parcel, isDisplayed must
        // still read false for each.
        market.setDisplayed("N");
        market.getOutcomes().get(0).setDisplayed("N");
        Event event = new Event(3, "Lyon // Nice");
        event.setMarkets(Collections.singletonList(market));
        Bundle bundle = new Bundle();
        bundle.putParcelable("event", event);
        Market copy = parcelled(bundle).<Event>getParcelable("event").get1n2Market();
        assertFalse(copy.isDisplayed());
        assertFalse(copy.getOutcomes().get(0).isDisplayed());
    }

    @Test
    public void highlightPageIsRebuiltFromItsParcelledEvent() {
        HomeActivity activity = startHome();
        idleUntil(() -> adapterOf(tab(1)) != null);
        // The page is built from the second upcoming event. The rebuilt fragment gets only the
        // parcelled arguments, so its texts come solely from what the event wrote.
        Fragment page = HighlightEventPageFragment.newInstance(tab(1).mEvents.get(1));
        Fragment rebuilt = new HighlightEventPageFragment();
        rebuilt.setArguments(parcelled(page.getArguments()));
        activity.getSupportFragmentManager().beginTransaction().add(R.id.live_container, rebuilt).commit();
        idleUntil(() -> rebuilt.getView() != null);
        assertEquals(Arrays.asList("BASKET US", "Jeu. 17 décembre à 15:00", "NBA", "Miami // Phoenix"),
                texts(rebuilt.getView()));
    }

    /**
     * Has the controller save the activity's state into a new Bundle, as happens before the
     * activity is stopped.
     */
    private Bundle state() {
        Bundle state = new Bundle();
        mController.saveInstanceState(state);
        return state;
    }

    /**
     * setDataPosition(0) rewinds before reading, or readBundle would start past the written data.
     * The test class's loader resolves the app's Parcelable classes, and recycle hands the Parcel
     * back.
     */
    private static Bundle parcelled(Bundle bundle) {
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(bundle);
        parcel.setDataPosition(0);
        Bundle copy = parcel.readBundle(StateTest.class.getClassLoader());
        parcel.recycle();
        return copy;
    }
}
