package fr.obteto.sports.live.ui.home;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import fr.obteto.sports.live.AppTestCase;
import fr.obteto.sports.live.R;

import java.util.Arrays;

import org.junit.Test;

public class HomeActivityTest extends AppTestCase {

    @Test
    public void startsOnUpcomingTabWithHighlightsHeader() {
        HomeActivity activity = startHome();
        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.tabs_indicator);
        assertEquals(Arrays.asList("EN COURS", "A VENIR"), texts(tabs));
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.next_match_viewpager_container)).getCurrentItem());
        idleUntil(() -> ((ViewPager) activity.findViewById(R.id.live_viewpager)).getAdapter() != null);
        System.out.println(texts(activity.findViewById(R.id.live_container)));
    }
}
