/*
 * Jackson target for a promotion; only its events list is read, and it stays null when the JSON
 * has no events key.
 */
package fr.obteto.sports.live.model.promotion;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import fr.obteto.sports.live.model.Event;

import java.util.List;

/**
 * A promotion and the events it applies to.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Promotion {

    @JsonProperty
    List<Event> events;

    public List<Event> getEvents() {
        return events;
    }
}
