/*
 * Declares the two GET requests of the shop API, returning Retrofit calls that the caller executes
 * or enqueues.
 */
package com.galvobex.project.network;

import com.galvobex.project.network.gson.CatalogResponse;
import com.galvobex.project.network.gson.DynamicHeader;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * The shop API; paths are relative to API_URL.
 */
public interface ApiService {

    @GET
    Call<CatalogResponse> getCatalog(@Url String json);

    @GET("dynamic_header.json")
    Call<DynamicHeader> getDynamicHeader();
}
