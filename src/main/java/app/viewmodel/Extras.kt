package app.viewmodel

/**
 * Base class for a map containing extras parameters for [ViewModel][androidx.lifecycle.ViewModel]
 * creations.
 */
abstract class Extras {
    abstract operator fun <T> get(key: ExtrasKey<T>): T?

    /**
     * Key for indexing values in [Extras]
     *
     * @param T the type of value that this key controls
     */
    interface ExtrasKey<T>

    /**
     * Empty implementation of [Extras] that holds no values.
     */
    object EmptyExtras : Extras() {
        override fun <T> get(key: ExtrasKey<T>): T? {
            return null
        }
    }

    /**
     * Backing storage for subclasses; MutableExtras copies another instance's entries from here.
     */
    internal val values: MutableMap<ExtrasKey<*>, Any?> = mutableMapOf()
}
