/*
 * Represents one priced outcome of a market, filled by Jackson from JSON and kept current by live
 * messages. An update from an OutcomeLiveMessage refreshes status, price and display flag, while
 * an update from a PriceLiveMessage refreshes only the price. Both updates hand the previous
 * decimal odds to the message before overwriting them. Getters derive readable values: odds text
 * or a suspended label, numeric scores, and a short 1/N/2 label for the result type. The object is
 * Parcelable with a fixed field order.
 */
package fr.obteto.sports.live.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import fr.obteto.sports.live.R;
import fr.obteto.sports.live.model.liveserver.OutcomeLiveMessage;
import fr.obteto.sports.live.model.liveserver.PriceLiveMessage;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

import timber.log.Timber;

/**
 * Un résultat possible d'un évènement : Joueur 1, match nul, joueur n, pile...
 * Une côte est donnée pour chaque état possible d'un évènement.
 */
@JsonIgnoreProperties (ignoreUnknown = true)
public class Outcome implements Parcelable {

    // Formats decimal odds with two or three decimals and a dot separator, whatever the device
    // locale: 2.5 gives "2.50" and 1.125 gives "1.125".
    public static final NumberFormat ODDS_FORMATTER = new DecimalFormat("0.00#", new DecimalFormatSymbols(Locale.US));

    // Result type codes matched by Market.getSorted1N2Outcomes and getReadableResultType.
    public static final String RESULT_TYPE_D = "D";
    public static final String RESULT_TYPE_H = "H";
    public static final String RESULT_TYPE_A = "A";
    private static final String TAG = "Outcome";
    public static final String FRACTION_SEPARATOR = "/";

    public static final String RESULT_TYPE_N = "N";
    public static final String RESULT_TYPE_MINUS = "-";

    // Labels for home and away returned by getReadableResultType.
    public static final String READABLE_RESULT_TYPE_H = "1";
    public static final String READABLE_RESULT_TYPE_A = "2";
    public static final String READABLE_RESULT_TYPE_D = "N";

    // Starts as "Y", so the outcome is shown until a setter, a live update or a parcel supplies
    // another value.
    private String displayed = "Y";

    @JsonProperty
    private int id;
    @JsonProperty
    private String name;
    @JsonProperty
    private String odds;
    // Numeric form of the price, used for display and passed to live messages as the previous
    // value on each update.
    @JsonProperty
    private double oddsDecimal;
    @JsonProperty
    private String status;
    @JsonProperty
    String resultType;
    @JsonProperty
    private int displayOrder;
    //plusieurs decimal
    @JsonProperty
    private Double handicap;
    //H,D,A or -
    @JsonProperty
    private String result;
    @JsonProperty
    private int place;
    //Y ou N
    @JsonProperty
    private String settled;
    //statistiques
    @JsonProperty
    private double statistics;
    //score pour les sports en direct, H, A
    @JsonProperty
    private String scoreHome;
    @JsonProperty
    private String scoreAway;

    public Outcome() {

    }

