/*
 * Every request uses this one form-encoded POST, with its path resolved against the base URL.
 */
package com.zalvezo.towerdefensee.api;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.*;

public interface ApiService {
    @FormUrlEncoded
    @POST
    Call<ApiModel> request(@Url String path, @FieldMap Map<String, String> params);
}
