/*
 * Router command whose execute ignores its URL and has no effect.
 */
package com.galvobex.project.router.command;

import com.galvobex.router.RouterCommand;

public class CloseLoginRouterCommand implements RouterCommand<Void> {
    @Override
    public void execute(String url, Void _void) {
    }
}
