/*
 * Shows a single-choice picker for three stores, for women, for men and for kids, in that fixed
 * order, and preselects the one saved in app preferences. Picking a row first writes the matching
 * Store to preferences. It then notifies the OnStoreChangeListener with the value read back from
 * preferences. Picking does not close the dialog; Cancel dismisses it.
 */
package com.galvobex.project.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.R;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.galvobex.project.preferences.AppPreferencesProvider;
import com.galvobex.project.preferences.Store;

public class StoreDialogFragment extends DialogFragment {

    private OnStoreChangeListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert);
        String[] titles = new String[]{
                Store.FOR_WOMEN.getName(getContext()),
                Store.FOR_MEN.getName(getContext()),
                Store.FOR_KIDS.getName(getContext())
        };
        for (int i = 0; i < titles.length; i++) {
            titles[i] = titles[i].toUpperCase();
        }

        Store store = AppPreferencesProvider.getPreferences().getStore();
        // Row 0 (FOR_WOMEN) is the default, and it is also used when the saved store is null or
        // any other value.
        int checkedItem = 0;
        if (Store.FOR_MEN.equals(store)) {
            checkedItem = 1;
        } else if (Store.FOR_KIDS.equals(store)) {
            checkedItem = 2;
        }

        builder.setSingleChoiceItems(titles, checkedItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // With no listener registered a tap saves nothing, because the write to
                // preferences happens only inside this check.
                if (listener != null) {
                    // The cases mirror the order of titles above; changing one order without the
                    // other would save a different store than the one tapped.
                    switch (which) {
                        case 0:
                            AppPreferencesProvider.getPreferences().setStore(Store.FOR_WOMEN);
                            break;
                        case 1:
                            AppPreferencesProvider.getPreferences().setStore(Store.FOR_MEN);
                            break;
                        case 2:
                            AppPreferencesProvider.getPreferences().setStore(Store.FOR_KIDS);
                            break;
                    }
                    // Passes the store read back from preferences rather than the tapped constant,
                    // so the listener sees whatever preferences now return.
                    listener.onStoreChange(AppPreferencesProvider.getPreferences().getStore());
                }
            }
        });

        builder.setNegativeButton(com.galvobex.project.R.string.CANCEL, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                StoreDialogFragment.this.dismiss();
            }
        });

        return builder.create();
    }

    public interface OnStoreChangeListener {
        void onStoreChange(Store store);
    }

    public void setOnStoreChangeListener(OnStoreChangeListener listener) {
        this.listener = listener;
    }
}
