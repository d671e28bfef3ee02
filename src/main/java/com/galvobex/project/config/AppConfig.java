/*
 * Supplies environment settings such as base URL, API URL, cookie domain and supported hosts.
 */
package com.galvobex.project.config;

public interface AppConfig {
    String getBaseUrl();

    String getApiUrl();

    String[] getSupportedHosts();

    String getCookieDomain();

    String getScheme();

    String getBatchKey();
}
