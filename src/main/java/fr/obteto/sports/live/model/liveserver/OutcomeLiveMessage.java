/*
 * Holds one outcome update from live-server JSON, decoded by Jackson with unknown keys ignored,
 * including the fractional price as lpNum/lpDen. Callers mark it with the cartHandled and
 * displayHandled flags and keep an odds direction. updateOddsDirection sets that direction by
 * comparing the current decimal price with an earlier one, and hasOddsDirection and isOddsUp read
 * it back.
 */
package fr.obteto.sports.live.model.liveserver;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import fr.obteto.sports.live.model.Status;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OutcomeLiveMessage {

    private int id;
    @JsonProperty("ev_id")
    private int eventId;
    @JsonProperty
    private String status;
    @JsonProperty
    private String displayed;
    @JsonProperty
    private String disporder;
    @JsonProperty("Fb_result")
    private String fbResult;
    @JsonProperty("lp_num")
    private int lpNum;
    @JsonProperty("lp_den")
    private int lpDen;

    private boolean cartHandled;
    private boolean displayHandled;

    /**
     * Null until a direction is set, which hasOddsDirection reports. It holds Status.ODDS_UP or
     * ODDS_DOWN when set through updateOddsDirection, or any value passed to setOddsDirection.
     */
    private String oddsDirection;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public String getStatus() {
        return status;
    }

    public String getDisplayed() {
        return displayed;
    }

    public String getDisporder() {
        return disporder;
    }

    public String getFbResult() {
        return fbResult;
    }

    public int getLpNum() {
        return lpNum;
    }

    public int getLpDen() {
        return lpDen;
    }

    public boolean isCartHandled() {
        return cartHandled;
    }

    public void setCartHandled(boolean cartHandled) {
        this.cartHandled = cartHandled;
    }

    /**
     * Converts the fractional price to decimal odds as numerator over denominator plus one, so 5/2
     * gives 3.5. The casts avoid integer division, and a zero denominator gives Infinity or NaN
     * instead of throwing.
     */
    public double getOddsDecimal(){
        return (double) lpNum / (double) lpDen + 1.0D;
    }

    public boolean isDisplayHandled() {
        return displayHandled;
    }

    public void setDisplayHandled(boolean displayHandled) {
        this.displayHandled = displayHandled;
    }

    public void setOddsDirection(final String direction) {
        this.oddsDirection = direction;
    }

    public boolean hasOddsDirection() {
        return oddsDirection != null;
    }

    public boolean isOddsUp() {
        return Status.ODDS_UP.equals(oddsDirection);
    }

    /**
     * An equal price leaves the direction unchanged, so an earlier UP or DOWN stays in place.
     * Otherwise the direction is replaced: 3.5 against a previous 3.0 becomes ODDS_UP. The
     * comparison uses exact double equality.
     */
    public void updateOddsDirection(double prevOddsDecimal) {
        if (getOddsDecimal() != prevOddsDecimal) {
            this.oddsDirection =  getOddsDecimal() > prevOddsDecimal ? Status.ODDS_UP : Status.ODDS_DOWN;
        }
    }

}
