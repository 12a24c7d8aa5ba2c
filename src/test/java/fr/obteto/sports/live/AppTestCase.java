package fr.obteto.sports.live;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cds.CdsServer;

import fr.obteto.sports.live.ui.home.HomeActivity;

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

    protected static CdsServer sServer;

    protected ActivityController<HomeActivity> mController;

    @BeforeClass
    public static void startServer() throws Exception {
        sServer = CdsServer.start(0);
        System.setProperty("cds.rest.base.url", sServer.url());
    }

    @AfterClass
    public static void stopServer() {
        sServer.stop();
    }

    @After
    public void closeActivity() {
        if (mController != null) {
            mController.pause().stop().destroy();
        }
    }

    protected HomeActivity startHome() {
        mController = Robolectric.buildActivity(HomeActivity.class).setup();
        return mController.get();
    }

    /**
     * Runs the main looper until the condition holds (network answers arrive on other threads).
     */
    public static void idleUntil(Callable<Boolean> condition) {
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
     * The texts of the TextViews under a view, in layout order.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    protected static <T extends View> T find(Fragment fragment, int id) {
        return (T) fragment.getView().findViewById(id);
    }
}
