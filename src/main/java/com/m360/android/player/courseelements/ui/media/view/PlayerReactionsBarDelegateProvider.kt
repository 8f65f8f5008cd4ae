/*
 * Resolves a PlayerReactionsBarDelegate from Koin on demand, using the Koin scope of the given
 * component with an optional qualifier and parameters.
 */
package com.m360.android.player.courseelements.ui.media.view

import android.content.ComponentCallbacks

import com.m360.android.player.reactions.bar.ui.view.PlayerReactionsBarDelegate

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class PlayerReactionsBarDelegateProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> PlayerReactionsBarDelegate {
    override fun invoke(): PlayerReactionsBarDelegate {
        // Resolution runs on every call, and Koin throws if no matching definition exists.
        return callbacks.getKoinScope().get(qualifier, parameters)
    }
}
