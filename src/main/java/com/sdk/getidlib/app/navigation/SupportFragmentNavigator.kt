/*
 * Builds the Cicerone navigator that swaps fragments in the container view, puts slide animations
 * on each transaction and reports each created screen's key to an optional NavigatorListener.
 */
package com.sdk.getidlib.app.navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.sdk.getidlib.R
import ru.terrakok.cicerone.android.support.SupportAppNavigator
import ru.terrakok.cicerone.android.support.SupportAppScreen
import ru.terrakok.cicerone.commands.Command

class SupportFragmentNavigator {

    fun initNavigator(
        activity: FragmentActivity,
        fragmentManager: FragmentManager,
        navigatorListener: NavigatorListener?
    ) = object : SupportAppNavigator(activity, fragmentManager, R.id.container) {

        override fun applyCommands(commands: Array<out Command>?) {
            super.applyCommands(commands)
            // Runs the committed transactions at once, so the new fragment is in place when a
            // command batch returns.
            fragmentManager.executePendingTransactions()
        }

        override fun setupFragmentTransaction(
            command: Command?,
            currentFragment: Fragment?,
            nextFragment: Fragment?,
            fragmentTransaction: FragmentTransaction?
        ) {
            super.setupFragmentTransaction(
                command,
                currentFragment,
                nextFragment,
                fragmentTransaction
            )
            // The arguments are enter, exit, pop enter and pop exit, so going back plays the
            // reversed slides.
            fragmentTransaction?.setCustomAnimations(
                R.anim.enter_from_end,
                R.anim.exit_to_start,
                R.anim.enter_from_start,
                R.anim.exit_to_end
            )
        }

        override fun createFragment(screen: SupportAppScreen?): Fragment {
            screen?.screenKey?.let {
                // Skipped for a null listener, a null screen or key, or a blank key; the listener
                // hears the key before the fragment is built.
                if (navigatorListener != null && it.isNotBlank()) {
                    navigatorListener.currentScreen(it)
                }
            }
            return super.createFragment(screen)
        }
    }
}
