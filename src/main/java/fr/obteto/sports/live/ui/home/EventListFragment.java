/*
 * Shows one kind of event list (live, most played or next), chosen by the data type in its
 * arguments, and pages in more events as the user scrolls down. getEvents starts a first-page
 * request, and its reply arrives in onLoadEventSuccess or onLoadEventError. loadNextEvents starts
 * a paging request, and its reply arrives in onLoadNextEventsSuccess or onLoadNextEventsError.
 * Both requests go through the one shared EventWrapperCallback. showEvents, showLoading and
 * showError switch the screen between the list, the spinner and the no-content container. The
 * loaded list and the arguments survive recreation through Icepick, and canBeDragged (whether the
 * list sits at its top) decides when highlight messages are posted on the bus.
 */
package fr.obteto.sports.live.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnItemClick;

import fr.obteto.sports.live.R;
import fr.obteto.sports.live.SportsApplication;
import fr.obteto.sports.live.bus.event.EventComingLiveMsg;
import fr.obteto.sports.live.bus.event.EventsLoadedByTypeMsg;
import fr.obteto.sports.live.bus.event.LoadNextEventsMsg;
import fr.obteto.sports.live.bus.event.RefreshEventDataMsg;
import fr.obteto.sports.live.core.fragment.BaseFragment;
import fr.obteto.sports.live.core.misc.ActionBarRefreshHandler;
import fr.obteto.sports.live.model.Event;
import fr.obteto.sports.live.model.EventWrapper;

import icepick.Icepick;
import icepick.Icicle;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;

import retrofit.RetrofitError;

public class EventListFragment extends BaseFragment implements HomeView.DraggableFragment {
    /**
     * Data type codes; getEvents and loadNextEvents switch on them, and the value is sent in
     * EventsLoadedByTypeMsg and compared with LoadNextEventsMsg.dataType.
     */
    public static final int DATA_LIVE = 1;
    public static final int DATA_MOST_PLAYED = 2;
    public static final int DATA_NEXT_EVENT = 3;
    private static final String EXTRA_SPORT_ID = "fr.obteto.sports.EXTRA_SPORT_ID";

    private static final String EXTRA_TV_TAK_CHANNEL = "fr.obteto.sports.EXTRA_TV_TAK_CHANNEL";

    private static final String EXTRA_TOURNAMENT_ID = "fr.obteto.sports.EXTRA_TOURNAMENT_ID";

    public static final String EXTRA_DATA_TYPE = "fr.obteto.sports.EXTRA_DATA_TYPE";

    @Icicle
    ArrayList<Event> mEvents;

    @Icicle
    int mSportId;

    @Icicle
    int mDataType;

    @Icicle
    int mCompetitionId;

    @Icicle
    String mChannelName;

    @InjectView(R.id.events_list)
    ListView mEventList;

    @InjectView(R.id.progress_container)
    ViewGroup mProgressBarContainer;

    @InjectView(R.id.no_content_container)
    ViewGroup mNoContentContainer;

    @InjectView(R.id.list_container)
    ViewGroup mEventListContainer;

    private EventListAdapter mEventListAdapter;

    /**
     * Used together in loadNextEvents to form "yyyy-MM-dd HH:mm:ss" for the last loaded event,
     * which tells the server where the next page starts; both use the default locale and time
     * zone.
     */
    private DateFormat lastEventDateFormatter = new SimpleDateFormat("yyyy-MM-dd");

    private DateFormat lastEventTimeFormatter = new SimpleDateFormat("HH:mm:ss");

