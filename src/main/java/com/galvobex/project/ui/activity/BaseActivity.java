/*
 * Shared base for the app's screens. onCreate ties the auth service observation to an
 * AuthLifecycle, sets the common toolbar layout, and fills the note banner from a view model that
 * fetches a dynamic header over the API. onResume registers the cart and wishlist badge receivers
 * and resumes the auth lifecycle; onPause unregisters the receivers and pauses it. Subclasses may
 * call enableBottomNavigationView after onCreate to show the tab bar with badges. Choosing a tab
 * starts a screen, and the chosen tab id reaches that screen as EXTRA_ACTIVE_TAB_ID through the
 * startActivityForResult override.
 */
package com.galvobex.project.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.batch.android.Batch;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.galvobex.project.MainApplication;
import com.galvobex.project.R;
import com.galvobex.project.auth.AuthLifecycle;
import com.galvobex.project.auth.AuthObserver;
import com.galvobex.project.locale.LocaleManager;
import com.galvobex.project.network.ApiService;
import com.galvobex.project.network.RetrofitClientInstance;
import com.galvobex.project.network.gson.DynamicHeader;
import com.galvobex.project.preferences.AppPreferencesProvider;
import com.galvobex.project.preferences.Store;
import com.galvobex.project.router.Router;
import com.galvobex.project.router.RouterFactory;
import com.galvobex.project.viewmodel.DynamicHeaderViewModel;
import com.galvobex.project.webview.BadgeManager;

public abstract class BaseActivity extends AppCompatActivity implements AuthObserver {
    private AuthLifecycle authLifecycle;
    private BottomNavigationView bottomNavigationView;
    private TextView note;
    private View cartCountBadge;
    private View wishlistCountBadge;
    private DynamicHeaderViewModel dynamicHeaderViewModel;
    /**
     * Tab id attached to started screens; -1 means no tab and is the value used when the launching
     * intent has no EXTRA_ACTIVE_TAB_ID.
     */
    private int activeTabId = -1;
    private Router router;
    public static final String EXTRA_ACTIVE_TAB_ID = "EXTRA_ACTIVE_TAB_ID";

