/*
 * Checks the static Event update methods that apply live-server messages to a list of events. Each
 * returns whether its target was found, and leaves everything untouched for unknown or mismatched
 * ids. Messages and events are parsed from JSON strings by a plain ObjectMapper. A fresh list is
 * loaded before each test, so no change carries over.
 */
package fr.obteto.sports.live.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;

import fr.obteto.sports.live.model.liveserver.EventLiveMessage;
import fr.obteto.sports.live.model.liveserver.MarketLiveMessage;
import fr.obteto.sports.live.model.liveserver.OutcomeLiveMessage;
import fr.obteto.sports.live.model.liveserver.PriceLiveMessage;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The live server's messages, parsed as the app parses JSON, applied to events loaded from JSON.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveUpdateTest {

    /**
     * Event 1 has a 1N2 market (10) with outcomes 100 to 102 at 2.5, 3.0 and 2.8, and a hidden
     * market 11, so its market count is 2. Event 2 has only market 20, which lets tests aim an
     * event-1 id at the wrong event.
     */
    private static final String EVENTS = "{\"fin\":true,\"evenements\":["
            + "{\"id\":1,\"name\":\"Paris // Lyon\",\"sport\":-1,\"isLive\":false,\"nbMarket\":2,\"markets\":["
            + "{\"id\":10,\"name\":\"1N2\",\"outcomes\":["
            + "{\"id\":100,\"name\":\"Paris\",\"resultType\":\"H\",\"oddsDecimal\":2.5,\"status\":\"A\"},"
            + "{\"id\":101,\"name\":\"Match nul\",\"resultType\":\"D\",\"oddsDecimal\":3.0},"
            + "{\"id\":102,\"name\":\"Lyon\",\"resultType\":\"A\",\"oddsDecimal\":2.8}]},"
            + "{\"id\":11,\"name\":\"Score exact\",\"displayed\":\"N\",\"outcomes\":[]}]},"
            + "{\"id\":2,\"name\":\"Nantes // Lens\",\"sport\":-1,\"markets\":[{\"id\":20,\"name\":\"1N2\"}]}]}";

    private final ObjectMapper mMapper = new ObjectMapper();
    private List<Event> mEvents;

    @Before
    public void loadEvents() throws Exception {
        mEvents = mMapper.readValue(EVENTS, EventWrapper.class).events;
    }

    @Test
    public void eventMessageUpdatesNameStatusLiveFlagAndStartTimeUntilLive() throws Exception {
        // Status S marks the event suspended, started Y makes it live, and the French name is
        // chosen over the English one.
        assertTrue(Event.updateEvent(mEvents, message("{\"id\":1,\"status\":\"S\",\"started\":\"Y\","
                + "\"names\":{\"en\":\"Paris SG // Lyon\",\"fr\":\"PSG // Lyon\"},"
                + "\"start_time\":\"2026-12-20 21:05:00\"}", EventLiveMessage.class)));
        Event event = mEvents.get(0);
        assertEquals("PSG // Lyon", event.getName());
        assertTrue(event.isSuspended() && event.getIsLive());
        // Only the hour and minutes of the start time are shown.
        assertEquals("21:05", event.getFormattedTime());

        // Once live, the start time is kept.
        Event.updateEvent(mEvents, message("{\"id\":1,\"names\":{\"en\":\"PSG // Lyon\"},"
                + "\"start_time\":\"2026-12-20 22:00:00\"}", EventLiveMessage.class));
        assertEquals("21:05", event.getFormattedTime());
        // A message without a status clears the suspension.
        assertFalse(event.isSuspended());
    }

    @Test
    public void marketMessageUpdatesTheMarketAndCountsVisibilityFlips() throws Exception {
        String shown = "{\"id\":11,\"ev_id\":1,\"mkt_sort\":\"CS\",\"status\":\"A\",\"displayed\":\"Y\","
                + "\"ew_fac_num\":1,\"ew_fac_den\":4,\"names\":{\"fr\":\"Score exact\"}}";
        // Market 11 goes from hidden to shown, so the count rises from 2 to 3. The same message
        // again is no change and leaves 3, and hiding the market brings the count back to 2.
        assertTrue(Event.updateMarket(mEvents, message(shown, MarketLiveMessage.class)));
        assertEquals(3, mEvents.get(0).getNbMarket());
        Event.updateMarket(mEvents, message(shown, MarketLiveMessage.class));
        assertEquals(3, mEvents.get(0).getNbMarket());
        Event.updateMarket(mEvents, message(shown.replace("\"Y\"", "\"N\""), MarketLiveMessage.class));
        assertEquals(2, mEvents.get(0).getNbMarket());
        Market market = mEvents.get(0).markets.get(1);
        assertEquals("CS", market.getSort());
        // Each-way num 1 and den 4 read as 1.25.
        assertEquals("1.25", market.getEachwayFactor());
    }

    @Test
    public void outcomeMessageReachesItsEventAndUpdatesOddsDirectionAndStatus() throws Exception {
        OutcomeLiveMessage message = message("{\"id\":100,\"ev_id\":1,\"ev_mkt_id\":10,\"status\":\"S\","
                + "\"lp_num\":2,\"lp_den\":1}", OutcomeLiveMessage.class);
        // The message names event 1 and market 10, so the outcome is reached through its event and
        // market.
        assertTrue(Event.updateOutcome(mEvents, message));
        Outcome outcome = mEvents.get(0).getAllOutcomesById().get(100);
        assertEquals("2/1", outcome.getOdds());
        // Fractional 2/1 gives decimal 3.0, one plus the fraction; that is up from 2.5, so the
        // message reports the odds as rising.
        assertEquals(3.0, outcome.getOddsDecimal(), 0);
        assertTrue(message.isOddsUp());
        // Status S on the outcome shows the suspended label instead of the odds.
        assertEquals("SUSP.", outcome.getValue(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void priceMessageUpdatesTheOutcomeOdds() throws Exception {
        PriceLiveMessage message = message("{\"id\":102,\"lp_num\":3,\"lp_den\":2}", PriceLiveMessage.class);
        assertTrue(Event.updatePrice(mEvents, message));
        Outcome outcome = mEvents.get(0).getAllOutcomesById().get(102);
        assertEquals("3/2", outcome.getOdds());
        // 3/2 gives 2.50, down from 2.8, so the message has a direction and it is not up.
        assertEquals("2.50", outcome.getValue(RuntimeEnvironment.getApplication()));
        assertTrue(message.hasOddsDirection() && !message.isOddsUp());
    }

    @Test
    public void priceMessageReachesMarketsSetAfterAnEarlierLookUp() {
        Event event = new Event(3, "Rennes // Nice");
        // Each setMarkets is followed by a price for an outcome that only the new markets hold. An
        // update passes only if the lookup sees the current markets, not the ones (or none) seen
        // at an earlier look-up.
        assertFalse(event.updatePrice(new PriceLiveMessage(300, 2, 1)));
        event.setMarkets(Collections.singletonList(new Market(30, "1N2").addOutcome(new Outcome(300, "Rennes", "H"))));
        assertTrue(event.updatePrice(new PriceLiveMessage(300, 2, 1)));
        event.setMarkets(Collections.singletonList(new Market(31, "1N2").addOutcome(new Outcome(310, "Nice", "A"))));
        assertTrue(event.updatePrice(new PriceLiveMessage(310, 5, 2)));
        assertEquals("5/2", event.get1n2Market().getOutcomes().get(0).getOdds());
    }

    @Test
    public void updatesForUnknownIdsChangeNothing() throws Exception {
        assertFalse(Event.updateEvent(mEvents, message("{\"id\":9,\"names\":{}}", EventLiveMessage.class)));
        // An outcome of event 1 named with event 2's id, a market of event 1 named with event 2's id.
        assertFalse(Event.updateOutcome(mEvents, message("{\"id\":100,\"ev_id\":2,\"lp_num\":1,\"lp_den\":1}",
                OutcomeLiveMessage.class)));
        assertFalse(Event.updateMarket(mEvents, message("{\"id\":11,\"ev_id\":2}", MarketLiveMessage.class)));
        assertFalse(Event.updatePrice(mEvents, new PriceLiveMessage(999, 1, 1)));
        // The failed calls left the odds, the market count and the name as loaded.
        assertEquals(2.5, mEvents.get(0).getAllOutcomesById().get(100).getOddsDecimal(), 0);
        assertEquals(2, mEvents.get(0).getNbMarket());
        assertEquals("Paris // Lyon", mEvents.get(0).getName());
    }

    private <T> T message(String json, Class<T> type) throws Exception {
        // Parses a message with the same mapper that loaded the event list.
        return mMapper.readValue(json, type);
    }
}
