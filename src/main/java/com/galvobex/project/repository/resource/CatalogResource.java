/*
 * Loads a catalog for a request string, caches it in one store that every instance shares, and
 * filters it into a flat list of titled categories. load() either serves the cached catalog or
 * fetches it through ApiService and caches it first. Both paths end in getCatalogByIds, whose
 * result or error goes out through the inherited streams. The store holds one catalog, keyed by
 * its request string.
 */
package com.galvobex.project.repository.resource;

import com.galvobex.project.model.CatalogModel;
import com.galvobex.project.model.CategoryModel;
import com.galvobex.project.network.ApiService;
import com.galvobex.project.network.gson.CatalogResponse;
import com.galvobex.project.preferences.Store;
import com.galvobex.project.repository.Resource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CatalogResource extends Resource<List<CategoryModel>> {

    private final ApiService apiService;
    private final LocalCatalogStorage localCatalogStorage;
    private final String json;

    /**
     * Ids from the latest load call, kept so reload() can repeat it.
     */
    private String[] savedIds;

    public CatalogResource(ApiService apiService, String json) {
        this.apiService = apiService;
        this.json = json;
        this.localCatalogStorage = LocalCatalogStorage.getInstance();
    }

    public void load(final String[] ids) {
        savedIds = ids;

        if (isExpired()) {
            localCatalogStorage.clear();
        }

        // A miss covers both a cleared cache and a catalog stored under another key. Only then is
        // the network hit.
        if (localCatalogStorage.getCatalog(json) == null) {
            Call<CatalogResponse> call = apiService.getCatalog(json);
            call.enqueue(new Callback<CatalogResponse>() {
                @Override
                public void onResponse(Call<CatalogResponse> call, Response<CatalogResponse> response) {
                    if (response.isSuccessful()) {
                        // The body is cached before filtering because getCatalogByIds reads from
                        // the store, not from the response.
                        localCatalogStorage.setCatalog(json, response.body());
                        setValue(getCatalogByIds(ids));
                    } else {
                        // A non-successful reply becomes an error carrying the HTTP message, and
                        // the value stream is left unchanged.
                        setError(new Exception(response.message()));
                    }
                }

                @Override
                public void onFailure(Call<CatalogResponse> call, Throwable error) {
                    setError(error);
                }
            });
        } else {
            setValue(getCatalogByIds(ids));
        }
    }

    private boolean isExpired() {
        return !json.equalsIgnoreCase(localCatalogStorage.getJson());
    }

    /**
     * ids[0] picks the section (women, men, anything else kids) and ids[1], if present, picks a
     * category in it. Example: {womenId} gives the titled women categories sorted by position.
     * {womenId, "42"} instead gives each titled child of category 42, each followed by its own
     * sorted, titled children. Empty ids give an empty list, and no cached catalog gives null.
     */
    private List<CategoryModel> getCatalogByIds(String[] ids) {
        CatalogModel catalog = localCatalogStorage.getCatalog(json);
        if (catalog == null) {
            return null;
        }

        List<CategoryModel> catalogResult = new ArrayList<>();
        List<CategoryModel> categories = null;
        if (ids.length > 0) {
            if (ids[0].equals(Store.FOR_WOMEN.getCatalogId())) {
                categories = catalog.getForWomen();
            } else if (ids[0].equals(Store.FOR_MEN.getCatalogId())) {
                categories = catalog.getForMen();
            } else {
                categories = catalog.getForKids();
            }
            Collections.sort(categories, new PositionComparator());
            addAll(catalogResult, categories);
        }
        if (ids.length > 1) {
            // With a second id, the section list only serves to find that category, so an unknown
            // id yields an empty list.
            catalogResult.clear();
            CategoryModel child = getChildById(categories, ids[1]);
            if (child != null && child.getChildren() != null) {
                for (CategoryModel category : child.getChildren()) {
                    if (category != null && category.getTitle() != null && !category.getTitle().isEmpty()) {
                        catalogResult.add(category);
                        List<CategoryModel> children = category.getChildren();
                        if (children != null) {
                            Collections.sort(children, new PositionComparator());
                            addAll(catalogResult, children);
                        }
                    }
                }
            }
        }

        return catalogResult;
    }

    /**
     * Matches ids case-insensitively. A null id or null list gives null.
     */
    private CategoryModel getChildById(List<CategoryModel> categories, String id) {
        if (categories != null) {
            for (CategoryModel category : categories) {
                if (id != null && id.equalsIgnoreCase(category.getId())) {
                    return category;
                }
            }
        }
        return null;
    }

    /**
     * Skips categories whose title is null or empty.
     */
    private void addAll(List<CategoryModel> result, List<CategoryModel> categories) {
        for (CategoryModel category : categories) {
            if (category.getTitle() != null && !category.getTitle().isEmpty()) {
                result.add(category);
            }
        }
    }

    /**
     * Clearing the cache in reset() makes the repeated load fetch from the network.
     */
    public void reload() {
        reset();
        load(savedIds);
    }

    @Override
    public void reset() {
        super.reset();
        localCatalogStorage.clear();
    }

    public class PositionComparator implements Comparator<CategoryModel> {
        @Override
        public int compare(CategoryModel left, CategoryModel right) {
            // Orders by position ascending. Collections.sort is stable, so equal positions keep
            // their order.
            return Integer.valueOf(left.getPosition()).compareTo(right.getPosition());
        }
    }

    private static class LocalCatalogStorage {
        private static volatile LocalCatalogStorage instance;
        private CatalogModel catalog;
        private String json;

        private LocalCatalogStorage() {
            if (instance != null) {
                throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
            }
        }

        /**
         * Double-checked locking. The volatile field makes the created instance visible to other
         * threads.
         */
        public static LocalCatalogStorage getInstance() {
            if (instance == null) {
                synchronized (LocalCatalogStorage.class) {
                    if (instance == null) {
                        instance = new LocalCatalogStorage();
                    }
                }
            }
            return instance;
        }

        public void setCatalog(String json, CatalogModel catalog) {
            this.catalog = catalog;
            this.json = json;
        }

        public CatalogModel getCatalog(String json) {
            if (json.equals(this.json)) {
                return catalog;
            }
            return null;
        }

        public String getJson() {
            return json;
        }

        /**
         * Only the catalog is dropped. The key stays, so isExpired still compares against the last
         * fetched key.
         */
        public void clear() {
            catalog = null;
        }
    }

}
