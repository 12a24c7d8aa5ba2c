/*
 * Bus message holding one Event in a public final field.
 */
package fr.obteto.sports.live.bus.event;

import fr.obteto.sports.live.model.Event;

public class EventComingLiveMsg {

    public final Event event;

    public EventComingLiveMsg(Event event) {
        this.event = event;
    }
}
