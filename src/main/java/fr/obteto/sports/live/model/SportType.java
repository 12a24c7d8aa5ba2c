/*
 * Maps numeric sport ids to an icon drawable, a detail-screen background drawable, a display-name
 * string resource and a lowercase comscore label. A static initializer fills four parallel
 * SparseArrayCompat tables once, when the class is loaded, and the four static getters only read
 * them afterwards. Each getter passes a default to the lookup, so any int can be passed without
 * checking it first. Adding a sport means declaring its id constant and appending one entry to
 * each of the four tables. If one table is skipped, that getter returns its fallback for the new
 * id.
 */
package fr.obteto.sports.live.model;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.util.SparseArrayCompat;

import fr.obteto.sports.live.R;

/**
 * All members are static and the class keeps no per-instance state. The int constants below are
 * the keys of every lookup table.
 */
public class SportType {

    private static final SparseArrayCompat<Integer> SPORT_TYPE_ICONS_BY_ID = new SparseArrayCompat<>();
    private static final SparseArrayCompat<Integer> SPORT_TYPE_NAMES_BY_ID = new SparseArrayCompat<>();
    /**
     * Sport id to the event-detail background drawable, read by getBgResForSportType. Several
     * sports point at the same drawable here.
     */
    private static final SparseArrayCompat<Integer> SPORT_TYPE_BG_BY_ID = new SparseArrayCompat<>();
    /**
     * Sport id to a fixed lowercase French label, read by getComscoreNameForSportType. Unlike the
     * other three tables, it stores literal text rather than resource ids, so these labels do not
     * vary with the device language.
     */
    private static final SparseArrayCompat<String> SPORT_TYPE_COMSCORE_NAMES_BY_ID = new SparseArrayCompat<>();

    /**
     * Sport ids, used as keys in all four tables. They are not consecutive, and they must stay
     * unique: a repeated id would make its later append replace the earlier entry instead of
     * adding a new one.
     */
    public static final int BOXING = 11;
    public static final int ATHLETISM = 15;
    public static final int OLYMPIC_GAMES = 114;
    public static final int GOLF = 4;
    /**
     * The only negative id. SparseArrayCompat accepts negative keys and keeps keys sorted, so -1
     * sits before every other entry.
     */
    public static final int FOOTBALL = -1;
    public static final int BASEBALL = 14;
    public static final int MOTOR_SPORT = 5;
    public static final int RUGBY = 8;
    /**
     * Registered like a sport, but its icon and background are the same drawables the getters
     * return for unknown ids. Only its name resource and label differ from those of an
     * unregistered id.
     */
    public static final int SUPER_COTE_RMC = 91;
    public static final int TENNIS = 9;
    public static final int BASKETBALL_US = 12;
    public static final int PING_PONG = 77;
    public static final int BADMINTON = 62;
    public static final int HANDBALL = 54;
    public static final int VOLLEY_BALL = 57;
    public static final int BASKET_EURO = 59;
    public static final int RUGBY_XIII = 100;
    public static final int ALPIN_SKIING = 82;
    public static final int BIATHLON = 84;
    public static final int BIKING = 36;
    public static final int ROWING = 45;
    public static final int HIKING_JUMP = 38;
    public static final int WATER_POLO = 168;
    public static final int SWIMMING = 72;
    public static final int AMERICAN_FOOTBALL = 164;
    public static final int HOCKEY = 160;
    public static final int HOCKEY_US = 161;
    public static final int AMERICAN_POOL = 166;
    public static final int SAILING = 124;
    public static final int BEACH_VOLLEY = 151;
    public static final int JUDO = 150;
    public static final int TAEKWONDO = 155;
    public static final int FENCING = 152;
    public static final int KAYAK = 184;
    public static final int CROSS_COUNTRY_SKIING = 146;
    public static final int HORSE_BALL = 156;
    public static final int PETANQUE = 154;
    public static final int WEIGHTLIFTING = 197;
    public static final int FIELD_HOCKEY = 195;
    public static final int POOL = 159;
    public static final int TRIATHLON = 190;

