/*
 * Starts the home screen, waits until both tabs have list adapters, and then shows each tab in
 * turn. For each tab it prints the title and the texts of the visible rows. It ends on the second
 * tab and draws the whole window into an ARGB bitmap.
 */
package fr.obteto.sports.live;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import fr.obteto.sports.live.ui.home.HomeActivity;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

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
        idleUntil(() -> adapterOf(tab(0)) != null && adapterOf(tab(1)) != null);
        for (int tab = 0; tab < pager.getAdapter().getCount(); tab++) {
            // Switching without a smooth scroll, then idling the looper once, lets the shown page
            // lay out its rows.
            pager.setCurrentItem(tab, false);
            idleUntil(() -> true);
            System.out.println("== " + pager.getAdapter().getPageTitle(tab));
            for (List<String> row : rows(tab(tab))) {
                System.out.println("   " + String.join(" | ", row));
            }
        }
        pager.setCurrentItem(1, false);
        idleUntil(() -> true);
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The path is relative to the working directory, whose target folder must already exist;
        // PNG is lossless and ignores the quality of 100.
        try (OutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home.png");
    }
}
