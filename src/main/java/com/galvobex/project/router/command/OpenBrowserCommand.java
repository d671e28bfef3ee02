package com.galvobex.project.router.command;

import android.content.Intent;
import android.net.Uri;

/**
 * Opens the matched URL outside the app, in the browser.
 */
public class OpenBrowserCommand extends IntentCommand {
    @Override
    public Intent createIntent(String url) {
        // ACTION_VIEW lets the system choose the app for the URL's scheme.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }
}
