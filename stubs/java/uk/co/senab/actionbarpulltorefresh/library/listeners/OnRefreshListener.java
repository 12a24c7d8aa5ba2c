/*
 * Stand-in for ActionBar-PullToRefresh (not served by the registry here): told when a pull starts
 * a refresh.
 */
package uk.co.senab.actionbarpulltorefresh.library.listeners;

import android.view.View;

public interface OnRefreshListener {

    /**
     * @param view the pullable view that the pull started on
     */
    void onRefreshStarted(View view);
}
