/*
 * Splash screen that obtains a user id from the server before opening MainActivity. A background
 * task reads the advertising id, falling back to googleid and then to a fixed string, stores it,
 * and posts it encrypted with two other values to the server; the response value becomes the user
 * id. Meanwhile a polling thread waits for that id, then creates Login and opens MainActivity, or
 * opens it anyway after its timeout. On a network failure the error view appears, and its button
 * starts a new StarterActivity and exits the process.
 */
package com.zalvezo.towerdefensee;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.zalvezo.towerdefensee.api.ApiModel;
import com.zalvezo.towerdefensee.api.ApiService;
import com.zalvezo.towerdefensee.api.RetroClient;
import com.zalvezo.towerdefensee.api.requests.login.Login;
import com.zalvezo.towerdefensee.utils.CONSTANTS;
import com.zalvezo.towerdefensee.utils.CryptoHandler;
import com.zalvezo.towerdefensee.utils.Jparser;
import com.zalvezo.towerdefensee.utils.SharedPref;
import com.zalvezo.towerdefensee.utils.googleid;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.santalu.emptyview.EmptyView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class StarterActivity extends Activity {


    /**
     * True until the polling thread first sees a user id, so Login is created once.
     */
    private boolean start = true;
    /**
     * Must be true for the polling timeout to open MainActivity.
     */
    private boolean send = true;
    /**
     * Poll counter; each poll sleeps 500 ms.
     */
    private int sec = 0;
    /**
     * Static so the Retrofit failure callback can show the error view through the class name.
     */
    public static EmptyView empty;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starter);
        empty = findViewById(R.id.empty_view);
        empty.error().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CONSTANTS.logCat("StarterActivity error page butona tikladi");
                try {
                    // CONSTANTS.activity is read at click time, when it already points to this
                    // activity; the new activity is started and then System.exit ends the current
                    // process.
                    Intent intent = new Intent(CONSTANTS.activity,StarterActivity.class);
                    CONSTANTS.activity.startActivity(intent);
                }catch (Exception ignored){}
                System.exit(0);
            }
        });
        // Set after the listener is wired but before the polling thread and the request, both of
        // which rely on CONSTANTS.
        CONSTANTS.activity = this;
        CONSTANTS.pref = new SharedPref(this);
        new Jparser();
        // Polls every 500 ms for a user id, then opens the main screen; after about 10 seconds it opens it anyway
        Thread task = new Thread() {

            @Override
            public void run() {

                try {
                    while (true) {
                        // Becomes non-null once onResponse writes the id returned by the server.
                        if (CONSTANTS.pref.getUserID() != null) {
                            if (start) {
                                new Login();
                                start = false;

                                Intent intent = new Intent(getBaseContext(), MainActivity.class);
                                startActivity(intent);
                                finish();
                                break;
                            } else if (CONSTANTS.isBakimdami) {
                                break;
                            } else if (CONSTANTS.STARTRESULT) {
                                Intent intent = new Intent(getBaseContext(), MainActivity.class);
                                startActivity(intent);

                                finish();
                                break;
                            }
                        }
                        sec++;
                        sleep(500);
                        // The check follows the sleep, so sec reaches 21 after 21 sleeps of 500
                        // ms, about 10.5 seconds, and MainActivity opens even if no user id
                        // arrived.
                        if (sec > 20 && send) {
                            Intent intent = new Intent(getBaseContext(), MainActivity.class);
                            startActivity(intent);

                            finish();
                            break;
                        }
                    }
                } catch (Exception e) {

                }
            }

        };

        task.start();
        // Started after the polling thread, which keeps waiting until this request stores a user
        // id.
        sendApiRequest();
    }

    private void sendApiRequest() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                String adId = null;
                AdvertisingIdClient.Info idInfo = null;
                try {
                    // Reading the advertising id blocks and must not run on the main thread, which
                    // is why it sits in doInBackground.
                    idInfo = AdvertisingIdClient.getAdvertisingIdInfo(CONSTANTS.activity);
                } catch (GooglePlayServicesNotAvailableException e1) {
                    e1.printStackTrace();
                } catch (GooglePlayServicesRepairableException e1) {
                    e1.printStackTrace();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                try {
                    // If every lookup above failed, idInfo is null and the caught
                    // NullPointerException leaves adId null.
                    adId = idInfo.getId();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                if (adId == null) {
                    try {
                        // Second source for the id, tried only when the first gave nothing.
                        adId = googleid.getAdvertisingIdInfo(CONSTANTS.activity).getId();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                return adId;
            }

            @Override
            protected void onPostExecute(String s) {
                if (s == null) {
                    // Without any advertising id a fixed placeholder string is sent instead.
                    s = "google play servisleri yok";
                }
                // The id is written only when the stored value does not already contain it, so an
                // existing value that includes it is kept.
                if (!CONSTANTS.pref.getGAID().contains(s))
                    CONSTANTS.pref.writeGAID(s);
                ApiService apiService = RetroClient.getApiService();
                Map<String, String> params = new HashMap<>();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(CONSTANTS.SKGR, "2");
                    jsonObject.put(CONSTANTS.SKGAID, CONSTANTS.pref.getGAID());
                    jsonObject.put(CONSTANTS.SK1, CONSTANTS.AKK);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The payload is encrypted once for this log line and again for the request
                // parameter.
                CONSTANTS.logCat("StarterActivity gonderilicek bilgi = " + new CryptoHandler().getEncrypted(jsonObject.toString()));
                CONSTANTS.logCat("StarterActivity adres = " + CONSTANTS.AGRLL);
                // The encrypted JSON is sent as a single form value under the key "info".
                params.put("info", new CryptoHandler().getEncrypted(jsonObject.toString()));
                apiService.request(CONSTANTS.AGRLL, params).enqueue(new retrofit2.Callback<ApiModel>() {

                    @Override
                    public void onResponse(Call<ApiModel> call, Response<ApiModel> response) {

                        if (response.isSuccessful()) {
                            // Storing the returned value as user id is what lets the polling
                            // thread move on to Login and MainActivity.
                            CONSTANTS.pref.writeUserID(response.body().getValue());

                        }
                    }

                    @Override
                    public void onFailure(Call<ApiModel> call, Throwable t) {
                        // The error view appears, but the polling thread still opens MainActivity
                        // when its timeout runs out.
                        StarterActivity.empty.error().show();
                        CONSTANTS.logCat("StarterActivity hata olusturdu = " + t.getMessage());


                    }
                });
            }
        }.execute();
    }
}
