package com.galvobex.project;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.batch.android.Batch;
import com.galvobex.project.ui.activity.WebViewActivity;
import com.galvobex.webview.webkit.WebkitWebViewImpl;
import com.galvobex.stubs.SearchStub;
import com.galvobex.stubs.ShopApiStub;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Base of the app's tests: the app runs under Robolectric as MainApplication sets it up, with the
 * stand-in servers serving the tests' own data (src/test/resources/stub-data).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final Path DATA = Paths.get("src/test/resources/stub-data");
    private static ShopApiStub shopApi;
    private static SearchStub search;

    /** Starts the shop API stand-in on API_URL's port, if it isn't running. */
    protected static void startShopApi() throws Exception {
        if (shopApi == null) {
            // Port 8090 is the one API_URL points to; the pages load from localhost:8090.
            shopApi = new ShopApiStub(8090, DATA).start();
        }
    }

    protected static void stopShopApi() {
        if (shopApi != null) {
            shopApi.stop();
            shopApi = null;
        }
    }

    /** Starts the search service stand-in at https://sa.searchnode.net, if it isn't running. */
    protected static void startSearch(SearchStub stub) {
        if (search == null) {
            // While one runs, a different stub passed here is ignored and the first keeps serving.
            search = stub.start();
        }
    }

    protected static void stopSearch() {
        if (search != null) {
            search.stop();
            search = null;
        }
    }

    /** The activities started since the last call, oldest first. */
    protected static List<Intent> started() {
        List<Intent> intents = new ArrayList<>();
        Intent intent;
        // Each call takes out the most recently started intent, hence the reverse below.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            intents.add(intent);
        }
        Collections.reverse(intents);
        return intents;
    }

    /** The class name of each activity started since the last call, oldest first. */
    protected static List<String> startedNames() {
        List<String> names = new ArrayList<>();
        for (Intent intent : started()) {
            // Intents without a component, such as a browser view, are reported by their action.
            names.add(intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName());
        }
        return names;
    }

    /** As the device would, the media player can play the onboarding video. */
    @Before
    public void playableVideo() {
        // Each source is 1000 ms long and prepares with no delay, so TextureVideoView reaches
        // onPrepared.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Opens a web page screen with the URL it was routed with. */
    protected static <T extends WebViewActivity> T open(Class<T> screen, String url) {
        // The extra name is the key the routed screens read their URL from.
        Intent intent = new Intent().putExtra("IntentCommand.EXTRA_URL", url);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The platform web view of a web page screen. */
    protected static WebView webView(WebViewActivity activity) {
        return ((WebkitWebViewImpl) activity.getWebViewFragment().getWebView()).getWebViewInstance();
    }

    /** The last URL the screen's web view loaded. */
    protected static String lastLoadedUrl(WebViewActivity activity) {
        return shadowOf(((WebkitWebViewImpl) activity.getWebViewFragment().getWebView()).getWebViewInstance()).getLastLoadedUrl();
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    protected static void await(BooleanSupplier condition) {
        // The condition is checked at least once, and again after the deadline passes, before
        // failing; passes are about 10 ms apart.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of ending the wait quietly.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Robolectric makes a new MainApplication for every test but keeps the static singletons it
     * fills, and the catalog cache; they are cleared as a new process would have them.
     */
    @After
    public void resetProcess() throws Exception {
        // Looked up by name: a renamed class or field makes every test fail here on teardown.
        for (String holder : new String[]{"config.AppConfigProvider", "auth.AuthProvider", "preferences.AppPreferencesProvider", "push.PushManager"}) {
            setStatic(Class.forName("com.galvobex.project." + holder), "instance", null);
        }
        setStatic(Class.forName("com.galvobex.project.repository.resource.CatalogResource$LocalCatalogStorage"), "instance", null);
        // Recorded Batch calls are kept statically, so they would carry over into the next test.
        Batch.User.getTrackedEvents().clear();
        Batch.User.getTrackedTransactions().clear();
        // Servers stop after every test, so each test that needs one starts it afresh.
        stopShopApi();
        stopSearch();
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        // Needed to write fields that are not public.
        field.setAccessible(true);
        field.set(null, value);
    }
}
