/*
 * Callback invoked with the clicked view and the Store it represents.
 */
package com.galvobex.project.ui.listener;

import android.view.View;

import com.galvobex.project.preferences.Store;

public interface StoreClickListener {

	void onStoreClick(View view, Store store);

}
