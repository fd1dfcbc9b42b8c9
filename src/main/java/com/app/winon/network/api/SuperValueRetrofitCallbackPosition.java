/*
 * Adapts Retrofit's untyped Callback into typed hooks: every response or failure first runs
 * common(), then a response is passed raw to onResponseSuperValue and, when its body is non-null,
 * cast to S and handed to an onResponseSuperValueObject overload. A set value of 1 picks the
 * overload that also receives position.
 */
package com.app.winon.network.api;

import android.app.Activity;
import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class SuperValueRetrofitCallbackPosition<S> implements Callback {


    Activity activity;
    Context context;
    int position;
    /**
     * Only the three-argument constructor assigns this; the others leave it 0, so they always
     * reach the overload without position.
     */
    int set=0;
    public SuperValueRetrofitCallbackPosition(Activity activity, int position, int set) {
        this.activity = activity;
        this.position = position;
        this.set = set;
    }

    public SuperValueRetrofitCallbackPosition(Activity activity){
        this.activity =activity;
    }
    public SuperValueRetrofitCallbackPosition(Context context){
        this.context =context;
    }


    @Override
    public void onResponse(Call call, Response response) {
        common();
        try {
            onResponseSuperValue(call, response);
            Object obj = response.body();
            if (obj != null) {
                S objectResponse = (S) obj;
                if(set==1){
                    onResponseSuperValueObject(call, objectResponse,position);
                }else {
                    onResponseSuperValueObject(call, objectResponse);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A failure runs only common(); neither response hook is called.
     */
    @Override
    public void onFailure(Call call, Throwable t) {
        common();
    }

    protected abstract void common();

    protected abstract void onResponseSuperValue(Call call, Response response);

    protected abstract void onResponseSuperValueObject(Call call, S objectResponse);

    protected abstract void onResponseSuperValueObject(Call call, S objectResponse, int position);
}
