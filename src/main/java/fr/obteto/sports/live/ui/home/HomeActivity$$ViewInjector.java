/*
 * Binds HomeActivity's view pager and tab strip fields to their ids through the ButterKnife
 * Finder, reporting a missing view by field name. reset nulls both fields again.
 */
package fr.obteto.sports.live.ui.home;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import fr.obteto.sports.live.R;
import fr.obteto.sports.live.ui.widget.tabs.SlidingTabLayout;

public class HomeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final fr.obteto.sports.live.ui.home.HomeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.next_match_viewpager_container, "field 'mContentViewPager'");
    target.mContentViewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.tabs_indicator, "field 'mSlidingTabLayout'");
    target.mSlidingTabLayout = (SlidingTabLayout) view;
  }

  public static void reset(fr.obteto.sports.live.ui.home.HomeActivity target) {
    target.mContentViewPager = null;
    target.mSlidingTabLayout = null;
  }
}
