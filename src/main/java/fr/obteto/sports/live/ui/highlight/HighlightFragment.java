/*
 * Shows up to three highlighted events in an auto-sliding pager with a line indicator. Most-played
 * and next event lists arrive as EventsLoadedByTypeMsg bus messages and are stored in fields, and
 * an update posted to the view rebuilds the pager. updateHighlights creates the HighlightPager on
 * first use and refills its items through filterHighlights. It keeps the current page when that
 * page still exists and hides the pager when no event is left. Sliding starts in onResume and
 * stops in onPause.
 */
package fr.obteto.sports.live.ui.highlight;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.viewpagerindicator.LinePageIndicator;

import fr.obteto.sports.live.R;
import fr.obteto.sports.live.bus.event.EventsLoadedByTypeMsg;
import fr.obteto.sports.live.core.fragment.BaseFragment;
import fr.obteto.sports.live.model.Event;
import fr.obteto.sports.live.ui.home.EventListFragment;
import fr.obteto.sports.live.ui.widget.AutoSlideViewPager;

import java.util.ArrayList;
import java.util.List;

public class HighlightFragment extends BaseFragment {


    @InjectView(R.id.ptr_layout)
    ViewGroup mContainer;

    @InjectView(R.id.live_viewpager_container)
    ViewGroup mViewPagerContainer;

    @InjectView(R.id.live_viewpager)
    AutoSlideViewPager mContentViewPager;

    @InjectView(R.id.page_indicator)
    LinePageIndicator mPageIndicator;

    HighlightPager mPagerAdapter;

    /**
     * Caps the pager at three pages and also serves as the off-screen page limit.
     */
    private static final int MIN_EVENT_DISPLAYED = 3;
    /**
     * updateHighlights rebuilds the pages only while this is false.
     */
    private boolean mAdapterCompleted = false;

    /**
     * The last lists received from the bus, kept across view re-creation. Either may be null while
     * its message has not arrived.
     */
    private List<Event> mMostPlayedEvents;
    private List<Event> mNextEvents;

    public static final String TAG = "HighlightFragment";


    @Override
    public void onResume() {
        super.onResume();
        // Restarts sliding each time the fragment comes back to the foreground; onPause stops it.
        mContentViewPager.slide();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bus delivery is enabled here, before any view exists, so onEventMainThread must cope
        // with a missing view.
        enableBus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, R.layout.highlight_fragment);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With at most three pages, a limit of three keeps every page alive while the pager
        // slides.
        mContentViewPager.setOffscreenPageLimit(MIN_EVENT_DISPLAYED);
        // A view created again (e.g. from the back stack) shows the lists already stored.
        if (mMostPlayedEvents != null || mNextEvents != null) {
            updateHighlights();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mContentViewPager.stopSlide();
    }

