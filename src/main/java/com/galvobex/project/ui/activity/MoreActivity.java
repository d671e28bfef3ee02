/*
 * Hosts the More tab, a MoreFragment menu whose items open language or store dialogs, web page
 * screens, the phone dialer or an email composer. The fragment is added only on first creation and
 * found by tag after recreation. Listeners on it and on any restored dialogs are set again on each
 * creation so they point at this instance. Session start, session end and store changes refresh
 * the menu through invalidateMoreFragment. Language and store choices go to the inherited
 * changeLanguage and changeStore.
 */
package com.galvobex.project.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.galvobex.project.R;
import com.galvobex.project.config.AppConfigProvider;
import com.galvobex.project.preferences.Store;
import com.galvobex.project.ui.dialog.LanguageDialogFragment;
import com.galvobex.project.ui.dialog.StoreDialogFragment;
import com.galvobex.project.ui.fragment.MoreFragment;

public class MoreActivity extends BaseActivity implements LanguageDialogFragment.OnLanguageChangeListener, StoreDialogFragment.OnStoreChangeListener {

    private final static String TAG_MORE_FRAGMENT = "TAG_MORE_FRAGMENT";

    @Override
    public int getActiveTabId() {
        return R.id.action_more;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableBottomNavigationView();
        // A fragment restored by tag is reused and only a missing one is created. Either way the
        // listener below is set on it so clicks reach this instance.
        MoreFragment moreFragment = (MoreFragment) getSupportFragmentManager().findFragmentByTag(TAG_MORE_FRAGMENT);
        if (moreFragment == null) {
            moreFragment = new MoreFragment();
        }
        moreFragment.setListener(new MoreFragment.MenuNavigationListener() {
            @Override
            public void onClick(int id) {
                // Only the login item sets pageUrl, and it goes through the router. Other items
                // act directly, and unknown ids do nothing.
                String pageUrl = null;
                String baseUrl = AppConfigProvider.getConfig().getBaseUrl();
                if (id == R.id.menu_language) {
                    LanguageDialogFragment languagesFragment = new LanguageDialogFragment();
                    languagesFragment.setOnLanguageChangeListener(MoreActivity.this);
                    languagesFragment.show(getSupportFragmentManager(), "LANGUAGES");
                } else if (id == R.id.menu_store) {
                    StoreDialogFragment storesDialog = new StoreDialogFragment();
                    storesDialog.setOnStoreChangeListener(MoreActivity.this);
                    storesDialog.show(getSupportFragmentManager(), "STORE");
                } else if (id == R.id.menu_login) {
                    pageUrl = baseUrl + "/login";
                } else if (id == R.id.menu_help) {
                    Intent intent = new Intent(MoreActivity.this, HelpPageActivity.class);
                    startActivity(intent);
                } else if (id == R.id.menu_about) {
                    Intent intent = new Intent(MoreActivity.this, AboutPageActivity.class);
                    startActivity(intent);
                } else if (id == R.id.menu_policy) {
                    Intent intent = new Intent(MoreActivity.this, PolicyPageActivity.class);
                    startActivity(intent);
                } else if (id == R.id.menu_rules) {
                    Intent intent = new Intent(MoreActivity.this, RulesPageActivity.class);
                    startActivity(intent);
                } else if (id == R.id.menu_call) {
                    dial();
                } else if (id == R.id.menu_write) {
                    write();
                } else if (id == R.id.menu_profile) {
                    Intent intent = new Intent(MoreActivity.this, AccountPageActivity.class);
                    startActivity(intent);
                } else if (id == R.id.menu_orders) {
                    Intent intent = new Intent(MoreActivity.this, OrdersPageActivity.class);
                    startActivity(intent);
                } else if (id == R.id.menu_logout) {
                    Intent intent = new Intent(MoreActivity.this, LogoutPageActivity.class);
                    startActivity(intent);
                }
                if (pageUrl != null) {
                    getRouter().onUrlChanged(true, pageUrl);
                }
            }
        });
        // The fragment is added only when there is no saved state, so it doesn't stack on the one
        // the fragment manager restores.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.content, moreFragment, TAG_MORE_FRAGMENT);
            transaction.commit();
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Dialogs restored after recreation get this instance as their listener again. The tags
        // "LANGUAGES" and "STORE" must match those used when the dialogs are shown.
        LanguageDialogFragment dialog = (LanguageDialogFragment) getSupportFragmentManager().findFragmentByTag("LANGUAGES");
        if (dialog != null) {
            dialog.setOnLanguageChangeListener(this);
        }
        StoreDialogFragment fragment = (StoreDialogFragment) getSupportFragmentManager().findFragmentByTag("STORE");
        if (fragment != null) {
            fragment.setOnStoreChangeListener(this);
        }
    }

    @Override
    public void onLanguageChange(String language) {
        changeLanguage(language);
    }

    /**
     * Left empty so the More action does nothing on this screen.
     */
    @Override
    public void openMoreActivity() {
    }

    @Override
    public void onSessionStarted() {
        invalidateMoreFragment();
    }

    @Override
    public void onSessionEnded() {
        invalidateMoreFragment();
    }

    @Override
    public void onStoreChange(Store store) {
        // The menu is refreshed before changeStore goes home in the chosen store.
        invalidateMoreFragment();
        changeStore(store);
    }

    private void invalidateMoreFragment() {
        MoreFragment moreFragment = (MoreFragment) getSupportFragmentManager().findFragmentByTag(TAG_MORE_FRAGMENT);
        if (moreFragment != null) {
            moreFragment.invalidate();
        }
    }

    private void dial() {
        try {
            // Spaces are stripped from the phone resource before it becomes a tel URI, so "12 34"
            // becomes "tel:1234". Any exception shows a toast.
            String number = "tel:" + getString(R.string.PHONE_NUMBER).replaceAll(" ", "");
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(number));
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, R.string.CANT_PERFORM_THIS_ACTION, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    private void write() {
        // The mailto URI carries only the address. With no app to handle ACTION_SENDTO, the
        // ActivityNotFoundException is shown as a toast.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", getString(R.string.EMAIL), null));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.CANT_PERFORM_THIS_ACTION, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
