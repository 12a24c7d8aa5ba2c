/*
 * Binds the highlight screen's pager container, auto-sliding pager, line page indicator and outer
 * container to the fragment's fields; reset clears them.
 */
package fr.obteto.sports.live.ui.highlight;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.viewpagerindicator.LinePageIndicator;

import fr.obteto.sports.live.R;
import fr.obteto.sports.live.ui.widget.AutoSlideViewPager;

public class HighlightFragment$$ViewInjector {
  /**
   * Each lookup throws with its description when the id is absent from source, and each view is
   * cast to its field type. The layout must therefore give live_viewpager an AutoSlideViewPager
   * and page_indicator a LinePageIndicator.
   */
  public static void inject(ButterKnife.Finder finder, final HighlightFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.live_viewpager_container, "field 'mViewPagerContainer'");
    target.mViewPagerContainer = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.live_viewpager, "field 'mContentViewPager'");
    target.mContentViewPager = (AutoSlideViewPager) view;
    view = finder.findRequiredView(source, R.id.page_indicator, "field 'mPageIndicator'");
    target.mPageIndicator = (LinePageIndicator) view;
    view = finder.findRequiredView(source, R.id.ptr_layout, "field 'mContainer'");
    target.mContainer = (ViewGroup) view;
  }

  /**
   * Reached from ButterKnife.reset in the fragment's onDestroyView; the fields then stay null
   * until the next injection.
   */
  public static void reset(HighlightFragment target) {
    target.mViewPagerContainer = null;
    target.mContentViewPager = null;
    target.mPageIndicator = null;
    target.mContainer = null;
  }
}
