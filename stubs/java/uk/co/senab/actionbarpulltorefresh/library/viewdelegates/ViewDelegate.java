/*
 * Stand-in for ActionBar-PullToRefresh (not served by the registry here): tells whether a view of
 * the class it is registered for may start a pull.
 */
package uk.co.senab.actionbarpulltorefresh.library.viewdelegates;

import android.view.View;

public interface ViewDelegate {

    /**
     * @param x the touch position in the view
     * @param y the touch position in the view
     */
    boolean isReadyForPull(View view, float x, float y);
}
