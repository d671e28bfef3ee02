/*
 * Checks login session tracking in AuthService. When a page reports it has finished loading, the
 * login cookie decides whether a session starts or ends. A started session closes the login screen
 * and makes home reload on resume; an ended session sends the user back home. A lower-level test
 * drives AuthService with an AuthLifecycle: observers receive nothing while not resumed, only the
 * latest event on resume, and nothing after destroy.
 */
package com.galvobex.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.webkit.CookieManager;

import com.galvobex.project.auth.AuthLifecycle;
import com.galvobex.project.auth.AuthObserver;
import com.galvobex.project.auth.AuthProvider;
import com.galvobex.project.auth.AuthService;
import com.galvobex.project.ui.activity.HomePageActivity;
import com.galvobex.project.ui.activity.LoginPageActivity;
import com.galvobex.project.ui.activity.PageActivity;
import com.galvobex.project.ui.activity.WebViewActivity;
import com.galvobex.webview.webkit.WebkitWebViewImpl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Login session tracking: a finished page's login cookie starts or ends the session.
 */
public class SessionTest extends AppTest {

    /** The page finishes loading, as its script tells the app. */
    private static void pageFinished(WebViewActivity activity) {
        ((WebkitWebViewImpl) activity.getWebViewFragment().getWebView()).getJavascriptInterfacesManager().onContentLoaded();
    }

    @Test
    public void loginCookieStartsTheSessionAndItsAbsenceEndsIt() {
        ActivityController<HomePageActivity> home = Robolectric.buildActivity(HomePageActivity.class).setup();
        // Home is paused behind the login screen so its reload can be checked when it resumes.
        home.pause();
        ActivityController<LoginPageActivity> loginScreen = Robolectric.buildActivity(LoginPageActivity.class).setup();
        LoginPageActivity login = loginScreen.get();

        // A non-empty user_logged_id cookie, here 42, marks a logged-in user once the page reports
        // it has loaded.
        CookieManager.getInstance().setCookie("http://localhost:8090", "user_logged_id=42");
        pageFinished(login);
        assertTrue(AuthProvider.getService().isSessionStarted());
        assertTrue("the login screen closes", login.isFinishing());
        // The login screen is taken through pause, stop and destroy before home resumes.
        loginScreen.pause().stop().destroy();
        home.resume();
        // Home reloads the shop root once it resumes after the session started.
        assertEquals("the home page reloads", "http://localhost:8090", lastLoadedUrl(home.get()));

        PageActivity page = open(PageActivity.class, "http://localhost:8090/women");
        // All cookies are dropped, so the next finished page finds no login cookie and ends the
        // session.
        CookieManager.getInstance().removeAllCookies(null);
        // Drains earlier intents; the test relies on the next startedNames() holding only what
        // ending the session starts.
        started();
        pageFinished(page);
        assertFalse(AuthProvider.getService().isSessionStarted());
        // Ending the session starts the home screen and nothing else.
        assertEquals(List.of(HomePageActivity.class.getName()), startedNames());
    }

    @Test
    public void anEmptyLoginCookieIsNoSession() {
        PageActivity page = open(PageActivity.class, "http://localhost:8090/women");
        // The cookie is present but empty, which must not count as a session.
        CookieManager.getInstance().setCookie("http://localhost:8090", "user_logged_id=");
        pageFinished(page);
        assertFalse(AuthProvider.getService().isSessionStarted());
    }

    @Test
    public void aPausedScreenGetsOnlyTheLatestEventOnResume() {
        List<String> events = new ArrayList<>();
        AuthLifecycle lifecycle = new AuthLifecycle();
        AuthService service = AuthProvider.getService();
        service.observe(lifecycle, new AuthObserver() {
            @Override
            public void onSessionStarted() {
                events.add("started");
            }

            @Override
            public void onSessionEnded() {
                events.add("ended");
            }
        });
        service.startSession();
        service.endSession();
        // Neither event reaches the observer while the lifecycle has not resumed.
        assertTrue(events.isEmpty());
        lifecycle.resume();
        // On resume only the latest event, the end of the session, is delivered; the earlier start
        // is dropped.
        assertEquals(List.of("ended"), events);
        service.startSession();
        // While resumed, events arrive as soon as they happen.
        assertEquals(List.of("ended", "started"), events);
        lifecycle.destroy();
        service.endSession();
        // After destroy the observer gets nothing more, so the list keeps its two entries.
        assertEquals(2, events.size());
    }
}
