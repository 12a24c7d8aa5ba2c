/*
 * Builds the Retrofit client for the REST API once in onCreate and keeps it in a static field, so
 * getSportCdsApi returns null until onCreate has run. The endpoint comes from the system property
 * cds.rest.base.url when it is set, otherwise from BuildConfig. The class also holds a
 * process-wide event bus and a shared list pull delegate. It plants a Timber tree that forwards
 * throwables to Crashlytics and starts ComScore tracking with a start hit.
 */
package fr.obteto.sports.live;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.squareup.okhttp.OkHttpClient;

import de.greenrobot.event.EventBus;

import fr.obteto.sports.live.api.SportCdsApi;
import fr.obteto.sports.live.core.misc.ComScore;
import fr.obteto.sports.live.core.network.JacksonConverter;
import fr.obteto.sports.live.core.network.SportRequestInterceptor;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

import timber.log.Timber;

import uk.co.senab.actionbarpulltorefresh.library.viewdelegates.AbsListViewDelegate;

public class SportsApplication extends Application {

    public static final EventBus BUS = EventBus.getDefault();

    // Shared delegate telling whether a list is ready for pull to refresh
    public static final AbsListViewDelegate LIST_VIEW_DELEGATE = new AbsListViewDelegate();

    private static SportCdsApi sSportCdsApi;

    @Override
    public void onCreate() {
        super.onCreate();
        // Retrofit
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setClient(new OkClient(new OkHttpClient()))
                .setRequestInterceptor(new SportRequestInterceptor())
                .setConverter(new JacksonConverter())
                .setEndpoint(System.getProperty("cds.rest.base.url", BuildConfig.CDS_REST_BASE_URL))
                .build();

        // Every API call in the app goes through this single instance, which is created from the
        // interface's annotations.
        sSportCdsApi = restAdapter.create(SportCdsApi.class);

        // Timber errors logged with a throwable go to CrashReportingTree.
        Timber.plant(new CrashReportingTree());
        // Comscore application tracking plugin
        ComScore.init(getApplicationContext());
        // Comes after init so that the app context and site label are set before the queued view
        // is sent.
        ComScore.hit("start");
    }

    /**
     * Returns null if called before Application.onCreate.
     */
    public static SportCdsApi getSportCdsApi() {
        return sSportCdsApi;
    }

    private static class CrashReportingTree extends Timber.HollowTree {

        @Override
        public void e(Throwable t, String message, Object... args) {
            // Passes the message to the overload without a throwable, then reports the throwable
            // itself to Crashlytics.
            e(message, args);
            Crashlytics.logException(t);
        }
    }
}
