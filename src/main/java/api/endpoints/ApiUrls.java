/*
 * Resolves endpoint URLs by looking up the server config for the current config key and falling
 * back to a fixed default URL when there is no config or its field is empty.
 */
package api.endpoints;

import android.text.TextUtils;

import com.sdk.api.config.ServerConfig;
import com.sdk.api.config.ServerConfigStore;
import com.sdk.api.endpoints.manager.ConfigManager;

public class ApiUrls {
    public static volatile ApiUrls instance;

    /**
     * Double-checked locking, where the volatile field makes other threads see a fully built
     * instance and the second null check stops two threads each creating one.
     */
    public static ApiUrls getInstance() {
        ApiUrls result = instance;
        if (result == null) {
            synchronized (ApiUrls.class) {
                result = instance;
                if (result == null) {
                    result = new ApiUrls();
                    instance = result;
                }
            }
        }

        return result;
    }

    /**
     * TextUtils.isEmpty treats null and "" as empty, so orDefault("", "x") returns "x", while " "
     * is returned unchanged.
     */
    public static String orDefault(String value, String fallback) {
        if (TextUtils.isEmpty(value)) {
            value = fallback;
        }

        return value;
    }

    // Uses the server-provided URL when present, otherwise the built-in default.
    public static String getApiUrl() {
        String configKey = ConfigManager.getInstance().getConfigKey();
        ServerConfig config = ServerConfigStore.getConfig(configKey);
        return config != null ? orDefault(config.getApiUrl(), "https://aa.api-service.example/v1/d_api") : "https://aa.api-service.example/v1/d_api";
    }

    /**
     * Same lookup as getApiUrl, so the default applies for a null config or an empty PTK URL.
     */
    public static String getPtkUrl() {
        String configKey = ConfigManager.getInstance().getConfigKey();
        ServerConfig config = ServerConfigStore.getConfig(configKey);
        return config != null ? orDefault(config.getPtkUrl(), "https://pitk.api-service.example/v1/ptk") : "https://pitk.api-service.example/v1/ptk";
    }
}
