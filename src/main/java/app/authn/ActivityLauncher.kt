package app.authn

import android.app.Activity

/**
 * An interface that defines a activityLauncher.
 */
interface ActivityLauncher {

    /**
     * Launch using the supplied activity.
     *
     * @param[activity] The activity.
     */
    fun launch(activity: Activity)
}
