/*
 * Opens the delivery web page, whose path comes from a string resource appended to the configured
 * base URL, with the up button on and the note hidden.
 */
package com.galvobex.project.ui.activity;

import android.os.Bundle;

import com.galvobex.project.MainApplication;
import com.galvobex.project.R;

public class FreeDeliveryPageActivity extends PageActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableUpButton(true);
        enableNote(false);
    }

    @Override
    public String getUrl() {
        return MainApplication.getAppConfig(this).getBaseUrl() + getString(R.string.PATH_DELIVERY);
    }
}
