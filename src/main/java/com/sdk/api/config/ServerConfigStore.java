/*
 * Process-wide map from config key to ServerConfig, synchronized so that any thread may read or
 * write it; an unknown key or a stored null reads as null.
 */
package com.sdk.api.config;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ServerConfigStore {
    private static final Map<String, ServerConfig> configs = Collections.synchronizedMap(new HashMap<String, ServerConfig>());

    public static ServerConfig getConfig(String key) {
        return configs.get(key);
    }

    public static void putConfig(String key, ServerConfig config) {
        configs.put(key, config);
    }
}
