/*
 * Bus message holding a loaded event list and an int data type. The list reference is stored as
 * given, not copied.
 */
package fr.obteto.sports.live.bus.event;

import fr.obteto.sports.live.model.Event;

import java.util.ArrayList;
import java.util.List;

// Notify specific event list panes refresh
public class EventsLoadedByTypeMsg {

    public final List<Event> events;
    public final int type;

    public EventsLoadedByTypeMsg(ArrayList<Event> events, int dataType) {
        this.events = events;
        this.type = dataType;
    }
}
