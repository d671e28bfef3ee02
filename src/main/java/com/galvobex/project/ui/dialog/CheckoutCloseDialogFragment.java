/*
 * Builds a light alert-style dialog that asks for confirmation before closing checkout. The caller
 * supplies a click listener through setListener, and only the OK button forwards to it. Cancel has
 * no handler of its own, so it just closes the dialog.
 */
package com.galvobex.project.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.galvobex.project.R;

public class CheckoutCloseDialogFragment extends DialogFragment {
    /**
     * This field is not saved in the fragment state, so after the system recreates the fragment it
     * stays null until setListener is called again.
     */
    private DialogInterface.OnClickListener listener;

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {

        return new AlertDialog.Builder(getActivity(), androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                .setTitle(R.string.ALERT)
                .setMessage(R.string.ALERT_CLOSE_CHECKOUT)
                .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The null check lets the dialog be shown without a listener; in that case
                        // OK only closes it.
                        if (listener != null) {
                            listener.onClick(dialog, which);
                        }
                    }
                })
                .setNegativeButton(R.string.CANCEL, null)
                .create();
    }

    public void setListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }
}
