/*
 * Router command that turns a URL into an Intent for a fixed activity class, with the URL stored
 * under EXTRA_URL. execute only builds and keeps the intent, starting nothing. getIntent returns
 * that intent and is null before the first execute.
 */
package com.galvobex.project.router.command;

import android.content.Context;
import android.content.Intent;

import com.galvobex.router.RouterCommand;

public class IntentCommand implements RouterCommand<Void> {
    private Context context;
    private Class<?> activityClass;
    private Intent intent;

    public static final String EXTRA_URL = "IntentCommand.EXTRA_URL";

    public IntentCommand() {

    }

    public IntentCommand(Context context, Class<?> activityClass) {
        this.context = context;
        this.activityClass = activityClass;
    }

    public Intent createIntent(String url) {
        Intent intent = new Intent(context, activityClass);
        intent.putExtra(EXTRA_URL, url);
        return intent;
    }

    public Intent getIntent() {
        return intent;
    }

    @Override
    public void execute(String url, Void _void) {
        intent = createIntent(url);
    }
}
