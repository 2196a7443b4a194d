// Stand-in for the StartApp (Start.io) SDK's com.startapp.sdk.adsbase.Ad (the SDK is not served): no ad is ever
// received.
package com.startapp.sdk.adsbase;

public abstract class Ad {
    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }

    protected void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
