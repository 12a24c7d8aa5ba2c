/*
 * Connects a fragment's pull-to-refresh layout to its data loading. forFragment returns a
 * SetupWizard that collects the pullable views, extra view delegates and a GetDataDelegate. Its
 * setup method then builds the handler and registers it as the refresh listener. A pull calls
 * onRefreshStarted, which sets the loading flags, turns the action bar's custom view white and
 * asks the delegate for data. The caller must later call hidePullToRefresh, which restores the
 * background, shows a toast unless stopped, posts RefreshEventDataMsg and clears the flags.
 * Because isLoading is static, a refresh in any handler blocks pulls in all of them.
 */
package fr.obteto.sports.live.core.misc;

import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import fr.obteto.sports.live.R;
import fr.obteto.sports.live.SportsApplication;
import fr.obteto.sports.live.bus.event.RefreshEventDataMsg;
import fr.obteto.sports.live.ui.home.BaseActionBarActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import retrofit.RetrofitError;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.Options;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;
import uk.co.senab.actionbarpulltorefresh.library.viewdelegates.ViewDelegate;

public class ActionBarRefreshHandler implements OnRefreshListener {

    /**
     * Shared by every handler and read by the built-in view delegates, so no pull can start while
     * any refresh is in progress.
     */
    public static boolean isLoading = false;

    private BaseActionBarActivity mActivity;
    private PullToRefreshLayout mPullToRefreshLayout;

    /**
     * True from onRefreshStarted until hidePullToRefresh. While it is false, hidePullToRefresh
     * does nothing.
     */
    private boolean mRefreshing;
    /**
     * Set by onStop and cleared by onStart. While it is set, the end-of-refresh toast is not
     * shown.
     */
    private boolean mStopped;
    /**
     * Deferred reload request. It is used once, the next time the fragment becomes visible.
     */
    private boolean mReload = false;

    // To know the type of fragment which asked for a pull to refresh
    private final String mTag;
    /**
     * Null when the handler was built through the forFragment overload that takes no type.
     */
    private final String mType;

    private GetDataDelegate getDataDelegate;

    /**
     * getData receives the pulled view, or null when the reload comes from onVisibleHintChanged.
     */
    public interface GetDataDelegate {
        void getData(View view);
    }

    public interface PullableFragment {
        boolean isReadyForPull(float x, float y);
    }

    /**
     * Private, so instances come only from SetupWizard.setup.
     */
    private ActionBarRefreshHandler(BaseActionBarActivity activity,
                                    PullToRefreshLayout pullToRefreshLayout,
                                    GetDataDelegate getDataDelegate,
                                    String tag,
                                    String type) {
        mActivity = activity;
        mPullToRefreshLayout = pullToRefreshLayout;
        this.getDataDelegate = getDataDelegate;
        this.mTag = tag;
        this.mType = type;
    }

    public static SetupWizard forFragment(Fragment fragment, View... refreshableViews) {
        return new SetupWizard(fragment, refreshableViews);
    }

    public static SetupWizard forFragment(Fragment fragment, String type, View... refreshableViews) {
        return new SetupWizard(fragment, type, refreshableViews);
    }

    public void hidePullToRefresh() {
        // The no-argument form counts as success and shows the success toast.
        hidePullToRefresh(null);
    }

    public void hidePullToRefresh(RetrofitError error) {
        // A call with no refresh in progress is ignored, so repeated calls and the call from reset
        // are harmless.
        if (mRefreshing) {
            mPullToRefreshLayout.setRefreshComplete();
            // Set real background again
            ActionBar ab = mActivity.getSupportActionBar();
            // The activity's action bar must have a custom view; a null one would throw here.
            View v = ab.getCustomView();
            v.setBackgroundResource(R.drawable.action_bar_bg);

            if (!mStopped) {
                // A null error means success and shows a short toast. Any RetrofitError shows a
                // long error toast instead.
                if (error == null) {
                    Toast.makeText(mActivity, mActivity.getString(R.string.refresh_succeed),
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mActivity, mActivity.getString(R.string.refresh_error),
                            Toast.LENGTH_LONG).show();
                }
            }

            // Notify that the refresh is over and reset the loading flags
            SportsApplication.BUS.post(new RefreshEventDataMsg(mTag, mType));
            isLoading = false;
            mRefreshing = false;

        }
    }

    @Override
    public void onRefreshStarted(View view) {
        // Both flags are set before getData, so a delegate that finishes at once and calls
        // hidePullToRefresh finds mRefreshing true and is not ignored.
        isLoading = true;
        mRefreshing = true;
        // Set a plain background while refreshing
        ActionBar ab = mActivity.getSupportActionBar();
        View v = ab.getCustomView();
        v.setBackgroundResource(android.R.color.white);
        // Get data now
        getDataDelegate.getData(view);
    }

