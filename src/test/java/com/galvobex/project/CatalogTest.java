/*
 * Drives the catalog screen under Robolectric against the local shop API and checks what the
 * category list shows and where taps lead. Each test builds a CatalogPageActivity, uses await
 * until the RecyclerView has bound rows, then reads titles through the list and titles helpers.
 * Those helpers assume each row is a ViewGroup whose first child is the title TextView and whose
 * second child is a count. Taps are checked through the intents they start; startedNames() is
 * called first and its result dropped, so the next started() holds only what the tap started. The
 * last test begins with the API down and starts it before pressing retry.
 */
package com.galvobex.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvobex.project.databinding.ViewItemCatalogBinding;
import com.galvobex.project.model.CategoryModel;
import com.galvobex.project.network.ApiService;
import com.galvobex.project.network.RetrofitClientInstance;
import com.galvobex.project.preferences.AppPreferencesProvider;
import com.galvobex.project.preferences.Store;
import com.galvobex.project.repository.resource.CatalogResource;
import com.galvobex.project.ui.activity.CatalogPageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * Jobs 6 and 7, catalog browsing and the store switch.
 */
public class CatalogTest extends AppTest {

    static RecyclerView list(CatalogPageActivity activity) {
        return activity.findViewById(R.id.recyclerview);
    }

