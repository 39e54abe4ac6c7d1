package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Implementation of Android's [ViewModelProvider.Factory] using [Initializers][Initializer] to
 * create [ViewModels][ViewModel]. Used in the [FactoryBuilder].
 *
 * @constructor Creates a new [InitializerViewModelFactory]
 * @param initializers The [Initializer]s used for [ViewModel] instantiations.
 */
@Suppress("UNCHECKED_CAST")
public class InitializerViewModelFactory(
    private vararg val initializers: Initializer<*>,
) : ViewModelProvider.Factory {

    // ViewModelProvider.Factory (lifecycle 2.3) asks by class alone: no extras then.
    override fun <T : ViewModel> create(modelClass: Class<T>): T = create(modelClass, Extras.EmptyExtras)

    fun <T : ViewModel> create(modelClass: Class<T>, extras: Extras): T {
        var matchedInitializer: T? = null

        // Go through all initializers provided in the constructor and call the initializer's
        // lambda if its class is the same as the modelClass.
        for (initializer in initializers) {
            // Matching uses exact Class equality, so a subclass of modelClass does not match. The
            // loop never breaks, so every match runs and the last one's result is returned.
            if (initializer.clazz == modelClass) {
                matchedInitializer = initializer.initializer.invoke(extras) as? T
            }
        }

        return matchedInitializer
            ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
    }
}