    public Outcome(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public Outcome(int id, String name, String resultType) {
        this.id = id;
        this.name = name;
        this.resultType = resultType;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOdds() {
        return odds;
    }

    public double getOddsDecimal() {
        return oddsDecimal;
    }

    public String getStatus() {
        return status;
    }

    public String getResultType() {
        return resultType;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public Double getHandicap() {
        return handicap;
    }

    public String getResult() {
        return result;
    }

    public int getPlace() {
        return place;
    }

    public String getSettled() {
        return settled;
    }

    public double getStatistics() {
        return statistics;
    }

    public String getScoreHome() {
        return scoreHome;
    }

    public String getScoreAway() {
        return scoreAway;
    }

    public void setResultType(String resultType) {
        this.resultType = resultType;
    }

    public void setStatistics(double statistics) {
        this.statistics = statistics;
    }

    public void setDisplayed(String displayed) {
        this.displayed = displayed;
    }

    public int getNumericScoreHome() {
        return getNumericScore(scoreHome);
    }

    public int getNumericScoreAway() {
        return getNumericScore(scoreAway);
    }

    public void setStatus(String status) {
        this.status = status;
    }

    // Parses a score to an int, with 0 as the fallback: null or "" give 0 without parsing, "3"
    // gives 3, and "3-1" logs the NumberFormatException at debug level and gives 0.
    private int getNumericScore(String score) {
        int numericScore = 0;
        if (!TextUtils.isEmpty(score)) {
            try {
                numericScore = Integer.valueOf(score);
            } catch (NumberFormatException e) {
                Timber.d(e, "Couldn't format score %s", score);
            }
        }
        return numericScore;
    }

    // Matches case-sensitively, mapping H to "1", A to "2" and D to "N"; null or any other code
    // gives an empty string.
    public String getReadableResultType() {
        if (resultType != null) {
            switch (resultType) {
                case RESULT_TYPE_H:
                    return READABLE_RESULT_TYPE_H;
                case RESULT_TYPE_A:
                    return READABLE_RESULT_TYPE_A;
                case RESULT_TYPE_D:
                    return RESULT_TYPE_N;
                default:
                    return "";
            }
        } else {
            return "";
        }
    }

    public boolean isDisplayed() {
        // Avec multi, si la donnée de displayed est absente, le marché/outcome ne doit pas être affiché/grisé.
        return TextUtils.isEmpty(displayed) || "Y".equalsIgnoreCase(displayed);
    }

    public boolean isSuspended() {
        return "S".equalsIgnoreCase(status);
    }

    // Returns the formatted decimal odds only when the outcome is displayed and not suspended;
    // otherwise it returns the localized suspended text from resources.
    public String getValue(Context context) {
        return isDisplayed() && !isSuspended() ?
                ODDS_FORMATTER.format(oddsDecimal)
                : context.getString(R.string.suspended_outcome);
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOddsDecimal(double oddsDecimal) {
        this.oddsDecimal = oddsDecimal;
    }

    // The message gets the current decimal odds before they are overwritten, so it sees the old
    // price rather than the new one. The fractional text joins the numerator and denominator, so 5
    // and 2 give "5/2".
    public void update(OutcomeLiveMessage outcomeLiveMessage) {
        // Outcome
        outcomeLiveMessage.updateOddsDirection(this.oddsDecimal);
        this.status = outcomeLiveMessage.getStatus();
        // Price
        this.odds = String.format("%s/%s", outcomeLiveMessage.getLpNum(), outcomeLiveMessage.getLpDen());
        this.oddsDecimal = outcomeLiveMessage.getOddsDecimal();
        // Display masqué
        this.displayed = outcomeLiveMessage.getDisplayed();
    }

    // This variant changes only the price and leaves status and displayed untouched; the old
    // decimal odds again reach the message before the new ones replace them.
    public void update(PriceLiveMessage priceLiveMessage) {
        // Outcome
        priceLiveMessage.updateOddsDirection(this.oddsDecimal);

        // Price
        this.odds = String.format("%s/%s", priceLiveMessage.getLpNum(), priceLiveMessage.getLpDen());
        this.oddsDecimal = priceLiveMessage.getOddsDecimal();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.odds);
        dest.writeDouble(this.oddsDecimal);
        dest.writeString(this.status);
        dest.writeString(this.resultType);
        dest.writeInt(this.displayOrder);
        if (this.handicap == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeDouble(this.handicap);
        }
        dest.writeString(this.result);
        dest.writeInt(this.place);
        dest.writeString(this.settled);
        dest.writeDouble(this.statistics);
        dest.writeString(this.scoreHome);
        dest.writeString(this.scoreAway);
        dest.writeString(this.displayed);
    }

    protected Outcome(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.odds = in.readString();
        this.oddsDecimal = in.readDouble();
        this.status = in.readString();
        this.resultType = in.readString();
        this.displayOrder = in.readInt();
        // A zero flag means no handicap was written, so no double may be read here, or every later
        // field would shift.
        if (in.readByte() == 0) {
            this.handicap = null;
        } else {
            this.handicap = in.readDouble();
        }
        this.result = in.readString();
        this.place = in.readInt();
        this.settled = in.readString();
        this.statistics = in.readDouble();
        this.scoreHome = in.readString();
        this.scoreAway = in.readString();
        this.displayed = in.readString();
    }

    public static final Parcelable.Creator<Outcome> CREATOR = new Parcelable.Creator<Outcome>() {
        @Override
        public Outcome createFromParcel(Parcel source) {
            return new Outcome(source);
        }

        @Override
        public Outcome[] newArray(int size) {
            return new Outcome[size];
        }
    };
}
