/*
 * Passes the result of an event request to an EventListFragment held through a weak reference. The
 * flag set in start(boolean) chooses the handler: the next-page one or the first-page one. The
 * base StatefulCallback success and failure run before the fragment is told, so its loading state
 * is updated first. A reply is dropped when it arrives after the fragment has been collected or is
 * no longer added.
 */
package fr.obteto.sports.live.ui.home;

import fr.obteto.sports.live.core.network.StatefulCallback;
import fr.obteto.sports.live.model.EventWrapper;

import java.lang.ref.WeakReference;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class EventWrapperCallback extends StatefulCallback<EventWrapper> {

    private WeakReference<EventListFragment> mEventListFragment;
    /**
     * true sends the reply to onLoadNextEventsSuccess or onLoadNextEventsError; false sends it to
     * the first-page handlers.
     */
    private boolean mLoadNextEvents;


    public EventWrapperCallback(EventListFragment eventListFragment) {
        mEventListFragment = new WeakReference<EventListFragment>(eventListFragment);
    }

    @Override
    public void success(EventWrapper eventWrapper, Response response) {
        super.success(eventWrapper, response);
        EventListFragment eventListFragment = mEventListFragment.get();
        if(eventListFragment != null && eventListFragment.isAdded()) {
            if(mLoadNextEvents) {
                eventListFragment.onLoadNextEventsSuccess(eventWrapper);
            } else {
                eventListFragment.onLoadEventSuccess(eventWrapper);
            }

        }
    }

    @Override
    public void failure(RetrofitError error) {
        super.failure(error);
        EventListFragment eventListFragment = mEventListFragment.get();
        if(eventListFragment != null && eventListFragment.isAdded()) {
            if (mLoadNextEvents) {
                eventListFragment.onLoadNextEventsError(error);
            } else {
                eventListFragment.onLoadEventError(error);
            }
        }
    }

    public EventWrapperCallback start(boolean loadNextEvents) {
        // The base start runs before the flag is set, and the callback returns itself so it can be
        // passed straight into the API call.
        super.start();
        this.mLoadNextEvents = loadNextEvents;
        return this;
    }
}
