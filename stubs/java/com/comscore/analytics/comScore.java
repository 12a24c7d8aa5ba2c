/*
 * Stand-in for the comScore analytics SDK (not served by the registry here): sends nothing and
 * only logs what it is given, so that a run shows each view hit.
 */
package com.comscore.analytics;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public final class comScore {

    private static final String TAG = "comScore";

    private comScore() {
    }

    public static void setAppContext(Context context) {
        Log.i(TAG, "app context " + context.getPackageName());
    }

    public static void setLabel(String name, String value) {
        Log.i(TAG, "label " + name + "=" + value);
    }

    public static void setAutoStartEnabled(boolean enabled) {
        Log.i(TAG, "auto start " + enabled);
    }

    public static void onEnterForeground() {
        Log.i(TAG, "enter foreground");
    }

    public static void onExitForeground() {
        Log.i(TAG, "exit foreground");
    }

    public static void view(HashMap<String, String> labels) {
        Log.i(TAG, "view " + labels);
    }
}
