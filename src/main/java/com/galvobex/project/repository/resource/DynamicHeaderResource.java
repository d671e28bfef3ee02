/*
 * Fetches one header object through ApiService and publishes it, or the failure, through the
 * inherited streams. The request is built once in the constructor.
 */
package com.galvobex.project.repository.resource;

import com.galvobex.project.network.ApiService;
import com.galvobex.project.network.gson.DynamicHeader;
import com.galvobex.project.repository.Resource;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DynamicHeaderResource extends Resource<DynamicHeader> {

    /**
     * A Retrofit Call can be enqueued only once, so reload() goes on with a fresh clone of it.
     */
    private Call<DynamicHeader> call;

    public DynamicHeaderResource(ApiService apiService) {
        call = apiService.getDynamicHeader();
    }

    public void load() {
        call.enqueue(new Callback<DynamicHeader>() {
            @Override
            public void onResponse(Call<DynamicHeader> call, Response<DynamicHeader> response) {
                if (response.isSuccessful()) {
                    setValue(response.body());
                } else {
                    // A non-successful reply becomes an error carrying the HTTP message.
                    setError(new Exception(response.message()));
                }
            }

            @Override
            public void onFailure(Call<DynamicHeader> call, Throwable error) {
                setError(error);
            }
        });
    }

    public void reload() {
        reset();
        call = call.clone();
        load();
    }

    /**
     * Cancels only the current call. After reload() that is the clone, not the first request.
     */
    public void cancel() {
        call.cancel();
    }

}
