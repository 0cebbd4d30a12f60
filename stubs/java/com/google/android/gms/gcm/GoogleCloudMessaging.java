/*
 * Stand-in for the GCM client library, which is not served: the one instance per process that
 * getInstance gives. Messages reach the app through GcmListenerService.
 */
package com.google.android.gms.gcm;

import android.content.Context;

public class GoogleCloudMessaging {
    private static GoogleCloudMessaging instance;

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging();
        }
        return instance;
    }
}