    protected void getEvents() {
        // A request already in flight, first page or next page, blocks a new one because both
        // share mEventWrapperCallback; an unknown data type starts nothing.
        if (!mEventWrapperCallback.isLoading()) {
            switch (mDataType) {
                case DATA_LIVE:
                    SportsApplication.getSportCdsApi().getLiveEvents(mEventWrapperCallback.start());
                    break;
                case DATA_MOST_PLAYED:
                    SportsApplication.getSportCdsApi().getMostPlayedEvents(mEventWrapperCallback.start());
                    break;
                case DATA_NEXT_EVENT:
                    SportsApplication.getSportCdsApi().getNextEvents(mEventWrapperCallback.start());
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableBus();
        // A retained instance keeps its fields, including mEvents and the callback, across
        // configuration changes without going through onCreate again; the bundle branch covers
        // recreation after the instance itself was lost.
        setRetainInstance(true);
        if (savedInstanceState != null) {
            Icepick.restoreInstanceState(this, savedInstanceState);
        } else {
            Bundle args = getArguments();
            // Missing values fall back to live data and zero ids; getArguments() must not be null,
            // which each newInstance factory ensures by setting arguments.
            mDataType = args.getInt(EXTRA_DATA_TYPE, DATA_LIVE);
            mSportId = args.getInt(EXTRA_SPORT_ID, 0);
            mCompetitionId = args.getInt(EXTRA_TOURNAMENT_ID, 0);
            mChannelName = args.getString(EXTRA_TV_TAK_CHANNEL);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, R.layout.next_matches_fragment);

    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mEventList.setContentDescription(String.valueOf(mDataType));
        // The footer is inflated against the list for its layout params but not attached, since
        // addFooterView attaches it.
        mEventList.addFooterView(LayoutInflater.from(mActivity).inflate(R.layout.arjel_banner, mEventList, false));
        mEventList.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Paging starts when a downward scroll leaves at most this many items from the first
            // visible one to the end; with 30 items and item 22 first visible, 30 - 22 = 8
            // triggers a load.
            private static final int MIN_EVENT_THRESHOLD = 8;


            // Last reported scroll state, so onScroll can tell a fling from a touch scroll;
            // shouldShowHighlightsOnIdle defers the highlights message until scrolling stops.
            int currentState = SCROLL_STATE_IDLE;

            boolean shouldShowHighlightsOnIdle = false;

            private int previousPosition = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                currentState = scrollState;
                // The deferred message is posted only if the list is still at its top when it
                // comes to rest, and the flag is cleared so it fires once.
                if (shouldShowHighlightsOnIdle && scrollState == SCROLL_STATE_IDLE && canBeDragged()) {
                    SportsApplication.BUS.post(HomeView.ShowHighlightsMsg.instance);
                    shouldShowHighlightsOnIdle = false;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Comparing with the previous first visible item detects downward movement; upward
                // scrolls and moves within the same row never trigger paging.
                boolean scrollingDown = firstVisibleItem > previousPosition;
                if (scrollingDown && (totalItemCount - firstVisibleItem <= MIN_EVENT_THRESHOLD) && !mEventWrapperCallback.isLoading() && mEventListAdapter.isInfiniteLoad()) {
                    // Need we fetch more events ?
                    loadNextEvents();
                }
                // While the list sits at its top, a fling posts highlights at once, and any other
                // scroll defers the post to the next idle state.
                if(canBeDragged()) {
                    if (currentState == SCROLL_STATE_FLING) {
                        SportsApplication.BUS.post(HomeView.ShowHighlightsMsg.instance);
                    } else {
                        shouldShowHighlightsOnIdle = true;
                    }
                }
                previousPosition = firstVisibleItem;
            }
        });
        // The refresh handler's data delegate calls getEvents, so a pull-to-refresh obeys the same
        // in-flight check as the first load.
        mActionBarRefreshHandler = ActionBarRefreshHandler.forFragment(this, "HOME",
                mEventList, mNoContentContainer)
                .useGetDataDelegate(new ActionBarRefreshHandler.GetDataDelegate() {
                    @Override
                    public void getData(final View view) {
                        getEvents();
                    }
                }).setup();
        // The spinner shows only when nothing is cached, so restored events stay visible while the
        // refresh below runs, and after it if it fails. Their paging state is not kept, so paging
        // stays on until the refresh tells.
        if (mEvents == null) {
            showLoading();
        } else {
            showEvents(mEvents, false);
        }
        getEvents();
    }

