/*
 * Turns alternating keys and values into one encrypted form field, so that every request sends a
 * single "info" parameter. The call method puts the pairs into a JSON object, encrypts its text
 * with CryptoHandler and returns an unsent Call, which the caller then enqueues or executes.
 */
package com.zalvezo.towerdefensee.api;

import android.os.*;

import com.zalvezo.towerdefensee.utils.*;

import java.util.*;

import org.json.*;

import retrofit2.*;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetroClient {

    public static ApiService getApiService() {
        // A new Retrofit instance is built on every call, so a change to CONSTANTS.SERVER takes
        // effect on the next request.
        return new Retrofit.Builder().baseUrl(CONSTANTS.SERVER)
                .addConverterFactory(GsonConverterFactory.create())
                // Callbacks run on the main thread, as on a phone
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build().create(ApiService.class);
    }

    public static Call<ApiModel> call(String path, Object... pairs) {
        JSONObject json = new JSONObject();
        try {
            // The pairs must alternate String keys and their values. An odd count throws
            // ArrayIndexOutOfBoundsException, and a key that is not a String throws
            // ClassCastException. A null value makes JSONObject.put drop that key.
            for (int i = 0; i < pairs.length; i += 2)
                json.put((String) pairs[i], pairs[i + 1]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> params = new HashMap<>();
        params.put("info", new CryptoHandler().getEncrypted(json.toString()));
        return getApiService().request(path, params);
    }
}
