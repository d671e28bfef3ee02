/*
 * Shows a single-choice language picker built from two parallel string arrays. The values array
 * gives the uppercased display rows, and the keys array is matched against LocaleManager's current
 * language to preselect a row. Tapping a row reports the key at that same index to the registered
 * OnLanguageChangeListener. The dialog changes nothing itself and stays open after a pick, while
 * Cancel dismisses it.
 */
package com.galvobex.project.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.R;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.galvobex.project.locale.LocaleManager;

public class LanguageDialogFragment extends DialogFragment {

    private OnLanguageChangeListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert);

        String[] languages = getResources().getStringArray(com.galvobex.project.R.array.LANGUAGE_VALUE);
        for (int i = 0; i < languages.length; i++) {
            // Uppercasing uses the device's default locale.
            languages[i] = languages[i].toUpperCase();
        }

        // Falls back to the first row when the current language matches no key; the match here is
        // case-sensitive.
        int checkedItem = 0;
        String language = LocaleManager.getLanguage();
        String[] languageKeys = getResources().getStringArray(com.galvobex.project.R.array.LANGUAGE_KEY);
        for (int i = 0; i < languageKeys.length; i++) {
            if (languageKeys[i].equals(language)) {
                checkedItem = i;
                break;
            }
        }

        builder.setSingleChoiceItems(languages, checkedItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    String[] languageKeys = LanguageDialogFragment.this.getResources().getStringArray(com.galvobex.project.R.array.LANGUAGE_KEY);
                    // The index maps to the right key only if LANGUAGE_KEY and LANGUAGE_VALUE list
                    // the languages in the same order; for example, row 2 reports the key at index
                    // 2.
                    listener.onLanguageChange(languageKeys[which]);
                }
            }
        });

        builder.setNegativeButton(com.galvobex.project.R.string.CANCEL, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                LanguageDialogFragment.this.dismiss();
            }
        });

        return builder.create();
    }

    public interface OnLanguageChangeListener {
        void onLanguageChange(String language);
    }

    public void setOnLanguageChangeListener(OnLanguageChangeListener listener) {
        this.listener = listener;
    }
}
