/*
 * Shows search suggestions and product results for the text passed to setQuery, which URL-encodes
 * it and either clears the list or starts two background tasks. One task fetches keyword
 * suggestions; the other fetches up to MAX_PRODUCTS products for the current store's gender and,
 * if that section is short, tops it up from the other genders. Each task cancels the previous
 * request through the shared Call fields and applies its result only if its own call was not
 * cancelled. onCreate must run before any request, since it reads the query keys and gender
 * strings, and onCreateView must run before setQuery, since it creates the adapter.
 */
package com.galvobex.project.ui.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.galvobex.project.R;
import com.galvobex.project.SystemUtil;
import com.galvobex.project.preferences.AppPreferencesProvider;
import com.galvobex.project.preferences.Store;
import com.galvobex.project.ui.adapter.SuggestionAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchFragment extends Fragment {
    public interface Navigation {
        void openSearch(String query);
        void openUrl(String url);
    }

    /**
     * Upper bound on product rows across both sections, headers not counted.
     */
    private static final int MAX_PRODUCTS = 4;

    /**
     * One client is shared by every request this fragment makes.
     */
    private final OkHttpClient client = new OkHttpClient();

    private SuggestionAdapter adapter;

    private String keywordsKey;
    private String docsKey;
    private String gender;
    private String genderTitle;
    private String genderTitleJunction;
    private String euro;
    /**
     * Text of the header put first when the product list has fewer than two section headers.
     */
    private String recommend;

    private Navigation navigation;

    /**
     * The calls of the latest requests; a new request cancels them, so an earlier, slower answer
     * is not shown over the answer to the last text.
     */
    private Call keywordsCall;
    private Call productsCall;
    private Call oppositeProductsCall;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        keywordsKey = getString(R.string.QUERY_KEY_KEYWORDS);
        docsKey = getString(R.string.QUERY_KEY_PRODUCTS);
        euro = "\u20AC";
        recommend = getString(R.string.RECCOMEND);

        Store store = AppPreferencesProvider.getPreferences().getStore();
        // The current store picks the gender filter and the first section's title; the junction
        // title joins the names of the other two stores with ", " and heads the second section.
        if (Store.FOR_MEN.equals(store)) {
            gender = Store.FOR_MEN.getFilterResource(getContext());
            genderTitle = Store.FOR_MEN.getName(getContext());
            genderTitleJunction = Store.FOR_WOMEN.getName(getContext()) + ", " + Store.FOR_KIDS.getName(getContext());
        } else if (Store.FOR_WOMEN.equals(store)) {
            gender = Store.FOR_WOMEN.getFilterResource(getContext());
            genderTitle = Store.FOR_WOMEN.getName(getContext());
            genderTitleJunction = Store.FOR_MEN.getName(getContext()) + ", " + Store.FOR_KIDS.getName(getContext());
        } else {
            gender = Store.FOR_KIDS.getFilterResource(getContext());
            genderTitle = Store.FOR_KIDS.getName(getContext());
            genderTitleJunction = Store.FOR_WOMEN.getName(getContext()) + ", " + Store.FOR_MEN.getName(getContext());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        adapter = new SuggestionAdapter();
        adapter.setOnSuggestionClickListener(new SuggestionAdapter.OnSuggestionClickListener() {
            @Override
            public void onSuggestionClick(String query) {
                if (navigation != null) {
                    navigation.openSearch(query);
                }
            }
        });
        adapter.setOnProductClickListener(new SuggestionAdapter.OnProductClickListener() {
            @Override
            public void onProductClick(String url) {
                // Products parsed without a "url" entry carry a null link, so tapping them does
                // nothing.
                if (navigation != null && url != null) {
                    navigation.openUrl(url);
                }
            }
        });

        final RecyclerView view = new RecyclerView(getContext());
        view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
        view.setLayoutManager(new LinearLayoutManager(view.getContext()));
        view.setAdapter(adapter);
        // Any touch on the list hides the keyboard; returning false leaves the event to the
        // RecyclerView, so scrolling and taps still work.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                SystemUtil.hideKeyboard(getActivity());
                return false;
            }
        });
        return view;
    }

    /**
     * The adapter is created in onCreateView, so this must not be called before the view exists.
     */
    public void setQuery(String query) {
        try {
            // UTF-8 is always supported by the platform, so the fallback only replaces spaces with
            // '+'.
            query = URLEncoder.encode(query, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            query = query.replace(" ", "+");
        }
        // Only the empty string clears the list; a single space encodes to "+", length 1, and is
        // still sent as a query.
        if (query.length() < 1) {
            adapter.clear();
            adapter.notifyDataSetChanged();
        } else {
            requestSuggestions(query);
            requestProducts(query);
        }
    }

    public void requestSuggestions(final String query) {
        AsyncTask<Void, Void, List<SuggestionAdapter.Suggestion>> asyncTask = new AsyncTask<Void, Void, List<SuggestionAdapter.Suggestion>>() {
            // This task's own call.
            private Call call;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // Cancelling marks the older call so its task skips its result in onPostExecute,
                // even if a response had already arrived.
                if (keywordsCall != null) {
                    keywordsCall.cancel();
                }
            }

            @Override
            protected List<SuggestionAdapter.Suggestion> doInBackground(Void... voids) {
                String url = "https://sa.searchnode.net/v1/query/suggestions?query_key=" + keywordsKey + "&suggest_query=" + query;
                Request request = new Request.Builder()
                        .url(url)
                        .build();

                // The call is kept both in this task and in the shared field: the field lets the
                // next task cancel it, and the task's copy lets onPostExecute check this request's
                // own state.
                keywordsCall = call = client.newCall(request);

                List<SuggestionAdapter.Suggestion> keywords = new ArrayList<>();
                try {
                    // Runs synchronously on the pool thread; a cancelled or failed call throws
                    // here, and the catch below returns whatever was parsed so far.
                    String body = FirebasePerfOkHttpClient.execute(call).body().string();
                    JSONArray array = new JSONObject(body).getJSONArray("suggestions");
                    if (array != null) {
                        for (int i=0; i<array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            String normal = object.getString("suggestion");
                            // Each suggestion carries both the plain text and its "_highlight"
                            // version, and both are passed to the adapter.
                            String highlight = object.getJSONObject("_highlight").getString("suggestion");
                            keywords.add(new SuggestionAdapter.Suggestion(highlight, normal));
                        }
                    }
                    return keywords;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return keywords;
            }

            @Override
            protected void onPostExecute(List<SuggestionAdapter.Suggestion> keywords) {
                super.onPostExecute(keywords);

                // True when a newer request has cancelled this one, so a stale list never replaces
                // a newer one.
                if (!call.isCanceled()) {
                    adapter.setSuggestions(keywords);
                    adapter.notifyDataSetChanged();
                }
            }
        };
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});
    }

    public void requestProducts(final String query) {
        AsyncTask<Void, Void, List<SuggestionAdapter.SuggestionType>> asyncTask = new AsyncTask<Void, Void, List<SuggestionAdapter.SuggestionType>>() {
            // This task's own call.
            private Call call;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                if (productsCall != null) {
                    productsCall.cancel();
                }

                // Both product requests of the previous task are cancelled, but onPostExecute
                // checks only the first one.
                if (oppositeProductsCall != null) {
                    oppositeProductsCall.cancel();
                }
            }

            @Override
            protected List<SuggestionAdapter.SuggestionType> doInBackground(Void... voids) {
                List<SuggestionAdapter.SuggestionType> products = new ArrayList<>();
                String url = "https://sa.searchnode.net/v1/query/docs?query_key=" + docsKey + "&search_query=" + query + "&filters.gender="+gender;
                Request request = new Request.Builder()
                        .url(url)
                        .build();
                productsCall = call = client.newCall(request);
                try {
                    String body = FirebasePerfOkHttpClient.execute(call).body().string();
                    JSONArray array = new JSONObject(body).getJSONArray("docs");
                    if (array != null) {
                        // A section header is added only when the gendered query returned at least
                        // one document.
                        if (array.length() > 0) {
                            products.add(new SuggestionAdapter.Header(genderTitle));
                        }
                        productArrayToList(array, products, MAX_PRODUCTS);
                        // Fewer than five entries means the first section, header included, did
                        // not fill MAX_PRODUCTS. For example, a header plus 2 products gives size
                        // 3, so rest = 4 - 2 = 2 items from the other genders. With no
                        // first-section results, size 0 gives rest = 4.
                        if (products.size() < MAX_PRODUCTS+1) {
                            int rest = MAX_PRODUCTS - Math.max(products.size()-1, 0);
                            try {
                                // Same text and key, but with the current gender excluded, so this
                                // section lists the other stores' products.
                                String oppositeUrl = "https://sa.searchnode.net/v1/query/docs?query_key=" + docsKey + "&search_query=" + query + "&filters.gender.exclude="+gender;
                                Request oppositeRequest = new Request.Builder()
                                        .url(oppositeUrl)
                                        .build();
                                Call oppositeCall = client.newCall(oppositeRequest);
                                // Stored only so the next task can cancel it.
                                oppositeProductsCall = oppositeCall;

                                String oppositeBody = FirebasePerfOkHttpClient.execute(oppositeCall).body().string();
                                JSONArray oppositeArray = new JSONObject(oppositeBody).getJSONArray("docs");
                                if (oppositeArray != null) {
                                    if (oppositeArray.length() > 0) {
                                        products.add(new SuggestionAdapter.Header(genderTitleJunction));
                                    }
                                    productArrayToList(oppositeArray, products, rest);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // With fewer than two headers, the first entry is replaced by the "recommend" header
                if (products.size() > 0) {
                    int recommends = 0;
                    for (int i = 0; i < products.size(); i++) {
                        if (products.get(i) instanceof SuggestionAdapter.Header) {
                            recommends++;
                        }
                    }
                    if (recommends < 2) {
                        products.remove(0);
                        products.add(0, new SuggestionAdapter.Header(recommend));
                    }
                }

                return products;
            }

            @Override
            protected void onPostExecute(List<SuggestionAdapter.SuggestionType> products) {
                super.onPostExecute(products);

                // Only the main gendered call is checked; a cancelled second query alone does not
                // stop the update.
                if (!call.isCanceled()) {
                    adapter.setProducts(products);
                    adapter.notifyDataSetChanged();
                }
            }
        };
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[]{});
    }

    /**
     * Appends at most length products from array, using the first element of each "url" array as
     * the link, or null if it is empty, and appending the euro sign to the price. A missing field
     * throws and ends the loop, keeping the products already added.
     */
    private void productArrayToList(JSONArray array, List<SuggestionAdapter.SuggestionType> products, int length) {
        try {
            for (int i = 0; i < array.length() && i < length; i++) {
                JSONObject object = array.getJSONObject(i);

                JSONArray url = object.getJSONArray("url");
                String href = null;
                if (url != null && url.length() > 0) {
                    href = url.getString(0);
                }

                products.add(new SuggestionAdapter.Product(object.getString("title"), href, object.getString("image"), object.getString("price") + " " + euro, object.getString("shortDescription")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Until this is set, taps on suggestions and products are ignored.
     */
    public void setNavigation(Navigation navigation) {
        this.navigation = navigation;
    }
}
