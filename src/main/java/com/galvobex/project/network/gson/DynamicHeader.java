/*
 * Holds one header text per site language variant, filled from JSON keys by Gson, and picks one of
 * them by language code.
 */
package com.galvobex.project.network.gson;

import com.google.gson.annotations.SerializedName;

public class DynamicHeader {
    @SerializedName("ee")
    private String ee;
    @SerializedName("eeru")
    private String eeru;
    @SerializedName("lt")
    private String lt;
    @SerializedName("lv")
    private String lv;
    @SerializedName("lvru")
    private String lvru;

    public DynamicHeader() {
    }

    public String getDynamicHeaderText(String lang) {
        switch (lang) {
            case "lv":
                return lv;
            case "lvru":
                return lvru;
            case "lt":
                return lt;
            // The codes use "et" while the JSON keys use "ee", so "et" returns the ee field and
            // "etru" returns the eeru field.
            case "et":
                return ee;
            case "etru":
                return eeru;
            // Any other code, "ee" included, throws IllegalArgumentException.
            default:
                throw new IllegalArgumentException("There is no such language");
        }
    }
}
