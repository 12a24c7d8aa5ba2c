/*
 * Stand-in for the Crashlytics crash-reporting SDK (not served by the registry here): reports
 * nothing and only logs each exception it is given.
 */
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {

    private Crashlytics() {
    }

    public static void logException(Throwable throwable) {
        Log.e("Crashlytics", "non-fatal exception", throwable);
    }
}
