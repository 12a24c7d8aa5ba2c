/*
 * Binds LoadNextEventsItemView's progress and retry containers by id under the given source and
 * wires the retry button's click to onRetryLoadNextEventsClicked. The button is not kept in a
 * field, so reset only clears the two containers.
 */
package fr.obteto.sports.live.ui.home;

import android.view.View;

import butterknife.ButterKnife;

import fr.obteto.sports.live.R;

public class LoadNextEventsItemView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final fr.obteto.sports.live.ui.home.LoadNextEventsItemView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progress_container, "field 'mProgressContainer'");
    target.mProgressContainer = (android.view.ViewGroup) view;
    view = finder.findRequiredView(source, R.id.retry_container, "field 'mRetryContainer'");
    target.mRetryContainer = (android.view.ViewGroup) view;
    // The description names only the method because no field receives this view.
    view = finder.findRequiredView(source, R.id.retry_btn, "method 'onRetryLoadNextEventsClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0) {
          target.onRetryLoadNextEventsClicked();
        }
      });
  }

  public static void reset(fr.obteto.sports.live.ui.home.LoadNextEventsItemView target) {
    target.mProgressContainer = null;
    target.mRetryContainer = null;
  }
}
