/*
 * Resolves the player progress analytics object from the Koin scope of the supplied component on
 * every invocation. It forwards the optional qualifier and parameter supplier and does not hold on
 * to the resolved instance.
 */
package com.m360.android.player.courseplayer.ui.view

import android.content.ComponentCallbacks
import com.m360.mobile.player.analytics.PlayerProgressAnalytics
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PlayerProgressAnalyticsProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PlayerProgressAnalytics {
    override fun invoke(): PlayerProgressAnalytics {
        val scope = callbacks.getKoinScope()
        return scope.get(PlayerProgressAnalytics::class, qualifier, parameters)
    }
}