    /**
     * Walks only the rows currently attached as children, so the result is what is laid out on
     * screen, not the adapter's whole data set; an empty result means no row has been bound yet.
     */
    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) ((ViewGroup) list.getChildAt(i)).getChildAt(0)).getText().toString());
        }
        return titles;
    }

    @Test
    public void catalogShowsTheStoreCategoriesAndOpensTheNextLevel() throws Exception {
        startShopApi();
        CatalogPageActivity catalog = Robolectric.buildActivity(CatalogPageActivity.class).setup().get();
        RecyclerView list = list(catalog);
        // Loading is asynchronous, so the assertions wait until exactly three rows are bound.
        await(() -> titles(list).size() == 3);
        assertEquals(List.of("Shoes", "Clothing", "Sale"), titles(list));
        ViewGroup sale = (ViewGroup) list.getChildAt(2);
        TextView saleTitle = (TextView) sale.getChildAt(0);
        // The third row must carry its own red color, bold style and a count of 42 in its second
        // child, while the second row's count view is GONE, so a row without a count shows no
        // badge.
        assertEquals(Color.parseColor("#E53935"), saleTitle.getCurrentTextColor());
        assertEquals(Typeface.BOLD, saleTitle.getTypeface().getStyle());
        assertEquals("42", ((TextView) sale.getChildAt(1)).getText().toString());
        assertEquals(View.GONE, ((ViewGroup) list.getChildAt(1)).getChildAt(1).getVisibility());

        // Result dropped so that started() below sees only the intent from the tap on Clothing.
        startedNames();
        list.getChildAt(1).performClick();
        android.content.Intent next = started().get(0);
        assertEquals(CatalogPageActivity.class.getName(), next.getComponent().getClassName());

        // The tap's intent is replayed into a new activity, which shows the next level flattened
        // in order: Evening and Summer dresses follow Dresses directly, before Jackets and Jeans.
        CatalogPageActivity second = Robolectric.buildActivity(CatalogPageActivity.class, next).setup().get();
        RecyclerView secondList = list(second);
        await(() -> !titles(secondList).isEmpty());
        assertEquals(List.of("Dresses", "Evening dresses", "Summer dresses", "Jackets", "Jeans"), titles(secondList));
        // Jackets comes with no color.
        assertEquals(Color.BLACK, ((TextView) ((ViewGroup) secondList.getChildAt(3)).getChildAt(0)).getCurrentTextColor());
        // Tapping Dresses starts nothing, because the second level is the deepest catalog page.
        // Jackets then opens a PageActivity whose URL is the category path on the API at port
        // 8090.
        secondList.getChildAt(0).performClick();
        assertTrue("two levels at most", started().isEmpty());
        secondList.getChildAt(3).performClick();
        android.content.Intent page = started().get(0);
        assertEquals("com.galvobex.project.ui.activity.PageActivity", page.getComponent().getClassName());
        assertEquals("http://localhost:8090/women/clothing/jackets", page.getStringExtra("IntentCommand.EXTRA_URL"));
    }

    @Test
    public void aRowWithNoModelYetShowsAnEmptyTitle() {
        CatalogPageActivity catalog = Robolectric.buildActivity(CatalogPageActivity.class).setup().get();
        // A row inflated with no model set and bound at once must show an empty title and not
        // fail.
        ViewItemCatalogBinding row = ViewItemCatalogBinding.inflate(catalog.getLayoutInflater());
        row.executePendingBindings();
        assertEquals("", ((TextView) ((ViewGroup) row.getRoot()).getChildAt(0)).getText().toString());
    }

    @Test
    public void unknownStoreIdFallsBackToKids() throws Exception {
        startShopApi();
        Robolectric.buildActivity(CatalogPageActivity.class).setup();
        // Built directly rather than through the screen, after an activity has been set up. Store
        // id "9" matches no store, so the resource falls back to the kids catalog, whose top level
        // is Girls and then Boys.
        CatalogResource resource = new CatalogResource(RetrofitClientInstance.getRetrofitInstance().create(ApiService.class), "catalog.json");
        resource.load(new String[]{"9"});
        await(() -> resource.getValueLiveData().getValue() != null);
        List<String> titles = new ArrayList<>();
        for (CategoryModel category : resource.getValueLiveData().getValue()) {
            titles.add(category.getTitle());
        }
        assertEquals(List.of("Girls", "Boys"), titles);
    }

    @Test
    public void storeChoiceShowsThatStoresCatalog() throws Exception {
        startShopApi();
        CatalogPageActivity catalog = Robolectric.buildActivity(CatalogPageActivity.class).setup().get();
        await(() -> titles(list(catalog)).size() == 3);
        // The store choices are the first child of the list's parent; the first choice is selected
        // for the default store.
        ViewGroup choices = (ViewGroup) ((ViewGroup) list(catalog).getParent()).getChildAt(0);
        assertEquals(View.VISIBLE, choices.getVisibility());
        assertEquals("Sievietēm", ((TextView) choices.getChildAt(0)).getText().toString());
        assertTrue(choices.getChildAt(0).isSelected());

        // Tapping the store that is already selected leaves the same three rows once the main
        // looper is idled.
        choices.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Shoes", "Clothing", "Sale"), titles(list(catalog)));

        // Picking the second choice saves FOR_MEN and swaps the list to that store's categories in
        // their own order. The choice bar is looked up again before checking that its second item
        // is now selected.
        choices.getChildAt(1).performClick();
        assertEquals(Store.FOR_MEN, AppPreferencesProvider.getPreferences().getStore());
        await(() -> titles(list(catalog)).equals(List.of("Clothing", "Shoes", "Sale")));
        ViewGroup menChoices = (ViewGroup) ((ViewGroup) list(catalog).getParent()).getChildAt(0);
        assertTrue(menChoices.getChildAt(1).isSelected());
    }

    @Test
    public void withTheApiDownTheErrorShowsAndRetryLoads() throws Exception {
        // No startShopApi here, so the first load fails: the error view shows and the progress
        // view is hidden.
        CatalogPageActivity catalog = Robolectric.buildActivity(CatalogPageActivity.class).setup().get();
        View error = catalog.findViewById(R.id.error);
        await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, catalog.findViewById(R.id.progress).getVisibility());

        startShopApi();
        // With the API now running, retry loads the three categories and hides the error view.
        error.findViewById(R.id.button_retry).performClick();
        RecyclerView list = list(catalog);
        await(() -> titles(list).size() == 3);
        assertEquals(View.GONE, error.getVisibility());
    }
}
