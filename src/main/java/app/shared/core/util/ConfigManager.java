/*
 * Small UI helpers shared across screens: access to the bundled AppConfig, null-to-empty text, and
 * detaching a view from its parent.
 */
package app.shared.core.util;

import android.view.View;
import android.view.ViewGroup;

import app.shared.core.data.config.AppConfig;

public class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();

    public static ConfigManager getInstance() {
        return instance;
    }

    public AppConfig getConfig() {
        return AppConfig.getInstance();
    }

    /**
     * Text from the server as shown: a missing text shows as empty.
     */
    public String formatText(String text) {
        return text == null ? "" : text;
    }

    public void removeFromParent(View view) {
        // Detaches only when the parent is a ViewGroup; a null view or a parentless one is left
        // alone, so a second call does nothing.
        if(view != null && view.getParent() instanceof ViewGroup){
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
