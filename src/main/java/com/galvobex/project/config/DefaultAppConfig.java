/*
 * Reads every AppConfig value from the string and string-array resources of the given context.
 */
package com.galvobex.project.config;

import android.content.Context;
import android.content.res.Resources;

import com.galvobex.project.R;

public class DefaultAppConfig implements AppConfig {

    /**
     * Kept instead of cached strings, so each getter looks the value up on every call and follows
     * the current resource configuration.
     */
    private final Resources resources;

    public DefaultAppConfig(Context context) {
        this.resources = context.getResources();
    }

    @Override
    public String getBaseUrl() {
        return resources.getString(R.string.BASE_URL);
    }

    @Override
    public String getApiUrl() {
        return resources.getString(R.string.API_URL);
    }

    @Override
    public String getCookieDomain() {
        return resources.getString(R.string.COOKIE_DOMAIN);
    }

    @Override
    public String getScheme() {
        return resources.getString(R.string.SCHEME);
    }

    @Override
    public String[] getSupportedHosts() {
        // Returns the SUPPORTED_HOSTS array resource as declared, in its resource order.
        return resources.getStringArray(R.array.SUPPORTED_HOSTS);
    }

    @Override
    public String getBatchKey() {
        return resources.getString(R.string.BATCH_KEY);
    }
}
