/*
 * Holds one event update as Jackson fills it from the live server's JSON. Fields stay at their
 * defaults, 0 or null, when a key is missing, and the start time is kept as raw text rather than
 * parsed.
 */
package fr.obteto.sports.live.model.liveserver;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import fr.obteto.sports.live.model.Status;

/**
 * Event update from the live server. Unknown JSON keys are ignored. The start time comes as
 * "yyyy-MM-dd HH:mm:ss".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventLiveMessage {

    @JsonProperty
    private int id;

    @JsonProperty
    private String displayed;

    @JsonProperty
    private String status;

    @JsonProperty
    private Names names;

    @JsonProperty("start_time")
    private String startTime;

    @JsonProperty
    private String started;

    public int getId() {
        return id;
    }

    public String getDisplayed() {
        return displayed;
    }

    public String getStatus() {
        return status;
    }

    public Names getNames() {
        return names;
    }

    public String getStartTime() {
        return startTime;
    }

    public boolean isStarted() {
        // Calling equals on the constant keeps a missing started value at false instead of
        // throwing.
        return Status.STARTED.equals(started);
    }
}
