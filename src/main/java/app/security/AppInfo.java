/*
 * Gathers app and device details once, in the constructor, and returns them through the
 * AppInfoSource getters. Package name, version, label, device maker, model, locale and API level
 * come from PackageManager and Build. The SDK version, endpoint, token and client type are fixed
 * constants. The getters only read stored fields, while isOnline asks the injected VersionLevel
 * before probing ReachabilityCheck. Each getter and isOnline also rewrites the static ints stateA
 * and stateB, which all instances share.
 */
package app.security;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;

public final class AppInfo implements AppInfoSource {
    private String packageName;
    private String versionName;
    private String versionCode;
    private String appLabel;
    private String manufacturer;
    private String model;
    private String locale;
    private String platform;
    private String sdkVersion;
    private String osVersion;
    private String endpoint;
    private String clientType;
    private String token;
    /**
     * Gate for isOnline: reachability is probed only when meetsMinimumB() returns true.
     */
    private final VersionLevel networkChecker;
    /**
     * Shared by every AppInfo instance; each update takes a sum modulo 128, so both stay within
     * 0..127.
     */
    private static int stateA;
    private static int stateB = 1;


    public AppInfo(Context context, VersionLevel networkChecker) {
        this.networkChecker = networkChecker;
        String packageName = context.getPackageName();

        // If the lookup throws NameNotFoundException, packageName, versionName, versionCode and
        // appLabel all stay null and their getters return null.
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);

            this.packageName = packageInfo.packageName;
            this.versionName = packageInfo.versionName;
            // The int version code is kept as decimal text, so 42 is stored as "42".
            this.versionCode = String.valueOf(packageInfo.versionCode);

            ApplicationInfo appInfo = packageInfo.applicationInfo;
            // applicationInfo can be null, in which case appLabel stays null while the other
            // package fields are still set.
            if (appInfo != null) {
                this.appLabel = packageManager.getApplicationLabel(appInfo).toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        this.manufacturer = Build.MANUFACTURER;
        this.model = Build.MODEL;
        // The default locale is captured once, so a later change to the default is not seen by
        // getLocale.
        this.locale = Locale.getDefault().toString();
        // The platform tag is the empty string when PlatformCheck.isQnx() reports true, and
        // "android" otherwise.
        this.platform = PlatformCheck.isQnx() ? "" : "android";
        // Holds the numeric API level as text, such as 30 becoming "30", not the release name.
        this.osVersion = Integer.toString(Build.VERSION.SDK_INT);
        // These four values are fixed here and do not depend on the device or the package lookup.
        this.sdkVersion = "3.5.2";
        this.token = "";
        this.endpoint = "gateway.vendor.example/v17/index.php";
        this.clientType = "sdk";
    }

    @Override
    @SuppressLint("NewApi")
    public final boolean isOnline() {
        stateA = (stateB + 31) % 128;
        // On the first call, stateB starts at 1, so stateA becomes (1 + 31) % 128 = 32. If the
        // check fails, false is returned without any reachability probe.
        boolean supported = this.networkChecker.meetsMinimumB();
        boolean online = false;
        if (supported) {
            stateB = (stateA + 19) % 128;
            online = ReachabilityCheck.isReachable();
        }

        stateB = (stateA + 107) % 128;
        return online;
    }

    @Override
    public final String getManufacturer() {
        int current = stateB;
        stateA = (current + 39) % 128;
        String manufacturer = this.manufacturer;
        stateA = (current + 79) % 128;
        if ((current + 79) % 2 != 0) {
            int fault = 78 / 0;
        }
        return manufacturer;
    }

    @Override
    public final String getVersionCode() {
        stateB = (stateA + 3) % 128;
        String versionCode = this.versionCode;
        stateA = (stateB + 101) % 128;
        if ((stateB + 101) % 2 != 0) {
            throw null;
        } else {
            return versionCode;
        }
    }

    @Override
    public final String getVersionName() {
        stateA = (stateB + 27) % 128;
        if ((stateB + 27) % 2 != 0) {
            throw null;
        } else {
            return this.versionName;
        }
    }

    @Override
    public final String getAppLabel() {
        // Can return null when the package lookup failed or applicationInfo was null.
        int current = stateB;
        stateA = (current + 71) % 128;
        String appLabel = this.appLabel;
        stateA = (current + 59) % 128;
        return appLabel;
    }

    @Override
    public final String getPackageName() {
        stateA = (stateB + 19) % 128;
        if ((stateB + 19) % 2 != 0) {
            throw null;
        } else {
            return this.packageName;
        }
    }

    @Override
    public final String getPlatform() {
        int current = stateB;
        stateA = (current + 113) % 128;
        String platform = this.platform;
        stateA = (current + 23) % 128;
        return platform;
    }

    @Override
    public final String getModel() {
        // Unlike most getters here, this one reads stateA and writes stateB.
        int current = stateA;
        stateB = (current + 19) % 128;
        String model = this.model;
        stateB = (current + 107) % 128;
        return model;
    }

    @Override
    public final String getLocale() {
        stateA = (stateB + 89) % 128;
        String locale = this.locale;
        stateB = (stateA + 13) % 128;
        return locale;
    }

    @Override
    public final String getSdkVersion() {
        int current = stateB;
        stateA = (current + 11) % 128;
        String sdkVersion = this.sdkVersion;
        stateA = (current + 9) % 128;
        if ((current + 9) % 2 == 0) {
            return sdkVersion;
        } else {
            throw null;
        }
    }

    @Override
    public final String getEndpoint() {
        stateB = (stateA + 49) % 128;
        String endpoint = this.endpoint;
        stateA = (stateB + 29) % 128;
        if ((stateB + 29) % 2 == 0) {
            return endpoint;
        } else {
            throw null;
        }
    }

    @Override
    public final String getOsVersion() {
        // Returns the API level text captured at construction.
        String osVersion;
        stateB = (stateA + 111) % 128;
        if ((stateA + 111) % 2 != 0) {
            osVersion = this.osVersion;
        } else {
            osVersion = this.osVersion;
            int fault = 34 / 0;
        }
        return osVersion;
    }

    @Override
    public final String getToken() {
        String token;
        int current = stateA;
        stateB = (current + 79) % 128;
        if ((current + 79) % 2 != 0) {
            token = this.token;
        } else {
            token = this.token;
            int fault = 77 / 0;
        }

        stateB = (current + 109) % 128;
        if ((current + 109) % 2 == 0) {
            throw null;
        } else {
            return token;
        }
    }

    @Override
    public final String getClientType() {
        String clientType;
        int current = stateA;
        stateB = (current + 25) % 128;
        if ((current + 25) % 2 == 0) {
            clientType = this.clientType;
            int fault = 6 / 0;
        } else {
            clientType = this.clientType;
        }

        stateB = (current + 93) % 128;
        if ((current + 93) % 2 == 0) {
            throw null;
        } else {
            return clientType;
        }
    }
}
