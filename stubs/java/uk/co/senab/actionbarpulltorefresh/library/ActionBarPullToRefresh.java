/*
 * Stand-in for ActionBar-PullToRefresh (not served by the registry here): gathers the options,
 * the pullable children, the delegate for each class of child and the listener, and hands them to
 * the PullToRefreshLayout, which runs the gesture on support-v4's SwipeRefreshLayout.
 */
package uk.co.senab.actionbarpulltorefresh.library;

import android.app.Activity;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;
import uk.co.senab.actionbarpulltorefresh.library.viewdelegates.ViewDelegate;

public final class ActionBarPullToRefresh {

    private ActionBarPullToRefresh() {
    }

    public static SetupWizard from(Activity activity) {
        return new SetupWizard();
    }

    public static final class SetupWizard {
        private Options mOptions = Options.create().build();
        private View[] mPullableViews;
        private final Map<Class<?>, ViewDelegate> mViewDelegates =
                new HashMap<Class<?>, ViewDelegate>();
        private OnRefreshListener mListener;

        private SetupWizard() {
        }

        public SetupWizard options(Options options) {
            mOptions = options;
            return this;
        }

        public SetupWizard theseChildrenArePullable(View... views) {
            mPullableViews = views;
            return this;
        }

        /**
         * A second delegate for the same class replaces the first.
         */
        public SetupWizard useViewDelegate(Class<?> viewClass, ViewDelegate delegate) {
            mViewDelegates.put(viewClass, delegate);
            return this;
        }

        public SetupWizard listener(OnRefreshListener listener) {
            mListener = listener;
            return this;
        }

        public void setup(PullToRefreshLayout layout) {
            layout.setup(mOptions.scrollDistance, mPullableViews, mViewDelegates, mListener);
        }
    }
}
