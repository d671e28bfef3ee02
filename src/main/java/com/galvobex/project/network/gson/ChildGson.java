/*
 * Describes one catalog category as Gson reads it from JSON, with nested subcategories held in a
 * CategoryGson. The id is not a JSON field: the parent map key is written in through setId. getId
 * therefore returns null until the owning CategoryGson or RootGson has listed this child.
 */
package com.galvobex.project.network.gson;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;
import com.galvobex.project.model.CategoryModel;

import java.util.List;

public class ChildGson implements CategoryModel {

    @SerializedName("title")
    private String title;
    @SerializedName("doc_count")
    private int count;
    @SerializedName("children")
    private CategoryGson children;
    /**
     * Numeric flags such as bold and no_url count as true only when exactly 1, so 0, 2 or an
     * absent field (read as 0) all give false.
     */
    @SerializedName("bold")
    private int bold;
    @SerializedName("position")
    private int position;
    @SerializedName("external_url")
    private String externalUrl;
    @SerializedName("color")
    private String color;
    @SerializedName("module")
    private String module;
    @SerializedName("no_url")
    private int noUrl;
    @SerializedName("slug")
    private String slug;

    private String id;

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean isBold() {
        return bold == 1;
    }

    /**
     * Returns null, not an empty list, when the JSON object has no children field.
     */
    @Override
    public List<CategoryModel> getChildren() {
        return children == null ? null : children.getChildren();
    }

    @Override
    public String getExternalUrl() {
        return externalUrl;
    }


    @Override
    public int getColor() {
        // A missing or malformed color string reads as black.
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return Color.BLACK;
        }
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public String getModule() {
        return module;
    }

    @Override
    public boolean isNoUrl() {
        return noUrl == 1;
    }

    @Override
    public String getSlug() {
        return slug;
    }

}
