/*
 * Gives typed access to a catalog JSON object whose top-level keys are catalog ids, each mapped to
 * a RootGson. Each store getter looks up its store's catalog id and falls back to a new empty list
 * when that key is absent.
 */
package com.galvobex.project.network.gson;

import com.galvobex.project.model.CatalogModel;
import com.galvobex.project.model.CategoryModel;
import com.galvobex.project.preferences.Store;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class CatalogResponse extends LinkedHashMap<String,RootGson> implements CatalogModel {
    public CatalogResponse() {

    }

    @Override
    public List<CategoryModel> getForMen() {
        // FOR_MEN's catalog id is "2", so a response holding only keys "1" and "3" gives an empty
        // list here.
        if (containsKey(Store.FOR_MEN.getCatalogId())) {
            return get(Store.FOR_MEN.getCatalogId()).getCategories();
        } else {
            return new ArrayList<>();
        }
    }

    @Override
    public List<CategoryModel> getForWomen() {
        if (containsKey(Store.FOR_WOMEN.getCatalogId())) {
            return get(Store.FOR_WOMEN.getCatalogId()).getCategories();
        } else {
            return new ArrayList<>();
        }
    }

    @Override
    public List<CategoryModel> getForKids() {
        if (containsKey(Store.FOR_KIDS.getCatalogId())) {
            return get(Store.FOR_KIDS.getCatalogId()).getCategories();
        } else {
            return new ArrayList<>();
        }
    }


}
