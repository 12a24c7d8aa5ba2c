package fr.obteto.sports.live.bus.event;

/**
 * Bus message holding a single int data type.
 */
public class LoadNextEventsMsg {

    public final int dataType;

    public LoadNextEventsMsg(int dataType) {

        this.dataType = dataType;
    }
}
