package fr.obteto.sports.live.core.network;

/**
 * Retrofit converter reading and writing the API's JSON with Jackson.
 */
public class JacksonConverter extends retrofit.converter.JacksonConverter {
}
