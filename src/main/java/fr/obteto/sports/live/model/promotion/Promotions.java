/*
 * Keeps the loaded promotion list and whether the last load failed, and finds the promotion that
 * lists a given event.
 */
package fr.obteto.sports.live.model.promotion;

import fr.obteto.sports.live.model.Event;

import java.util.Collections;
import java.util.List;

public class Promotions {

    private List<Promotion> promotions;
    private boolean previousLoadFailed;

    /**
     * Scans every promotion's event list using Event.equals. The break only leaves the inner loop,
     * so when several promotions list the event the last one wins. Returns null when nothing is
     * loaded or no promotion matches.
     */
    public Promotion getPromotionFor(final Event event) {
        Promotion promotion = null;
        if (promotions != null) {
            for (Promotion currentPromotion : promotions) {
                List<Event> events = currentPromotion.getEvents();
                if (events != null) {
                    for (Event e : events) {
                        if (e.equals(event)) {
                            promotion = currentPromotion;
                            break;
                        }
                    }
                }
            }
        }
        return promotion;
    }

    /**
     * Stores an empty list for null. As a result isLoaded turns true after any load, and
     * needReload then depends only on the failure flag.
     */
    public void setPromotions(final List<Promotion> promotions) {
        if (promotions == null) {
            this.promotions = Collections.emptyList();
        } else {
            this.promotions = promotions;
        }
    }

    public boolean isLoaded() { return promotions != null; }

    /**
     * True before the first load, and after a load marked failed through setPreviousLoadFailed.
     */
    public boolean needReload() { return promotions == null || previousLoadFailed; }

    public void setPreviousLoadFailed(final boolean failed) {
        this.previousLoadFailed = failed;
    }
}
