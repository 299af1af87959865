// Plain stand-in for Google Play services (not the SDK), for this project.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {

    private static final String TAG = "GooglePlayServices";

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {

        private final ConnectionCallbacks callbacks;
        private String accountName;

        /**
         * The context and the failed listener are dropped, so onConnectionFailed is never called.
         */
        public Builder(Context context, ConnectionCallbacks callbacks,
                OnConnectionFailedListener failedListener) {
            this.callbacks = callbacks;
        }

        /**
         * The api, options and scopes are ignored, unlike the SDK's builder.
         */
        public Builder addApi(Object api, Object options) {
            return this;
        }

        public Builder addScope(Object scope) {
            return this;
        }

        public Builder setViewForPopups(View view) {
            return this;
        }

        public Builder setAccountName(String accountName) {
            this.accountName = accountName;
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(callbacks, accountName);
        }
    }

    private final ConnectionCallbacks callbacks;
    private final String accountName;
    private boolean connected;

    private GoogleApiClient(ConnectionCallbacks callbacks, String accountName) {
        this.callbacks = callbacks;
        this.accountName = accountName;
    }

    /**
     * Connects at once and calls onConnected before returning, with a null hint, where the SDK
     * connects asynchronously and may fail.
     */
    public void connect() {
        connected = true;
        Log.i(TAG, "connect, account " + accountName);
        if (callbacks != null) {
            callbacks.onConnected(null);
        }
    }

    public void disconnect() {
        connected = false;
        Log.i(TAG, "disconnect");
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Always false, since connect() finishes at once.
     */
    public boolean isConnecting() {
        return false;
    }

    public String getAccountName() {
        return accountName;
    }
}
