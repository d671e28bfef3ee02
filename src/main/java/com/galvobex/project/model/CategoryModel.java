/*
 * Describes one node of the catalog tree; getChildren holds nested categories of the same type,
 * alongside its display and link fields.
 */
package com.galvobex.project.model;

import java.util.List;

/**
 * One category of the catalog tree.
 */
public interface CategoryModel {

    String getId();

    String getTitle();

    int getCount();

    boolean isBold();

    List<CategoryModel> getChildren();

    String getExternalUrl();

    int getColor();

    int getPosition();

    String getModule();

    boolean isNoUrl();

    String getSlug();
}
