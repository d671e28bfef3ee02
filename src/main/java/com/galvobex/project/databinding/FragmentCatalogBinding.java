/*
 * Data-binding class for the fragment_catalog layout: it exposes the recycler view and the
 * included error and progress layouts as fields, and holds five bindable variables, a view model,
 * two click listeners, a store and an id array. Each variable is set through an abstract setter
 * that a concrete subclass provides, while the getters only read the protected fields. Every
 * inflate and bind route ends in ViewDataBinding with R.layout.fragment_catalog, using the default
 * component when none is passed.
 */
package com.galvobex.project.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvobex.project.R;
import com.galvobex.project.preferences.Store;
import com.galvobex.project.ui.listener.CatalogClickListener;
import com.galvobex.project.ui.listener.StoreClickListener;
import com.galvobex.project.ui.view.CatalogRecyclerView;
import com.galvobex.project.viewmodel.CatalogViewModel;

public abstract class FragmentCatalogBinding extends ViewDataBinding {
  /**
   * Binding of an included layout, reached through this field rather than as a plain view.
   */
  @NonNull
  public final LayoutErrorBinding error;

  @NonNull
  public final LayoutProgressBinding progress;

  @NonNull
  public final CatalogRecyclerView recyclerview;

  @Bindable
  protected CatalogViewModel mModel;

  @Bindable
  protected CatalogClickListener mClickListener;

  @Bindable
  protected StoreClickListener mStoreClickListener;

  @Bindable
  protected Store mStore;

  @Bindable
  protected String[] mIds;

  /**
   * The local field count and binding component go straight to ViewDataBinding.
   */
  protected FragmentCatalogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutErrorBinding error, LayoutProgressBinding progress, CatalogRecyclerView recyclerview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.error = error;
    this.progress = progress;
    this.recyclerview = recyclerview;
  }

  public abstract void setModel(@Nullable CatalogViewModel model);

  @Nullable
  public CatalogViewModel getModel() {
    return mModel;
  }

  public abstract void setClickListener(@Nullable CatalogClickListener clickListener);

  @Nullable
  public CatalogClickListener getClickListener() {
    return mClickListener;
  }

  public abstract void setStoreClickListener(@Nullable StoreClickListener storeClickListener);

  @Nullable
  public StoreClickListener getStoreClickListener() {
    return mStoreClickListener;
  }

  public abstract void setStore(@Nullable Store store);

  @Nullable
  public Store getStore() {
    return mStore;
  }

  public abstract void setIds(@Nullable String[] ids);

  @Nullable
  public String[] getIds() {
    return mIds;
  }

  @NonNull
  public static FragmentCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses DataBindingUtil's default component so callers need not pass one.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<FragmentCatalogBinding>inflateInternal(inflater, R.layout.fragment_catalog, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, under the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCatalogBinding>inflateInternal(inflater, R.layout.fragment_catalog, null, false, component);
  }

  @NonNull
  public static FragmentCatalogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCatalogBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds the existing view as the fragment_catalog layout through the static ViewDataBinding
    // bind, then casts the result to this type.
    return (FragmentCatalogBinding)bind(component, view, R.layout.fragment_catalog);
  }
}
