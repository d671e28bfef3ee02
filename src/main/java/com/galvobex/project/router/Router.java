/*
 * Turns URLs reported by the web view, deep links and direct requests into activity launches. The
 * constructor reads the app config and asks RouterFactory for the route table of the given type.
 * Each URL is then matched against that table, and the command found decides whether an activity
 * starts, the task is reset to home, or nothing happens here.
 */
package com.galvobex.project.router;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.galvobex.project.MainApplication;
import com.galvobex.project.config.AppConfig;
import com.galvobex.project.router.command.CloseLoginRouterCommand;
import com.galvobex.project.router.command.GoHomeRouterCommand;
import com.galvobex.project.router.command.IntentCommand;
import com.galvobex.project.router.command.OpenBrowserCommand;
import com.galvobex.project.router.command.ResetIntentCommand;
import com.galvobex.project.router.command.ThankyouRouterCommand;
import com.galvobex.project.ui.activity.BaseActivity;
import com.galvobex.project.ui.activity.CatalogPageActivity;
import com.galvobex.project.ui.activity.FreeDeliveryPageActivity;
import com.galvobex.project.ui.activity.HomePageActivity;
import com.galvobex.router.RouterCommand;
import com.galvobex.webview.WebView;

public class Router
        implements WebView.OnUrlChangedListener {

    private com.galvobex.router.Router router;
    private RouterFactory routerFactory;

    private Context context;
    private Intent intent;
    private AppConfig config;

    public Router(Context context, Intent intent, int routeType) {
        this.context = context;
        this.intent = intent;

        this.config = MainApplication.getAppConfig(context);
        this.routerFactory = new RouterFactory(context, config);
        this.router = routerFactory.getRouter(routeType);
    }

    public Context getContext() {
        return context;
    }

    public Intent getIntent() {
        return intent;
    }

    /**
     * Reads the URL extra that IntentCommand and goHome(String) write.
     */
    public String getUrl() {
        return getIntent().getStringExtra(IntentCommand.EXTRA_URL);
    }

    /**
     * Returns true only when an activity was started from an intent route or a user go-home route.
     * The close-login route goes home but still returns false.
     */
    @Override
    public boolean onUrlChanged(boolean isUserAction, String url) {
        // Relative paths get the base URL prepended so the table sees full URLs. For example
        // "/search?q=x" becomes the base URL followed by "/search?q=x".
        if (!url.startsWith("http")) {
            url = config.getBaseUrl() + url;
        }

        Log.i("Debug", "url: " + url);

        RouterCommand command = router.getRoute(url);

        if (command instanceof CloseLoginRouterCommand) {
            goHome();
        } else if (command instanceof IntentCommand || command instanceof OpenBrowserCommand) {
            // Intent routes fire only on user navigation, except the thank-you route, which fires
            // even on a programmatic load. OpenBrowserCommand is an IntentCommand too, so the cast
            // holds for both.
            if (isUserAction || command instanceof ThankyouRouterCommand) {
                IntentCommand intentCommand = (IntentCommand) command;
                intentCommand.execute(url, null);
                Intent intent = intentCommand.getIntent();
                if (command instanceof ResetIntentCommand) {
                    // Home starts on a cleared task with the target above it, so the back stack
                    // becomes home, then the target.
                    Intent homeIntent = new Intent(getContext(), HomePageActivity.class);
                    homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    Intent[] intents = {homeIntent, intent};

                    getContext().startActivities(intents);
                } else {
                    getContext().startActivity(intent);
                }
                return true;
            }
        } else if (command instanceof GoHomeRouterCommand) {
            if (isUserAction) {
                goHome();
                return true;
            } else {
                return false;
            }
        }

        return false;
    }

    public void goHome() {
        goHome(null);
    }

    public void goHome(String url) {
        Intent intent = new Intent(getContext(), HomePageActivity.class);
        // NEW_TASK with CLEAR_TASK discards the current back stack, leaving home as the only
        // activity.
        intent.putExtra(BaseActivity.EXTRA_ACTIVE_TAB_ID, -1);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Stored under the extra that getUrl() reads.
        if (url != null) {
            intent.putExtra(IntentCommand.EXTRA_URL, url);
        }
        getContext().startActivity(intent);
    }

    public void openSearch(String url) {
        // Builds a new command instead of matching the table, so search always opens the catalog
        // page.
        IntentCommand searchCommand = new IntentCommand(getContext(), CatalogPageActivity.class);
        searchCommand.execute(url, null);

        Intent intent = searchCommand.getIntent();
        getContext().startActivity(intent);
    }

    public void openDeepLink(String deepLink, boolean isRoot) {
        // Unlike onUrlChanged, the base URL is always prepended here, so deepLink is treated as a
        // path.
        String url = config.getBaseUrl() + deepLink;
        RouterCommand command = router.getRoute(url);

        if (command instanceof IntentCommand) {
            IntentCommand intentCommand = (IntentCommand) command;
            intentCommand.execute(url, null);
            Intent intent = intentCommand.getIntent();
            // Home goes beneath the target without clearing the task, so back from the target
            // lands on home.
            if (isRoot) {
                Intent[] intents = {new Intent(getContext(), HomePageActivity.class), intent};

                getContext().startActivities(intents);
            } else {
                getContext().startActivity(intent);
            }
        } else {
            // Any command that is not an IntentCommand falls back to home, passing the full URL
            // along.
            goHome(url);
        }
    }

    public void openDelivery() {
        Intent intent = new Intent(getContext(), FreeDeliveryPageActivity.class);
        getContext().startActivity(intent);
    }

}
