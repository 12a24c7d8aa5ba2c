/*
 * Sets the layout of a subclass and can inject its views in one call. While the activity is
 * resumed, it is registered on the application-wide event bus unless disableEventBus has been
 * called. Call disableEventBus before the first onResume so that registering and unregistering
 * stay paired. When the activity is destroyed, it drops any pending handler work.
 */
package fr.obteto.sports.live.ui.home;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;

import butterknife.ButterKnife;

import fr.obteto.sports.live.SportsApplication;

/**
 * A base class for action bar activities.
 */
public class BaseActionBarActivity extends ActionBarActivity {

    private static final String TAG = "BaseActionBarActivity";

    private boolean mEventBusDisabled;
    private Handler mHandler = new Handler();

    /**
     * Subclasses call this from their own onCreate. Views are injected only after setContentView,
     * so the layout's children exist when they are looked up.
     */
    protected void onCreate(Bundle savedInstanceState, int layout, boolean injectViews) {
        super.onCreate(savedInstanceState);
        setContentView(layout);
        if (injectViews) {
            ButterKnife.inject(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!mEventBusDisabled) {
            SportsApplication.BUS.register(this);
        }
    }

    @Override
    protected void onPause() {
        if(!mEventBusDisabled) {
            SportsApplication.BUS.unregister(this);
        }
        super.onPause();
    }

    public void disableEventBus(){
        mEventBusDisabled = true;
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message on this handler, so nothing it
        // posted runs after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
