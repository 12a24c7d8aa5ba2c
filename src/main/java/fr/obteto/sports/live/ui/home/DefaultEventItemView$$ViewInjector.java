/*
 * Binds the six child views of an event list item to the fields of DefaultEventItemView, and
 * clears them again. inject looks up each view by id in the source through the finder and casts it
 * to the field's type. reset sets the same fields back to null. The field names and types must
 * match the annotated fields in DefaultEventItemView, or the assignments will not compile.
 */
package fr.obteto.sports.live.ui.home;

import android.view.View;

import butterknife.ButterKnife;

import fr.obteto.sports.live.R;

public class DefaultEventItemView$$ViewInjector {
  /**
   * Every lookup is required. The string passed names the field, and it appears in the error
   * reported when that id is missing from the source.
   */
  public static void inject(ButterKnife.Finder finder, final fr.obteto.sports.live.ui.home.DefaultEventItemView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.date, "field 'mDate'");
    target.mDate = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.time, "field 'mTime'");
    target.mTime = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.sport_type, "field 'mSportType'");
    target.mSportType = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.title_header, "field 'mTitleHeader'");
    target.mTitleHeader = (android.view.ViewGroup) view;
    view = finder.findRequiredView(source, R.id.tournament_title, "field 'mTournamentTitle'");
    target.mTournamentTitle = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.match_title, "field 'mMatchTitle'");
    target.mMatchTitle = (android.widget.TextView) view;
  }

  /**
   * Drops all six references, so the item no longer points at child views it may have lost.
   */
  public static void reset(fr.obteto.sports.live.ui.home.DefaultEventItemView target) {
    target.mDate = null;
    target.mTime = null;
    target.mSportType = null;
    target.mTitleHeader = null;
    target.mTournamentTitle = null;
    target.mMatchTitle = null;
  }
}
