/*
 * Immutable pair of server base URLs, one for the API and one for ptk, stored per key in
 * ServerConfigStore.
 */
package com.sdk.api.config;

public class ServerConfig {
    private final String apiUrl;
    private final String ptkUrl;

    public ServerConfig(String apiUrl, String ptkUrl) {
        this.apiUrl = apiUrl;
        this.ptkUrl = ptkUrl;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public String getPtkUrl() {
        return ptkUrl;
    }
}