    @Override
    public void onDestroyView() {
        // The adapter belongs to the old ViewPager, so it is dropped, and updateHighlights makes a
        // new one for the next view.
        mPagerAdapter = null;
        // Clears the injected views; the posted update checks mContentViewPager for null for this
        // reason.
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    /**
     * Appends to the adapter's list, which updateHighlights has just created or cleared, so
     * mPagerAdapter must be set. Most-played events fill slots first, up to three, and next events
     * fill the rest. For example, 2 most-played and 4 next events give most[0], most[1] and
     * next[0].
     */
    public void filterHighlights() {
        int eventHighlightedCount = 0;
        List<Event> adItems = new ArrayList<Event>();

      /*
      * Add most played event for top 3
      */
        if (eventHighlightedCount < MIN_EVENT_DISPLAYED && mMostPlayedEvents != null) {
            // Stops at the end of the list or at three: a list of 5 gives its first 3, and no next
            // events are added.
            while (eventHighlightedCount < mMostPlayedEvents.size() && eventHighlightedCount < MIN_EVENT_DISPLAYED) {
                mPagerAdapter.highlightItems.add(mMostPlayedEvents.get(eventHighlightedCount));
                eventHighlightedCount++;
            }
        }

      /*
      * Add first next event for top 3
      */

        if (eventHighlightedCount < MIN_EVENT_DISPLAYED && mNextEvents != null) {
            // mostPlayedCount records how many slots the most-played events used, so next events
            // are read from index 0. For example, 1 most-played event plus 5 next events adds
            // next[0] and next[1], for 3 pages in total.
            int mostPlayedCount = eventHighlightedCount;
            while ((eventHighlightedCount - mostPlayedCount) < mNextEvents.size() && eventHighlightedCount < MIN_EVENT_DISPLAYED) {
                mPagerAdapter.highlightItems.add(mNextEvents.get(eventHighlightedCount - mostPlayedCount));
                eventHighlightedCount++;
            }
        }

        mPagerAdapter.highlightItems.addAll(adItems);

        mAdapterCompleted = adItems.size() >= MIN_EVENT_DISPLAYED;
    }

    /**
     * Does nothing while mAdapterCompleted is true. It reads the current page before refilling so
     * the user stays on that page when it still exists. It falls back to page 0 when the list
     * shrank below that index, such as position 2 with only two items.
     */
    private void updateHighlights() {

        if (!mAdapterCompleted) {
            final int position = mContentViewPager.getCurrentItem();

            if (mPagerAdapter == null) {
                // First call after a view is created. The adapter uses the child fragment manager
                // because its pages are nested fragments, and the indicator is bound only after
                // the pager has an adapter.
                mPagerAdapter = new HighlightPager(getChildFragmentManager());
                mContentViewPager.setAdapter(mPagerAdapter);
                mPageIndicator.setViewPager(mContentViewPager);
            } else {
                mPagerAdapter.highlightItems.clear();
            }

            filterHighlights();

            // Both the pager and the indicator are told of the change. Because HighlightPager
            // returns POSITION_NONE, every page fragment is rebuilt instead of reused with an old
            // event.
            mPagerAdapter.notifyDataSetChanged();
            mPageIndicator.notifyDataSetChanged();
            if (!mPagerAdapter.highlightItems.isEmpty()) {
                if (position < mPagerAdapter.highlightItems.size()) {
                    mContentViewPager.setCurrentItem(position);
                    mPageIndicator.setCurrentItem(position);
                } else {
                    mContentViewPager.setCurrentItem(0);
                    mPageIndicator.setCurrentItem(0);
                }
                // Sliding restarts after the item change, the container's default background is
                // cleared, and the pager is shown.
                mContentViewPager.slide();
                mContainer.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                mViewPagerContainer.setVisibility(View.VISIBLE);
            } else {
                // With no events, the pager is hidden and the container shows a default background
                // instead.
                mViewPagerContainer.setVisibility(View.GONE);
                mContainer.setBackgroundResource(R.drawable.bg_event_detail_default);
            }

        }
    }

    /**
     * Called by the bus on the main thread. A message of any other type leaves both lists
     * unchanged but still posts an update.
     */
    public void onEventMainThread(EventsLoadedByTypeMsg msg) {

        // A message's list replaces the previous one of the same type, even when it is null.
        if (msg.type == EventListFragment.DATA_MOST_PLAYED) {
            mMostPlayedEvents = msg.events;
        } else if (msg.type == EventListFragment.DATA_NEXT_EVENT) {
            mNextEvents = msg.events;
        }

        // The lists are stored even without a view. The update is posted so it runs on the UI
        // thread once the current message is handled, unless the view is destroyed by then; a
        // view created later shows both lists.
        if (getView() != null) {
            getView().post(new Runnable() {
                @Override
                public void run() {
                    if (mContentViewPager != null) {
                        updateHighlights();
                    }
                }
            });
        }

    }

    /**
     * Serves one HighlightEventPageFragment per event in highlightItems, a list that the outer
     * fragment fills directly.
     */
    static final class HighlightPager extends FragmentStatePagerAdapter {
        public ArrayList<Event> highlightItems = new ArrayList<Event>();

        public HighlightPager(FragmentManager fm) {
            super(fm);
        }

        /**
         * POSITION_NONE makes the pager drop and re-create every page on notifyDataSetChanged, so
         * no page keeps an event from an older list.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a new page fragment on each call; FragmentStatePagerAdapter keeps only the
            // saved state of pages it removes.
            return HighlightEventPageFragment.newInstance(highlightItems.get(position));
        }

        @Override
        public int getCount() {
            return highlightItems.size();
        }

    }
}
