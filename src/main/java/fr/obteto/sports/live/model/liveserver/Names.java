package fr.obteto.sports.live.model.liveserver;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Localised names of a market. Holds the "en" and "fr" values from the JSON object.
 */
public class Names {

    @JsonProperty("en")
    private String englishName;

    @JsonProperty("fr")
    private String frenchName;

    /**
     * This method returns the french name if available, and the english name otherwise
     * @return the french name if available, and the english name otherwise
     */
    public String getName() { return (null == frenchName ? englishName :frenchName); }
}
