package app.auth

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

internal open class LifecycleAwareRegistry<T> {

    val entries = mutableListOf<LifecycleEntry<T>>()

    /**
     * Reads are synchronized; writes to entries happen outside this getter.
     */
    /**
     * Registers an item; with an owner given, the item receives calls only while the owner is
     * started.
     */
    @Synchronized
    fun add(owner: LifecycleOwner?, item: T) {
        entries.add(LifecycleEntry(owner, item))
    }

    @get:Synchronized
    val startedItems: List<T>
        get() = entries.filter { isLifecycleStarted(lifecycleOwner = it.owner) }.map { it.item }

    private fun isLifecycleStarted(lifecycleOwner: LifecycleOwner?): Boolean {
        // An entry with no owner counts as started, so it always receives calls.
        return lifecycleOwner?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) ?: true
    }
}
