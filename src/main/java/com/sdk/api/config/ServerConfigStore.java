package com.sdk.api.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the server configs by config key.
 */
public class ServerConfigStore {
    private static final Map<String, ServerConfig> configs = new ConcurrentHashMap<>();

    public static ServerConfig getConfig(String key) {
        return configs.get(key);
    }

    public static void putConfig(String key, ServerConfig config) {
        configs.put(key, config);
    }
}
