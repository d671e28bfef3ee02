/*
 * Tests the search panel of CatalogPageActivity against a local SearchStub HTTPS server built from
 * the product data. Typing in the toolbar's SearchView attaches a SearchFragment whose
 * RecyclerView lists the query suggestion, section headers and products. Tapping a row starts a
 * PageActivity with that row's URL. Other tests cover a search intent, recreation keeping a single
 * panel, and SuggestionAdapter's ordering. The last checks that a slow answer to an older query
 * does not replace the newer one's list. The h1200dp qualifier makes the screen tall enough for
 * the RecyclerView to lay out every row as a child, which rows() depends on.
 */
package com.galvobex.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.SearchManager;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.galvobex.project.ui.activity.CatalogPageActivity;
import com.galvobex.project.ui.activity.PageActivity;
import com.galvobex.project.ui.adapter.SuggestionAdapter;
import com.galvobex.project.ui.fragment.CatalogFragment;
import com.galvobex.project.ui.fragment.SearchFragment;
import com.galvobex.stubs.SearchStub;

import org.junit.Test;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Search, against the search service stand-in at https://sa.searchnode.net.
 */
@Config(qualifiers = "h1200dp")
public class SearchTest extends AppTest {

    /**
     * Set by findSearchView; reassigned after every build or recreate so tests never read a
     * destroyed activity.
     */
    private CatalogPageActivity catalog;
    private SearchView searchView;

    /**
     * A server with no slow query: every request is answered at once.
     */
    private static SearchStub stub() throws Exception {
        return stub(null, 0);
    }

    /** The stand-in, answering the query given only after a delay. */
    private static SearchStub stub(String slowQuery, long delay) throws Exception {
        // The stub listens on this machine, so the search host name must resolve to loopback for
        // the app's requests to reach it. Otherwise the test fails at once with this message.
        assertTrue("sa.searchnode.net must point at this machine",
                InetAddress.getByName("sa.searchnode.net").isLoopbackAddress());
        // The keystore lets it serve HTTPS on port 443 under the search host's name; products are
        // read from products.tsv in the test data.
        return new SearchStub(Paths.get("target/search-stub/keystore.p12"), DATA.resolve("products.tsv"), 443) {
            @Override
            protected String answer(String path, Map<String, String> parameters) {
                // Only a request carrying the slow query among its parameter values waits for the
                // delay before the normal answer, so an older request can finish after a newer
                // one.
                if (parameters.containsValue(slowQuery)) {
                    try {
                        Thread.sleep(delay);
                    } catch (InterruptedException e) {
                        // An interrupt ends the request with an exception rather than answering
                        // early.
                        throw new IllegalStateException(e);
                    }
                }
                return super.answer(path, parameters);
            }
        };
    }

    private ActivityController<CatalogPageActivity> openCatalog() {
        // As Picasso's provider does when the app starts on a device.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Builds and sets up the activity, then picks its SearchView into the fields.
        return findSearchView(Robolectric.buildActivity(CatalogPageActivity.class).setup());
    }

    private ActivityController<CatalogPageActivity> findSearchView(ActivityController<CatalogPageActivity> controller) {
        catalog = controller.get();
        // The SearchView is the action view of the toolbar's search item, so it exists only once
        // setup has inflated the menu.
        searchView = (SearchView) ((Toolbar) catalog.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView();
        searchView.findViewById(androidx.appcompat.R.id.search_src_text).requestFocus();
        return controller;
    }

    private List<String> rows() {
        RecyclerView list = rowsView();
        List<String> rows = new ArrayList<>();
        // Reads each laid-out row's text1 label in display order; a row without text1 would throw
        // a NullPointerException here.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(android.R.id.text1)).getText().toString());
        }
        return rows;
    }

    private RecyclerView rowsView() {
        // Finds the panel by its class-name tag; if no SearchFragment is attached,
        // findFragmentByTag gives null and this throws.
        return (RecyclerView) catalog.getSupportFragmentManager().findFragmentByTag(SearchFragment.class.getName()).getView();
    }

