/*
 * RecyclerView adapter that shows a list of category models through the view_item_catalog
 * data-binding layout. Every row gets the same language string and click listener that were passed
 * to the constructor. setCatalog replaces the whole list, and until it is called the adapter
 * reports zero items.
 */
package com.galvobex.project.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.galvobex.project.R;
import com.galvobex.project.databinding.BindingViewHolder;
import com.galvobex.project.databinding.ViewItemCatalogBinding;
import com.galvobex.project.model.CategoryModel;
import com.galvobex.project.ui.listener.CatalogClickListener;

import java.util.List;

public class CatalogAdapter extends RecyclerView.Adapter<BindingViewHolder<ViewItemCatalogBinding>> {

    private final CatalogClickListener catalogClickListener;

    private final String language;

    /**
     * Null until setCatalog is called; getItemCount treats null as an empty list.
     */
    private List<CategoryModel> catalog;

    public CatalogAdapter(final String language, final CatalogClickListener catalogClickListener) {
        this.language = language;
        this.catalogClickListener = catalogClickListener;
    }

    /**
     * Stores the reference without copying it and without notifying the adapter, so a refresh must
     * follow before the RecyclerView shows the new items.
     */
    public void setCatalog(final List<CategoryModel> catalog) {
        this.catalog = catalog;
    }

    @Override
    public BindingViewHolder<ViewItemCatalogBinding> onCreateViewHolder(final ViewGroup parent, final int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToParent is false because the RecyclerView attaches the row view itself.
        ViewItemCatalogBinding binding = DataBindingUtil.inflate(inflater, R.layout.view_item_catalog, parent, false);
        BindingViewHolder<ViewItemCatalogBinding> holder = new BindingViewHolder<>(binding);
        return holder;
    }

    @Override
    public void onBindViewHolder(final BindingViewHolder<ViewItemCatalogBinding> holder, final int position) {
        CategoryModel category = getItem(position);
        holder.getBinding().setLanguage(language);
        holder.getBinding().setModel(category);
        holder.getBinding().setClickListener(catalogClickListener);
        // Applies the bindings now rather than on the next frame, so a recycled row does not
        // briefly show the previous category.
        holder.getBinding().executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return catalog != null ? catalog.size() : 0;
    }

    /**
     * Indexes the list directly, so it is valid only while position is below getItemCount.
     */
    public CategoryModel getItem(final int position) {
        return catalog.get(position);
    }

}
