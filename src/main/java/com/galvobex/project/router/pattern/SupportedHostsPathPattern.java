package com.galvobex.project.router.pattern;

import com.galvobex.router.pattern.PathPattern;

import java.net.URI;

/**
 * A PathPattern that matches only when the URI host is in the given list, compared without regard
 * to case.
 */
public class SupportedHostsPathPattern extends PathPattern {
    private String[] supportedHosts;

    public SupportedHostsPathPattern(String pattern, String[] supportedHosts) {
        super(pattern);
        this.supportedHosts = supportedHosts;
    }

    /**
     * A null host list rejects every URL rather than allowing all of them.
     */
    @Override
    public URI getUri(String url) {
        URI uri = super.getUri(url);
        if (uri != null && supportedHosts != null) {
            // A URI with no host, such as a relative path, yields null here and matches no entry.
            String host = uri.getHost();
            for (int i = 0; i < this.supportedHosts.length; i++) {
                if (supportedHosts[i].equalsIgnoreCase(host)) {
                    return uri;
                }
            }
        }
        return null;
    }
}