    @Test
    public void typingShowsSuggestionsAndProductsThatOpenTheirPages() throws Exception {
        startSearch(stub());
        openCatalog();
        searchView.setQuery("lea", false);
        // Two of the store's products, then the others' up to four products in all.
        List<String> expected = List.of("leather", "Sievietēm", "Leather boots", "Leather bag", "Vīriešiem, Bērniem", "Leather belt", "Leather shoes");
        // Polls until the rows match exactly, so a partial or reordered list keeps it waiting.
        await(() -> rows().equals(expected));

        // Row 0 is the query suggestion; it opens a PageActivity on the first section's search
        // path with leather as q.
        rowsView().getChildAt(0).performClick();
        Intent search = started().get(0);
        assertEquals(PageActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("http://localhost:8090/women/?q=leather", search.getStringExtra("IntentCommand.EXTRA_URL"));

        // Row 5 is Leather belt, under the second header, and opens that product's own page.
        rowsView().getChildAt(5).performClick();
        assertEquals("http://localhost:8090/men/leather-belt", started().get(0).getStringExtra("IntentCommand.EXTRA_URL"));

        // Clearing the text removes the panel and leaves the CatalogFragment under its tag.
        searchView.setQuery("", false);
        await(() -> catalog.getSupportFragmentManager().findFragmentByTag(SearchFragment.class.getName()) == null);
        assertTrue(catalog.getSupportFragmentManager().findFragmentByTag("TAG_CATALOG_FRAGMENT") instanceof CatalogFragment);
    }

    @Test
    public void afterRecreationTheSearchPanelIsTheRestoredOne() throws Exception {
        startSearch(stub());
        ActivityController<CatalogPageActivity> controller = openCatalog();
        searchView.setQuery("lea", false);
        await(() -> !rows().isEmpty());
        // recreate gives a new activity instance, so the fields are reassigned before typing
        // again.
        findSearchView(controller.recreate());
        searchView.setQuery("wool", false);
        await(() -> rows().contains("wool"));
        // After recreation exactly one SearchFragment must be attached, the restored one, not a
        // second added beside it.
        long panels = catalog.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof SearchFragment).count();
        assertEquals(1, panels);
    }

    @Test
    public void aSearchIntentGivesTheSearchPageUrl() {
        // No search server is started here; the expected URL is the first section's search path
        // with the intent's query as q.
        Intent intent = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "boots");
        CatalogPageActivity search = Robolectric.buildActivity(CatalogPageActivity.class, intent).setup().get();
        assertEquals("http://localhost:8090/women/?q=boots", search.getUrl());
    }

    @Test
    public void aFullFirstSectionIsTheOnlyOneAndShowsAsRecommended() throws Exception {
        startSearch(stub());
        openCatalog();
        searchView.setQuery("wool", false);
        // The first section alone fills all four product slots, so it is the only section and its
        // header reads Iesakām instead of a section name.
        await(() -> rows().equals(List.of("wool", "Iesakām", "Wool scarf", "Wool hat", "Wool socks", "Wool gloves")));
    }

    @Test
    public void suggestionsStayAboveProducts() {
        SuggestionAdapter adapter = new SuggestionAdapter();
        // Each setProducts replaces the earlier products while the suggestion stays first. That
        // leaves two items: the suggestion with view type 0 and the last product with type 2.
        adapter.setProducts(List.of(new SuggestionAdapter.Header("h"), new SuggestionAdapter.Product("p", "u", "i", "1", "d")));
        adapter.setSuggestions(List.of(new SuggestionAdapter.Suggestion("s", "s")));
        adapter.setProducts(List.of(new SuggestionAdapter.Product("q", "u", "i", "1", "d")));
        assertEquals(2, adapter.getItemCount());
        assertEquals(List.of(0, 2), List.of(adapter.getItemViewType(0), adapter.getItemViewType(1)));
    }

    @Test
    public void theListShowsTheAnswersToTheLastText() throws Exception {
        // Answers to the one-letter query s are held back 1500 ms, so they arrive after those for
        // sh.
        startSearch(stub("s", 1500));
        openCatalog();
        searchView.setQuery("s", false);
        await(() -> true);
        searchView.setQuery("sh", false);
        await(() -> rows().contains("shoes"));
        // Sleeping past the 1500 ms delay lets the late answer to s arrive before the next await.
        // The list must still show only the three sh rows.
        Thread.sleep(2000);
        await(() -> true);
        assertEquals(List.of("shoes", "Iesakām", "Leather shoes"), rows());
    }
}
