/*
 * Builds the route tables Router uses, mapping URL patterns on the configured hosts to commands.
 * getRouter picks a table by type, and each call builds a new table with new command objects.
 */
package com.galvobex.project.router;

import android.content.Context;

import com.galvobex.project.config.AppConfig;
import com.galvobex.project.router.command.GoHomeRouterCommand;
import com.galvobex.project.router.command.IntentCommand;
import com.galvobex.project.router.command.OpenBrowserCommand;
import com.galvobex.project.router.command.OpenInWebViewRouterCommand;
import com.galvobex.project.router.command.ResetIntentCommand;
import com.galvobex.project.router.command.ThankyouRouterCommand;
import com.galvobex.project.router.pattern.SupportedHostsPathPattern;
import com.galvobex.project.ui.activity.CatalogPageActivity;
import com.galvobex.project.ui.activity.LoginPageActivity;
import com.galvobex.project.ui.activity.PageActivity;

public class RouterFactory {

    public static final int ROUTER_DEFAULT = 0;
    public static final int ROUTER_LOGIN = 1;
    public static final int ROUTER_CHECKOUT = 2;
    public static final int ROUTER_THANKYOU = 3;

    private Context context;
    private AppConfig config;

    public RouterFactory(Context context, AppConfig config) {
        this.context = context;
        this.config = config;
    }

    /**
     * Only checkout and thank-you have their own tables. ROUTER_DEFAULT, ROUTER_LOGIN and any
     * unknown value get the default table.
     */
    public com.galvobex.router.Router getRouter(int type) {
        if (type == ROUTER_CHECKOUT) {
            return getCheckoutRouter();
        } else if (type == ROUTER_THANKYOU) {
            return getThankyouRouter();
        }
        return getDefaultRouter();
    }

    private com.galvobex.router.Router getDefaultRouter() {
        com.galvobex.router.Router router = new com.galvobex.router.Router();

        // The root goes home, login and search open their own screens, and any other path on a
        // supported host opens a generic page.
        router.addRoute(new SupportedHostsPathPattern("/", config.getSupportedHosts()),
                new GoHomeRouterCommand());
        router.addRoute(new SupportedHostsPathPattern("/login", config.getSupportedHosts()),
                new IntentCommand(context, LoginPageActivity.class));
        router.addRoute(new SupportedHostsPathPattern("/search", config.getSupportedHosts()),
                new IntentCommand(context, CatalogPageActivity.class));
        router.addRoute(new SupportedHostsPathPattern("*", config.getSupportedHosts()),
                new IntentCommand(context, PageActivity.class));

        // Anything matching no pattern above goes to OpenBrowserCommand. Router treats it as an
        // intent route that fires only on user action.
        router.setNotFoundCommand(new OpenBrowserCommand());

        return router;
    }

    private com.galvobex.router.Router getCheckoutRouter() {
        com.galvobex.router.Router router = new com.galvobex.router.Router();

        // During checkout only this route is matched. Router fires a ThankyouRouterCommand even on
        // a programmatic load.
        router.addRoute(new SupportedHostsPathPattern("/cart/done/*]", config.getSupportedHosts()),
                new ThankyouRouterCommand(context));

        router.setNotFoundCommand(new OpenInWebViewRouterCommand());

        return router;
    }

    private com.galvobex.router.Router getThankyouRouter() {
        com.galvobex.router.Router router = new com.galvobex.router.Router();

        router.addRoute(new SupportedHostsPathPattern("/", config.getSupportedHosts()),
                new GoHomeRouterCommand());
        // After the thank-you page, other pages open through ResetIntentCommand, for which Router
        // rebuilds the stack as home, then the page.
        router.addRoute(new SupportedHostsPathPattern("*", config.getSupportedHosts()),
                new ResetIntentCommand(context, PageActivity.class));

        router.setNotFoundCommand(new OpenBrowserCommand());

        return router;
    }

}
