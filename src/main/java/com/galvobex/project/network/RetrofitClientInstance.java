/*
 * Builds a single Retrofit client with a Gson converter and shares it through static state.
 */
package com.galvobex.project.network;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the Retrofit client of the shop API.
 */
public class RetrofitClientInstance {

    private static Retrofit retrofit;

    /**
     * Calling init again replaces the client; instances handed out earlier keep the old base URL.
     */
    public static void init(String baseUrl) {
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Returns null until init has run.
     */
    public static Retrofit getRetrofitInstance() {
        return retrofit;
    }
}
