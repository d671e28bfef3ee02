/*
 * IntentCommand subclass that only forwards its constructor arguments, so it builds intents
 * exactly like its parent.
 */
package com.galvobex.project.router.command;

import android.content.Context;

public class ResetIntentCommand extends IntentCommand {
    public  ResetIntentCommand(Context context, Class<?> activityClass) {
        super(context, activityClass);
    }
}
