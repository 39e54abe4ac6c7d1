/*
 * Finds a device location that is both recent and accurate enough, first from the cached fixes of
 * the network and GPS providers and, failing that, by listening to live updates until a usable fix
 * arrives or a timer expires. requestSingleUpdate drives the flow: it picks the best cached fix,
 * and if that is not usable it hands an AtomicReference holding the best fix so far and an
 * AtomicBoolean to both a SingleUpdateListener and a TimerTask. Whichever of the two sets the flag
 * first is the only one to call the callback. Which providers are enabled is read once, in the
 * constructor.
 */
package app.security;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Provides a reliable mechanism to determine the device coordinates when Location permission has been granted
 * by the user.
 *
 * This includes an optimised approach to obtain current device coordinates
 * using the Android Location API, comprising of both getLastKnownLocation
 * and requesting location updates from all available sources.
 */
final class LocationProvider {

    /**
     * Interface for location result events.
     */
    interface LocationCallback {

        /**
         * Delivers the location if it was retrieved.
         */
        void onLocation(Location location);

        /**
         * Notifies a timeout event has occurred when fetching the location.
         */
        void onTimeout();

    }

    /**
     * Captured once at construction; a provider switched on or off later is not seen by
     * requestSingleUpdate or isLocationEnabled.
     */
    private final boolean gpsEnabled;
    private final boolean networkEnabled;
    /**
     * Looper on whose thread live location updates reach the listener.
     */
    private final Looper looper;
    final LocationManager locationManager;
    private final Context context;

