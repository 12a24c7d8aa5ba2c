/*
 * Stand-in for ActionBar-PullToRefresh (not served by the registry here): a SwipeRefreshLayout
 * (which lays out a single child) whose pull starts only on a pullable child that the delegate
 * for its class finds ready, and that tells the listener which child was pulled once the pull is
 * released far enough.
 */
package uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Map;

import uk.co.senab.actionbarpulltorefresh.library.viewdelegates.ViewDelegate;

public class PullToRefreshLayout extends SwipeRefreshLayout {

    private final Rect mRect = new Rect();
    private float mScrollDistance;
    private View[] mPullableViews = new View[0];
    private Map<Class<?>, ViewDelegate> mViewDelegates;
    private uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener mListener;
    private View mPulledView;
    private float mPullX, mPullY;

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * In the library, the ActionBarPullToRefresh builder sets the layout up. Here one call takes
     * all the options instead. The sync distance is scrollDistance times the layout height,
     * applied now if the layout is already measured and again in onSizeChanged.
     */
    public void setup(float scrollDistance, View[] pullableViews,
                      Map<Class<?>, ViewDelegate> viewDelegates,
                      uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener listener) {
        mScrollDistance = scrollDistance;
        mPullableViews = pullableViews;
        mViewDelegates = viewDelegates;
        mListener = listener;
        if (getHeight() > 0) {
            setDistanceToTriggerSync((int) (getHeight() * mScrollDistance));
        }
    }

    public void setRefreshComplete() {
        setRefreshing(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mScrollDistance > 0) {
            setDistanceToTriggerSync((int) (h * mScrollDistance));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mPulledView = pullableViewAt(ev.getX(), ev.getY());
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * The child may scroll up, and so takes the gesture, unless the pull started on a pullable
     * view that the delegate for its class finds ready.
     */
    @Override
    public boolean canChildScrollUp() {
        if (mPulledView == null) {
            return true;
        }
        ViewDelegate delegate = delegateFor(mPulledView.getClass());
        return delegate == null
                || !delegate.isReadyForPull(mPulledView, mPullX, mPullY);
    }

    /**
     * The listener is told as soon as a released pull starts the refresh.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean wasRefreshing = isRefreshing();
        boolean handled = super.onTouchEvent(ev);
        if (!wasRefreshing && isRefreshing() && mListener != null) {
            mListener.onRefreshStarted(mPulledView);
        }
        return handled;
    }

    private View pullableViewAt(float x, float y) {
        for (View view : mPullableViews) {
            if (view.isShown()) {
                mRect.set(0, 0, view.getWidth(), view.getHeight());
                offsetDescendantRectToMyCoords(view, mRect);
                if (mRect.contains((int) x, (int) y)) {
                    mPullX = x - mRect.left;
                    mPullY = y - mRect.top;
                    return view;
                }
            }
        }
        return null;
    }

    private ViewDelegate delegateFor(Class<?> viewClass) {
        for (Class<?> c = viewClass; c != null; c = c.getSuperclass()) {
            ViewDelegate delegate = mViewDelegates.get(c);
            if (delegate != null) {
                return delegate;
            }
        }
        return null;
    }
}
