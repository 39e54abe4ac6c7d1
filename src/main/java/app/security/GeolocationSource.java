/*
 * Answers a "geolocation" request through a ResultListener. scheduleCallback first checks that the
 * option map holds exactly min_accuracy_meters and max_age_seconds and that both are numeric, and
 * reports any problem as a status with an empty map. With valid options it either asks the
 * LocationProvider for one update directly or, when permission is missing, queues
 * respondWithLocation on the executor. requestLocation reports LOCATION_DISABLED or starts a
 * single update with the timeout, accuracy and maximum age. A per-request LocationCallback then
 * turns the first of onLocation or onTimeout into exactly one result.
 */
package app.security;

import android.location.Location;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

final class GeolocationSource implements TimedCallback {

    private static int stateIndex = 0;
    private static int stateSeed = 1;
    /**
     * Keys are checked in scheduleCallback, and both values are later parsed as longs in
     * requestLocation.
     */
    private final Map<String, String> options;
    private final LocationProvider locationProvider;
    private final TaskExecutor executor;

    GeolocationSource(LocationProvider locationProvider, Map<String, String> map, TaskExecutor executor) {
        this.locationProvider = locationProvider;
        this.options = map;
        this.executor = executor;
    }

    /**
     * Runs on the executor and checks permission again, because it may change between scheduling
     * and running; without it, PERMISSION_DENIED is sent with an empty map.
     */
    private void respondWithLocation(TimedCallback.ResultListener listener, long timeout) {
        if (!this.locationProvider.hasLocationPermission()) {
            int i = stateSeed + 117;
            stateIndex = i % 128;
            listener.onResult("geolocation", Collections.emptyMap(), EventBus.status(EventBus.PERMISSION_DENIED));
            if (i % 2 != 0) {
                int i2 = 14 / 0;
            }
            return;
        }
        requestLocation(timeout, listener);
        int i = stateSeed + 7;
        stateIndex = i % 128;
        int i2 = i % 2;
    }

    private void requestLocation(long timeout, TimedCallback.ResultListener listener) {
        int i = stateSeed + 25;
        stateIndex = i % 128;
        // Only the even branch requests updates; the odd branch throws after checking isLocationEnabled.
        if (i % 2 == 0) {
            if (!this.locationProvider.isLocationEnabled()) {
                listener.onResult("geolocation", Collections.emptyMap(), EventBus.status(EventBus.LOCATION_DISABLED));
                return;
            }
            // These values reach this point only after scheduleCallback has passed them through
            // NumericValidator.
            long parseLong = Long.parseLong(this.options.get("min_accuracy_meters"));
            long parseLong2 = Long.parseLong(this.options.get("max_age_seconds"));
            // Each request gets its own callback, so its reported flag guards only that request.
            LocationCallback locationCallback = new LocationCallback(listener);
            this.locationProvider.requestSingleUpdate(timeout, parseLong, parseLong2, locationCallback);
            int i2 = stateSeed + 79;
            stateIndex = i2 % 128;
            int i3 = i2 % 2;
            return;
        }
        this.locationProvider.isLocationEnabled();
        throw null;
    }

