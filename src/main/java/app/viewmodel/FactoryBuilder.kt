package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

/**
 * Convenience class to build the [InitializerViewModelFactory] easily. You can add multiple
 * initializers using the [addInitializer], and use the [build] to get the [InitializerViewModelFactory].
 */
public class FactoryBuilder {

    /**
     * Kept in insertion order. Several initializers for one class are allowed, and the built
     * factory uses the last one added.
     */
    private val initializers = mutableListOf<Initializer<*>>()

    /**
     * Set an initializer lambda for the [clazz] class using the [initializer] lambda for instantiation
     *
     * @param clazz The class of [T]
     * @param initializer The lambda that is used to instantiate a [T] instance
     */
    @Suppress("UNCHECKED_CAST")
    public fun <T : ViewModel> addInitializer(clazz: KClass<T>, initializer: (extras: Extras) -> T) {
        // Stored as a Java Class because the factory compares it to the modelClass it receives by
        // equality.
        initializers.add(
            Initializer(
                clazz = clazz.java,
                initializer = initializer
            )
        )
    }

    /**
     * Finalizes the [InitializerViewModelFactory] creation
     *
     * @return the [InitializerViewModelFactory] with the stored [Initializer]s
     */
    public fun build(): ViewModelProvider.Factory = InitializerViewModelFactory(
        *initializers.toTypedArray()
    )

}