    static {
        // Runs once, before any getter can read the tables, and gives each id four consecutive
        // appends, one per table. Ids are appended in strictly ascending order: -1, 4, 5, 8 … 57,
        // 59, 62 … 195, 197. Because each key is larger than the last one stored, append can add
        // it at the end without a search. Keep new ids in that order. An out-of-order append still
        // works, because append falls back to a sorted insert, but it then has to search and shift
        // entries.
        SPORT_TYPE_ICONS_BY_ID.append(FOOTBALL, R.drawable.ic_sport_football);
        SPORT_TYPE_BG_BY_ID.append(FOOTBALL, R.drawable.bg_event_detail_football);
        SPORT_TYPE_NAMES_BY_ID.append(FOOTBALL, R.string.sport_football);
        SPORT_TYPE_COMSCORE_NAMES_BY_ID.append(FOOTBALL, "football");
        SPORT_TYPE_ICONS_BY_ID.append(GOLF, R.drawable.ic_sport_golf);
        SPORT_TYPE_BG_BY_ID.append(GOLF, R.drawable.bg_event_detail_golf);
        SPORT_TYPE_NAMES_BY_ID.append(GOLF, R.string.sport_golf);
        SPORT_TYPE_COMSCORE_NAMES_BY_ID.append(GOLF, "golf");
        SPORT_TYPE_ICONS_BY_ID.append(MOTOR_SPORT, R.drawable.ic_sport_motor);
        SPORT_TYPE_BG_BY_ID.append(MOTOR_SPORT, R.drawable.bg_event_detail_motor_sport);
        SPORT_TYPE_NAMES_BY_ID.append(MOTOR_SPORT, R.string.sport_motor);
        // Labels can contain spaces and accented characters, as here, so they are free text rather
        // than identifier-style tokens.
        SPORT_TYPE_COMSCORE_NAMES_BY_ID.append(MOTOR_SPORT, "sports mécaniques");
        SPORT_TYPE_ICONS_BY_ID.append(RUGBY, R.drawable.ic_sport_rugby);
        SPORT_TYPE_BG_BY_ID.append(RUGBY, R.drawable.bg_event_detail_rugby);
        SPORT_TYPE_NAMES_BY_ID.append(RUGBY, R.string.sport_rugby);
        SPORT_TYPE_COMSCORE_NAMES_BY_ID.append(RUGBY, "rugby");
        SPORT_TYPE_ICONS_BY_ID.append(TENNIS, R.drawable.ic_sport_tennis);
        SPORT_TYPE_BG_BY_ID.append(TENNIS, R.drawable.bg_event_detail_tennis);
        SPORT_TYPE_NAMES_BY_ID.append(TENNIS, R.string.sport_tennis);
        SPORT_TYPE_COMSCORE_NAMES_BY_ID.append(TENNIS, "tennis");
        SPORT_TYPE_ICONS_BY_ID.append(BOXING, R.drawable.ic_sport_boxing);
        SPORT_TYPE_BG_BY_ID.append(BOXING, R.drawable.bg_event_detail_boxing);
        SPORT_TYPE_NAMES_BY_ID.append(BOXING, R.string.sport_boxing);
        SPORT_TYPE_COMSCORE_NAMES_BY_ID.append(BOXING, "boxe");
        SPORT_TYPE_ICONS_BY_ID.append(BASKETBALL_US, R.drawable.ic_sport_basketball);
        SPORT_TYPE_BG_BY_ID.append(BASKETBALL_US, R.drawable.bg_event_detail_basketball);
        SPORT_TYPE_NAMES_BY_ID.append(BASKETBALL_US, R.string.sport_basketball);
        SPORT_TYPE_COMSCORE_NAMES_BY_ID.append(BASKETBALL_US, "basketball us");
        SPORT_TYPE_ICONS_BY_ID.append(BASEBALL, R.drawable.ic_sport_baseball);
        SPORT_TYPE_BG_BY_ID.append(BASEBALL, R.drawable.bg_event_detail_baseball);
        SPORT_TYPE_NAMES_BY_ID.append(BASEBALL, R.string.sport_baseball);
        SPORT_TYPE_COMSCORE_NAMES_BY_ID.append(BASEBALL, "baseball");
        SPORT_TYPE_ICONS_BY_ID.append(ATHLETISM, R.drawable.ic_sport_athletism);
        SPORT_TYPE_BG_BY_ID.append(ATHLETISM, R.drawable.bg_event_detail_athletism);
        SPORT_TYPE_NAMES_BY_ID.append(ATHLETISM, R.string.sport_athletism);
        SPORT_TYPE_COMSCORE_NAMES_BY_ID.append(ATHLETISM, "athlétisme");
        SPORT_TYPE_ICONS_BY_ID.append(BIKING, R.drawable.ic_sport_biking);
        SPORT_TYPE_BG_BY_ID.append(BIKING, R.drawable.bg_event_detail_biking);
        SPORT_TYPE_NAMES_BY_ID.append(BIKING, R.string.sport_biking);
        SPORT_TYPE_COMSCORE_NAMES_BY_ID.append(BIKING, "cyclisme");
        SPORT_TYPE_ICONS_BY_ID.append(HIKING_JUMP, R.drawable.ic_sport_hiking);
        SPORT_TYPE_BG_BY_ID.append(HIKING_JUMP, R.drawable.bg_event_detail_hiking_jump);
        SPORT_TYPE_NAMES_BY_ID.append(HIKING_JUMP, R.string.sport_hiking);
        SPORT_TYPE_COMSCORE_NAMES_BY_ID.append(HIKING_JUMP, "saut équestre");
        SPORT_TYPE_ICONS_BY_ID.append(ROWING, R.drawable.ic_sport_rowing);
        SPORT_TYPE_BG_BY_ID.append(ROWING, R.drawable.bg_event_detail_rowing);
        SPORT_TYPE_NAMES_BY_ID.append(ROWING, R.string.sport_rowing);
        SPORT_TYPE_COMSCORE_NAMES_BY_ID.append(ROWING, "aviron");
        SPORT_TYPE_ICONS_BY_ID.append(HANDBALL, R.drawable.ic_sport_handball);
        SPORT_TYPE_BG_BY_ID.append(HANDBALL, R.drawable.bg_event_detail_handball);
        SPORT_TYPE_NAMES_BY_ID.append(HANDBALL, R.string.sport_handball);
        SPORT_TYPE_COMSCORE_NAMES_BY_ID.append(HANDBALL, "handball");
        SPORT_TYPE_ICONS_BY_ID.append(VOLLEY_BALL, R.drawable.ic_sport_volley);
        SPORT_TYPE_BG_BY_ID.append(VOLLEY_BALL, R.drawable.bg_event_detail_volley_ball);
        SPORT_TYPE_NAMES_BY_ID.append(VOLLEY_BALL, R.string.sport_volley);
        SPORT_TYPE_COMSCORE_NAMES_BY_ID.append(VOLLEY_BALL, "volley ball");
        // Shares both drawables with BASKETBALL_US. Only the name resource and the label tell the
        // two apart.
        SPORT_TYPE_ICONS_BY_ID.append(BASKET_EURO, R.drawable.ic_sport_basketball);
        SPORT_TYPE_BG_BY_ID.append(BASKET_EURO, R.drawable.bg_event_detail_basketball);
        SPORT_TYPE_NAMES_BY_ID.append(BASKET_EURO, R.string.sport_basketball_euro);
        SPORT_TYPE_COMSCORE_NAMES_BY_ID.append(BASKET_EURO, "basket euro");
        SPORT_TYPE_ICONS_BY_ID.append(BADMINTON, R.drawable.ic_sport_badminton);
        SPORT_TYPE_BG_BY_ID.append(BADMINTON, R.drawable.bg_event_detail_badminton);
        SPORT_TYPE_NAMES_BY_ID.append(BADMINTON, R.string.sport_badminton);
        SPORT_TYPE_COMSCORE_NAMES_BY_ID.append(BADMINTON, "badminton");
        SPORT_TYPE_ICONS_BY_ID.append(SWIMMING, R.drawable.ic_sport_swimming);
        SPORT_TYPE_BG_BY_ID.append(SWIMMING, R.drawable.bg_event_detail_swimming);
        SPORT_TYPE_NAMES_BY_ID.append(SWIMMING, R.string.sport_swimming);
        SPORT_TYPE_COMSCORE_NAMES_BY_ID.append(SWIMMING, "natation");
        SPORT_TYPE_ICONS_BY_ID.append(PING_PONG, R.drawable.ic_sport_ping_pong);
        SPORT_TYPE_BG_BY_ID.append(PING_PONG, R.drawable.bg_event_detail_ping_pong);
        SPORT_TYPE_NAMES_BY_ID.append(PING_PONG, R.string.sport_ping_pong);
        SPORT_TYPE_COMSCORE_NAMES_BY_ID.append(PING_PONG, "tennis de table");
        SPORT_TYPE_ICONS_BY_ID.append(ALPIN_SKIING, R.drawable.ic_sport_skiing);
        SPORT_TYPE_BG_BY_ID.append(ALPIN_SKIING, R.drawable.bg_event_detail_alpin_skiing);
        SPORT_TYPE_NAMES_BY_ID.append(ALPIN_SKIING, R.string.sport_skiing);
        SPORT_TYPE_COMSCORE_NAMES_BY_ID.append(ALPIN_SKIING, "ski alpin");
        SPORT_TYPE_ICONS_BY_ID.append(BIATHLON, R.drawable.ic_sport_biathlon);
        SPORT_TYPE_BG_BY_ID.append(BIATHLON, R.drawable.bg_event_detail_biathlon);
        SPORT_TYPE_NAMES_BY_ID.append(BIATHLON, R.string.sport_biathlon);
        SPORT_TYPE_COMSCORE_NAMES_BY_ID.append(BIATHLON, "biathlon");
        SPORT_TYPE_ICONS_BY_ID.append(SUPER_COTE_RMC, R.drawable.ic_sport_unknown);
        SPORT_TYPE_BG_BY_ID.append(SUPER_COTE_RMC, R.drawable.bg_event_detail_default);
        SPORT_TYPE_NAMES_BY_ID.append(SUPER_COTE_RMC, R.string.sport_rmc);
        SPORT_TYPE_COMSCORE_NAMES_BY_ID.append(SUPER_COTE_RMC, "super cote rmc");
        // Reuses the RUGBY icon and background. Only the name resource and the label are its own.
        SPORT_TYPE_ICONS_BY_ID.append(RUGBY_XIII, R.drawable.ic_sport_rugby);
        SPORT_TYPE_BG_BY_ID.append(RUGBY_XIII, R.drawable.bg_event_detail_rugby);
        SPORT_TYPE_NAMES_BY_ID.append(RUGBY_XIII, R.string.sport_rugby_xii);
        SPORT_TYPE_COMSCORE_NAMES_BY_ID.append(RUGBY_XIII, "rugby à xii");
        // Has its own icon but uses the default background, the same one getBgResForSportType
        // returns for unknown ids.
        SPORT_TYPE_ICONS_BY_ID.append(OLYMPIC_GAMES, R.drawable.ic_sport_olympic_games);
        SPORT_TYPE_BG_BY_ID.append(OLYMPIC_GAMES, R.drawable.bg_event_detail_default);
        SPORT_TYPE_NAMES_BY_ID.append(OLYMPIC_GAMES, R.string.sport_olympic_games);
        SPORT_TYPE_COMSCORE_NAMES_BY_ID.append(OLYMPIC_GAMES, "jeux olympiques");
        SPORT_TYPE_ICONS_BY_ID.append(SAILING, R.drawable.ic_sport_sailing);
        SPORT_TYPE_BG_BY_ID.append(SAILING, R.drawable.bg_event_detail_sailing);
        SPORT_TYPE_NAMES_BY_ID.append(SAILING, R.string.sport_sailing);
        SPORT_TYPE_COMSCORE_NAMES_BY_ID.append(SAILING, "voile");
        SPORT_TYPE_ICONS_BY_ID.append(CROSS_COUNTRY_SKIING, R.drawable.ic_sport_cross_country_skiing);
        SPORT_TYPE_BG_BY_ID.append(CROSS_COUNTRY_SKIING, R.drawable.bg_event_detail_cross_country_skiing);
        SPORT_TYPE_NAMES_BY_ID.append(CROSS_COUNTRY_SKIING, R.string.sport_cross_country_skiing);
        SPORT_TYPE_COMSCORE_NAMES_BY_ID.append(CROSS_COUNTRY_SKIING, "ski de fond");
        SPORT_TYPE_ICONS_BY_ID.append(JUDO, R.drawable.ic_sport_judo);
        SPORT_TYPE_BG_BY_ID.append(JUDO, R.drawable.bg_event_detail_judo);
        SPORT_TYPE_NAMES_BY_ID.append(JUDO, R.string.sport_judo);
        SPORT_TYPE_COMSCORE_NAMES_BY_ID.append(JUDO, "judo");
        // Shares both drawables with VOLLEY_BALL.
        SPORT_TYPE_ICONS_BY_ID.append(BEACH_VOLLEY, R.drawable.ic_sport_volley);
        SPORT_TYPE_BG_BY_ID.append(BEACH_VOLLEY, R.drawable.bg_event_detail_volley_ball);
        SPORT_TYPE_NAMES_BY_ID.append(BEACH_VOLLEY, R.string.sport_beach_volley);
        SPORT_TYPE_COMSCORE_NAMES_BY_ID.append(BEACH_VOLLEY, "beach volley");
        SPORT_TYPE_ICONS_BY_ID.append(FENCING, R.drawable.ic_sport_fencing);
        SPORT_TYPE_BG_BY_ID.append(FENCING, R.drawable.bg_event_detail_fencing);
        SPORT_TYPE_NAMES_BY_ID.append(FENCING, R.string.sport_fencing);
        SPORT_TYPE_COMSCORE_NAMES_BY_ID.append(FENCING, "escrime");
        SPORT_TYPE_ICONS_BY_ID.append(PETANQUE, R.drawable.ic_sport_petanque);
        SPORT_TYPE_BG_BY_ID.append(PETANQUE, R.drawable.bg_event_detail_petanque);
        SPORT_TYPE_NAMES_BY_ID.append(PETANQUE, R.string.sport_petanque);
        SPORT_TYPE_COMSCORE_NAMES_BY_ID.append(PETANQUE, "pétanque");
        SPORT_TYPE_ICONS_BY_ID.append(TAEKWONDO, R.drawable.ic_sport_taekwondo);
        // Like OLYMPIC_GAMES, gets a dedicated icon but the default background.
        SPORT_TYPE_BG_BY_ID.append(TAEKWONDO, R.drawable.bg_event_detail_default);
        SPORT_TYPE_NAMES_BY_ID.append(TAEKWONDO, R.string.sport_taekwondo);
        SPORT_TYPE_COMSCORE_NAMES_BY_ID.append(TAEKWONDO, "taekwondo");
        SPORT_TYPE_ICONS_BY_ID.append(HORSE_BALL, R.drawable.ic_sport_horse_ball);
        SPORT_TYPE_BG_BY_ID.append(HORSE_BALL, R.drawable.bg_event_detail_horse_ball);
        SPORT_TYPE_NAMES_BY_ID.append(HORSE_BALL, R.string.sport_horse_ball);
        SPORT_TYPE_COMSCORE_NAMES_BY_ID.append(HORSE_BALL, "horse ball");
        // The icon and name resources here are the snooker ones, and AMERICAN_POOL below reuses
        // the same icon and pool background.
        SPORT_TYPE_ICONS_BY_ID.append(POOL, R.drawable.ic_sport_snooker);
        SPORT_TYPE_BG_BY_ID.append(POOL, R.drawable.bg_event_detail_pool);
        SPORT_TYPE_NAMES_BY_ID.append(POOL, R.string.sport_snooker);
        SPORT_TYPE_COMSCORE_NAMES_BY_ID.append(POOL, "billard");
        SPORT_TYPE_ICONS_BY_ID.append(HOCKEY, R.drawable.ic_sport_hockey);
        SPORT_TYPE_BG_BY_ID.append(HOCKEY, R.drawable.bg_event_detail_hockey);
        SPORT_TYPE_NAMES_BY_ID.append(HOCKEY, R.string.sport_hockey);
        SPORT_TYPE_COMSCORE_NAMES_BY_ID.append(HOCKEY, "hockey sur glace");
        // Shares both drawables with HOCKEY; the name and label carry the difference.
        SPORT_TYPE_ICONS_BY_ID.append(HOCKEY_US, R.drawable.ic_sport_hockey);
        SPORT_TYPE_BG_BY_ID.append(HOCKEY_US, R.drawable.bg_event_detail_hockey);
        SPORT_TYPE_NAMES_BY_ID.append(HOCKEY_US, R.string.sport_hockey_us);
        SPORT_TYPE_COMSCORE_NAMES_BY_ID.append(HOCKEY_US, "hockey sur glace us");
        // Reuses the rugby icon but has a background of its own.
        SPORT_TYPE_ICONS_BY_ID.append(AMERICAN_FOOTBALL, R.drawable.ic_sport_rugby);
        SPORT_TYPE_BG_BY_ID.append(AMERICAN_FOOTBALL, R.drawable.bg_event_detail_american_football);
        SPORT_TYPE_NAMES_BY_ID.append(AMERICAN_FOOTBALL, R.string.sport_american_football);
        SPORT_TYPE_COMSCORE_NAMES_BY_ID.append(AMERICAN_FOOTBALL, "football americain");
        SPORT_TYPE_ICONS_BY_ID.append(AMERICAN_POOL, R.drawable.ic_sport_snooker);
        SPORT_TYPE_BG_BY_ID.append(AMERICAN_POOL, R.drawable.bg_event_detail_pool);
        SPORT_TYPE_NAMES_BY_ID.append(AMERICAN_POOL, R.string.sport_american_pool);
        SPORT_TYPE_COMSCORE_NAMES_BY_ID.append(AMERICAN_POOL, "billard americain");
        SPORT_TYPE_ICONS_BY_ID.append(WATER_POLO, R.drawable.ic_sport_water_polo);
        SPORT_TYPE_BG_BY_ID.append(WATER_POLO, R.drawable.bg_event_detail_water_polo);
        SPORT_TYPE_NAMES_BY_ID.append(WATER_POLO, R.string.sport_water_polo);
        SPORT_TYPE_COMSCORE_NAMES_BY_ID.append(WATER_POLO, "waterpolo");
        SPORT_TYPE_ICONS_BY_ID.append(KAYAK, R.drawable.ic_sport_kayak);
        SPORT_TYPE_BG_BY_ID.append(KAYAK, R.drawable.bg_event_detail_kayak);
        SPORT_TYPE_NAMES_BY_ID.append(KAYAK, R.string.sport_kayak);
        SPORT_TYPE_COMSCORE_NAMES_BY_ID.append(KAYAK, "canoe kayak");
        // Reuses both BIATHLON drawables.
        SPORT_TYPE_ICONS_BY_ID.append(TRIATHLON, R.drawable.ic_sport_biathlon);
        SPORT_TYPE_BG_BY_ID.append(TRIATHLON, R.drawable.bg_event_detail_biathlon);
        SPORT_TYPE_NAMES_BY_ID.append(TRIATHLON, R.string.sport_triathlon);
        SPORT_TYPE_COMSCORE_NAMES_BY_ID.append(TRIATHLON, "triathlon");
        SPORT_TYPE_ICONS_BY_ID.append(FIELD_HOCKEY, R.drawable.ic_sport_field_hockey);
        SPORT_TYPE_BG_BY_ID.append(FIELD_HOCKEY, R.drawable.bg_event_detail_field_hockey);
        SPORT_TYPE_NAMES_BY_ID.append(FIELD_HOCKEY, R.string.sport_field_hockey);
        SPORT_TYPE_COMSCORE_NAMES_BY_ID.append(FIELD_HOCKEY, "hockey sur gazon");
        SPORT_TYPE_ICONS_BY_ID.append(WEIGHTLIFTING, R.drawable.ic_sport_wheightlifting);
        SPORT_TYPE_BG_BY_ID.append(WEIGHTLIFTING, R.drawable.bg_event_detail_weightlifting);
        SPORT_TYPE_NAMES_BY_ID.append(WEIGHTLIFTING, R.string.sport_wheightlifting);
        SPORT_TYPE_COMSCORE_NAMES_BY_ID.append(WEIGHTLIFTING, "haltérophilie");
    }

