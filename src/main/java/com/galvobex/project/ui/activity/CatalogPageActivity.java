/*
 * Catalog tab screen that shows a category list for a chain of category ids. While the search
 * field is focused and non-empty, it swaps that list for a search autocomplete list. The ids come
 * from EXTRA_IDS or, without that extra, from the stored store's root catalog id. Tapping a
 * category with children opens another instance with that id appended; tapping a leaf or
 * submitting a search sends a URL to the router. Picking a different store saves it and replaces
 * the list with that store's root.
 */
package com.galvobex.project.ui.activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentTransaction;

import com.galvobex.project.MainApplication;
import com.galvobex.project.R;
import com.galvobex.project.locale.LocaleManager;
import com.galvobex.project.model.CategoryModel;
import com.galvobex.project.preferences.AppPreferencesProvider;
import com.galvobex.project.preferences.Store;
import com.galvobex.project.ui.fragment.CatalogFragment;
import com.galvobex.project.ui.fragment.SearchFragment;
import com.galvobex.project.ui.listener.CatalogClickListener;
import com.galvobex.project.ui.listener.StoreClickListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CatalogPageActivity extends BaseActivity implements
        CatalogClickListener,
        StoreClickListener,
        SearchView.OnQueryTextListener,
        View.OnFocusChangeListener, SearchFragment.Navigation {

    private static final String EXTRA_IDS = "EXTRA_IDS";


    private static final String TAG_CATALOG_FRAGMENT = "TAG_CATALOG_FRAGMENT";
    private SearchView searchView;
    private SearchFragment searchFragment;
    private CatalogFragment catalogFragment;
    private MenuItem searchMenuItem;

    /**
     * Builds the intent for a nested level; the whole id path travels with it, so the new screen
     * knows its depth.
     */
    public static Intent getIntent(Context context, String[] ids) {
        Intent intent = new Intent(context, CatalogPageActivity.class);
        intent.putExtra(EXTRA_IDS, ids);
        return intent;

    }

    @Override
    public int getActiveTabId() {
        return R.id.action_catalog_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The up button appears only below the root, that is, when the path holds more than one
        // id.
        enableUpButton(getIds().length > 1);
        enableNote(false);
        enableBottomNavigationView();
        // Reuses a fragment the manager restored under this tag after recreation, and adds the
        // fragment only on a fresh start so a restored one is not added twice.
        catalogFragment = (CatalogFragment) getSupportFragmentManager().findFragmentByTag(TAG_CATALOG_FRAGMENT);
        if (catalogFragment == null) {
            catalogFragment = CatalogFragment.newInstance(getIds());
        }
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.content, catalogFragment, TAG_CATALOG_FRAGMENT);
            transaction.commit();
        }
        // The tag is the one showAutocomplete adds the fragment under, so a restored one is found.
        searchFragment = (SearchFragment) getSupportFragmentManager().findFragmentByTag(SearchFragment.class.getName());
        if (searchFragment == null) {
            searchFragment = new SearchFragment();
        }
        // Set on every creation, so a restored search fragment navigates through this activity
        // instance.
        searchFragment.setNavigation(this);

    }

    public String[] getIds() {
        if (getIntent() != null && getIntent().hasExtra(EXTRA_IDS)) {
            return getIntent().getStringArrayExtra(EXTRA_IDS);
        }
        // Fallback path: a single element holding the current store's catalog id.
        Store store = AppPreferencesProvider.getPreferences().getStore();
        return new String[]{store.getCatalogId()};
    }

    @Override
    public void onCatalogClick(View view, CategoryModel categoryModel) {
        // Example: at [root], a category 42 with children opens a screen for [root, 42]; at [root,
        // 42], such a click is ignored. A category without children opens its slug through the
        // router, but only when the slug is non-empty.
        if (categoryModel.getChildren() != null && categoryModel.getChildren().size() > 0) {
            String[] ids = getIds();
            // Only two levels of categories are opened
            if (ids.length > 1) {
                return;
            }
            if (categoryModel != null) {
                String[] newArray = new String[ids.length + 1];
                System.arraycopy(ids, 0, newArray, 0, ids.length);
                newArray[ids.length] = categoryModel.getId();
                ids = newArray;
            }
            startActivity(getIntent(this, ids));
        } else {
            if (categoryModel.getSlug() != null && !categoryModel.getSlug().isEmpty()) {
                getRouter().onUrlChanged(true, categoryModel.getSlug());
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();
        // The filter variation and no-suggestions flags are added to the existing input type, so
        // the keyboard does not offer its own completions.
        searchView.setInputType(searchView.getInputType() | InputType.TYPE_TEXT_VARIATION_FILTER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint(getString(R.string.SEARCH));
        searchView.setMaxWidth(Integer.MAX_VALUE);
        // The field is shown expanded but without focus, so the keyboard is not raised on entry,
        // and the catalog list is made visible.
        searchView.setIconifiedByDefault(false);
        searchView.clearFocus();
        hideAutocomplete();
        return true;
    }

    @Override
    public void onStoreClick(View view, Store store) {
        searchView.clearFocus();
        Store currentStore = AppPreferencesProvider.getPreferences().getStore();
        // Choosing the current store does nothing; otherwise the choice is saved before the new
        // root list replaces the old one.
        if (store.equals(currentStore)) {
            return;
        }
        String [] ids = new String[]{store.getCatalogId()};
        AppPreferencesProvider.getPreferences().setStore(store);
        catalogFragment = CatalogFragment.newInstance(ids);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content, catalogFragment, TAG_CATALOG_FRAGMENT);
        transaction.show(catalogFragment);
        transaction.commit();
    }

    /**
     * The search page URL for the query that opened this screen, or null without one.
     */
    public String getUrl() {
        String query = getQuery();
        if (query != null) {
            Store store = AppPreferencesProvider.getPreferences().getStore();
            String path = store.getPath(this);
            return MainApplication.getAppConfig(this).getBaseUrl() + path + "/?q=" + query;
        }
        return null;
    }

    /**
     * Prefers the q parameter of the intent's data URL, which is null when that parameter is
     * absent. Otherwise it uses the query extra of a search action, and otherwise returns null.
     * Example: a data URL ending in /?q=tea gives "tea".
     */
    public String getQuery() {
        Intent intent = getIntent();
        String url = intent.getDataString();
        if (url != null) {
            Uri uri = Uri.parse(url);
            return uri.getQueryParameter("q");
        } else {
            if (url == null && Intent.ACTION_SEARCH.equals(intent.getAction())) {
                url = intent.getStringExtra(SearchManager.QUERY);
            }
        }
        return url;
    }


    /**
     * commitNow applies the swap at once, so isAdded is already true on the next text change and
     * the search list is not added twice. The tag matches the lookup in onCreate.
     */
    public void showAutocomplete() {
        if (!searchFragment.isAdded()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(catalogFragment);
            transaction.remove(catalogFragment);
            transaction.show(searchFragment);
            transaction.add(R.id.content, searchFragment, SearchFragment.class.getName());
            transaction.commitNow();
        }
    }

    /**
     * Reverse swap, guarded by the catalog fragment's added state; it uses commit, so the change
     * is applied later on the main thread.
     */
    public void hideAutocomplete() {
        if (!catalogFragment.isAdded()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(searchFragment);
            transaction.remove(searchFragment);
            transaction.show(catalogFragment);
            transaction.add(R.id.content, catalogFragment, TAG_CATALOG_FRAGMENT);
            transaction.commit();
        }

    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        CharSequence query = null;
        if (view instanceof SearchView) {
            SearchView searchView = (SearchView) view;
            query = searchView.getQuery();
        }
        // Autocomplete shows only for a SearchView that has focus and at least one character; any
        // other view hides it.
        boolean showAutocomplete = query != null && query.length() >= 1 && hasFocus;
        if (showAutocomplete) {
            showAutocomplete();
        } else {
            hideAutocomplete();
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        openSearch(query);
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Text is forwarded to the search list only once that list is shown; clearing the field
        // restores the catalog. Returning false keeps the default SearchView handling.
        boolean showAutocomplete = newText.length() >= 1 && searchView.hasFocus();
        if (showAutocomplete) {
            showAutocomplete();
            if (searchFragment != null) {
                searchFragment.setQuery(newText);
            }
        } else {
            hideAutocomplete();
        }
        return false;
    }

    @Override
    public void openSearch(String query) {
        // If encoding fails, the query stays empty and the router still gets a search URL with an
        // empty q. Example: "red shoes" encodes to red+shoes. In Russian the URL becomes the base
        // URL + "/ru" + the store path + "/?q=red+shoes"; in other languages there is no prefix.
        String encodedQuery = "";

        try {
            encodedQuery = URLEncoder.encode(query, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Store store = AppPreferencesProvider.getPreferences().getStore();
        String path = store.getPath(this);
        String languagePrefix = LocaleManager.getLanguage();
        if (languagePrefix.equalsIgnoreCase("ru")) {
            languagePrefix = "/ru";
        } else {
            languagePrefix = "";
        }
        String url = MainApplication.getAppConfig(this).getBaseUrl() + languagePrefix + path + "/?q=" + encodedQuery;
        getRouter().onUrlChanged(true, url);
    }

    @Override
    public void openUrl(String url) {
        getRouter().onUrlChanged(true, url);
    }

    @Override
    public void onSessionEnded() {
        // Do nothing
    }

    @Override
    public void onSessionStarted() {
        // Do nothing
    }

    /**
     * This screen is already the catalog, so selecting its tab here starts no new screen.
     */
    @Override
    public void openCatalogActivity() {
        // Do nothing
    }
}
