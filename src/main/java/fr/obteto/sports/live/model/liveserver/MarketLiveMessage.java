/*
 * Holds one market update read from live-server JSON by Jackson; the JSON keys map to fields
 * through @JsonProperty, and unknown keys are ignored. Besides the decoded values, it carries a
 * cartHandled flag that callers read and set through its accessors. Derived getters work out the
 * each-way factor, the display flag and suspension from the raw fields. The name comes from the
 * nested Names object.
 */
package fr.obteto.sports.live.model.liveserver;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MarketLiveMessage {

    private int id;

    @JsonProperty("ev_id")
    private int eventId;

    @JsonProperty("mkt_type")
    private String type;

    @JsonProperty("mkt_sort")
    private String sort;

    @JsonProperty("disporder")
    private int displayOrder;

    @JsonProperty("ew_fac_num")
    private double eachwayFactorNumerator;

    @JsonProperty("ew_fac_den")
    private double eachwayFactorDenominator;

    @JsonProperty("ew_places")
    private int eachwayPlaces;

    @JsonProperty
    private String status;

    @JsonProperty("bir_index")
    private String birIndex;

    @JsonProperty("displayed")
    private String displayed;

    @JsonProperty
    private Names names;

    private boolean cartHandled;


    public int getId() {
        return id;
    }
    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public String getSort() {
        return sort;
    }
    public int getDisplayOrder() {
        return displayOrder;
    }

    public double getEachwayFactorNumerator() {
        return eachwayFactorNumerator;
    }

    public double getEachwayFactorDenominator() {
        return eachwayFactorDenominator;
    }

    public int getEachwayPlaces() {
        return eachwayPlaces;
    }

    public String getStatus() {
        return status;
    }
    public String getBirIndex() {
        return birIndex;
    }

    public String getDisplayed() {
        return displayed;
    }

    /**
     * Delegates to Names.getName, so the French name wins when present. The names object must have
     * been present in the JSON, since this method reads it without a null check.
     */
    public String getName() {
        return names.getName();
    }

    /**
     * Returns the each-way odds as a decimal string: numerator over denominator plus one. For
     * example, 1 and 4 give 0.25 + 1, which is "1.25". Because the division is on doubles, a zero
     * denominator yields "Infinity", or "NaN" when the numerator is also zero.
     */
    public String getEachwayFactor() {
        return String.valueOf((eachwayFactorNumerator/eachwayFactorDenominator)+1);
    }
    /**
     * This method returns true if the "displayed" attribute of this MarketLiveMessage is set to "Y" (or null or empty).
     * 
     * @return true if the "displayed" attribute of this MarketLiveMessage is set to "Y" (or null or empty)
     */
    public boolean isDisplayed() { return TextUtils.isEmpty(this.displayed) || "Y".equals(this.displayed); }

    public boolean isCartHandled() {
        return cartHandled;
    }

    public void setCartHandled(boolean cartHandled) {
        this.cartHandled = cartHandled;
    }

    /**
     * The comparison ignores case, so "s" also counts as suspended. A null status is not
     * suspended, because equalsIgnoreCase is called on the literal.
     */
    public boolean isSuspended() { return "S".equalsIgnoreCase(this.status); }

}