    /**
     * Returns the icon registered for sportId, or ic_sport_unknown when none was registered. For
     * example, 9 (TENNIS) gives ic_sport_tennis, while 0, which no constant uses, gives
     * ic_sport_unknown. The default goes into get itself, so a missing id never yields null.
     */
    @DrawableRes
    public static int getIconForSportType(final int sportId) {
        return SPORT_TYPE_ICONS_BY_ID.get(sportId, R.drawable.ic_sport_unknown);
    }

    /**
     * Returns a string resource id, not text; it has to be resolved through Android resources,
     * e.g. getString, to get the display name. An unregistered id, such as 1, gives sport_unknown.
     */
    @StringRes
    public static int getNameResForSportType(final int sportId) {
        return SPORT_TYPE_NAMES_BY_ID.get(sportId, R.string.sport_unknown);
    }

    /**
     * Returns the background for the event detail screen. bg_event_detail_default is both the
     * fallback and the registered value for SUPER_COTE_RMC, OLYMPIC_GAMES and TAEKWONDO, so
     * getting the default back does not prove the id is unknown.
     */
    @DrawableRes
    public static int getBgResForSportType(final int sportId) {
        return SPORT_TYPE_BG_BY_ID.get(sportId, R.drawable.bg_event_detail_default);
    }

    /**
     * Returns the registered label, or the empty string for an unregistered id. Every stored value
     * is a non-null literal, so the result is never null. For example, 15 (ATHLETISM) gives
     * athlétisme, while 3 gives the empty string.
     */
    public static String getComscoreNameForSportType(final int sportId) {
        return SPORT_TYPE_COMSCORE_NAMES_BY_ID.get(sportId, "");
    }
}
