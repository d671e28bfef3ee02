/*
 * Callback invoked with the clicked view and the category it shows.
 */
package com.galvobex.project.ui.listener;

import android.view.View;

import com.galvobex.project.model.CategoryModel;

public interface CatalogClickListener {

	void onCatalogClick(View view, CategoryModel catalogItem);

}
