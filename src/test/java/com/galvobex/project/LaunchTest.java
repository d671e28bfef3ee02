/*
 * Covers what LauncherActivity starts. On a first launch it starts OnBoardingActivity for a
 * result, and again without the language step once a language is picked, then goes home and
 * finishes. With onboarding disabled, the view intent's link goes to LauncherHelper, which sorts
 * it into app link, deep link or default and yields its path. Routed links start home followed by
 * the routed screen, and unrouted ones start home alone with the URL. launch() wraps a link in an
 * ACTION_VIEW intent and sets the launcher up with it.
 */
package com.galvobex.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.batch.android.Batch;
import com.batch.android.PushNotificationType;
import com.galvobex.project.config.AppConfig;
import com.galvobex.project.locale.LocaleManager;
import com.galvobex.project.preferences.AppPreferencesProvider;
import com.galvobex.project.preferences.Store;
import com.galvobex.project.ui.activity.HomePageActivity;
import com.galvobex.project.ui.activity.LauncherActivity;
import com.galvobex.project.ui.activity.LoginPageActivity;
import com.galvobex.project.ui.activity.OnBoardingActivity;
import com.galvobex.project.ui.activity.PageActivity;
import com.galvobex.project.ui.helper.LauncherHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.EnumSet;
import java.util.List;

/**
 * First launch and onboarding, and deep links and app links.
 */
public class LaunchTest extends AppTest {

    @Test
    public void firstLaunchRunsOnboardingThenLaterLaunchesGoHome() {
        ActivityController<LauncherActivity> launcher = Robolectric.buildActivity(LauncherActivity.class).setup();
        ShadowActivity shadowLauncher = shadowOf(launcher.get());
        // The launcher uses a for-result start, so the request is taken from the shadow's
        // for-result queue, not from the plain started list.
        ShadowActivity.IntentForResult onboardingRequest = shadowLauncher.getNextStartedActivityForResult();
        assertEquals(OnBoardingActivity.class.getName(), onboardingRequest.intent.getComponent().getClassName());

        // Language step: both languages offered; the second one is picked.
        OnBoardingActivity onboarding = Robolectric.buildActivity(OnBoardingActivity.class, onboardingRequest.intent).setup().get();
        // The flipper opens on the language step, child 0, and the second language button reads in
        // Russian.
        assertEquals(0, ((ViewFlipper) onboarding.findViewById(R.id.view_switcher)).getDisplayedChild());
        assertEquals("Русский", ((TextView) onboarding.findViewById(R.id.button_lang_2)).getText().toString());
        onboarding.findViewById(R.id.button_lang_2).performClick();
        assertTrue(onboarding.isFinishing());
        // The result is handed back to the launcher by hand; picking the second language must
        // leave the app locale set to ru.
        shadowLauncher.receiveResult(onboardingRequest.intent, Activity.RESULT_OK, shadowOf(onboarding).getResultIntent());
        assertEquals("ru", LocaleManager.getLanguage());

        // Onboarding again, in Russian and without the language step.
        Intent again = shadowLauncher.getNextStartedActivityForResult().intent;
        // The second request carries EXTRA_SKIP_LANG, so the flipper opens on the store step,
        // child 1, with labels now in Russian.
        assertTrue(again.getBooleanExtra(OnBoardingActivity.EXTRA_SKIP_LANG, false));
        onboarding = Robolectric.buildActivity(OnBoardingActivity.class, again).setup().get();
        ViewFlipper steps = onboarding.findViewById(R.id.view_switcher);
        assertEquals(1, steps.getDisplayedChild());
        assertEquals("Мужчинам", ((TextView) onboarding.findViewById(R.id.button_for_men)).getText().toString());
        // Choosing the men's store saves FOR_MEN and moves on to step 2. Disabling push there
        // finishes onboarding and sets the push notification type to NONE alone.
        onboarding.findViewById(R.id.button_for_men).performClick();
        assertEquals(Store.FOR_MEN, AppPreferencesProvider.getPreferences().getStore());
        assertEquals(2, steps.getDisplayedChild());
        onboarding.findViewById(R.id.button_disable_push).performClick();
        assertTrue(onboarding.isFinishing());
        assertEquals(EnumSet.of(PushNotificationType.NONE), Batch.Push.getNotificationsType());
        // The onboarding's own result code is passed on with no data; the launcher then starts
        // home and finishes itself.
        shadowLauncher.receiveResult(again, shadowOf(onboarding).getResultCode(), null);

        assertEquals(HomePageActivity.class.getName(), shadowLauncher.getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.get().isFinishing());

        // A later launch goes straight home.
        startedNames();
        // Onboarding is now done, so a new launcher starts home directly.
        Robolectric.buildActivity(LauncherActivity.class).setup();
        assertEquals(List.of(HomePageActivity.class.getName()), startedNames());
    }

    @Test
    public void deepLinkOpensTheRoutedScreenOverHome() {
        // Marks onboarding as done so the launcher goes straight to link handling.
        AppPreferencesProvider.getPreferences().disableOnBoarding();
        LauncherActivity launcher = launch("galvobex://login");
        List<Intent> started = started();
        assertEquals(HomePageActivity.class.getName(), started.get(0).getComponent().getClassName());
        assertEquals(LoginPageActivity.class.getName(), started.get(1).getComponent().getClassName());
        assertEquals("http://localhost:8090/login", started.get(1).getStringExtra("IntentCommand.EXTRA_URL"));
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void appLinkOpensItsPage() {
        AppPreferencesProvider.getPreferences().disableOnBoarding();
        // The app link's path and query are kept while the host is swapped for the configured
        // base, so index 1 is the page after home.
        launch("http://localhost/women/boots?size=38");
        Intent page = started().get(1);
        assertEquals(PageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://localhost:8090/women/boots?size=38", page.getStringExtra("IntentCommand.EXTRA_URL"));
    }

    @Test
    public void unroutedLinkOpensHomeWithTheUrl() {
        AppPreferencesProvider.getPreferences().disableOnBoarding();
        // With nothing after the scheme no route matches, so exactly one intent starts: home,
        // carrying the base URL with "/".
        launch("galvobex://");
        List<Intent> started = started();
        assertEquals(1, started.size());
        assertEquals(HomePageActivity.class.getName(), started.get(0).getComponent().getClassName());
        assertEquals("http://localhost:8090/", started.get(0).getStringExtra("IntentCommand.EXTRA_URL"));
    }

    @Test
    public void launcherHelperTellsLinkTypesAndPaths() {
        AppConfig config = MainApplication.getAppConfig(RuntimeEnvironment.getApplication());
        LauncherHelper appLink = new LauncherHelper(RuntimeEnvironment.getApplication(), config, "https://localhost/a/b?c=d");
        assertEquals(LauncherHelper.Type.APPLINK, appLink.getLaunchType());
        assertEquals("/a/b?c=d", appLink.getPath());
        LauncherHelper deepLink = new LauncherHelper(RuntimeEnvironment.getApplication(), config, "galvobex://search?q=x");
        assertEquals(LauncherHelper.Type.DEEPLINK, deepLink.getLaunchType());
        assertEquals("/search?q=x", deepLink.getPath());
        assertEquals(LauncherHelper.Type.DEFAULT, new LauncherHelper(RuntimeEnvironment.getApplication(), config, "other://x").getLaunchType());
        assertEquals(LauncherHelper.Type.DEFAULT, new LauncherHelper(RuntimeEnvironment.getApplication(), config, null).getLaunchType());
    }

    private LauncherActivity launch(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        return Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
    }
}
