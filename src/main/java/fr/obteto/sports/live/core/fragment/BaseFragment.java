/*
 * Gives fragments the hosting activity, event-bus registration limited to the resumed span, and
 * view inflation with field injection. Registration happens in onResume and is undone in onPause
 * before super, so events reach the fragment only between the two. An optional pull-to-refresh
 * handler, assigned by a subclass, receives onStart, onStop, visibility hints and hide calls. The
 * handler is reset and dropped with the view, so a subclass must assign a new one each time its
 * view is created.
 */
package fr.obteto.sports.live.core.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import fr.obteto.sports.live.SportsApplication;
import fr.obteto.sports.live.core.misc.ActionBarRefreshHandler;

import retrofit.RetrofitError;

/**
 * A base class for fragments: the attached activity, bus registration while resumed, view
 * injection, and the lifecycle of the pull-to-refresh handler that a subclass sets up.
 */
public class BaseFragment extends Fragment {

    protected Activity mActivity;

    protected ActionBarRefreshHandler mActionBarRefreshHandler;

    private boolean mBusEnabled;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    /**
     * Call this before onResume: the fragment is then on the bus while it is resumed.
     */
    protected void enableBus() {
        // The flag is only read in onResume, so a call made later takes effect at the next resume.
        mBusEnabled = true;
    }

    protected View createView(LayoutInflater inflater, ViewGroup container, int layoutRes) {
        // The view is not attached to the container here, because the fragment machinery adds the
        // returned view; injection binds the annotated fields to it.
        View view = inflater.inflate(layoutRes, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mActionBarRefreshHandler != null) {
            mActionBarRefreshHandler.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mBusEnabled) {
            SportsApplication.BUS.register(this);
        }
    }

    @Override
    public void onPause() {
        if (mBusEnabled) {
            SportsApplication.BUS.unregister(this);
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        if (mActionBarRefreshHandler != null) {
            mActionBarRefreshHandler.onStop();
        }
        super.onStop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager may call this before the view, and so the handler, exists; the null check
        // covers that case.
        if (mActionBarRefreshHandler != null) {
            mActionBarRefreshHandler.onVisibleHintChanged(isVisibleToUser);
        }
    }

    @Override
    public void onDestroyView() {
        if (mActionBarRefreshHandler != null) {
            mActionBarRefreshHandler.reset();
            mActionBarRefreshHandler = null;
        }
        super.onDestroyView();
    }

    protected void hidePullToRefresh() {
        if (mActionBarRefreshHandler != null) {
            mActionBarRefreshHandler.hidePullToRefresh();
        }
    }

    protected void hidePullToRefresh(RetrofitError error) {
        if (mActionBarRefreshHandler != null) {
            mActionBarRefreshHandler.hidePullToRefresh(error);
        }
    }
}
