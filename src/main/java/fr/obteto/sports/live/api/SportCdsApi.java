/*
 * Retrofit interface for the REST GET calls: live events (filterBIR=Y), upcoming events limited to
 * 25 (filterBIR=N), promotions, and most played events. Each method is asynchronous and hands its
 * result to the given Callback. The overloads that take an id and a date add the previous event's
 * id and date as query parameters after the fixed query string.
 */
package fr.obteto.sports.live.api;

import fr.obteto.sports.live.model.EventWrapper;
import fr.obteto.sports.live.model.promotion.PromotionWrapper;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface SportCdsApi {

    @GET("/evenements/?filterBIR=Y")
    void getLiveEvents(Callback<EventWrapper> cb);

    @GET("/evenements/?filterBIR=Y")
    void getLiveEvents(@Query("idPrecedentEvenement") int lastEventId,
                       @Query("datePrecedentEvenement") String lastEventDate,
                       Callback<EventWrapper> cb);

    @GET("/evenements/?filterBIR=N&nombreEvenement=25")
    void getNextEvents(Callback<EventWrapper> cb);

    @GET("/evenements/?filterBIR=N&nombreEvenement=25")
    void getNextEvents(@Query("idPrecedentEvenement") int lastEventId,
                       @Query("datePrecedentEvenement") String lastEventDate,
                       Callback<EventWrapper> cb);

    @GET("/terminals/s_and_nat/promotions/")
    void getPromotions(Callback<PromotionWrapper> cb);

    @GET("/evenementsPlusParies/")
    void getMostPlayedEvents(Callback<EventWrapper> cb);
}
