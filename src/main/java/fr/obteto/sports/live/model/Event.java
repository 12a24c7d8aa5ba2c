package fr.obteto.sports.live.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import fr.obteto.sports.live.core.misc.Compatibility;
import fr.obteto.sports.live.model.liveserver.EventLiveMessage;
import fr.obteto.sports.live.model.liveserver.MarketLiveMessage;
import fr.obteto.sports.live.model.liveserver.OutcomeLiveMessage;
import fr.obteto.sports.live.model.liveserver.PriceLiveMessage;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import timber.log.Timber;

/**
 * An event is a part of a sports competition and contains markets.
 * <p/>
 * Example : Double - Simple - Ligue 1 - Toulouse // Evian (an event + a market) or Basket USA -
 * Match 1 (an event), both are part of a sport (football/basket) and associated with a competition
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Event implements Parcelable {
    public static final String TAG = "Event";

    private static final String MARKET_SORT_HH = "HH";
    private static final String MARKET_1N2 = "1N2";
    private static final String SORT_TOURNAMENT = "TNMT";
    private static final String SORT_SCORECAST = "SC";
    private static final String SORT_FIRST_SCORER = "FS";
    private static final String SORT_EXACT_SCORE = "CS";

    /**
     * In the API, teams' names are separated by "//"
     */
    public static final String TEAM_SEPARATOR = "//";


    private static final String CHANNEL_EXTRA_SEPARATOR = ", ";
    private static final String CHANNEL_SEPARATOR = ",";

    public static final Creator<Event> CREATOR = new Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel in) {
            return new Event(in);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };

    /**
     * Per-instance parsers used only by updateEventTime for live-server strings. The static
     * formatters below are shared by every event and only format values for display.
     */
    private final DateFormat TIME_FROM_LIVE_SERVER_FORMATTER = new SimpleDateFormat(
        "HH':'mm':'ss", Locale.FRANCE);
    private final DateFormat DATE_FROM_LIVE_SERVER_FORMATTER = new SimpleDateFormat("yyyy'-'MM'-'dd",
        Locale.FRANCE);
    private static final DateFormat TIME_FORMATTER = new SimpleDateFormat("HH':'mm", Locale.FRANCE);
    private static final DateFormat DATE_FORMATTER =
        new SimpleDateFormat("EEE dd MMMM", Locale.FRANCE);

    private static final String OPTA_FACT_PROVIDER = "OPTA";


    @JsonProperty
    private int id;
    @JsonProperty
    private String name;
    @JsonProperty
    private int sport;

    /**
     * -1 marks an unknown type; setType maps a null Integer to the same value.
     */
    @JsonProperty
    private int type = -1;

    @JsonProperty
    private String typeName;

    @JsonProperty
    private Date date;

    @JsonProperty
    Date time;

    @JsonProperty
    private boolean hasLivePrice;

    @JsonProperty
    private boolean hasLiveVideo = false;

    @JsonProperty
    private String sort;

    /**
     * Stays -1 when the server sends no count. updateMarket shifts this value by one each time a
     * market's visibility flips.
     */
    @JsonProperty
    private int nbMarket = -1;

    @JsonProperty
    private String off;

    @JsonProperty
    private String suspend;

    @JsonProperty
    private boolean isLive;

    @JsonProperty
    private String status;

    @JsonProperty
    private boolean hasFlagBP;

    @JsonProperty
    private String displayed;

    @JsonProperty
    private String scoreHome;

    @JsonProperty
    private String scoreAway;

    @JsonProperty
    private String scoreExtra;

    @JsonProperty
    private int displayOrder;

    @JsonProperty
    private boolean hasPromotion = false;

    @JsonProperty
    private String settled;


    @SuppressWarnings("NullableProblems")
    @JsonProperty
    List<Market> markets;

    /**
     * Built lazily by getAllOutcomesById, and again after setMarkets. It is not parceled, so it is
     * null again in an unparceled copy.
     */
    private Map<Integer, Outcome> outcomesById;

    /**
     * Cached by computeEvent and not parceled. Once set, even to "", a later name change does not
     * refresh them.
     */
    @JsonIgnore
    private String mHomeTeamName;

    @JsonIgnore
    private String mAwayTeamName;

    private String htmlName;
    private String htmlTypeName;
    private String formattedDate;


    // Mandatory.
    @SuppressWarnings("unused")
    public Event() {

    }

    /**
     * Constructor with only the event id.
     */
    @SuppressWarnings({"unused", "WeakerAccess"})
    public Event(int id) {
        this.id = id;
    }

    public Event(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Reads must follow writeToParcel field for field and in the same order, or every later value
     * shifts. Team names, the html and date caches and the outcome map are not parceled; they are
     * rebuilt on demand.
     */
    protected Event(Parcel in) {
        id = in.readInt();
        name = in.readString();
        sport = in.readInt();
        type = in.readInt();
        typeName = in.readString();

        long tmpDate = in.readLong();
        // -1 is what writeToParcel writes for a null date.
        date = tmpDate != -1 ? new Date(tmpDate) : null;

        long tmpTime = in.readLong();
        time = tmpTime != -1 ? new Date(tmpTime) : null;

        hasLivePrice = in.readByte() != 0;
        hasLiveVideo = in.readByte() != 0;

        sort = in.readString();
        nbMarket = in.readInt();
        off = in.readString();
        suspend = in.readString();

        isLive = in.readByte() != 0;

        status = in.readString();

        hasFlagBP = in.readByte() != 0;
        displayed = in.readString();

        scoreHome = in.readString();
        scoreAway = in.readString();
        scoreExtra = in.readString();

        displayOrder = in.readInt();

        hasPromotion = in.readByte() != 0;

        settled = in.readString();

        // Presence byte from writeToParcel: 0x01 means a list follows; anything else leaves
        // markets null rather than empty.
        if (in.readByte() == 0x01) {
            markets = new ArrayList<>();
            in.readList(markets, Market.class.getClassLoader());
        } else {
            markets = null;
        }
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSport() {
        return sport;
    }

    public int getType() {
        return type;
    }

    public String getTypeName() { return  typeName; }

    public Date getDate() {
        return date;
    }

    public Date getTime() {
        return time;
    }

    public boolean getHasLivePrice() {
        return hasLivePrice;
    }

    public String getSort() {
        return sort;
    }

    public int getNbMarket() {
        return nbMarket;
    }

    public String getOff() {
        return off;
    }

    public String getSuspend() {
        return suspend;
    }

    public boolean getIsLive() {
        return isLive;
    }

    public void setLive(boolean isLive) {
        this.isLive = isLive;
    }

    public String getStatus() {
        return status;
    }

    public boolean isHasFlagBP() { return hasFlagBP; }

    public String getDisplayed() { return displayed; }

    /**
     * A null or empty score reads as "0". The raw value, possibly null, is what gets parceled.
     */
    public String getScoreHome() {
        if (scoreHome != null && !scoreHome.isEmpty()) {
            return scoreHome;
        } else {
            return String.valueOf(0);
        }
    }

    public void setScoreHome(String scoreHome) { this.scoreHome = scoreHome; }

    public String getScoreAway() {
        if (scoreAway != null && !scoreAway.isEmpty()) {
            return scoreAway;
        } else {
            return String.valueOf(0);
        }
    }

    public void setScoreAway(String scoreAway) { this.scoreAway = scoreAway; }

    public String getScoreExtra() { return scoreExtra; }

    public int getDisplayOrder() { return displayOrder; }

    public boolean getHasPromotion() { return hasPromotion; }

    public String getSettled() { return settled; }


    public void setType(Integer type) {
        this.type = type == null ? -1 : type;
    }

    /**
     * Matches on name only; getWinLossMarket also accepts a market sorted HH.
     */
    public Market get1n2Market() {

        if (markets == null || markets.isEmpty()) {
            return null;
        }

        for (Market market : markets) {
            if (market.getName().equals(MARKET_1N2)) {
                return market;
            }
        }
        return null;
    }

    /**
     * Return the first win loss market: a market named 1N2 or a market with the HH sort.
     */
    public Market getWinLossMarket() {
        if (markets == null || markets.isEmpty()) {
            return null;
        }

        for (Market market : markets) {
            if (MARKET_1N2.equals(market.getName()) || MARKET_SORT_HH.equals(market.getSort())) {
                return market;
            }
        }

        return null;
    }

    /**
     * Computed on first access and kept, so a later name change does not update it.
     */
    public String getHomeTeamName() {
        if (mHomeTeamName == null) {
            computeEvent();
        }

        return mHomeTeamName;
    }

    public String getAwayTeamName() {
        if (mAwayTeamName == null) {
            computeEvent();
        }

        return mAwayTeamName;
    }

    /**
     * Example: "Toulouse // Evian" splits into "TOULOUSE " and " EVIAN", trimmed to "TOULOUSE" and
     * "EVIAN". Any split other than exactly two parts falls back to the first market's team names
     * when markets exist. With three or more parts and no markets, the first two parts are used.
     * With one part and no markets, both names are "".
     */
    private void computeEvent() {

        // Convert the html encode name into a more readable version.
        String nameText = Html.fromHtml(name).toString().toUpperCase(Locale.FRANCE);
        String[] teamsNames = nameText.split(TEAM_SEPARATOR);
        // If event title can't be used, use the market's team names.
        if (teamsNames.length != 2 && markets != null && !markets.isEmpty()) {
            Market currentMarket = markets.get(0);
            if (currentMarket != null) {
                mHomeTeamName = currentMarket.getTeamName("H");
                mAwayTeamName = currentMarket.getTeamName("A");
            }
            else {
                Market winLossMarket = getWinLossMarket();
                if (winLossMarket != null) {
                    mHomeTeamName = winLossMarket.getTeamName("H");
                    mAwayTeamName = winLossMarket.getTeamName("A");
                }
                // If event's name and markets can't give any valid team's name return empty.
                else {
                    mHomeTeamName = "";
                    mAwayTeamName = "";
                }
            }

        }
        // Try to retrieve team names using the event title.
        else if (teamsNames.length >= 2) {

            mHomeTeamName = teamsNames[0].trim();
            mAwayTeamName = teamsNames[1].trim();
        }
        // If event's name and markets can't give any valid team's name return empty.
        else {
            mHomeTeamName = "";
            mAwayTeamName = "";
        }
    }



    public boolean hasLiveVideo() {
        return hasLiveVideo;
    }


    public boolean isDisplayed() {
        // A null or empty flag counts as displayed; otherwise only "Y", in any case.
        return TextUtils.isEmpty(displayed) || "Y".equalsIgnoreCase(displayed);
    }

    /**
     * Return true if the event status is suspended.
     */
    public boolean isSuspended() {
        return "S".equals(status);
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Market getPrimaryMarket() {
        if (markets == null || markets.isEmpty()) {
            return null;
        } else {
            return markets.get(0);
        }
    }

    public String getFormattedTime() {
        return time == null ? "" : TIME_FORMATTER.format(time);
    }

    public String getFormattedDate() {
        // Cached on first call, so a date changed later by update() keeps the old text.
        if (formattedDate == null) {
            formattedDate = date == null ? ""
                : Compatibility.upperCaseFirstLetter( DATE_FORMATTER.format(date));
        }
        return formattedDate;
    }

    /**
     * Update the event containing the outcome defined in parameter.
     *
     * @param events the events in which we're trying to do the upate
     * @param outcome the outcome to update
     * @return true if the event containing the outcome was updated, false otherwise
     */
    public static boolean updateOutcome(List<Event> events, OutcomeLiveMessage outcome) {

        // Stops at the first event that accepts the message. An outcome is assumed to belong to
        // one event only.
        if (events != null) {
            for (Event event : events) {
                if (event.updateOutcome(outcome)) {
                    return true;
                }

            }
        }

        return false;
    }

    public boolean updateOutcome(OutcomeLiveMessage outcome) {

        if (markets == null) {
            return false;
        }

        // Outcome ids are only searched in the event the message names.
        if (id != outcome.getEventId()) {
            return false;
        }

        for (Market market : markets) {
            if (market.updateOutcome(outcome)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Update the event containing the market defined in parameter.
     *
     * @param events the events in which we're trying to do the upate
     * @param marketLiveMessage the market to update
     * @return true if the event containing the market was updated, false otherwise
     */
    public static boolean updateMarket(List<Event> events, MarketLiveMessage marketLiveMessage) {

        if (events != null) {
            for (Event event : events) {
                if (event.updateMarket(marketLiveMessage)) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean updateMarket(MarketLiveMessage marketLiveMessage) {

        if (markets == null) {
            return false;
        }

        if (id != marketLiveMessage.getEventId()) {
            return false;
        }

        // Visibility is compared before market.update overwrites it. Hidden to displayed adds one
        // to nbMarket, displayed to hidden removes one, and an unchanged flag leaves the count
        // alone.
        for (Market market : markets) {
            if (market.getId() == marketLiveMessage.getId()) {
                if (market.isDisplayed() != marketLiveMessage.isDisplayed()) {
                    nbMarket += marketLiveMessage.isDisplayed() ? 1 : -1;
                }

                market.update(marketLiveMessage);
                return true;
            }
        }

        return false;
    }

    public static boolean updatePrice(List<Event> events, PriceLiveMessage priceMessage) {

        if (events != null) {
            for (Event event : events) {
                if (event.updatePrice(priceMessage)) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean updatePrice(PriceLiveMessage priceMessage) {
        // No event id check here, unlike the outcome and market updates. The price id is looked up
        // in this event's outcome map, which setMarkets makes rebuild for the new markets.
        boolean wasInThisEvent = false;
        // The outcome map gives a direct lookup of the outcome matching the price
        Map<Integer, Outcome> outcomesById = getAllOutcomesById();
        Outcome outcome = outcomesById.get(priceMessage.getId());
        if (outcome != null) {
            wasInThisEvent = true;
            outcome.update(priceMessage);
        }
        return wasInThisEvent;
    }

    public static boolean updateEvent(List<Event> events, EventLiveMessage eventUpdate) {
        if (events == null) {
            return false;
        }
        for (Event event : events) {
            if (event.getId() == eventUpdate.getId()) {
                event.update(eventUpdate);
                return true;
            }
        }
        return false;
    }

    public void update(EventLiveMessage eventUpdate) {
        // Both fields are overwritten even when the message carries null. A null displayed then
        // counts as displayed in isDisplayed.
        displayed = eventUpdate.getDisplayed();
        status = eventUpdate.getStatus();

        // The name is only replaced when present. htmlName and team names already cached keep the
        // old name.
        String eventName = eventUpdate.getNames().getName();
        if (eventName != null) {
            name = eventName;
        }

        // The start date/time is only updated while the event isn't live
        if(!isLive) {
            // This runs before the started check below, so the message that first marks the event
            // live still applies its start time. Later messages no longer change it.
            updateEventTime(eventUpdate);
        }

        // Mark the event as live once it has started
        if(eventUpdate.isStarted()) {
            isLive = true;
        }
    }

    /**
     * Update the start date and time of this event.
     *
     * @param eventUpdate The event live message containing the starting time
     * in the format <code>yyyy-MM-dd HH:mm:ss</code>.
     */
    private void updateEventTime(EventLiveMessage eventUpdate) {
        try {
            String startTimeAndDate = eventUpdate.getStartTime();

            // Expects "yyyy-MM-dd HH:mm:ss". A null string, or one that does not split on a single
            // space into exactly two parts, leaves date and time untouched.
            if (startTimeAndDate != null) {
                String[] startTimeAndDateSeparate = startTimeAndDate.split(" ");

                if (startTimeAndDateSeparate.length == 2) {
                    date = DATE_FROM_LIVE_SERVER_FORMATTER.parse(startTimeAndDateSeparate[0]);
                    // If this parse fails after the date succeeded, date is already updated while
                    // time keeps its old value. The parsed time falls on the epoch day;
                    // getFormattedTime reads only its hours and minutes.
                    time = TIME_FROM_LIVE_SERVER_FORMATTER.parse(startTimeAndDateSeparate[1]);
                }
            }

        } catch (ParseException pe) {
            Timber.d(pe, "Couldn't parse date");
        }
    }

    /**
     * Get a map of all this event markets' outcomes' indexed by their ids.
     *
     * @return the outcomes map
     */
    public Map<Integer, Outcome> getAllOutcomesById() {

        if (outcomesById == null) {
            // With no markets nothing is cached, so markets set later are indexed.
            if (markets == null) {
                return new HashMap<>();
            }
            outcomesById = new HashMap<>();

            for (Market market : markets) {
                List<Outcome> marketOutcomes = market.getOutcomes();
                if (marketOutcomes != null) {
                    for (Outcome outcome : marketOutcomes) {
                        // An id appearing in several markets keeps the outcome from the last one.
                        outcomesById.put(outcome.getId(), outcome);
                    }
                }
            }
        }

        return outcomesById;
    }

    /**
     * Return true if the event is a tournament.
     */
    public boolean isTournament() {
        return SORT_TOURNAMENT.equals(sort);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order and encoding here must match Event(Parcel): null dates as -1, booleans as one
        // byte, markets behind a presence byte.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(sport);
        dest.writeInt(type);
        dest.writeString(typeName);
        dest.writeLong(date != null ? date.getTime() : -1);
        dest.writeLong(time != null ? time.getTime() : -1);
        dest.writeByte((byte) (hasLivePrice ? 1 : 0));
        dest.writeByte((byte) (hasLiveVideo ? 1 : 0));
        dest.writeString(sort);
        dest.writeInt(nbMarket);
        dest.writeString(off);
        dest.writeString(suspend);
        dest.writeByte((byte) (isLive ? 1 : 0));
        dest.writeString(status);
        dest.writeByte((byte) (hasFlagBP ? 1 : 0));
        dest.writeString(displayed);

        dest.writeString(scoreHome);
        dest.writeString(scoreAway);
        dest.writeString(scoreExtra);
        dest.writeInt(displayOrder);
        dest.writeByte((byte) (hasPromotion ? 1 : 0));

        dest.writeString(settled);
        if (markets == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(markets);
        }
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Event event = (Event) o;

        // Identity is the id alone, consistent with hashCode. Two snapshots of one event with
        // different data are equal.
        return id == event.id;

    }

    @Override
    public int hashCode() {
        return id;
    }

    public void setMarkets(List<Market> markets) { this.markets = markets; outcomesById = null; }

    /**
     * Cached on first call, so a name replaced by update() is not reflected.
     */
    public String getHtmlName() {
        if (htmlName == null) {
            htmlName = Html.fromHtml(name).toString();
        }

        return htmlName;
    }

    public String getHtmlTypeName() {
        if (htmlTypeName == null) {
            htmlTypeName = Html.fromHtml(typeName).toString();
        }

        return htmlTypeName;
    }

    public void setTypeName(String typeName) { this.typeName = typeName; }
}
