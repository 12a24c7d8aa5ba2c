/*
 * Checks the home screen's first state: the two tab titles and the upcoming tab selected. It also
 * checks that the highlights fragment is in the header container and that the action bar shows a
 * custom view. Last, it checks the comScore view hits, which the comScore stub writes to the log.
 */
package fr.obteto.sports.live.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.ViewGroup;

import fr.obteto.sports.live.AppTestCase;
import fr.obteto.sports.live.R;
import fr.obteto.sports.live.ui.highlight.HighlightFragment;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class HomeActivityTest extends AppTestCase {

    @Test
    public void startsOnTheUpcomingTabUnderTheHighlightsHeader() {
        HomeActivity activity = startHome();
        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.tabs_indicator);
        assertEquals(Arrays.asList("EN COURS", "A VENIR"), texts(tabs));
        // Index 1 is A VENIR in both the pager and the tab strip. The activity opens on upcoming
        // events, not live ones.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.next_match_viewpager_container)).getCurrentItem());
        assertTrue(tabs.getChildAt(1).isSelected());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.live_container)
                instanceof HighlightFragment);

        ActionBar bar = activity.getSupportActionBar();
        assertTrue(bar.getCustomView() != null && (bar.getDisplayOptions() & ActionBar.DISPLAY_SHOW_CUSTOM) != 0);

        idleUntil(() -> hit("start") && hit("home.accueil"));
    }

    private static boolean hit(String name) {
        // The stub logs each view call with its label map's text, so a hit is any comScore log
        // line whose map holds name=<name>.
        return ShadowLog.getLogsForTag("comScore").stream().anyMatch(log -> log.msg.contains("name=" + name));
    }
}
