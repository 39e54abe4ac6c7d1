// Stand-in for com.google.firebase.perf.network.FirebasePerfUrlConnection of Firebase Performance
// Monitoring (com.google.firebase:firebase-perf), which no package registry here serves. The real
// class wraps a URLConnection so that its network metrics are recorded; this one records nothing
// and hands the connection back unchanged.
package com.google.firebase.perf.network;

public final class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    /**
     * Returns the connection unwrapped; Firebase wraps it to record metrics.
     */
    public static Object instrument(Object urlConnection) {
        return urlConnection;
    }
}
