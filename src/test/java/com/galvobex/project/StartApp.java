/*
 * Runs the app end to end for a person to watch, asserting nothing. It starts ShopApiStub on port
 * 8090 and SearchStub on port 443, then builds LauncherActivity from a MAIN intent. From there it
 * repeatedly builds the next activity the current screen started, printing its name, the URL it
 * loads and its header note. Onboarding is answered by clicking the first choice of each step, and
 * its result is passed back to the screen that started it. Both servers are stopped in the finally
 * block even if a step throws.
 */
package com.galvobex.project;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.galvobex.project.ui.activity.BaseActivity;
import com.galvobex.project.ui.activity.LauncherActivity;
import com.galvobex.project.ui.activity.OnBoardingActivity;
import com.galvobex.project.ui.activity.WebViewActivity;
import com.galvobex.stubs.SearchStub;
import com.galvobex.stubs.ShopApiStub;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.nio.file.Paths;

/**
 * The README's start command, not a test: starts the stand-in servers with stubs/data, starts the
 * app from LauncherActivity as the launcher does, and prints each screen that opens, taking the
 * first choice where onboarding asks. Run: mvn -B test -Dtest=StartApp
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        ShopApiStub shop = new ShopApiStub(8090, Paths.get("stubs/data")).start();
        SearchStub search = new SearchStub(Paths.get("target/search-stub/keystore.p12"), Paths.get("stubs/data/products.tsv"), 443).start();
        try {
            Activity activity = Robolectric.buildActivity(LauncherActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
            System.out.println("Opened LauncherActivity");
            // At most eight screens are followed; the loop also ends as soon as the current screen
            // has started nothing.
            for (int step = 0; step < 8 && activity != null; step++) {
                ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
                if (next == null) {
                    break;
                }
                Activity opened = Robolectric.buildActivity(classOf(next.intent), next.intent).setup().get();
                System.out.println("Opened " + opened.getClass().getSimpleName());
                // Onboarding never becomes the current screen: once it finishes, its result goes
                // back to the starter, whose next started activity is read on the following step.
                if (opened instanceof OnBoardingActivity) {
                    ViewFlipper steps = opened.findViewById(R.id.view_switcher);
                    while (!opened.isFinishing()) {
                        // The first child of the shown step is taken as its first choice; each
                        // click is expected to move on until the activity finishes.
                        TextView choice = (TextView) ((ViewGroup) steps.getCurrentView()).getChildAt(0);
                        System.out.println("  onboarding step " + steps.getDisplayedChild() + ", choosing \"" + choice.getText() + "\"");
                        choice.performClick();
                    }
                    // Delivers the onboarding result code and data to the starting screen as the
                    // answer to its request.
                    shadowOf(activity).receiveResult(next.intent, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
                } else {
                    if (opened instanceof WebViewActivity) {
                        System.out.println("  loads " + lastLoadedUrl((WebViewActivity) opened));
                    }
                    if (opened instanceof BaseActivity) {
                        TextView note = opened.findViewById(R.id.note);
                        // The note is filled in after the screen opens, so this waits until it has
                        // text.
                        await(() -> note.getText().length() > 0);
                        System.out.println("  header note: " + note.getText());
                    }
                    // The opened screen becomes the one whose next started activity is read.
                    activity = opened;
                }
            }
        } finally {
            shop.stop();
            search.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) throws ClassNotFoundException {
        // Loads the class named by the intent's component; an intent without a component would
        // throw a NullPointerException here.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }
}
