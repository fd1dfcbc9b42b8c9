/*
 * Base for callbacks not tied to a list row. It fills in the positional hook, so subclasses
 * implement only the two-argument one.
 */
package com.app.winon.network.api;

import android.app.Activity;
import android.content.Context;

import retrofit2.Call;

/**
 * The callback of a request without a list position: the answer goes to the two-argument
 * onResponseSuperValueObject.
 */
public abstract class SuperValueRetrofitCallback<S> extends SuperValueRetrofitCallbackPosition<S> {

    public SuperValueRetrofitCallback(Activity activity) {
        super(activity);
    }

    public SuperValueRetrofitCallback(Context context) {
        super(context);
    }

    /**
     * Empty, so subclasses need not implement the positional variant.
     */
    @Override
    protected void onResponseSuperValueObject(Call call, S objectResponse, int position) {
    }
}
