/*
 * Declares a generic Retrofit service that sends a form field map and delivers a typed response to
 * a callback.
 */
package com.alvolio.putong.api.test;

import java.util.Map;

import retrofit.Callback;
import retrofit.http.FieldMap;

public interface BaseService<T> {
    void request(
                 @FieldMap Map<String,String> params,
                 Callback<T> result
    );
}
