/*
 * Copies the five @Icicle fields of EventListFragment into and out of a Bundle, each under a key
 * made of BASE_KEY plus the field name, so saving and restoring rely on the same keys.
 * saveInstanceState calls the parent helper first and then writes the fields. restoreInstanceState
 * reads the fields and then hands off to the parent. The parent here is the no-op helper, so the
 * chain ends with this class.
 */
package fr.obteto.sports.live.ui.home;

import android.os.Bundle;

import icepick.StateHelper;

public class EventListFragment$$Icicle implements StateHelper<Bundle> {
  private static final java.lang.String BASE_KEY = "fr.obteto.sports.live.ui.home.EventListFragment$$Icicle.";
  private final StateHelper<Bundle> parent = (StateHelper<Bundle>) StateHelper.NO_OP;

  @Override
  public Bundle restoreInstanceState(Object obj, Bundle state) {
    fr.obteto.sports.live.ui.home.EventListFragment target = (fr.obteto.sports.live.ui.home.EventListFragment) obj;
    // A null bundle means nothing was saved, so the fragment's fields are left as they are.
    if (state == null) {
      return null;
    }
    target.mEvents = state.getParcelableArrayList(BASE_KEY + "mEvents");
    target.mDataType = state.getInt(BASE_KEY + "mDataType");
    target.mSportId = state.getInt(BASE_KEY + "mSportId");
    target.mCompetitionId = state.getInt(BASE_KEY + "mCompetitionId");
    target.mChannelName = state.getString(BASE_KEY + "mChannelName");
    return parent.restoreInstanceState(target, state);
  }

  @Override
  public Bundle saveInstanceState(Object obj, Bundle state) {
    fr.obteto.sports.live.ui.home.EventListFragment target = (fr.obteto.sports.live.ui.home.EventListFragment) obj;
    parent.saveInstanceState(target, state);
    state.putParcelableArrayList(BASE_KEY + "mEvents", target.mEvents);
    state.putInt(BASE_KEY + "mDataType", target.mDataType);
    state.putInt(BASE_KEY + "mSportId", target.mSportId);
    state.putInt(BASE_KEY + "mCompetitionId", target.mCompetitionId);
    state.putString(BASE_KEY + "mChannelName", target.mChannelName);
    return state;
  }
}
