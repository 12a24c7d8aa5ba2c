/*
 * Base for Robolectric app tests. The class-level hooks run one CdsServer and publish its URL in a
 * system property before any activity starts. Each test builds HomeActivity through startHome and
 * reads its tabs, lists and rows through the helpers. Checks wait with idleUntil or advance, which
 * run the main looper. A test that takes the server down gets it back in closeActivity, on the
 * same port.
 */
package fr.obteto.sports.live;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cds.CdsServer;

import fr.obteto.sports.live.ui.home.EventListAdapter;
import fr.obteto.sports.live.ui.home.EventListFragment;
import fr.obteto.sports.live.ui.home.HomeActivity;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the CDS stand-in server, points the app at it, and starts the app as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    private static CdsServer sServer;
    private static int sPort;

    protected ActivityController<HomeActivity> mController;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = CdsServer.start(0);
        // The port actually bound is read back so serverUp can restart on the same one, which
        // keeps the published URL valid.
        sPort = new URL(sServer.url()).getPort();
        System.setProperty("cds.rest.base.url", sServer.url());
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    @After
    public void closeActivity() throws Exception {
        if (mController != null) {
            // Tearing the activity down runs onPause on its fragments, which takes them off the
            // shared bus before the next test starts.
            mController.pause().stop().destroy();
        }
        // A test that called serverDown leaves sServer null; restarting here gives the next test
        // in the class a server again.
        if (sServer == null) {
            serverUp();
        }
    }

    protected static void serverDown() {
        sServer.stop();
        sServer = null;
    }

    protected static void serverUp() throws Exception {
        sServer = CdsServer.start(sPort);
    }

    protected HomeActivity startHome() {
        mController = Robolectric.buildActivity(HomeActivity.class).setup();
        return mController.get();
    }

    /**
     * Runs the main looper until the condition holds (network answers arrive on other threads).
     */
    public static void idleUntil(Callable<Boolean> condition) {
        // The deadline is fifteen seconds, checked every 20 ms; the looper is idled before the
        // first check so work already posted runs.
        long deadline = System.currentTimeMillis() + 15000;
        try {
            shadowOf(Looper.getMainLooper()).idle();
            while (!condition.call()) {
                if (System.currentTimeMillis() > deadline) {
                    throw new AssertionError("condition not met in time");
                }
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Lets time pass on the main looper.
     */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The texts of the TextViews under a view, in layout order.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Walks depth-first: a row holding a name TextView and a layout with two score TextViews
        // gives [name, score1, score2].
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Drags a list fragment's pull-to-refresh layout down from near its top, and lets go.
     */
    protected static void pull(EventListFragment fragment) {
        View layout = fragment.getView().findViewById(R.id.ptr_layout);
        long down = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, 10, 0));
        // Twenty moves from y 30 to 410 in 20 px steps, each timed y ms after the down, make a 400
        // px downward drag starting at y 10.
        for (int y = 30; y <= 410; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(down, down + y, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down + 500, MotionEvent.ACTION_UP, 50, 410, 0));
        // Gives the release handling and any animation a second of looper time to run.
        advance(1000);
    }

    /**
     * The list fragment of a home tab (0: live, 1: upcoming).
     */
    protected EventListFragment tab(int position) {
        ViewPager pager = (ViewPager) mController.get().findViewById(R.id.next_match_viewpager_container);
        return (EventListFragment) ((HomeActivity.HomePager) pager.getAdapter()).getRegisteredFragment(position);
    }

    protected static ListView listOf(Fragment fragment) {
        return (ListView) fragment.getView().findViewById(R.id.events_list);
    }

    protected static EventListAdapter adapterOf(Fragment fragment) {
        ListAdapter adapter = listOf(fragment).getAdapter();
        // The cast expects ListView to have wrapped the adapter, as it does once header or footer
        // views are added. Null means no adapter yet, which the tests read as not loaded.
        return adapter == null ? null : (EventListAdapter) ((HeaderViewListAdapter) adapter).getWrappedAdapter();
    }

    /**
     * The texts of each row on screen.
     */
    protected static List<List<String>> rows(Fragment fragment) {
        ListView list = listOf(fragment);
        List<List<String>> rows = new ArrayList<>();
        // Collects only the rows currently laid out as children, not the whole data set.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }
}
