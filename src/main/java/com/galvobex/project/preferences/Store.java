/*
 * Lists the three stores, each with string resources for its path, display name and filter, plus
 * the id that keys it in CatalogResponse. The resource getters resolve text through a Context, so
 * they follow that context's configuration; getCatalogId needs no Context.
 */
package com.galvobex.project.preferences;

import android.content.Context;

import com.galvobex.project.R;

public enum Store {
    FOR_MEN(R.string.PATH_FOR_MEN, R.string.FOR_MEN, R.string.FILTER_FOR_MEN, "2"),
    FOR_WOMEN(R.string.PATH_FOR_WOMEN, R.string.FOR_WOMEN, R.string.FILTER_FOR_WOMEN, "1"),
    FOR_KIDS(R.string.PATH_FOR_KIDS, R.string.FOR_KIDS, R.string.FILTER_FOR_KIDS, "3");

    private int pathResource;
    private int nameResource;
    private int filterResource;
    /**
     * Catalog id: "1" for women, "2" for men and "3" for kids, matching the top-level keys of the
     * catalog JSON.
     */
    private String catalogId;

    Store(int pathResource, int nameResource, int filterResource, String catalogId) {
        this.pathResource = pathResource;
        this.nameResource = nameResource;
        this.filterResource = filterResource;
        this.catalogId = catalogId;
    }

    public String getPath(Context context) {
        return context.getString(pathResource);
    }

    public String getName(Context context) {
        return context.getString(nameResource);
    }

    public String getCatalogId() {
        return catalogId;
    }

    public String getFilterResource(Context context) {
        return context.getString(filterResource);
    }
}
