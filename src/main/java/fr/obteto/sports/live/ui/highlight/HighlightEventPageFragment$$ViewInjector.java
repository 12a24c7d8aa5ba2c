/*
 * Binds the page fragment's views by id onto its fields and wires clicks on the container to
 * onItemEventClicked; reset clears those fields again.
 */
package fr.obteto.sports.live.ui.highlight;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import fr.obteto.sports.live.R;

public class HighlightEventPageFragment$$ViewInjector {
  /**
   * findRequiredView throws with the given description when an id is missing from source, so every
   * listed view must exist in the inflated layout. The container is cast to ViewGroup and the
   * other four views to TextView.
   */
  public static void inject(ButterKnife.Finder finder, final HighlightEventPageFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer' and method 'onItemEventClicked'");
    target.mContainer = (ViewGroup) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onItemEventClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.highlight_item_sport_name, "field 'mSportName'");
    target.mSportName = (TextView) view;
    view = finder.findRequiredView(source, R.id.highlight_item_date, "field 'mDate'");
    target.mDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.highlight_item_event_type, "field 'mEventType'");
    target.mEventType = (TextView) view;
    view = finder.findRequiredView(source, R.id.highlight_item_event_name, "field 'mEventName'");
    target.mEventName = (TextView) view;
  }

  /**
   * Drops the fragment's view references. The click listener set in inject stays attached to the
   * old container view.
   */
  public static void reset(HighlightEventPageFragment target) {
    target.mContainer = null;
    target.mSportName = null;
    target.mDate = null;
    target.mEventType = null;
    target.mEventName = null;
  }
}
