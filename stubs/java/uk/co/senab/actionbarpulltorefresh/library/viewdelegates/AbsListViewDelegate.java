/*
 * Stand-in for ActionBar-PullToRefresh (not served by the registry here): a list is ready for a
 * pull when it shows its first row at its top, or has no rows.
 */
package uk.co.senab.actionbarpulltorefresh.library.viewdelegates;

import android.view.View;
import android.widget.AbsListView;

public class AbsListViewDelegate implements ViewDelegate {

    @Override
    public boolean isReadyForPull(View view, float x, float y) {
        AbsListView list = (AbsListView) view;
        if (list.getCount() == 0 || list.getChildCount() == 0) {
            return true;
        }
        return list.getFirstVisiblePosition() == 0
                && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }
}
