/*
 * Holds one level of categories as a map from id to child, kept in the map's insertion order, and
 * turns it into a list of CategoryModel.
 */
package com.galvobex.project.network.gson;

import com.galvobex.project.model.CategoryModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CategoryGson extends LinkedHashMap<String, ChildGson> {
    public CategoryGson() {
    }

    /**
     * Each map key is copied into its child as the id. A null child is skipped.
     */
    public List<CategoryModel> getChildren() {
        List<CategoryModel> result = new ArrayList<>();
        // Any NullPointerException ends the loop early; its trace is printed and the entries added
        // before it are still returned.
        try {
            for (Map.Entry<String, ChildGson> item : this.entrySet()) {
                ChildGson childItem = item.getValue();
                if (childItem == null) continue;
                childItem.setId(item.getKey());
                result.add(childItem);
            }
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        return result;
    }
}
