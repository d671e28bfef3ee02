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
import com.galvobex.project.model.CategoryModel;
import com.galvobex.project.ui.listener.CatalogClickListener;

/**
 * Data binding base for view_item_catalog. It holds four bindable variables; the concrete Impl
 * decides which of them trigger a rebind.
 */
public abstract class ViewItemCatalogBinding extends ViewDataBinding {
  // variables

  @Bindable
  protected CatalogClickListener mClickListener;

  @Bindable
  protected boolean mIsFirstLevel;

  @Bindable
  protected String mLanguage;

  @Bindable
  protected CategoryModel mModel;

  /**
   * _localFieldCount is the number of observable fields the layout tracks; the Impl passes 0.
   */
  protected ViewItemCatalogBinding(Object _bindingComponent, View _root, int _localFieldCount
      ) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Inflates a view that is bound to a given variable.
   *
   * @param inflater The LayoutInflater used to inflate the view.
   * @param root The view group that the new View will be a child of.
   * @param attachToRoot Whether the new view should be attached to the root.
   * @return The resulting binding for the inflated view.
   */
  public static ViewItemCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent, so any binding adapters set there apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates a view that is bound to a given variable.
   *
   * @param inflater The LayoutInflater used to inflate the view.
   * @param root The view group that the new View will be a child of.
   * @param attachToRoot Whether the new view should be attached to the root.
   * @param component The DataBindingComponent to use for this View.
   * @return The resulting binding for the inflated view.
   */
  @Deprecated
  public static ViewItemCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Resolves the layout by resource id; the binding class that comes back is chosen from that
    // layout.
    return ViewDataBinding.<ViewItemCatalogBinding>inflateInternal(inflater, R.layout.view_item_catalog, root, attachToRoot, component);
  }

  /**
   * Inflates a view that is bound to a given variable.
   *
   * @param inflater The LayoutInflater used to inflate the view.
   * @return The resulting binding for the inflated view.
   */
  public static ViewItemCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates a view that is bound to a given variable.
   *
   * @param inflater The LayoutInflater used to inflate the view.
   * @param component The DataBindingComponent to use for this View.
   * @return The resulting binding for the inflated view.
   */
  @Deprecated
  public static ViewItemCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ViewItemCatalogBinding>inflateInternal(inflater, R.layout.view_item_catalog, null, false, component);
  }

  /**
   * Bind an existing view to a Binding object.
   *
   * @param view The existing view to bind.
   * @return A Binding object for the given View.
   */
  public static ViewItemCatalogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Bind an existing view to a Binding object.
   *
   * @param view The existing view to bind.
   * @param component The component to use for the binding.
   * @return A Binding object for the given View.
   */
  @Deprecated
  public static ViewItemCatalogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only when view was inflated from view_item_catalog.
    return (ViewItemCatalogBinding)bind(component, view, R.layout.view_item_catalog);
  }

  public abstract void setClickListener(@Nullable CatalogClickListener clickListener);

  /**
   * As with language, the Impl only stores this value and schedules no rebind.
   */
  public abstract void setIsFirstLevel(boolean isFirstLevel);

  /**
   * Stores the value, but the Impl does not rebind on this, so a change alone does not refresh the
   * view.
   */
  public abstract void setLanguage(@Nullable String language);

  public abstract void setModel(@Nullable CategoryModel model);

  @Nullable
  public String getLanguage() {
    return mLanguage;
  }

  @Nullable
  public CatalogClickListener getClickListener() {
    return mClickListener;
  }

  @Nullable
  public CategoryModel getModel() {
    return mModel;
  }

  public boolean getIsFirstLevel() {
    return mIsFirstLevel;
  }
}
