/*
 * Holds the integer ids 0 through 7 of the data binding variables. InnerBrLookup in
 * DataBinderMapperImpl maps the same ids back to these names.
 */
package com.galvobex.project;

public class BR {
    public static final int _all = 0;

    public static final int clickListener = 1;

    public static final int ids = 2;

    public static final int isFirstLevel = 3;

    public static final int language = 4;

    public static final int model = 5;

    public static final int store = 6;

    public static final int storeClickListener = 7;
}
