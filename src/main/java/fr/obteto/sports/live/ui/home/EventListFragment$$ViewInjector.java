/*
 * Binds EventListFragment's four view fields to the views with matching ids in source, looked up
 * through the ButterKnife Finder. It also sends list item clicks to onItemEventClicked. Each
 * lookup passes a description of the field, so a missing id is reported by field name. reset nulls
 * the same four fields so the fragment does not hold views from a destroyed hierarchy.
 */
package fr.obteto.sports.live.ui.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import fr.obteto.sports.live.R;

public class EventListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final fr.obteto.sports.live.ui.home.EventListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progress_container, "field 'mProgressBarContainer'");
    target.mProgressBarContainer = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.no_content_container, "field 'mNoContentContainer'");
    target.mNoContentContainer = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.list_container, "field 'mEventListContainer'");
    target.mEventListContainer = (ViewGroup) view;
    view = finder.findRequiredView(source, R.id.events_list, "field 'mEventList' and method 'onItemEventClicked'");
    target.mEventList = (ListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // Only the clicked position is passed on; the parent, row view and row id are dropped.
          target.onItemEventClicked(p2);
        }
      });
  }

  public static void reset(fr.obteto.sports.live.ui.home.EventListFragment target) {
    target.mProgressBarContainer = null;
    target.mNoContentContainer = null;
    target.mEventListContainer = null;
    target.mEventList = null;
  }
}
