/*
 * Resolves a PlayerReactionsBarDelegate from the Koin scope of the given component on each call.
 */
package com.m360.android.player.correction.ui.view

import android.content.ComponentCallbacks
import com.m360.android.player.reactions.bar.ui.view.PlayerReactionsBarDelegate
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class PlayerReactionsBarDelegateInjector(private val component: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : () -> PlayerReactionsBarDelegate {
    /**
     * A null qualifier picks the unqualified definition, and a null parameters lambda passes none;
     * Koin throws when nothing matches.
     */
    override fun invoke(): PlayerReactionsBarDelegate = component.getKoinScope().get(qualifier = qualifier, parameters = parameters)
}
