package com.app.winon.network.api;

import android.app.Activity;
import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class SuperValueRetrofitCallback<S> implements Callback {

    Activity activity;
    Context context;

    public SuperValueRetrofitCallback(Activity activity) {
        this.activity = activity;
    }

    public SuperValueRetrofitCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(Call call, Response response) {
        common();
        try {
            onResponseSuperValue(call, response);
            Object obj = response.body();
            if (obj != null) {
                onResponseSuperValueObject(call, (S) obj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        common();
    }

    protected abstract void common();

    protected abstract void onResponseSuperValue(Call call, Response response);

    protected abstract void onResponseSuperValueObject(Call call, S objectResponse);
}
