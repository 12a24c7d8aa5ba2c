/*
 * A ListView that moves its footer down to the bottom edge of the list when the rows don't fill
 * the list's height. After the normal layout pass, it adds up the heights of the laid-out children
 * and re-lays the footer flush with the bottom if that total falls short.
 */
package fr.obteto.sports.live.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class SingleBottomFooterListView extends ListView {

    /**
     * Set by both addFooterView overloads, so with several footers only the last one added is
     * pinned.
     */
    private View mFooterView;

    public SingleBottomFooterListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SingleBottomFooterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleBottomFooterListView(Context context) {
        super(context);
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();

        if (getFooterViewsCount() > 0) {
            ListAdapter adapter = getAdapter();
            // With no adapter the total stays 0, so the footer is always pinned.
            int contentHeight = 0;
            if (adapter != null) {
                // Counts only attached children, footer included, each with one divider. Three
                // 100px rows and a 50px footer with 2px dividers give 356, so in a 600px list the
                // footer moves to 550–600.
                int divider = getDividerHeight();
                // sum the heights of the visible children and their dividers
                for (int i = 0; i < getChildCount(); ++i)
                    contentHeight += getChildAt(i).getMeasuredHeight() + divider;
            }

            // pin the footer to the bottom when the content is shorter than the list
            int mh = getMeasuredHeight();
            // When the children fill the list, the footer keeps the position ListView gave it.
            if (contentHeight < mh) {
                mFooterView.layout(0, mh - mFooterView.getMeasuredHeight(),
                        getMeasuredWidth(), mh);
            }
        }
    }

    @Override
    public void addFooterView(View v) {
        super.addFooterView(v);
        mFooterView = v;
    }

    @Override
    public void addFooterView(View v, Object data, boolean isSelectable) {
        super.addFooterView(v, data, isSelectable);
        mFooterView = v;
    }
}
