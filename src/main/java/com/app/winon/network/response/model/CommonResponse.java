/*
 * Base of the response models. Callers check getSuccess before using a subclass payload, as the
 * login screen does.
 */
package com.app.winon.network.response.model;

/**
 * Fields every service answer carries: Success is "true" or "false", Message explains a failure.
 */
public class CommonResponse {
    private String Success;
    private String Message;

    public String getSuccess() {
        return Success;
    }

    public String getMessage() {
        return Message;
    }
}
