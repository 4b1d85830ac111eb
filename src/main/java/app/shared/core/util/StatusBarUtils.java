/*
 * Switches the status bar between dark and light icons by toggling a single system UI flag on the
 * window's decor view.
 */
package app.shared.core.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class StatusBarUtils {
    private static final StatusBarUtils instance = new StatusBarUtils();

    public static StatusBarUtils getInstance() {
        return instance;
    }

    /**
     * Dark status bar text (the light-status-bar flag) or light text; the other flags stay.
     */
    public void setStatusBarDarkFont(boolean dark, Activity activity) {
        // The light-status-bar flag exists from API 23 on; on older versions the call does
        // nothing.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            View decorView = activity.getWindow().getDecorView();
            int flags = decorView.getSystemUiVisibility();
            // OR sets the bit and AND-NOT clears it, so other flags are kept, such as
            // MainActivity's layout flags.
            decorView.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