    private void loadNextEvents() {
        // The adapter is marked as loading before the request starts; the request is keyed by the
        // id and date/time of the last event in mEvents, so mEvents must be the list on screen.
        mEventListAdapter.flagLoadingNextEvents();
        Event lastEvent = mEvents.get(mEvents.size() - 1);
        String date = lastEventDateFormatter.format(lastEvent.getDate());
        String time = lastEventTimeFormatter.format(lastEvent.getTime());
        String lastEventDate = String.format("%s %s", date, time);
        switch (mDataType) {
            case DATA_LIVE:
                // start(true) makes the callback send the reply to the next-page handlers instead
                // of the first-page ones.
                SportsApplication.getSportCdsApi().getLiveEvents(lastEvent.getId(), lastEventDate, mEventWrapperCallback.start(true));
                break;
            case DATA_NEXT_EVENT:
                SportsApplication.getSportCdsApi().getNextEvents(lastEvent.getId(), lastEventDate, mEventWrapperCallback.start(true));
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    public void showError() {
        // Nothing happens while the fragment is not added; otherwise the spinner is hidden and any
        // list already shown stays visible.
        if (isAdded()) {
            mProgressBarContainer.setVisibility(View.GONE);
            // Show empty message only if required
            if (mEvents == null || mEvents.isEmpty()) {
                mEventListContainer.setVisibility(View.GONE);
                mNoContentContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    public void showLoading() {
        if(isAdded()) {
            mEventListContainer.setVisibility(View.GONE);
            mNoContentContainer.setVisibility(View.GONE);
            mProgressBarContainer.setVisibility(View.VISIBLE);
        }
    }

    public void showEvents(ArrayList<Event> events, boolean end) {
        // mEvents is stored even when the view is gone (the containers are null after
        // ButterKnife.reset), so the list can be shown again when the view is recreated.
        mEvents = events;
        if(mEventListContainer != null) {
            if (mEvents == null || mEvents.isEmpty()) {
                mEventListContainer.setVisibility(View.GONE);
                mNoContentContainer.setVisibility(View.VISIBLE);
            } else {
                // One adapter is built per view, and later data goes through switchData; a null or
                // empty list shows the no-content container instead.
                if (mEventListAdapter == null) {
                    mEventListAdapter = new EventListAdapter(mActivity, R.layout.event_item_view, mDataType, mEvents, end);
                    mEventList.setAdapter(mEventListAdapter);
                } else {
                    mEventListAdapter.switchData(mEvents, end);
                }
                mEventListContainer.setVisibility(View.VISIBLE);
                mNoContentContainer.setVisibility(View.GONE);
            }
            mProgressBarContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        // The old adapter belongs to the discarded ListView, so it is dropped and showEvents
        // builds a new one for the next view; ButterKnife.reset nulls the view fields that
        // showEvents checks.
        mEventListAdapter = null;
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @OnItemClick(R.id.events_list)
    public void onItemEventClicked(int position) {

    }

    public void onEventMainThread(RefreshEventDataMsg refreshEventDataMsg) {
        String tag = getTag();
        // A refresh from another fragment (a different tag, or this fragment having no tag) marks
        // this list for reload; a refresh carrying this fragment's own tag is ignored.
        if ((tag == null || !tag.equals(refreshEventDataMsg.tag)) && mActionBarRefreshHandler != null) {
            mActionBarRefreshHandler.setReload(true);
        }
    }

    /**
     * For the next-events list only, removes each event that has gone live, posts
     * EventComingLiveMsg for it and returns whether anything was removed; removal goes through the
     * iterator so the list can change while it is walked.
     */
    private boolean removeLiveIfNecessary() {
        boolean updated = false;
        if (mEvents != null && mDataType == DATA_NEXT_EVENT) {
            Iterator<Event> newDataIt = mEvents.iterator();
            while (newDataIt.hasNext()) {
                Event event = newDataIt.next();
                if (event.getIsLive()) {
                    SportsApplication.BUS.post(new EventComingLiveMsg(event));
                    newDataIt.remove();
                    updated = true;
                }
            }
        }
        return updated;
    }

    @Override
    public boolean canBeDragged() {
        // A hidden list always allows dragging; a visible one allows it only when the first item
        // is the first visible one and its top is exactly 0, so a visible list with no child rows
        // returns false.
        boolean canBeDragged = true;
        if(mEventListContainer.getVisibility() == View.VISIBLE) {
            View firstChild = mEventList.getChildAt(0);
            boolean isPlacedAtTop = (mEventList.getFirstVisiblePosition() == 0) && (firstChild != null) && (firstChild.getTop() == 0);
            if(!isPlacedAtTop) {
                canBeDragged = false;
            }
        }
        return canBeDragged;
    }

    @Override
    public void scrollToTop() {
        if (mEventList != null) {
            mEventList.clearFocus();
            // setSelection is posted so it runs after pending layout, and the view is checked
            // again because the fields may have been reset by then.
            mEventList.post(new Runnable() {
                @Override
                public void run() {
                    if (mEventList != null) {
                        mEventList.setSelection(0);
                    }
                }
            });
        }
    }

    /**
     * One callback serves both request kinds and holds this fragment weakly; its loading state is
     * what getEvents and the scroll listener check.
     */
    private EventWrapperCallback mEventWrapperCallback = new EventWrapperCallback(this);

    public void onLoadEventSuccess(EventWrapper eventWrapper) {
        // The loaded page is broadcast with this list's data type and then replaces mEvents
        // outright.
        ArrayList<Event> newData = eventWrapper.events;
        SportsApplication.BUS.post(new EventsLoadedByTypeMsg(newData, mDataType));
        showEvents(newData, eventWrapper.end);
        hidePullToRefresh();
    }

    public void onLoadNextEventsSuccess(EventWrapper eventWrapper) {
        // The new page is appended to the current list, and the adapter gets the whole list along
        // with the new end flag.
        mEvents.addAll(eventWrapper.events);
        if(mEventListAdapter != null) {
            mEventListAdapter.switchData(mEvents, eventWrapper.end);
        }
    }

    public void onLoadNextEventsError(RetrofitError error) {
        // mEvents stays unchanged; only the adapter is told that paging failed.
        if(mEventListAdapter != null) {
            mEventListAdapter.flagError();
        }
    }

    public void onEventMainThread(LoadNextEventsMsg loadNextEventsMsg) {
        // Only the list whose data type matches the message pages; other lists ignore it.
        if(loadNextEventsMsg.dataType == mDataType) {
            loadNextEvents();
        }
    }

    public void onLoadEventError(RetrofitError error) {
        // Show empty item from data
        showError();
        hidePullToRefresh(error);
    }

    public static EventListFragment newInstance(int dataType) {
        // Ids of 0 mean no sport or competition; the channel variant leaves both ids unset, which
        // onCreate also reads as 0.
        return newInstance(dataType, 0, 0);
    }

    public static EventListFragment newInstance(int dataType, int sportId) {
        return newInstance(dataType, sportId, 0);
    }

    public static EventListFragment newInstance(int dataType, String channelName) {
        EventListFragment fragment = new EventListFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_DATA_TYPE, dataType);
        args.putString(EXTRA_TV_TAK_CHANNEL, channelName);
        fragment.setArguments(args);

        return fragment;
    }

    public static EventListFragment newInstance(int dataType, int sportId, int competitionId) {
        EventListFragment fragment = new EventListFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_DATA_TYPE, dataType);
        args.putInt(EXTRA_TOURNAMENT_ID, competitionId);
        args.putInt(EXTRA_SPORT_ID, sportId);
        fragment.setArguments(args);

        return fragment;
    }
}
