/*
 * Turns a list of events into list rows and keeps only the events whose isDisplayed is true. When
 * the data has no end date, it adds one trailing row that shows loading, or a load error, for the
 * next events. While that mode is on, getCount, getItem and getItemId all treat the last position
 * as this row. getView chooses between the shared loading view and inflated event rows, and it
 * throws away recycled views of the wrong kind. flagLoadingNextEvents and flagError set the state
 * that the loading row shows.
 */
package fr.obteto.sports.live.ui.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import fr.obteto.sports.live.R;
import fr.obteto.sports.live.core.adapter.BaseAdapter;
import fr.obteto.sports.live.model.Event;

import java.util.ArrayList;
import java.util.List;

public class EventListAdapter extends BaseAdapter<List<Event>> {

    private LoadNextEventsItemView mLoadNextEventsItemView;
    private final int mDataType;
    private boolean mInfiniteLoad;
    private boolean mOnNextEventsLoadError;

    public EventListAdapter(Context context, int resId, int dataType, List<Event> data, boolean
            isEndDate) {
        super(context, resId, data);
        mDataType = dataType;
        mInfiniteLoad = !isEndDate;
        switchData(data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // True only for a recycled view that is not an event row, which means a loading row. A
        // null convertView gives false.
        boolean isNotMatchView = (!(convertView instanceof EventItemView)) && convertView != null;
        // Example: three displayed events with infinite load give a count of 4, so position 3 is
        // the loading row.
        if (position == getCount() - 1 && mInfiniteLoad) {
            // Reuses a recycled loading view when one is handed in. Otherwise it uses the single
            // cached instance.
            LoadNextEventsItemView loadView = (LoadNextEventsItemView) (isNotMatchView ? convertView :
                    getLoadNextEventsItemView(parent));
            loadView.setLoadInError(mOnNextEventsLoadError);
            view = loadView;
        } else if (mInfiniteLoad && (position < getCount() - 1) && isNotMatchView) {
            // In this case, everything we handed in `convertView` was trash, we shouldn't reuse it.
            view = super.getView(position, getLayoutInflater().inflate(getViewResId(), parent, false), parent);
        } else {
            // A recycled loading row is replaced with a freshly inflated item row. A null
            // convertView is passed on unchanged.
            view = super.getView(position, isNotMatchView ? getLayoutInflater().inflate(getViewResId(), parent,
                    false) : convertView, parent);
        }
        return view;
    }

    private View getLoadNextEventsItemView(ViewGroup parent) {
        // Inflated once and kept, so the flag methods can reach it. The data type is set only when
        // it is created.
        if (mLoadNextEventsItemView == null) {
            mLoadNextEventsItemView = (LoadNextEventsItemView) getLayoutInflater().inflate(R.layout.loading_next_event,
                    parent, false);
            mLoadNextEventsItemView.setDataType(mDataType);
        }
        return mLoadNextEventsItemView;
    }

    /**
     * Only position 0 gets the extra top padding.
     */
    @Override
    protected void bindView(int position, View view) {
        ((EventItemView) view).bind(getItem(position), position == 0);
    }

    @Override
    public int getCount() {
        List<Event> data = getData();
        int count = 0;
        if (data != null) {
            // One extra row for the loading row. Null data gives 0 rows, even when infinite load
            // is on.
            count = data.size() + (mInfiniteLoad ? 1 : 0);
        }
        return count;
    }

    @Override
    public Event getItem(int position) {
        // The loading row has no event, so null is returned for it.
        return mInfiniteLoad && position == getCount() - 1 ? null : getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The trailing loading row has no backing event
        return mInfiniteLoad && position == getCount() - 1 ? -1 : getData().get(position).getId();
    }

    @Override
    public void switchData(List<Event> data) {
        // Builds a new list, so the caller's list is left as it was. Null data becomes an empty
        // list.
        final List<Event> filteredEvents = new ArrayList<>();
        if (data != null) {
            for(Event event : data){
                if(event.isDisplayed()){
                    filteredEvents.add(event);
                }
            }
        }
        // New data clears any earlier error, so the loading row goes back to showing loading.
        flagLoadingNextEvents();
        super.switchData(filteredEvents);
    }

    public void switchData(List<Event> data, boolean isEndDate) {
        // Sets the mode before delegating. The single-argument overload keeps the current mode.
        mInfiniteLoad = !isEndDate;
        switchData(data);
    }

    public void flagLoadingNextEvents() {
        // The flag is also kept in the adapter, so getView applies it to a recycled loading view
        // and not only to the cached one.
        mOnNextEventsLoadError = false;
        if (mLoadNextEventsItemView != null) {
            mLoadNextEventsItemView.flagLoadingNextEvents();
        }
    }

    public void flagError() {
        mOnNextEventsLoadError = true;
        if (mLoadNextEventsItemView != null) {
            mLoadNextEventsItemView.flagError();
        }
    }

    public boolean isInfiniteLoad() {
        return mInfiniteLoad;
    }
}
