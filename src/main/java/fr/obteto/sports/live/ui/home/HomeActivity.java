/*
 * Builds the home screen: a two-tab pager of event lists, live and next, with a tab strip above
 * it, and a highlights fragment in its own container. onCreate inflates the layout through the
 * base activity and attaches the pager adapter. It then links the tab strip to the pager and opens
 * on the next-events tab. The page hit goes to ComScore in onCreate, and onResume and onPause
 * report foreground changes to it.
 */
package fr.obteto.sports.live.ui.home;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import butterknife.InjectView;

import fr.obteto.sports.live.R;
import fr.obteto.sports.live.core.adapter.BaseFragmentPagerAdapter;
import fr.obteto.sports.live.core.misc.ComScore;
import fr.obteto.sports.live.ui.highlight.HighlightFragment;
import fr.obteto.sports.live.ui.widget.tabs.SlidingTabLayout;

public class HomeActivity extends BaseActionBarActivity {

    @InjectView(R.id.next_match_viewpager_container)
    ViewPager mContentViewPager;

    @InjectView(R.id.tabs_indicator)
    SlidingTabLayout mSlidingTabLayout;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.home_activity, true);
        // Clears the window background so it is not drawn beneath the layout.
        getWindow().setBackgroundDrawable(null);
        getSupportActionBar().setCustomView(R.layout.action_bar_pmu);
        getSupportActionBar().setLogo(R.drawable.pmu_logo);
        HomePager adapter = new HomePager(getSupportFragmentManager());
        // A limit of 3 is more than the two tabs, so both list fragments are kept once they have
        // been created.
        mContentViewPager.setOffscreenPageLimit(3);
        mContentViewPager.setAdapter(adapter);
        mSlidingTabLayout.setViewPager(mContentViewPager);
        mContentViewPager.setCurrentItem(HomePager.NEXT_POSITION);
        Resources res = getResources();
        int defaultBlue = res.getColor(R.color.default_blue);
        mSlidingTabLayout.setSelectedIndicatorColors(res.getColor(R.color.default_live), defaultBlue, defaultBlue);
        // replace removes whatever fragment is already in live_container, so a recreated activity
        // gets a fresh HighlightFragment in place of any restored one.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.live_container, new HighlightFragment(), "HighlightFragment")
                .commit();

        disableEventBus();

        ComScore.hit("home.accueil");
    }

    @Override
    protected void onResume() {
        super.onResume();
        ComScore.onEnterForeground();
    }

    @Override
    protected void onPause() {
        ComScore.onExitForeground();
        super.onPause();
    }

    public static final class HomePager extends BaseFragmentPagerAdapter {

        /**
         * Tab count and titles both come from this array, so getItem must handle every index below
         * its length; positions 0 and 1 map to the live and next lists.
         */
        String[] titles = { "EN COURS", "A VENIR" };

        private static final int LIVE_POSITION = 0;

        private static final int NEXT_POSITION = 1;

        public HomePager(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Out-of-range positions get an empty title instead of an exception.
            return position >= 0 && position < titles.length ? titles[position] : "";
        }

        @Override
        public Fragment getItem(int i) {
            Fragment fragment;
            switch(i) {
                case LIVE_POSITION:
                    fragment = EventListFragment.newInstance(EventListFragment.DATA_LIVE);
                    break;
                case NEXT_POSITION:
                    fragment = EventListFragment.newInstance(EventListFragment.DATA_NEXT_EVENT);
                    break;
                default:
                    // Only the two known positions have a page, so any other index is rejected.
                    throw new IllegalArgumentException("Invalid position " + i);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }
}
