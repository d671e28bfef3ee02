/*
 * Checks the path from the cart web page into checkout and back out. The cart page's web view
 * calls the checkout JavaScript interface, which starts CheckoutActivity. That activity loads a
 * pay URL and, whether left through the logo or through back, first asks in a close-confirmation
 * dialog. closeDialog idles the main looper, takes the latest dialog and checks its message. press
 * clicks one dialog button and idles again, so the button's handler has run before the asserts.
 */
package com.galvobex.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.galvobex.project.ui.activity.CartPageActivity;
import com.galvobex.project.ui.activity.CheckoutActivity;
import com.galvobex.project.ui.activity.HomePageActivity;
import com.galvobex.project.ui.activity.ThankyouPageActivity;
import com.galvobex.webview.webkit.WebkitWebViewImpl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Cart and checkout.
 */
public class CheckoutTest extends AppTest {

    private static AlertDialog closeDialog(CheckoutActivity checkout) {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(checkout.getString(R.string.ALERT_CLOSE_CHECKOUT), ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cartPageOpensCheckoutThatAsksBeforeLeaving() {
        CartPageActivity cart = Robolectric.buildActivity(CartPageActivity.class).setup().get();
        // Drains any intents started while the cart was set up, so started().get(0) below is the
        // checkout intent.
        started();
        // The page calls native.checkout().
        ((WebkitWebViewImpl) cart.getWebViewFragment().getWebView()).getJavascriptInterfacesManager().execute("CheckoutJavascriptInterface", "checkout", "{}");
        // The interface call must start CheckoutActivity, which then loads the cart's pay page on
        // the local API.
        Intent intent = started().get(0);
        assertEquals(CheckoutActivity.class.getName(), intent.getComponent().getClassName());

        CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class, intent).setup().get();
        assertEquals("http://localhost:8090/cart/pay/1", lastLoadedUrl(checkout));
        started();
        checkout.findViewById(R.id.logo).performClick();
        // A negative answer keeps the user in checkout: nothing starts and the activity does not
        // finish. A positive answer after the logo opens home, and a positive answer after back
        // finishes the checkout.
        press(closeDialog(checkout), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(started().isEmpty());
        assertFalse(checkout.isFinishing());

        checkout.findViewById(R.id.logo).performClick();
        press(closeDialog(checkout), DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of(HomePageActivity.class.getName()), startedNames());

        checkout.onBackPressed();
        press(closeDialog(checkout), DialogInterface.BUTTON_POSITIVE);
        assertTrue(checkout.isFinishing());
    }

    @Test
    public void backFromTheThankYouPageGoesHome() {
        ThankyouPageActivity thanks = open(ThankyouPageActivity.class, "http://localhost:8090/cart/done/17");
        started();
        // Back on the thank-you page starts home instead of returning to the checkout.
        thanks.onBackPressed();
        assertEquals(List.of(HomePageActivity.class.getName()), startedNames());
    }
}
