/*
 * Checks runtime permissions granted to this app: hasPermissions answers with a boolean, and
 * checkPermissions throws instead.
 */
package app.security;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PermissionUtils {

    private PermissionUtils() {
    }

    /**
     * True only when every given permission is granted to this app.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // With no permissions given, the loop does not run and the result is true.
        for (String permission : permissions) {
            // checkCallingOrSelfPermission also counts the calling process while an IPC call is
            // being handled.
            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Fails with a SecurityException naming the first of the given permissions that is not
     * granted to this app.
     */
    public static void checkPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            // An empty list throws nothing; otherwise the permissions are checked one at a time,
            // in argument order.
            if (!hasPermissions(context, permission)) {
                throw new SecurityException(SdkLog.format("Missing permission: " + permission));
            }
        }
    }
}
