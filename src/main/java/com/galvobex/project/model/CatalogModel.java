package com.galvobex.project.model;

import java.util.List;

/**
 * The catalog's top-level categories of each store.
 */
public interface CatalogModel {

    /**
     * Only the top level; deeper categories come from each one's children.
     */
    List<CategoryModel> getForMen();

    List<CategoryModel> getForWomen();

    List<CategoryModel> getForKids();
}
