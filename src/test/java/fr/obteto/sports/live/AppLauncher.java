/*
 * Runs HomeScreenRun through JUnitCore outside a build tool, prints each failure's stack trace,
 * and exits with status 0 on success or 1 otherwise.
 */
package fr.obteto.sports.live;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * Starts the app as a user would, under Robolectric, against the CDS stand-in server (see
 * HomeScreenRun), then exits.
 */
public final class AppLauncher {

    private AppLauncher() {
    }

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(HomeScreenRun.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        // Robolectric leaves a non-daemon thread running.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
