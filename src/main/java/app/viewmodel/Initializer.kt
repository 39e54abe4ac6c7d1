package app.viewmodel

import androidx.lifecycle.ViewModel

/**
 * Container for an initializer lambda. Used in the [InitializerViewModelFactory]
 */
public class Initializer<T : ViewModel>(
    /**
     * The class of the [ViewModel] that [initializer] creates
     */
    public val clazz: Class<T>,

    /**
     * Lambda that will create the [ViewModel]
     */
    public val initializer: (extras: Extras) -> T
)
