/*
 * isReachable walks the interface list and returns at the first interface that is up and not the
 * loopback. No route or host is tested, so true means only that such an interface exists.
 */
package app.security;

import android.util.Log;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * Whether the device has a network it could reach anything over: a network interface that is up
 * and is not the loopback.
 */
final class ReachabilityCheck {

    private ReachabilityCheck() {
    }

    static boolean isReachable() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces may return null when the system lists no interfaces, and that
            // counts as unreachable.
            while (interfaces != null && interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                if (networkInterface.isUp() && !networkInterface.isLoopback()) {
                    return true;
                }
            }
        } catch (SocketException e) {
            SdkLog.log(Log.WARN, "Network interfaces cannot be read: " + e.getMessage());
        }
        return false;
    }
}
