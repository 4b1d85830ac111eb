/*
 * Screen measurements taken from the system display metrics rather than from an activity's
 * resources.
 */
package app.shared.core.util;

import android.content.Context;
import android.content.res.Resources;

public class ScreenUtils {
    private static final ScreenUtils instance = new ScreenUtils();

    public static ScreenUtils getInstance() {
        return instance;
    }

    public int dp2px(int dp) {
        // Rounds to the nearest pixel: 3 dp at density 2.625 is 7.875, giving 8 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Looks the height up by name among the platform's dimensions; returns 0 when that id is
        // not found.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
