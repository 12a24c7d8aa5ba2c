/*
 * Checks the Promotions holder through one real getPromotions load. Before the load it needs a
 * reload. The callback fills it on success or flags a failure, and the test waits on isLoaded
 * before reading. It then finds each event's promotion, and a later failure flag makes it need a
 * reload again.
 */
package fr.obteto.sports.live.model.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import fr.obteto.sports.live.AppTestCase;
import fr.obteto.sports.live.SportsApplication;
import fr.obteto.sports.live.model.Event;

import org.junit.Test;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PromotionsTest extends AppTestCase {

    @Test
    public void promotionsFromTheApiFindTheEventsTheyList() {
        final Promotions promotions = new Promotions();
        assertTrue(promotions.needReload());
        SportsApplication.getSportCdsApi().getPromotions(new Callback<PromotionWrapper>() {
            @Override
            public void success(PromotionWrapper wrapper, Response response) {
                promotions.setPromotions(wrapper.getPromotions());
            }

            @Override
            public void failure(RetrofitError error) {
                promotions.setPreviousLoadFailed(true);
            }
        });
        idleUntil(promotions::isLoaded);
        assertFalse(promotions.needReload());

        // Events are looked up by id alone. Both 1001 and 1008 give the very same Promotion, which
        // lists two events, while 1002 belongs to none and gives null.
        Promotion boosted = promotions.getPromotionFor(new Event(1001));
        assertEquals(2, boosted.getEvents().size());
        assertSame(boosted, promotions.getPromotionFor(new Event(1008)));
        assertEquals(1013, promotions.getPromotionFor(new Event(1013)).getEvents().get(0).getId());
        assertNull(promotions.getPromotionFor(new Event(1002)));

        // Setting the failure flag after a good load is enough to make needReload true again.
        promotions.setPreviousLoadFailed(true);
        assertTrue(promotions.needReload());
    }
}
