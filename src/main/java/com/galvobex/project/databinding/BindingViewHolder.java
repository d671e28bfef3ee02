/*
 * Wraps a data binding as a RecyclerView row. The binding's root view becomes the holder's item
 * view, and getBinding returns that same binding so an adapter can fill it.
 */
package com.galvobex.project.databinding;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A row holding its data binding.
 */
public class BindingViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {

    private final T binding;

    public BindingViewHolder(T binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public T getBinding() {
        return binding;
    }
}