    @Override
    public final void scheduleCallback(long timeout, TimedCallback.ResultListener listener) {
        Set<String> keySet = this.options.keySet();
        String[] strArr = {"min_accuracy_meters", "max_age_seconds"};
        // A copy of the key set, so removing names while checking does not change the options map.
        List<String> arrayList = new ArrayList<>(keySet);
        // Every required option must be present and no other option is allowed.
        ResultStatus status = null;
        for (String str : strArr) {
            // remove returns false for an absent name, so the first missing one in array order is
            // reported; for example, options {max_age_seconds} give MISSING_PARAMETER for
            // min_accuracy_meters.
            if (!arrayList.remove(str)) {
                status = EventBus.parameterStatus(EventBus.EventKind.MISSING_PARAMETER, str);
                break;
            }
        }
        if (status == null) {
            // Names left after removing the two required ones are extras; only the first leftover
            // is reported, for example foo for options {min_accuracy_meters, max_age_seconds,
            // foo}.
            if (!arrayList.isEmpty()) {
                int i = stateSeed + 123;
                stateIndex = i % 128;
                int i2 = i % 2;
                status = EventBus.parameterStatus(EventBus.EventKind.UNEXPECTED_PARAMETER, arrayList.get(0));
            } else {
                status = EventBus.status(EventBus.OK);
            }
        }
        EventBus eventBus2 = EventBus.OK;
        // The numeric checks run only once the key check has passed, and min_accuracy_meters is
        // checked before max_age_seconds.
        if (!status.equals(EventBus.status(eventBus2))) {
            int i3 = stateIndex + 39;
            stateSeed = i3 % 128;
            if (i3 % 2 == 0) {
                throw null;
            }
        } else if (!NumericValidator.isNumeric(this.options.get("min_accuracy_meters"))) {
            status = EventBus.parameterStatus(EventBus.EventKind.INVALID_PARAMETER, "min_accuracy_meters");
        } else if (!NumericValidator.isNumeric(this.options.get("max_age_seconds"))) {
            status = EventBus.parameterStatus(EventBus.EventKind.INVALID_PARAMETER, "max_age_seconds");
        } else {
            status = EventBus.status(eventBus2);
        }
        if (!status.equals(EventBus.status(eventBus2))) {
            listener.onResult("geolocation", Collections.emptyMap(), status);
            return;
        }
        // Without permission the denial is not reported inline; respondWithLocation is handed to
        // the executor, so the result arrives asynchronously.
        if (!this.locationProvider.hasLocationPermission()) {
            this.executor.execute(() -> respondWithLocation(listener, timeout));
            return;
        }
        requestLocation(timeout, listener);
    }

    final class LocationCallback implements LocationProvider.LocationCallback {

        private static int stateIndex = 0;
        private static int stateSeed = 1;
        private final TimedCallback.ResultListener callback;
        /**
         * getAndSet(true) lets only the first of onTimeout and onLocation deliver a result, even
         * when the two race on different threads.
         */
        private AtomicBoolean reported = new AtomicBoolean(false);

        LocationCallback(TimedCallback.ResultListener resultListener) {
            this.callback = resultListener;
        }

        @Override
        public final void onTimeout() {
            int i = stateSeed + 39;
            stateIndex = i % 128;
            if (!this.reported.getAndSet(true)) {
                // A timeout before any fix is reported as LOCATION_FAILED with an empty map.
                this.callback.onResult("geolocation", Collections.emptyMap(), EventBus.status(EventBus.LOCATION_FAILED));
            }
            int i2 = stateIndex + 97;
            stateSeed = i2 % 128;
            int i3 = i2 % 2;
        }

        @Override
        public final void onLocation(Location location) {
            int i = stateSeed + 79;
            stateIndex = i % 128;
            int i1 = i % 2;
            if (!this.reported.getAndSet(true)) {
                TimedCallback.ResultListener resultListener = this.callback;
                Map<String, String> hashMap = new HashMap<>(4);
                // The timestamp is the device clock in whole seconds at delivery time, not the
                // time of the fix; for example, 1700000000123 ms becomes "1700000000".
                hashMap.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000L));
                // Every value is sent as a string, so the listener parses numbers itself.
                hashMap.put("accuracy_meters", String.valueOf(location.getAccuracy()));
                hashMap.put("longitude", String.valueOf(location.getLongitude()));
                hashMap.put("latitude", String.valueOf(location.getLatitude()));
                resultListener.onResult("geolocation", hashMap, EventBus.status(EventBus.OK));
                int i2 = stateIndex + 19;
                stateSeed = i2 % 128;
                int i3 = i2 % 2;
            }
        }
    }
}
