/*
 * Wraps comScore analytics. init sets the app context, the site label and auto start, and must run
 * before any hit. hit sends a view labelled with the given name and the category "non_identifie".
 * Every hit and foreground change runs on one background thread, so the calls reach comScore one
 * at a time in call order without blocking the caller. Failures are only logged.
 */
package fr.obteto.sports.live.core.misc;

import android.content.Context;

import com.comscore.analytics.comScore;

import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class ComScore {

    // Comscore
    public static final String APPLICATION_SITE = "application-sports-coquille";
    public static final String NOT_IDENTIFIED = "non_identifie";
    // Reserved Keys
    public static final String KEY_CATEGORY = "category";
    public static final String KEY_NAME = "name";
    public static final String KEY_SITE = "ns_site";

    //  Executor used to send stats in the background, one at a time in the order of the calls
    private static final Executor POOL = new ThreadPoolExecutor(
            1, 1, 20000L,
            TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());

    public static void init(Context applicationContext) {
        comScore.setAppContext(applicationContext);
        comScore.setLabel(KEY_SITE, APPLICATION_SITE);
        comScore.setAutoStartEnabled(true);
    }

    public static void hit(String name) {
        // A fresh map for each hit, so queued tasks never share or change each other's labels.
        HashMap<String, String> params = new HashMap<>();
        params.put(KEY_CATEGORY, NOT_IDENTIFIED);
        params.put(KEY_NAME, name);
        hit(params);
    }

    /**
     * The pool has one thread and an unbounded queue. Calls are queued rather than rejected, and
     * run in the order of the calls.
     */
    public static void onEnterForeground() {
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any exception is logged at debug level and swallowed, so the caller never
                    // sees a failure.
                    comScore.onEnterForeground();
                } catch (Exception e) {
                    Timber.d(e, "Exception on enter foreground");
                }
            }
        });
    }

    public static void onExitForeground() {
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    comScore.onExitForeground();
                } catch (Exception e) {
                    Timber.d(e, "Exception on exit foreground");
                }
            }
        });
    }

    /**
     * The map is captured by the queued task and read later on the worker thread.
     */
    private static void hit(final HashMap<String, String> params) {
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Slightly delays calling comScore.view
                    Thread.sleep(50);
                    comScore.view(params);
                } catch (Exception e) {
                    Timber.d(e, "Error sending comscore view");
                }
            }
        });
    }
}
