/*
 * Pins down model rules with hand-built or JSON-parsed objects. The tests cover team names,
 * picking the win/loss and 1N2 markets, ordering 1N2 outcomes, the odds text and suspended label,
 * and the each-way check. They also cover score defaults, list-wrapper flags, sport-type look-ups
 * with defaults, and the Compatibility helpers. Each test builds its own objects, so none depends
 * on another.
 */
package fr.obteto.sports.live.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import com.fasterxml.jackson.databind.ObjectMapper;

import fr.obteto.sports.live.R;
import fr.obteto.sports.live.core.misc.Compatibility;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The model rules that the lists, highlights and live updates rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelRulesTest {

    private final ObjectMapper mMapper = new ObjectMapper();

    @Test
    public void teamNamesComeFromTheEventNameOrElseTheFirstMarket() {
        // With a separator, the name is split on " // " and each side is upper-cased.
        Event event = new Event(1, "Toulouse // Evian");
        assertEquals("TOULOUSE", event.getHomeTeamName());
        assertEquals("EVIAN", event.getAwayTeamName());

        Event tournament = new Event(2, "Open de France");
        // Without a separator, the names come unchanged from the first market's H and A outcomes.
        tournament.setMarkets(Collections.singletonList(new Market(20, "Vainqueur")
                .addOutcome(new Outcome(1, "Fils", "H")).addOutcome(new Outcome(2, "Gasquet", "A"))));
        assertEquals("Fils", tournament.getHomeTeamName());
        assertEquals("Gasquet", tournament.getAwayTeamName());

        // No separator and no markets give an empty name; with two separators the away name is the
        // second part, not the rest.
        assertEquals("", new Event(3, "Open de France").getHomeTeamName());
        assertEquals("B", new Event(4, "A // B // C").getAwayTeamName());
    }

    @Test
    public void winLossAnd1n2MarketsAndSorted1n2Outcomes() throws Exception {
        Event event = new Event(1, "A // B");
        assertNull(event.getWinLossMarket());
        // Sort HH marks the win/loss market; the other market is found by its 1N2 name.
        Market headToHead = mMapper.readValue("{\"id\":1,\"name\":\"Face à face\",\"sort\":\"HH\"}", Market.class);
        Market oneDrawTwo = new Market(2, "1N2")
                .addOutcome(new Outcome(3, "B", "A")).addOutcome(new Outcome(1, "A", "h"))
                .addOutcome(new Outcome(2, "Nul", "D"));
        event.setMarkets(Arrays.asList(headToHead, oneDrawTwo));
        assertSame(headToHead, event.getWinLossMarket());
        assertSame(oneDrawTwo, event.get1n2Market());

        List<Outcome> sorted = oneDrawTwo.getSorted1N2Outcomes();
        assertEquals(Arrays.asList(1, 2, 3), Arrays.asList(sorted.get(0).getId(), sorted.get(1).getId(),
                sorted.get(2).getId()));
        Market noDraw = new Market(3, "1N2").addOutcome(new Outcome(4, "B", "A"));
        // Home, draw and away slots are kept, with null where an outcome is missing; an outcome of
        // unknown result type yields an empty list instead.
        assertEquals(Arrays.asList(null, null, noDraw.getOutcomes().get(0)), noDraw.getSorted1N2Outcomes());
        assertTrue(new Market(4, "1N2").addOutcome(new Outcome(5, "X", "-")).getSorted1N2Outcomes().isEmpty());
    }

    @Test
    public void oddsTextSuspendedLabelAndReadableResult() {
        Context context = RuntimeEnvironment.getApplication();
        Outcome outcome = new Outcome(1, "A", "D");
        outcome.setOddsDecimal(2.5);
        assertEquals("2.50", outcome.getValue(context));
        outcome.setOddsDecimal(3.14159);
        // 2.5 shows two decimals but 3.14159 shows three, rounded to 3.142.
        assertEquals("3.142", outcome.getValue(context));
        outcome.setStatus("s");
        // The status is matched ignoring case, and a hidden outcome also shows the suspended
        // label.
        assertEquals("SUSP.", outcome.getValue(context));
        outcome.setStatus("A");
        outcome.setDisplayed("N");
        assertEquals("SUSP.", outcome.getValue(context));
        // Result type D reads as N, and H reads as empty text.
        assertEquals("N", outcome.getReadableResultType());
        assertEquals("", new Outcome(2, "B", "h").getReadableResultType());
    }

    @Test
    public void eachWayNeedsTheFlagAndATwoPartFactor() throws Exception {
        assertTrue(market("{\"eachwayAvailable\":true,\"eachwayFactor\":\"1/4\"}").getEachwayAvailable());
        // Three parts, a false flag or a missing factor each turn each-way off.
        assertFalse(market("{\"eachwayAvailable\":true,\"eachwayFactor\":\"1/4/2\"}").getEachwayAvailable());
        assertFalse(market("{\"eachwayAvailable\":false,\"eachwayFactor\":\"1/4\"}").getEachwayAvailable());
        assertFalse(market("{\"eachwayAvailable\":true}").getEachwayAvailable());
    }

    @Test
    public void scoresDefaultToZero() throws Exception {
        Event event = new Event(1, "A // B");
        // Unset scores read as the text 0, and a non-numeric score such as 1-0 parses to 0.
        assertEquals("0", event.getScoreHome());
        event.setScoreAway("2");
        assertEquals("2", event.getScoreAway());
        Outcome outcome = mMapper.readValue("{\"scoreHome\":\"12\",\"scoreAway\":\"1-0\"}", Outcome.class);
        assertEquals(12, outcome.getNumericScoreHome());
        assertEquals(0, outcome.getNumericScoreAway());
    }

    @Test
    public void eventsAreShownUnlessFlaggedAndTheListEndsUnlessToldOtherwise() throws Exception {
        EventWrapper wrapper = mMapper.readValue("{\"evenements\":[{\"id\":1},{\"id\":2,\"displayed\":\"n\"},"
                + "{\"id\":3,\"displayed\":\"Y\",\"status\":\"S\"}]}", EventWrapper.class);
        // A wrapper without fin counts as the end of the list. The displayed flag is matched
        // ignoring case, and a missing value means shown.
        assertTrue(wrapper.end);
        assertTrue(wrapper.events.get(0).isDisplayed());
        assertFalse(wrapper.events.get(1).isDisplayed());
        assertTrue(wrapper.events.get(2).isSuspended());
        assertFalse(mMapper.readValue("{\"fin\":false}", EventWrapper.class).end);
    }

    @Test
    public void sportTypeLookUpsFallBackToDefaults() {
        assertEquals(R.drawable.ic_sport_tennis, SportType.getIconForSportType(SportType.TENNIS));
        // Unknown type 1 falls back to the default icon, name and background, and to an empty
        // string for the last look-up.
        assertEquals(R.drawable.ic_sport_unknown, SportType.getIconForSportType(1));
        assertEquals(R.string.sport_judo, SportType.getNameResForSportType(150));
        assertEquals(R.string.sport_unknown, SportType.getNameResForSportType(1));
        assertEquals(R.drawable.bg_event_detail_football, SportType.getBgResForSportType(SportType.FOOTBALL));
        assertEquals(R.drawable.bg_event_detail_default, SportType.getBgResForSportType(1));
        assertEquals("sports mécaniques", SportType.getComscoreNameForSportType(SportType.MOTOR_SPORT));
        assertEquals("tennis de table", SportType.getComscoreNameForSportType(SportType.PING_PONG));
        assertEquals("horse ball", SportType.getComscoreNameForSportType(SportType.HORSE_BALL));
        assertEquals("", SportType.getComscoreNameForSportType(1));
    }

    @Test
    public void compatibilityHelpers() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Lundi", Compatibility.upperCaseFirstLetter("lundi"));
        float density = context.getResources().getDisplayMetrics().density;
        assertEquals(10 * density, Compatibility.convertDpToPixel(10, context), 0.001);

        BitmapDrawable drawable = new BitmapDrawable(context.getResources(),
                Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        // Matching the target density to the bitmap's keeps the intrinsic size at 200 by 100 px,
        // whatever the display density.
        drawable.setTargetDensity(drawable.getBitmap().getDensity());
        // Into 100 by 100, the width needs 0.5 and the height 1.0, so 0.5 applies and gives 100 by
        // 50. Into 210 by 40, the ratios are 1.05 and 0.4, so 0.4 applies and gives 80 by 40.
        assertEquals(new Rect(0, 0, 100, 50), Compatibility.scaleDrawable(drawable, 100, 100).getBounds());
        // Scaled along the side that differs most from its bound: here the height.
        assertEquals(new Rect(0, 0, 80, 40), Compatibility.scaleDrawable(drawable, 210, 40).getBounds());
    }

    private Market market(String json) throws Exception {
        return mMapper.readValue(json, Market.class);
    }
}
