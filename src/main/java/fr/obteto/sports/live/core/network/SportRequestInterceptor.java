package fr.obteto.sports.live.core.network;

import retrofit.RequestInterceptor;

/**
 * Interceptor adding the JSON Accept header on each request
 *
 */
public class SportRequestInterceptor implements RequestInterceptor {

    public static final String PMU_SESSION_ID_HEADER = "Pmu-Session-Id";

    @Override
    public void intercept(RequestFacade request) {
        // Every request passing through this interceptor asks the server for a JSON response.
        request.addHeader("Accept", "application/json");
    }
}