    //Used to know when the fragment is displayed
    public void onVisibleHintChanged(boolean isVisibleToUser) {
        // Reloads only when the fragment becomes visible and a reload was requested. The flag is
        // cleared first, so each request reloads once.
        if (isVisibleToUser && mReload) {
            mReload = false;
            getDataDelegate.getData(null);
        }
    }

    public boolean isLoading() {
        // Returns the shared static flag, not a value for this handler alone.
        return isLoading;
    }

    public void setReload(final boolean reload) {
        this.mReload = reload;
    }

    public void reset() {
        // Ends any refresh in progress before the references are dropped, because
        // hidePullToRefresh needs the activity.
        hidePullToRefresh();
        this.mActivity = null;
        this.mPullToRefreshLayout = null;
    }

    public void onStart() {
        this.mStopped = false;
    }

    public void onStop() {
        this.mStopped = true;
    }

    public static class SetupWizard {
        private Fragment mFragment;
        private View[] mRefreshableViews;
        private String mType;

        private Map<Class, ViewDelegate> mViewDelegates;

        private GetDataDelegate mGetDataDelegate;

        private SetupWizard(Fragment fragment, View... refreshableViews) {
            this.mFragment = fragment;
            this.mRefreshableViews = refreshableViews;
        }

        private SetupWizard(Fragment fragment, String type, View... refreshableViews) {
            this.mFragment = fragment;
            this.mRefreshableViews = refreshableViews;
            this.mType = type;
        }

        /**
         * The map is created on first use. A second delegate for the same class replaces the
         * first. All of them are applied after the built-in delegates in setup.
         */
        public SetupWizard useViewDelegate(Class<?> viewClass, ViewDelegate delegate) {
            if (mViewDelegates == null) {
                mViewDelegates = new HashMap<Class, ViewDelegate>();
            }

            mViewDelegates.put(viewClass, delegate);

            return this;
        }

        public SetupWizard useGetDataDelegate(GetDataDelegate getDataDelegate) {
            this.mGetDataDelegate = getDataDelegate;

            return this;
        }

        /**
         * The fragment's view must already exist and contain R.id.ptr_layout, and its activity
         * must be a BaseActionBarActivity, or the cast throws.
         */
        public ActionBarRefreshHandler setup() {
            PullToRefreshLayout pullToRefreshLayout
                    = (PullToRefreshLayout) mFragment.getView().findViewById(R.id.ptr_layout);
            ActionBarRefreshHandler actionBarRefreshHandler = new ActionBarRefreshHandler(
                    (BaseActionBarActivity) mFragment.getActivity(),
                    pullToRefreshLayout,
                    mGetDataDelegate,
                    mFragment.getTag(),
                    mType);
            ActionBarPullToRefresh.SetupWizard setupWizard =
                    ActionBarPullToRefresh.from(mFragment.getActivity())
                    .options(Options.create().scrollDistance(.2f).build())
                    .theseChildrenArePullable(mRefreshableViews)
                        .useViewDelegate(LinearLayout.class, new ViewDelegate() {
                            @Override
                            public boolean isReadyForPull(View view, float v, float v2) {
                                // LinearLayout and RelativeLayout can be pulled only when they are
                                // visible and no refresh is in progress.
                                return !isLoading && (view.getVisibility() == View.VISIBLE);
                            }
                        })
                        .useViewDelegate(ListView.class, new ViewDelegate() {
                            @Override
                            public boolean isReadyForPull(View view, float v, float v2) {
                                // ListView readiness comes from the shared AbsListViewDelegate,
                                // gated by the loading flag.
                                return !isLoading && SportsApplication.LIST_VIEW_DELEGATE.isReadyForPull(view, v, v2);
                            }
                        })
                        .useViewDelegate(RelativeLayout.class, new ViewDelegate() {
                            @Override
                            public boolean isReadyForPull(View view, float v, float v2) {
                                return !isLoading && (view.getVisibility() == View.VISIBLE);
                            }
                        })
                        .useViewDelegate(FrameLayout.class, new ViewDelegate() {
                            @Override
                            public boolean isReadyForPull(View view, float v, float v2) {
                                    // ScrollView is a FrameLayout subclass, so a ScrollView that
                                    // reaches this delegate is never ready for a pull.
                                    return !(view instanceof ScrollView) && !isLoading &&
                                            (view.getVisibility() == View.VISIBLE);
                            }
                        })
                        .listener(actionBarRefreshHandler);

            // Delegates from useViewDelegate are added after the four built-in ones.
            if (mViewDelegates != null) {
                Set<Map.Entry<Class, ViewDelegate>> entries = mViewDelegates.entrySet();
                for (Map.Entry<Class, ViewDelegate> entry : entries) {
                    setupWizard.useViewDelegate(entry.getKey(), entry.getValue());
                }
            }

            // Attaches the configured pull behaviour to the layout found above; the handler is
            // then returned for the fragment to keep.
            setupWizard.setup(pullToRefreshLayout);

            return actionBarRefreshHandler;
        }
    }

}
