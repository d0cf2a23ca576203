package navigation

import factories.ViewModelFactoryBuilder
import navoptions.NavOptionsBuilder
import viewmodels.ViewModelFactory

/**
 * Holds the factory that creates the [NavControllerViewModel].
 */
object NavViewModelFactories {
    /**
     * Factory with an initializer registered for [NavControllerViewModel]
     */
    val ViewModelFactory: ViewModelFactory =
        ViewModelFactoryBuilder(1).apply {
            // Registers the NavControllerViewModel initializer before build, so the built factory
            // can create it.
            addInitializer(NavControllerViewModel::class, NavOptionsBuilder(16))
        }.build()
}
