/*
 * Reports whether the device has a network and tells a listener when connectivity changes. isReady
 * first asks ConnectivityManager for an active network and, failing that, whether Wi-Fi or mobile
 * is connected or connecting. onChange registers a ConnectivityReceiver for the
 * connectivity-change broadcast. On each such broadcast the receiver reads the airplane-mode
 * setting and isReady, then passes both to the listener. The receiver field holds the one receiver
 * currently registered by this monitor.
 */
package app.security;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

/**
 * convenient connectivity detection
 */
public final class ConnectivityMonitor implements StateCallback {
    /**
     * Shared by every instance; the same action string is checked again in onReceive.
     */
    private static final IntentFilter connectivityFilter = new IntentFilter(
            "android.net.conn.CONNECTIVITY_CHANGE");
    private final AirplaneModeCheck airplaneChecker;
    private final Context context;
    private final ConnectivityManager connectivityManager;
    private ConnectivityReceiver receiver;

    /**
     * Construct a connectivity poll for the context. Accesses android system
     * services through the context.
     */
    public ConnectivityMonitor(final Context context) {
        this.context = context;
        connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The airplane check reads the global system setting through the context's content
        // resolver.
        airplaneChecker = new SettingsAirplaneMode(context.getContentResolver());
    }

    /**
     * Any active network counts, whatever its type.
     */
    private boolean isNetworkActive() {
        if(connectivityManager.getActiveNetworkInfo() != null) {
            return true;
        }
        return false;
    }

    private boolean hasConnection() {
        final NetworkInfo wifiNetwork = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        final NetworkInfo mobileNetwork = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // && binds tighter than ||, so this is true when Wi-Fi is connected or connecting, or when
        // mobile is present and connected or connecting.
        if ((wifiNetwork != null && wifiNetwork.isConnectedOrConnecting())
                || mobileNetwork != null
                && mobileNetwork.isConnectedOrConnecting()) {
            return true;
        }

        return false;
    }

    /**
     * Each call registers a new receiver and unregisters the one from the previous call, so each
     * change is reported once.
     */
    @Override
    public final synchronized void onChange(StateCallback.PairCallback listener) {
        // Dropping the earlier receiver first means the previous listener stops getting
        // broadcasts. The method is synchronized so two calls cannot both register against the
        // same field.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
        receiver = new ConnectivityReceiver(listener);
        context.registerReceiver(receiver,
                connectivityFilter);
    }

    @Override
    public final boolean isReady() {
        // getSystemService can return null, and then the monitor always reports not ready.
        if(this.connectivityManager != null) {
            if(isNetworkActive()) {
                return true;
            } else {
                return hasConnection();
            }
        }
        return false;
    }

    static interface AirplaneModeCheck {
        boolean isAirplaneModeOn();
    }

    static final class SettingsAirplaneMode implements AirplaneModeCheck {
        private final ContentResolver resolver;

        SettingsAirplaneMode(ContentResolver resolver) {
            this.resolver = resolver;
        }

        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        public final boolean isAirplaneModeOn() {
            // A missing setting defaults to 0 and reads as off. Settings.Global exists only from
            // API 17 on, which the TargetApi annotation marks.
            return Settings.Global.getInt(resolver,
                    Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
        }

    }

    final class ConnectivityReceiver extends BroadcastReceiver {
        private final StateCallback.PairCallback listener;

        ConnectivityReceiver(StateCallback.PairCallback listener) {
            this.listener = listener;
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // The nested checks skip null intents and null actions before comparing the action.
            if (intent != null) if (intent.getAction() != null) if (intent
                    .getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                final boolean airplaneModeOn = airplaneChecker
                        .isAirplaneModeOn();
                // This calls the outer monitor's isReady, so the connected flag is measured fresh
                // on each broadcast rather than read from the intent.
                final boolean connected = isReady();
                this.listener.onResult(airplaneModeOn, connected);
            }
        }
    }
}
