/*
 * Wraps one catalog's top-level categories map and lists its children, with each map key set as
 * that child's id.
 */
package com.galvobex.project.network.gson;

import com.google.gson.annotations.SerializedName;
import com.galvobex.project.model.CategoryModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RootGson {
    @SerializedName("categories")
    private CategoryGson categories;

    public RootGson() {
    }

    public List<CategoryModel> getCategories() {
        List<CategoryModel> result = new ArrayList<>();
        // Null children are not skipped here: a null value or a missing categories field raises
        // NullPointerException, which is printed, and the entries added so far are returned.
        try {
            for (Map.Entry<String, ChildGson> item : categories.entrySet()) {
                ChildGson childItem = item.getValue();
                childItem.setId(item.getKey());
                result.add(childItem);
            }
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        return result;
    }
}
