/*
 * Checks the More menu: the labels it shows for the current language, store and version, the
 * screen each item opens, the notification switch, the language and store pickers, and which items
 * depend on a session. pick taps a menu item and idles the main looper so its list dialog shows.
 * It then clicks the list entry at the given position and idles again, so the choice is applied
 * before the asserts. Started screens are read through started and startedNames after a drain.
 */
package com.galvobex.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.batch.android.Batch;
import com.galvobex.project.auth.AuthProvider;
import com.galvobex.project.locale.LocaleManager;
import com.galvobex.project.preferences.AppPreferencesProvider;
import com.galvobex.project.preferences.Store;
import com.galvobex.project.ui.activity.AboutPageActivity;
import com.galvobex.project.ui.activity.AccountPageActivity;
import com.galvobex.project.ui.activity.HelpPageActivity;
import com.galvobex.project.ui.activity.HomePageActivity;
import com.galvobex.project.ui.activity.LoginPageActivity;
import com.galvobex.project.ui.activity.LogoutPageActivity;
import com.galvobex.project.ui.activity.MoreActivity;
import com.galvobex.project.ui.activity.OrdersPageActivity;
import com.galvobex.project.ui.activity.PolicyPageActivity;
import com.galvobex.project.ui.activity.RulesPageActivity;
import com.galvobex.project.widget.VersionView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The More menu.
 */
public class MoreMenuTest extends AppTest {

    private static AlertDialog pick(MoreActivity more, int item, int choice) {
        more.findViewById(item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // No item view is passed; the choice serves as both position and id of the clicked entry.
        dialog.getListView().performItemClick(null, choice, choice);
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void menuShowsTheSettingsAndOpensEachItem() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        assertEquals("Latviešu", ((TextView) more.findViewById(R.id.text_language)).getText().toString());
        assertEquals("Sievietēm", ((TextView) more.findViewById(R.id.text_store)).getText().toString());
        VersionView version = (VersionView) ((ViewGroup) more.findViewById(R.id.menu_version)).getChildAt(1);
        // VersionView shows the version name and code as "name (code)". setFormat takes %s for the
        // name and %d for the code, and the text updates at once.
        assertEquals("1.11 (24)", version.getText().toString());
        version.setFormat("v%s build %d");
        assertEquals("v1.11 build 24", version.getText().toString());
        // The switch starts checked, since notifications are on by default.
        assertTrue(((Switch) more.findViewById(R.id.switch_notofications)).isChecked());

        started();
        // Each item is tapped once in this order, and exactly one screen per tap must start, in
        // the same order.
        for (int item : new int[]{R.id.menu_login, R.id.menu_profile, R.id.menu_orders, R.id.menu_help, R.id.menu_about,
                R.id.menu_policy, R.id.menu_rules, R.id.menu_logout}) {
            more.findViewById(item).performClick();
        }
        assertEquals(List.of(LoginPageActivity.class.getName(), AccountPageActivity.class.getName(), OrdersPageActivity.class.getName(),
                HelpPageActivity.class.getName(), AboutPageActivity.class.getName(), PolicyPageActivity.class.getName(),
                RulesPageActivity.class.getName(), LogoutPageActivity.class.getName()), startedNames());

        // The write item starts a SENDTO intent with a mailto URI, its address in the
        // scheme-specific part.
        more.findViewById(R.id.menu_write).performClick();
        Intent mail = started().get(0);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("shop@example.com", mail.getData().getSchemeSpecificPart());

        // Tapping the switch both unchecks it and saves notifications as off in preferences.
        more.findViewById(R.id.switch_notofications).performClick();
        assertFalse(((Switch) more.findViewById(R.id.switch_notofications)).isChecked());
        assertFalse(AppPreferencesProvider.getPreferences().isNotificationsEnabled());
    }

    @Test
    public void languageChoiceRestartsAtHomeInThatLanguage() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        started();
        // Position 1 in the language list is ru. Choosing it sets the app locale and the push
        // user's language, then restarts home with CLEAR_TASK, so the old back stack is dropped.
        pick(more, R.id.menu_language, 1);
        assertEquals("ru", LocaleManager.getLanguage());
        assertEquals("ru", Batch.User.getEditor().getLanguage());
        Intent home = started().get(0);
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // A MoreActivity built afterwards shows its language and store labels in Russian.
        MoreActivity russian = Robolectric.buildActivity(MoreActivity.class).setup().get();
        assertEquals("Русский", ((TextView) russian.findViewById(R.id.text_language)).getText().toString());
        assertEquals("Женщинам", ((TextView) russian.findViewById(R.id.text_store)).getText().toString());
    }

    @Test
    public void storeChoiceIsSavedAndGoesHome() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        started();
        // Position 2 in the store list is the kids store; it is saved, the label updates in place
        // and home starts.
        pick(more, R.id.menu_store, 2);
        assertEquals(Store.FOR_KIDS, AppPreferencesProvider.getPreferences().getStore());
        assertEquals("Bērniem", ((TextView) more.findViewById(R.id.text_store)).getText().toString());
        assertEquals(List.of(HomePageActivity.class.getName()), startedNames());
    }

    @Test
    public void sessionItemsShowOnlyInASession() {
        // Outside a session only login shows. Starting a session through AuthProvider switches the
        // item visibility on the activity already on screen, without rebuilding it, and ending the
        // session switches it back.
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        assertEquals(View.VISIBLE, more.findViewById(R.id.menu_login).getVisibility());
        assertEquals(View.GONE, more.findViewById(R.id.menu_profile).getVisibility());
        assertEquals(View.GONE, more.findViewById(R.id.container_logout).getVisibility());

        AuthProvider.getService().startSession();
        assertEquals(View.GONE, more.findViewById(R.id.menu_login).getVisibility());
        assertEquals(View.VISIBLE, more.findViewById(R.id.menu_profile).getVisibility());
        assertEquals(View.VISIBLE, more.findViewById(R.id.menu_orders).getVisibility());
        assertEquals(View.VISIBLE, more.findViewById(R.id.container_logout).getVisibility());

        AuthProvider.getService().endSession();
        assertEquals(View.VISIBLE, more.findViewById(R.id.menu_login).getVisibility());
        assertEquals(View.GONE, more.findViewById(R.id.container_logout).getVisibility());
    }
}
