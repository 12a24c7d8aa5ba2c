/*
 * Holds one page of events deserialized from JSON, read from the "fin" and "evenements"
 * properties.
 */
package fr.obteto.sports.live.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EventWrapper {
    public final boolean end;
    public final ArrayList<Event> events;

    /**
     * A missing or null "fin" counts as true, so end is false only when the JSON says false;
     * events stays null when absent.
     */
    @JsonCreator
    public EventWrapper(@JsonProperty("fin") Boolean end,
                        @JsonProperty("evenements") ArrayList<Event> events) {
        this.end = end == null || end;
        this.events = events;
    }
}
