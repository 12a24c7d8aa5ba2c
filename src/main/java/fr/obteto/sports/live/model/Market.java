/*
 * Holds one betting market of an event, filled by Jackson from JSON, together with its outcomes,
 * and keeps it current from live-server messages. update copies market-level fields from a
 * MarketLiveMessage, while updateOutcome passes an OutcomeLiveMessage to the outcome with the same
 * id. Helpers derive display state and pick home, draw and away outcomes or team names by result
 * type. The class is Parcelable, writing and reading its fields in one fixed order.
 */
package fr.obteto.sports.live.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import fr.obteto.sports.live.model.liveserver.MarketLiveMessage;
import fr.obteto.sports.live.model.liveserver.OutcomeLiveMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Jackson fills the annotated fields and skips any JSON property that has no matching field, so
 * extra server fields do not make parsing fail.
 */
@JsonIgnoreProperties (ignoreUnknown = true)
public class Market implements Parcelable {

    // Market name that, like the sort "HH", lets hasStatistics look at outcome statistics.
    public static final String NAME_1_N_2 = "1N2";

    //Avec multi, si la donnée de displayed est absente, le marché/outcome ne doit pas être affiché/grisé.
    private String displayed = "Y";

    // Not in the annotated JSON fields; it stays -42 until setSportType is called, and it is
    // parcelled after the outcome list.
    private int sportType = -42;

    @JsonProperty
    private int id;
    @JsonProperty
    private String type;
    @JsonProperty
    private String sort;
    @JsonProperty
    int displayOrder;
    @JsonProperty
    String name;
    @JsonProperty
    private boolean eachwayAvailable;
    @JsonProperty
    private String eachwayFactor;
    @JsonProperty
    private int eachwayPlaces;
    @JsonProperty
    private String status;
    @JsonProperty
    private String settled;
    @JsonProperty
    private int eventId;
    @JsonProperty
    private String eventName;
    @JsonProperty
    private String grouped;
    @JsonProperty
    private int marketTemplateId;
    @JsonProperty
    private String birIndex;
    // May be null until JSON supplies it, setOutcomes is called or addOutcome creates it; each
    // method here that walks it checks for null first.
    @JsonProperty
    List<Outcome> outcomes;

    public Market() {

    }

