/*
 * Checks the dynamic header note on the home screen. The note's text comes from the shop API in
 * the current language and is saved to preferences, and the saved text shows when the API is down
 * or serves no header. note() builds a fresh HomePageActivity and returns its note view. Each test
 * waits with await, because the header arrives asynchronously. Calling LocaleManager.setNewLocale
 * before note() makes the new home screen use that language.
 */
package com.galvobex.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.widget.TextView;

import com.galvobex.project.locale.LocaleManager;
import com.galvobex.project.network.ApiService;
import com.galvobex.project.network.RetrofitClientInstance;
import com.galvobex.project.network.gson.DynamicHeader;
import com.galvobex.project.preferences.AppPreferencesProvider;
import com.galvobex.project.ui.activity.FreeDeliveryPageActivity;
import com.galvobex.project.ui.activity.HomePageActivity;
import com.galvobex.project.viewmodel.DynamicHeaderViewModel;
import com.galvobex.stubs.ShopApiStub;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.util.List;

/**
 * The dynamic header note.
 */
public class HeaderNoteTest extends AppTest {

    private static TextView note() {
        return Robolectric.buildActivity(HomePageActivity.class).setup().get().findViewById(R.id.note);
    }

    @Test
    public void noteShowsAndKeepsTheTextOfTheLanguageAndOpensFreeDelivery() throws Exception {
        startShopApi();
        TextView note = note();
        await(() -> note.getText().toString().equals("Bezmaksas piegāde un atgriešana"));
        // The loaded text is also stored as the preferences note, which is what shows when a later
        // load fails.
        assertEquals("Bezmaksas piegāde un atgriešana", AppPreferencesProvider.getPreferences().getNote());

        startedNames();
        note.performClick();
        assertEquals(List.of(FreeDeliveryPageActivity.class.getName()), startedNames());
    }

    @Test
    public void retryLoadsTheHeaderAgain() throws Exception {
        startShopApi();
        // The view model starts loading as it is built; after retry the header value must still be
        // set.
        DynamicHeaderViewModel model = new DynamicHeaderViewModel(RetrofitClientInstance.getRetrofitInstance().create(ApiService.class));
        await(() -> model.getDynamicHeader().getValue() != null);
        model.retry();
        await(() -> model.getDynamicHeader().getValue() != null);
    }

    @Test
    public void russianUsesTheJoinedLanguageKey() throws Exception {
        startShopApi();
        // With the locale switched to ru, the note must show the Russian header text.
        LocaleManager.setNewLocale(RuntimeEnvironment.getApplication(), "ru");
        TextView note = note();
        await(() -> note.getText().toString().equals("Бесплатная доставка и возврат"));
    }

    @Test
    public void withTheApiDownTheSavedNoteShows() {
        AppPreferencesProvider.getPreferences().setNote("Saved note");
        TextView note = note();
        await(() -> note.getText().toString().equals("Saved note"));
    }

    @Test
    public void withNoHeaderOnTheApiTheSavedNoteShows() throws Exception {
        // A stub API on port 8090 serving an empty temporary directory answers without a header.
        // It is stopped in finally so later tests can bind the same port.
        ShopApiStub api = new ShopApiStub(8090, Files.createTempDirectory("no-header")).start();
        try {
            AppPreferencesProvider.getPreferences().setNote("Saved note");
            TextView note = note();
            await(() -> note.getText().toString().equals("Saved note"));
        } finally {
            api.stop();
        }
    }

    @Test
    public void headerKnowsOnlyItsLanguageKeys() {
        DynamicHeader header = new DynamicHeader();
        // An empty header rejects "ru" with IllegalArgumentException instead of returning a value.
        assertThrows(IllegalArgumentException.class, () -> header.getDynamicHeaderText("ru"));
    }
}
