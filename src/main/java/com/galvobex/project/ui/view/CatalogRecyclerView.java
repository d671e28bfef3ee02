/*
 * A vertically listed RecyclerView that builds and owns its own CatalogAdapter, set up for the
 * language LocaleManager reports at construction. Item clicks from the adapter go through a fixed
 * inner listener to whatever listener the host sets later. setCatalog swaps the adapter's data and
 * redraws every row.
 */
package com.galvobex.project.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvobex.project.locale.LocaleManager;
import com.galvobex.project.model.CategoryModel;
import com.galvobex.project.ui.adapter.CatalogAdapter;
import com.galvobex.project.ui.listener.CatalogClickListener;

import java.util.List;

public class CatalogRecyclerView extends RecyclerView {

	private CatalogAdapter adapter;
	private CatalogClickListener clickListener;

	public CatalogRecyclerView(Context context) {
		super(context);
		init();
	}

	public CatalogRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CatalogRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		setLayoutManager(new LinearLayoutManager(getContext()));
		// The adapter receives the forwarding listener once, so setClickListener can be called at
		// any time without rebuilding the adapter. The language is read only here, so a later
		// language change does not reach this adapter.
		adapter = new CatalogAdapter(LocaleManager.getLanguage(), getClickListener());
		setAdapter(adapter);
	}

	private CatalogClickListener getClickListener() {
		return new CatalogClickListener() {
			@Override
			public void onCatalogClick(View view, CategoryModel catalogItem) {
				// Clicks made before a listener is set, or after it is set to null, are dropped.
				if (clickListener != null) {
					clickListener.onCatalogClick(view, catalogItem);
				}
			}
		};
	}

	public void setClickListener(CatalogClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void setCatalog(List<CategoryModel> categoryItems) {
		adapter.setCatalog(categoryItems);
		// notifyDataSetChanged rebinds all rows because no finer-grained change is computed.
		adapter.notifyDataSetChanged();
	}

}
