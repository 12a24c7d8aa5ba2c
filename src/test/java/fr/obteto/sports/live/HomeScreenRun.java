package fr.obteto.sports.live;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import fr.obteto.sports.live.ui.home.HomeActivity;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, run by AppLauncher: the home screen once its lists have loaded, printed and
 * saved as a screenshot (target/home.png).
 */
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenRun extends AppTestCase {

    @Test
    public void showHome() throws Exception {
        HomeActivity activity = startHome();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.next_match_viewpager_container);
        idleUntil(() -> loaded(pager));
        for (int tab = 0; tab < pager.getAdapter().getCount(); tab++) {
            pager.setCurrentItem(tab, false);
            idleUntil(() -> true);
            System.out.println("== " + pager.getAdapter().getPageTitle(tab));
            ListView list = listOf(pager, tab);
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                System.out.println("   " + String.join(" | ", texts(list.getChildAt(i))));
            }
        }
        pager.setCurrentItem(1, false);
        idleUntil(() -> true);
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home.png");
    }

    private static boolean loaded(ViewPager pager) {
        for (int tab = 0; tab < pager.getAdapter().getCount(); tab++) {
            ListView list = listOf(pager, tab);
            if (list == null || list.getAdapter() == null) {
                return false;
            }
        }
        return true;
    }

    private static ListView listOf(ViewPager pager, int tab) {
        HomeActivity.HomePager adapter = (HomeActivity.HomePager) pager.getAdapter();
        View view = adapter.getRegisteredFragment(tab).getView();
        return view == null ? null : (ListView) view.findViewById(R.id.events_list);
    }
}
