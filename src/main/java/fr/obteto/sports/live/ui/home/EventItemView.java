package fr.obteto.sports.live.ui.home;

import fr.obteto.sports.live.model.Event;

/**
 * Interface for custom event item views.
 */
public interface EventItemView {
    /**
     * The adapter passes true only for position 0, to add top padding to the first row.
     */
    void bind(Event match, boolean displayExtraPaddingTop);
}
