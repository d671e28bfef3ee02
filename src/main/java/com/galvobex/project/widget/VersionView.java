/*
 * Shows this app's version as the view's text, built from the package's versionName and
 * versionCode. Each constructor and each accepted setFormat call rebuild the text from the
 * PackageManager record for the app's own package.
 */
package com.galvobex.project.widget;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class VersionView extends AppCompatTextView {
    /**
     * versionName fills %s and versionCode fills %d, so name 1.2.0 with code 42 shows as 1.2.0
     * (42).
     */
    static final String DEFAULT_FORMAT = "%s (%d)";
    private String format;

    public VersionView(Context context) {
        super(context);
        init();
    }

    public VersionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VersionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public String getFormat() {
        // The field stays null until setFormat accepts a value, so the default applies until then.
        return format == null ? DEFAULT_FORMAT : format;
    }

    public void setFormat(String format) {
        // Only checks that both tokens appear. A null argument throws NullPointerException here,
        // and a rejected format leaves the current text untouched.
        if (format.contains("%s") && format.contains("%d")) {
            this.format = format;
            init();
        } else throw new IllegalArgumentException("Format must contain %s and %d");
    }

    /**
     * Builds the text with the current format; runs from every constructor and from setFormat.
     */
    private void init() {
        PackageInfo packageInfo = null;
        try {
            packageInfo =
                    getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // When the package is not found, the error is only logged and the view keeps whatever text
        // it already had.
        if (packageInfo != null)
            setText(String.format(getFormat(), packageInfo.versionName, packageInfo.versionCode));
    }
}
