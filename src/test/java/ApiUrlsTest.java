/*
 * Checks that ApiUrls follows ServerConfigStore under the current key. A stored API URL comes back
 * as is, an empty ptk URL falls back to its default, and a null config restores the API default.
 */
import static org.junit.Assert.assertEquals;

import api.endpoints.ApiUrls;

import com.sdk.api.config.ServerConfig;
import com.sdk.api.config.ServerConfigStore;
import com.sdk.api.endpoints.manager.ConfigManager;

import org.junit.Test;

/** ApiUrls: the stored config of the current key, else the defaults. */
public class ApiUrlsTest {
    @Test
    public void urlsAreTheStoredConfigsElseTheDefaults() {
        String key = ConfigManager.getInstance().getConfigKey();
        ServerConfigStore.putConfig(key, new ServerConfig("http://127.0.0.1:1/api", ""));
        assertEquals("http://127.0.0.1:1/api", ApiUrls.getApiUrl());
        assertEquals("https://pitk.api-service.example/v1/ptk", ApiUrls.getPtkUrl());
        // The store is static, so storing null also resets it for later tests in the same process.
        ServerConfigStore.putConfig(key, null);
        assertEquals("https://aa.api-service.example/v1/d_api", ApiUrls.getApiUrl());
    }
}
