/*
 * Supplies the key under which ServerConfigStore holds the current server config, always
 * "default".
 */
package com.sdk.api.endpoints.manager;

public class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();

    public static ConfigManager getInstance() {
        return instance;
    }

    public String getConfigKey() {
        return "default";
    }
}
