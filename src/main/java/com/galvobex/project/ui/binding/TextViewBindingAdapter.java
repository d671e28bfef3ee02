/*
 * Sets a TextView to bold or normal style from a boolean, passing a null typeface so no specific
 * font family is given.
 */
package com.galvobex.project.ui.binding;

import android.graphics.Typeface;
import android.widget.TextView;

public final class TextViewBindingAdapter {
    public static void setBold(final TextView view, boolean bold) {
        if (bold) {
            view.setTypeface(null, Typeface.BOLD);
        } else {
            view.setTypeface(null, Typeface.NORMAL);
        }
    }
}
