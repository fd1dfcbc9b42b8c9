/*
 * Lazily creates one shared client object and, on every getApi call, builds an OkHttp-backed
 * Retrofit instance with Gson conversion and returns the SuperValue proxy made from it. The base
 * address comes from the winon.service.url system property when it is set, otherwise from
 * URL_SANDBOX.
 */
package com.app.winon.network.api;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private static ApiClient uniqInstance;
    private final String URL_SANDBOX = "https://api.orders.example/Service.svc/";
    private SuperValue apiMazkara;

    public static synchronized ApiClient getInstance() {
        if (uniqInstance == null) {
            uniqInstance = new ApiClient();
        }
        return uniqInstance;
    }


    /**
     * Connect and read timeouts are both five minutes. Any exception is printed and swallowed, so
     * apiMazkara keeps its previous value, which is null if no build has succeeded yet.
     */
    private void buildApi() {
        try {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();

            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .connectTimeout(5, TimeUnit.MINUTES).readTimeout(5, TimeUnit.MINUTES)
                    .addInterceptor(logging).build();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("winon.service.url", URL_SANDBOX))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient).build();
            apiMazkara = retrofit.create(SuperValue.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public SuperValue getApi() {
        if (uniqInstance == null) {
            getInstance();
            uniqInstance.buildApi();
            return apiMazkara;
        } else {
            uniqInstance.buildApi();
            return apiMazkara;
        }
    }
}
