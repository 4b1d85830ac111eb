/*
 * Lazily parses the bundled JSON into one shared object on the first getInstance, under the class
 * lock so that concurrent first callers parse it once. Later calls return that same object. Field
 * names mirror the JSON keys, so renaming a field leaves it null without any error.
 */
package app.shared.core.data.config;

import app.shared.core.base.BaseApplication;

import com.dalvatro.teeter.main.entity.MainTab;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

/**
 * The app's bundled config, assets/config.json, read once: the apps tabs and the labels.
 */
public class AppConfig {
    private static AppConfig instance;

    private List<MainTab> apps_tab;
    private TextConfig text_config;

    public static synchronized AppConfig getInstance() {
        if(instance == null){
            // Needs BaseApplication.onCreate to have run; before that,
            // BaseApplication.getInstance() is null and this line throws.
            try (Reader reader = new InputStreamReader(BaseApplication.getInstance().getAssets().open("config.json"), "UTF-8")) {
                instance = new Gson().fromJson(reader, AppConfig.class);
            } catch (IOException e) {
                // A missing or unreadable file is fatal, wrapped as unchecked so callers need no
                // IOException handling; instance stays null, so the next call tries again.
                throw new IllegalStateException(e);
            }
        }

        return instance;
    }

    public List<MainTab> getApps_tab() {
        return apps_tab;
    }

    public TextConfig getTextConfig() {
        return text_config;
    }

    /**
     * Labels from config.json's text_config object; a key absent from the file leaves its getter
     * returning null.
     */
    public static class TextConfig {
        private String text_changed;
        private String text_loading;
        private String text_make;

        public String getText_changed() {
            return text_changed;
        }

        public String getText_loading() {
            return text_loading;
        }

        public String getText_make() {
            return text_make;
        }
    }
}