    LocationProvider(Context context, Looper looper) {
        this.context = context;
        this.looper = looper;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Usable means non-null, younger than maxAgeSeconds and with accuracy below maxAccuracy, both
     * bounds exclusive.
     */
    private static boolean isUsable(Location location, long maxAccuracy, long maxAgeSeconds) {
        return location != null && isRecent(location, maxAgeSeconds) && isAccurate(location, maxAccuracy);
    }

    private static long getAgeSeconds(Location location) {
        // Both elapsed-realtime stamps are truncated to whole seconds before subtracting, so a fix
        // taken at 9.0 s reads as 1 second old at 10.9 s.
        return TimeUnit.NANOSECONDS.toSeconds(SystemClock.elapsedRealtimeNanos()) - TimeUnit.NANOSECONDS.toSeconds(location.getElapsedRealtimeNanos());
    }

    /**
     * When one provider has no cached fix the other is returned as is, even if stale; otherwise
     * GPS wins when usable, then network when usable.
     */
    private Location getBestLastKnownLocation(long maxAccuracy, long maxAgeSeconds) {
        Location lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        Location lastKnownLocation2 = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (lastKnownLocation == null) {
            return lastKnownLocation2;
        }
        if (lastKnownLocation2 == null) {
            return lastKnownLocation;
        }
        if (isUsable(lastKnownLocation2, maxAccuracy, maxAgeSeconds)) {
            return lastKnownLocation2;
        }
        if (isUsable(lastKnownLocation, maxAccuracy, maxAgeSeconds)) {
            return lastKnownLocation;
        }
        // Neither fix is usable, so the younger one wins and equal ages go to network; e.g. GPS
        // 120 s old and network 30 s old returns the network fix.
        if (getAgeSeconds(lastKnownLocation2) >= getAgeSeconds(lastKnownLocation)) {
            return lastKnownLocation;
        }
        return lastKnownLocation2;
    }

    private static boolean isRecent(Location location, long maxAgeSeconds) {
        if (!(location != null)) {
            return false;
        }
        if (getAgeSeconds(location) < maxAgeSeconds) {
            return true;
        }
        return false;
    }

    private static boolean isAccurate(Location location, long maxAccuracy) {
        if (!(location != null) || !(location.getAccuracy() < ((float) maxAccuracy))) {
            return false;
        }
        return true;
    }

    /**
     * Calls back at once on the calling thread when the cached fix is usable; otherwise it starts
     * the timer and live updates and returns, leaving the result to arrive later from one of them.
     */
    final void requestSingleUpdate(long timeoutSeconds, long maxAccuracy, long maxAgeSeconds, LocationCallback locationCallback) {
        Location bestLastKnownLocation = getBestLastKnownLocation(maxAccuracy, maxAgeSeconds);
        if (!isUsable(bestLastKnownLocation, maxAccuracy, maxAgeSeconds)) {
            // Seeded with the best cached fix, possibly null or stale, so a timeout can still
            // report it.
            final AtomicReference atomicReference = new AtomicReference(bestLastKnownLocation);
            // Set on the first delivery; getAndSet lets only the first of the timer and the
            // listener call back.
            final AtomicBoolean atomicBoolean = new AtomicBoolean(false);
            final Timer timer = new Timer("NorthwindLocation");
            final LocationListener singleUpdateListener = new SingleUpdateListener(locationManager, timer, maxAccuracy, maxAgeSeconds, locationCallback, atomicBoolean, atomicReference);
            timer.schedule(new TimerTask() {
                @Override
                public final void run() {
                    // Runs on the Timer's own thread: stops the timer and updates, then reports
                    // the best fix collected, usable or not, or onTimeout when there is none.
                    timer.cancel();
                    locationManager.removeUpdates(singleUpdateListener);
                    Location location = (Location) atomicReference.get();
                    if (location != null) {
                        if (!atomicBoolean.getAndSet(true)) {
                            locationCallback.onLocation(location);
                            return;
                        }
                        return;
                    }
                    if (atomicBoolean.getAndSet(true)) {
                        return;
                    }
                    locationCallback.onTimeout();
                }
            }, TimeUnit.SECONDS.toMillis(timeoutSeconds));

            // Each enabled provider is asked for updates with a minimum interval of 1000 ms and
            // minimum distance of 1 m; with neither enabled only the timer will answer.
            if (networkEnabled) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000L, 1.0f, singleUpdateListener, looper);
            }
            if (gpsEnabled) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 1.0f, singleUpdateListener, looper);
            }
            return;
        }
        locationCallback.onLocation(bestLastKnownLocation);
    }

    final boolean isLocationEnabled() {
        if (!gpsEnabled && !networkEnabled) {
            return false;
        }
        return true;
    }

    /**
     * True when either fine or coarse location permission is held; fine is checked first.
     */
    final boolean hasLocationPermission() {
        if (!(PermissionUtils.hasPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION))) {
            if (PermissionUtils.hasPermissions(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Shares the finished flag and best-fix reference with the timer task built in
     * requestSingleUpdate.
     */
    final class SingleUpdateListener implements LocationListener {
        private final LocationCallback callback;
        private final LocationManager manager;
        private final Timer timer;
        private final long maxAccuracy;
        private final long maxAgeSeconds;
        private final AtomicBoolean finished;
        private final AtomicReference<Location> bestLocation;

        SingleUpdateListener(LocationManager manager, Timer timer, long maxAccuracy, long maxAgeSeconds, LocationCallback locationCallback, AtomicBoolean finished, AtomicReference<Location> atomicReference) {
            callback = locationCallback;
            this.manager = manager;
            this.timer = timer;
            this.maxAccuracy = maxAccuracy;
            this.maxAgeSeconds = maxAgeSeconds;
            this.finished = finished;
            bestLocation = atomicReference;
        }

        @Override
        public final void onLocationChanged(Location location) {
            Location bestLocation = this.bestLocation.get();
            // Keep the most accurate fix seen so far
            if (bestLocation == null || location.getAccuracy() < bestLocation.getAccuracy()) {
                this.bestLocation.set(location);
            }
            // Only the incoming fix is tested, and it is the one delivered rather than the stored
            // best; cleanup runs before the flag check so updates stop even when the timer already
            // reported.
            if (isUsable(location, maxAccuracy, maxAgeSeconds)) {
                timer.cancel();
                manager.removeUpdates(this);
                if (finished.getAndSet(true)) {
                    return;
                }
                callback.onLocation(location);
            }
        }

        /**
         * Provider events are ignored; only a usable fix or the timer ends the request.
         */
        @Override
        public final void onStatusChanged(String provider, int status, Bundle bundle) {
        }

        @Override
        public final void onProviderEnabled(String provider) {
        }

        @Override
        public final void onProviderDisabled(String provider) {
        }
    }
}