    /**
     * Updates the cart badge from a count broadcast; a missing extra reads as -1, which
     * setCartCount hides just like zero.
     */
    private BroadcastReceiver cartCountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                int count = intent.getIntExtra(BadgeManager.EXTRA_CART_COUNT, -1);
                setCartCount(count);
            }
        }
    };

    /**
     * Same as the cart receiver, for the wishlist badge and its own extra.
     */
    private BroadcastReceiver wishlistCountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                int count = intent.getIntExtra(BadgeManager.EXTRA_WISHLIST_COUNT, -1);
                setWishlistCount(count);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero animation resources turn off the enter transition; finish does the same for the
        // exit.
        overridePendingTransition(0, 0);
        MainApplication application = (MainApplication) getApplication();
        // The auth observation is bound to this lifecycle object, which onResume, onPause and
        // onDestroy drive in step with the activity.
        authLifecycle = new AuthLifecycle();
        application.getAuthService().observe(authLifecycle, this);
        // The factory injects a Retrofit ApiService; ViewModelProvider returns the same view model
        // instance across configuration changes.
        ApiService service = RetrofitClientInstance.getRetrofitInstance().create(ApiService.class);
        DynamicHeaderViewModel.Factory dynamicHeaderViewModelFactory = new DynamicHeaderViewModel.Factory(service);
        dynamicHeaderViewModel = new ViewModelProvider(this, dynamicHeaderViewModelFactory).get(DynamicHeaderViewModel.class);
        // The layout must be set before the findViewById lookups below and the ones in
        // enableBottomNavigationView.
        setContentView(R.layout.activity_common);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because the toolbar was installed as the
        // action bar on the previous line.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        note = findViewById(R.id.note);
        // Adds the underline flag while keeping the text view's existing paint flags.
        note.setPaintFlags(note.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        note.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getRouter().openDelivery();
            }
        });

        // Saves the fetched header text in preferences, so the exception observer below can show
        // the last stored value when a later fetch fails.
        dynamicHeaderViewModel.getDynamicHeader().observe(this, new Observer<DynamicHeader>() {
            @Override
            public void onChanged(DynamicHeader dynamicHeader) {
                String language = LocaleManager.getLanguage();
                // For Russian, the language key comes from joining the first two entries of the
                // LANGUAGE_KEY array rather than from the plain code.
                if (language.equals("ru")) {
                    String[] languageKey = getResources().getStringArray(R.array.LANGUAGE_KEY);
                    language = languageKey[0].concat(languageKey[1]);
                }
                String header = dynamicHeader.getDynamicHeaderText(language);
                AppPreferencesProvider.getPreferences().setNote(header);
                note.setText(header);
            }
        });

        dynamicHeaderViewModel.getException().observe(this, new Observer<Exception>() {
            @Override
            public void onChanged(Exception e) {
                note.setText(AppPreferencesProvider.getPreferences().getNote());
            }
        });

        // A screen started from a tab learns here which tab launched it; -1 when the extra is
        // absent.
        activeTabId = getIntent().getIntExtra(EXTRA_ACTIVE_TAB_ID, -1);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        authLifecycle.resume();
        // The receivers are not exported to other apps. After each registration the badge is set
        // from BadgeManager's current count, so a count that changed while no receiver was
        // registered still shows.
        ContextCompat.registerReceiver(this, cartCountReceiver, new IntentFilter(BadgeManager.UPDATE_CART_COUNT), ContextCompat.RECEIVER_NOT_EXPORTED);
        setCartCount(MainApplication.getBadgeManager(this).getCartCount());
        ContextCompat.registerReceiver(this, wishlistCountReceiver, new IntentFilter(BadgeManager.UPDATE_WISHLIST_COUNT), ContextCompat.RECEIVER_NOT_EXPORTED);
        setWishlistCount(MainApplication.getBadgeManager(this).getWishlistCount());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each receiver registered in onResume is unregistered here, which keeps registrations
        // balanced across pause and resume cycles.
        unregisterReceiver(cartCountReceiver);
        unregisterReceiver(wishlistCountReceiver);
        authLifecycle.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        authLifecycle.destroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow acts like the back button instead of navigating to a parent screen.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with the chosen locale makes every resource lookup in this
        // screen use that language.
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }

    /**
     * Must run after onCreate has set the layout. Badges are attached to menu children by
     * position, index 3 for cart and index 2 for wishlist, so reordering the bottom menu moves
     * them. Until this runs, both badge fields are null and the count setters do nothing.
     */
    public void enableBottomNavigationView() {
        bottomNavigationView = findViewById(R.id.bottom_navigation);
        bottomNavigationView.setVisibility(View.VISIBLE);
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        BottomNavigationItemView itemView = (BottomNavigationItemView) menuView.getChildAt(3);
        cartCountBadge = LayoutInflater.from(bottomNavigationView.getContext()).inflate(R.layout.notification_badge, menuView, false);
        itemView.addView(cartCountBadge);
        wishlistCountBadge = LayoutInflater.from(bottomNavigationView.getContext()).inflate(R.layout.notification_badge, menuView, false);
        BottomNavigationItemView wishlistTab = (BottomNavigationItemView) menuView.getChildAt(2);
        wishlistTab.addView(wishlistCountBadge);
        // Uses the overridable getActiveTabId, so each tab screen highlights its own fixed tab
        // instead of the intent extra.
        activeTabId = getActiveTabId();
        bottomNavigationView.setSelectedItemId(activeTabId);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // The tapped id is held in activeTabId while the screen opens. startActivity
                // without options reaches the startActivityForResult override, which stamps that
                // id on the intent; afterwards activeTabId is restored to this screen's selected
                // tab. Example: on the cart screen, tapping home starts HomePageActivity with
                // action_home, and activeTabId goes back to action_cart.
                activeTabId = item.getItemId();
                if (activeTabId == R.id.action_home) {
                    openHomeActivity();
                } else if (activeTabId == R.id.action_catalog_search) {
                    openCatalogActivity();
                } else if (activeTabId == R.id.action_wishlist) {
                    openWishlistActivity();
                } else if (activeTabId == R.id.action_cart) {
                    openCartActivity();
                } else if (activeTabId == R.id.action_more) {
                    openMoreActivity();
                }
                activeTabId = bottomNavigationView.getSelectedItemId();
                // Returning false leaves the tapped item unselected, so this screen keeps its own
                // tab highlighted.
                return false;
            }
        });
    }

    public void enableUpButton(boolean enabled) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(enabled);
    }

    /**
     * GONE also frees the banner's layout space, unlike INVISIBLE.
     */
    public void enableNote(boolean enabled) {
        note.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void openHomeActivity() {
        Intent intent = new Intent(this, HomePageActivity.class);
        startActivity(intent);
    }


    public void openWishlistActivity() {
        Intent intent = new Intent(this, WishlistActivity.class);
        startActivity(intent);
    }

    public void openCartActivity() {
        Intent intent = new Intent(this, CartPageActivity.class);
        startActivity(intent);
    }

    public void openCatalogActivity() {
        Intent intent = new Intent(this, CatalogPageActivity.class);
        startActivity(intent);
    }

    public void openMoreActivity() {
        Intent intent = new Intent(this, MoreActivity.class);
        startActivity(intent);
    }

    /**
     * Built on first use from the intent that launched this screen and reused afterwards, so a
     * later change of intent does not reach it.
     */
    public Router getRouter() {
        if (router == null) {
            router = new Router(this, getIntent(), RouterFactory.ROUTER_DEFAULT);
        }
        return router;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // An extra the caller already set wins; otherwise the current tab id, possibly -1, is
        // attached.
        if (!intent.hasExtra(EXTRA_ACTIVE_TAB_ID)) {
            intent.putExtra(EXTRA_ACTIVE_TAB_ID, activeTabId);
        }
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * Saves the language on the Batch user profile, switches the app locale, then routes home.
     */
    public void changeLanguage(String language) {
        Batch.User.editor().setLanguage(language).save();
        LocaleManager.setNewLocale(this, language);
        getRouter().goHome();
    }

    public void changeStore(Store store) {
        getRouter().goHome();
    }

    /**
     * Defaults to the tab id carried by the launching intent; tab screens override this with their
     * fixed tab.
     */
    public int getActiveTabId() {
        return getIntent().getIntExtra(EXTRA_ACTIVE_TAB_ID, -1);
    }

    /**
     * Does nothing until enableBottomNavigationView has created the badge. A count of zero or less
     * hides the badge, for example -1 from a missing broadcast extra, but the text is still
     * updated; a count of 3 shows "3".
     */
    public void setCartCount(int cartCount) {
        if (cartCountBadge == null) {
            return;
        }
        cartCountBadge.setVisibility(cartCount > 0 ? View.VISIBLE : View.GONE);
        TextView badge = cartCountBadge.findViewById(R.id.badge);
        String textBadge = String.valueOf(cartCount);
        badge.setText(textBadge);
    }

    /**
     * Same rules as setCartCount, applied to the wishlist badge.
     */
    public void setWishlistCount(int wishlistCount) {
        if (wishlistCountBadge == null) {
            return;
        }
        wishlistCountBadge.setVisibility(wishlistCount > 0 ? View.VISIBLE : View.GONE);
        TextView badge = wishlistCountBadge.findViewById(R.id.badge);
        String badgeText = String.valueOf(wishlistCount);
        badge.setText(badgeText);
    }
}
