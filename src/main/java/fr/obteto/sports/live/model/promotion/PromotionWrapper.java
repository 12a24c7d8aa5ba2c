/*
 * Matches the JSON root object whose promotions array Jackson decodes into a list, ignoring any
 * other keys; the list stays null when the key is absent.
 */
package fr.obteto.sports.live.model.promotion;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PromotionWrapper {

    @JsonProperty
    List<Promotion> promotions;


    public List<Promotion> getPromotions() {
        return promotions;
    }
}