    public Market(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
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

    public String getName() {
        return name;
    }

    public boolean getEachwayAvailable() {
        // True only when the flag is set and the factor splits on "/" into exactly two parts:
        // "1/4" gives true, while "1", "1/4/5" or "1/" give false, because split drops the
        // trailing empty part.
        return eachwayAvailable && eachwayFactor != null && eachwayFactor.split("/").length == 2;
    }

    public String getEachwayFactor() {
        return eachwayFactor;
    }

    public int getEachwayPlaces() {
        return eachwayPlaces;
    }

    public String getStatus() {
        return status;
    }

    public String getSettled() {
        return settled;
    }

    public int getEventId() {
        return eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public String getGrouped() {
        return grouped;
    }

    public int getMarketTemplateId() {
        return marketTemplateId;
    }

    public String getBirIndex() {
        return birIndex;
    }

    public void setOutcomes(List<Outcome> outcomes) {
        this.outcomes = outcomes;
    }

    public boolean isSuspended() {
        // The case-insensitive match counts "s" as suspended too, and a null status gives false.
        return "S".equalsIgnoreCase(status);
    }

    public boolean isGrouped() {
        return "Y".equalsIgnoreCase(grouped);
    }

    public boolean isDisplayed() {
        // Null or empty counts as displayed, as does "Y" in either case; any other value, such as
        // "N", hides the market.
        return TextUtils.isEmpty(displayed) || "Y".equalsIgnoreCase(displayed);
    }

    public boolean isScoreCast() {
        return false;
    }

    public void setDisplayed(String displayed) {
        this.displayed = displayed;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public int getSportType() {
        return sportType;
    }

    public List<Outcome> getOutcomes() {
        return outcomes;
    }

    // Returns the name of the first outcome whose result type equals the argument exactly,
    // case-sensitively, or "" when none matches or there are no outcomes; the argument must not be
    // null.
    public String getTeamName(String resultType) {
        if (outcomes != null) {
            for (Outcome outcome : outcomes) {
                if (resultType.equals(outcome.getResultType())) {
                    return outcome.getName();
                }
            }
        }

        return "";
    }

    // Keeps the last H, D and A outcome seen, after upper-casing each result type. The result is a
    // fixed-size list ordered home, draw, away, with null in any missing slot: outcomes typed h
    // and A give [home, null, away]. It is empty only when none of the three exists.
    public List<Outcome> getSorted1N2Outcomes() {
        Outcome home = null;
        Outcome draw = null;
        Outcome away = null;

        if (outcomes != null) {
            for (Outcome outcome : outcomes) {
                switch (outcome.getResultType().toUpperCase(Locale.FRENCH)) {
                    case Outcome.RESULT_TYPE_H:
                        home = outcome;
                        break;
                    case Outcome.RESULT_TYPE_D:
                        draw = outcome;
                        break;
                    case Outcome.RESULT_TYPE_A:
                        away = outcome;
                        break;
                    default:
                        break;
                }
            }
        }

        if (home == null && draw == null && away == null) {
            return Collections.emptyList();
        }

        return Arrays.asList(home, draw, away);
    }

    //return true if an outcome have been updated
    public boolean updateOutcome(OutcomeLiveMessage outcomeLiveMessage) {

        // Stops at the first outcome with the message's id, so a later duplicate id is never
        // updated; false means no outcome here matched.
        if (outcomes != null) {
            for (Outcome outcome : outcomes) {
                if (outcome.getId() == outcomeLiveMessage.getId()) {
                    outcome.update(outcomeLiveMessage);
                    return true;
                }
            }
        }
        return false;
    }

    // Overwrites only the fields the message carries, nulls included; id, event data, grouped,
    // settled, the eachway flag and the outcomes stay unchanged. A null displayed from the message
    // still reads as displayed.
    public void update(MarketLiveMessage marketLiveMessage) {
        this.name = marketLiveMessage.getName();
        this.birIndex = marketLiveMessage.getBirIndex();
        this.displayOrder = marketLiveMessage.getDisplayOrder();
        this.eachwayPlaces = marketLiveMessage.getEachwayPlaces();
        this.eachwayFactor = marketLiveMessage.getEachwayFactor();
        this.sort = marketLiveMessage.getSort();
        this.status = marketLiveMessage.getStatus();
        this.type = marketLiveMessage.getType();
        this.displayed = marketLiveMessage.getDisplayed();
    }

    // Creates the list on first use and returns this, so calls can be chained while building a
    // market.
    public Market addOutcome(Outcome outcome) {
        if (outcomes == null) {
            outcomes = new ArrayList<>();
        }
        outcomes.add(outcome);
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.type);
        dest.writeString(this.sort);
        dest.writeInt(this.displayOrder);
        dest.writeString(this.name);
        dest.writeByte(this.eachwayAvailable ? (byte) 1 : (byte) 0);
        dest.writeString(this.eachwayFactor);
        dest.writeInt(this.eachwayPlaces);
        dest.writeString(this.status);
        dest.writeString(this.settled);
        dest.writeInt(this.eventId);
        dest.writeString(this.eventName);
        dest.writeString(this.grouped);
        dest.writeInt(this.marketTemplateId);
        dest.writeString(this.birIndex);
        if (outcomes == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(outcomes);
        }
        dest.writeInt(this.sportType);
        dest.writeString(this.displayed);
    }

    protected Market(Parcel in) {
        this.id = in.readInt();
        this.type = in.readString();
        this.sort = in.readString();
        this.displayOrder = in.readInt();
        this.name = in.readString();
        this.eachwayAvailable = in.readByte() != 0;
        this.eachwayFactor = in.readString();
        this.eachwayPlaces = in.readInt();
        this.status = in.readString();
        this.settled = in.readString();
        this.eventId = in.readInt();
        this.eventName = in.readString();
        this.grouped = in.readString();
        this.marketTemplateId = in.readInt();
        this.birIndex = in.readString();
        byte hasOutcomes = in.readByte();
        if (hasOutcomes == 1) {
            this.outcomes = new ArrayList<>();
            // The Outcome class loader lets readList rebuild Outcome objects from the parcel.
            in.readList(this.outcomes, Outcome.class.getClassLoader());
        } else {
            this.outcomes = null;
        }
        this.sportType = in.readInt();
        this.displayed = in.readString();
    }

    public static final Parcelable.Creator<Market> CREATOR = new Parcelable.Creator<Market>() {
        @Override
        public Market createFromParcel(Parcel source) {
            return new Market(source);
        }

        @Override
        public Market[] newArray(int size) {
            return new Market[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Markets of the same class are equal when their ids match, whatever their other fields or
        // outcomes.
        if (o == null || getClass() != o.getClass()) return false;

        Market market = (Market) o;

        return id == market.id;
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    public boolean hasStatistics() {
        // Only markets with the sort "HH" or the name 1N2 qualify, and they need at least one
        // outcome with statistics above zero; a market with no outcome list gives false.
        if (("HH".equals(this.sort) || NAME_1_N_2.equals(this.name)) && this.outcomes != null) {
            for (Outcome outcome : outcomes) {
                if (outcome.getStatistics() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

}
