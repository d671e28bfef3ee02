/*
 * Turns layout resource ids and root-view tags into binding objects for two layouts,
 * fragment_catalog and view_item_catalog. getDataBinder first translates a resource id to a small
 * local constant through INTERNAL_LAYOUT_ID_LOOKUP. It then checks that the view's tag equals the
 * expected layout tag string before constructing the matching binding class. getLayoutId goes the
 * other way, from tag string to resource id, and convertBrIdToString turns BR ids back into names.
 * collectDependencies returns one further mapper, the base adapters mapper from the binding
 * library.
 */
package com.galvobex.project;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galvobex.project.databinding.FragmentCatalogBindingImpl;
import com.galvobex.project.databinding.ViewItemCatalogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGMENTCATALOG = 1;

  private static final int LAYOUT_VIEWITEMCATALOG = 2;

  /**
   * Keys are layout resource ids and values are the local constants. SparseIntArray.get returns 0
   * for an unknown key, which is why the constants start at 1.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvobex.project.R.layout.fragment_catalog, LAYOUT_FRAGMENTCATALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galvobex.project.R.layout.view_item_catalog, LAYOUT_VIEWITEMCATALOG);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // An unknown layout id yields 0, skips the block and returns null instead of throwing.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A missing tag on a view whose layout is known is a hard error, unlike an unknown layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTCATALOG: {
          // The tag must match exactly, including the _0 suffix. For example, the tag
          // layout/fragment_catalog_1 reaches the IllegalArgumentException below.
          if ("layout/fragment_catalog_0".equals(tag)) {
            return new FragmentCatalogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_catalog is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMCATALOG: {
          if ("layout/view_item_catalog_0".equals(tag)) {
            return new ViewItemCatalogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_catalog is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return here, before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so a known layout with a tagged first view still ends at return null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // 0 means no layout, the same value returned for any tag missing from the map.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0 through 7 give null, because SparseArray.get returns null for absent keys.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "clickListener");
      sKeys.put(2, "ids");
      sKeys.put(3, "isFirstLevel");
      sKeys.put(4, "language");
      sKeys.put(5, "model");
      sKeys.put(6, "store");
      sKeys.put(7, "storeClickListener");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Holds the inverse of the tag check in getDataBinder: each accepted tag string maps to the
     * layout resource id it belongs to.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/fragment_catalog_0", com.galvobex.project.R.layout.fragment_catalog);
      sKeys.put("layout/view_item_catalog_0", com.galvobex.project.R.layout.view_item_catalog);
    }
  }
}
