/*
 * Binds HomeView's four view fields to the children found by id under the given source and wires a
 * click on the download banner to onDownloadBannerClicked. Each lookup is required, so the layout
 * must contain all four ids. Reset sets the same four fields back to null.
 */
package fr.obteto.sports.live.ui.home;

import android.view.View;

import butterknife.ButterKnife;

import fr.obteto.sports.live.R;

public class HomeView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final fr.obteto.sports.live.ui.home.HomeView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.live_container, "field 'mHighlightsContainer'");
    target.mHighlightsContainer = (android.widget.FrameLayout) view;
    view = finder.findRequiredView(source, R.id.next_match_viewpager_container, "field 'mViewPager'");
    target.mViewPager = (android.support.v4.view.ViewPager) view;
    view = finder.findRequiredView(source, R.id.sliding_pane, "field 'mSlidingPane'");
    target.mSlidingPane = (android.view.ViewGroup) view;
    view = finder.findRequiredView(source, R.id.download_banner, "field 'mDownloadBanner' and method 'onDownloadBannerClicked'");
    target.mDownloadBanner = (android.widget.ImageView) view;
    // The listener captures the final target, so every banner click calls back into that same
    // HomeView.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0) {
          target.onDownloadBannerClicked();
        }
      });
  }

  public static void reset(fr.obteto.sports.live.ui.home.HomeView target) {
    target.mHighlightsContainer = null;
    target.mViewPager = null;
    target.mSlidingPane = null;
    target.mDownloadBanner = null;
  }
}
