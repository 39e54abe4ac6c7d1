package app.viewmodel

/**
 * Mutable version of [Extras] that allows putting values under their keys.
 */
class MutableExtras(initialExtras: Extras = Extras.EmptyExtras) : Extras() {

    init {
        // Entries are copied into this instance's own map at construction, so later sets here or
        // on initialExtras do not affect the other.
        values.putAll(initialExtras.values)
    }

    override operator fun <T> get(key: ExtrasKey<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return values[key] as? T
    }

    /**
     * Associates the given [key] with [value].
     *
     * @param T the type of value.
     * @param key the key with which the specified value is to be associated.
     * @param value the value to be associated with the specified key.
     */
    operator fun <T> set(key: ExtrasKey<T>, value: T) {
        values[key] = value
    }
}
