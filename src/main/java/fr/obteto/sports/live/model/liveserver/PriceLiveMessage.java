/*
 * Holds a price-only live update: an id plus the fractional price. Jackson fills it through the
 * no-argument constructor, and callers build it with the three-argument one. Decimal odds come
 * from lpNum/lpDen, and updateOddsDirection records whether the price rose or fell against a
 * previous decimal value, as for outcomes.
 */
package fr.obteto.sports.live.model.liveserver;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import fr.obteto.sports.live.model.Status;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PriceLiveMessage {

    private int id;
    @JsonProperty("lp_num")
    private int lpNum;
    @JsonProperty("lp_den")
    private int lpDen;

    private boolean cartHandled;
    private boolean displayHandled;

    private String oddsDirection;

    /**
     * Jackson needs this constructor to create the object empty before filling its fields, since
     * another constructor is declared.
     */
    public PriceLiveMessage(){

    }

    public PriceLiveMessage(int id,int lpNum,int lpDen){
        this.id = id;
        this.lpNum = lpNum;
        this.lpDen = lpDen;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLpNum() {
        return lpNum;
    }

    public int getLpDen() {
        return lpDen;
    }

    /**
     * Same derivation as for outcomes: 1/4 gives 0.25 + 1 = 1.25, and a zero denominator gives
     * Infinity or NaN.
     */
    public double getOddsDecimal(){
        return (double) lpNum / (double) lpDen + 1.0D;
    }

    public boolean isCartHandled() {
        return cartHandled;
    }

    public void setCartHandled(boolean cartHandled) {
        this.cartHandled = cartHandled;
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
     * Only a changed price updates the direction. For example, 1.25 after a previous 1.5 sets
     * ODDS_DOWN, while an equal price keeps the last direction.
     */
    public void updateOddsDirection(double prevOddsDecimal) {
        if (getOddsDecimal() != prevOddsDecimal) {
            this.oddsDirection =  getOddsDecimal() > prevOddsDecimal ? Status.ODDS_UP : Status.ODDS_DOWN;
        }
    }

}
