package com.melnolio.www.app.utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback with upload progress. A 2xx response goes to onSuccess; any other status and
 * any transport error go to onFailure. FileRequestBody calls onLoading while the body is written,
 * on the sending thread.
 */
public abstract class RetrofitCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccess(call, response);
        } else {
            onFailure(call, new Throwable("HTTP " + response.code() + " " + response.message()));
        }
    }

    public abstract void onSuccess(Call<T> call, Response<T> response);

    /** Bytes written so far (progress) out of the body's length (total). */
    public void onLoading(long total, long progress) {
    }
}
