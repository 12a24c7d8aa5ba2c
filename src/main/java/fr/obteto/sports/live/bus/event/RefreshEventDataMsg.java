/*
 * Bus message with a tag and type, posted by ActionBarRefreshHandler when a refresh ends.
 */
package fr.obteto.sports.live.bus.event;

public class RefreshEventDataMsg {
    public final String tag;
    public final String type;

    public RefreshEventDataMsg(String tag, String type) {
        this.tag = tag;
        this.type = type;
    }
}
