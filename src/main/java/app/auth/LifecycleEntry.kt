package app.auth

import androidx.lifecycle.LifecycleOwner

/**
 * A registered item with the lifecycle owner that bounds it; a null owner never stops it.
 */
internal data class LifecycleEntry<T>(
    val owner: LifecycleOwner?,
    val item: T
)
