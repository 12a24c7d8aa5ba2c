/*
 * Builds one equal-width text tab per ViewPager page and keeps the selection in step both ways. A
 * tab click sets the pager's current item, and the pager's page-change callback calls select,
 * which marks the child and redraws. onDraw then paints a bar across the bottom of the selected
 * tab, in a colour picked by position from a cycling list.
 */
package fr.obteto.sports.live.ui.widget.tabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.obteto.sports.live.R;
import fr.obteto.sports.live.core.misc.Compatibility;

/**
 * A row of tabs, one per page title of a ViewPager: a tap on a tab shows its page, and the tab of
 * the page shown is underlined in the colour given for its position.
 */
public class SlidingTabLayout extends LinearLayout {

    private final Paint mIndicatorPaint = new Paint();
    /**
     * Field initializers run after the super constructor, so getContext is already set; 3dp gives
     * 3 px at density 1 and 9 px at density 3.
     */
    private final int mIndicatorHeight = (int) Compatibility.convertDpToPixel(3, getContext());
    private int[] mIndicatorColors = new int[0];
    private int mSelectedPosition;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default when they have no background; without this call the
        // indicator would never be painted.
        setWillNotDraw(false);
    }

    public void setSelectedIndicatorColors(int... colors) {
        mIndicatorColors = colors;
        invalidate();
    }

    public void setViewPager(final ViewPager viewPager) {
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(getResources().getColor(R.color.default_blue));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            // Zero width with weight 1 splits the row equally among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Syncs the tabs with a pager that already shows a page other than the first.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        mSelectedPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = getChildAt(mSelectedPosition);
        if (tab != null && mIndicatorColors.length > 0) {
            // Colours cycle by position: with two colours, position 3 uses colours[1]. An empty
            // array draws no bar, and so does a position with no child tab.
            mIndicatorPaint.setColor(mIndicatorColors[mSelectedPosition % mIndicatorColors.length]);
            canvas.drawRect(tab.getLeft(), getHeight() - mIndicatorHeight, tab.getRight(),
                    getHeight(), mIndicatorPaint);
        }
    }
}
