/*
 * Watches activity lifecycles across the whole application and remembers only the SDK's custom tab
 * activity. When one is created, it becomes the active component, whose dismiss finishes it. When
 * that same activity is destroyed, both references are cleared. RedirectChallenge and
 * ResultDispatch read activeComponent to close the screen when the next server instruction
 * arrives.
 */
package app.auth

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.fensatia.customerauthn.sdk.internal.displayurlcontent.ChromeCustomTabsActivity

/**
 * Tracks the screen the SDK currently shows, so that it can be dismissed when the server sends
 * the next instruction.
 */
class UiComponentManager(val application: Application) {

    /**
     * The SDK screen that is currently open; null when none is.
     */
    @Volatile
    var activeComponent: UiComponent? = null
        /**
         * Only the lifecycle callbacks below change it.
         */
        private set

    private var activeActivity: Activity? = null

    init {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (activity is ChromeCustomTabsActivity) {
                    activeActivity = activity
                    activeComponent = UiComponent { activity.finish() }
                }
            }

            override fun onActivityDestroyed(activity: Activity) {
                // The identity check ignores the destruction of other activities, including an
                // older tab that a newer one has replaced.
                if (activity === activeActivity) {
                    activeActivity = null
                    activeComponent = null
                }
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }
}
