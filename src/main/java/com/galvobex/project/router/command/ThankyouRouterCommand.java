/*
 * IntentCommand fixed to ThankyouPageActivity: execute builds an intent for that screen carrying
 * the routed URL as EXTRA_URL.
 */
package com.galvobex.project.router.command;

import android.content.Context;

import com.galvobex.project.ui.activity.ThankyouPageActivity;

public class ThankyouRouterCommand extends IntentCommand {
    public ThankyouRouterCommand(Context context) {
        super(context, ThankyouPageActivity.class);
    }
}
