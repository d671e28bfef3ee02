/*
 * Checks the home screen's start URL and its double-back exit. Home loads the chosen store's path
 * with the language as a query parameter. Back at the task root first shows a toast, and the
 * activity finishes only on a second press within two seconds.
 */
package com.galvobex.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galvobex.project.ui.activity.HomePageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The home page.
 */
public class HomePageTest extends AppTest {

    @Test
    public void homeLoadsTheStorePageInTheLanguage() {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        assertEquals("http://localhost:8090/women?lang=lv", lastLoadedUrl(home));
    }

    @Test
    public void backAtTheTaskRootLeavesOnlyOnASecondPressWithinTwoSeconds() throws InterruptedException {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        home.onBackPressed();
        assertEquals("Nospiediet vēlreiz, lai izietu", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());

        // The app reads the wall clock.
        Thread.sleep(2100);
        // More than two seconds have passed, so the first press has expired and this one toasts
        // again. The next press comes at once, finishes the activity and shows no toast, which is
        // why the toast record is reset before it.
        ShadowToast.reset();
        home.onBackPressed();
        assertEquals("Nospiediet vēlreiz, lai izietu", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());

        ShadowToast.reset();
        home.onBackPressed();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(home.isFinishing());
    }
}
