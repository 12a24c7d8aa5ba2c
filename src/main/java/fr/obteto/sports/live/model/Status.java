/*
 * String constants for status flags and odds movement. STARTED, DISPLAYED and GROUPED all equal
 * "Y", so the value alone cannot tell them apart.
 */
package fr.obteto.sports.live.model;

public class Status {
    public static final String STARTED = "Y";
    public static final String SUSPENDED = "S";

    public static final String DISPLAYED = "Y";
    public static final String GROUPED = "Y";

    // Gives information about the odds state
    public static final String ODDS_DOWN = "ODDS_DOWN";
    public static final String ODDS_UP = "ODDS_UP";
}
