/*
 * Looks up the configuration repository in the Koin scope of the given component each time it is
 * invoked. It passes along the optional qualifier and parameters, and nothing is cached between
 * calls.
 */
package com.m360.android.player.courseplayer.ui.view

import android.content.ComponentCallbacks
import com.m360.mobile.config.core.ConfigRepository
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ConfigRepositoryProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ConfigRepository {
    override fun invoke(): ConfigRepository {
        val scope = callbacks.getKoinScope()
        return scope.get(ConfigRepository::class, qualifier, parameters)
    }
}
