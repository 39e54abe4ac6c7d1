/*
 * Turns each entry of the query map into one timed request. A geolocation query becomes a
 * GeolocationSource reading a new LocationProvider on the given looper, with the query's
 * parameters and an executor that defers its work until the permission listener answers. Every
 * other query becomes a RemoteEventSender that carries only the query's name. Requests follow the
 * map's iteration order, and an empty map gives an empty collection.
 */
package app.security;

import android.content.Context;
import android.os.Looper;

import app.listener.LocationPermissionListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * The handset's own queries: "geolocation" is answered from the device's location (asking the
 * location-permission listener first when the permission is missing); any other query is one this
 * side does not answer, and is reported back at once.
 */
final class NetworkResultSet extends ResultSource {
    private final Map<String, Map<String, String>> queries;
    private final Context context;
    private final Looper looper;
    private final LocationPermissionListener permissionListener;

    NetworkResultSet(Map<String, Map<String, String>> queries, Context context, Looper looper, LocationPermissionListener permissionListener) {
        this.queries = queries;
        this.context = context;
        this.looper = looper;
        this.permissionListener = permissionListener;
    }

    @Override
    Collection<TimedCallback> createRequests() {
        Collection<TimedCallback> requests = new ArrayList<>();
        for (Map.Entry<String, Map<String, String>> query : queries.entrySet()) {
            if ("geolocation".equals(query.getKey())) {
                // The work waits until the listener has answered the permission request.
                TaskExecutor afterPermission = task -> permissionListener.notifyLocationPermission(task::run);
                requests.add(new GeolocationSource(new LocationProvider(context, looper), query.getValue(), afterPermission));
            } else {
                // Only the key is passed on; this query's parameter map is not used.
                requests.add(new RemoteEventSender(query.getKey()));
            }
        }
        return requests;
    }
}
