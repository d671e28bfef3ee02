/*
 * Checks the bottom tab bar on the home screen and the badges on its cart and wishlist tabs.
 * Tapping a tab starts that tab's screen, except for the current one, and the selection stays on
 * home. Counts are set through the application's badge manager and reach the views asynchronously,
 * so the tests wait for visibility changes.
 */
package com.galvobex.project;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.galvobex.project.ui.activity.CartPageActivity;
import com.galvobex.project.ui.activity.CatalogPageActivity;
import com.galvobex.project.ui.activity.HomePageActivity;
import com.galvobex.project.ui.activity.MoreActivity;
import com.galvobex.project.ui.activity.WishlistActivity;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/**
 * Bottom tabs and badges.
 */
public class NavigationTest extends AppTest {

    @Test
    public void tabsOpenTheirScreensButNotTheCurrentOne() {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        BottomNavigationView tabs = home.findViewById(R.id.bottom_navigation);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        startedNames();
        // Five taps give four starts, in tab order: the home tab starts nothing while home is
        // showing.
        for (int id : new int[]{R.id.action_home, R.id.action_catalog_search, R.id.action_wishlist, R.id.action_cart, R.id.action_more}) {
            tabs.findViewById(id).performClick();
        }
        assertEquals(List.of(CatalogPageActivity.class.getName(), WishlistActivity.class.getName(),
                CartPageActivity.class.getName(), MoreActivity.class.getName()), startedNames());
        assertEquals(R.id.action_home, tabs.getSelectedItemId());
    }

    @Test
    public void badgesFollowTheCounts() {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // The bar's first child is its menu view, with tab items as children in menu order, so
        // index 3 is the cart and index 2 is the wishlist. Each badge's parent carries the
        // visibility that shows or hides it.
        BottomNavigationMenuView menu = (BottomNavigationMenuView) ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).getChildAt(0);
        View cartBadge = menu.getChildAt(3).findViewById(R.id.badge);
        View wishlistBadge = menu.getChildAt(2).findViewById(R.id.badge);
        assertEquals(View.GONE, ((View) cartBadge.getParent()).getVisibility());

        MainApplication.getBadgeManager(home).setCount(3);
        MainApplication.getBadgeManager(home).setWishlistCount(5);
        await(() -> ((View) cartBadge.getParent()).getVisibility() == View.VISIBLE);
        assertEquals("3", ((TextView) cartBadge).getText().toString());
        assertEquals(View.VISIBLE, ((View) wishlistBadge.getParent()).getVisibility());
        assertEquals("5", ((TextView) wishlistBadge).getText().toString());

        // A cart count of zero hides the cart badge again.
        MainApplication.getBadgeManager(home).setCount(0);
        await(() -> ((View) cartBadge.getParent()).getVisibility() == View.GONE);
    }
}
