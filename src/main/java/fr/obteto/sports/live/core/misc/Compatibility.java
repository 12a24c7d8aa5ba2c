/*
 * Static helpers that choose between old and new Android calls by SDK level, plus small unit,
 * string, drawable and screen-size utilities. isCompatible compares the running SDK with a level,
 * and the listener, screen and background helpers use it to pick a method. The class cannot be
 * instantiated.
 */
package fr.obteto.sports.live.core.misc;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.WindowManager;

public final class Compatibility {
	private Compatibility() {
	}

	public static final String DEFAULT_CHARSET = "UTF-8";
    public static final double DECIMAL_DENOMINATOR = 100.0;

    public static boolean isCompatible(int apiLevel) {
		// True when the device's level is at least the one asked for; for example, SDK 16 checked
		// against 13 gives true.
		return Build.VERSION.SDK_INT >= apiLevel;
	}

	public static float convertDpToPixel(float dp, Context context){
		  Resources resources = context.getResources();
		  DisplayMetrics metrics = resources.getDisplayMetrics();
		  // Multiplies dp by the display density; for example, 10 dp at density 2.0 gives 20 px.
		  return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
	}
	
	public static final String upperCaseFirstLetter(String string) {
		// Only the first character changes, so "abc" becomes "Abc". An empty string throws,
		// because charAt(0) has no character.
		return Character.toUpperCase(string.charAt(0)) + string.substring(1);
	}

    @TargetApi(16)
    public static void removeOnGlobalLayoutListener(ViewTreeObserver viewTreeObserver,
                                                    OnGlobalLayoutListener ognll) {
        if (Compatibility.isCompatible(16)) {
            // From level 16 the correctly spelled method is used; older devices only have
            // removeGlobalOnLayoutListener.
            viewTreeObserver.removeOnGlobalLayoutListener(ognll);
        } else {
            // noinspection deprecation
            viewTreeObserver.removeGlobalOnLayoutListener(ognll);
        }
    }
    
    @TargetApi(13)
    public static int getScreenWidth(Context context) {
    	WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int width;
        
        // Display.getSize exists from level 13; older levels fall back to getWidth.
        if (Compatibility.isCompatible(13)) {
        	Point size = new Point();
            display.getSize(size);
            width = size.x;
        } else {
        	// noinspection deprecation
            width = display.getWidth();
        }
        
        return width;
    }
    @TargetApi(13)
    public static int getScreenHeight(Context context) {
    	WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int height;
        
        // Same level split as getScreenWidth, reading the y size or getHeight.
        if (Compatibility.isCompatible(13)) {
        	Point size = new Point();
            display.getSize(size);
            height = size.y;
        } else {
        	// noinspection deprecation
            height = display.getHeight();
        }
        
        return height;
    }

    public static Drawable scaleDrawable(Drawable drawable, int boundWidth, int boundHeight) {
        int wi = drawable.getIntrinsicWidth();
        int hi = drawable.getIntrinsicHeight();
        // Positive when the width is further from its bound than the height is. A tie uses the
        // height.
        int dimDiff = Math.abs(wi - boundWidth) - Math.abs(hi - boundHeight);

        float f;

        // Scale along the dimension that differs most from its bound
        if (dimDiff > 0) {
            // For example, intrinsic 100x80 with bounds 50x60 gives differences of 50 and 20, so
            // dimDiff is 30 and f = 0.5. The bounds become 50x40.
            f = (float) boundWidth / (float) wi;
        } else {
            f = (float) boundHeight / (float) hi;
        }
        // Keeps the aspect ratio and truncates to int. The same drawable is changed in place and
        // returned.
        Rect bounds = new Rect(0, 0, (int)(wi*f), (int)(hi*f));
        drawable.setBounds(bounds);
        return drawable;
    }

    public static void setBackground(View v, BitmapDrawable bitmapDrawable) {
        if (Compatibility.isCompatible(16)) {
            v.setBackground(bitmapDrawable);
        } else {
            v.setBackgroundDrawable(bitmapDrawable);
        }
        // Forces a redraw with the new background.
        v.invalidate();
    }

    public static double getScreenSizeInches(Context c) {
        Resources r = c.getResources();
        DisplayMetrics dm = r.getDisplayMetrics();

        int width = dm.widthPixels;
        int height = dm.heightPixels;
        int dens = dm.densityDpi;

        double wi = (double) width / (double) dens;
        double hi = (double) height / (double) dens;
        double x = Math.pow(wi, 2);
        double y = Math.pow(hi, 2);
        // Diagonal in inches from pixel counts over densityDpi, which is a density bucket, so the
        // result is approximate. For example, 1080x1920 at 480 gives 2.25 and 4.0, and sqrt(5.0625
        // + 16) ≈ 4.59.
        return Math.sqrt(x + y);
    }
}
